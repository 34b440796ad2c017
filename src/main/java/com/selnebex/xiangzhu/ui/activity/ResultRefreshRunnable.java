/*
 * Runnable that hands a list to the result screen's showRecommended through the static
 * callSuperShowRecommended when run; it keeps the reference it was given.
 */
package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

class ResultRefreshRunnable implements Runnable {

    final IntelligentChoiceRoomResult_ result;
    final ArrayList list;

    ResultRefreshRunnable(IntelligentChoiceRoomResult_ result, ArrayList list) {
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        IntelligentChoiceRoomResult_.callSuperShowRecommended(result, list);
    }
}
