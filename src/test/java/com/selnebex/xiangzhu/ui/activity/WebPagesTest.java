/*
 * Tests the web-view pages by reading each page's last loaded address from its WebView shadow.
 * whereToBuy() opens the first home banner page, special() starts the recommendation page with a
 * given address and name, and loaded() returns what the WebView last loaded. The tests call the
 * pages' JavaScript interfaces directly to check which activities they start, and drive the
 * WebViewClient to check the load timeout.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The web pages: where to buy (the home banner), a special recommendation, a project's discount. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Prefix of the lottery page. Signed out, the recommendation page opens user settings instead
     * of loading it; signed in, it appends the user id, so user_id "1" gives LOTTERY + "1".
     */
    static final String LOTTERY = "http://www.service.example:20001/index.php/Lottery/index/uid/";

    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theHomeBannerOpensWhereToBuy() throws Exception {
        Activity page = whereToBuy();
        // The activity started is NormalWebPageActivity_, with the trailing underscore, so that
        // class is the one compared.
        assertEquals(NormalWebPageActivity_.class, page.getClass());
        assertEquals(page.getString(R.string.make_complaints), ScreenText.text(page, R.id.middle_info));
        assertEquals("http://www.app-service.example:20000/AB/wherebuy.html", loaded(page));
    }

    @Test
    public void aRecommendationOpensItsProjectsAndTheLotteryWantsALogin() throws Exception {
        Activity page = special("http://www.service.example/special");
        assertEquals("http://www.service.example/special", loaded(page));
        ((JsObject) shadowOf((WebView) page.findViewById(R.id.wb_view)).getJavascriptInterface("propertyDetail")).jsFunction(3L);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        // The id is passed on as the long extra "SearchId".
        assertEquals(3L, detail.getLongExtra("SearchId", -1));

        Activity lottery = special(LOTTERY);
        // While signed out, the lottery address starts UserSettingActivity and nothing is loaded.
        assertEquals(UserSettingActivity.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
        assertNull(loaded(lottery));
        PreferenceUtils.putString(lottery, "token_key", backend.server.login("13800000001"));
        PreferenceUtils.putString(lottery, "user_id", "1");
        // After a token and user id are stored, a new page loads the address with the id appended.
        assertEquals(LOTTERY + "1", loaded(special(LOTTERY)));
    }

    @Test
    public void theDiscountPageChatsWhenLoggedInAndElseCalls() throws Exception {
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ExclusivePreferentialActivity.class)
                .putExtra("searchId", "3").putExtra("name", "光华里"));
        // The discount page builds its address from the searchId extra, here "3".
        assertEquals("http://www.housing-portal.example:20003/index.php/Index/ruleapp?propertyId=3", loaded(page));
        ExclusivePreferentialActivity.JsObject js = (ExclusivePreferentialActivity.JsObject)
                shadowOf((WebView) page.findViewById(R.id.wb_view)).getJavascriptInterface("specialDiscount");
        // Called with "0" before any token is stored, the page starts a dial intent to the online
        // phone number.
        js.jsFunction("0");
        assertEquals("tel:" + page.getString(R.string.app_online_phone), shadowOf(page).getNextStartedActivity().getDataString());
        PreferenceUtils.putString(page, "token_key", backend.server.login("13800000001"));
        // With a token stored, calling with "1" opens ChatActivity with DETAILS_AND_PREFERENTIAL
        // set to 2.
        js.jsFunction("1");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("DETAILS_AND_PREFERENTIAL", 0));
    }

    /** The page's timer checks the progress after 10 s (real time), on the main thread. */
    @Test
    public void aPageStillLoadingAfterTenSecondsShowsTheTimeoutMessage() throws Exception {
        Activity page = whereToBuy();
        WebView web = page.findViewById(R.id.wb_view);
        // Reporting a page start arms the page's timer. The test sleeps 9 s of real time and then
        // awaits the toast for the rest, because the timer counts wall time.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(page), null);
        Thread.sleep(9000);
        TestBackend.await(() -> page.getString(R.string.app_network_timeout).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The home banner's page: where to buy. */
    static Activity whereToBuy() throws Exception {
        Activity home = AppDriver.home();
        // Idling the main looper lets the banner pager add its pages before the first child is
        // clicked.
        ShadowLooper.idleMainLooper();
        ((ViewPager) home.findViewById(R.id.vp_home)).getChildAt(0).performClick();
        return AppDriver.follow(home);
    }

    static Activity special(String url) throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SpecialRecommendationActivity.class)
                .putExtra("url", url).putExtra("name", "推荐"));
    }

    static String loaded(Activity page) {
        // Returns null when the WebView has loaded nothing, as with the signed-out lottery.
        return shadowOf((WebView) page.findViewById(R.id.wb_view)).getLastLoadedUrl();
    }
}
