/*
 * Keeps a date picker on a day after today: each change is checked, and a picked day that is today
 * or earlier is reset to tomorrow.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerChangeListener implements DatePicker.OnDateChangedListener
{
	final VisitHouseOfflineActivity activity;
	DatePickerChangeListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		if (isFutureDate(view))
		{
			view.init(year, monthOfYear, dayOfMonth, DatePickerChangeListener.this);
		}
		else
		{
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, 1);
			view.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					DatePickerChangeListener.this);
		}
	}
	/**
	 * Builds the picked day at 00:00:00 and compares it with now, so today's midnight is never
	 * after now and only tomorrow or later counts as future.
	 */
	private boolean isFutureDate(DatePicker view)
	{
		Calendar calendar = Calendar.getInstance();
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
		return targetCalendar.after(calendar);
	}
}
