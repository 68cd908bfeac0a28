/*
 * Copies this process's Logcat output into a daily file under five/log, on external storage when
 * mounted and otherwise in the app's files directory. getInstance builds one shared writer that
 * fixes the directory and records the process id. startLogcat launches a LogcatThread that runs
 * logcat, keeps lines containing that id and appends them with a timestamp. stopLogcat only asks
 * the thread to end.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将本进程的Logcat信息写到文件中去
 * 文件位于 five/log/Five-日期.log
 */
public class LogWriter {
	// 存储log的根目录路径
	private static String logDirectory = null;
	private static LogWriter instance = null;
	private LogcatThread logcatThread = null;
	private int pid;

	private LogWriter(Context context) {
		initLogDirectory(context);
		pid = android.os.Process.myPid();
	}

	public void initLogDirectory(Context context) {
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			logDirectory = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "five"
					+ File.separator
					+ "log";
		} else {
			logDirectory = context.getFilesDir().getAbsolutePath()
					+ File.separator + "five" + File.separator + "log";
		}
		File logDirectoryFile = new File(logDirectory);
		if (!logDirectoryFile.exists()) {
			logDirectoryFile.mkdirs();
		}
	}

	public static LogWriter getInstance(Context context) {
		if (instance == null) {
			instance = new LogWriter(context);
		}
		return instance;
	}

	/**
	 * A Thread starts only once, so a running one is kept; stopLogcat clears the field so the next
	 * start builds a fresh thread.
	 */
	public void startLogcat() {
		if (logcatThread == null) {
			logcatThread = new LogcatThread(String.valueOf(pid), logDirectory);
			logcatThread.start();
		}
	}

	public void stopLogcat() {
		// stopRunning only clears a flag; the thread notices it after its next readLine returns,
		// so it can stay blocked until Logcat emits another line.
		if (logcatThread != null) {
			logcatThread.stopRunning();
			logcatThread = null;
		}
	}

	public static String getDateString() {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		return formatDate.format(new Date(System.currentTimeMillis()));
	}

	public static String getDateTimeString() {
		SimpleDateFormat formatDate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return formatDate.format(new Date(System.currentTimeMillis()));
	}

	private class LogcatThread extends Thread {
		private BufferedReader reader = null;
		private boolean running = true;
		String command = null;
		private Process process;
		private FileOutputStream output = null;
		private String filterTag;

		public LogcatThread(String pid, String logDirectory) {
			this.filterTag = pid;
			try {
				// Opened without append, so starting again on the same day truncates that day's
				// file; if opening fails, output stays null and read lines are dropped.
				output = new FileOutputStream(new File(logDirectory, "Five-"
						+ getDateString() + ".log"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			command = "logcat *:e *:i | grep " + "\"(" + filterTag + ")\"";
		}

		public void stopRunning() {
			running = false;
		}

		@Override
		public void run() {
			try {
				process = Runtime.getRuntime().exec(command);
				reader = new BufferedReader(new InputStreamReader(
						process.getInputStream()), 1024);
				String line = null;
				// running is checked before the blocking read and again after it, because a stop
				// can arrive while readLine waits.
				while (running && (line = reader.readLine()) != null) {
					if (!running) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}
					// Only lines containing the process id string are written, each prefixed by a
					// yyyy-MM-dd HH:mm:ss stamp and two spaces.
					if (output != null && line.contains(filterTag)) {
						output.write((getDateTimeString() + "  " + line + "\n")
								.getBytes());
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Cleanup runs whether the loop ended by stop, end of stream or an IOException:
				// the logcat process is destroyed first, then both streams are closed.
				if (process != null) {
					process.destroy();
					process = null;
				}
				if (reader != null) {
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					output = null;
				}
			}
		}
	}

}
