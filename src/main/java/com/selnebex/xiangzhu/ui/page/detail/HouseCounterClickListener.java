/*
 * Attached to rl_counter; each click goes straight to HouseDetailsPage.onButtonClick with the
 * clicked view as its only argument.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class HouseCounterClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    HouseCounterClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
