// Stand-in for WeChat's client library: the API that hands requests to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);
	boolean sendReq(SendMessageToWX.Req req);
}
