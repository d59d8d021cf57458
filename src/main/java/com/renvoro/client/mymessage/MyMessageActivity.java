/*
 * Declares an Activity subclass with an empty body, so it overrides no Activity method.
 */
package com.renvoro.client.mymessage;

import android.app.Activity;

public class MyMessageActivity extends Activity {
}
