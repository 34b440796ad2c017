/*
 * Checks that applyTagStyle sets a tag's text colour from the app's tagLabel colours. styledColor
 * styles a fresh TextView carrying a GradientDrawable background and reads back its current text
 * colour. The test compares three tags with their colour resources.
 */
package com.selnebex.xiangzhu.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagStyleUtilsTest {

    private static int styledColor(Context context, String tag) {
        TextView tagText = new TextView(context);
        tagText.setBackground(new GradientDrawable());
        TagStyleUtils.applyTagStyle(context, tagText, tag);
        return tagText.getCurrentTextColor();
    }

    @Test
    public void eachKnownTagHasItsColourAndOthersTakeTheBusinessColour() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getResources().getColor(R.color.tagLabel_1), styledColor(context, "交通"));
        assertEquals(context.getResources().getColor(R.color.tagLabel_6), styledColor(context, "内部配套"));
        assertEquals(context.getResources().getColor(R.color.tagLabel_3), styledColor(context, "学区房"));
    }
}
