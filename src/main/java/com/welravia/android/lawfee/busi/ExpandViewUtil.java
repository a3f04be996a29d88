package com.welravia.android.lawfee.busi;

import android.app.Activity;
import android.widget.SimpleExpandableListAdapter;

import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计算明细展示：每个标题一组，组下每行是明细Map中"child"的文字
 */
public class ExpandViewUtil {

	/**
	 * 多组明细
	 *
	 * @param activity
	 * @param listView
	 * @param heads 各组标题
	 * @param descs 各组明细行（key "child"）；整个数组或其中某组可为null，表示该组没有明细行
	 */
	public static void setDetail(Activity activity, DockingExpandableListView listView, String[] heads,
			ArrayList<Map<String, String>>[] descs) {
		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

		for (int i = 0; i < heads.length; i++) {
			Map<String, String> group = new HashMap<String, String>();
			group.put("group", heads[i]);
			groupData.add(group);

			// e.g. the criminal fee of LsfActivity passes no rows at all, LxjsActivity rows
			// only for its third group.
			if (descs != null && descs[i] != null) {
				childData.add(descs[i]);
			} else {
				childData.add(new ArrayList<Map<String, String>>());
			}
		}

		// The groups start collapsed; the callers expand the ones they want shown.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(activity,
				groupData, android.R.layout.simple_expandable_list_item_1,
				new String[] { "group" }, new int[] { android.R.id.text1 },
				childData, android.R.layout.simple_list_item_1,
				new String[] { "child" }, new int[] { android.R.id.text1 });
		listView.setAdapter(adapter);
	}

	/**
	 * 单组明细
	 *
	 * @param activity
	 * @param listView
	 * @param head 标题
	 * @param desc 明细行（key "child"）
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void setDetail(Activity activity, DockingExpandableListView listView, String head,
			ArrayList<Map<String, String>> desc) {
		setDetail(activity, listView, new String[] { head }, new ArrayList[] { desc });
	}
}
