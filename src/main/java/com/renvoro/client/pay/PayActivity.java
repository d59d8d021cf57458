/*
 * Declares an Activity subclass with no members, so Activity supplies all its behaviour.
 */
package com.renvoro.client.pay;

import android.app.Activity;

public class PayActivity extends Activity {
}
