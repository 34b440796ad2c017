/*
 * Title-less dialog with cancel and ok buttons whose taps reach the ChoiceListener given at
 * construction, through CancelClickListener and OkClickListener.
 */
package com.selnebex.xiangzhu.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.selnebex.xiangzhu.R;

public class ReturnDialog extends Dialog {
	
	ChoiceListener listener;

	public ReturnDialog(Context context,ChoiceListener listener) {
		super(context);
		this.listener =listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_intelligent_choice_room_return);
		
		((Button)this.findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
		((Button)this.findViewById(R.id.ok)).setOnClickListener(new OkClickListener(this));
	}
	/**
	 * Receives the dialog's two button taps.
	 */
	public static interface ChoiceListener {
		public void ok();
		public void cancel();
	}
}
