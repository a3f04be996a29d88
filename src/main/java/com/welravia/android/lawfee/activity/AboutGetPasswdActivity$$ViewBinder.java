/*
 * Butter Knife binder for the password-recovery screen. bind finds the phone-number field and the
 * submit button by id in the activity and fails if either is absent; unbind sets both fields back
 * to null.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

/**
 * {@link ButterKnife.ViewBinder} for {@link AboutGetPasswdActivity}.
 */
public class AboutGetPasswdActivity$$ViewBinder<T extends AboutGetPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.seTelno = (SuperEditText)finder.castView((View) finder.findRequiredView(source, R.id.seTelno, "field 'seTelno'"), R.id.seTelno, "field 'seTelno'");
    target.buttonGet = (Button)finder.castView((View) finder.findRequiredView(source, R.id.buttonGet, "field 'buttonGet'"), R.id.buttonGet, "field 'buttonGet'");
  }

  @Override public void unbind(T target) {
    target.seTelno = null;
    target.buttonGet = null;
  }
}
