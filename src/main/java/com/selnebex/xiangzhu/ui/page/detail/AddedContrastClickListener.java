/*
 * Forwards clicks on the rl_added_contrast view to HouseDetailsPage.onButtonClick, passing the
 * clicked view along so the page receives it.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class AddedContrastClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    AddedContrastClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
