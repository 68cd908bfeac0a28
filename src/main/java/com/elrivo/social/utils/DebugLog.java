/*
 * Logs a message to Logcat at a chosen level, tagged with the calling file and prefixed with the
 * calling method and line. Each level method captures a stack trace, and recordCaller copies the
 * caller's frame into three shared static fields. buildMessage then reads those fields, so
 * recordCaller must run first in every call. isEnabled returns false, so as written none of the
 * level methods reaches Logcat.
 */
package com.elrivo.social.utils;

import android.util.Log;

public class DebugLog {
	static String callerFile;
	static String callerMethod;
	static int callerLine;

	private DebugLog() {
	}

	public static boolean isEnabled() {
		return false;
	}

	private static String buildMessage(String message) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(callerMethod);
		buffer.append("(").append(callerFile).append(":").append(callerLine)
				.append(")");
		buffer.append(message);
		return buffer.toString();
	}

	private static void recordCaller(StackTraceElement[] stacks) {
		// Index 0 is the level method that created the Throwable, so index 1 is its caller.
		callerFile = stacks[1].getFileName();
		callerMethod = stacks[1].getMethodName();
		callerLine = stacks[1].getLineNumber();
	}

	public static void error(String msg) {
		if (DebugLog.isEnabled()) {
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			recordCaller(stacks);
			Log.e(callerFile, buildMessage(msg));
		}
	}
	
	public static void info(String msg) {
		if (DebugLog.isEnabled()) {
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			recordCaller(stacks);
			Log.i(callerFile, buildMessage(msg));
		}
	}
	
	public static void debug(String msg) {
		if (DebugLog.isEnabled()) {
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			recordCaller(stacks);
			Log.d(callerFile, buildMessage(msg));
		}
	}
	
	public static void verbose(String msg) {
		if (DebugLog.isEnabled()) {
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			recordCaller(stacks);
			Log.v(callerFile, buildMessage(msg));
		}
	}
	
	public static void warn(String msg) {
		if (DebugLog.isEnabled()) {
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			recordCaller(stacks);
			Log.w(callerFile, buildMessage(msg));
		}
	}
	
	public static void wtf(String msg) {
		if (DebugLog.isEnabled()) {
			StackTraceElement[] stacks = new Throwable().getStackTrace();
			recordCaller(stacks);
			Log.wtf(callerFile, buildMessage(msg));
		}
	}
}
