/*
 * Starts WebJsTest, checks it loads the bundled index.html, then calls the JsBridge registered as
 * jsObj the way page script would. The bridge must show a toast with the text and load a
 * javascript: URL that hands the text back to the page.
 */
package com.selnebex.xiangzhu.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnebex.xiangzhu.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The JS bridge page: the page calls the app, the app answers the page. */
@RunWith(RobolectricTestRunner.class)
public class WebJsTestTest {
    @Test
    public void thePageAndTheAppCallEachOther() throws Exception {
        WebJsTest page = (WebJsTest) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), WebJsTest.class));
        assertEquals("file:///android_asset/index.html", shadowOf(page.webView).getLastLoadedUrl());
        ((JsBridge) shadowOf(page.webView).getJavascriptInterface("jsObj")).showToast("it's me");
        // The toast and the answer URL appear only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("it's me", ShadowToast.getTextOfLatestToast());
        // The quote in it's is escaped with a backslash so it does not end the JS string literal.
        assertEquals("javascript:showFromJava('it\\'s me')", shadowOf(page.webView).getLastLoadedUrl());
    }
}
