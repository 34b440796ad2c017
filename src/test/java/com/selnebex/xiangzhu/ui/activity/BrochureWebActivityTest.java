/*
 * Opens the brochure page from an intent carrying its URL, name, share link and project id, then
 * drives it the way the loaded page's script would. Each test fetches a JavaScript bridge from
 * Robolectric's shadow WebView and calls its methods by reflection. The tests check which
 * activities those calls start, the toast shown without a SIM, and the switch between the error
 * layout and the web layout when loading fails.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The brochure page: nothing in the program starts it, so it opens from its intent. */
@RunWith(RobolectricTestRunner.class)
public class BrochureWebActivityTest {
    /**
     * The brochure address every test loads and later expects to see reloaded.
     */
    private static final String URL = "http://www.brochure.example/book/9.html";
    private Activity page;
    private WebView web;

    @Before
    public void openBrochure() throws Exception {
        // Runs before each test, so each test gets its own page and WebView.
        page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BrochureWebActivity.class)
                .putExtra("url", URL).putExtra("name", "春熙公馆")
                .putExtra("shareUrl", "http://www.brochure.example/share?propertyId=").putExtra("id", "9"));
        web = (WebView) page.findViewById(R.id.wb_view);
    }

    /** What the page's script calls on the object the page registered under name. */
    private void js(String name, String method, Object... args) throws Exception {
        // The bridge is the object the activity added to the WebView under that name; matching by
        // name calls every public method so named with the same arguments.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Lets the call go through even when the bridge's class is not public, which
                // reflection would otherwise refuse.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    @Test
    public void theBrochureOpensItsProjectsAndPictures() throws Exception {
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // Type "1" opens the project detail, and the string id "9" arrives as the long extra
        // SearchId.
        js("brochurePropertyDetail", "jsFunction", "9", "1");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9L, detail.getLongExtra("SearchId", -1));

        // The script passes one comma-separated string, which the page splits into the URL list; 1
        // is the index of the picture to show first.
        js("imagelistener", "openImage", "http://www.brochure.example/1.jpg,http://www.brochure.example/2.jpg", 1);
        Intent pictures = shadowOf(page).getNextStartedActivity();
        assertEquals("[http://www.brochure.example/1.jpg, http://www.brochure.example/2.jpg]",
                pictures.getStringArrayListExtra("URL").toString());
        assertEquals(1, pictures.getIntExtra("CURRENT", 0));
        page.findViewById(R.id.iv_finish).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theChatWaitsForTheLoginAndTheCallForASim() throws Exception {
        // Type "2" asks for a chat, but without a login it first sends the user to the settings
        // page.
        js("brochurePropertyDetail", "jsFunction", "9", "2");
        assertEquals(UserSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        PreferenceUtils.putString(page, "im_id", "user_5");
        // Once the chat id is stored and the login is announced, the waiting chat request goes on
        // and opens with that id as userId.
        LoginManager.getInstance().notifyLoginStatus(true);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user_5", chat.getStringExtra("userId"));

        // Type "4" dials the number passed as the first argument.
        js("brochurePropertyDetail", "jsFunction", "02812345678", "4");
        assertEquals("tel:02812345678", shadowOf(page).getNextStartedActivity().getDataString());
        TelephonyManager telephony = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM marked absent, the same call shows the brochure_sim toast.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        js("brochurePropertyDetail", "jsFunction", "02812345678", "4");
        assertEquals(page.getString(R.string.brochure_sim), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageWhoseHostIsNotFoundOffersAReload() throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, URL);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "not found", URL);
        // A host lookup failure brings up the error layout rl_work; the reload button brings back
        // rl and loads the same URL again.
        assertTrue(page.findViewById(R.id.rl_work).isShown());
        page.findViewById(R.id.bt_renovate).performClick();
        assertTrue(page.findViewById(R.id.rl).isShown());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    }
}
