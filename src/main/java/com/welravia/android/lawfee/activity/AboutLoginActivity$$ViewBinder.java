/*
 * Connects the login screen's fields to their views. bind looks up each required view by id, casts
 * it to the field's type and assigns it to the target. unbind sets the same five fields back to
 * null, so they are null before bind and after unbind.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

public class AboutLoginActivity$$ViewBinder<T extends com.welravia.android.lawfee.activity.AboutLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.seTelno, "field 'seTelno'");
    target.seTelno = (SuperEditText) finder.castView(view, R.id.seTelno, "field 'seTelno'");
    view = finder.findRequiredView(source, R.id.sePassword, "field 'sePassword'");
    target.sePassword = (SuperEditText) finder.castView(view, R.id.sePassword, "field 'sePassword'");
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin'");
    target.buttonLogin = (Button) finder.castView(view, R.id.buttonLogin, "field 'buttonLogin'");
    view = finder.findRequiredView(source, R.id.textRegister, "field 'textRegister'");
    target.textRegister = (TextView) finder.castView(view, R.id.textRegister, "field 'textRegister'");
    view = finder.findRequiredView(source, R.id.textGetPasswd, "field 'textGetPasswd'");
    target.textGetPasswd = (TextView) finder.castView(view, R.id.textGetPasswd, "field 'textGetPasswd'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.seTelno = null;
    target.sePassword = null;
    target.buttonLogin = null;
    target.textRegister = null;
    target.textGetPasswd = null;
  }
}
