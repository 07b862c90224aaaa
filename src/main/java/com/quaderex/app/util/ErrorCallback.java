/*
 * Callback receiving an error description with its thread and throwable.
 */
package com.quaderex.app.util;

/**
 * 捕获异常
 * 
 */
public interface ErrorCallback {
	public abstract void onUncaughtError(String errorInfo, Thread thread,
			Throwable ex);
}
