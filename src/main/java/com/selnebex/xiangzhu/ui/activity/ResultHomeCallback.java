/*
 * Title-bar back listener for the result screen. It returns to HomePageActivity with CLEAR_TOP,
 * which finishes the activities above an existing home.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;

import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

class ResultHomeCallback implements BaseTitlePage.BackListener {

    final IntelligentChoiceRoomResult result;

    ResultHomeCallback(IntelligentChoiceRoomResult result) {
        this.result = result;
    }

    @Override
    public void onBack() {
        Intent intent = new Intent(result, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.startActivity(intent);
    }
}
