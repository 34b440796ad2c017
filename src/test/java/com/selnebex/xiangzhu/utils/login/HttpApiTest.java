/*
 * Checks HttpApi.submitJson against the TestBackend. submit records "taken" on success, or the
 * failure's data on failure, into answers, then waits for a new entry.
 */
package com.selnebex.xiangzhu.utils.login;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<String> answers = new ArrayList<>();

    private void submit(JSONObject body) throws Exception {
        HttpApi.submitJson(body, new ApiCallbackAdapter() {
            @Override
            public void success(Result result) {
                answers.add("taken");
            }

            @Override
            public void failed(Result error) {
                answers.add(String.valueOf(error.getData()));
            }
        });
        // The count is read after submitJson returns, and the wait ends at the next answer.
        final int before = answers.size();
        TestBackend.await(() -> answers.size() > before);
    }

    /** What the JSON endpoint doesn't take fails with the server's message. */
    @Test
    public void refusedJsonFailsWithTheServersMessage() throws Exception {
        submit(new JSONObject().put("something", "else"));
        // The endpoint's refusal message arrives as the error data, so the single answer prints as
        // a bracketed list.
        assertEquals("[不认识的请求]", answers.toString());
    }
}
