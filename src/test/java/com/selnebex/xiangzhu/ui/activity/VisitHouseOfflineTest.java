/*
 * Tests the offline viewing booking. booking() stores a signed-in user in the preferences, answers
 * the questionnaire through SmartChoiceTest and checks the first concern, then goes home, taps the
 * accompany entry and follows twice to reach the booking form. fillIn() starts the project chooser
 * from the intent the form asked a result for, picks the first row and feeds the chooser's result
 * back; it then picks a morning time and confirms the visitor count. The tests check the server's
 * recorded bookings and the form's toasts and dialogs.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.TestBackend;

/** The offline viewing booking: home, the accompany entry, its guide, the booking form. */
@RunWith(RobolectricTestRunner.class)
public class VisitHouseOfflineTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);
    /**
     * The application context that booking() uses for its preference writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The booking form of a user signed in by the login type (1 mobile, 2 WeChat) with needs. */
    private VisitHouseOfflineActivity booking(int loginType) throws Exception {
        PreferenceUtils.putString(context, "token_key", backend.server.login("13800000010"));
        PreferenceUtils.putString(context, "user_mobile", "13800000010");
        PreferenceUtils.putString(context, "user_name", "李四");
        PreferenceUtils.putString(context, "user_id", "1");
        PreferenceUtils.putInt(context, "user_login_type", loginType);
        SmartChoiceTest.answerQuestionnaire();
        // The concerns come from the loaded questions; marking the first and saving them gives the
        // user a stored need before the form opens.
        ArrayList<HouseConcern> concerns = QuestionItemReader.GetInstance().GetConcerns(QuestionItemReader.GetInstance().LoadQuestions());
        concerns.get(0).checked = true;
        QuestionItemReader.GetInstance().SaveConcerns(concerns);
        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_home_accompany).performClick();
        // The accompany entry first opens its guide, which then opens the form, hence two follows.
        final VisitHouseOfflineActivity booking = (VisitHouseOfflineActivity) AppDriver.follow(AppDriver.follow(home));
        // The form's content stays hidden until its data arrives, so the test waits for the scroll
        // view to become visible.
        TestBackend.await(() -> booking.contentScrollView.getVisibility() == View.VISIBLE);
        return booking;
    }

    /** Picks the first project in the chooser, the morning of the first day offered, one visitor. */
    private static void fillIn(VisitHouseOfflineActivity booking) throws Exception {
        booking.findViewById(R.id.chooseProjectBtn).performClick();
        // Robolectric records the activity the form started for a result. Starting that intent by
        // hand gives the chooser, and receiveResult later hands back its result code and intent as
        // the system would.
        ShadowActivity.IntentForResult request = shadowOf(booking).getNextStartedActivityForResult();
        Activity choice = AppDriver.start(request.intent);
        ListView projects = (ListView) choice.findViewById(R.id.pinyinListView);
        shadowOf(projects).performItemClick(0);
        choice.findViewById(R.id.rightBtn).performClick();
        // Without feeding this result back, the form would still have no project.
        shadowOf(booking).receiveResult(request.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        booking.findViewById(R.id.visitTimeBtn).performClick();
        ((RadioButton) booking.visitTimeDialog.getContentView().findViewById(R.id.am)).setChecked(true);
        booking.visitTimeDialog.getContentView().findViewById(R.id.ok).performClick();
        booking.findViewById(R.id.visitorNumberBtn).performClick();
        // The visitor count is confirmed unchanged, and the server later records it as "1".
        booking.visitorNumberDialog.getContentView().findViewById(R.id.ok).performClick();
    }

    @Test
    public void aBookingReachesTheServer() throws Exception {
        final VisitHouseOfflineActivity booking = booking(1);
        fillIn(booking);
        booking.findViewById(R.id.submitOrder).performClick();
        booking.submitDialog.getContentView().findViewById(R.id.ok).performClick();
        // Submission goes to the backend, and the success dialog appears only once the backend
        // answers.
        TestBackend.await(() -> booking.successDialog.getDialog().isShowing());
        Map<String, Object> order = backend.server.bookings.get(0);
        assertEquals("13800000010", order.get("mobile"));
        assertEquals("1", order.get("personNumber"));
        // The morning choice ends the recorded time text.
        assertTrue(String.valueOf(order.get("time")).endsWith("上午"));
        booking.successDialog.dismiss();
        // Idling the main looper runs the work that dismissing the dialog queued, after which the
        // form is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(booking.isFinishing());
    }

    @Test
    public void withoutAProjectNothingIsAsked() throws Exception {
        VisitHouseOfflineActivity booking = booking(1);
        booking.findViewById(R.id.submitOrder).performClick();
        // With no project chosen, submitting only shows a toast and opens no confirm dialog.
        assertEquals("请选择测评楼盘", ShadowToast.getTextOfLatestToast());
        assertTrue(!booking.submitDialog.getDialog().isShowing());
    }

    @Test
    public void aWechatUserLeavesANameAndAnElevenDigitPhone() throws Exception {
        VisitHouseOfflineActivity booking = booking(2);
        fillIn(booking);
        booking.nameEdit.setText("李四");
        // The ten-digit number is refused with a toast; the eleven-digit one below is accepted and
        // becomes the order's mobile.
        booking.phoneEdit.setText("1380000001");
        booking.findViewById(R.id.submitOrder).performClick();
        assertEquals("请填完完整姓名与电话", ShadowToast.getTextOfLatestToast());
        booking.phoneEdit.setText("13800000012");
        booking.findViewById(R.id.submitOrder).performClick();
        assertTrue(booking.submitDialog.getDialog().isShowing());
        // For a WeChat user, the order carries the typed phone rather than the stored mobile.
        assertEquals("13800000012", booking.order.mobile);
    }
}
