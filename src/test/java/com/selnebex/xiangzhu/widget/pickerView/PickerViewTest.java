/*
 * Checks that a released drag on PickerView settles on the nearest item and reports that item's
 * index. The wheel holds the seven values 1 to 7 without wrapping. It starts on index 3, is
 * attached to an activity and drawn so itemHeight is set, and is then dragged and snapped. The
 * test advances the main looper until the listener fires.
 */
package com.selnebex.xiangzhu.widget.pickerView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.selnebex.xiangzhu.widget.WheelView.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerViewTest {

    private static void draw(PickerView view) {
        view.draw(new Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theCentredItemIsSelectedAndReportedAfterTheWheelSettles() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PickerView view = new PickerView(activity);
        view.setCyclic(false);
        view.setAdapter(new NumericWheelAdapter(activity, 1, 7, "%d年"));
        view.setCurrentItem(3);
        activity.setContentView(view);
        // This runs the main-looper work queued by attaching the view, before the first draw.
        shadowOf(Looper.getMainLooper()).idle();
        draw(view);
        assertEquals(3, view.getCurrentItem());

        // -1 marks that nothing has been reported yet and ends the wait below once replaced.
        final int[] reported = {-1};
        view.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                reported[0] = index;
            }
        });
        // a drag released 1.8 items on snaps to the nearer item, 2 on
        view.scrollOffset = (int) (view.itemHeight * 1.8f);
        view.snapToItem(PickerView.ScrollState.DAGGLE);
        // This allows at most 300 rounds. Each round sleeps 10 ms of real time, advances the
        // looper clock by 50 ms and redraws. It stops as soon as the listener has reported.
        for (int i = 0; i < 300 && reported[0] == -1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw(view);
        }
        // Index 3 plus the 2 items of the snapped drag gives 5. This is still inside 0 to 6, so no
        // wrap is involved.
        assertEquals(5, reported[0]);
    }
}
