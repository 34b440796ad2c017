/*
 * Drives a project's detail page against a TestBackend rule. open() starts
 * DetailedInformationActivity for search id 3 and returns the HouseDetailsView that is the first
 * child of rl_root. The collect tests tap collectButton, then use await to wait until the view's
 * collected flag matches and the button is clickable again. The recommendation test taps the first
 * row of the recommended list twice and checks which activities were started.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/** The collect button and the recommended projects of a project's detail page (project 3, 光华里). */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsViewTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application context = RuntimeEnvironment.getApplication();
    private Activity page;

    /**
     * ShippedData is awaited before the activity starts. Each call opens a new page and replaces
     * the page field, so later intent checks look at the latest page.
     */
    private HouseDetailsView open() throws Exception {
        ShippedData.await();
        page = AppDriver.start(new Intent(context, DetailedInformationActivity.class).putExtra("InfoTypeId", 1110)
                .putExtra("entranceType", 1).putExtra("SearchId", 3L));
        return (HouseDetailsView) ((ViewGroup) page.findViewById(R.id.rl_root)).getChildAt(0);
    }

    /**
     * Polls until both hold, so a test only goes on once the server's answer has reached the view.
     */
    private static void await(final HouseDetailsView view, final boolean collected) throws Exception {
        TestBackend.await(() -> view.collected == collected && view.collectButton.isClickable());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() throws Exception {
        open().collectButton.performClick();
        assertEquals(UserSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCollectButtonAddsAndRemovesTheProjectOnTheServer() throws Exception {
        // A token from the backend's login marks the user as signed in, so the tap adds the
        // project instead of asking to log in.
        PreferenceUtils.putString(context, "token_key", backend.server.login("13800000000"));
        HouseDetailsView view = open();
        view.collectButton.performClick();
        await(view, true);
        // a page opened later asks the server, which knows the project as collected
        view = open();
        await(view, true);
        view.collectButton.performClick();
        await(view, false);
    }

    @Test
    public void aQuickSecondTapOnARecommendedProjectOpensNothingMore() throws Exception {
        ListView list = (ListView) open().recommendedView.findViewById(R.id.lv_building_card_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertEquals(DetailedInformationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
