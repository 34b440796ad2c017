/*
 * Delivery time option whose name decides a date offset: getDeliverTime compares timeName with
 * five resource strings and adds the matching number of months to the current time.
 */
package com.selnebex.xiangzhu.model.filter;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;

import java.util.Calendar;
import java.util.Date;

public class DeliverTimeItem extends FilterOption {
	
	public String timeName;
	
	public DeliverTimeItem(Long id, String name) {
        this.id = id;
        this.timeName = name;
    }

    @Override
    public String toString() {
        return timeName;
    }
    
    /**
     * A name matching none of the strings, or the "now" string, yields the current time.
     * Calendar.add rolls over the year and clamps the day, so adding 6 months to a day in October
     * gives a day in April of the next year.
     */
    public Date getDeliverTime() {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(new Date());
    	if(timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_now))){
    		
    	}else if(timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_half))){
    		calendar.add(Calendar.MONTH, 6);
    	}else if (timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_one))) {
    		calendar.add(Calendar.MONTH, 12);
		}else if (timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_two))) {
    		calendar.add(Calendar.MONTH, 24);
		}else if (timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_more))) {
    		calendar.add(Calendar.MONTH, 24);
		}
		return calendar.getTime();
	}
}
