/*
 * Sends back-button clicks to the page's handleClick, whose ib_go_back branch finishes the hosting
 * DetailedInformationActivity.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.view.View;

class SchoolBackClickListener implements View.OnClickListener {
    final SchoolDetailPageBuilder owner;

    SchoolBackClickListener(SchoolDetailPageBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleClick(view);
    }
}
