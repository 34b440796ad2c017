package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

/**
 * Hands the list to the activity's own onConcernsLoaded when run. The reference is kept, not copied.
 */
class ConcernListUpdateRunnable implements Runnable {

    final IntelligentChoiceRoomConcern_ concern;
    final ArrayList items;

    ConcernListUpdateRunnable(IntelligentChoiceRoomConcern_ concern, ArrayList items) {
        this.concern = concern;
        this.items = items;
    }

    @Override
    public void run() {
        concern.superOnConcernsLoaded(items);
    }
}
