/*
 * Stand-in for com.zhy.view.flowlayout's TagAdapter (not the real library): the tags of a
 * TagFlowLayout, one view per item, plus the positions selected before the user taps.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
	private final List<T> mTagDatas;
	private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
	private TagFlowLayout mLayout;

	public TagAdapter(T[] datas) {
		mTagDatas = Arrays.asList(datas);
	}

	public int getCount() {
		return mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	/** The view of the tag at position. */
	public abstract View getView(FlowLayout parent, int position, T t);

	/** Selects these positions; the layout showing this adapter is rebuilt with them. */
	public void setSelectedList(Set<Integer> set) {
		mCheckedPosList.clear();
		if (set != null) {
			mCheckedPosList.addAll(set);
		}
		if (mLayout != null) {
			mLayout.onChanged();
		}
	}

	Set<Integer> getPreCheckedList() {
		return mCheckedPosList;
	}

	void attach(TagFlowLayout layout) {
		mLayout = layout;
	}
}
