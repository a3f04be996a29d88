/*
 * A list row that inflates ui_ajcx_item into itself and exposes its client, date and fee
 * TextViews, which ResultAdapter fills for each case. It implements Checkable, but isChecked
 * always reports true and setChecked and toggle do nothing, so the row's checked state never
 * changes.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

public class AjcxItem extends RelativeLayout implements Checkable {
    private Context mContext;

    private TextView textWtr;
    private TextView textKtrq;
    private TextView textFy;

    /**
     * getId and setId below store the id here instead of in View, so setId never reaches the
     * superclass and View's own id stays unset by these calls.
     */
    private int id;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public TextView getTextWtr() {
        return textWtr;
    }

    public void setTextWtr(TextView textWtr) {
        this.textWtr = textWtr;
    }

    public TextView getTextKtrq() {
        return textKtrq;
    }

    public void setTextKtrq(TextView textKtrq) {
        this.textKtrq = textKtrq;
    }

    public TextView getTextFy() {
        return textFy;
    }

    public void setTextFy(TextView textFy) {
        this.textFy = textFy;
    }

    public AjcxItem(Context context) {
        this(context, null, 0);
    }

    public AjcxItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AjcxItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        // Passing this as the root attaches the layout's views directly under this RelativeLayout,
        // which the three lookups below need; they return null if the layout lacks those ids.
        LayoutInflater.from(this.mContext).inflate(R.layout.ui_ajcx_item, this);

        this.textWtr = (TextView) findViewById(R.id.textWtr);
        this.textKtrq = (TextView) findViewById(R.id.textKtrq);
        this.textFy = (TextView) findViewById(R.id.textFy);
    }

    @Override
    public boolean isChecked() {
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
    }

    @Override
    public void toggle() {
    }
}
