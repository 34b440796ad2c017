/*
 * Click listener that forwards any click on its view to the questionnaire screen's onNextClick;
 * the clicked view plays no part.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class QuestionnaireClickListener implements View.OnClickListener {
    final IntelligentChoiceRoomQuestionnaire_ questionnaire;

    QuestionnaireClickListener(IntelligentChoiceRoomQuestionnaire_ questionnaire) {
        this.questionnaire = questionnaire;
    }

    @Override
    public void onClick(View view) {
        questionnaire.onNextClick();
    }
}
