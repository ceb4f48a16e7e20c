// Stand-in for WeChat's client library: a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
