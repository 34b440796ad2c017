/*
 * Passes the checked radio id from the group unchanged to the activity's onRadioChecked, which
 * decides what each tab selects.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.RadioGroup;

class TrafficRoomRadioListener implements RadioGroup.OnCheckedChangeListener {
    final TrafficRoomProjectListActivity activity;

    TrafficRoomRadioListener(TrafficRoomProjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.activity.onRadioChecked(i);
    }
}
