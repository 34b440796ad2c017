/*
 * Forwards clicks on the dialog confirm button found in the page layout to the page's handleClick
 * dispatcher.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

    final UserSettingsPageImpl page;

    DialogConfirmClickListener(UserSettingsPageImpl page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.handleClick(view);
    }

}
