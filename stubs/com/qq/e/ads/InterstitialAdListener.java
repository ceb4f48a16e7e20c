// Stand-in for the ad network's (GDT) client library: what an interstitial tells its owner.
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onAdReceive();
	void onBack();
	void onFail();
}
