/*
 * The three constructors all lead into the full one, with url and listener defaulting to null.
 * Every click first dismisses the dialog, then branches on the button's id and, for OK, on the
 * type.
 */
package com.renvoro.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvoro.client.R;
import com.renvoro.client.Util.Utils;

/**
 * A message with an OK and a cancel button. What OK does depends on the type: "normal" calls the
 * listener, "new_version" opens the url, "service_phone" dials the message, "no_driver" dials
 * the hotline, and any other type only closes. Cancel closes and tells the listener, if any.
 */
public class MyCustomDialog extends Dialog implements View.OnClickListener {
	/**
	 * For "service_phone", message is both the displayed text and the number to dial.
	 */
	private final String type, message, url;
	private final OnMyCustomDialogClick listener;

	public MyCustomDialog(Context context, String type, String title, String message,
			String ok, String cancel) {
		// With no listener, OK on a "normal" dialog would throw, because onOkClick is called
		// without a null check.
		this(context, type, title, message, ok, cancel, null, null);
	}

	public MyCustomDialog(Context context, String type, String title, String message,
			String ok, String cancel, OnMyCustomDialogClick listener) {
		this(context, type, title, message, ok, cancel, null, listener);
	}

	public MyCustomDialog(Context context, String type, String title, String message,
			String ok, String cancel, String url, OnMyCustomDialogClick listener) {
		super(context);
		this.type = type;
		this.message = message;
		this.url = url;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must provide dialog_title, dialog_message, dialog_ok and dialog_cancel before
		// the lookups below run.
		setContentView(R.layout.dialog_custom);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		TextView okButton = (TextView) findViewById(R.id.dialog_ok);
		okButton.setText(ok);
		// Both buttons share this handler, so a subclass that overrides onClick takes over both.
		okButton.setOnClickListener(this);
		TextView cancelButton = (TextView) findViewById(R.id.dialog_cancel);
		cancelButton.setText(cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The button id is checked first, so cancel never triggers a type action.
		if (v.getId() == R.id.dialog_cancel) {
			if (listener != null) {
				listener.onCancleClick();
			}
		} else if (type.equals("normal")) {
			listener.onOkClick();
		} else if (type.equals("new_version")) {
			Utils.OpenUrl(getContext(), url);
		} else if (type.equals("service_phone")) {
			call(message);
		} else if (type.equals("no_driver")) {
			// "no_driver" dials this fixed number rather than the message text.
			call("4000000000");
		}
	}

	private void call(String number) {
		// ACTION_CALL starts the call directly and needs the CALL_PHONE permission. The number is
		// appended unescaped.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// The dialog's context may not be an Activity, which makes the new-task flag necessary.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	public interface OnMyCustomDialogClick {
		void onOkClick();

		void onCancleClick();
	}
}
