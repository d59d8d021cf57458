// Stand-in for the ShareSDK share service's file helper (see ShareSDK).
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	// The app's cache folder, or a folder of that name inside it, ending in '/'.
	public static String getCachePath(Context context, String name) {
		File folder = name == null ? context.getCacheDir() : new File(context.getCacheDir(), name);
		folder.mkdirs();
		return folder.getPath() + "/";
	}
}
