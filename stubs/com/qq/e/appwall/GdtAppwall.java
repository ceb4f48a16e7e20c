// Stand-in for the ad network's (GDT) client library: the appwall. There is no ad server,
// so it shows a plain placeholder dialog.
package com.qq.e.appwall;

import android.app.AlertDialog;
import android.content.Context;

public class GdtAppwall {
	private final Context context;

	public GdtAppwall(Context context, String appId, String posId, boolean testMode) {
		this.context = context;
	}

	public void doShowAppWall() {
		new AlertDialog.Builder(context).setTitle("Appwall").setMessage("AD").show();
	}
}
