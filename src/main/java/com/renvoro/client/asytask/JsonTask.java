/*
 * Runs one form POST per task off the main thread and passes the result to a subclass hook on the
 * main thread. Each numbered subclass only maps succeeded and failed onto its own listener
 * interface. The optional progress dialog opens in onPreExecute and is dismissed before either
 * hook runs. Like any AsyncTask, an instance may be executed only once.
 */
package com.renvoro.client.asytask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renvoro.client.Util.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The HTTP exchange shared by JsonTask1..6. The request's first ';' field is the path under
 * StaticData.URL, the others are key'value pairs posted as a UTF-8 form. The reply body of an
 * HTTP 200 goes to succeeded(), no connection or another status to failed(). The listener may
 * be set after execute(), since the reply is handed on the main thread.
 */
public abstract class JsonTask<L> extends AsyncTask<Void, Void, String> {
	/**
	 * Must be set before onPostExecute runs, because the subclasses call it without a null check.
	 */
	protected L listener;
	/**
	 * Format "path;key'value;key'value". For example,
	 * "androidcustomers/get_current_orders;c_id'c1" posts c_id=c1 to StaticData.URL +
	 * "androidcustomers/get_current_orders".
	 */
	private final String request;
	/**
	 * Null when the request-only constructor is used; every dialog step checks for that.
	 */
	private ProgressDialog dialog;

	protected JsonTask(String request) {
		this.request = request;
	}

	// Shows a progress dialog with the message while the request runs.
	protected JsonTask(Context context, String message, String request) {
		this(request);
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
	}

	public void setDataDownloadListener(L listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String[] fields = request.split(";");
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 1; i < fields.length; i++) {
				// Empty fields, such as one left by a trailing ';', are skipped.
				if (fields[i].isEmpty()) {
					continue;
				}
				// The limit of 2 keeps any later "'" inside the value. A field with no "'" posts
				// its key with an empty value.
				String[] pair = fields[i].split("'", 2);
				// The "&" goes only between pairs, so "a'1;b'2" becomes "a=1&b=2".
				form.append(form.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.length > 1 ? pair[1] : "", "UTF-8"));
			}
			// StaticData.URL is read here on the worker thread, so the value set at that moment is
			// used. The path in fields[0] is appended without encoding.
			HttpURLConnection connection = (HttpURLConnection) new URL(StaticData.URL
					+ fields[0]).openConnection();
			// Each timeout is 10 s; when one expires it throws an IOException, which ends in
			// failed().
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Requesting output turns the request into a POST; an empty form is still sent, as a
			// zero-length body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			// Any status other than 200, including other 2xx codes, counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				// read returns -1 at end of stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			// The body is decoded as UTF-8 regardless of any charset in the reply headers.
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// An empty body from a 200 reply still counts as success.
		if (body != null) {
			succeeded(body);
		} else {
			failed();
		}
	}

	protected abstract void succeeded(String body);

	protected abstract void failed();
}
