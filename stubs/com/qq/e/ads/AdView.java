// Stand-in for the ad network's (GDT) client library: the banner view. There is no ad server,
// so fetchAd serves a plain placeholder banner, a solid bar with the word AD on it.
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (size.width * density));
		setMinHeight((int) (size.height * density));
		setGravity(Gravity.CENTER);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		setBackgroundColor(Color.rgb(0, 90, 180));
		setTextColor(Color.WHITE);
		setText("AD");
		listener.onAdReceiv();
	}
}
