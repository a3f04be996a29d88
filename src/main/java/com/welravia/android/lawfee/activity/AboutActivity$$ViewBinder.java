/*
 * Connects AboutActivity's annotated fields to the views in its inflated layout, and clears them
 * again. bind looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on the target. unbind sets the same eleven fields back to null so the target no
 * longer holds the views. bind can only succeed after the layout has been set, because every
 * lookup is a required one.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class AboutActivity$$ViewBinder<T extends com.welravia.android.lawfee.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each string argument names the field in the error that is raised when a view is absent or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for every pair of calls: one lookup, then a cast and an
    // assignment. A missing id stops binding at that field and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.stStatus, "field 'stStatus'");
    target.stStatus = finder.castView(view, R.id.stStatus, "field 'stStatus'");
    view = finder.findRequiredView(source, R.id.stUser, "field 'stUser'");
    target.stUser = finder.castView(view, R.id.stUser, "field 'stUser'");
    view = finder.findRequiredView(source, R.id.stDeviceId, "field 'stDeviceId'");
    target.stDeviceId = finder.castView(view, R.id.stDeviceId, "field 'stDeviceId'");
    view = finder.findRequiredView(source, R.id.stDue, "field 'stDue'");
    target.stDue = finder.castView(view, R.id.stDue, "field 'stDue'");
    view = finder.findRequiredView(source, R.id.stVer, "field 'stVer'");
    target.stVer = finder.castView(view, R.id.stVer, "field 'stVer'");
    view = finder.findRequiredView(source, R.id.stPrivacy, "field 'stPrivacy'");
    target.stPrivacy = finder.castView(view, R.id.stPrivacy, "field 'stPrivacy'");
    view = finder.findRequiredView(source, R.id.stAndroidVer, "field 'stAndroidVer'");
    target.stAndroidVer = finder.castView(view, R.id.stAndroidVer, "field 'stAndroidVer'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view = finder.findRequiredView(source, R.id.buttonOldRegister, "field 'buttonOldRegister'");
    target.buttonOldRegister = finder.castView(view, R.id.buttonOldRegister, "field 'buttonOldRegister'");
    view = finder.findRequiredView(source, R.id.buttonDelUer, "field 'buttonDelUer'");
    target.buttonDelUer = finder.castView(view, R.id.buttonDelUer, "field 'buttonDelUer'");
  }

  /**
   * Clears each field that bind sets, in the same order, so a field added to bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.stStatus = null;
    target.stUser = null;
    target.stDeviceId = null;
    target.stDue = null;
    target.stVer = null;
    target.stPrivacy = null;
    target.stAndroidVer = null;
    target.button1 = null;
    target.button2 = null;
    target.buttonOldRegister = null;
    target.buttonDelUer = null;
  }
}
