/*
 * Radio-group listener that passes each newly checked button id straight to the result screen's
 * onRadioChecked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.RadioGroup;

class ResultTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final IntelligentChoiceRoomResult result;

    ResultTabCheckListener(IntelligentChoiceRoomResult result) {
        this.result = result;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        result.onRadioChecked(checkedId);
    }
}
