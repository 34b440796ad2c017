/*
 * Background-executor task that loads the questionnaire's questions off the UI thread through the
 * static callSuperLoadQuestions. Anything thrown goes to the default uncaught-exception handler
 * instead of being lost inside the executor.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class QuestionnaireBackgroundTask extends BackgroundExecutor.Task {

    final IntelligentChoiceRoomQuestionnaire_ questionnaire;

    QuestionnaireBackgroundTask(IntelligentChoiceRoomQuestionnaire_ questionnaire, String id, int priority, java.lang.String tag) {
        super(id, priority, tag);
        this.questionnaire = questionnaire;
    }

    @Override
    public void execute() {
        try {
            IntelligentChoiceRoomQuestionnaire_.callSuperLoadQuestions(questionnaire);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                    Thread.currentThread(), e);
        }
    }
}
