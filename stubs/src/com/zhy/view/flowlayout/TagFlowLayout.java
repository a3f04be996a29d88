/*
 * Stand-in for com.zhy.view.flowlayout's TagFlowLayout (not the real library): a FlowLayout showing
 * a TagAdapter's views. A tap on a tag toggles its selection (the view's selected state), then
 * reports the whole selected set to the OnSelectListener and the tap to the OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	private TagAdapter mTagAdapter;
	private final Set<Integer> mSelectedView = new HashSet<Integer>();
	private OnTagClickListener mOnTagClickListener;
	private OnSelectListener mOnSelectListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter adapter) {
		mTagAdapter = adapter;
		mTagAdapter.attach(this);
		onChanged();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	/** Rebuilds the tag views from the adapter, selecting its preselected positions. */
	@SuppressWarnings("unchecked")
	void onChanged() {
		removeAllViews();
		mSelectedView.clear();
		Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
		for (int i = 0; i < mTagAdapter.getCount(); i++) {
			final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
			final int position = i;
			if (preChecked.contains(i)) {
				mSelectedView.add(i);
				tagView.setSelected(true);
			}
			tagView.setClickable(true);
			tagView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doSelect(tagView, position);
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
					}
				}
			});
			addView(tagView);
		}
	}

	private void doSelect(View tagView, int position) {
		if (mSelectedView.contains(position)) {
			mSelectedView.remove(position);
			tagView.setSelected(false);
		} else {
			mSelectedView.add(position);
			tagView.setSelected(true);
		}
		if (mOnSelectListener != null) {
			mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
		}
	}
}
