/*
 * Connects AboutUploadActivity's upload button and web view fields to the views with matching ids,
 * casting each found view to its field's declared type. Binding fails with an error naming the
 * field when either id is missing from the layout. unbind sets both fields back to null.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

/**
 * butterknife注解AboutUploadActivity类View
 */
public class AboutUploadActivity$$ViewBinder<T extends AboutUploadActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T activity, Object source) {

        {
            View view = finder.findRequiredView(source, R.id.buttonUpload, "field 'buttonUpload'");
            activity.buttonUpload = finder.castView(view, R.id.buttonUpload, "field 'buttonUpload'");
        }
        {
            View view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
            activity.webView = finder.castView(view, R.id.webView, "field 'webView'");
        }
    }

    @Override
    public void unbind(T activity) {

        activity.buttonUpload = null;
        activity.webView = null;
    }
}
