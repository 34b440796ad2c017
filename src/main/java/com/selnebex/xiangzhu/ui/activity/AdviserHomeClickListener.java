/*
 * Click listener tied to one AdviserHomePageActivity; any click, whatever the view, dismisses that
 * activity's submitDialog field.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class AdviserHomeClickListener implements View.OnClickListener {
    final AdviserHomePageActivity activity;

    AdviserHomeClickListener(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the submit dialog.
        activity.submitDialog.dismiss();
    }
}
