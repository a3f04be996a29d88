/*
 * Dialog click handler that copies a chosen option into two text fields, the label from arr into
 * edit and its position into editIdx, then closes the dialog. whichButton must be a valid position
 * in arr.
 */
package com.welravia.android.lawfee.busi;

import android.content.DialogInterface;
import android.widget.EditText;

public class RadioOnClick implements DialogInterface.OnClickListener {
    private int index;

    private String[] arr;

    private EditText edit;

    private EditText editIdx;

    public RadioOnClick(String[] arr, EditText edit, EditText editIdx) {
        this.arr = arr;
        this.edit = edit;
        this.editIdx = editIdx;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        setIndex(whichButton);
        edit.setText(arr[index]);
        editIdx.setText(new Integer(index).toString());
        dialog.dismiss();

    }
}
