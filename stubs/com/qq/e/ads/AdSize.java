// Stand-in for the ad network's (GDT) client library: the banner size, in dp.
package com.qq.e.ads;

public enum AdSize {
	BANNER(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
