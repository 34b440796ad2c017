package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectCompareListAccessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ContrastProjectActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void twoProjectsOfTheCompareListAreComparedSideBySideByTab() throws Exception {
        ShippedData.await();
        ProjectCompareListAccessor.GetInstance().AddProject(1L, "东郊印象");
        ProjectCompareListAccessor.GetInstance().AddProject(9L, "春熙公馆");
        Activity home = AppDriver.home();
        ((RadioButton) home.findViewById(R.id.content_rb_my)).setChecked(true);
        Activity userCentre = AppDriver.follow(home);
        userCentre.findViewById(R.id.rl_contrast).performClick();
        final Activity list = AppDriver.follow(userCentre);
        final ListView projects = (ListView) list.findViewById(R.id.projectList);
        TestBackend.await(() -> projects.getAdapter().getCount() >= 2);
        shadowOf(projects).performItemClick(0);
        shadowOf(projects).performItemClick(1);
        list.findViewById(R.id.beginContrast).performClick();

        final ContrastProjectActivity contrast = (ContrastProjectActivity) AppDriver.follow(list);
        TestBackend.await(() -> contrast.picListView.getChildCount() == 1 && contrast.contentListView.getChildCount() > 0);
        TextView names = (TextView) contrast.picListView.getChildAt(0).findViewById(R.id.projectName);
        assertEquals("春熙公馆", names.getText().toString());
        assertEquals("均价", contrast.contentCells.get(0).title);
        assertEquals("26800元/㎡ 16500元/㎡", contrast.contentCells.get(0).content + " " + contrast.contentCells.get(1).content);
        contrast.findViewById(R.id.tab2).performClick();
        assertEquals("地铁", contrast.contentCells.get(0).title);
        assertEquals("地铁1号线、地铁2号线 地铁2号线", contrast.contentCells.get(0).content + " " + contrast.contentCells.get(1).content);
    }
}
