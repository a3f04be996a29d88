/*
 * Binds TestActivity's buttonJs from R.id.buttonJs under the window's decor view, or under a given
 * root view, and clears it in unbind, which may run only once.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.buttonJs = Utils.findRequiredViewAsType(source, R.id.buttonJs, "field 'buttonJs'", Button.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // Because target is nulled straight after this check, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonJs = null;
  }
}
