/*
 * Lets the user re-answer a stored questionnaire, pick matching concerns, and then saves both.
 * initPage sets the title, starts loadQuestions on a background thread and builds the concern
 * grid. loadQuestions marks which questions already have a checked option and passes control to
 * showQuestions, which renders one row per question through QuestionAdapter. Each row's
 * QuestionOptionAdapter updates the shared answeredFlags and answeredCount on every tap.
 * setNextStepEnabled then fills the shared concerns list once every question is answered, or
 * empties it when one is not. saveAndFinish persists questions and concerns and returns RESULT_OK.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;
import com.selnebex.xiangzhu.widget.LinearLayoutForListView.LinearLayoutAdapter;
import com.selnebex.xiangzhu.widget.LinearLayoutForListView.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_adviser_requirement)
public class AdviserRequirement extends BaseActivity {
    @ViewById(R.id.root)
    View rootView;

    @ViewById(R.id.baseTitlePage)
    BaseTitlePage titleBar;

    @ViewById(R.id.linearLayoutForListView)
    LinearLayoutForListView questionList;

    @ViewById(R.id.concernOptions)
    GridView conceptOptions;

    @ViewById(R.id.nextStep)
    Button nextStepButton;

    @ViewById(R.id.viewResults)
    Button viewResultsButton;

    @ViewById
    ScrollView contentScrollView;

    BaseListAdapter<HouseConcern> concernAdapter;
    ArrayList<QuestionnaireItem> questions = new ArrayList<>();
    /**
     * Holds one flag per entry of questions, at the same index. answeredCount is kept equal to the
     * number of true flags, and the next-step button is enabled when that count reaches
     * questions.size().
     */
    boolean[] answeredFlags;
    int answeredCount = 0;
    boolean pendingRefresh = true;
    final int maxLevel = 5;
    int selectedLevel = 0;
    /**
     * This list is the backing list of concernAdapter, so showConcerns and setNextStepEnabled
     * change its contents in place rather than replacing it.
     */
    ArrayList<HouseConcern> concerns = new ArrayList<>();

    /**
     * The order of steps matters. showQuestions is posted to the main thread from the background
     * load and calls setNextStepEnabled, which uses concernAdapter. That posted runnable only runs
     * after this method returns, by which time initConcernGrid has created the adapter.
     */
    @AfterViews
    void initPage() {
        initTitle();
        loadQuestions();
        initConcernGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
    }

    void initTitle() {
        titleBar.setup(this, "更换需求");
        // INVISIBLE rather than GONE hides the message button but keeps its space, so the title
        // layout does not shift.
        titleBar.findViewById(R.id.ib_message).setVisibility(View.INVISIBLE);
        titleBar.setBaseTitlePageButtonListener(new AdviserRequirementCancelListener(this));
    }

    /**
     * Returns early if a tap comes before loadQuestions has filled questions and answeredFlags, or
     * if their lengths disagree.
     */
    @Click(R.id.nextStep)
    void checkAnswers() {
        if (questions.size() == 0 || answeredFlags == null) {
            return;
        }
        if (answeredFlags.length != questions.size()) {
            return;
        }
    }

    @Click(R.id.viewResults)
    void saveAndFinish() {
        // Accepts selectedLevel only in the range 1 to 5. Any other value, including the initial
        // 0, shows a toast and keeps the activity open.
        if(selectedLevel<1||selectedLevel>=6){
            Toast.makeText(AdviserRequirement.this,"请选择符合的选项（1-5）项",Toast.LENGTH_SHORT).show();
            return ;
        }

        // The option objects inside questions are the same ones the option adapters toggled, so
        // the saved questions carry the user's current checks.
        QuestionItemReader.GetInstance().SaveQuestions(questions);

        QuestionItemReader.GetInstance().SaveConcerns(concerns);

        Intent returnIntent = new Intent();

        // This is the only path that sets RESULT_OK. The back key finishes without calling
        // setResult, so the caller receives RESULT_CANCELED in that case.
        setResult(RESULT_OK, returnIntent);
        finish();
        UserActionRecorder.INSTANCE.recordNoopsycheProfile(null);
    }

    @Background
    void loadQuestions() {
        // This method runs off the main thread, so it must not touch views; the UI work is handed
        // to showQuestions.
        ArrayList<QuestionnaireItem> loadedQuestions = QuestionItemReader.GetInstance().LoadQuestions();

        questions.addAll(loadedQuestions);
        // The array is fresh, so every flag starts false. Example: three loaded questions, all
        // with a checked option, end with answeredCount 3 and answered true; with one question
        // unanswered the count stops at 2 and answered stays false. An empty list also leaves
        // answered false.
        answeredFlags = new boolean[loadedQuestions.size()];
        boolean answered = false;
        for (int i = 0; i < answeredFlags.length; i++) {
            QuestionnaireItem item = loadedQuestions.get(i);
            if (isOptionChecked(item.options)) {
                if (!answeredFlags[i]) {
                    answeredFlags[i] = true;
                    answeredCount += 1;
                    if (answeredCount == questions.size()) {
                        answered = true;
                    }
                }
            } else {
                if (answeredFlags[i]) {
                    answeredFlags[i] = false;
                    answeredCount -= 1;
                    if (answeredCount < questions.size()) {
                        answered = false;
                    }
                }
            }
        }
        showQuestions(answered);
    }

    @UiThread
    void showQuestions(boolean allAnwered) {
        QuestionAdapter adapter = new QuestionAdapter(this, questions);
        questionList.setAdapter(adapter);
        // Enabling starts a concern load and disabling clears the concerns, so the grid matches
        // the initial answer state.
        if (allAnwered) {
            setNextStepEnabled(true);
        } else {
            setNextStepEnabled(false);
        }
        // Scrolls back to the top after the question rows are added.
        contentScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    //只要有一个选项被选中，即视为已回答
    boolean isOptionChecked(List<QuestionnaireOption> items) {
        for (QuestionnaireOption item : items) {
            if (item.checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds question rows for LinearLayoutForListView. The cast in buildItemView requires this
     * adapter to be given a list of QuestionnaireItem.
     */
    public class QuestionAdapter extends LinearLayoutAdapter {
        LayoutInflater inflater;

        public QuestionAdapter(Context context, List<? extends Object> list) {
            super(context, list);
            inflater = getInflater();
        }

        @Override
        public View buildItemView(int position) {
            QuestionnaireItem item = (QuestionnaireItem) items.get(position);
            // The concern grid is passed only to supply layout parameters; because attachToRoot is
            // false, the row is not added to it.
            View questionView = inflater.inflate(R.layout.intelligen_questionnaire_page_cv_question_item, conceptOptions, false);
            // The first row hides its divider, so the list starts without a separator line at the
            // top.
            if (position == 0) {
                View dividerLine = questionView.findViewById(R.id.dividerLine);
                dividerLine.setVisibility(View.GONE);
            }
            TextView questionNum = (TextView) questionView.findViewById(R.id.questionNum);
            questionNum.setText("问题" + (position + 1));
            TextView questionText = (TextView) questionView.findViewById(R.id.question);
            questionText.setText(item.question);
            // This local GridView shadows the field of the same name, so from here on the name
            // refers to this row's option grid.
            GridView conceptOptions = (GridView) questionView.findViewById(R.id.quetionOptions);
            conceptOptions.setNumColumns(item.columnCount);
            QuestionOptionAdapter optionAdapter = (QuestionOptionAdapter) conceptOptions.getAdapter();
            // An option adapter is created and attached only when the row's grid has none. In both
            // cases setQuestion then loads it with this question's options and index.
            if (optionAdapter == null) {
                optionAdapter = new QuestionOptionAdapter(AdviserRequirement.this, new ArrayList<QuestionnaireOption>(), R.layout.intelligen_questionnaire_page_cv_question_option);
                optionAdapter.setQuestion(item, position);
                conceptOptions.setAdapter(optionAdapter);
                conceptOptions.setOnItemClickListener(optionAdapter);
            } else {
                optionAdapter.setQuestion(item, position);
            }
            optionAdapter.notifyDataSetChanged();
            return questionView;
        }
    }

    /**
     * Shows one question's options. As the click listener of its own grid, it applies single or
     * multiple selection and keeps the activity's answer counts up to date.
     */
    private class QuestionOptionAdapter extends BaseListAdapter<QuestionnaireOption> implements AdapterView.OnItemClickListener {
        int questionIndex;
        QuestionnaireItem question;

        public QuestionOptionAdapter(Context context, List<QuestionnaireOption> items, int layoutResourceId) {
            super(context, items, layoutResourceId);
        }

        @Override
        public void convert(ViewHolder helper, QuestionnaireOption item) {
            TextView optionName = (TextView) helper.findView(R.id.optionText);
            styleOptionText(optionName, item.checked);
            optionName.setText(item.name);
        }

        /**
         * mItems receives references to the options, not copies. Changing checked here therefore
         * changes the QuestionnaireItem held in questions, which GetConcerns and SaveQuestions
         * read.
         */
        public void setQuestion(QuestionnaireItem item, int index) {
            question = item;
            questionIndex = index;
            mItems.clear();
            mItems.addAll(item.options);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            QuestionnaireOption option = mItems.get(position);
            // 1: single selection, 2: multiple selection
            if (question.selectType == 1) {
                selectOption(option);
            } else if (question.selectType == 2) {
                toggleOption(option);
            }
            // After the change, the question counts as answered if any of its options is checked.
            boolean checked = false;
            for (QuestionnaireOption opt : mItems) {
                if (opt.checked) {
                    checked = true;
                    break;
                }
            }
            // Example with three questions, two of them answered: checking an option of the third
            // sets its flag, answeredCount becomes 3 and the button is enabled. A tap on an
            // already answered question while all are answered enables the button again, which
            // reloads concerns for the changed answers.
            if(checked){
                if(!answeredFlags[questionIndex]){
                    answeredFlags[questionIndex]=true;
                    answeredCount++;
                    if(answeredCount == questions.size()){
                        setNextStepEnabled(true);
                    }
                }else if(answeredCount == questions.size()){
                   setNextStepEnabled(true);
                }
            }else{
                // The count only goes down when a question loses its last checked option; that
                // disables the button and clears the concerns.
                if(answeredFlags[questionIndex]){
                    answeredFlags[questionIndex]=false;
                    answeredCount--;
                    if(answeredCount < questions.size()){
                        setNextStepEnabled(false);
                    }
                }
            }
            // Redraws the grid so that convert applies the new checked states.
            notifyDataSetChanged();
        }

        void clearChecked() {
            for (QuestionnaireOption opt : mItems) {
                opt.checked = false;
            }
        }

        /**
         * Tapping the option that is already checked leaves it checked, so a single-choice
         * question cannot be left unanswered by tapping.
         */
        void selectOption(QuestionnaireOption option) {
            if (!option.checked) {
                clearChecked();
                option.checked = true;
            }
        }

        QuestionnaireOption findNoLimitOption() {
            for (QuestionnaireOption opt : mItems) {
                if ("不限".equals(opt.name)) {
                    return opt;
                }
            }
            return null;
        }

        /**
         * The option named 不限 is exclusive: checking it clears every other option, and checking
         * any other option unchecks it. Example: with A and B checked, tapping 不限 leaves only 不限
         * checked; tapping A after that leaves only A checked. Unchecking either kind of option
         * just unchecks that one.
         */
        void toggleOption(QuestionnaireOption option) {
            if (option.name.equals("不限")) {
                if (option.checked) {
                    option.checked = false;
                } else {
                    clearChecked();
                    option.checked = true;
                }
            } else {
                if (option.checked) {
                    option.checked = false;
                } else {
                    option.checked = true;
                    QuestionnaireOption noLimit = findNoLimitOption();
                    if (noLimit != null && noLimit.checked) {
                        noLimit.checked = false;
                    }
                }
            }
        }
    }

    void initConcernGrid() {
        // The adapter is backed by the shared concerns list, which stays empty until every
        // question has an answer.
        concernAdapter = new AdviserRequirementConcernAdapter(this, this, concerns, R.layout.intelligen_concern_page_cv_concern_option);
        conceptOptions.requestFocus();
        // A transparent selector hides the default press highlight on the concern cells.
        conceptOptions.setSelector(new ColorDrawable(0));
        conceptOptions.setAdapter(concernAdapter);
        conceptOptions.setOnItemClickListener(new AdviserRequirementItemClickListener(this));
    }

    /**
     * Uses white text on the selected background and black text on the unselected one; convert
     * calls this for every option on each redraw.
     */
    void styleOptionText(TextView textView, boolean checked) {
        if (checked) {
            textView.setTextColor(0xffffffff);
            textView.setBackgroundResource(R.drawable.intelligent_question_option_selected);
        } else {
            textView.setTextColor(0xff000000);
            textView.setBackgroundResource(R.drawable.intelligent_question_option_unselected);
        }
    }

    /**
     * Besides changing the button's look, this controls the concern grid: enabling starts a
     * background concern load, and disabling empties the list at once.
     */
    void setNextStepEnabled(boolean enabled) {
        if (enabled) {
            nextStepButton.setEnabled(true);
            nextStepButton.setBackgroundResource(R.color.tangerine);
            loadConcerns();

        } else {
            nextStepButton.setEnabled(false);
            nextStepButton.setBackgroundResource(R.color.deep_gray);
            concerns.clear();
            concernAdapter.notifyDataSetChanged();
        }
    }

    @Background
    void loadConcerns() {
        // GetConcerns works from the current answers in questions. The result goes through
        // showConcerns because this method runs off the main thread.
        ArrayList<HouseConcern> result = QuestionItemReader.GetInstance().GetConcerns(questions);
        showConcerns(result);
    }

    @UiThread
    void showConcerns(ArrayList<HouseConcern> result){
        concerns.clear();
        concerns.addAll(result);
        concernAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity without saving and without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
