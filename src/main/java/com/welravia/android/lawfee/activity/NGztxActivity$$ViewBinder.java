/*
 * Binds the five view fields of NGztxActivity to the views with matching resource ids, and clears
 * them again on unbind. ButterKnife.bind in the activity calls bind, which must run before the
 * activity reads any of these fields.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;

public class NGztxActivity$$ViewBinder<T extends NGztxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment looks up the view by id and casts it to the field's declared type. The
        // quoted field description is used in the error ButterKnife raises if the view is absent
        // or of the wrong type.
        target.editWakeTitle = (EditText) finder.castView((View) finder
                .findRequiredView(source, R.id.editWakeTitle, "field 'editWakeTitle'"), R.id.editWakeTitle, "field 'editWakeTitle'");

        target.spinnerIsEnd = (CustomerSpinner) finder
                .castView((View) finder
                .findRequiredView(source, R.id.spinnerIsEnd, "field 'spinnerIsEnd'"), R.id.spinnerIsEnd, "field 'spinnerIsEnd'");

        target.btnCx = (Button) finder.castView((View) finder
                .findRequiredView(source, R.id.btnCx, "field 'btnCx'"), R.id.btnCx, "field 'btnCx'");

        target.btnAdd = (Button) finder.castView((View) finder
                .findRequiredView(source, R.id.btnAdd, "field 'btnAdd'"), R.id.btnAdd, "field 'btnAdd'");

        target.lvResult = (ListView) finder.castView((View) finder
                .findRequiredView(source, R.id.lvResult, "field 'lvResult'"), R.id.lvResult, "field 'lvResult'");
    }

    @Override
    public void unbind(final T target) {
        // Nulls every bound field, dropping the activity's view references; the fields stay null
        // until bind runs again.
        target.editWakeTitle = null;
        target.spinnerIsEnd = null;
        target.btnCx = null;
        target.btnAdd = null;
        target.lvResult = null;
    }
}
