/*
 * Routes clicks on the complete button to UserDatumView.onClick, which validates and submits the
 * profile form.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final UserDatumPage view;

    SubmitClickListener(UserDatumPage view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.onClick();
    }
}
