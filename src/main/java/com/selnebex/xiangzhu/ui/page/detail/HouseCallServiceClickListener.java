/*
 * Relays clicks on the call_service view to HouseDetailsPage.onButtonClick with the clicked view,
 * keeping only a final page reference.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class HouseCallServiceClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    HouseCallServiceClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
