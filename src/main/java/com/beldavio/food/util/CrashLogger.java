/*
 * Uncaught-exception handler that turns the throwable's stack trace into a string, logs the
 * crashing thread's name, id and state, and overwrites a single error log file with the trace. For
 * thread id 1 it then kills the process; for other threads it only logs and returns.
 */
package com.beldavio.food.util;

import com.beldavio.food.LeheApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public final class CrashLogger implements Thread.UncaughtExceptionHandler {

	private File logFile;

	public CrashLogger() {
		// The path is read from LeheApplication once, at construction.
		logFile = new File(LeheApplication.getErrorLogPath());
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		String error = null;
		ByteArrayOutputStream bytestream = null;
		PrintStream printStream = null;
		try {
			// The trace is printed into memory so the same string can be both logged and written
			// to the file.
			bytestream = new ByteArrayOutputStream();
			printStream = new PrintStream(bytestream);
			ex.printStackTrace(printStream);
			byte[] data = bytestream.toByteArray();
			error = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (printStream != null) {
					printStream.close();
				}
				if (bytestream != null) {
					bytestream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		AppUtils.logDebug("LEHE_FOOD","Thread.getName()=" + thread.getName() + " id="
				+ thread.getId() + " state=" + thread.getState());

		AppUtils.logDebug("LEHE_FOOD","Error[" + error + "]");
		write2ErrorLog(error);
		// Thread id 1 is treated as the main thread; the process is killed, since it cannot go on
		// without it.
		if (thread.getId() == 1) {
			AppUtils.logDebug("LEHE_FOOD","thread.getId() == " + thread.getId());
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			AppUtils.logDebug("LEHE_FOOD","thread.getId() != 1");
		}
	}

	private void write2ErrorLog(String error) {
		File logfile = logFile;
		FileOutputStream stream = null;
		try {
			// An existing file is deleted so the log holds only the latest crash; when none
			// exists, its parent folders are created first.
			if (logfile.exists()) {
				logfile.delete();
			} else {
				logfile.getParentFile().mkdirs();
			}
			logfile.createNewFile();
			stream = new FileOutputStream(logfile);
			// getBytes uses the platform default charset.
			stream.write(error.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppUtils.logDebug("LEHE_FOOD","write2ErrorLog:" + logfile);
	}
}
