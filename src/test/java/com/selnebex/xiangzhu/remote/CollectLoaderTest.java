/*
 * Checks that loading favourites with a token the backend has since replaced fails and signs the
 * user out. The test stores the token from one login, logs the same number in again, then calls
 * loadCollects and waits for the listener. It expects one failed answer and the token key removed
 * from preferences.
 */
package com.selnebex.xiangzhu.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/** The favourites of the adviser's project choice (AdviserEvaluationTest lists them): an expired login. */
@RunWith(RobolectricTestRunner.class)
public class CollectLoaderTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void anExpiredTokenSignsTheUserOut() throws Exception {
        ShippedData.await();
        Context context = RuntimeEnvironment.getApplication();
        // The first login's token is the one the loader will send.
        PreferenceUtils.putString(context, "token_key", backend.server.login("13800000000"));
        // A second login for the same number, whose token is not stored; the test expects it to
        // expire the first.
        backend.server.login("13800000000");
        final List<String> answers = new ArrayList<>();
        CollectLoader loader = CollectLoader.create(context);
        loader.setListener(new CollectLoader.CollectListener() {
            @Override
            public void onSuccess(ArrayList<ProjectBrief> briefs) {
                answers.add("loaded");
            }

            @Override
            public void onFailure() {
                answers.add("failed");
            }
        });
        loader.loadCollects();
        // Waits for either callback; the list holds whichever came.
        TestBackend.await(() -> !answers.isEmpty());
        assertEquals("[failed]", answers.toString());
        assertNull(PreferenceUtils.getString(context, "token_key"));
    }
}
