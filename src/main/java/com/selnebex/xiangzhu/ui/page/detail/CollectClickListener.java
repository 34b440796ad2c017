/*
 * Set on collectButton by HouseDetailsPage; each click is handed to the page's onButtonClick
 * together with the clicked view.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class CollectClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    CollectClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
