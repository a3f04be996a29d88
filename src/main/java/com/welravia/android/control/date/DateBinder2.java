/*
 * Turns an EditText into a date field in dash form: tapping it, or giving it focus, opens a wheel
 * date picker preset from the field's text, or from today's date when the field is empty.
 * Confirming writes year, month and day joined by dashes. The picker spans the years 1900 through
 * 2100 and is rebuilt on every open from the stored activity and field.
 */
package com.welravia.android.control.date;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welravia.android.lawfee.busi.DateUtil;
import com.welravia.android.lawfee.busi.StringUtil;

/**
 * 日期选择组件
 */

public class DateBinder2 {

    private Activity _activity;
    private EditText _editText;

    /**
     * Installs its own click and focus listeners, replacing any that were already set on the
     * EditText.
     */
    public DateBinder2(Activity activity, EditText editText) {
        _activity = activity;
        _editText = editText;
        _editText.setOnClickListener(new DateClickListener());
        _editText.setOnFocusChangeListener(new DateFocusChangeListener());
    }

    public void onYearMonthDayPicker(String value) {
        if (StringUtil.isEmpty(value))
            value = DateUtil.getCurrDate("yyyy-MM-dd");
        // The first three entries from getYmd preset year, month and day.
        int[] ymd = DateUtil.getYmd(value);

        DatePicker picker = new DatePicker(_activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setCycleDisable(false);
        picker.setTopPadding(ConvertUtils.toPx(_activity, 10));
        picker.setRangeEnd(2100, 12, 31);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(ymd[0], ymd[1], ymd[2]);
        picker.setResetWhileWheel(false);
        picker.setTopLineColor(0x8FBABABA);
        picker.setDividerColor(0x8FBABABA);
        picker.setLabelTextColor(0x8FA8A8A8);
        picker.setTextColor(0xFFF3741C, 0x8F000000);
        picker.setSubmitTextColor(0xFFF3741C);
        picker.setCancelTextColor(0xFFF3741C);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Writes year-month-day joined by dashes, the same shape as the yyyy-MM-dd
                // fallback above.
                _editText.setText(year + "-" + month + "-" + day);
            }
        });
        // The wheel callbacks are empty; only confirming the picker changes the field.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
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

    class DateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A tap always reopens the picker, preset from whatever the field holds.
            String value = _editText.getText().toString();
            if (StringUtil.isEmpty(value))
                value = DateUtil.getCurrDate();
            onYearMonthDayPicker(value);
        }
    }

    class DateFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean isFocus) {
            // Only gaining focus acts; losing focus leaves the field alone.
            if (isFocus) {
                try {
                    //关闭软键盘开始
                    InputMethodManager imm = (InputMethodManager) _activity.getSystemService(_activity.INPUT_METHOD_SERVICE);
                    // A view not attached to a window has a null token, and then no hide is
                    // attempted; any exception while hiding is ignored so the picker still opens.
                    IBinder windowToken = view.getWindowToken();
                    if (windowToken != null) {
                        imm.hideSoftInputFromWindow(windowToken, 0);
                    }
                } catch (Exception ex) {

                }
                String value = _editText.getText().toString();
                if (StringUtil.isEmpty(value))
                    value = DateUtil.getCurrDate();
                onYearMonthDayPicker(value);
            }
        }
    }
}
