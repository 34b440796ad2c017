/*
 * Runnable that carries a boolean into the questionnaire's next-button update via
 * callSuperUpdateNextButton, so the update can run later with the value captured at construction.
 */
package com.selnebex.xiangzhu.ui.activity;

class QuestionnaireRefreshRunnable implements Runnable {
    final IntelligentChoiceRoomQuestionnaire_ questionnaire;
    final boolean flag;

    QuestionnaireRefreshRunnable(IntelligentChoiceRoomQuestionnaire_ questionnaire, boolean flag) {
        this.questionnaire = questionnaire;
        this.flag = flag;
    }

    @Override
    public void run() {
        IntelligentChoiceRoomQuestionnaire_.callSuperUpdateNextButton(questionnaire, flag);
    }
}
