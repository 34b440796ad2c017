/*
 * Menu item listener that flips PictureViewActivity's lock state, then refreshes the lock title so
 * it matches the new state, and consumes the click.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.MenuItem;

class PictureMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final PictureViewActivity activity;

    PictureMenuItemClickListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.toggleLock();
        activity.updateLockTitle();
        return true;
    }
}
