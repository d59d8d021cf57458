/*
 * Reuses MyCustomDialog's layout but handles clicks itself. A five-second timer starts when the
 * dialog is shown, and onStop cancels it on every kind of close. Whichever happens first, OK, the
 * timer ending, or cancel, therefore decides the outcome, and the other two can no longer act.
 */
package com.renvoro.client.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.renvoro.client.R;

/**
 * Counts down before a one-click order. OK orders at once, the count reaching 0 orders too, and
 * cancel (or back) closes without an order.
 */
public class DaoJiShiDialog extends MyCustomDialog {
	private final OnOkClickListener okListener;
	private final OnTimeOverListener timeOverListener;
	private final TextView count;
	/**
	 * The first tick fires at start with about 5000 ms left, then one tick follows each second.
	 */
	private final CountDownTimer timer = new CountDownTimer(5000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// The count is rounded up, so both 5000 and 4990 ms show 5, and the last tick shows 1
			// rather than 0.
			count.setText((millisUntilFinished + 999) / 1000 + " 秒后自动下单");
		}

		@Override
		public void onFinish() {
			// Dismissing first triggers onStop, which cancels the already finished timer before
			// the order callback runs.
			dismiss();
			timeOverListener.onTimeOver();
		}
	};

	// The message line shows the count; "daojishi" is no type that MyCustomDialog acts on.
	public DaoJiShiDialog(Context context, OnOkClickListener okListener,
			OnTimeOverListener timeOverListener) {
		super(context, "daojishi", "一键下单", "", "立即下单", "取消");
		this.okListener = okListener;
		this.timeOverListener = timeOverListener;
		// Only the timer callbacks read count, and they run after onStart, by which time the
		// constructor has assigned it.
		count = (TextView) findViewById(R.id.dialog_message);
	}

	@Override
	protected void onStart() {
		super.onStart();
		timer.start();
	}

	// Runs on every close, so no order follows a cancel.
	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		// This override replaces the parent's type-based actions: OK calls okListener, and cancel
		// only closes, with no cancel callback.
		dismiss();
		if (v.getId() == R.id.dialog_ok) {
			okListener.onClick();
		}
	}

	public interface OnOkClickListener {
		void onClick();
	}

	public interface OnTimeOverListener {
		void onTimeOver();
	}
}
