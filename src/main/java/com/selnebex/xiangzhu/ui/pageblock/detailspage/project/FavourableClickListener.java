/*
 * Forwards every click, whatever the view, to onClick() on the held FavourableActivity_ instance.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;

class FavourableClickListener implements View.OnClickListener {

    final FavourableActivity_ activity;

    FavourableClickListener(FavourableActivity_ favourableActivity_) {
        activity = favourableActivity_;
    }

    @Override
    public void onClick(View v) {
        activity.onClick();
    }
}
