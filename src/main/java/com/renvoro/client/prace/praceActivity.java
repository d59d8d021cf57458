/*
 * Declares an Activity subclass with an empty body, so it overrides no Activity method.
 */
package com.renvoro.client.prace;

import android.app.Activity;

public class praceActivity extends Activity {
}
