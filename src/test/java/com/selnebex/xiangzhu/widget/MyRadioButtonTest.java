package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnebex.xiangzhu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRadioButtonTest {

    @Test
    public void theTopDrawableIsSizedByDrawableSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drawableSize, "24px")
                .addAttribute(R.attr.drawableTop, "@drawable/text_ic_expand")
                .build();
        Drawable[] drawables = new MyRadioButton(activity, attrs).getCompoundDrawables();
        assertNull(drawables[0]);
        assertEquals(24, drawables[1].getBounds().width());
        assertEquals(24, drawables[1].getBounds().height());
        assertNull(drawables[2]);
        assertNull(drawables[3]);
    }
}
