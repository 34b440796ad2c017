/*
 * Drives the adviser evaluation against the test backend, from home through 帮我评测 to the cover and
 * report. Login is simulated by writing a fresh token, the user's id, the mobile and a login type
 * into preferences. forResult starts each requested sub-screen itself, runs a Steps lambda on it
 * and feeds its result back to the page, so requirements and project choice are filled in
 * isolation. backendGet reads or writes the backend directly to set up favourites and ratings or
 * check what was stored. The @Before hook clears saved answers so each test starts without
 * requirements.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/** The adviser evaluation: 帮我评测 from home, its project choice and requirements, the list, cover and report. */
@RunWith(RobolectricTestRunner.class)
public class AdviserEvaluationTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);
    /**
     * Home from the last logIn; also the context for preference reads and writes.
     */
    private Activity home;
    /**
     * Token from the last backend login, used for direct backend calls such as adding a favourite.
     */
    private String token;

    @Before
    public void noRequirementsYet() throws Exception {
        // Without this, saved requirements from an earlier test would replace the 添加需求 label
        // checked below.
        ShippedData.noAnswersYet();
    }

    /**
     * One screen's actions, run by forResult on the activity it starts; may throw so waits can be
     * used inside.
     */
    interface Steps {
        void on(Activity screen) throws Exception;
    }

    /** Home, with a user logged in as the login page leaves it (login type 1: the stored mobile). */
    private void logIn(int loginType) throws Exception {
        home = AppDriver.home();
        // The backend login returns the token the app itself would have saved.
        token = backend.server.login("13800000000");
        PreferenceUtils.putString(home, "token_key", token);
        // Asks the backend for the user info with that token and stores its data.id as user_id.
        PreferenceUtils.putString(home, "user_id", new JSONObject(backendGet("/user/getInfo", "accessToken", token))
                .getJSONObject("data").getString("id"));
        PreferenceUtils.putString(home, "user_mobile", "13800000000");
        // With 1, submitEvaluation needs no name or phone typed; with 0, the evaluate-button test
        // must enter both.
        PreferenceUtils.putInt(home, "user_login_type", loginType);
    }

    private String backendGet(String path, String key, String value) {
        // The single parameter is sent as JSON; the raw response string comes back for the caller
        // to parse.
        JsonBuilder params = new JsonBuilder();
        params.putString(key, value);
        return NetworkUtils.get("https://203.0.113.10:8443" + path, params.getJson());
    }

    /** 帮我评测 on the home screen: the first time through its feature guide; waits for the rating check. */
    private Activity openAdviserPage() throws Exception {
        // iv_home_staff is the 帮我评测 entry on home.
        home.findViewById(R.id.iv_home_staff).performClick();
        Activity next = AppDriver.follow(home);
        // On a first visit a ModularGuide screen comes in between; following it once more reaches
        // the page.
        final Activity page = next instanceof ModularGuide ? AppDriver.follow(next) : next;
        assertEquals(AdviserHomePageActivity_.class, page.getClass());
        // The page either finishes, as when its rating check fails, or shows its content; either
        // ends the wait.
        TestBackend.await(() -> page.isFinishing() || page.findViewById(R.id.contentScrollView).isShown());
        return page;
    }

    /** Clicks the view, goes through the steps on the screen it opens for a result, and hands the result back. */
    private void forResult(Activity page, int viewId, Steps steps) throws Exception {
        page.findViewById(viewId).performClick();
        // The same start also sits on the plain started-activity queue, so it is taken off there
        // too and later checks see only newer intents.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).getNextStartedActivity();
        // Starts the requested screen directly from its intent.
        Activity screen = AppDriver.start(request.intent);
        steps.on(screen);
        // The steps must end by finishing the screen, or there is no result to deliver.
        assertTrue(screen.isFinishing());
        // Delivers the screen's result code and intent as onActivityResult would, then waits for
        // the page to show its content again.
        shadowOf(page).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestBackend.await(() -> page.findViewById(R.id.contentScrollView).isShown());
    }

    /** Answers each question with its first option and picks the first concern. */
    private void answerRequirements(Activity requirement) throws Exception {
        ViewGroup questions = requirement.findViewById(R.id.linearLayoutForListView);
        // Questions come from the backend, so the wait is for rows to exist.
        TestBackend.await(() -> questions.getChildCount() > 0);
        for (int i = 0; i < questions.getChildCount(); i++) {
            GridView options = questions.getChildAt(i).findViewById(R.id.quetionOptions);
            // populateItems builds the grid's child views so an item click can reach them.
            shadowOf(options).populateItems();
            shadowOf(options).performItemClick(0);
        }
        GridView concerns = requirement.findViewById(R.id.concernOptions);
        TestBackend.await(() -> concerns.getAdapter().getCount() > 0);
        shadowOf(concerns).populateItems();
        shadowOf(concerns).performItemClick(0);
        // viewResults confirms the answers and ends the screen.
        requirement.findViewById(R.id.viewResults).performClick();
    }

    /** Picks rows of the all-projects (pinyin) tab and confirms. */
    private Steps choose(final int... rows) {
        return choice -> {
            ListView all = choice.findViewById(R.id.pinyinListView);
            // Waits for the all-projects list to fill before switching to tab3.
            TestBackend.await(() -> all.getAdapter().getCount() > 0);
            choice.findViewById(R.id.tab3).performClick();
            // Rows are picked in the order given; rows 0 and 1 come back as 春熙公馆 and 东站时代 in the
            // tests below.
            for (int row : rows) shadowOf(all).performItemClick(row);
            // rightBtn confirms the choice and finishes the screen.
            choice.findViewById(R.id.rightBtn).performClick();
        };
    }

    private Dialog latestDialogAfter(final Dialog earlier) throws Exception {
        // The dialog must be both new and showing, so the one already on screen is not taken
        // again.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != earlier && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A logged-in user asks for an evaluation of 春熙公馆 and 东站时代 and confirms it. */
    private void submitEvaluation() throws Exception {
        logIn(1);
        Activity page = openAdviserPage();
        forResult(page, R.id.changeNeed, this::answerRequirements);
        forResult(page, R.id.chooseProject, choose(0, 1));
        page.findViewById(R.id.evaluate).performClick();
        // The confirm dialog names the chosen projects joined with 、.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认春熙公馆、东站时代，还改吗?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        // OK leads to a second dialog whose message must not be empty.
        Dialog submitted = latestDialogAfter(confirm);
        assertFalse(((TextView) submitted.findViewById(R.id.content)).getText().toString().isEmpty());
        // Dismissing it finishes the page.
        submitted.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    /** Back on 帮我评测 (straight in, the guide was seen), the finished evaluation's dialog leads to its cover. */
    private Activity openCover() throws Exception {
        submitEvaluation();
        // The earlier dialog is kept so the wait below finds the next one.
        Dialog submitted = ShadowDialog.getLatestDialog();
        Activity page = openAdviserPage();
        // Reopening the page with a finished evaluation shows a dialog whose checkReport button
        // opens the cover.
        latestDialogAfter(submitted).findViewById(R.id.checkReport).performClick();
        return AppDriver.follow(page);
    }

    @Test
    public void anEvaluationOfTheChosenProjectsIsSubmitted() throws Exception {
        submitEvaluation();
        // The stored ids keep the choice order: 9 for 春熙公馆, 2 for 东站时代.
        JSONObject rated = new JSONObject(backendGet("/server/rating/ratingProperty", "ratingId", "1"));
        assertEquals("[9,2]", rated.getJSONObject("data").getJSONArray("propertyId").toString());
    }

    @Test
    public void chosenProjectsComeBackAsChipsAndATapRemovesOne() throws Exception {
        logIn(1);
        Activity page = openAdviserPage();
        forResult(page, R.id.chooseProject, choose(0, 1));
        // findViewById returns the first projectName in the flow layout, the first chip.
        TextView first = page.findViewById(R.id.id_flowlayout).findViewById(R.id.projectName);
        assertEquals("春熙公馆", first.getText().toString());
        ((ViewGroup) page.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        // Tapping the first chip removes it, so 东站时代 becomes first.
        assertEquals("东站时代", ((TextView) page.findViewById(R.id.id_flowlayout).findViewById(R.id.projectName)).getText().toString());
    }

    @Test
    public void theChoiceListsTheUsersFavouritesFindsByNameAndTakesAtMostThree() throws Exception {
        logIn(1);
        // Adds property 4 to the favourites straight on the backend before the page opens.
        backendGet("/collect/add?propertyId=4", "accessToken", token);
        Activity page = openAdviserPage();
        page.findViewById(R.id.chooseProject).performClick();
        AdviserProjectChoiceActivity choice = (AdviserProjectChoiceActivity) AppDriver.follow(page);
        ListView favourites = choice.collectList;
        // Exactly one favourite, and the list must be on screen.
        TestBackend.await(() -> favourites.getAdapter().getCount() == 1 && favourites.isShown());
        // Property 4 comes back as 金沙水岸.
        assertEquals("金沙水岸", choice.collectedProjects.get(0).Name);
        shadowOf(favourites).performItemClick(0);

        choice.findViewById(R.id.tab3).performClick();
        ((EditText) choice.findViewById(R.id.searchProject)).setText("东");
        ListView found = choice.suggestionList;
        // Typing 东 matches two names; their rows are picked next.
        TestBackend.await(() -> found.getAdapter().getCount() == 2);
        shadowOf(found).performItemClick(0);
        shadowOf(found).performItemClick(1);
        ((EditText) choice.findViewById(R.id.searchProject)).setText("");
        // A fourth pick is refused, since three are already chosen.
        shadowOf((ListView) choice.findViewById(R.id.pinyinListView)).performItemClick(0);
        assertEquals("[金沙水岸, 东郊印象, 东站时代]", choice.selectedProjects.toString());
        // Tapping a chosen row again removes it from the choice.
        shadowOf(found).performItemClick(0);
        assertEquals("[金沙水岸, 东站时代]", choice.selectedProjects.toString());
    }

    @Test
    public void changedRequirementsAreSavedAndShown() throws Exception {
        logIn(1);
        Activity page = openAdviserPage();
        // With no saved answers the button reads 添加需求.
        assertEquals("添加需求", ((TextView) page.findViewById(R.id.changeNeed)).getText().toString());
        forResult(page, R.id.changeNeed, this::answerRequirements);
        // The first option of every question, labelled and joined with ： and ；.
        assertEquals("基本情况：家庭结构：单身；工作类型：企业职员；年龄：25岁以下；购房次数：首次购房",
                ((TextView) page.findViewById(R.id.basicInfo)).getText().toString());
        assertEquals("个性偏好：看重地段；地铁沿线", ((TextView) page.findViewById(R.id.preference)).getText().toString());
    }

    @Test
    public void requirementsTakeNoLimitAloneAndAtLeastOneConcern() throws Exception {
        logIn(1);
        Activity page = openAdviserPage();
        page.findViewById(R.id.changeNeed).performClick();
        AdviserRequirement requirement = (AdviserRequirement) AppDriver.follow(page);
        // The questions fill in asynchronously from the backend.
        TestBackend.await(() -> requirement.questions.size() > 0);
        ViewGroup questions = requirement.questionList;
        for (int i = 0; i < questions.getChildCount(); i++) {
            GridView options = questions.getChildAt(i).findViewById(R.id.quetionOptions);
            shadowOf(options).populateItems();
            // Index of each grid's final option; clicking 0 and then it shows how single- and
            // multiple-choice questions treat two picks.
            int last = options.getAdapter().getCount() - 1;
            shadowOf(options).performItemClick(0);
            shadowOf(options).performItemClick(last);
        }
        // 区域 (question 5) is multiple choice: 不限, its last option, clears 城东
        assertEquals("[false, false, false, false, false, true]", checked(requirement.questions.get(4).options));
        // 购房次数 (question 1) is single choice: the last option replaces the first
        assertEquals("[false, false, true]", checked(requirement.questions.get(0).options));

        requirement.findViewById(R.id.viewResults).performClick();
        // The concern grid was never clicked, so viewResults refuses with the 1-5 option prompt.
        assertEquals("请选择符合的选项（1-5）项", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Formats the flags like List.toString, e.g. [false, false, true], so one string compare
     * checks every option.
     */
    private static String checked(List<QuestionnaireOption> options) {
        StringBuilder flags = new StringBuilder();
        for (QuestionnaireOption option : options) {
            flags.append(flags.length() == 0 ? "[" : ", ").append(option.checked);
        }
        return flags.append("]").toString();
    }

    @Test
    public void theEvaluateButtonWantsProjectsRequirementsAndAFullPhoneNumber() throws Exception {
        // With login type 0 the name and phone must be typed.
        logIn(0);
        Activity page = openAdviserPage();
        page.findViewById(R.id.evaluate).performClick();
        // Each missing piece has its own toast, checked in order: projects, then requirements,
        // then name and phone.
        assertEquals("请选择评测楼盘", ShadowToast.getTextOfLatestToast());
        forResult(page, R.id.chooseProject, choose(0));
        page.findViewById(R.id.evaluate).performClick();
        assertEquals("请添加需求", ShadowToast.getTextOfLatestToast());
        forResult(page, R.id.changeNeed, this::answerRequirements);
        ((EditText) page.findViewById(R.id.name)).setText("张三");
        ((EditText) page.findViewById(R.id.phoneNumber)).setText("1380000000");
        // Ten digits: the phone number is too short.
        page.findViewById(R.id.evaluate).performClick();
        assertEquals("请填完完整姓名与电话", ShadowToast.getTextOfLatestToast());
        // No confirm dialog while the form is incomplete.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) page.findViewById(R.id.phoneNumber)).setText("13800000001");
        page.findViewById(R.id.evaluate).performClick();
        // Eleven digits pass and the confirm dialog shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutNetworkTheSubmissionAndTheRatingCheckFail() throws Exception {
        logIn(1);
        Activity page = openAdviserPage();
        forResult(page, R.id.changeNeed, this::answerRequirements);
        forResult(page, R.id.chooseProject, choose(0));
        page.findViewById(R.id.evaluate).performClick();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped after the confirm dialog opened, so OK fails with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("信息提交失败，请检查网络情况!", ShadowToast.getTextOfLatestToast());
        // With no network, reopening 帮我评测 fails its rating check, shows the network error and
        // finishes.
        home.findViewById(R.id.iv_home_staff).performClick();
        Activity again = AppDriver.follow(home);
        assertEquals("网络错误,请检查网络!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFinishedEvaluationOpensItsCoverAndTheCoverTheReport() throws Exception {
        Activity cover = openCover();
        assertEquals(EvaluatingCoverActivity_.class, cover.getClass());
        // The cover loads the backend's cover page for rating 1.
        assertEquals(backend.server.url() + "/server/rating/userRatingFm?ratingId=1",
                shadowOf((WebView) cover.findViewById(R.id.wb_view)).getLastLoadedUrl());
        // fl is the cover's tap area; it starts the report and finishes the cover.
        cover.findViewById(R.id.fl).performClick();
        Intent report = shadowOf(cover).getNextStartedActivity();
        assertEquals(EvaluationReportActivity_.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("userId"));
        assertTrue(cover.isFinishing());
    }

    private EvaluationReportActivity openReport() throws Exception {
        Activity cover = openCover();
        cover.findViewById(R.id.fl).performClick();
        final EvaluationReportActivity report = (EvaluationReportActivity) AppDriver.follow(cover);
        // The two project lists load separately; the wait ends only when neither is null.
        TestBackend.await(() -> report.propertyProjects != null && report.recommendedProjects != null);
        return report;
    }

    /** The type of rating that 帮我评测 finds for the user: 2 a report not read yet, 0 none. */
    private int waitingRating() throws Exception {
        // Reads the rating type straight from the backend for the stored user id.
        return new JSONObject(backendGet("/server/rating/userCheckRating", "userId", PreferenceUtils.getString(home, "user_id")))
                .getJSONObject("data").getInt("type");
    }

    /**
     * Keeps list order, so the assertions check order as well as content.
     */
    private static List<String> names(List<ProjectBrief> projects) {
        List<String> names = new ArrayList<>();
        for (ProjectBrief project : projects) names.add(project.Name);
        return names;
    }

    /** The report shows the rated projects and others recommended, each row opens its project, and it is then read. */
    @Test
    public void theReportsRatedAndRecommendedRowsOpenTheirProjects() throws Exception {
        EvaluationReportActivity report = openReport();
        assertEquals("[春熙公馆, 东站时代]", names(report.propertyProjects).toString());
        List<String> recommended = names(report.recommendedProjects);
        // Recommended projects must be present and leave out the two rated ones.
        assertFalse(recommended.isEmpty() || recommended.contains("春熙公馆") || recommended.contains("东站时代"));
        // Opening the report marks it read, so the type falls from 2 to 0.
        TestBackend.await(() -> waitingRating() == 0);
        // Footer row 1 is the second rated project; its second child is the name view.
        TextView rated = (TextView) ((ViewGroup) report.footerContainer.getChildAt(1)).getChildAt(1);
        assertEquals("东站时代", rated.getText().toString());
        report.footerContainer.getChildAt(1).performClick();
        // SearchId 2 is 东站时代's id.
        assertEquals(2L, shadowOf(report).getNextStartedActivity().getLongExtra("SearchId", -1));
        // Two rows besides the recommended ones; position 1 maps to the first recommended project,
        // so position 0 is not a project row.
        assertEquals(report.recommendedProjects.size() + 2, report.listView.getAdapter().getCount());
        shadowOf(report.listView).performItemClick(1);
        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(report.recommendedProjects.get(0).Id.longValue(), detail.getLongExtra("SearchId", -1));
    }

    @Test
    public void theReportCallsTheServiceLineChatsWithTheAllottedAdviserAndAnExpiredLoginSignsOut() throws Exception {
        EvaluationReportActivity report = openReport();
        // rl_call starts ACTION_CALL on the service line number from resources.
        report.findViewById(R.id.rl_call).performClick();
        Intent call = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + report.getString(R.string.app_online_phone), call.getDataString());

        report.findViewById(R.id.rl_relation).performClick();
        List<Intent> chats = new ArrayList<>();
        // Drains started intents until a ChatActivity one appears, skipping any started before it.
        TestBackend.await(() -> {
            Intent started = shadowOf(report).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(ChatActivity.class.getName())) chats.add(started);
            return !chats.isEmpty();
        });
        // The chat partner id is adviser_1.
        assertEquals("adviser_1", chats.get(0).getStringExtra("userId"));

        // A new login for the same number expires the stored token, so the next chat request signs
        // the user out and closes the report.
        backend.server.login("13800000000");
        report.findViewById(R.id.rl_relation).performClick();
        TestBackend.await(report::isFinishing);
        assertNull(PreferenceUtils.getString(report, "token_key"));
    }

    /** The list is the backend's page of the user's ratings, each row calling the list's JS object with its id. */
    @Test
    public void theUserCentresEvaluationListOpensAnEvaluationsCover() throws Exception {
        logIn(1);
        // Submits a rating of 9 and 2 straight to the backend so the list has one entry.
        backendGet("/server/rating/userSubmitRating", "jsonStr",
                "{\"userId\": \"" + PreferenceUtils.getString(home, "user_id") + "\", \"propertyIds\": \"9,2\"}");
        ((RadioButton) home.findViewById(R.id.content_rb_my)).setChecked(true);
        // Checking the my tab starts the user centre.
        Activity userCentre = AppDriver.follow(home);
        userCentre.findViewById(R.id.rl_evaluating).performClick();
        Activity list = AppDriver.follow(userCentre);
        WebView web = list.findViewById(R.id.wb_view);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.server.url() + "/server/rating/userRatingList?userId=" + PreferenceUtils.getString(home, "user_id"), loaded);
        // Fetches the page HTML itself: each row calls userRatingFm.jsFunction with its rating id.
        assertTrue(NetworkUtils.getString(loaded).contains("<li onclick=\"userRatingFm.jsFunction(1)\">评测 1：春熙公馆、东站时代</li>"));
        ((EvaluatingListJsBridge) shadowOf(web).getJavascriptInterface("userRatingFm")).jsFunction(1L);
        // Calling the bridge with 1, as the page would, opens that rating's cover.
        Activity cover = AppDriver.follow(list);
        assertEquals(backend.server.url() + "/server/rating/userRatingFm?ratingId=1",
                shadowOf((WebView) cover.findViewById(R.id.wb_view)).getLastLoadedUrl());
    }
}
