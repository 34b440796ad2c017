/*
 * Hands clicks on rl_comparison to HouseDetailsPage.onButtonClick with the clicked view, holding
 * no state beyond the page reference.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class ComparisonClickListener
    implements android.view.View.OnClickListener
{

    final HouseDetailsPage page;

    ComparisonClickListener(HouseDetailsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.onButtonClick(view);
    }
}
