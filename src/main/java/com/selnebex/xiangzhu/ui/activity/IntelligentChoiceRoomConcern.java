/*
 * Lets the user pick concerns from a grid that is filled in the background, then moves on to the
 * result screen. setupViews builds both dialogs, attaches the adapter to the concerns list and
 * starts loadConcerns, whose results come back through onConcernsLoaded. Submitting checks that
 * selectedCount lies between 1 and maxChoices, saves the list, opens IntelligentChoiceRoomResult_
 * and records the desiredOption text. The Back button shows confirmDialog, and the Back key
 * toggles it.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.QuestionnaireItem;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.widget.ReturnDialog;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_intelligen_concern)
public class IntelligentChoiceRoomConcern extends BaseActivity {
	
	@ViewById(R.id.root)
	View root;
	
	@ViewById(R.id.concernOptions)
	GridView concernOptions;
	
	@ViewById(R.id.desiredOption)
	EditText desiredOption;
	
	@ViewById(R.id.viewResults)
	Button viewResults;
	
	/**
	 * Backed by the concerns field, so items added to that list appear after notifyDataSetChanged.
	 */
	BaseListAdapter<HouseConcern> adapter;
	AlertDialog exitDialog;
	ReturnDialog confirmDialog;
	
	final int maxChoices = 5;
	int selectedCount = 0;
	ArrayList<HouseConcern> concerns = new ArrayList<HouseConcern>();
	
	@AfterViews
	void setupViews() {
		createConfirmDialog();
		
		createExitDialog();
		
		adapter = new ConcernOptionAdapter(this, this, concerns, R.layout.intelligen_concern_page_cv_concern_option);
		concernOptions.requestFocus();
		concernOptions.setAdapter(adapter);
		concernOptions.setOnItemClickListener(new ConcernItemClickListener(this));
		// A fully transparent selector hides the grid's default press highlight.
		concernOptions.setSelector(new ColorDrawable( 0x00000000));
		desiredOption.setOnTouchListener(new DesiredTouchListener(this));
		
		loadConcerns();
	}
	
	/**
	 * Runs off the UI thread. The local concerns list shadows the field, and the field is touched
	 * only in onConcernsLoaded.
	 */
	@Background
	void loadConcerns() {		
		ArrayList<QuestionnaireItem> questions = QuestionItemReader.GetInstance().LoadQuestions();
		ArrayList<HouseConcern> concerns = QuestionItemReader.GetInstance().GetConcerns(questions);
		
		onConcernsLoaded(concerns);
	}
	
	@UiThread
	void onConcernsLoaded(ArrayList<HouseConcern> items) {
		// Appends rather than replaces, so loading twice would list each concern twice.
		concerns.addAll(items);
		
		adapter.notifyDataSetChanged();
	}
	
	@Click(R.id.ib_go_back)
	void onBackClick() {
		// The isShowing check stops a second tap from calling show on a dialog that is already on
		// screen.
		if( confirmDialog != null && !confirmDialog.isShowing() )
			confirmDialog.show();
	}
	
	void createConfirmDialog() {
		confirmDialog = new ReturnDialog(this, new ConcernDialogCallback(this));
	}
	
	void createExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new GoHomeDialogClickListener(this));
		builder.setNegativeButton("取消", new DismissDialogClickListener(this));
		exitDialog = builder.create();
	}

	@Click(R.id.viewResults)
	void submitConcerns() {
		// Accepts 1 to 5 selections: a count of 0 or 6 shows the toast, while a count of 3 goes
		// on.
		if( selectedCount < 1 || selectedCount > maxChoices ) {
			Toast.makeText(this, "请选择符合的选项（1-5）项", Toast.LENGTH_SHORT).show();
		} else {
			// Saves the whole concerns list, selected or not, before the result screen starts.
			QuestionItemReader.GetInstance().SaveConcerns(concerns);
			
			Intent intent = new Intent(this, IntelligentChoiceRoomResult_.class);
			
			startActivity(intent);
			String noopsycheProfile=desiredOption.getText().toString();
			UserActionRecorder.INSTANCE.recordNoopsycheProfile(noopsycheProfile);
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back toggles the confirm dialog and is always consumed here, so the superclass never
			// receives this key.
			if( confirmDialog.isShowing() ) {
				confirmDialog.dismiss();
			} else {
				confirmDialog.show();
			}
			consumed = true;
			break;
		}
		return consumed ? true : super.onKeyDown(keyCode, event);
	}
}
