/*
 * Drives VisitOrderSubmitter directly with one fixed order and records its listener callbacks in
 * answers as "booked" or "refused". With an expired token, the test waits for a refusal and checks
 * that the server holds no booking. With the active network removed and a real login token, the
 * toast and the refusal are asserted immediately, so both must happen inside submitOrder.
 */
package com.selnebex.xiangzhu.logic.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import backend.TestBackend;

/** The offline viewing's booking request (VisitHouseOfflineTest books from the screen): the ways it fails. */
@RunWith(RobolectricTestRunner.class)
public class VisitOrderSubmitterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    /** Books 滨江名邸 for the user signed in with the token. */
    private void submit(String token) {
        // The token is stored in preferences before the submitter is created and the order is
        // sent.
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
        submitter.submitOrder(order);
    }

    @Test
    public void anExpiredLoginIsRefused() throws Exception {
        submit("expired-token");
        // The expired-token answer may come later from another thread, hence the await.
        TestBackend.await(() -> !answers.isEmpty());
        // The list's string form proves exactly one callback, and that it was the refusal.
        assertEquals("[refused]", answers.toString());
        assertTrue(backend.server.bookings.isEmpty());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        // A null active network makes the connectivity service report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit(backend.server.login("13800000000"));
        assertEquals("网络错误,请检查网络!", ShadowToast.getTextOfLatestToast());
        assertEquals("[refused]", answers.toString());
    }
}
