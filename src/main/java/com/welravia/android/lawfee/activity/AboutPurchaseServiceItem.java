/*
 * A list row that inflates its own layout into itself and exposes its title and price TextViews so
 * the purchase list adapter can fill them for each position.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

public class AboutPurchaseServiceItem extends RelativeLayout {
	private Context mContext;
	private TextView textTitle, textPrice;

	public TextView getTextTitle() {
		return textTitle;
	}

	public void setTextTitle(TextView textTitle) {
		this.textTitle = textTitle;
	}

	public TextView getTextPrice() {
		return textPrice;
	}

	public void setTextPrice(TextView textInfo) {
		this.textPrice = textInfo;
	}

	private int id;

	/**
	 * getId and setId keep the id in this class's own field instead of passing it to the View
	 * superclass.
	 */
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public AboutPurchaseServiceItem(Context context) {
		this(context, null);
	}

	public AboutPurchaseServiceItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so every instance inflates the layout and looks up
	 * both TextViews.
	 */
	public AboutPurchaseServiceItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		LayoutInflater.from(this.mContext).inflate(R.layout.ui_about_purchase_service_item, this);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textPrice = (TextView) findViewById(R.id.textPrice);
	}

}
