package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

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
 * two sign-ups, one of whom booked a viewing; staff member 2 brought in one.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommenderTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Before
    public void signUps() throws Exception {
        backend.server.clock = Clock.fixed(Instant.parse("2020-05-06T04:00:00Z"), ZoneId.of("Asia/Shanghai"));
        backend.server.login("13800000001");
        backend.server.login("13800000002", "1");
        JsonBuilder booking = new JsonBuilder();
        booking.putString("accessToken", backend.server.login("13800000003", "1"));
        booking.putString("jsonStr", "{\"houseId1\":\"3\",\"mobile\":\"13800000003\"}");
        NetworkUtils.post("https://203.0.113.10:8443/showings/orderjson", booking.getJson());
        backend.server.login("13800000004", "2");
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "user_mobile", "13800000001");
        PreferenceUtils.putString(app, "user_recommend_no", "zhyqm1");
    }

    @Test
    public void theReportCountsTheSignUpsAndDealsAndOpensTheBrochure() throws Exception {
        RecommendReportActivity report = report();
        assertEquals("138****0001", report.accountTextView.getText().toString());
        assertEquals("2", report.dayRegistrationsText.getText().toString());
        assertEquals("1", report.newVolumeText.getText().toString());
        assertEquals("50%", report.percentageText.getText().toString());
        assertEquals("1", report.rankingText.getText().toString());
        assertEquals("2", report.rankingItems.get(1).recommend_no);
        assertEquals("13800000002", report.rankingItems.get(1).mobile);

        report.myBuildingBookText.performClick();
        Intent brochure = shadowOf(report).getNextStartedActivity();
        assertEquals(BrochureWebActivity.class.getName(), brochure.getComponent().getClassName());
        assertEquals(backend.server.url() + "/brochure/page?empno=1", brochure.getStringExtra("url"));
    }

    @Test
    public void theRecordsFilterByDealAndDate() throws Exception {
        RecommendReportActivity report = report();
        report.rightInfo.performClick();
        final RecommendRecordActivity records = (RecommendRecordActivity) AppDriver.follow(report);
        TestBackend.await(() -> records.recordList2.size() == 2);
        assertEquals("5月6日", RecommendRecordActivity.formatMonthDay(records.recordList2.get(0).recommendTime));

        records.findViewById(R.id.turnoverTab).performClick();
        records.findViewById(R.id.turnoverTrue).performClick();
        TestBackend.await(() -> records.recordList2.size() == 1);
        assertEquals("13800000003", records.recordList2.get(0).account);

        // the wheels start at the first day they offer, 2016-01-01
        records.findViewById(R.id.rightInfoContainer).performClick();
        records.findViewById(R.id.datePickerConfirm).performClick();
        TestBackend.await(() -> records.emptyListView.getVisibility() == View.VISIBLE);
        assertEquals(0, records.recordList2.size());
    }

    @Test
    public void withoutAnInvitationCodeTheServerRefusesAndTheScreensSayTheNetworkFailed() throws Exception {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_recommend_no", "zhyqm");
        final RecommendReportActivity report = (RecommendReportActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), RecommendReportActivity_.class));
        TestBackend.await(() -> report.netErrorLayout.getVisibility() == View.VISIBLE);
        final RecommendRecordActivity records = (RecommendRecordActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), RecommendRecordActivity_.class));
        TestBackend.await(() -> records.netErrorPanel.getVisibility() == View.VISIBLE);
    }

    static RecommendReportActivity report() throws Exception {
        final RecommendReportActivity report = (RecommendReportActivity) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), RecommendReportActivity_.class));
        TestBackend.await(() -> report.staffBuildingBook != null && report.scrollView.getVisibility() == View.VISIBLE);
        return report;
    }
}
