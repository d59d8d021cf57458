/*
 * Converts dp to pixels, rounding half up: 3dp at density 1.5 gives 5.
 */
package com.renvoro.client.Util;

import android.content.Context;

public class DpAndPx {
	public static int Dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
