/*
 * Holds one picture cell's state: an id, a file name, a checked flag and a Drawable thumbnail. The
 * Context passed in is kept only so SetBitmap can wrap a Bitmap in a BitmapDrawable with its
 * Resources.
 */
package com.welravia.android.control.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片格子的一项：文件名、选中状态、缩略图
 */
public class PicGridItem {
	private Context context;
	private int id;
	private String fileName;
	private boolean checked;
	private Drawable drawable;

	public PicGridItem(Context context) {
		this.context = context;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * 设置缩略图（null时格子里不显示图片）
	 */
	public void SetBitmap(Bitmap bitmap) {
		// A new drawable is built on every call, so the latest bitmap replaces any earlier one.
		this.drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
