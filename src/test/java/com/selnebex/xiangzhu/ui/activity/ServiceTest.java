/*
 * Tests the service hub that the home screen's service tab starts. service checks that tab and
 * returns the hub; the tests click its entries and read the next started activity. The adviser
 * entry sends the user to settings until a login token is stored under token_key; after that, the
 * adviser and viewing entries open their own screens. Checking the my tab starts the user centre
 * and finishes the hub.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** The service hub of the home screen's bottom tabs, and its finance page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theServiceTabOpensTheHubAndItsFinancePage() throws Exception {
        Activity service = service();
        // The finance entry opens a page with its title set and an icon drawable loaded.
        service.findViewById(R.id.rl_twe).performClick();
        ServiceFinanceActivity finance = (ServiceFinanceActivity) AppDriver.follow(service);
        assertEquals("想住金融", ScreenText.text(finance, R.id.middle_info));
        assertNotNull(finance.icon.getDrawable());
    }

    @Test
    public void theAdviserAndTheViewingAskForALoginFirstAndMyTabLeavesTheHub() throws Exception {
        Activity service = service();
        // With no token in preferences, the adviser entry starts the settings screen instead.
        service.findViewById(R.id.rl_one).performClick();
        assertEquals(UserSettingActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        // The backend's login returns a token. Stored under token_key, it lets the same entry open
        // the adviser home.
        PreferenceUtils.putString(service, "token_key", backend.server.login("13800000001"));
        service.findViewById(R.id.rl_one).performClick();
        assertEquals(AdviserHomePageActivity_.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        service.findViewById(R.id.rl_three).performClick();
        assertEquals(VisitHouseOfflineActivity_.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) service.findViewById(R.id.content_rb_my)).setChecked(true);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isFinishing());
    }

    static ServiceActivity service() throws Exception {
        // Checking the service radio button is enough to start the hub, which follow then returns.
        Activity home = AppDriver.home();
        ((RadioButton) home.findViewById(R.id.content_rb_serve)).setChecked(true);
        return (ServiceActivity) AppDriver.follow(home);
    }
}
