package com.cyrevo.wifix.wifi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The module's one background thread: tasks run one at a time, in the order they are handed in.
 */
public class TaskScheduler {
	private static TaskScheduler instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
