/*
 * Turns an EditText into a 24-hour time field: tapping it or giving it focus opens a wheel time
 * picker preset from the field's "H:M" text, with 09:00 used when the field is empty. Gaining
 * focus also hides the soft keyboard. Confirming writes hour and minute back joined by a colon,
 * the same shape the next open splits.
 */
package com.welravia.android.control.date;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welravia.android.lawfee.busi.StringUtil;

/**
 * 时间选择组件
 */
public class TimeBinder
{
    private Activity _activity;
    private EditText _editText;

    /**
     * Installs its own click and focus listeners, replacing any that were already set on the
     * EditText.
     */
    public TimeBinder(Activity activity, EditText editText) {
        _activity = activity;
        _editText = editText;
        _editText.setOnClickListener(new DateClickListener());
        _editText.setOnFocusChangeListener(new DateFocusChangeListener());
    }
    
    public void onTimePicker(String value)
    {
        if(StringUtil.isEmpty(value))
            value = "09:00";
        // The value must be two integers around a colon, e.g. "09:00" splits into "09" and "00"
        // and presets 9 and 0. Text without a colon throws ArrayIndexOutOfBoundsException at
        // tp1[1], and non-numeric parts throw NumberFormatException.
        String[] tp1 = value.split(":");
        
        // 24小时制
        TimePicker picker = new TimePicker(_activity, 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setRangeStart(00, 00);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setSelectedItem(Integer.parseInt(tp1[0]), Integer.parseInt(tp1[1]));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(_activity, 15));
        
        picker.setTopLineColor(0x8FBABABA);
        picker.setDividerColor(0x8FBABABA);
        picker.setLabelTextColor(0x8FA8A8A8);
        picker.setTextColor(0xFFF3741C, 0x8F000000);
        picker.setSubmitTextColor(0xFFF3741C);
        picker.setCancelTextColor(0xFFF3741C);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // Writes hour and minute joined by a colon, the form onTimePicker splits on the
                // next open.
                _editText.setText(hour + ":" + minute);
            }
        });
        picker.show();
    }
    
    class DateClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // Each tap opens the picker with the field's text, or with 09:00 when the field is
            // empty.
            String value = _editText.getText().toString();
            if (StringUtil.isEmpty(value))
                value = "09:00";
            onTimePicker(value);
        }
    }
    
    class DateFocusChangeListener implements View.OnFocusChangeListener
    {

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // Only gaining focus hides the keyboard and opens the picker; failures while hiding
            // are ignored so the picker still appears.
            if (hasFocus) {
                try {
                    //关闭软键盘开始
                    InputMethodManager imm = (InputMethodManager) _activity.getSystemService(_activity.INPUT_METHOD_SERVICE);
                    // A view not attached to a window has a null token, and then no hide is
                    // attempted.
                    IBinder windowToken = v.getWindowToken();
                    if (windowToken != null) {
                        imm.hideSoftInputFromWindow(windowToken, 0);
                    }
                } catch (Exception ex) {

                }
                String value = _editText.getText().toString();
                if (StringUtil.isEmpty(value))
                    value = "09:00";
                onTimePicker(value);
            }
        }
    }
}
