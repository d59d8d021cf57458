/*
 * Adds press feedback to any view by animating its scale when touched.
 */
package com.renvoro.client.Util;

import android.view.MotionEvent;
import android.view.View;

public class AnimationUtil {
	// Shrinks the view while it is pressed. The touch is not consumed, so the click still works.
	public static void buttonPressAni(View view) {
		// This replaces any touch listener already set on the view.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100);
					break;
				case MotionEvent.ACTION_UP:
				// A cancelled gesture, for example one taken over by a scrolling parent, also
				// restores full size, so the view never stays shrunk.
				case MotionEvent.ACTION_CANCEL:
					v.animate().scaleX(1f).scaleY(1f).setDuration(100);
					break;
				}
				return false;
			}
		});
	}
}
