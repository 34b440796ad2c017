package com.selnebex.xiangzhu.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CollectLoaderTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    private void load(String token) throws Exception {
        ShippedData.await();
        PreferenceUtils.putString(context, "token_key", token);
        CollectLoader loader = CollectLoader.create(context);
        loader.setListener(new CollectLoader.CollectListener() {
            @Override
            public void onSuccess(ArrayList<ProjectBrief> briefs) {
                TreeSet<String> names = new TreeSet<>();
                for (ProjectBrief brief : briefs) names.add(brief.Name);
                answers.add(names.toString());
            }

            @Override
            public void onFailure() {
                answers.add("failed");
            }
        });
        loader.loadCollects();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
    }

    @Test
    public void listsTheProjectsTheUserCollected() throws Exception {
        String token = backend.server.login("13800000000");
        for (long id : new long[]{3, 1, 3}) {
            JsonBuilder collect = new JsonBuilder();
            collect.putLong("propertyId", id);
            collect.putString("accessToken", token);
            NetworkUtils.get("https://203.0.113.10:8443/collect/add", collect.getJson());
        }
        load(token);
        assertEquals("[[东郊印象, 光华里]]", answers.toString());
    }

    @Test
    public void anExpiredTokenSignsTheUserOut() throws Exception {
        String token = backend.server.login("13800000000");
        backend.server.login("13800000000");
        load(token);
        assertEquals("[failed]", answers.toString());
        assertNull(PreferenceUtils.getString(context, "token_key"));
    }
}
