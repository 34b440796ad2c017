/*
 * Title-bar back listener for the questionnaire screen. It returns to HomePageActivity with
 * CLEAR_TOP, which finishes the activities above an existing home instead of stepping back one
 * screen.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;

import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

class QuestionnaireHomeCallback implements BaseTitlePage.BackListener {

    final IntelligentChoiceRoomQuestionnaire questionnaire;

    QuestionnaireHomeCallback(IntelligentChoiceRoomQuestionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

    @Override
    public void onBack() {
        Intent intent = new Intent(questionnaire, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        questionnaire.startActivity(intent);
    }
}
