/*
 * Runs work on a shared thread pool and reports back on the main thread, grouping tasks under an
 * integer id so they can be cancelled together. doAsyncTask registers a Task under its id, runs
 * onPreExecute on the main thread and submits it; the Task calls the DoAsyncTaskCallback, turns
 * any failure into an IException and posts back, where it is removed from the registry and, unless
 * cancelled, handed to onPostExecute or onException. The tasks map is touched from the caller's
 * thread and the main thread, so every access locks on it.
 */
package com.solrano.daquan.information.framework.controller;

import android.os.Handler;
import android.os.Looper;

import com.solrano.daquan.information.framework.exception.IException;
import com.solrano.daquan.information.framework.exception.NetworkException;
import com.solrano.daquan.information.framework.exception.TimeoutException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 控制器基类：后台线程执行任务，在主线程回调界面
 */
public class BaseController {

	/**
	 * Static, so all controllers share one unbounded pool that creates threads as needed and
	 * reuses idle ones.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 同一个id下可以同时有多个任务 */
	private final HashMap<Integer, List<Task<?, ?>>> tasks = new HashMap<Integer, List<Task<?, ?>>>();

	protected <P, R> void doAsyncTask(int taskId, UpdateViewAsyncCallback<R> updateCallback,
			DoAsyncTaskCallback<P, R> asyncCallback, P... params) {
		final Task<P, R> task = new Task<P, R>(taskId, updateCallback, asyncCallback, params);
		synchronized (tasks) {
			List<Task<?, ?>> list = tasks.get(taskId);
			if (list == null) {
				list = new ArrayList<Task<?, ?>>();
				tasks.put(taskId, list);
			}
			list.add(task);
		}
		// On the main thread onPreExecute runs directly, before submit; from any other thread it
		// is posted and may run after the work has already started.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			updateCallback.onPreExecute();
		} else {
			handler.post(new Runnable() {
				public void run() {
					// Skips the posted call if cancel ran in between.
					if (!task.cancelled) {
						task.updateCallback.onPreExecute();
					}
				}
			});
		}
		// future is assigned only after submit returns, so a cancel arriving before that sets the
		// flag but cannot interrupt the thread.
		task.future = EXECUTOR.submit(task);
	}

	/**
	 * 取消该id下的所有任务，它们不再回调界面
	 */
	public void cancel(int taskId) {
		List<Task<?, ?>> list;
		synchronized (tasks) {
			// Removing the whole list first means later finished calls find nothing for this id.
			list = tasks.remove(taskId);
		}
		if (list != null) {
			for (Task<?, ?> task : list) {
				task.cancelled = true;
				if (task.future != null) {
					// cancel(true) interrupts the worker thread; if the work ignores the
					// interrupt, the cancelled flag still blocks the callbacks.
					task.future.cancel(true);
				}
			}
		}
	}

	private void finished(Task<?, ?> task) {
		synchronized (tasks) {
			List<Task<?, ?>> list = tasks.get(task.taskId);
			if (list != null) {
				list.remove(task);
				if (list.isEmpty()) {
					tasks.remove(task.taskId);
				}
			}
		}
	}

	private class Task<P, R> implements Runnable {
		final int taskId;
		final UpdateViewAsyncCallback<R> updateCallback;
		final DoAsyncTaskCallback<P, R> asyncCallback;
		final P[] params;
		/**
		 * volatile because cancel writes it while worker and main threads read it.
		 */
		volatile boolean cancelled;
		volatile Future<?> future;

		Task(int taskId, UpdateViewAsyncCallback<R> updateCallback,
				DoAsyncTaskCallback<P, R> asyncCallback, P[] params) {
			this.taskId = taskId;
			this.updateCallback = updateCallback;
			this.asyncCallback = asyncCallback;
			this.params = params;
		}

		public void run() {
			R result = null;
			IException exception = null;
			try {
				result = asyncCallback.doAsyncTask(params);
			} catch (IException e) {
				exception = e;
			} catch (InterruptedIOException e) {
				// Caught before IOException because it is a subclass; socket timeouts arrive this
				// way and become TimeoutException.
				exception = new TimeoutException(String.valueOf(e.getMessage()), e);
			} catch (IOException e) {
				exception = new NetworkException(String.valueOf(e.getMessage()), e);
			} catch (Throwable e) {
				// Catching Throwable means runtime errors and OutOfMemoryError also reach
				// onException instead of ending the task silently.
				exception = new IException(String.valueOf(e.getMessage()), e);
			}
			final R r = result;
			final IException ex = exception;
			handler.post(new Runnable() {
				public void run() {
					// Registry cleanup runs on the main thread for every task, cancelled or not.
					finished(Task.this);
					if (cancelled) {
						return;
					}
					if (ex != null) {
						updateCallback.onException(ex);
					} else {
						updateCallback.onPostExecute(r);
					}
				}
			});
		}
	}

	public interface UpdateViewAsyncCallback<R> {
		void onPreExecute();

		void onPostExecute(R result);

		void onException(IException ie);
	}

	/**
	 * Supplies an empty onPreExecute, leaving only onPostExecute and onException to implement.
	 */
	public static abstract class CommonUpdateViewAsyncCallback<R> implements UpdateViewAsyncCallback<R> {
		public void onPreExecute() {
		}
	}

	public interface DoAsyncTaskCallback<P, R> {
		R doAsyncTask(P... params) throws IException, OutOfMemoryError, IOException;
	}
}
