/*
 * Confirms the visit time dialog: it builds a "year-month-day " string from the date picker,
 * appends 上午 or 下午 from the checked radio button, shows the result in visitTimeText, stores it in
 * order.time and closes the dialog.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;

class DateTimeConfirmListener implements View.OnClickListener
{
	final VisitHouseOfflineActivity activity;
	final DatePicker datePicker;
	final RadioGroup radioGroup;
	DateTimeConfirmListener(VisitHouseOfflineActivity activity, DatePicker datePicker, RadioGroup radioGroup)
	{
		this.activity = activity;
		this.datePicker = datePicker;
		this.radioGroup = radioGroup;
	}
	@Override
	public void onClick(View v)
	{
		int year = datePicker.getYear();
		// getMonth is zero-based, so picker month index 2 is stored as 3.
		int month = datePicker.getMonth() + 1;
		int day = datePicker.getDayOfMonth();

		StringBuilder time = new StringBuilder();
		// Parts are not zero-padded: year Y, month 3, day 5 gives "Y-3-5 " before the half-day
		// marker.
		time.append(year).append("-").append(month).append("-").append(day).append(" ");

		// With neither am nor pm checked, only a toast is shown. The dialog stays open and
		// order.time is unchanged.
		switch (radioGroup.getCheckedRadioButtonId())
		{
			case R.id.am:
				time.append("上午");
				activity.visitTimeText.setText(time);
				activity.order.time = time.toString();
				activity.visitTimeDialog.dismiss();

				break;
			case R.id.pm:
				time.append("下午");
				activity.visitTimeText.setText(time);
				activity.order.time = time.toString();
				activity.visitTimeDialog.dismiss();
				break;
			default:
				Toast.makeText(activity, "请选择上午或下午", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
