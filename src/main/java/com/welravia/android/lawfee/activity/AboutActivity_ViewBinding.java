/*
 * Looks up seven SuperTextView rows and four Buttons by id and stores each in the matching
 * AboutActivity field. unbind nulls all eleven fields so the activity stops holding the views.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

import evdedor.net.common.textview.SuperTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Searches the activity's whole window decor view, so it only finds the views once the layout
   * has been set as content.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field when its id is absent or the view
   * has another type. The first failure stops the remaining assignments.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.stStatus = Utils.findRequiredViewAsType(source, R.id.stStatus, "field 'stStatus'", SuperTextView.class);
    target.stUser = Utils.findRequiredViewAsType(source, R.id.stUser, "field 'stUser'", SuperTextView.class);
    target.stDeviceId = Utils.findRequiredViewAsType(source, R.id.stDeviceId, "field 'stDeviceId'", SuperTextView.class);
    target.stDue = Utils.findRequiredViewAsType(source, R.id.stDue, "field 'stDue'", SuperTextView.class);
    target.stVer = Utils.findRequiredViewAsType(source, R.id.stVer, "field 'stVer'", SuperTextView.class);
    target.stPrivacy = Utils.findRequiredViewAsType(source, R.id.stPrivacy, "field 'stPrivacy'", SuperTextView.class);
    target.stAndroidVer = Utils.findRequiredViewAsType(source, R.id.stAndroidVer, "field 'stAndroidVer'", SuperTextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.buttonOldRegister = Utils.findRequiredViewAsType(source, R.id.buttonOldRegister, "field 'buttonOldRegister'", Button.class);
    target.buttonDelUer = Utils.findRequiredViewAsType(source, R.id.buttonDelUer, "field 'buttonDelUer'", Button.class);
  }

  /**
   * Clears the stored target before nulling the fields, so a second call fails at the null check
   * instead of running twice.
   */
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
