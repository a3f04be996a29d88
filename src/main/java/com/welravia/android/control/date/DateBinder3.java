/*
 * Turns an EditText into a date field that opens a wheel date picker. The static bind call creates
 * one DateBinder3 and, depending on EVENT, installs a click listener, a focus listener or both.
 * Each listener reads the field's text, uses the current date from DateUtil when the text is
 * empty, and stops if the field is disabled. Otherwise it calls onYearMonthDayPicker, which
 * preselects that date and writes the chosen one back into the same EditText.
 */
package com.welravia.android.control.date;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DatePicker.OnWheelListener;
import cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.StringUtil;

public class DateBinder3 {
	/**
	 * Receives the picked date. bind passes in the same EditText it listens on, so the next time
	 * the picker opens it starts from the last pick.
	 */
	public EditText _editText;
	public Activity _activity;

	/**
	 * Chooses which listeners bind installs. A null value matches no branch, so nothing is
	 * attached.
	 */
	public enum EVENT {
		CLICKEVENT, HASFOCUS, ALL;
	}

	public DateBinder3(Activity activity, EditText editText) {
		_activity = activity;
		_editText = editText;
	}

	/**
	 * Setting these listeners replaces any click or focus listener already set on editText.
	 */
	public static void bind(Activity activity, final EditText editText,
			EVENT event) {
		final DateBinder3 db3 = new DateBinder3(activity, editText);

		if (event == EVENT.CLICKEVENT) {
			editText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String dateString = editText.getText().toString();
					if (StringUtil.isEmpty(dateString)) {
						dateString = DateUtil.getCurrDate();
					}

					// Runs after the empty-text fallback, so a disabled field never opens the
					// picker and keeps its text.
					if (!editText.isEnabled()) {
						return;
					}

					db3.onYearMonthDayPicker(dateString);
				}
			});
		}
		if (event == EVENT.HASFOCUS) { // 这里也可获取焦点，点击时收下键盘
			editText.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Tests the field's current focus rather than the hasFocus argument, so losing
					// focus runs none of this.
					if (editText.hasFocus()) {
						// Any failure while hiding the soft keyboard is dropped, so the picker
						// still opens.
						try {
							InputMethodManager m = (InputMethodManager) activity
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							IBinder b = v.getWindowToken();
							// A view that is not attached to a window has no token, and the
							// keyboard hide is then skipped.
							if (b != null) {
								m.hideSoftInputFromWindow(b, 0);
							}
						} catch (Exception e) {
						}

						String dateString = editText.getText().toString();
						if (StringUtil.isEmpty(dateString)) {
							dateString = DateUtil.getCurrDate();
						}

						if (!editText.isEnabled()) {
							return;
						}

						db3.onYearMonthDayPicker(dateString);
					}
				}

			});
		}

		if (event == EVENT.ALL) {
			editText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String dateString = editText.getText().toString();
					if (StringUtil.isEmpty(dateString)) {
						dateString = DateUtil.getCurrDate();
					}

					if (!editText.isEnabled()) {
						return;
					}

					db3.onYearMonthDayPicker(dateString);
				}
			});

			editText.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (editText.hasFocus()) {
						try {
							InputMethodManager m = (InputMethodManager) activity
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							// Uses editText's token where the HASFOCUS branch uses v; both are the
							// same view, because the listener is set on editText.
							IBinder b = editText.getWindowToken();
							if (b != null) {
								m.hideSoftInputFromWindow(b, 0);
							}
						} catch (Exception e) {
						}

						String dateString = editText.getText().toString();
						if (StringUtil.isEmpty(dateString)) {
							dateString = DateUtil.getCurrDate();
						}

						if (!editText.isEnabled()) {
							return;
						}

						db3.onYearMonthDayPicker(dateString);
					}
				}

			});
		}

	}

	/**
	 * An empty argument falls back to DateUtil.getCurrDate with the pattern yyyy-MM-dd. The array
	 * from getYmd is read as index 0 year, 1 month and 2 day.
	 */
	public void onYearMonthDayPicker(String currentDateString) {
		if (StringUtil.isEmpty(currentDateString)) {
			currentDateString = DateUtil.getCurrDate("yyyy-MM-dd");
		}
		final int[] ymd = DateUtil.getYmd(currentDateString);
		final DatePicker picker = new DatePicker(_activity);
		picker.setCanceledOnTouchOutside(true);
		picker.setUseWeight(true);
		picker.setCycleDisable(false);
		picker.setTopPadding(ConvertUtils.toPx(_activity, 10.0F));
		// Selectable dates run from 1900-01-01 to 2100-12-31, and the range is set before the
		// preselected item.
		picker.setRangeEnd(2100, 12, 31);
		picker.setRangeStart(1900, 1, 1);
		picker.setSelectedItem(ymd[0], ymd[1], ymd[2]);
		picker.setResetWhileWheel(false);
		picker.setTopLineColor(-1883587910);
		picker.setDividerColor(-1883587910);
		picker.setLabelTextColor(-1884772184);
		picker.setTextColor(-822244, -1895825408);
		picker.setSubmitTextColor(-822244);
		picker.setCancelTextColor(-822244);
		picker.setOnDatePickListener(new OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// Joins the picker's year, month and day strings with hyphens in year-month-day
				// order, the same layout as the yyyy-MM-dd fallback.
				_editText.setText(year + "-" + month + "-" + day);
			}
		});
		picker.setOnWheelListener(new OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
			}

			@Override
			public void onMonthWheeled(int index, String month) {
			}

			@Override
			public void onDayWheeled(int index, String day) {
			}
		});
		picker.show();
	}

}
