/*
 * Robolectric tests drive the game activity's static bridge methods for ads, WeChat sharing,
 * opening a URL, picking an album picture, the device id and logging, and check only what reaches
 * Android. Each test builds a fresh activity, and the static methods are expected to act on it.
 * Some state is static and outlives a test, so tests set or reset it themselves. UI work that
 * showAd and hideAd post waits until the main looper is idled.
 */
package gtx.game.work20130807;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class work20130807Test {
	private work20130807 activity;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the banner layer exists before any test reads
		// it.
		activity = Robolectric.buildActivity(work20130807.class).setup().get();
	}

	private static void idle() {
		// Robolectric's paused main looper runs posted work only when idled, so visibility changes
		// show up only after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Assumes the banner layer is the decor view's last child and the banner its first child, so
	 * any view added to the decor afterwards breaks this lookup.
	 */
	private TextView banner() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		RelativeLayout layer = (RelativeLayout) decor.getChildAt(decor.getChildCount() - 1);
		return (TextView) layer.getChildAt(0);
	}

	@Test
	public void startAddsBannerLayerAtTheBottom() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
		// getRule returns RelativeLayout.TRUE for a rule set without an anchor view.
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void bannerShowsAndHides() {
		assertTrue(work20130807.showAd(0));
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals("AD", banner().getText().toString());
		work20130807.hideAd(0);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void interstitialShowsOnceReceived() {
		work20130807.showAd(1);
		// There is no idle() here, because the interstitial dialog is expected to show
		// synchronously.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void appwallShowsOnlyOnFifthCall() {
		assertTrue(work20130807.showAd(9));
		// Calls one to four must open nothing, call five opens one dialog, and call six must not
		// add a second, so exactly one dialog has been shown.
		for (int i = 0; i < 4; i++) {
			work20130807.showAd(2);
		}
		assertNull(ShadowDialog.getLatestDialog());
		work20130807.showAd(2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		work20130807.showAd(2);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	/**
	 * The null receiver works only for static fields, and a misspelled name throws
	 * NoSuchFieldException.
	 */
	private static void setField(String name, Object value) throws Exception {
		Field field = work20130807.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Test
	public void adRequestsAfterFailedAdSetupDoNotCrash() throws Exception {
		setField("gdtInterstitial", null);
		setField("gdtAppwall", null);
		// With the count at 4, the next showAd(2) is the fifth call, the one that would open the
		// appwall, so it runs against the null appwall.
		setField("gdtAppwallCount", 4);
		assertTrue(work20130807.showAd(1));
		assertTrue(work20130807.showAd(2));
		// The count is static and would otherwise shift the fifth-call timing for later tests.
		setField("gdtAppwallCount", 0);
	}

	@Test
	public void shareFailsWithoutWeChatAndSendsWebPageToChatOrTimeline() throws Exception {
		work20130807.setShareState(0);
		work20130807.startShare(23, "title", "desc", "http://example.com/h5", false);
		// With nothing handling ACTION_SEND for WeChat's package, sendReq fails, no activity
		// starts, and share state is expected to become 3.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(3, work20130807.getShareState());
		ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.Share");
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(weChat);
		// With an ACTION_SEND filter registered, resolveActivity succeeds and sendReq starts the
		// activity.
		pm.addIntentFilterForActivity(weChat, new IntentFilter(Intent.ACTION_SEND));
		work20130807.setShareState(1);
		work20130807.startShare(23, "title", "desc", "http://example.com/h5", false);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("scene", -1));
		assertEquals("title", sent.getStringExtra("title"));
		assertEquals("desc", sent.getStringExtra("description"));
		assertEquals("http://example.com/h5", sent.getStringExtra("webpageUrl"));
		work20130807.startShare(1, "title", "desc", "http://example.com/h5", true);
		sent = shadowOf(activity).getNextStartedActivity();
		// A last argument of false sends to the chat session and true sends to the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
		assertEquals(1, work20130807.getShareState());
	}

	@Test
	public void openUrlStartsBrowser() {
		work20130807.openURL("http://example.com/");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/"), view.getData());
	}

	/**
	 * Any query gets one row whose path comes from the URI's last segment, so .../media/7 gives
	 * /sdcard/DCIM/7.jpg. MatrixCursor.addRow throws unless the projection has exactly one column.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(proj);
			cursor.addRow(new Object[] {"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String sel, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
	}

	@Test
	public void pickedAlbumPictureComesBackAsItsPath() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		work20130807.selectStagePic(2);
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(0, pick.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("/sdcard/DCIM/7.jpg", work20130807.getStagePic(2));
		// A cancelled result with no data must leave the stored path unchanged.
		shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals("/sdcard/DCIM/7.jpg", work20130807.getStagePic(2));
		work20130807.clearStagePic();
		assertEquals("", work20130807.getStagePic(2));
	}

	@Test
	public void deviceIdComesFromPhone() {
		// The shadow TelephonyManager returns this id to the code under test.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		assertEquals("860000000000001", work20130807.getDeviceId_2());
	}

	@Test
	public void testFunLogsUnderHimi() {
		work20130807.testFun();
		// Only checks that at least one log entry has the tag Himi.
		assertFalse(ShadowLog.getLogsForTag("Himi").isEmpty());
	}
}
