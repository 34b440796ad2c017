/*
 * Back handler for the condition search screen, with two exits. If the screen was opened from the
 * map page, it starts HomePageActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
 * above an existing home instance. Otherwise it posts a ConditionSearchActivityReturnEvent on the
 * default EventBus and finishes.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;

import com.selnebex.xiangzhu.model.event.ConditionSearchActivityReturnEvent;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import de.greenrobot.event.EventBus;

class ConditionSearchBackListener implements BaseTitlePage.BackListener {
    final ConditionSearchActivity conditionSearchActivity;

    ConditionSearchBackListener(ConditionSearchActivity activity) {
        conditionSearchActivity = activity;
    }

    @Override
    public void onBack() {
        boolean fromMapFlag = conditionSearchActivity.fromMapPage;
        if (fromMapFlag) {
            Intent intent = new Intent(conditionSearchActivity, HomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            conditionSearchActivity.startActivity(intent);
        } else {
            // Unlike the editor-action event, this one leaves pageId and list at their defaults.
            ConditionSearchActivityReturnEvent event = new ConditionSearchActivityReturnEvent();
            EventBus.getDefault().post(event);
            conditionSearchActivity.finish();
        }
    }
}
