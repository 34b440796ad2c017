package com.selnebex.xiangzhu.View.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the property picked in the open menu once the menu has slid back in; the slide-in is
 * reused, so the listener takes itself off.
 */
class PendingSelectListener extends AnimatorListenerAdapter {
    final MyConcernActivity activity;
    final String id;
    final String propertyId;

    PendingSelectListener(MyConcernActivity activity, String id, String propertyId) {
        this.activity = activity;
        this.id = id;
        this.propertyId = propertyId;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        activity.pendingExpand = false;
        activity.selectProperty(id, propertyId);
    }
}
