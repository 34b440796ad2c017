package com.selnebex.xiangzhu.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the wish field scroll its own text: while a finger is on it, the scrolling parents do not
 * take the gesture. The touch itself still goes on to the field.
 */
class DesiredTouchListener implements View.OnTouchListener {
    final IntelligentChoiceRoomConcern concern;

    DesiredTouchListener(IntelligentChoiceRoomConcern concern) {
        this.concern = concern;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean released = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        concern.desiredOption.getParent().requestDisallowInterceptTouchEvent(!released);
        return false;
    }
}
