/*
 * Opens the famous-school list from the home screen and checks that the stage, nature and position
 * filters combine. It also checks that an empty result shows the empty text and that a school row
 * opens its detail. Filter options are picked by their visible text through ScreenText, and
 * results are read from the activity's schools list.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.SchoolEstateBean;
import com.selnebex.xiangzhu.ui.ScreenText;
import com.selnebex.xiangzhu.widget.MoreTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/** Famous schools (home → btn_left): filtered by stage, nature and position; each school and its projects open. */
@RunWith(RobolectricTestRunner.class)
public class FamousSchoolTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    static FamousSchoolActivity open() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_left).performClick();
        return (FamousSchoolActivity) AppDriver.follow(home);
    }

    /**
     * Reduces the list to school names, so a filter result can be compared as one string such as
     * [天府外国语小学].
     */
    private static List<String> names(FamousSchoolActivity list) {
        List<String> names = new ArrayList<String>();
        for (SchoolEstateBean school : list.schools) names.add(school.SchoolName);
        return names;
    }

    @Test
    public void theFiltersChooseTheSchools() throws Exception {
        FamousSchoolActivity list = open();
        // Six schools with no filter set.
        assertEquals(6, list.schools.size());
        list.findViewById(R.id.rl_nature).performClick();
        ScreenText.click(list, "民办");
        assertEquals("[天府外国语小学]", names(list).toString());
        // the other filters stay when the stage changes
        list.findViewById(R.id.rl_stage).performClick();
        ScreenText.click(list, "中学");
        // With nature still 民办, choosing 中学 gives a different single school, which shows the
        // nature choice was kept.
        assertEquals("[东辰外国语学校]", names(list).toString());
        list.findViewById(R.id.rl_position).performClick();
        ScreenText.click(list, "城中");
        // Adding 城中 leaves no school, so the empty text must become visible.
        assertEquals(0, list.schools.size());
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
    }

    @Test
    public void aSchoolOpensItsDetail() throws Exception {
        FamousSchoolActivity list = open();
        // Row 0 of the unfiltered list is 成都市盐道街小学.
        list.listView.performItemClick(null, 0, 0);
        Activity detail = AppDriver.follow(list);
        assertEquals("成都市盐道街小学", ((TextView) detail.findViewById(R.id.tv_school_name)).getText().toString());
    }

    @Test
    public void aLongTextSetOnASchoolCardShowsItsExpandArrow() throws Exception {
        FamousSchoolActivity list = open();
        list.listView.performItemClick(null, 0, 0);
        Activity detail = AppDriver.follow(list);
        MoreTextView card = (MoreTextView) detail.findViewById(R.id.card_message_04).findViewById(R.id.tv_content);
        // Child 1 of the card is the expand arrow; with the detail's own text it stays gone.
        assertEquals(View.GONE, card.getChildAt(1).getVisibility());
        card.setText("科技教育\n艺术教育\n体育特色\n双语教学\n书法特色");
        // The arrow's visibility is set by work posted to the main looper, so the looper is
        // drained before the check; five lines of text make the arrow visible.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, card.getChildAt(1).getVisibility());
    }

}
