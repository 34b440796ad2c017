/*
 * Stand-in for SwipeMenuItem of the com.baoyz swipemenulistview library (no registry serves it):
 * one action of a row's menu, with its title, look and width.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {
    String title;
    int background;
    int width;
    int titleSize = 14;
    int titleColor = Color.BLACK;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A colour or drawable resource. */
    public void setBackground(int resId) {
        this.background = resId;
    }

    public void setWidth(int px) {
        this.width = px;
    }

    /** In sp. */
    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }
}
