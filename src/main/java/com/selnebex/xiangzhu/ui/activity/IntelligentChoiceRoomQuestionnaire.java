/*
 * Shows the questionnaire as one row per question, each with a grid of options, and opens the
 * concern screen once every question has an answer. loadQuestions reads the questions off the UI
 * thread, flags each one that already has a checked option and counts them. updateNextButton then
 * builds the rows and sets the Next button's state. OptionAdapter handles taps within one
 * question, writes checked flags straight into that question's options, and keeps answered,
 * answeredCount and the button in step.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.bean.QuestionnaireOption;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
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

@EActivity(R.layout.activity_intelligen_questionnaire)
public class IntelligentChoiceRoomQuestionnaire extends BaseActivity {

	@ViewById(R.id.root)
	View root;
	
	@ViewById(R.id.baseTitlePage)
	BaseTitlePage titleBar;
	
	@ViewById(R.id.linearLayoutForListView)
	LinearLayoutForListView questionList;
	
	@ViewById(R.id.nextStep)
	Button nextButton;
		
	/**
	 * One flag per question, true when the question has at least one checked option. answeredCount
	 * must equal the number of true entries.
	 */
	boolean[] answered;
    ArrayList<QuestionnaireItem> questions = new ArrayList<QuestionnaireItem>();
    int answeredCount = 0;
	
	@AfterViews
	void setupViews() {
		setupTitleBar();
		loadQuestions();
	}
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		titleBar.unregisterNewsReceiver();
	}
	
	void setupTitleBar() {		
		titleBar.setup(this, "帮我选房");
		// INVISIBLE rather than GONE keeps the icon's space, so the title layout does not shift.
		titleBar.findViewById(R.id.ib_message).setVisibility(View.INVISIBLE);
		titleBar.setBaseTitlePageButtonListener(new QuestionnaireHomeCallback(this));
	}
	
	@Click(R.id.nextStep)
	void onNextClick() {
		// Proceeds only when questions exist, the flags match them one to one and all of them are
		// answered. With 3 questions and answeredCount 2, it returns.
		if( questions.size() == 0 || answered == null || answered.length != questions.size() ||
			questions.size() != answeredCount )
			return;
		
		// Saves the same option objects that the adapters changed, so the user's checks are what
		// gets stored.
		QuestionItemReader.GetInstance().SaveQuestions(questions);
		
		Intent intent = new Intent(this, IntelligentChoiceRoomConcern_.class);
		startActivity(intent);
	}
	
	@Background
	void loadQuestions() {
		ArrayList<QuestionnaireItem> questions = QuestionItemReader.GetInstance().LoadQuestions();
		
		this.questions.addAll(questions);
		
		// A new array starts all false, so the loop only adds answers found in the loaded data.
		answered = new boolean[questions.size()];
		boolean areAllAnswered = false;
		for( int index = 0; index < answered.length; ++index ) {
			boolean isQuestionAnswered = hasCheckedOption(questions.get(index).options);
			if( isQuestionAnswered == false ) {
				if( answered[index] == true ) {
					answered[index] = false;
					--answeredCount;
					
					if( answeredCount < this.questions.size() )
						areAllAnswered = false;
				}
				
				continue;
			}
			
			if( answered[index] == false ) {
				answered[index] = true;
				++answeredCount;
				
				// With 3 questions and checked options in 2 of them, the count ends at 2 and the
				// button stays disabled. Checks in all 3 reach 3 and enable it.
				if( answeredCount == this.questions.size() )
					areAllAnswered = true;
			}
		}
		
		updateNextButton(areAllAnswered);
	}
	
	boolean hasCheckedOption(List<QuestionnaireOption> options) {
		for( QuestionnaireOption option : options ) {
			if( option.checked )
				return true;
		}
		
		// An empty option list counts as unanswered.
		return false;
	}
	
	@UiThread
	void updateNextButton(boolean enabled) {
		ItemAdapter itemAdapter = new ItemAdapter(this, questions);
		questionList.setAdapter(itemAdapter );
		
		nextButton.setVisibility(View.VISIBLE);
		if( enabled ) {
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.color.button_red);
		} else {
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.color.deep_gray);			
		}
	}
	
	void styleOption(TextView optionText, boolean selected) {		
		if( selected ) {
			optionText.setTextColor(Color.WHITE);
			optionText.setBackgroundResource(R.drawable.intelligent_question_option_selected);
		} else {
			optionText.setTextColor(getResources().getColor(R.color.adviser_item_bar_text_color));
			optionText.setBackgroundResource(R.drawable.intelligent_question_option_unselected);
		}
	}
	
	private class OptionAdapter extends BaseListAdapter<QuestionnaireOption> implements AdapterView.OnItemClickListener {
		QuestionnaireItem question;
		/**
		 * Position of the question in questions and in answered. setQuestion sets it before any
		 * tap is handled.
		 */
		int questionIndex;

		public OptionAdapter(Context context, List<QuestionnaireOption> listDatas, int itemLayoutId) {
			super(context, listDatas, itemLayoutId);			
		}

		@Override
		public void convert(ViewHolder holder, QuestionnaireOption item) {
			TextView option = (TextView) holder.findView(R.id.optionText);
			styleOption(option, item.checked);
			
			option.setText(item.name);
		}
		
		public void setQuestion(QuestionnaireItem question, int questionIndex) {
			this.question = question;
			this.questionIndex = questionIndex;
			
			mItems.clear();
			// Holds the question's own option objects, so checking one here changes the
			// QuestionnaireItem that SaveQuestions later stores.
			mItems.addAll(question.options);			
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			QuestionnaireOption clicked = mItems.get(position);
			// selectType 1: single choice, 2: multiple choice
			if( question.selectType == 1 ) {
				selectOption(clicked);				
			} else if( question.selectType == 2 ) {				
				toggleOption(clicked);
			}
			
			boolean hasAnswered = false;
			for( QuestionnaireOption one : mItems ) {
				if( one.checked ) {
					hasAnswered = true;
					break;
				}
			}
			
			// The count and button change only when this question's flag flips. With 3 questions
			// and 2 answered, the first check in the third question raises the count to 3 and
			// enables the button. Unchecking a question's last option lowers the count and
			// disables it.
			if( hasAnswered == true ){
				if( answered[questionIndex] == false ) {
					answered[questionIndex] = true;
					
					++answeredCount;				
					if( answeredCount == questions.size() ) {
						nextButton.setEnabled(true);
						nextButton.setBackgroundResource(R.color.button_red);
					}
				}
			} else {				
				if( answered[questionIndex] == true ) {
					answered[questionIndex] = false;
					
					--answeredCount;
					if( answeredCount < questions.size() ) {
						nextButton.setEnabled(false);
						nextButton.setBackgroundResource(R.color.deep_gray);
					}
				}
			}
			
			notifyDataSetChanged();
		}
		
		void clearChecked() {
			for( QuestionnaireOption one : mItems ) {
				one.checked = false;
			}
		}
		
		void selectOption(QuestionnaireOption option) {
			// Tapping an already checked option in a single-choice question does nothing, so such
			// a question cannot be emptied by tapping.
			if( option.checked == false ) {
				clearChecked();				
				option.checked = true;
			}
		}
		
		void toggleOption(QuestionnaireOption option) {
			// The "不限" option, matched by name, excludes the rest: checking it clears all others,
			// and checking any other option unchecks it. With A and B checked, tapping "不限" leaves
			// only "不限" checked.
			if( option.name.equals("不限") ) {
				if( option.checked == true ) {
					option.checked = false;
				} else {
					clearChecked();
					option.checked = true;
				}
			}
			else {
				if( option.checked == true ) {
					option.checked = false;
				} else {
					option.checked = true;
					
					QuestionnaireOption unlimitedOption = findUnlimitedOption();
					if( unlimitedOption != null && unlimitedOption.checked == true ) {
						unlimitedOption.checked = false;						
					}
				}
			}
		}
		
		/**
		 * Returns the first option named "不限", or null when the question has none.
		 */
		QuestionnaireOption findUnlimitedOption() {
			for( QuestionnaireOption one : mItems ) {
				if( "不限".equals(one.name) )
					return one;
			}
			
			return null;
		}
	}
	
	public class ItemAdapter extends LinearLayoutAdapter {
		LayoutInflater inflater = getInflater();

		public ItemAdapter(Context context, List<? extends Object> list) {			
			super(context, list);
		}
			
		@Override
		public View buildItemView(int position) {
			// Builds a fresh row for each position. The first row hides its divider, and the
			// question number is 1-based, so position 0 reads "问题1".
			QuestionnaireItem item = (QuestionnaireItem) this.items.get(position);
			
			View convertView = inflater.inflate(R.layout.intelligen_questionnaire_page_cv_question_item, parent, false);
				
			if( position ==  0 ) {
				convertView.findViewById(R.id.dividerLine).setVisibility(View.GONE);
			}
			
			TextView questionNumView = (TextView) convertView.findViewById(R.id.questionNum);
			questionNumView.setText("问题" + (position + 1));
			
			TextView questionView = (TextView) convertView.findViewById(R.id.question);				
			questionView.setText(item.question);					
			
			GridView optionList = (GridView) convertView.findViewById(R.id.quetionOptions);
			// The grid's column count comes from the question data.
			optionList.setNumColumns(item.columnCount);
			
			OptionAdapter adapter = (OptionAdapter) optionList.getAdapter();
			// A grid without an adapter gets a new one that also serves as its click listener.
			// Otherwise the existing adapter is pointed at this question.
			if( adapter == null ) {
				adapter = new OptionAdapter(IntelligentChoiceRoomQuestionnaire.this, new ArrayList<QuestionnaireOption>(), R.layout.intelligen_questionnaire_page_cv_question_option);
				adapter.setQuestion(item, position);
				optionList.setAdapter(adapter);
				optionList.setOnItemClickListener(adapter);
			} else {
				adapter.setQuestion(item, position);
			}
			
			adapter.notifyDataSetChanged();
			
			return convertView;		
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen at once and is consumed, with no confirmation step.
			finish();
			consumed = true;
			break;
		}
		return consumed ? true : super.onKeyDown(keyCode, event);
	}
}
