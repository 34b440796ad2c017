/*
 * Reaches the settings page the way a user does and checks its rows against a TestBackend rule.
 * settings() goes from home through the "my" tab to the settings screen. scan() opens the capture
 * screen for a result, feeds its camera one preview frame drawn by frame(), and hands the
 * capture's result back to settings, so the report lands on backend.server.scans. The sign-out
 * tests share signOut(), which seeds signed-in preferences before the page opens.
 */
package com.selnebex.xiangzhu.ui.page.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.TestBackend;

/** The settings page: home, tab "my", the row "settings". */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Checking content_rb_my switches home to the "my" tab, and each AppDriver.follow picks up the
     * screen the previous one started, so the row click must come after the tab switch.
     */
    private Activity settings() throws Exception {
        Activity home = AppDriver.home();
        ((RadioButton) home.findViewById(R.id.content_rb_my)).setChecked(true);
        Activity center = AppDriver.follow(home);
        center.findViewById(R.id.rl_setting).performClick();
        return AppDriver.follow(center);
    }

    /** The camera's preview frame (NV21) showing a QR code of the text. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // The matrix is made exactly preview-sized, so each of its cells becomes one luma byte
        // below.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter
        // resolution, which adds half as many bytes again: a 640x480 preview takes 307200 + 153600
        // = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark cells become luma 0 and light ones 255, giving black on white.
                nv21[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Every chroma byte set to 128 means no colour, so the frame reads as plain grey levels.
        java.util.Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        return nv21;
    }

    private Activity scan(String text) throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.rl_zxing).performClick();
        // The settings page starts the capture screen for a result, so the request is taken from
        // the shadow and started by hand.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        Activity capture = AppDriver.start(request.intent);
        // The capture screen's camera field is read by reflection to reach the shadow camera that
        // feeds preview frames.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        // One decoded frame finishes the capture screen. Its result code and intent are then
        // delivered to settings as an activity result.
        assertTrue(capture.isFinishing());
        shadowOf(settings).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return settings;
    }

    @Test
    public void aScannedPropertyCodeIsReportedOnce() throws Exception {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        final Activity settings = scan("selnebex#光华里");
        // The report is sent in the background, so scan_complete is polled before the server's
        // list is read.
        TestBackend.await(() -> PreferenceUtils.getBoolean(context, "scan_complete", false));
        assertEquals("光华里", backend.server.scans.get(0).get("propertyName"));
        assertEquals("860000000000001", backend.server.scans.get(0).get("deviceNo"));
    }

    @Test
    public void aDeviceWithoutPhoneReportsTheScanToo() throws Exception {
        scan("selnebex#光华里");
        TestBackend.await(() -> PreferenceUtils.getBoolean(context, "scan_complete", false));
        assertEquals("光华里", backend.server.scans.get(0).get("propertyName"));
    }

    /** A device makes the preview's surface after the screen resumes: the preview waits for it. */
    @Test
    public void thePreviewStartsOnTheSurfaceOnceItIsMade() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.rl_zxing).performClick();
        Activity capture = AppDriver.start(shadowOf(settings).getNextStartedActivityForResult().intent);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // Right after the screen starts, the camera is not previewing, because no surface exists
        // yet.
        assertFalse(shadowOf(camera).isPreviewing());
        SurfaceView view = capture.findViewById(R.id.preview_view);
        // Each registered callback is told of the surface, as a device does once it makes it.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(view.getHolder(), shadowOf(camera).getPreviewDisplay());
    }

    @Test
    public void anotherCodeIsRefused() throws Exception {
        scan("http://www.example.com/");
        // A plain link is refused with the zxing_error toast and never reaches the server.
        assertEquals(context.getString(R.string.zxing_error), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.scans.isEmpty());
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesTheImageCache() throws Exception {
        final Activity settings = settings();
        final TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        // The size is computed in the background; text ending in M shows it has arrived.
        TestBackend.await(() -> size.getText().toString().endsWith("M"));
        java.io.File images = ImageLoader.getInstance().getDiskCache().getDirectory();
        java.io.File image = new java.io.File(images, "cached");
        // A 1024-byte file in the image loader's disk cache directory gives the clearing something
        // to delete.
        java.nio.file.Files.write(image.toPath(), new byte[1024]);
        settings.findViewById(R.id.rl_cache).performClick();
        DialogUtil.confirmButton.performClick();
        assertFalse(image.exists());
    }

    @Test
    public void theVersionCheckAsksTheServer() throws Exception {
        settings().findViewById(R.id.rl_update).performClick();
        TestBackend.await(() -> context.getString(R.string.version_latest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutUsShowsTheFourPictures() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.rl_about_us).performClick();
        Activity about = AppDriver.follow(settings);
        for (int id : new int[]{R.id.iv_one, R.id.iv_twe, R.id.iv_three, R.id.iv_four}) {
            assertTrue(((android.widget.ImageView) about.findViewById(id)).getDrawable() != null);
        }
    }

    /** Signs out, confirmed, a user signed in by the login type (1 mobile, 2 WeChat). */
    private Activity signOut(String mobile, int loginType) throws Exception {
        // The preferences a signed-in session leaves behind are written first: a server token, the
        // mobile, an avatar link and the login type.
        PreferenceUtils.putString(context, "token_key", backend.server.login(mobile));
        PreferenceUtils.putString(context, "user_mobile", mobile);
        PreferenceUtils.putString(context, "user_icon", "http://avatar.example/1.png");
        PreferenceUtils.putInt(context, "user_login_type", loginType);
        Activity settings = settings();
        settings.findViewById(R.id.bt_signout).performClick();
        DialogUtil.confirmButton.performClick();
        // After the confirmed sign-out the login type reads 0, not the -1 default, so it was
        // written rather than removed.
        assertEquals("", PreferenceUtils.getString(context, "token_key", ""));
        assertEquals(0, PreferenceUtils.getInt(context, "user_login_type", -1));
        return settings;
    }

    @Test
    public void signingOutKeepsTheMobileForTheNextLogin() throws Exception {
        Activity settings = signOut("13800000005", 1);
        assertEquals("13800000005", PreferenceUtils.getString(context, "user_last"));
        assertEquals(context.getString(R.string.user_setting_notloggedin),
                ((TextView) settings.findViewById(R.id.bt_signout)).getText().toString());
    }

    @Test
    public void aWechatUserIsSignedOutOfWechatToo() throws Exception {
        signOut("13800000011", 2);
        assertEquals(context.getString(R.string.user_login_wechat_exitsigns), ShadowToast.getTextOfLatestToast());
        // Login type 2 adds the WeChat exit toast and removes the stored icon.
        assertEquals(null, PreferenceUtils.getString(context, "user_icon"));
    }

    @Test
    public void rateOpensTheMarketAndPushCanBeTurnedOff() throws Exception {
        // The package manager is given a store activity for the market link, so the rate row has
        // something to open.
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + context.getPackageName()));
        android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
        Activity settings = settings();
        settings.findViewById(R.id.rl_score).performClick();
        // The market intent is started from the application, so its shadow, not the page's, holds
        // it.
        assertEquals(market.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        settings.findViewById(R.id.cb_push).performClick();
        assertFalse(PreferenceUtils.getBoolean(context, "user_push", true));
    }
}
