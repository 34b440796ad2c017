/*
 * Attached to ib_Share; forwards each click to HouseDetailsPage.onButtonClick, passing along the
 * view that was clicked.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class HouseShareClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    HouseShareClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
