/*
 * Replaces the Spinner's own dropdown with a dialog listing the strings in list. A pick stores the
 * row's index in position and its text in text, closes the dialog, and runs a one-shot
 * CustomerSpinnerCallBack if one was passed in. The open dialog is kept in dialog so that a pick
 * or setPosition can dismiss it. onItemClick and setPosition index into list, so it has to be set
 * through setList first.
 */
package com.welravia.android.control.custspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welravia.android.lawfee.R;

import java.util.ArrayList;

/**
 * 定制的下拉框控件
 */

public class CustomerSpinner extends Spinner implements AdapterView.OnItemClickListener
{
    /**
     * 文本信息
     */
    public String text;
    
    /**
     * 下拉选择框信息
     */
    private ArrayList<String> list;
    
    /**
     * 下拉框默认的位置
     */
    private int position;
    
    /**
     * 弹出列表窗口
     */
    public SelectDialog dialog = null;
    
    /**
     * Label shown at the top of the selection dialog; only the three-argument constructor sets it,
     * otherwise it stays null unless assigned directly.
     */
    public String caption;
    
    /**
     * 返回事件
     */
    public CustomerSpinnerCallBack callBack;
    
    /**
     * @param context
     * @param attrs
     */
    public CustomerSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

	/**
	 * @param context
	 * @param attrs
	 * @param caption
	 */
	public CustomerSpinner(Context context, AttributeSet attrs,String caption)
	{
		super(context, attrs);
		this.caption = caption;
	}

	/**
	 * Overrides the Spinner's click so its built-in dropdown does not open; each click builds a
	 * fresh dialog and puts it in dialog. No callback is stored here, so one left by an earlier
	 * performClick(callBack) whose dialog was closed by an outside tap still runs on the next
	 * pick.
	 */
	@Override
    public boolean performClick()
    {
        Context context = getContext();
        //获取弹出窗口的布局
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.spinner_ui, null);
        
        ListView listView = (ListView)view.findViewById(R.id.formcustomspinner_list);
        
        TextView t = (TextView)view.findViewById(R.id.label);
        t.setText(caption);
        
        ListviewAdapter adapter = new ListviewAdapter(context, getList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        dialog = new SelectDialog(context,R.style.spinnerDialog);
        // Width is a fixed 650 pixels; height matches the parent window.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(650,LayoutParams.MATCH_PARENT);// LayoutParams重载方法(宽度，高度)
        
        dialog.setCanceledOnTouchOutside(true);
        // The list view is added after show(), onto the dialog window that already exists.
        dialog.show();
        dialog.addContentView(view, params);
        return true;
    }
    
    /**
     * 控件被点击的方法
     * @param callBack
     * @return
     */
    public boolean performClick(CustomerSpinnerCallBack callBack)
    {
        Context context = getContext();
        //获取弹出窗口的布局
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.spinner_ui, null);
        
        ListView listView = (ListView)view.findViewById(R.id.formcustomspinner_list);
        
        TextView t = (TextView)view.findViewById(R.id.label);
        t.setText(caption);
        
        ListviewAdapter adapter = new ListviewAdapter(context, getList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        dialog = new SelectDialog(context,R.style.spinnerDialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(650,LayoutParams.MATCH_PARENT);// LayoutParams重载方法(宽度，高度)
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.addContentView(view, params);
        
        // Stored after the dialog is shown; onItemClick runs it once and then clears it.
        this.callBack = callBack;
        return true;
    }

    /* 下拉框点击的子项
     * @param parent
     * @param view
     * @param index
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id)
    {
        position = index;                  // 获取选择的Item的索引
        setSelection(index);               // 让Spinner显示选择的数据
        // setText also requests focus, so a pick moves focus to the spinner.
        setText(this.list.get(index));     // 记录选中项的文本
        if(dialog != null)
        {
            dialog.dismiss();             // 使对话框消失
            dialog = null;
        }
        // The callback runs only after the dialog is gone, and is cleared so a later pick does not
        // run it again.
        if(callBack != null)
        {
            callBack.customerSpinnerCallBack();
            callBack = null;
        }
        
    }

    /**
     * 返回列表信息
     * @return
     */
    public ArrayList<String> getList()
    {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear in the next dialog;
     * unlike the array overload, it leaves position and text unchanged.
     */
    public void setList(ArrayList<String> list)
    {
        this.list = list;
    }

    /**
     * 设置列表信息
     * @param list
     */
    public void setList(String[] list)
    {
    	// Copies the array, so later edits to it have no effect here. A null array throws. A new
    	// list drops the old pick (a city list rebuilt for another province starts unpicked).
    	ArrayList<String> listNew = new ArrayList<String>(); 
    	for(int i=0;i<list.length;i++){
    		listNew.add(list[i]);
    	}
        this.list = listNew;
        position = 0;
        text = null;
    }

    /**
     * 文本信息
     * @return
     */
    public String getText()
    {
        return text;
    }

    /**
     * 文本信息
     */
    public void setText(String text)
    {
        this.text = text;
        // Each stored text also makes the spinner focusable and asks for focus, both normally and
        // from touch.
        this.setFocusable(true);
        this.requestFocus();
        this.requestFocusFromTouch();
    }

    /**
     * 返回列表项的当前位置
     * @return
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * 设置列表项的默认值
     * @param position
     */
    public void setPosition(int position)
    {
        // Negative values become 0, e.g. setPosition(-2) selects and shows list.get(0). A value at
        // or past list.size() throws from list.get after position and the selection have already
        // been set.
        if(position < 0)
        {
            position = 0;
        }
        this.position = position;
        setSelection(position);
        setText(this.list.get(position));
        // Any open dialog is closed, but unlike onItemClick no callback runs.
        if(dialog != null)
        {
            dialog.dismiss();             // 使对话框消失
            dialog = null;
        }
    }
}
