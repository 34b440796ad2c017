/*
 * Tests the super-value list and its report pages. All three tests start from open(), which goes
 * home, taps btn_right, follows into SuperValueActivity and waits until its adapter is set. The
 * tests then read the activity's projects list, click on-screen text through ScreenText and follow
 * into the report and on into a project page.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** Super-value projects (home → btn_right) and their measured reports. */
@RunWith(RobolectricTestRunner.class)
public class SuperValueTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    static SuperValueActivity open() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_right).performClick();
        final SuperValueActivity list = (SuperValueActivity) AppDriver.follow(home);
        // The list is filled from the backend after the activity starts, so projects would not be
        // ready directly after follow; waiting for the adapter avoids that.
        TestBackend.await(() -> list.adapter != null);
        return list;
    }

    @Test
    public void anAreaTabListsItsProjects() throws Exception {
        SuperValueActivity list = open();
        // With no area chosen, the backend's data gives four projects; clicking the area tab
        // narrows the same projects list to the single project in that area.
        assertEquals(4, list.projects.size());
        ScreenText.click(list, "城南");
        assertEquals(1, list.projects.size());
        assertEquals("空港花园", list.projects.get(0).Name);
    }

    @Test
    public void theReportShowsEachMeasureAndOpensItsProject() throws Exception {
        SuperValueActivity list = open();
        ScreenText.click(list, "实测报告");
        SuperValueDetailsActivity report = (SuperValueDetailsActivity) AppDriver.follow(list);
        // The report's info page shows the community description from the backend in its address
        // field.
        assertEquals("约2400户的大型社区", ((TextView) report.infoPage.findViewById(R.id.tv_super_value_address)).getText().toString());
        ScreenText.click(report, "不利因素");
        assertEquals("“紧邻铁路，有噪音”", report.descriptionView.getText().toString());
        // The floating button on the report opens the project's page, whose title bar carries the
        // project's name.
        report.findViewById(R.id.iv_suspension).performClick();
        assertEquals("东站时代", ScreenText.text(AppDriver.follow(report), R.id.tv_title_name));
    }

    @Test
    public void theReportTipShowsUntilItIsTapped() throws Exception {
        SuperValueActivity list = open();
        View tip = list.findViewById(R.id.rl_novice);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // Opening the list again within the same test shows that dismissing the tip outlasts the
        // activity that showed it.
        list = open();
        assertEquals(View.GONE, list.findViewById(R.id.rl_novice).getVisibility());
    }
}
