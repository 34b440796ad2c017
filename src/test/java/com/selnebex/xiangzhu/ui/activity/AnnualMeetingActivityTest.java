/*
 * Starts the annual meeting page through AppDriver and checks two things. Its picture must hold a
 * loaded bitmap laid out to the full screen width. Its make button must open the user settings
 * page titled with the suggestion label and then close the meeting page.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnnualMeetingActivityTest {
    @Test
    public void thePageShowsItsPicturesAndOpensTheSuggestionPage() throws Exception {
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AnnualMeetingActivity_.class));
        ImageView picture = (ImageView) page.findViewById(R.id.iv_one);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        // A picture narrower than widthPixels would mean it is not stretched across the display.
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, picture.getWidth());

        page.findViewById(R.id.bt_make).performClick();
        Intent suggest = shadowOf(page).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), suggest.getComponent().getClassName());
        assertEquals(page.getString(R.string.user_item_suggest), suggest.getStringExtra("Title"));
        // The page finishes itself after starting the settings page, so going back does not return
        // to it.
        assertTrue(page.isFinishing());
    }
}
