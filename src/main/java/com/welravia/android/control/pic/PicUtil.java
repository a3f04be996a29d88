package com.welravia.android.control.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class PicUtil {

	/**
	 * 取图片的缩略图
	 *
	 * @param imagePath 图片文件
	 * @param width     缩略图宽（像素）
	 * @param height    缩略图高（像素）
	 * @return 缩略图，文件不能解码时为null
	 */
	public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
		// Reads the size first, then decodes at a reduced scale so a large photo is never loaded
		// whole.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		int be = Math.min(options.outWidth / width, options.outHeight / height);
		if (be < 1) {
			be = 1;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

		// Cuts the centre to exactly width x height.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 保存图片（JPEG）
	 *
	 * @param path   目录
	 * @param name   文件名
	 * @param bitmap 图片，null时不保存
	 */
	public static void createPic(String path, String name, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File file = new File(path, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
