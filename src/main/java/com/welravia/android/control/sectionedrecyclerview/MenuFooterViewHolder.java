/*
 * Holds a section footer row for the sectioned adapter, looking up the title view once so render
 * only has to set its text.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

/**
 * 菜单块尾
 */
public class MenuFooterViewHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public MenuFooterViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.title);
    }

    public void render(String text) {
        textView.setText(text);
    }
}
