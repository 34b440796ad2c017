package com.selnebex.xiangzhu.data.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.bean.RecommendReportData;
import com.selnebex.xiangzhu.model.bean.RecommendReportResult;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class BrochureManagerTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theStaffReportCountsAndRanksTheRegistrationsOfTheirCode() throws Exception {
        backend.server.login("13800000001", "E01");
        backend.server.login("13800000002", "E02");
        backend.server.login("13800000003", "E02");
        backend.server.login("13800000004");
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, "user_recommend_no", "zhyqmE01");
        final List<RecommendReportData> reports = new ArrayList<>();
        BrochureManager manager = BrochureManager.getInstance(context);
        manager.setCallback(new ApiCallbackAdapter() {
            @Override
            public void success(Result result) {
                reports.add(GsonUtil.fromJson(result.getData().toString(), RecommendReportResult.class).data);
            }
        });
        manager.load();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !reports.isEmpty();
            }
        });
        RecommendReportData report = reports.get(0);
        assertEquals("1 1 2", report.totalRecNum + " " + report.dayRecNum + " " + report.oneselfSort);
        assertEquals("E02", report.sortList.get(0).recommend_no);
    }
}
