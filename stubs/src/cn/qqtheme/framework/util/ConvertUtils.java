/*
 * Stand-in for cn.qqtheme.framework's ConvertUtils (not the real library): dp to pixel conversion.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

	/** dpValue density-independent pixels in pixels on this screen, rounded. */
	public static int toPx(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}
}
