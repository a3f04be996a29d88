/*
 * Connects MainActivity's five view fields to the views with matching ids in a layout, and later
 * clears them. bind looks up each id in the source and casts the view to the field's type. unbind
 * sets the same fields back to null.
 */
package com.welravia.android.lawfee.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
		target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
		
		view = (View) finder.findRequiredView(source, R.id.textAlertInfo, "field 'textAlertInfo'");
		target.textAlertInfo = (TextView) finder.castView(view, R.id.textAlertInfo, "field 'textAlertInfo'");
		
		view = (View) finder.findRequiredView(source, R.id.editAlertType, "field 'editAlertType'");
		target.editAlertType = (EditText) finder.castView(view, R.id.editAlertType, "field 'editAlertType'");
		
		view = (View) finder.findRequiredView(source, R.id.editAlertLevel, "field 'editAlertLevel'");
		target.editAlertLevel = (EditText) finder.castView(view, R.id.editAlertLevel, "field 'editAlertLevel'");
		
		view = (View) finder.findRequiredView(source, R.id.rlAlert, "field 'rlAlert'");
		target.rlAlert = (RelativeLayout) finder.castView(view, R.id.rlAlert, "field 'rlAlert'");
	}

	@Override
	public void unbind(T target) {
		// Drops the references so the target no longer holds these views.
		target.recycler = null;
		target.textAlertInfo = null;
		target.editAlertType = null;
		target.editAlertLevel = null;
		target.rlAlert = null;
	}
}
