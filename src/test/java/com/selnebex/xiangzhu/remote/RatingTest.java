/*
 * Covers the two failure paths of RatingSubmitter: an empty property id list sent to a running
 * backend, and a single id sent after the backend is stopped. submit builds the conditions for
 * user 5 over channel APP, then blocks until the listener adds one answer, so the two calls run
 * one after the other and their answers land in order.
 */
package com.selnebex.xiangzhu.remote;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.model.bean.RatingRequestConditions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Shared by both submit calls; each adds one entry.
     */
    private final List<String> answers = new ArrayList<>();

    /** Submits user 5's rating of the projects, and waits for the answer. */
    private void submit(String propertyIds) throws Exception {
        RatingSubmitter submitter = RatingSubmitter.create(RuntimeEnvironment.getApplication());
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
        RatingRequestConditions conditions = new RatingRequestConditions();
        conditions.channel = "APP";
        conditions.userId = "5";
        conditions.propertyIds = propertyIds;
        // Size before the call, so the wait ends on this call's answer and not an earlier one.
        final int before = answers.size();
        submitter.submitRating(conditions);
        TestBackend.await(() -> answers.size() > before);
    }

    /** AdviserEvaluationTest submits and checks a rating from its screen; here the two ways it fails. */
    @Test
    public void refusedOrIncompleteSubmissionsFail() throws Exception {
        submit("");
        // Stopping the backend makes the second, non-empty submission fail too.
        backend.stop();
        submit("1");
        assertEquals("[failed, failed]", answers.toString());
    }
}
