/*
 * Each public method picks the colour for its kind of marker and passes its text lines to label,
 * which builds a centred white-on-colour TextView. The bitmap methods then hand that view to draw,
 * which sizes it to its text and paints it into a bitmap for the map. The view methods return the
 * label unrendered, and getPoiMarkerView alone shows an image resource instead of text.
 */
package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Makes the map's markers and info windows: a plain label of the given lines, in a colour for
 * each kind of marker, as a view or drawn into a bitmap.
 */
public class MarkerUtil {
    /**
     * Each colour is an ARGB int with alpha FF, so the label backgrounds are fully opaque.
     */
    private static final int AREA = 0xFF1E88E5, PLATE = 0xFF43A047, COUNTY = 0xFF8E24AA,
            SCHOOL = 0xFFF4511E, SCHOOL_NO_PROJECT = 0xFF9E9E9E, EDUCATION_PROJECT = 0xFF00897B,
            PROJECT = 0xFFE53935, TRAFFIC_PROJECT = 0xFFFB8C00, LOCATION = 0xFF3949AB, INFO = 0xFF424242;

    public static Bitmap createConditionPositionMarker(Context context, String name, String count) {
        return draw(label(context, AREA, name, count));
    }

    public static Bitmap createConditionPlateMarker(Context context, String name, String count) {
        return draw(label(context, PLATE, name, count));
    }

    public static Bitmap createEducationCountyMarker(Context context, String name, String count) {
        return draw(label(context, COUNTY, name, count));
    }

    public static Bitmap createEducationProjectMarker(Context context, String name, String distance) {
        return draw(label(context, EDUCATION_PROJECT, name, distance));
    }

    public static Bitmap createSchoolMarker(Context context, String name) {
        return draw(label(context, SCHOOL, name));
    }

    public static Bitmap createSchoolNoProjectMarker(Context context, String name) {
        return draw(label(context, SCHOOL_NO_PROJECT, name));
    }

    public static Bitmap createTrafficProjectMarker(Context context, String name, String time) {
        return draw(label(context, TRAFFIC_PROJECT, name, time));
    }

    public static View getProjectMarkerView(Context context, String name) {
        return label(context, PROJECT, name);
    }

    public static View getLocationMarkerView(Context context) {
        // The location marker is a one-character label with no caption.
        return label(context, LOCATION, "●");
    }

    public static View getPoiMarkerView(Context context, int drawableRes) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        return view;
    }

    public static View getPoiInfoWindowView(Context context, String name, String distance) {
        return label(context, INFO, name, distance);
    }

    private static TextView label(Context context, int colour, String... lines) {
        TextView view = new TextView(context);
        // The lines become rows of one label, for example the name above its count or distance.
        view.setText(TextUtils.join("\n", lines));
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        // Converts 4 dp to pixels, truncating: density 1.5 gives 6 px top and bottom and 12 px at
        // the sides.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        return view;
    }

    private static Bitmap draw(View view) {
        // An unspecified spec lets the view, which has no parent, take the natural size of its
        // text.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // The view must be laid out before draw, or it paints at zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap throws on a zero width or height, so an empty view still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
