package com.selnebex.xiangzhu.logic.visit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.bean.VisitHouseOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class VisitOrderSubmitterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<String> answers = new ArrayList<>();

    private void submit(String token) throws Exception {
        PreferenceUtils.putString(context, "token_key", token);
        VisitHouseOrder order = new VisitHouseOrder();
        order.houseId1 = "3";
        order.houseName1 = "滨江名邸";
        order.mobile = "13800000000";
        VisitOrderSubmitter submitter = VisitOrderSubmitter.create(context);
        submitter.setListener(new VisitOrderSubmitter.OrderListener() {
            @Override
            public void onOrderSuccess() {
                answers.add("booked");
            }

            @Override
            public void onOrderFailure() {
                answers.add("refused");
            }
        });
        final int before = answers.size();
        submitter.submitOrder(order);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() > before;
            }
        });
    }

    @Test
    public void booksForASignedInUserOnly() throws Exception {
        submit(backend.server.login("13800000000"));
        submit("expired-token");
        assertEquals("[booked, refused]", answers.toString());
        assertEquals(1, backend.server.bookings.size());
        assertEquals("滨江名邸", backend.server.bookings.get(0).get("houseName1"));
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        VisitOrderSubmitter submitter = VisitOrderSubmitter.create(context);
        submitter.setListener(new VisitOrderSubmitter.OrderListener() {
            @Override
            public void onOrderSuccess() {
            }

            @Override
            public void onOrderFailure() {
            }
        });
        submitter.submitOrder(new VisitHouseOrder());
        assertEquals("网络错误,请检查网络!", ShadowToast.getTextOfLatestToast());
    }
}
