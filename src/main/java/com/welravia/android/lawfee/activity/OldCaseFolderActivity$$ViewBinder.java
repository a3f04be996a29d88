/*
 * Assigns OldCaseFolderActivity's recycler, alert text and alert layout from their resource ids
 * when ButterKnife.bind runs, and unbind clears all three. A layout lacking any of these ids makes
 * the lookup fail instead of leaving a null field.
 */
package com.welravia.android.lawfee.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class OldCaseFolderActivity$$ViewBinder<T extends OldCaseFolderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
      target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
      view = finder.findRequiredView(source, R.id.textAlertInfo, "field 'textAlertInfo'");
      target.textAlertInfo = finder.castView(view, R.id.textAlertInfo, "field 'textAlertInfo'");
      view = finder.findRequiredView(source, R.id.rlAlert, "field 'rlAlert'");
      target.rlAlert = finder.castView(view, R.id.rlAlert, "field 'rlAlert'");
    }

    /**
     * Drops the three view references so the target no longer holds them.
     */
    @Override public void unbind(T target) {
      target.recycler = null;
      target.textAlertInfo = null;
      target.rlAlert = null;
    }
  }
