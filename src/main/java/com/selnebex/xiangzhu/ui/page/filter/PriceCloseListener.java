/*
 * Close button handler for the price panel; it hides the panel without saving any block selection.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class PriceCloseListener implements View.OnClickListener {
    final PriceFilterPanel panel;

    PriceCloseListener(PriceFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
