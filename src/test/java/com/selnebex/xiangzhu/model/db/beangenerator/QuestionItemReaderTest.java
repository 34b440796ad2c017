/*
 * Tests the questionnaire round trip and project matching built on it. QuestionItemReader loads
 * and saves answers and concerns and derives requirement strings from them; GetConcerns builds the
 * concern list from a set of answers. IntelligenceProjectFetcher takes answers, concerns and a
 * result limit and returns matching or recommended projects, which SortProjectList reorders in
 * place. The answer helper mutates the loaded questions directly, and the reader keeps the saved
 * state between calls, so a save is seen by the next load.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionItemReaderTest {
    /**
     * Both singletons are fetched after the data is awaited in loadData.
     */
    private QuestionItemReader reader;
    private IntelligenceProjectFetcher fetcher;

    @Before
    public void loadData() throws Exception {
        ShippedData.await();
        reader = QuestionItemReader.GetInstance();
        fetcher = IntelligenceProjectFetcher.GetInstance();
    }

    @Test
    public void answersAndConcernsAreSavedAndOffered() {
        ArrayList<QuestionnaireItem> questions = reader.LoadQuestions();
        // selectType 1 marks single-choice questions, which the answer helper fills with their
        // first option; question 4 has type 2 and takes several checked options.
        assertEquals(8, questions.size());
        assertEquals(1, questions.get(0).selectType);
        assertEquals(2, questions.get(4).selectType);
        // Saving and then reloading shows that the checked flags survive: option 1 of question 4
        // comes back checked.
        reader.SaveQuestions(answer(questions, "三室", "120-200万", "城东", "城西", "看重地段"));

        questions = reader.LoadQuestions();
        assertTrue(questions.get(4).options.get(1).checked);
        // The two chosen areas are joined with a full-width comma.
        assertEquals("城东，城西", reader.GetRequirements().get(QuestionItemReader.REQUIREMENT_AREA));

        // The concerns are derived from the answers just loaded; there are five of them, and 名校学区
        // comes first.
        ArrayList<HouseConcern> concerns = reader.GetConcerns(questions);
        assertEquals("名校学区", concerns.get(0).concernText);
        assertEquals(5, concerns.size());
        concerns.get(0).checked = true;
        reader.SaveConcerns(concerns);
        assertTrue(reader.LoadConcerns().get(0).checked);
        // The interest requirement joins the checked questionnaire option 看重地段 with the checked
        // concern 名校学区, using a full-width semicolon.
        assertEquals("看重地段；名校学区", reader.GetRequirements().get(QuestionItemReader.REQUIREMENT_INTEREST));
    }

    @Test
    public void projectsMatchTheAnswersAndTheCheckedConcerns() {
        // The same answers as the first test, but without 看重地段.
        List<QuestionnaireItem> answers = answer(reader.LoadQuestions(), "三室", "120-200万", "城东", "城西");
        ArrayList<HouseConcern> concerns = reader.GetConcerns(answers);
        concerns.get(0).checked = true;
        concerns.get(2).checked = true;
        // 名校学区 or 公园绿地, in the chosen regions, with a three-room unit at 1.2 to 2 million
        ArrayList<ProjectBrief> matched = fetcher.FindProjects(answers, concerns, 10);
        assertEquals(2, matched.size());
        assertEquals("光华里", matched.get(0).Name);
        // MatchedTagCount is 2 because 光华里 carries both checked concerns, 名校学区 and 公园绿地, as its
        // first two labels.
        assertEquals(2, matched.get(0).MatchedTagCount);
        assertEquals("[名校学区, 公园绿地, 大型社区, 品牌开发商, 准现房]", matched.get(0).Labels.toString());
        // 准现房 keeps the projects already handed over
        concerns.get(0).checked = false;
        concerns.get(2).checked = false;
        concerns.get(4).checked = true;
        assertEquals(2, fetcher.FindProjects(answers, concerns, 10).size());
        // The last argument caps the result: the same query returns 2 with a limit of 10 and 1
        // with a limit of 1.
        assertEquals(1, fetcher.FindProjects(answers, concerns, 1).size());
    }

    @Test
    public void recommendationsSortAndFallBack() {
        List<QuestionnaireItem> answers = answer(reader.LoadQuestions(), "三室", "120-200万", "城东", "城西");
        // An empty concern list means the results depend on the answers alone.
        ArrayList<ProjectBrief> found = fetcher.FindRecommendedProjects(answers, new ArrayList<HouseConcern>(), 10);
        // Sorting is in place on the returned list, and each key gives its own order of the same
        // four projects.
        fetcher.SortProjectList(found, IntelligenceProjectFetcher.SORT_PRICE);
        assertEquals("[光华里, 东郊印象, 建设路一号, 金沙水岸]", names(found));
        fetcher.SortProjectList(found, IntelligenceProjectFetcher.SORT_BRAND);
        assertEquals("[光华里, 东郊印象, 金沙水岸, 建设路一号]", names(found));
        fetcher.SortProjectList(found, IntelligenceProjectFetcher.SORT_TIME);
        assertEquals("[东郊印象, 光华里, 建设路一号, 金沙水岸]", names(found));

        // nothing in 城北 has one room over two million: first the unit, then the price is dropped
        answers = answer(reader.LoadQuestions(), "一室", "200万以上", "城北");
        // Both projects are still returned even though no project satisfies every answer.
        assertEquals("[驷马桥新城, 天回山居]", names(fetcher.FindRecommendedProjects(answers, new ArrayList<HouseConcern>(), 10)));
    }

    @Test
    public void aCutRecommendationKeepsTheCheapest() {
        List<QuestionnaireItem> answers = answer(reader.LoadQuestions(), "三室", "120-200万", "城东", "城西");
        // With a limit of 1 the single result is 光华里, which is also first under SORT_PRICE above.
        assertEquals("[光华里]", names(fetcher.FindRecommendedProjects(answers, new ArrayList<HouseConcern>(), 1)));
    }

    /**
     * Answers the single-choice questions with their first option and checks the named options.
     */
    private static List<QuestionnaireItem> answer(List<QuestionnaireItem> questions, String... names) {
        // The names are wrapped in a list so they can be matched with contains.
        List<String> chosen = Arrays.asList(names);
        for (QuestionnaireItem question : questions) {
            for (QuestionnaireOption option : question.options) {
                // Every option is overwritten, so any checked state left in the loaded questions
                // is discarded. An option is checked if its name is listed, or if it is the first
                // option of a selectType 1 question.
                option.checked = chosen.contains(option.name) || (question.selectType == 1 && option == question.options.get(0));
            }
        }
        // Question 2 is then forced to its third option instead of its first, whatever names were
        // passed; this needs at least three options on that question.
        questions.get(2).options.get(0).checked = false;
        questions.get(2).options.get(2).checked = true;
        // The same list that was passed in is returned, now changed.
        return questions;
    }

    /**
     * Renders the project names in list order as a bracketed string, for compact order assertions.
     */
    private static String names(List<ProjectBrief> projects) {
        List<String> names = new ArrayList<String>();
        for (ProjectBrief project : projects) {
            names.add(project.Name);
        }
        return names.toString();
    }
}
