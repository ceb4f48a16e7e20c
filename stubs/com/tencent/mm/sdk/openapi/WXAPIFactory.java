// Stand-in for WeChat's client library: sendReq hands the request to the WeChat app
// (package com.tencent.mm) as an Intent, and fails where WeChat is not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String id = appId;

			@Override
			public boolean registerApp(String appId) {
				id = appId;
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Intent i = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm")
					.putExtra("appId", id).putExtra("transaction", req.transaction)
					.putExtra("scene", req.scene).putExtra("title", req.message.title)
					.putExtra("description", req.message.description)
					.putExtra("webpageUrl", req.message.mediaObject.webpageUrl)
					.putExtra("thumb", req.message.thumb);
				if (context.getPackageManager().resolveActivity(i, 0) == null) {
					return false;
				}
				context.startActivity(i);
				return true;
			}
		};
	}
}
