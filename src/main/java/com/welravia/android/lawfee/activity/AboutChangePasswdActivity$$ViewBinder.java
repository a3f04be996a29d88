/*
 * Butter Knife binder for the password-change screen. On bind it finds the old-password field, the
 * new-password field and the submit button by id and stores them in the activity's fields; on
 * unbind it clears those fields.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

/**
 * {@link ButterKnife.ViewBinder} for {@link AboutChangePasswdActivity}.
 */
public class AboutChangePasswdActivity$$ViewBinder<T extends AboutChangePasswdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both target and source are the activity, so lookups run against its content view.
   * findRequiredView throws if an id is absent, and the text passed with it names the field in
   * that error. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    /**
     *
     * target => activity 的当前对象
     *
     * source => activity的当前对象
     * */

      target.seOldPasswd = (SuperEditText) finder.castView(
              ((View) finder
                      .findRequiredView(
                              source,
                              R.id.seOldPasswd,
                              "field 'seOldPasswd'")), R.id.seOldPasswd,
              "field 'seOldPasswd'");

      target.seNewPasswd = (SuperEditText) finder.castView(
              ((View) finder
                      .findRequiredView(
                              source,
                              R.id.seNewPasswd,
                              "field 'seNewPasswd'")), R.id.seNewPasswd,
              "field 'seNewPasswd'");

      target.buttonChangePasswd = (Button) finder.castView(
              ((View) finder
                      .findRequiredView(
                              source,
                              R.id.buttonChangePasswd,
                              "field 'buttonChangePasswd'")), R.id.buttonChangePasswd,
              "field 'buttonChangePasswd'");

  }

  /**
   * Setting the fields to null drops the activity's view references, so any later use of them sees
   * null.
   */
  @Override public void unbind(T target) {
    target.seOldPasswd = null;
    target.seNewPasswd = null;
    target.buttonChangePasswd = null;
  }
}
