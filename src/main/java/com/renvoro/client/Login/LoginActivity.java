/*
 * A screen with no members of its own; all of its behaviour comes from Activity.
 */
package com.renvoro.client.Login;

import android.app.Activity;

public class LoginActivity extends Activity {
}
