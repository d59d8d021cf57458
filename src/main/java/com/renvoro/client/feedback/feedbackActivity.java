/*
 * Declares an Activity subclass with no members, so Activity supplies all its behaviour.
 */
package com.renvoro.client.feedback;

import android.app.Activity;

public class feedbackActivity extends Activity {
}
