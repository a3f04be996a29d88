/*
 * Stand-in for cn.qqtheme.framework's wheel pickers (not the real library): the common part of
 * DatePicker and TimePicker. show() opens a dialog at the bottom of the screen with a 取消 / 确定
 * bar over a row of android.widget.NumberPicker wheels, each followed by its label. 确定 reports the
 * wheels' values through the subclass's listener and closes the dialog; 取消 only closes it.
 * Style setters store their value; those with a plain-view counterpart are applied.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public abstract class WheelPicker {
	protected final Activity activity;
	protected boolean canceledOnTouchOutside = true;
	protected boolean useWeight = false;
	protected boolean cycleDisable = true;
	protected boolean topLineVisible = true;
	protected int topPadding = 0;
	protected int textPadding = 0;
	protected int topLineColor = 0xFFDDDDDD;
	protected int dividerColor = 0xFF33B5E5;
	protected int labelTextColor = 0xFF000000;
	protected int textColorFocus = 0xFF0288CE;
	protected int textColorNormal = 0xFF999999;
	protected int submitTextColor = 0xFF000000;
	protected int cancelTextColor = 0xFF000000;
	private Dialog dialog;

	public WheelPicker(Activity activity) {
		this.activity = activity;
	}

	/** Weighted wheels share the row's width equally; otherwise each wheel takes its own width. */
	public void setUseWeight(boolean useWeight) {
		this.useWeight = useWeight;
	}

	/** false lets a wheel wrap from its last value to its first. */
	public void setCycleDisable(boolean cycleDisable) {
		this.cycleDisable = cycleDisable;
	}

	public void setTopLineColor(int topLineColor) {
		this.topLineColor = topLineColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public void setLabelTextColor(int labelTextColor) {
		this.labelTextColor = labelTextColor;
	}

	public void setTextColor(int textColorFocus, int textColorNormal) {
		this.textColorFocus = textColorFocus;
		this.textColorNormal = textColorNormal;
	}

	public void setSubmitTextColor(int submitTextColor) {
		this.submitTextColor = submitTextColor;
	}

	public void setCancelTextColor(int cancelTextColor) {
		this.cancelTextColor = cancelTextColor;
	}

	/** Adds the wheels with their labels to the row. */
	protected abstract void makeWheels(LinearLayout row);

	/** Reports the wheels' current values to the listener. */
	protected abstract void onSubmit();

	public void show() {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button cancelButton = new Button(activity);
		cancelButton.setText("取消");
		cancelButton.setTextColor(cancelTextColor);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button submitButton = new Button(activity);
		submitButton.setText("确定");
		submitButton.setTextColor(submitTextColor);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onSubmit();
			}
		});
		View space = new View(activity);
		bar.addView(cancelButton);
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(submitButton);
		root.addView(bar);

		if (topLineVisible) {
			View line = new View(activity);
			line.setBackgroundColor(topLineColor);
			root.addView(line, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}

		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, topPadding, 0, 0);
		makeWheels(row);
		root.addView(row);

		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/** A wheel over min..max showing two-digit numbers (years as they are), added with its label. */
	protected NumberPicker addWheel(LinearLayout row, int min, int max, int value, String label) {
		NumberPicker wheel = new NumberPicker(activity);
		wheel.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return twoDigits(value);
			}
		});
		setRange(wheel, min, max, value);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		wheel.setPadding(textPadding, 0, textPadding, 0);
		if (useWeight) {
			row.addView(wheel, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		} else {
			row.addView(wheel);
		}
		TextView labelView = new TextView(activity);
		labelView.setText(label);
		labelView.setTextColor(labelTextColor);
		row.addView(labelView);
		return wheel;
	}

	/** Sets a wheel's range and puts value inside it. */
	protected void setRange(NumberPicker wheel, int min, int max, int value) {
		// The order keeps min <= max at every step whatever the previous range was.
		if (min > wheel.getMaxValue()) {
			wheel.setMaxValue(max);
			wheel.setMinValue(min);
		} else {
			wheel.setMinValue(min);
			wheel.setMaxValue(max);
		}
		wheel.setValue(Math.max(min, Math.min(max, value)));
		wheel.setWrapSelectorWheel(!cycleDisable);
	}

	/** 3 gives "03", 2024 gives "2024". */
	protected static String twoDigits(int value) {
		return String.format(Locale.US, "%02d", value);
	}
}
