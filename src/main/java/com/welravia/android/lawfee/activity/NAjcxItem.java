/*
 * Row view for the case search list. The constructors chain down to the three-argument one, which
 * inflates ui_najcx_item into this layout and caches its three TextViews for NAjcxActivity's
 * adapter to fill. It reports itself as always checked, and setChecked and toggle do nothing.
 */
package com.welravia.android.lawfee.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

 public class NAjcxItem extends RelativeLayout implements Checkable {
	private int id;
	private Context mContext;
	
	private TextView textWtr;
	private TextView textKtrq;
	private TextView textFy;

    /**
     * Replaces View's getId and setId, which here read and write only the private id field.
     */
    public int getId() {
        return id;
    }
    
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

	public NAjcxItem(Context context) {
        // Passing null attrs and style 0 still reaches the inflating constructor, so rows built in
        // code get their child views.
        this(context, null);
    }

    public NAjcxItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NAjcxItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ui_najcx_item, this);
        
        textWtr = (TextView) findViewById(R.id.textWtr);
        textKtrq = (TextView) findViewById(R.id.textKtrq);
        textFy = (TextView) findViewById(R.id.textFy);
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
