/*
 * Opens a date picker preset to today and reports the chosen date through DateCallback.
 */
package com.veltetor.yljyfw.ui.sel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DateSel {

	public DateSel() {
		super();
	}
	
	public void show(Context context,final DateCallback callback){
		// The current date serves only as the picker's starting value.
		Calendar calendar=Calendar.getInstance();
		Dialog dateDialog=new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				// The picker's month runs 0 to 11, so one is added; January arrives as 1.
				callback.onDateSet(year, month+1, dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.show();
	}
	
	public interface DateCallback{
		void onDateSet(int year,int month,int day);
	}

}
