// Stand-in for WeChat's client library: the message that a share sends.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public String title;
	public String description;
	public WXWebpageObject mediaObject;
	public Bitmap thumb;

	public void setThumbImage(Bitmap bmp) {
		thumb = bmp;
	}
}
