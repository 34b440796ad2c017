/*
 * Drives the encyclopedia web page reached from the service hub. It checks the start URL, and that
 * the back button finishes the screen only while the WebView is on that start page, where the
 * title also shows. Page loads are simulated by calling the WebViewClient callbacks directly.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class EncyclopediasActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /** The page's WebView loads url to its end. */
    private static void browse(WebView web, String url) {
        // Robolectric runs no real page load, so the callbacks the screen listens to are invoked
        // by hand, start before finish.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
    }

    @Test
    public void theServiceHubOpensTheEncyclopediaWhoseBackButtonClosesItOnlyOnItsHomePage() throws Exception {
        Activity service = ServiceTest.service();
        service.findViewById(R.id.rl_four).performClick();
        Activity encyclopedia = AppDriver.follow(service);
        WebView web = (WebView) encyclopedia.findViewById(R.id.wb_view);
        String start = "http://www.wiki-site.example:20000/dedecms/m/";
        assertEquals(start, shadowOf(web).getLastLoadedUrl());

        // Any page other than the start one hides the title, and back must not finish the screen.
        browse(web, start + "view.php?aid=1");
        assertFalse(encyclopedia.findViewById(R.id.title).isShown());
        encyclopedia.findViewById(R.id.ib_go_back).performClick();
        assertFalse(encyclopedia.isFinishing());

        // Back on the start URL the title shows again, and back now finishes the screen.
        browse(web, start);
        assertTrue(encyclopedia.findViewById(R.id.title).isShown());
        encyclopedia.findViewById(R.id.ib_go_back).performClick();
        assertTrue(encyclopedia.isFinishing());
    }
}
