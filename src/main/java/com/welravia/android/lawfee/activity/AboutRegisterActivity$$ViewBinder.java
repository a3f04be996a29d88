/*
 * Connects AboutRegisterActivity's four annotated fields to the views in its layout, and clears
 * them again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it in the activity. unbind sets the same four fields to null so the
 * activity no longer holds the views.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

/**
 * butterknife注解AboutRegisterActivity类View
 */
public class AboutRegisterActivity$$ViewBinder<T extends AboutRegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T activity, Object source) {

        {
            // findRequiredView fails with an error naming the field when the layout lacks this id,
            // so a renamed or removed view stops binding instead of leaving a null field.
            View view = finder.findRequiredView(source, R.id.seTelno, "field 'seTelno'");
            activity.seTelno = finder.castView(view, R.id.seTelno, "field 'seTelno'");
        }
        {
            View view = finder.findRequiredView(source, R.id.seEmail, "field 'seEmail'");
            activity.seEmail = finder.castView(view, R.id.seEmail, "field 'seEmail'");
        }
        {
            View view = finder.findRequiredView(source, R.id.sePassword, "field 'sePassword'");
            activity.sePassword = finder.castView(view, R.id.sePassword, "field 'sePassword'");
        }
        {
            View view = finder.findRequiredView(source, R.id.buttonRegister, "field 'buttonRegister'");
            activity.buttonRegister = finder.castView(view, R.id.buttonRegister, "field 'buttonRegister'");
        }
    }

    @Override
    public void unbind(T activity) {

        activity.seTelno = null;
        activity.seEmail = null;
        activity.sePassword = null;
        activity.buttonRegister = null;
    }
}
