package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

/**
 * Forwards share clicks to page.onButtonClick with the clicked view.
 */
class ShareClickListener3
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    ShareClickListener3(HouseDetailsPage managedview) {
        page = managedview;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
