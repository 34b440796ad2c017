/*
 * Drives the followed-properties screen end to end against the test backend. myConcern starts the
 * activity from its intent and waits for its content fragment. followed adds the first project
 * through the add page and waits for its detail. submit fills in and sends a form page. Each test
 * taps as a user would, reaches the next screen with AppDriver.follow, and uses TestBackend.await
 * to let the backend's answers arrive before asserting on views or on the reports the server
 * recorded.
 */
package com.selnebex.xiangzhu.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Fragment.Concern.MyConcernFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.MyRealEstateFragment;
import com.selnebex.xiangzhu.model.ShippedData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/** The followed properties ("my concern"), which nothing in the program starts: from its intent. */
@RunWith(RobolectricTestRunner.class)
public class MyConcernTest {
    /**
     * The backend serves version code 7 with 7 as the oldest unforced code, matching the installed
     * app, so no update prompt gets in the way of the screens.
     */
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    private static MyConcernActivity myConcern() throws Exception {
        // The app's shipped data must be set up before the screen starts, as AppDriver.launch also
        // ensures.
        ShippedData.await();
        MyConcernActivity concern = (MyConcernActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), MyConcernActivity.class));
        // The screen fills its content frame only after its requests are answered. Which fragment
        // appears, the empty list or the detail, depends on the backend's answer.
        TestBackend.await(() -> concern.getSupportFragmentManager().findFragmentById(R.id.fl_content_twe) != null);
        return concern;
    }

    /** Follows the first project from the empty list's add page; the list opens again with it. */
    private static MyConcernActivity followed() throws Exception {
        MyConcernActivity empty = myConcern();
        // With nothing followed yet, the screen shows the empty-list fragment, whose add link
        // opens the project list.
        assertTrue(empty.getSupportFragmentManager().findFragmentById(R.id.fl_content_twe) instanceof MyConcernFragment);
        empty.findViewById(R.id.tv_add).performClick();
        Activity add = AppDriver.follow(empty);
        final ListView projects = (ListView) add.findViewById(R.id.lv_list_all);
        // The adapter is set only once the projects have arrived. Idling afterwards lets the rows
        // lay out before the item click.
        TestBackend.await(() -> projects.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        shadowOf(projects).performItemClick(1);
        final MyConcernActivity followed = (MyConcernActivity) AppDriver.follow(add);
        // Following returns to a new MyConcernActivity. The wait ends only when it shows the
        // detail fragment with a filled price, meaning the detail request has been answered.
        TestBackend.await(() -> followed.getSupportFragmentManager().findFragmentById(R.id.fl_content_twe) instanceof MyRealEstateFragment
                && ((TextView) followed.findViewById(R.id.tv_price)).getText().length() > 0);
        return followed;
    }

    /** Opens the page the click starts, types the texts into the fields and submits. */
    private static Activity submit(Activity from, int click, Object... fieldsAndTexts) throws Exception {
        from.findViewById(click).performClick();
        Activity form = AppDriver.follow(from);
        // The form is a separate activity, and idling lets it finish setting up before any text is
        // typed into it.
        ShadowLooper.idleMainLooper();
        // fieldsAndTexts alternates view ids and texts; for example, (et_dong, "3", et_private,
        // "1201") fills two fields. An odd count ends in an ArrayIndexOutOfBoundsException on the
        // last index.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) form.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        form.findViewById(R.id.tv_submit).performClick();
        // Waiting for the form to finish gives the submission time to reach the backend before the
        // caller reads server.reports.
        TestBackend.await(() -> form.isFinishing());
        return form;
    }

    @Test
    public void aFollowedPropertyShowsItsDetail() throws Exception {
        MyConcernActivity followed = followed();
        assertEquals("东郊印象", followed.mTitleName.getText().toString());
        // The rise shown below is (16500 − 15600) / 15600 = 900 / 15600 ≈ 5.77%, displayed to one
        // decimal as 5.8%.
        assertTrue(((TextView) followed.findViewById(R.id.tv_price)).getText().toString().contains("16500"));
        // its last two average prices, 15600 and 16500
        assertEquals(followed.getString(R.string.real_estate_average_rise) + "5.8%",
                ((TextView) followed.findViewById(R.id.tv_range)).getText().toString());
    }

    @Test
    public void theDynamicsAndTheEncyclopediaOpenTheirPages() throws Exception {
        MyConcernActivity followed = followed();
        ((ListView) followed.findViewById(R.id.lv_dynamic)).performItemClick(null, 0, 0);
        // Both the dynamics row and the first encyclopedia entry must open a web page on the test
        // backend's /sell/ path.
        CommonWebActivity dynamic = (CommonWebActivity) AppDriver.follow(followed);
        assertTrue(shadowOf(dynamic.mWebView).getLastLoadedUrl().startsWith(backend.server.url() + "/sell/"));
        ((ViewGroup) followed.findViewById(R.id.ll_encyclopedias)).getChildAt(0).performClick();
        CommonWebActivity encyclopedia = (CommonWebActivity) AppDriver.follow(followed);
        assertTrue(shadowOf(encyclopedia.mWebView).getLastLoadedUrl().startsWith(backend.server.url() + "/sell/"));
    }

    /** The detail of a second property, answered after the user went back to the first, stays the second's. */
    @Test
    public void aLateDetailIsKeptForItsOwnProperty() throws Exception {
        MyConcernActivity first = followed();
        // The add page is opened again, this time from a screen that already shows one followed
        // property.
        first.mAddButton.performClick();
        Activity add = AppDriver.follow(first);
        final ListView projects = (ListView) add.findViewById(R.id.lv_list_all);
        TestBackend.await(() -> projects.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        shadowOf(projects).performItemClick(3); // 东站时代, below the followed one and the heading
        final MyConcernActivity two = (MyConcernActivity) AppDriver.follow(add);
        // Two entries in mPageList mean both properties are listed, and a filled price means the
        // new screen's detail has been shown.
        TestBackend.await(() -> two.mPageList.getChildCount() == 2 && two.findViewById(R.id.tv_price) != null
                && ((TextView) two.findViewById(R.id.tv_price)).getText().length() > 0);
        two.mPageList.getChildAt(1).performClick();
        two.mPageList.getChildAt(0).performClick(); // from the cache, before the second's detail comes
        // A second entry in mainCache means the late detail has arrived and been stored. The title
        // and price must still belong to the first property, whose page is the one selected.
        TestBackend.await(() -> two.mainCache.size() == 2);
        assertEquals("东郊印象", two.mTitleName.getText().toString());
        assertTrue(((TextView) two.findViewById(R.id.tv_price)).getText().toString().contains("16500"));
    }

    @Test
    public void aWrongHandoverDateIsReported() throws Exception {
        // The time-error form gets its text in et_error, and the server's first recorded report
        // must carry that text as its content.
        submit(followed(), R.id.tv_time_error, R.id.et_error, "交房推迟了");
        assertEquals("交房推迟了", backend.server.reports.get(0).get("content"));
    }

    @Test
    public void missingInformationIsReported() throws Exception {
        // et_dong gets 3 and et_private gets 1201; only the report's privateNo field is checked,
        // and it must hold 1201.
        submit(followed(), R.id.tv_lack, R.id.et_dong, "3", R.id.et_private, "1201");
        assertEquals("1201", backend.server.reports.get(0).get("privateNo"));
    }

    @Test
    public void aPropertyNotListedIsAskedFor() throws Exception {
        // The test starts from the empty list because the request form is reached through the add
        // page's tv_no link.
        MyConcernActivity empty = myConcern();
        empty.findViewById(R.id.tv_add).performClick();
        Activity add = AppDriver.follow(empty);
        submit(add, R.id.tv_no, R.id.et_requirement, "天府新区的麓湖");
        assertEquals("天府新区的麓湖", backend.server.reports.get(0).get("requirement"));
    }

    @Test
    public void theWorthOfTheUsersHomeIsWorkedOut() throws Exception {
        MyConcernActivity followed = followed();
        followed.findViewById(R.id.tv_earned).performClick();
        final Activity worth = AppDriver.follow(followed);
        // The worth page asks for the user's home data through an activity started for result. The
        // test starts that form itself, submits it, and passes the form's result code back with
        // receiveResult.
        TestBackend.await(() -> shadowOf(worth).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(worth).getNextStartedActivityForResult();
        Activity form = AppDriver.start(request.intent);
        ((TextView) form.findViewById(R.id.etArea)).setText("100");
        ((TextView) form.findViewById(R.id.etPrice)).setText("150");
        form.findViewById(R.id.tv_submit).performClick();
        TestBackend.await(() -> form.isFinishing());
        shadowOf(worth).receiveResult(request.intent, shadowOf(form).getResultCode(), null);
        final TextView change = (TextView) worth.findViewById(R.id.tv_project);
        // 100 m² at 16500 a m² is 165 (10 000 yuan), 15 more than the 150 paid
        TestBackend.await(() -> change.getText().toString().contains("15.0"));
        // The info line must show the 165.0 figure worked out above.
        assertTrue(((TextView) worth.findViewById(R.id.tv_info_one)).getText().toString().contains("现约值165.0万"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUsersDongIsSaved() throws Exception {
        final MyConcernActivity followed = followed();
        followed.findViewById(R.id.tv_modify).performClick();
        followed.mPhotoView.setCurrentItem(2); // dongs 1, 2, 5
        followed.mPhotoView.draw(new Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)));
        followed.findViewById(R.id.tv_confirm).performClick();
        final TextView time = (TextView) followed.findViewById(R.id.tv_time);
        // Page 2 of the pager is dong 5, so the saved time text must name dong 5 once the backend
        // has answered.
        TestBackend.await(() -> time.getText().toString().contains("5" + followed.getString(R.string.real_estate_average_dong)));
    }

    @Test
    public void anUnfollowedPropertyLeavesTheList() throws Exception {
        final MyConcernActivity followed = followed();
        followed.findViewById(R.id.rl_arrow).performClick();
        followed.mImageDelete.performClick();
        followed.mPageList.getChildAt(0).performClick();
        // rl_arrow, the delete image, and then a tap on the only page unfollow it. With mPageList
        // empty, the title falls back to the screen's own title instead of a property name.
        TestBackend.await(() -> followed.mPageList.getChildCount() == 0);
        assertEquals(followed.getString(R.string.activity_concern_title), followed.mTitleName.getText().toString());
    }

    @Test
    public void theProgressPageOpensWithItsTitleFromThePage() throws Exception {
        MyConcernActivity followed = followed();
        followed.findViewById(R.id.rl_grow).performClick();
        final CommonWebActivity web = (CommonWebActivity) AppDriver.follow(followed);
        // The progress page must load from the backend's /sell/progress path with a propertyId
        // parameter.
        assertTrue(shadowOf(web.mWebView).getLastLoadedUrl().startsWith(backend.server.url() + "/sell/progress?propertyId="));
        Object page = shadowOf(web.mWebView).getJavascriptInterface("jsObj");
        // The test calls the jsObj bridge's title method by reflection, as the page's script
        // would, passing a title and a share link. The share view must then become visible.
        page.getClass().getMethod("title", String.class, String.class).invoke(page, "施工进度", "http://share.example/1");
        TestBackend.await(() -> web.shareView.getVisibility() == android.view.View.VISIBLE);
    }
}
