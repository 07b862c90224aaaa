package com.quaderex.app.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The default handler for uncaught exceptions: hands each to the ErrorCallback with the
 * exception's stack trace as the error text.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;
	private ErrorCallback errorCallback;

	public CrashHandler(Context context) {
		this.context = context;
	}

	public void setErrorCallback(ErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		if (errorCallback != null) {
			errorCallback.onUncaughtError(trace.toString(), thread, ex);
		}
	}
}
