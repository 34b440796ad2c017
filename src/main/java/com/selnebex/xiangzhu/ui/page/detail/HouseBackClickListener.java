/*
 * Attached to ib_go_back; relays every click to HouseDetailsPage.onButtonClick, passing the
 * clicked view unchanged as its argument.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class HouseBackClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    HouseBackClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
