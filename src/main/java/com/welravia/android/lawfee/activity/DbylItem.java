/*
 * A custom RelativeLayout row for the to-do list that inflates its own layout and exposes its
 * child views through getters so the adapter can fill them. The image view starts with a fixed
 * drawable, and the adapter sets its tag per row.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

/**
 * 待办一览 - 列表项
 */
public class DbylItem extends RelativeLayout {
    private Context mContext;
    private TextView textAj;
    private TextView textRq;
    private TextView textTx;
    private TextView textDesc;
    private ImageView imgYb;
    /**
     * Shadows View's id: getId and setId below use only this field and never call super, so setId
     * does not change the view id seen by the view system.
     */
    private int id;

    public ImageView getImgYb() {
        return imgYb;
    }

    public void setImgYb(ImageView imgYb) {
        this.imgYb = imgYb;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public TextView getTextAj() {
        return textAj;
    }

    public void setTextAj(TextView textAj) {
        this.textAj = textAj;
    }

    public TextView getTextRq() {
        return textRq;
    }

    public void setTextRq(TextView textRq) {
        this.textRq = textRq;
    }

    public TextView getTextTx() {
        return textTx;
    }

    public void setTextTx(TextView textTx) {
        this.textTx = textTx;
    }

    public TextView getTextDesc() {
        return textDesc;
    }

    public void setTextDesc(TextView textDesc) {
        this.textDesc = textDesc;
    }

    public DbylItem(Context context) {
        this(context, null);
    }

    public DbylItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DbylItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Inflating with this view as the root attaches the layout's children to it, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.ui_dbyl_item, this);

        textAj = (TextView) findViewById(R.id.textAj);
        textRq = (TextView) findViewById(R.id.textRq);
        textTx = (TextView) findViewById(R.id.textTx);
        textDesc = (TextView) findViewById(R.id.textDesc);
        imgYb = (ImageView) findViewById(R.id.imageYb);
        // The row image is set in code at construction, so every row shows the same drawable
        // whatever the layout declares.
        imgYb.setImageDrawable(getResources().getDrawable(R.drawable.img_yb));
    }
}
