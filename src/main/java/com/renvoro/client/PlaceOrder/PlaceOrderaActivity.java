/*
 * A screen with no members of its own; all of its behaviour comes from Activity.
 */
package com.renvoro.client.PlaceOrder;

import android.app.Activity;

public class PlaceOrderaActivity extends Activity {
}
