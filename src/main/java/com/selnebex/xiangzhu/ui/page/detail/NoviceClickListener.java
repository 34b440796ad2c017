/*
 * Relays clicks on rl_novice to HouseDetailsPage.onButtonClick with the clicked view, storing
 * nothing but the page.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class NoviceClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    NoviceClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
