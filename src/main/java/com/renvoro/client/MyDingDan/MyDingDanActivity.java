/*
 * A screen with no members of its own; all of its behaviour comes from Activity.
 */
package com.renvoro.client.MyDingDan;

import android.app.Activity;

public class MyDingDanActivity extends Activity {
}
