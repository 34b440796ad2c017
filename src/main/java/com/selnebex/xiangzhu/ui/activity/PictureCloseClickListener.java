/*
 * Click listener that closes PictureViewActivity by finishing it, whatever view was clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class PictureCloseClickListener implements View.OnClickListener {
    final PictureViewActivity activity;

    PictureCloseClickListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
