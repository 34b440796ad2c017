/*
 * Feedback form that keeps the submit button grey and unclickable until the text box holds
 * non-blank text, then posts that text as JSON along with the user id and app version. setupInput
 * must run after the views are bound, since it attaches the text watcher and sets the initial
 * disabled state. SuggestSubmitCallback receives the response. A second button places a call to
 * the support number held in resources.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.user_suggestions_page)
public class SuggestionsPage extends LinearLayout implements TextWatcher{
	
	
	Context context;
	@ViewById(R.id.et_suggest)
	EditText suggestEdit;
	
	@ViewById(R.id.bt_complete)
	Button completeButton;
	
	public SuggestionsPage(Context context) {
		super(context);
		this.context = context;
	}
	public SuggestionsPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public SuggestionsPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	public void setupInput(){
		suggestEdit.addTextChangedListener(this);
		completeButton.setBackgroundResource(R.color.gray);
		completeButton.setClickable(false);
		
	}
	
	@Click({R.id.bt_complete, R.id.bt_serve})
	void onClick(View view){
		switch (view.getId()) {
		case R.id.bt_complete:
			// Disabling the button first blocks repeated submits while the request is in flight;
			// each early exit below turns it back on.
			completeButton.setClickable(false);
			// Stays null if the package lookup fails, and "android"+null then puts "androidnull"
			// in the payload.
			String device = null;
			try {
				device = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				completeButton.setClickable(true);
			}
			JsonBuilder builder = new JsonBuilder();
			// Whitespace-only text counts as empty, as in onTextChanged, so "   " is never sent.
			if(!TextUtils.isEmpty(suggestEdit.getText()) && !suggestEdit.getText().toString().trim().isEmpty()){
				
				String content = suggestEdit.getText().toString();
				if(containsInvalidChar(content)){
					AppUtils.showToast(context.getString(R.string.user_suggest_remind_c));
					completeButton.setClickable(true);
					return;
				}
				
				Long userId = PreferenceUtils.getLong(context, "user_id");
				// A stored -1 is treated like a missing id, so the userId field is left out of the
				// JSON.
				if (userId != null && userId == -1) {
					userId = null;
				}
				if (userId != null) {
					builder.putObject("userId", userId);
				}
				
				
				completeButton.setText(context.getString(R.string.user_bt_wait_for));
				
				builder.putString("contnet", content);
				builder.putString("device", "android"+device);
				
				String url = "https://203.0.113.10:8443/user/tickling";
				
				HttpApi.requestJsonAlt(url, builder.getJson(), null, new SuggestSubmitCallback(this), "");
			
			} else {
				completeButton.setClickable(true);
			}
			
			break;
		case R.id.bt_serve:
//			点击拨打
			String phone = context.getString(R.string.app_online_phone);
			Intent intent = new Intent();
			// ACTION_CALL dials at once instead of opening the dialer, and requires the CALL_PHONE
			// permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+phone));
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD, so
	 * surrogate halves and 0xFFFE or 0xFFFF are rejected.
	 */
	private static boolean isValidChar( char c ) {
	    return ( c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c <= 0xD7FF
	            || c >= 0xE000 && c <= 0xFFFD || c >= 0x10000 && c <= 0x10FFFF );
	    }

	/**
	 * Stops at the first char isValidChar rejects; an empty string returns false.
	 */
	public static boolean containsInvalidChar( String text ) {
	    boolean containsInvalid = false;
	    for ( int i = 0, n = text.length(); i < n ; i++ ) {
	        char c = text.charAt(i);
	        if ( ! isValidChar( c ) ) {
	            containsInvalid = true;
	            break;
	            }
	        }
	    return containsInvalid;
	    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Recomputes from the field's whole content on every edit, so the button is enabled
		// exactly while the text has a non-whitespace character.
		if(TextUtils.isEmpty(suggestEdit.getText()) || suggestEdit.getText().toString().trim().isEmpty()){
			completeButton.setBackgroundResource(R.color.gray);
			completeButton.setClickable(false);
			return;
		}
		completeButton.setBackgroundResource(R.color.button_red);
		completeButton.setClickable(true);
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
