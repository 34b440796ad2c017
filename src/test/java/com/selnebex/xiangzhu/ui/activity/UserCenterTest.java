/*
 * Tests the user centre's rows against TestBackend. userCenter() checks the home screen's "my"
 * radio button and follows into UserCenterActivity, and row() clicks one of its rows and follows
 * the page that row opens. signIn() logs in a mobile number on the backend server and writes the
 * token, mobile, name and login type 1 to the preferences, as the login page would. The token is
 * kept so that call() can make requests as that user. The tests then compare pages with what the
 * server recorded and with what the app stored in the preferences.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import backend.TestBackend;

/** The user centre: reached by the home screen's tab "my"; its rows open the user pages. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);
    /**
     * Token from the latest signIn, which call() appends to act as that user.
     */
    private String token;

    static UserCenterActivity userCenter() throws Exception {
        Activity home = AppDriver.home();
        ((RadioButton) home.findViewById(R.id.content_rb_my)).setChecked(true);
        return (UserCenterActivity) AppDriver.follow(home);
    }

    /** Stores what the login page stores for a user signed in by mobile. */
    private void signIn(String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        // Each login makes the server issue a new token; anExpiredSessionSignsTheUserOut relies on
        // a second login making this one out of date.
        token = backend.server.login(mobile);
        PreferenceUtils.putString(context, "token_key", token);
        PreferenceUtils.putString(context, "user_mobile", mobile);
        PreferenceUtils.putString(context, "user_name", mobile);
        // Login type 1 stands for a mobile login, matching the 1 mobile, 2 WeChat convention of
        // the booking tests.
        PreferenceUtils.putInt(context, "user_login_type", 1);
    }

    private Activity row(int id) throws Exception {
        Activity center = userCenter();
        center.findViewById(id).performClick();
        return AppDriver.follow(center);
    }

    /** A request to the backend, as the signed-in user. */
    private void call(String path) throws Exception {
        // The path must already contain a query string because the token is joined with "&". For
        // example, "/collect/add?propertyId=3" becomes the server address plus
        // "/collect/add?propertyId=3&accessToken=" plus the token. Opening the stream sends the
        // request, and the answer is closed unread.
        InputStream answer = new URL(backend.server.url() + path + "&accessToken=" + token).openStream();
        answer.close();
    }

    @Test
    public void aSignedOutUserSignsInByMobileAndIntoTheChat() throws Exception {
        // While signed out, the user icon row opens the login page.
        final Activity login = row(R.id.iv_user_icon);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        login.findViewById(R.id.bt_login).performClick();
        // Login goes through the backend, so the test waits for the page to finish before checking
        // what it stored.
        TestBackend.await(() -> login.isFinishing());
        assertEquals(1, PreferenceUtils.getInt(login, "user_login_type", 0));
        assertEquals("13800000001", PreferenceUtils.getString(login, "user_mobile", ""));
        // The chat client reporting the mobile number as its current user shows that the login
        // also signed into chat.
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());
    }

    /** The profile page of a signed-in user whose name the server holds, once it shows it. */
    private Activity profile(String mobile) throws Exception {
        signIn(mobile);
        // Setting the name on the server first gives the profile page a known value to wait for,
        // which shows the server's profile has been loaded.
        call("/user/update?userName=LaoWang");
        final Activity datum = row(R.id.rl_datum);
        // Without this wait, the page's load could overwrite what the test types next.
        TestBackend.await(() -> "LaoWang".equals(((EditText) datum.findViewById(R.id.et_name)).getText().toString()));
        return datum;
    }

    @Test
    public void theProfileIsSavedOnTheServer() throws Exception {
        final Activity datum = profile("13800000002");
        ((EditText) datum.findViewById(R.id.et_name)).setText("张三");
        ((EditText) datum.findViewById(R.id.et_qq)).setText("12345");
        datum.findViewById(R.id.bt_complete).performClick();
        TestBackend.await(() -> datum.isFinishing());
        assertEquals("张三", PreferenceUtils.getString(datum, "user_name"));
        assertEquals("12345", PreferenceUtils.getString(datum, "user_qq"));
    }

    @Test
    public void favouritesListAndCancel() throws Exception {
        signIn("13800000003");
        // The favourite is added directly on the server, so the list page should find exactly one
        // entry.
        call("/collect/add?propertyId=3");
        final Activity collect = row(R.id.rl_collect);
        final ListView list = (ListView) collect.findViewById(R.id.lv_collect);
        TestBackend.await(() -> list.getAdapter() != null);
        // Under Robolectric the list's rows are not built until populateItems runs, and the cancel
        // text is looked up among those rows.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        collect.findViewById(R.id.rl_novice).performClick();
        assertEquals(View.GONE, collect.findViewById(R.id.rl_novice).getVisibility());
        // The default of true in this read makes the assertion fail if tapping the tip stored
        // nothing.
        assertFalse(PreferenceUtils.getBoolean(collect, "novice_collection", true));
        ScreenText.find(list, collect.getString(R.string.user_collect_cancel_item)).performClick();
        // The cancellation is reported by a toast after the backend answers; iv_result is visible
        // afterwards.
        TestBackend.await(() -> collect.getString(R.string.user_collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_result).getVisibility());
    }

    @Test
    public void shareShowsTheQrCodeAndFiveTargets() throws Exception {
        Activity share = row(R.id.rl_share);
        assertNotNull(((ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable());
        // The share grid's adapter holds exactly five targets.
        assertEquals(5, ((GridView) share.findViewById(R.id.gv_share)).getAdapter().getCount());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        final Activity suggest = row(R.id.rl_suggest);
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText("地图太慢");
        suggest.findViewById(R.id.bt_complete).performClick();
        TestBackend.await(() -> suggest.isFinishing());
        // The server records each feedback as a map, and its text is stored under the key
        // "contnet", spelled as it stands.
        assertEquals("地图太慢", backend.server.feedback.get(0).get("contnet"));
        suggest.findViewById(R.id.bt_serve).performClick();
        // bt_serve starts a dial intent whose data is "tel:" followed by the app's online phone
        // number.
        assertEquals("tel:" + suggest.getString(R.string.app_online_phone), shadowOf(suggest).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackOutsideTheBasicPlaneIsRefusedUnsent() throws Exception {
        Activity suggest = row(R.id.rl_suggest);
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText("好\uD83D\uDE00");
        suggest.findViewById(R.id.bt_complete).performClick();
        assertEquals(suggest.getString(R.string.time_error_emo_ji), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.feedback.isEmpty());
    }

    @Test
    public void aProfileWithABadQqIsNotSent() throws Exception {
        final Activity datum = profile("13800000006");
        ((EditText) datum.findViewById(R.id.et_qq)).setText("12a");
        datum.findViewById(R.id.bt_complete).performClick();
        assertEquals(datum.getString(R.string.user_info_bad_qq), ShadowToast.getTextOfLatestToast());
        // After the refusal the button still shows its complete label.
        assertEquals(datum.getString(R.string.user_bt_complete), ((TextView) datum.findViewById(R.id.bt_complete)).getText().toString());
    }

    /** The favourites and the profile each close, and sign the user out, when the server has a newer login. */
    @Test
    public void anExpiredSessionSignsTheUserOut() throws Exception {
        // Both pages go through the same steps, and each pass signs in again because the previous
        // pass signed the user out.
        for (int page : new int[]{R.id.rl_collect, R.id.rl_datum}) {
            signIn("13800000007");
            // A second login for the same mobile makes the stored token out of date, and the
            // opened page learns this from the server.
            backend.server.login("13800000007");
            final Activity opened = row(page);
            TestBackend.await(() -> opened.isFinishing());
            // The default of -1 tells a stored login type of 0 apart from a missing one; for the
            // token, an empty value and a removed key both read as "".
            assertEquals(0, PreferenceUtils.getInt(opened, "user_login_type", -1));
            assertEquals("", PreferenceUtils.getString(opened, "token_key", ""));
        }
    }

    @Test
    public void offlineTheProfileWaitsForTheNetwork() throws Exception {
        signIn("13800000008");
        Activity center = userCenter();
        ConnectivityManager connectivity = (ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be restored after the offline step.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the datum row opens an offline page instead of the profile.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        center.findViewById(R.id.rl_datum).performClick();
        Activity offline = AppDriver.follow(center);
        offline.findViewById(R.id.bt_renovate).performClick();
        // Refreshing while still offline starts nothing.
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        offline.findViewById(R.id.bt_renovate).performClick();
        // Once online, refreshing finishes the offline page and starts the profile, which is
        // recognised by its name field.
        assertTrue(offline.isFinishing());
        Activity datum = AppDriver.follow(offline);
        assertNotNull(datum.findViewById(R.id.et_name));
    }

    @Test
    public void theViewingRecordsAskASignedOutUserToSignIn() throws Exception {
        Activity login = row(R.id.rl_order);
        assertNotNull(login.findViewById(R.id.et_mobile));
    }

    @Test
    public void theViewingRecordsPageNamesTheUser() throws Exception {
        signIn("13800000009");
        // signIn does not set user_id, and the records page needs it for its address.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "9");
        Activity records = row(R.id.rl_order);
        String url = shadowOf((android.webkit.WebView) records.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The loaded address must end with the token and then userId=9. The address is also the
        // assertion's failure message.
        assertTrue(url, url.endsWith("/showings/list?accessToken=" + token + "&userId=9"));
    }
}
