package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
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

    /** The report on user 5's rating of 东郊印象 and 东站时代. */
    private EvaluationReportActivity openReport() throws Exception {
        ShippedData.await();
        RatingRequestConditions rating = new RatingRequestConditions();
        rating.userId = "5";
        rating.propertyIds = "1,2";
        NetworkUtils.post("https://203.0.113.10:8443/server/rating/userSubmitRating", rating.getJsonObject());
        Application context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(EvaluationReportActivity_.class,
                new Intent(context, EvaluationReportActivity_.class).putExtra("userId", "1")).setup().get();
    }

    @Test
    public void theReportShowsTheRatedAndRecommendedProjectsAndIsThenRead() throws Exception {
        final EvaluationReportActivity report = openReport();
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

    @Test
    public void contactingAnAdviserOpensAChatWithTheOneAllotted() throws Exception {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token_key", backend.server.login("13800000000"));
        final EvaluationReportActivity report = openReport();
        report.findViewById(R.id.rl_relation).performClick();
        final List<Intent> chats = new ArrayList<>();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started = shadowOf(report).getNextStartedActivity();
                if (started != null && started.getComponent().getClassName().equals(ChatActivity.class.getName())) {
                    chats.add(started);
                }
                return !chats.isEmpty();
            }
        });
        assertEquals("adviser_1", chats.get(0).getStringExtra("userId"));
    }

    private static int waitingRating() throws Exception {
        JsonBuilder check = new JsonBuilder();
        check.putString("userId", "5");
        String answer = NetworkUtils.post("https://203.0.113.10:8443/server/rating/userCheckRating", check.getJson());
        return new JSONObject(answer).getJSONObject("data").getInt("type");
    }
}
