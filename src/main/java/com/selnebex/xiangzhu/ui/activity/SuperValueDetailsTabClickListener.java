/*
 * Any click on the tab scrolls the details list to adapter position 1, the same position the
 * tab-change listener selects.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class SuperValueDetailsTabClickListener implements View.OnClickListener {
    private final SuperValueDetailsActivity activity;

    SuperValueDetailsTabClickListener(SuperValueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.listView.setSelection(1);
    }
}
