/*
 * Copies the number picker's current value into order.personNumber as a plain string and into the
 * visitor text with a 人 suffix (value 3 gives "3" and "3人"), then closes the dialog.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.NumberPicker;

class PersonNumberConfirmListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity activity;
	final NumberPicker numberPicker;
	PersonNumberConfirmListener(VisitHouseOfflineActivity activity, NumberPicker numberPicker)
	{
		this.activity = activity;
		this.numberPicker = numberPicker;
	}
	@Override
	public void onClick(View v)
	{
		activity.order.personNumber = numberPicker.getValue() + "";
		activity.visitorNumberText.setText(numberPicker.getValue() + "人");
		activity.visitorNumberDialog.dismiss();
	}
}
