/*
 * Starts asynchronous tasks, choosing the executor by platform level so that tasks started this
 * way can run side by side on newer systems.
 */
package com.beldavio.food.task;

import android.os.AsyncTask;

/**
 *   任务 executor
 *
 */
public final class TaskExecutor {

	/**
	 * 并行的运行异步任务，3.0以上版本
	 */
	public static void executeTask(AsyncTask task, Object... params) {
		// Below Honeycomb plain execute is used, because executeOnExecutor does not exist on those
		// platform levels.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

	public static void executeTask(BaseDataTask task, Object... params) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}
}
