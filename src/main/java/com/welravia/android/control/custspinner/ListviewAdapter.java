/*
 * Binds a list of strings to the custom drop-down's popup list, one string per row, each shown in
 * the spinnerItemText view of an inflated spinner_ui_item layout.
 */
package com.welravia.android.control.custspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

import java.util.ArrayList;

/**
 * 定制下拉框弹出列表的适配器：每个字符串一行
 */
public class ListviewAdapter extends BaseAdapter
{
    private Context context;
    
    private ArrayList<String> list;
    
    public ListviewAdapter(Context context, ArrayList<String> list)
    {
        this.context = context;
        this.list = list;
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps its ViewHolder as its tag, so findViewById runs only when a row is
        // first inflated; every call then only sets the text for position.
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_ui_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.spinnerItemText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.textView.setText(list.get(position));
        return convertView;
    }
}
