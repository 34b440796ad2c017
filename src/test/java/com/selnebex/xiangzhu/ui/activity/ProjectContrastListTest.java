/*
 * Tests the comparison list and the two comparison screens it leads to. Projects reach the list in
 * one of two ways: written straight into ProjectCompareListAccessor, or added with the detail
 * pages' add-to-comparison buttons (contrastList). Checking rows updates the count on the start
 * button. Starting with two rows checked passes their ids, in list order, to
 * ContrastProjectActivity. The older ProjectContrastActivity_ is stepped through an
 * ActivityController so its data can load before its first layout. screen turns what a screen
 * shows into text for assertions.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectCompareListAccessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.TestBackend;

/** The projects to compare, gathered from the detail pages, and the comparison tables. */
@RunWith(RobolectricTestRunner.class)
public class ProjectContrastListTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /** The user centre's row opens the list; the two projects checked are compared side by side, by tab. */
    @Test
    public void twoCheckedProjectsAreComparedSideBySideByTab() throws Exception {
        // The stored list is emptied first, so only projects 1 and 9, added here, appear.
        ShippedData.emptyCompareList();
        ProjectCompareListAccessor.GetInstance().AddProject(1L, "东郊印象");
        ProjectCompareListAccessor.GetInstance().AddProject(9L, "春熙公馆");
        Activity userCentre = UserCenterTest.userCenter();
        userCentre.findViewById(R.id.rl_contrast).performClick();
        final ProjectContrastListActivity list = (ProjectContrastListActivity) AppDriver.follow(userCentre);
        // Rows appear asynchronously; two children mean both projects are laid out before either
        // is clicked.
        TestBackend.await(() -> list.projectList.getChildCount() == 2);
        SmartChoiceTest.click(list.projectList, 0);
        SmartChoiceTest.click(list.projectList, 1);
        assertEquals("开始对比（2/2）", list.beginContrastButton.getText().toString());
        // The ids are read from the list's own order rather than assumed from the AddProject
        // calls, and the comparison must receive them in that order.
        long first = list.projects.get(0).projectBrief.Id, second = list.projects.get(1).projectBrief.Id;
        list.beginContrastButton.performClick();

        final ContrastProjectActivity contrast = (ContrastProjectActivity) AppDriver.follow(list);
        assertEquals(Arrays.asList(first, second), contrast.getIntent().getSerializableExtra("ProjectIdList"));
        // The picture list must hold one row and the content list at least one before any cell is
        // read.
        TestBackend.await(() -> contrast.picListView.getChildCount() == 1 && contrast.contentListView.getChildCount() > 0);
        // The first picture row names project 9. The first content row is the price, with one cell
        // per project: 26800 and 16500 元/㎡.
        TextView names = (TextView) contrast.picListView.getChildAt(0).findViewById(R.id.projectName);
        assertEquals("春熙公馆", names.getText().toString());
        assertEquals("均价", contrast.contentCells.get(0).title);
        assertEquals("26800元/㎡ 16500元/㎡", contrast.contentCells.get(0).content + " " + contrast.contentCells.get(1).content);
        // Tab 2 replaces the rows; its first row lists the metro lines, again one cell per
        // project.
        contrast.findViewById(R.id.tab2).performClick();
        assertEquals("地铁", contrast.contentCells.get(0).title);
        assertEquals("地铁1号线、地铁2号线 地铁2号线", contrast.contentCells.get(0).content + " " + contrast.contentCells.get(1).content);
    }

    @Test
    public void oneProjectIsNoComparisonAndADeletedOneLeavesTheList() throws Exception {
        ProjectContrastListActivity list = contrastList();
        // With only one row checked, starting gives the selection prompt and no screen opens.
        SmartChoiceTest.click(list.projectList, 0);
        list.beginContrastButton.performClick();
        assertEquals("请选择对比项", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The row's second child holds the delete control as its first child. Deleting the checked
        // project drops the count to 0/2 and removes it from both the stored list and the screen's
        // list.
        ViewGroup row = (ViewGroup) list.projectList.getChildAt(0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("开始对比（0/2）", list.beginContrastButton.getText().toString());
        assertEquals(1, ProjectCompareListAccessor.GetInstance().GetProjectCount());
        assertEquals(1, list.projects.size());
    }

    @Test
    public void theOldComparisonTableShowsTheProjectsSideBySideThoughLoadedBeforeItsFirstLayout() throws Exception {
        ShippedData.await();
        // Only create runs at first, so the table can load its data before the start, resume and
        // visible steps lay it out.
        ActivityController<ProjectContrastActivity_> controller = Robolectric.buildActivity(ProjectContrastActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectContrastActivity_.class)
                        .putExtra("ProjectIdList", new ArrayList<Long>(Arrays.asList(1L, 2L))));
        final ProjectContrastActivity table = controller.create().get();
        // The picture cells are awaited before the screen becomes visible, so this covers data
        // that arrives before the first layout.
        TestBackend.await(() -> table.picCells.size() > 0);
        controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        // The price row prints its title and then one line per project: 16500 and 11800 元/㎡.
        assertTrue(screen(table).contains("均价\n16500元/㎡\n11800元/㎡\n"));
        table.findViewById(R.id.tab2).performClick();
        ShadowLooper.idleMainLooper();
        // After switching to tab 2, the price row is gone from the screen.
        assertFalse(screen(table).contains("均价"));
    }

    /** The texts that the screen shows, a line each. */
    static String screen(Activity activity) {
        // printScreen writes one line per shown text, and the autoflushing PrintStream passes each
        // line into the buffer as it goes.
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        AppDriver.printScreen(activity, new PrintStream(text, true));
        return text.toString();
    }

    /** The compare list, opened from a detail page after two projects were added from theirs. */
    static ProjectContrastListActivity contrastList() throws Exception {
        // Pending main-looper work runs before the stored compare list is emptied.
        ShadowLooper.idleMainLooper();
        ShippedData.emptyCompareList();
        // Project 1's page adds it to the comparison. Project 0's page then adds itself and opens
        // the list, which must show both.
        DetailPagesTest.project(1).findViewById(R.id.rl_added_contrast).performClick();
        Activity detail = DetailPagesTest.project(0);
        detail.findViewById(R.id.rl_added_contrast).performClick();
        detail.findViewById(R.id.rl_comparison).performClick();
        final ProjectContrastListActivity list = (ProjectContrastListActivity) AppDriver.follow(detail);
        TestBackend.await(() -> list.projectList.getChildCount() == 2);
        return list;
    }
}
