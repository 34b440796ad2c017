/*
 * Tests the recommendation report and its records against a backend whose clock is fixed, with
 * sign-ups registered under staff numbers before each test. The app reads the signed-in mobile and
 * the invitation code from preferences. report starts the report from its intent and waits until
 * both the brochure data and the content are there. The records screen is followed from the
 * report's right button. One test shows the server refusing a code without its staff number until
 * a refresh sends a valid one.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

import backend.TestBackend;

/**
 * A staff member's recommendations: the report with the brochure, and the records (screens that
 * nothing in the program starts, so the report opens from its intent). Staff member 1 brought in
 * two sign-ups, staff member 2 one; the backend hears of no deal.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommenderTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Before
    public void signUps() throws Exception {
        // a day the records' date wheels offer (2016 to 2021)
        backend.server.clock = Clock.fixed(Instant.parse("2020-05-06T12:00:00Z"), ZoneId.systemDefault());
        // Each login registers a new mobile under the staff number given second. All three fall on
        // the fixed day, so they count as today's sign-ups.
        backend.server.login("13800000002", "1");
        backend.server.login("13800000003", "1");
        backend.server.login("13800000004", "2");
        Context app = RuntimeEnvironment.getApplication();
        // The report reads the signed-in mobile and the invitation code from these preferences;
        // zhyqm1 is staff member 1's code.
        PreferenceUtils.putString(app, "user_mobile", "13800000001");
        PreferenceUtils.putString(app, "user_recommend_no", "zhyqm1");
    }

    @Test
    public void theReportCountsTheSignUpsAndOpensTheBrochure() throws Exception {
        RecommendReportActivity report = report();
        // The mobile is masked in its middle and the staff number shows in brackets. Staff 1's two
        // sign-ups count for today and rank first, while ranking row 1 is staff 2.
        assertEquals("138****0001", report.accountTextView.getText().toString());
        assertEquals("(1)", report.invitationCodeText.getText().toString());
        assertEquals("2", report.dayRegistrationsText.getText().toString());
        assertEquals("1", report.rankingText.getText().toString());
        assertEquals("2", report.rankingItems.get(1).recommend_no);

        // The brochure opens in a web screen whose URL carries the staff number as empno.
        report.myBuildingBookText.performClick();
        Intent brochure = shadowOf(report).getNextStartedActivity();
        assertEquals(BrochureWebActivity.class.getName(), brochure.getComponent().getClassName());
        assertEquals(backend.server.url() + "/brochure/book?empno=1", brochure.getStringExtra("url"));
    }

    @Test
    public void theRecordsListTheSignUpsAndFilterThemByDealAndDate() throws Exception {
        RecommendReportActivity report = report();
        report.rightInfo.performClick();
        final RecommendRecordActivity records = (RecommendRecordActivity) AppDriver.follow(report);
        // Both sign-ups load, and the first is dated on the fixed clock's day, 5月6日.
        TestBackend.await(() -> records.recordList2.size() == 2);
        assertEquals("5月6日", RecommendRecordActivity.formatMonthDay(records.recordList2.get(0).recommendTime));

        // With no deal on the backend, the deal filter empties the list, and the all filter brings
        // both records back.
        records.findViewById(R.id.turnoverTab).performClick();
        records.findViewById(R.id.turnoverTrue).performClick();
        TestBackend.await(() -> records.emptyListView.getVisibility() == View.VISIBLE);
        records.findViewById(R.id.turnoverTab).performClick();
        records.findViewById(R.id.turnoverAll).performClick();
        TestBackend.await(() -> records.recordList2.size() == 2);

        // the wheels start at the first day they offer, 2016-01-01
        records.findViewById(R.id.rightInfoContainer).performClick();
        // Confirming the wheels' default date asks for 2016-01-01, which has no records.
        records.findViewById(R.id.datePickerConfirm).performClick();
        TestBackend.await(() -> records.emptyListView.getVisibility() == View.VISIBLE);
        assertEquals(0, records.recordList2.size());
    }

    @Test
    public void withoutAnInvitationCodeTheServerRefusesTheReportUntilARetryHasOne() throws Exception {
        // Without a staff number in the code the server refuses, and the network-error layout
        // shows.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_recommend_no", "zhyqm");
        final RecommendReportActivity report = (RecommendReportActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), RecommendReportActivity_.class));
        TestBackend.await(() -> report.netErrorLayout.getVisibility() == View.VISIBLE);
        // With the code corrected, the refresh button reloads the report, and the total counts
        // both sign-ups.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_recommend_no", "zhyqm1");
        report.findViewById(R.id.netRefresh).performClick();
        TestBackend.await(() -> report.scrollView.getVisibility() == View.VISIBLE);
        assertEquals("2", report.totalRegistrationsText.getText().toString());
    }

    static RecommendReportActivity report() throws Exception {
        final RecommendReportActivity report = (RecommendReportActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), RecommendReportActivity_.class));
        // The report is returned only once the brochure data is set and the content view shows.
        TestBackend.await(() -> report.staffBuildingBook != null && report.scrollView.getVisibility() == View.VISIBLE);
        return report;
    }
}
