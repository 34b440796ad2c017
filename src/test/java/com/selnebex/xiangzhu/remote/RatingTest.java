package com.selnebex.xiangzhu.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selnebex.xiangzhu.model.bean.RatingRequestConditions;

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
public class RatingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<String> answers = new ArrayList<>();

    private RatingSubmitter submitter() {
        RatingSubmitter submitter = RatingSubmitter.create(context);
        submitter.setListener(new RatingSubmitter.SubmitListener() {
            @Override
            public void onSuccess(String data, String serverTime) {
                answers.add("submitted: " + data);
            }

            @Override
            public void onFailure() {
                answers.add("failed");
            }
        });
        return submitter;
    }

    private RatingRequestConditions rating(String userId, String propertyIds) {
        RatingRequestConditions conditions = new RatingRequestConditions();
        conditions.channel = "APP";
        conditions.userId = userId;
        conditions.propertyIds = propertyIds;
        return conditions;
    }

    private void awaitAnswers(final int count) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == count;
            }
        });
    }

    @Test
    public void aSubmittedRatingIsReportedReady() throws Exception {
        submitter().submitRating(rating("5", "1,2"));
        awaitAnswers(1);
        assertTrue(answers.get(0), answers.get(0).startsWith("submitted: "));

        RatingChecker checker = RatingChecker.create(context);
        checker.setListener(new RatingChecker.RatingCheckListener() {
            @Override
            public void onSuccess(String ratingId, int type) {
                answers.add("rating " + ratingId + " type " + type);
            }

            @Override
            public void onFailure() {
                answers.add("failed");
            }
        });
        checker.checkRating("5");
        awaitAnswers(2);
        assertEquals("rating 1 type 2", answers.get(1));
    }

    @Test
    public void refusedOrIncompleteSubmissionsFail() throws Exception {
        submitter().submitRating(rating("5", ""));
        awaitAnswers(1);
        backend.stop();
        submitter().submitRating(rating("5", "1"));
        awaitAnswers(2);
        assertEquals("[failed, failed]", answers.toString());
    }
}
