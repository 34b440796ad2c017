/*
 * Colors a tag label by its text. Each known category has its own tagLabel color, used for both
 * the text and a 3-pixel outline on the label's background. Any other text gets tagLabel_3, the
 * same color as "商业".
 */
package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

public class TagStyleUtils {
    public static void applyTagStyle(Context ctx, TextView tagText, String tagString) {
        // mutate() gives this view its own drawable state, so changing the stroke does not recolor
        // other views that share the same background resource. The background must be a
        // GradientDrawable or the cast throws ClassCastException, and tagString must not be null.
        GradientDrawable backstyle = (GradientDrawable) tagText.getBackground().mutate();
        if (tagString.equals("价格优势")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_0));
            // The stroke width is in pixels, not dp.
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_0));
        } else if (tagString.equals("交通")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_1));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_1));
        } else if (tagString.equals("教育")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_2));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_2));
        } else if (tagString.equals("商业")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_3));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_3));
        } else if (tagString.equals("自然环境")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_4));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_4));
        } else if (tagString.equals("产品特色")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_5));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_5));
        } else if (tagString.equals("内部配套")) {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_6));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_6));
        } else {
            tagText.setTextColor(ctx.getResources().getColor(R.color.tagLabel_3));
            backstyle.setStroke(3, ctx.getResources().getColor(R.color.tagLabel_3));
        }
    }
}
