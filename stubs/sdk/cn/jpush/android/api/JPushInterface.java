// Stand-in for the JPush push service's client API: there is no push service here. It keeps the
// alias it is given and answers success; the broadcast action is the one its messages arrive on.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	// The alias last set, as the push service would address this device by it.
	public static String alias;

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		// The callback runs at once, inside this call, whereas JPush answers it later from its
		// service.
		callback.gotResult(0, alias, null);
	}
}
