/*
 * Title-bar back handler for the requirement screen: it sets RESULT_CANCELED with an empty intent
 * and finishes, so the calling activity receives a cancel result.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

class AdviserRequirementCancelListener implements BaseTitlePage.BackListener {
    final AdviserRequirement requirementActivity;

    AdviserRequirementCancelListener(AdviserRequirement activity) {
        requirementActivity = activity;
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        requirementActivity.setResult(Activity.RESULT_CANCELED, intent);
        requirementActivity.finish();
    }
}
