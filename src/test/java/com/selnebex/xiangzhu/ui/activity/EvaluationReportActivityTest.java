package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.RatingRequestConditions;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class EvaluationReportActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    private static List<String> names(List<ProjectBrief> projects) {
        List<String> names = new ArrayList<>();
        for (ProjectBrief project : projects) names.add(project.Name);
        return names;
    }

    @Test
    public void theReportShowsTheRatedAndRecommendedProjectsAndIsThenRead() throws Exception {
        ShippedData.await();
        RatingRequestConditions rating = new RatingRequestConditions();
        rating.userId = "5";
        rating.propertyIds = "1,2";
        NetworkUtils.post("https://203.0.113.10:8443/server/rating/userSubmitRating", rating.getJsonObject());

        Application context = RuntimeEnvironment.getApplication();
        final EvaluationReportActivity report = Robolectric.buildActivity(EvaluationReportActivity_.class,
                new Intent(context, EvaluationReportActivity_.class).putExtra("userId", "1")).setup().get();
        // once read, the adviser page has no report waiting for the user
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return report.propertyProjects != null && report.recommendedProjects != null && waitingRating() == 0;
            }
        });
        assertEquals("[东郊印象, 东站时代]", names(report.propertyProjects).toString());
        List<String> recommended = names(report.recommendedProjects);
        assertEquals(false, recommended.isEmpty() || recommended.contains("东郊印象") || recommended.contains("东站时代"));
    }

    private static int waitingRating() throws Exception {
        JsonBuilder check = new JsonBuilder();
        check.putString("userId", "5");
        String answer = NetworkUtils.post("https://203.0.113.10:8443/server/rating/userCheckRating", check.getJson());
        return new JSONObject(answer).getJSONObject("data").getInt("type");
    }
}
