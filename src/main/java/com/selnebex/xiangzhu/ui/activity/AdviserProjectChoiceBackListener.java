/*
 * Handles the back action of the project choice screen's title bar by setting result code 0, the
 * value of Activity.RESULT_CANCELED, with an empty Intent and finishing, so no selection is
 * returned.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;

import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

class AdviserProjectChoiceBackListener implements BaseTitlePage.BackListener {
    private final AdviserProjectChoiceActivity activity;

    AdviserProjectChoiceBackListener(AdviserProjectChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        Intent data = new Intent();
        activity.setResult(0, data);
        activity.finish();
    }
}
