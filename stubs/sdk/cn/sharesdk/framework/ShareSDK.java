// Stand-in for the ShareSDK share service: sharing hands on to Android's own share chooser
// (see OnekeyShare), which needs no set-up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here, whereas ShareSDK's own initSDK sets up its platforms.
	 */
	public static void initSDK(Context context) {
	}
}
