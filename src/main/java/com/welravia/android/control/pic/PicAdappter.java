package com.welravia.android.control.pic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welravia.android.lawfee.R;

import java.util.List;

/**
 * 图片格子池的适配器
 * <p>
 * Taps on a cell go to the activity's onClick(View), which must implement View.OnClickListener:
 * the select box is tagged "select_" + index, the picture "image_" + index (PicActivity reads the
 * index after the first 7 and 6 characters).
 */
public class PicAdappter extends BaseAdapter {
	private Activity activity;
	private List<PicGridItem> list;

	public PicAdappter(Activity activity, List<PicGridItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.ui_pic_item, parent, false);
		}
		PicGridItem item = list.get(position);

		ImageView imagePic = (ImageView) view.findViewById(R.id.imagePic);
		imagePic.setImageDrawable(item.getDrawable());
		imagePic.setTag("image_" + position);
		imagePic.setOnClickListener((View.OnClickListener) activity);

		// The box shows the item's state; the activity flips the state on a tap and refreshes.
		CheckBox checkPicSelect = (CheckBox) view.findViewById(R.id.checkPicSelect);
		checkPicSelect.setChecked(item.isChecked());
		checkPicSelect.setTag("select_" + position);
		checkPicSelect.setOnClickListener((View.OnClickListener) activity);

		return view;
	}
}
