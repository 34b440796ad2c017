/*
 * Reaches a project's detail by clicking a card of the super-value list, or a recommendation on
 * the famous-school page. Each started activity is then followed with AppDriver.follow, which
 * hands back the next page, so a test can walk from the detail to units, schools, pictures and
 * chats. The detail's information rows, room-type filter, comparison list, coach overlay, consult
 * and call buttons and picture pager are checked against the data the TestBackend rule serves.
 * Picture tests poll with TestBackend.await until the load_failure fallback is replaced, since the
 * pictures load after the page opens.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The detail pages of a project, its units and its schools, reached from a project card. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {
    /**
     * The rule stands up the backend for each test; its server also issues the login token the
     * consultation test stores.
     */
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /** The detail of 东站时代, from the first card of the super-value list. */
    private static Activity project() throws Exception {
        return project(0);
    }

    /** The detail of a card of the super-value list (0 东站时代, 1 天回山居). */
    static Activity project(int card) throws Exception {
        // Opens the super-value list page the cards belong to.
        SuperValueActivity list = SuperValueTest.open();
        // Cards start at list position 2, so card 0 is position 2 and card 1 (天回山居) is position 3.
        list.listView.performItemClick(null, 2 + card, 0);
        return AppDriver.follow(list);
    }

    @Test
    public void aProjectCardShowsTheProjectItsInformationAndItsUnitsByRoomType() throws Exception {
        Activity detail = project();
        assertEquals("东站时代", ScreenText.text(detail, R.id.tv_title_name));
        assertEquals("11800元/㎡", ScreenText.text(detail, R.id.top_price));
        View basicInformation = detail.findViewById(R.id.basicInformation);
        ViewGroup rows = (ViewGroup) basicInformation.findViewById(R.id.ll_root);
        // Collapsed, the block shows 8 rows; the expand toggle adds the rest, for 15.
        assertEquals(8, rows.getChildCount());
        basicInformation.findViewById(R.id.ll_expand).performClick();
        assertEquals(15, rows.getChildCount());
        ExpandableListView units = (ExpandableListView) detail.findViewById(R.id.el_house_type_group);
        // Units are grouped by room type: 东站时代 has two groups, the 三室 filter keeps one, and the 一室
        // filter leaves none, which shows the tv_null placeholder.
        assertEquals(2, units.getExpandableListAdapter().getGroupCount());
        ScreenText.click(detail, "三室");
        assertEquals(1, units.getExpandableListAdapter().getGroupCount());
        ScreenText.click(detail, "一室");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_null).getVisibility());
    }

    @Test
    public void aUnitOpensThePagerOfTheProjectsUnits() throws Exception {
        Activity detail = project(1);
        ScreenText.click(detail, "查看户型");
        Activity unit = AppDriver.follow(detail);
        // The title joins the unit name with its position and the total, so moving one page
        // forward turns A 1/2 into B 2/2.
        assertEquals("A户型   1/2", ScreenText.text(unit, R.id.tv_title_name));
        ViewPager pager = (ViewPager) unit.findViewById(R.id.vp);
        // Passing false skips the smooth scroll, so the new page is in place at once.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals("B户型   2/2", ScreenText.text(unit, R.id.tv_title_name));
        View page = current(pager);
        // The first child of the label group is the unit's first tag.
        assertEquals("南北通透", ((TextView) ((ViewGroup) page.findViewById(R.id.clv_show_label)).getChildAt(0)).getText().toString());
        ImageView plan = (ImageView) page.findViewById(R.id.vp_images); // the backend's picture replaces the fallback
        // Until the download lands, the image still shows the load_failure drawable.
        TestBackend.await(() -> shadowOf(plan.getDrawable()).getCreatedFromResId() != R.drawable.load_failure);
        page.findViewById(R.id.vp_images).performClick();
        PictureViewActivity viewer = (PictureViewActivity) AppDriver.follow(unit);
        // The viewer receives the address of the unit's plan, here the 118.jpg upload.
        assertTrue(viewer.urls.get(0).endsWith("/upload/model/118.jpg"));
    }

    @Test
    public void bothPagesOfTheSameProjectPictureShowIt() throws Exception {
        Activity detail = project();
        // with two pictures, the pages on both sides of the first one show the second
        ViewPager images = (ViewPager) detail.findViewById(R.id.vp_image);
        // Two pictures make three pages, so one picture backs two pages at once.
        assertEquals(3, images.getChildCount());
        // Returning false keeps polling while any page shows the fallback; every loaded bitmap
        // must also be unrecycled, because a recycled bitmap can no longer be drawn.
        TestBackend.await(() -> {
            for (int i = 0; i < images.getChildCount(); i++) {
                Drawable picture = ((ImageView) images.getChildAt(i)).getDrawable();
                if (shadowOf(picture).getCreatedFromResId() == R.drawable.load_failure) return false;
                assertFalse(((BitmapDrawable) picture).getBitmap().isRecycled());
            }
            return true;
        });
    }

    /** The page a pager shows. */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A pager lays its pages side by side, so the page in view is the one whose left edge
            // equals the scroll offset; mid-scroll none matches and null comes back.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aNearbySchoolOpensItsDetailAsPrimaryOrMiddleSchool() throws Exception {
        Activity detail = project();
        // A primary school and then a middle school are clicked from the same detail, which stays
        // open in between, and each opens its own school page.
        ScreenText.click(detail, "建设路小学");
        assertEquals("成都市建设路小学", ScreenText.text(AppDriver.follow(detail), R.id.tv_school_name));
        ScreenText.click(detail, "东辰外国语学校");
        Activity school = AppDriver.follow(detail);
        assertEquals("成都东辰外国语学校", ScreenText.text(school, R.id.tv_school_name));
        // 30000元/年 is the tuition text this middle school's page shows.
        assertEquals("30000元/年", ScreenText.text(school, R.id.tv_JiuDuFeiYong_text));
    }

    @Test
    public void aProjectIsAddedToTheComparisonOnce() throws Exception {
        // The comparison list lives in ShippedData rather than in the activity, so it is cleared
        // first to make the count start from zero.
        ShippedData.emptyCompareList();
        Activity detail = project();
        detail.findViewById(R.id.rl_added_contrast).performClick();
        assertEquals("1", ScreenText.text(detail, R.id.tv_contrast_number));
        detail.findViewById(R.id.rl_added_contrast).performClick();
        // A duplicate add leaves the count at 1 and shows the already-added toast.
        assertEquals("1", ScreenText.text(detail, R.id.tv_contrast_number));
        assertEquals(detail.getString(R.string.project_contrast_project_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConsultationOpensAChatWithAnAdviserAndACallDialsTheServiceLine() throws Exception {
        Activity detail = project();
        // Stores a token from the backend's login for that phone number, so the consultation goes
        // straight to a chat.
        PreferenceUtils.putString(detail, "token_key", backend.server.login("13800000002"));
        detail.findViewById(R.id.online_consultation).performClick();
        Activity chat = AppDriver.follow(detail);
        assertEquals(ChatActivity.class, chat.getClass());
        // the offers block has its own consult button
        detail.findViewById(R.id.btn_consult_online).performClick();
        // Both consult buttons lead to a chat with the same adviser id.
        assertEquals(chat.getIntent().getStringExtra("userId"), AppDriver.follow(detail).getIntent().getStringExtra("userId"));
        detail.findViewById(R.id.call_service).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The call button places the call to the app's service number directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + detail.getString(R.string.app_online_phone), call.getDataString());
    }

    @Test
    public void theComparisonCoachGoesInTwoStepsAndStaysGone() throws Exception {
        Activity detail = project();
        View coach = detail.findViewById(R.id.rl_novice);
        // The coach shows on the first visit; the first tap moves it to its comparison step and
        // the second hides it.
        assertEquals(View.VISIBLE, coach.getVisibility());
        coach.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_contrast).getVisibility());
        coach.performClick();
        assertEquals(View.GONE, coach.getVisibility());
        // A freshly opened detail keeps the coach hidden, so the dismissal outlives the activity.
        assertEquals(View.GONE, project().findViewById(R.id.rl_novice).getVisibility());
    }

    @Test
    public void aRecommendedProjectReplacesTheDetail() throws Exception {
        Activity schools = FamousSchoolTest.open();
        ScreenText.click(schools, "春熙公馆");
        Activity detail = AppDriver.follow(schools);
        assertEquals("春熙公馆", ScreenText.text(detail, R.id.tv_title_name));
        ListView list = (ListView) detail.findViewById(R.id.lv_building_card_list);
        // The detail's building card list holds ProjectBrief items, and its first recommendation
        // is 骡马市壹号.
        assertEquals("骡马市壹号", ((ProjectBrief) list.getItemAtPosition(0)).Name);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picking a recommendation finishes the current detail and starts a new one, so details do
        // not pile up on the back stack.
        assertTrue(detail.isFinishing());
        assertEquals("骡马市壹号", ScreenText.text(AppDriver.follow(detail), R.id.tv_title_name));
    }

    @Test
    public void aPictureOpensTheViewerWhoseSwipesTheProjectPagerFollows() throws Exception {
        Activity detail = project();
        ViewPager images = (ViewPager) detail.findViewById(R.id.vp_image);
        // Clicking the page in view opens the picture viewer with all of the project's pictures.
        current(images).performClick();
        PictureViewActivity viewer = (PictureViewActivity) AppDriver.follow(detail);
        assertEquals(2, viewer.urls.size());
        assertEquals("1/2", viewer.locationText.getText().toString());
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.view_pager);
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        // Runs the main looper so the page-change callback updates the viewer's position text.
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", viewer.locationText.getText().toString());
        // The project's pager is moved to the same index the viewer swiped to.
        assertEquals(pages.getCurrentItem(), images.getCurrentItem());
    }
}
