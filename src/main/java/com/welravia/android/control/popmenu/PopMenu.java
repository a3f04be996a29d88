/*
 * Shows a list of strings in a PopupWindow below a given view. The constructor inflates the layout
 * and binds an ArrayAdapter to itemList. It sizes the window to the pop_menu_width dimension and
 * the content height. addItems appends to that same list and notifies the adapter, so items can be
 * added before or after the menu is shown. Item clicks go straight to the ListView's listener, and
 * choosing an item does not close the window by itself.
 */
package com.welravia.android.control.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welravia.android.lawfee.R;

import java.util.ArrayList;

/**
 * 弹出菜单：在按钮下方弹出的一列文字
 */
public class PopMenu {
	/**
	 * The adapter uses this list directly, so a change made without notifyDataSetChanged would not
	 * show.
	 */
	private ArrayList<String> itemList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private PopupWindow popupWindow;
	private ListView listView;

	public PopMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);

		listView = (ListView) view.findViewById(R.id.popMenuList);
		adapter = new ArrayAdapter<String>(context, R.layout.pop_menu_item, itemList);
		listView.setAdapter(adapter);

		popupWindow = new PopupWindow(view,
				context.getResources().getDimensionPixelSize(R.dimen.pop_menu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background is needed for a touch outside the menu (or Back) to close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * 添加菜单项
	 */
	public void addItems(String[] items) {
		for (String item : items) {
			itemList.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 菜单项点击事件（position为菜单项的序号）
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 在指定控件下方弹出
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent);
	}

	/**
	 * 关闭菜单
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}
}
