/*
 * Click listener that starts navigation in NearBySearchActivity through startNavigation, whatever
 * view was clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class NearBySearchClickListener implements View.OnClickListener {

    final NearBySearchActivity activity;

    NearBySearchClickListener(NearBySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startNavigation();


    }
}
