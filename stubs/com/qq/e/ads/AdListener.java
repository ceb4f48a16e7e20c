// Stand-in for the ad network's (GDT) client library: what a banner tells its owner.
package com.qq.e.ads;

public interface AdListener {
	void onAdReceiv();
	void onAdExposure();
	void onNoAd();
	void onBannerClosed();
}
