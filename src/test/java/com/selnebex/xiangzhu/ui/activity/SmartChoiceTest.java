/*
 * Tests the smart-choice flow from the home screen. It runs through a questionnaire of eight
 * questions and a concern picker, then a result screen of matched projects or, without a match,
 * recommendations. questionnaire clears stored answers and opens the questionnaire; choose taps
 * options by name across all questions; concerns then moves on to the picker. answerQuestionnaire
 * and answeredPicker instead store answers through QuestionItemReader before home is opened. click
 * runs pending main-looper work and clicks a list row by adapter position. The tests read answers
 * and concerns back through QuestionItemReader.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.TestBackend;

/** The smart choice of the home screen: questionnaire, concerns, matched projects. */
@RunWith(RobolectricTestRunner.class)
public class SmartChoiceTest {
    /** A first purchase for a family of three in the east or west: three rooms at 1.2 to 2 million. */
    static final String[] ANSWERS = {"首次购房", "25岁以下", "三口之家", "企业职员", "城东", "城西", "三室", "120-200万", "看重地段"};

    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theAnswersAreKeptAndOfferTheFamilysConcerns() throws Exception {
        // The two chosen areas are saved joined by a full-width comma. The picker then offers five
        // concerns, the first being 名校学区.
        IntelligentChoiceRoomConcern concern = concerns(ANSWERS);
        assertEquals("城东，城西", QuestionItemReader.GetInstance().GetRequirements().get(QuestionItemReader.REQUIREMENT_AREA));
        assertEquals(5, concern.concernOptions.getCount());
        assertEquals("名校学区", ((HouseConcern) concern.concernOptions.getItemAtPosition(0)).concernText);
    }

    @Test
    public void nextWaitsForEveryAnswerAndUnlimitedExcludesTheOtherAreas() throws Exception {
        IntelligentChoiceRoomQuestionnaire questionnaire = questionnaire();
        // Leaving out the last answer leaves one question open, so next stays disabled and
        // clicking it starts nothing.
        choose(questionnaire, Arrays.copyOf(ANSWERS, ANSWERS.length - 1));
        assertFalse(questionnaire.nextButton.isEnabled());
        questionnaire.nextButton.performClick();
        assertNull(shadowOf(questionnaire).getNextStartedActivity());

        // 不限 is option 5 of the area question, index 4. Checking it unchecks the areas chosen
        // earlier, and checking 城南 afterwards unchecks 不限.
        choose(questionnaire, "不限");
        QuestionnaireItem areas = questionnaire.questions.get(4);
        assertTrue(areas.options.get(5).checked);
        assertFalse(areas.options.get(0).checked || areas.options.get(1).checked);
        choose(questionnaire, "城南");
        assertFalse(areas.options.get(5).checked);
    }

    @Test
    public void theChosenConcernsShowTheMatchedProjects() throws Exception {
        IntelligentChoiceRoomConcern concern = concerns(ANSWERS);
        // With concerns 0 and 2 checked, the result view appears once the matches load: two
        // projects, 光华里 first.
        click(concern.concernOptions, 0);
        click(concern.concernOptions, 2);
        concern.viewResults.performClick();
        final IntelligentChoiceRoomResult result = (IntelligentChoiceRoomResult) AppDriver.follow(concern);
        TestBackend.await(() -> result.resultContent.getVisibility() == View.VISIBLE);
        assertEquals("精选出2个与你需求匹配的楼盘", result.line2.getText().toString());
        assertEquals("光华里", result.projects.get(0).Name);

        // A matched project's row opens its detail page with its Id as SearchId.
        click(result.projectList, 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) result.projects.get(0).Id, detail.getLongExtra("SearchId", -1));
    }

    @Test
    public void theCheckedConcernsAreSavedAndNoneIsRefused() throws Exception {
        IntelligentChoiceRoomConcern picker = answeredPicker();
        // With no concern checked, the range prompt shows and no screen starts.
        picker.viewResults.performClick();
        assertEquals("请选择符合的选项（1-5）项", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Clicking row 0 twice toggles it back off, so only row 1 is checked when viewResults
        // saves the concerns.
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
        IntelligentChoiceRoomConcern picker = answeredPicker();
        // The back button asks first, and the dialog's cancel button goes home with CLEAR_TOP as
        // the only flag.
        picker.findViewById(R.id.ib_go_back).performClick();
        assertTrue(picker.confirmDialog.isShowing());
        picker.confirmDialog.findViewById(R.id.cancel).performClick();
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void withoutAMatchTheSavedChoiceShowsRecommendationsFromHome() throws Exception {
        // These answers match no project, yet the choice is saved. Opening smart choice from home
        // again therefore leads to the result screen, which shows recommendations instead.
        IntelligentChoiceRoomConcern concern = concerns("首次购房", "25岁以下", "三口之家", "企业职员", "城北", "一室", "200万以上", "看重地段");
        click(concern.concernOptions, 0);
        concern.viewResults.performClick();
        AppDriver.follow(concern);

        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_home_intelligence_open).performClick();
        home.findViewById(R.id.iv_home_select).performClick();
        final IntelligentChoiceRoomResult result = (IntelligentChoiceRoomResult) AppDriver.follow(home);
        TestBackend.await(() -> result.recommendContent.getVisibility() == View.VISIBLE);
        assertEquals("驷马桥新城", result.recommendedProjects.get(0).Name);
        // Testing again returns to the questionnaire.
        result.findViewById(R.id.testAgain).performClick();
        assertEquals(IntelligentChoiceRoomQuestionnaire_.class, AppDriver.follow(result).getClass());
    }

    /** Stores the questionnaire answered with the first option of each question, and no concerns. */
    static void answerQuestionnaire() throws Exception {
        // Stored answers are cleared before the questions are loaded, answered and saved back.
        ShippedData.noAnswersYet();
        QuestionItemReader reader = QuestionItemReader.GetInstance();
        ArrayList<QuestionnaireItem> questions = reader.LoadQuestions();
        for (QuestionnaireItem question : questions) {
            // Only the first option of each question is set checked before the whole list is
            // saved.
            question.options.get(0).checked = true;
        }
        reader.SaveQuestions(questions);
    }

    /** The concern picker, from home through the questionnaire answered before, whose answers it shows. */
    private static IntelligentChoiceRoomConcern answeredPicker() throws Exception {
        // The questionnaire opens with the stored answers. The test waits until it counts every
        // question answered, then uses the next-step view and waits for more than one concern row.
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

    /** The questionnaire from the home screen, with no answers and no concerns saved. */
    static IntelligentChoiceRoomQuestionnaire questionnaire() throws Exception {
        ShippedData.noAnswersYet();
        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_home_intelligence_open).performClick();
        home.findViewById(R.id.iv_home_select).performClick();
        final IntelligentChoiceRoomQuestionnaire questionnaire = (IntelligentChoiceRoomQuestionnaire) AppDriver.follow(home);
        // Waiting for eight question rows means every question is laid out before choose walks the
        // rows.
        TestBackend.await(() -> questionnaire.questionList.getChildCount() == 8);
        return questionnaire;
    }

    /** Taps the options of these names. */
    static void choose(IntelligentChoiceRoomQuestionnaire questionnaire, String... names) {
        // Only question rows laid out as children are visited. Each row's option list is searched
        // for the names, so a name found in several questions is clicked in each of them.
        for (int i = 0; i < questionnaire.questionList.getChildCount(); i++) {
            AdapterView<?> options = (AdapterView<?>) questionnaire.questionList.getChildAt(i).findViewById(R.id.quetionOptions);
            for (int option = 0; option < options.getCount(); option++) {
                if (Arrays.asList(names).contains(((QuestionnaireOption) options.getItemAtPosition(option)).name)) click(options, option);
            }
        }
    }

    /** The concerns, after the questionnaire answered with these options. */
    static IntelligentChoiceRoomConcern concerns(String... answers) throws Exception {
        IntelligentChoiceRoomQuestionnaire questionnaire = questionnaire();
        // After choose taps each answer, next leads to the concern picker, which is returned once
        // its rows exist.
        choose(questionnaire, answers);
        questionnaire.nextButton.performClick();
        final IntelligentChoiceRoomConcern concern = (IntelligentChoiceRoomConcern) AppDriver.follow(questionnaire);
        TestBackend.await(() -> concern.concernOptions.getChildCount() > 0);
        return concern;
    }

    static void click(AdapterView<?> list, int position) {
        // Pending main-looper work runs first so the rows exist. The row view is found by
        // subtracting the first visible position, and getChildAt gives null when that row is not
        // laid out.
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }
}
