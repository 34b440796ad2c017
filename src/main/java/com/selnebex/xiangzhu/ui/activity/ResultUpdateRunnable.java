/*
 * Runnable that captures a start index, an end index and a project list. When run, it passes all
 * three unchanged to the result screen through callSuperShowProjects, so the display can happen
 * later.
 */
package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

class ResultUpdateRunnable implements Runnable {

    final IntelligentChoiceRoomResult_ concern;

    final int start;
    final int end;
    final ArrayList items;

    ResultUpdateRunnable(IntelligentChoiceRoomResult_ concern, int start, int end, ArrayList items) {
        this.concern = concern;
        this.start = start;
        this.end = end;
        this.items = items;
    }

    @Override
    public void run() {
        IntelligentChoiceRoomResult_.callSuperShowProjects(concern, start, end, items);
    }
}
