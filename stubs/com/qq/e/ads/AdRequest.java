// Stand-in for the ad network's (GDT) client library: a banner request.
package com.qq.e.ads;

public class AdRequest {
	int refresh;

	public void setRefresh(int seconds) {
		refresh = seconds;
	}
}
