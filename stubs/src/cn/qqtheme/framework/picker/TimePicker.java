/*
 * Stand-in for cn.qqtheme.framework's TimePicker (not the real library): 24-hour hour and minute
 * wheels (see WheelPicker) kept inside the range start..end. 确定 passes hour and minute as two
 * digits ("09", "05").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePicker extends WheelPicker {

	public interface OnTimePickListener {
		void onTimePicked(String hour, String minute);
	}

	/** The app passes 3, 24-hour wheels, the only kind this stand-in shows. */
	private final int mode;
	private int startHour = 0, startMinute = 0;
	private int endHour = 23, endMinute = 59;
	private int selectedHour = 0, selectedMinute = 0;
	private OnTimePickListener onTimePickListener;
	private NumberPicker hourWheel, minuteWheel;

	public TimePicker(Activity activity, int mode) {
		super(activity);
		this.mode = mode;
	}

	public void setRangeStart(int hour, int minute) {
		startHour = hour;
		startMinute = minute;
	}

	public void setRangeEnd(int hour, int minute) {
		endHour = hour;
		endMinute = minute;
	}

	public void setSelectedItem(int hour, int minute) {
		selectedHour = hour;
		selectedMinute = minute;
	}

	public void setTopLineVisible(boolean topLineVisible) {
		this.topLineVisible = topLineVisible;
	}

	/** Horizontal padding of each wheel, in pixels. */
	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
	}

	public void setOnTimePickListener(OnTimePickListener listener) {
		onTimePickListener = listener;
	}

	@Override
	protected void makeWheels(LinearLayout row) {
		hourWheel = addWheel(row, startHour, endHour, selectedHour, "时");
		minuteWheel = addWheel(row, 0, 59, selectedMinute, "分");
		updateMinutes(selectedMinute);
		hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateMinutes(minuteWheel.getValue());
			}
		});
	}

	/** Minutes of the chosen hour that lie in the range; minute is kept inside them. */
	private void updateMinutes(int minute) {
		int hour = hourWheel.getValue();
		int min = hour == startHour ? startMinute : 0;
		int max = hour == endHour ? endMinute : 59;
		setRange(minuteWheel, min, max, minute);
	}

	@Override
	protected void onSubmit() {
		if (onTimePickListener != null) {
			onTimePickListener.onTimePicked(twoDigits(hourWheel.getValue()),
					twoDigits(minuteWheel.getValue()));
		}
	}
}
