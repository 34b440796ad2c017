package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.TestBackend;

/** The concern picker: home, smart choice, the questionnaire (answered before), its next step. */
@RunWith(RobolectricTestRunner.class)
public class ConcernPickerTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /** Stores the questionnaire answered with the first option of each question, and no concerns. */
    static void answerQuestionnaire() throws Exception {
        ShippedData.await();
        QuestionItemReader reader = QuestionItemReader.GetInstance();
        ArrayList<QuestionnaireItem> questions = reader.LoadQuestions();
        for (QuestionnaireItem question : questions) {
            question.options.get(0).checked = true;
        }
        reader.SaveQuestions(questions);
        reader.SaveConcerns(new ArrayList<HouseConcern>());
    }

    private IntelligentChoiceRoomConcern picker() throws Exception {
        answerQuestionnaire();
        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_home_select).performClick();
        final IntelligentChoiceRoomQuestionnaire questionnaire = (IntelligentChoiceRoomQuestionnaire) AppDriver.follow(home);
        TestBackend.await(() -> questionnaire.answeredCount == questionnaire.questions.size());
        questionnaire.findViewById(R.id.nextStep).performClick();
        final IntelligentChoiceRoomConcern picker = (IntelligentChoiceRoomConcern) AppDriver.follow(questionnaire);
        TestBackend.await(() -> picker.concernOptions.getChildCount() > 1);
        return picker;
    }

    private static void click(AdapterView<?> grid, int position) {
        ShadowLooper.idleMainLooper();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void theCheckedConcernsAreSaved() throws Exception {
        IntelligentChoiceRoomConcern picker = picker();
        picker.viewResults.performClick();
        assertEquals("请选择符合的选项（1-5）项", ShadowToast.getTextOfLatestToast());
        click(picker.concernOptions, 0);
        click(picker.concernOptions, 1);
        click(picker.concernOptions, 0);
        picker.viewResults.performClick();
        ArrayList<HouseConcern> saved = QuestionItemReader.GetInstance().LoadConcerns();
        assertTrue(!saved.get(0).checked && saved.get(1).checked);
        assertEquals(IntelligentChoiceRoomResult_.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheQuestionsGoesBackHome() throws Exception {
        IntelligentChoiceRoomConcern picker = picker();
        picker.findViewById(R.id.ib_go_back).performClick();
        assertTrue(picker.confirmDialog.isShowing());
        picker.confirmDialog.findViewById(R.id.cancel).performClick();
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
