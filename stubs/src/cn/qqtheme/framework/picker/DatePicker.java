/*
 * Stand-in for cn.qqtheme.framework's DatePicker (not the real library): year, month and day wheels
 * (see WheelPicker) kept inside the range start..end; the day wheel follows the month's length.
 * 确定 passes the year as four digits and the month and day as two digits ("2024", "03", "05").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends WheelPicker {

	public interface OnYearMonthDayPickListener {
		void onDatePicked(String year, String month, String day);
	}

	/** index is the position of the value in its wheel, from 0. */
	public interface OnWheelListener {
		void onYearWheeled(int index, String year);

		void onMonthWheeled(int index, String month);

		void onDayWheeled(int index, String day);
	}

	private int startYear = 1970, startMonth = 1, startDay = 1;
	private int endYear = 2050, endMonth = 12, endDay = 31;
	private int selectedYear, selectedMonth, selectedDay;
	private boolean resetWhileWheel = true;
	private OnYearMonthDayPickListener onDatePickListener;
	private OnWheelListener onWheelListener;
	private NumberPicker yearWheel, monthWheel, dayWheel;

	public DatePicker(Activity activity) {
		super(activity);
		Calendar today = Calendar.getInstance();
		selectedYear = today.get(Calendar.YEAR);
		selectedMonth = today.get(Calendar.MONTH) + 1;
		selectedDay = today.get(Calendar.DAY_OF_MONTH);
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setTopPadding(int topPadding) {
		this.topPadding = topPadding;
	}

	public void setRangeStart(int year, int month, int day) {
		startYear = year;
		startMonth = month;
		startDay = day;
	}

	public void setRangeEnd(int year, int month, int day) {
		endYear = year;
		endMonth = month;
		endDay = day;
	}

	public void setSelectedItem(int year, int month, int day) {
		selectedYear = year;
		selectedMonth = month;
		selectedDay = day;
	}

	/** true puts month and day back to their first value when the year (or month) wheel turns. */
	public void setResetWhileWheel(boolean resetWhileWheel) {
		this.resetWhileWheel = resetWhileWheel;
	}

	public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
		onDatePickListener = listener;
	}

	public void setOnWheelListener(OnWheelListener listener) {
		onWheelListener = listener;
	}

	@Override
	protected void makeWheels(LinearLayout row) {
		yearWheel = addWheel(row, startYear, endYear, selectedYear, "年");
		monthWheel = addWheel(row, 1, 12, selectedMonth, "月");
		dayWheel = addWheel(row, 1, 31, selectedDay, "日");
		updateMonths(selectedMonth);
		updateDays(selectedDay);

		yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateMonths(resetWhileWheel ? 0 : monthWheel.getValue());
				updateDays(resetWhileWheel ? 0 : dayWheel.getValue());
				if (onWheelListener != null) {
					onWheelListener.onYearWheeled(newVal - picker.getMinValue(), String.valueOf(newVal));
				}
			}
		});
		monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays(resetWhileWheel ? 0 : dayWheel.getValue());
				if (onWheelListener != null) {
					onWheelListener.onMonthWheeled(newVal - picker.getMinValue(), twoDigits(newVal));
				}
			}
		});
		dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (onWheelListener != null) {
					onWheelListener.onDayWheeled(newVal - picker.getMinValue(), twoDigits(newVal));
				}
			}
		});
	}

	/** Months of the chosen year that lie in the range; month is kept inside them. */
	private void updateMonths(int month) {
		int year = yearWheel.getValue();
		int min = year == startYear ? startMonth : 1;
		int max = year == endYear ? endMonth : 12;
		setRange(monthWheel, min, max, month);
	}

	/** Days of the chosen month that lie in the range; day is kept inside them. */
	private void updateDays(int day) {
		int year = yearWheel.getValue();
		int month = monthWheel.getValue();
		int min = (year == startYear && month == startMonth) ? startDay : 1;
		int max = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		if (year == endYear && month == endMonth) {
			max = Math.min(max, endDay);
		}
		setRange(dayWheel, min, max, day);
	}

	@Override
	protected void onSubmit() {
		if (onDatePickListener != null) {
			onDatePickListener.onDatePicked(String.valueOf(yearWheel.getValue()),
					twoDigits(monthWheel.getValue()), twoDigits(dayWheel.getValue()));
		}
	}
}
