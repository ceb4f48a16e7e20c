// Stand-in for the ad network's (GDT) client library: an interstitial ad. There is no ad server,
// so every load is received at once and shows a plain placeholder dialog over the game.
package com.qq.e.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {
	private final Activity activity;
	private InterstitialAdListener listener;

	public InterstitialAd(Activity activity, String appId, String posId) {
		this.activity = activity;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.onAdReceive();
	}

	public void show() {
		new AlertDialog.Builder(activity).setMessage("AD")
			.setOnCancelListener(dialog -> listener.onBack()).show();
	}
}
