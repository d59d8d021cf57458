package com.renvoro.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvoro.client.R;

/**
 * Counts down before a one-click order. OK orders at once, the count reaching 0 orders too, and
 * cancel (or back) closes without an order.
 */
public class DaoJiShiDialog extends Dialog implements View.OnClickListener {
	private final OnOkClickListener okListener;
	private final OnTimeOverListener timeOverListener;
	private final TextView count;
	private final CountDownTimer timer = new CountDownTimer(5000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			count.setText((millisUntilFinished + 999) / 1000 + " 秒后自动下单");
		}

		@Override
		public void onFinish() {
			dismiss();
			timeOverListener.onTimeOver();
		}
	};

	public DaoJiShiDialog(Context context, OnOkClickListener okListener,
			OnTimeOverListener timeOverListener) {
		super(context);
		this.okListener = okListener;
		this.timeOverListener = timeOverListener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom);
		((TextView) findViewById(R.id.dialog_title)).setText("一键下单");
		count = (TextView) findViewById(R.id.dialog_message);
		TextView ok = (TextView) findViewById(R.id.dialog_ok);
		ok.setText("立即下单");
		ok.setOnClickListener(this);
		TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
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
