/*
 * Hosts the Cocos2d-x game screen and gives the game static entry points for WeChat web-page
 * sharing, Tencent GDT banner, interstitial and app-wall ads, opening a URL, picking a local image
 * and reading the device id. onCreate stores the activity in `me` and builds the ads; most static
 * calls go through `me`, so they need onCreate to have run first. Banner show and hide requests
 * become messages to the handler `hd`, and only the handler changes the banner's visibility and
 * `gdtBannerShow`. Image picking is a three-step loop: selectStagePic starts the picker,
 * onActivityResult stores the chosen path in `picUrl`, and getStagePic returns it.
 */
package gtx.game.work20130807;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.qq.e.appwall.GdtAppwall;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

public class work20130807 extends Cocos2dxActivity {
	
	private static IWXAPI wxApi;
	/**
	 * Only the handler sets this, and showAd and hideAd check it so they skip messages that would
	 * not change anything.
	 */
	private static boolean gdtBannerShow = false;
	private static AdView gdtBanner = null;
	private static AdRequest gdtBannerAdr = null;
	
	private static GdtAppwall gdtAppwall = null;
	/**
	 * Counts app-wall requests up to 5. Calls 1 to 4 move it from 0 to 4, call 5 moves it to 5 and
	 * shows the wall, and later calls leave it at 5.
	 */
	private static int gdtAppwallCount = 0;
	
	private static InterstitialAd gdtInterstitial = null;
	private static boolean gdtGetAdFail = true; 
	
	/**
	 * Read and written by the game; inside this class only a failed startShare sets it, to 3.
	 */
	private static int shareState = 0;

	private static work20130807 me = null;
	private static String IMAGE_TYPE = "image/*"; 
	/**
	 * Request code for the image picker, which onActivityResult checks for.
	 */
	private static int IMAGE_CODE = 0;
	private static int debug = 0;
	private static String picUrl = "";
	private static String devId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		
		//创建微信接口实例 
		wxApi = WXAPIFactory.createWXAPI(this, null);
		
		//将应用的APP_ID注册到微信 
		wxApi.registerApp("YOUR_WX_APP_ID");
		
		//尝试添加广点通UI（失败也不能影响游戏）
		Window wnd = getWindow();
		FrameLayout decorView = (FrameLayout) wnd.getDecorView();
		// Any exception while building the ads is caught, which leaves the ad fields null; the
		// later ad code checks them for null before use.
		try {
			//创建广点通相关的UI，加到顶层VIEW里
			AdView adv = new AdView(this, AdSize.BANNER, 
				"YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The bottom-aligned RelativeLayout is added over the whole decor view, so the banner
			// sits at the bottom of the screen above the game.
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout rl = new RelativeLayout(this);
			rl.addView(adv, bannerParams);
			decorView.addView(rl);
			AdRequest adr = new AdRequest();
			adr.setRefresh(30);
			adv.setAdListener(new AdListener() {

				@Override
				public void onAdReceiv() {
					gdtGetAdFail = false;
				}
				@Override
				public void onAdExposure() {
				}
				@Override
				public void onNoAd() {
					gdtGetAdFail = true;
				}
				@Override
				public void onBannerClosed() {
				}
			});
			// fetchAd is called only by the handler's message 1, so this request is first used
			// when showAd(0) runs.
			gdtBannerAdr = adr;
			gdtBanner = adv;
			//加载积分墙
			gdtAppwall = new GdtAppwall(this,
				"YOUR_GDT_APP_ID", "YOUR_APPWALL_POS_ID", false);
			
			//加载插屏广告，收到广告后立即展示
			final InterstitialAd iad = new InterstitialAd(this, 
				"YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
			iad.setAdListener(new InterstitialAdListener() {
				@Override
				public void onAdReceive() {
					iad.show();
				}
				@Override
				public void onBack() {
				}
				@Override
				public void onFail() {
				}
			});
			gdtInterstitial = iad;
		} catch (Exception e) {
		}
	}
	/**
	 * Always returns true, and types other than 0, 1 and 2 do nothing.
	 */
	public static boolean showAd(int type) {
		//0--banner，1--插屏，2--积分墙
		if(type == 0) {
			//判断是否已经显示广点通
			if(!gdtBannerShow && (me.hd != null)) {
				// The banner view is changed on the handler's thread, the thread that built this
				// activity, not on the calling thread.
				Message message = new Message();
				message.what = 1;
				me.hd.sendMessage(message);
			}
		}
		else if(type == 1) {
			// This only requests an ad; the listener set in onCreate shows it as soon as it
			// arrives. If setup in onCreate threw, gdtInterstitial is null and nothing is requested.
			if(gdtInterstitial != null) {
				gdtInterstitial.loadAd();
			}
		}
		else if(type == 2) {
			//只在第5次调用时显示一次积分墙，之后不再显示
			if(gdtAppwallCount == 4) {
				gdtAppwallCount++;
				if(gdtAppwall != null) {
					gdtAppwall.doShowAppWall();
				}
			}
			else if(gdtAppwallCount < 5) {
				gdtAppwallCount++;
			}
			
		}
		return true;
	}
	/**
	 * Only type 0 does anything: it posts message 0 when the banner is flagged as shown.
	 */
	public static void hideAd(int type) {
		//0--banner，1--插屏
		if(type == 0) {
			if(gdtBannerShow && (me.hd != null)) {
				Message message = new Message();
				message.what = 0;
				me.hd.sendMessage(message);
			}
		}
	}	
	/**返回分享状态*/
	public static int getShareState() {
		return shareState;
	}
	/**设置分享状态*/
	public static void setShareState(int state) {
		shareState = state;
	}
	/**启动分享（type 为 23 时发送到会话，否则发送到朋友圈）*/
	public static void startShare(int type, String title, String desc, String url, boolean sendScreenShoot) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = desc;
		// Every share uses the app icon as its thumbnail.
		Bitmap bmp = BitmapFactory.decodeResource(me.getResources(), R.drawable.icon);
		msg.setThumbImage(bmp);
		WXWebpageObject ext = new WXWebpageObject();
		ext.webpageUrl = url;
		msg.mediaObject = ext;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds labels each request, so calls made in different
		// milliseconds get different labels.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if(type == 23) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		 boolean ok = wxApi.sendReq(req);		
		//如果启动失败，将分享状态设为 3
		if(!ok) {
			setShareState(3);
		}
	}

	// 静态函数示例1.无参数，无返回值
	public static void testFun() {
		//如果不报错说明静态方法可以调用
		Log.e("Himi","静态函数示例1.无参数，无返回值");
	}
	// 静态函数示例2.打开默认浏览器到指定URL
	public static void openURL(String url) {
		//定义一个Intent
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		// If no app handles the URI, startActivity throws ActivityNotFoundException to the caller.
		me.startActivity(i);
	}

	/** ===== 选择本地图片相关 begin ===== */
	
	// 选择本地图片，主要是关卡封面图
	public static void selectStagePic(int stage) {
		// app 选择图片
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType(IMAGE_TYPE);
		// The stage number is not sent with the intent, so getStagePic(stage) returns the last
		// picked path whatever stage is asked for.
		me.startActivityForResult(getAlbum, IMAGE_CODE);
	}
	// 获取本地图片路径
	public static String getStagePic(int stage) {
		return picUrl;
	}
	// 清空本地图片路径
	public static void clearStagePic() {
		picUrl = "";
	}
	public static String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager)me.getBaseContext().getSystemService(TELEPHONY_SERVICE);
		// The id is cached in devId as well as returned.
		devId = tm.getDeviceId();
		return devId;
	}

	// 回调底层函数
	private static native void nativeOnSelectPicFromAlbum(int stage, String path);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// On a cancelled or failed pick, picUrl keeps its previous value.
		if (resultCode != RESULT_OK) {
			//如果返回值异常，就不执行逻辑直接返回
			Log.e("TAG", "ActivityResult resultCode error");
		} else { 
			if (requestCode == IMAGE_CODE && data != null) {
				Uri originalUri = data.getData(); 
				if (originalUri == null) {
					Bundle bundle = data.getExtras(); 
				}else {
					// 解析本地路径
					String[] proj = {MediaStore.Images.Media.DATA};
					// Looks up the file-path column for the chosen content URI and takes the path
					// from the first row.
					Cursor cursor = managedQuery(originalUri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst(); 
						//这才是本地路径
						picUrl = cursor.getString(column_index);
					}
				} 
			}
		}
	}
	/** ===== 选择本地图片相关 end ===== */

    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message m) {
            // what 0 hides the banner, what 1 fetches an ad and shows it, and any other value is
            // ignored.
            switch(m.what) {
            case 0:if(gdtBanner != null) {
                    gdtBanner.setVisibility(View.GONE);
                    gdtBannerShow = false;
                }
                break;
            case 1:if(gdtBanner != null) {
                	gdtBanner.fetchAd(gdtBannerAdr);
    				gdtBanner.setVisibility(View.VISIBLE);
    				gdtBannerShow = true;
                }
                break;
            }
        }
    };
    
	static {
		// Runs when the class loads, before any instance exists, so the game's native code and the
		// native callback are available from the start.
		System.loadLibrary("cocos2dcpp");
	}
}
