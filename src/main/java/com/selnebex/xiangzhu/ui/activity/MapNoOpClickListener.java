/*
 * Click listener whose onClick does nothing for any view; it holds the map screen but never reads
 * it.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class MapNoOpClickListener implements View.OnClickListener {
    final MapPageActivity activity;

    MapNoOpClickListener(MapPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
