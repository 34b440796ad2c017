/*
 * Attached to online_consultation; every click is passed on to HouseDetailsPage.onButtonClick
 * together with the clicked view.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class OnlineConsultationClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    OnlineConsultationClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
