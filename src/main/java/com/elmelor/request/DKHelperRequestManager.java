/*
 * Lazily created singleton that runs RequestTask jobs on a fixed pool of five threads. submit
 * wraps the listener in a new RespHandler, which binds to the calling thread's Looper, so it must
 * be called from a thread that has one. After shutdown the instance is cleared and the next
 * getInstance builds a fresh pool.
 */
package com.elmelor.request;

import com.elmelor.listener.ElmeLorRequestListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DKHelperRequestManager {

	private static DKHelperRequestManager instance;
	private static final int THREAD_POOL_SIZE = 5;
	private static ExecutorService executor;

	private DKHelperRequestManager() {
		executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}

	public static synchronized DKHelperRequestManager getInstance() {
		if (instance == null) {
			instance = new DKHelperRequestManager();
		}
		return instance;
	}

	public void submit(int requestKey, String params, ElmeLorRequestListener listener) {
		RespHandler respHandler = new RespHandler();
		respHandler.setListener(listener);
		RequestTask requestTask = new RequestTask(requestKey, params, respHandler);
		executor.submit(requestTask);
	}

	public void shutdown() {
		executor.shutdown();
		instance = null;
	}
}
