package com.huawei.hicloud.photosharesdk3.logic.call;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 
 * 该类是线程池future处理工具类
 */
public final class FutureTool {
	// 默认超时时间 30分钟
	public static final long DEFAULT_TIMEOUT = 1800000L;

	private FutureTool() {

	}

	/**
	 * future.get
	 * 
	 * @param future
	 * @param timeout
	 * @return Object
	 * @throws InterruptedException
	 * @throws ExecutionException
	 * @throws TimeoutException
	 */
	public static Object get(Future future, long timeout)
			throws InterruptedException, ExecutionException, TimeoutException {
		// -1 selects the 30-minute default (1800000 ms). Any other value is taken as milliseconds,
		// and zero or other negatives do not wait for an unfinished task.
		if (timeout == -1) {
			return future.get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
		} else {
			return future.get(timeout, TimeUnit.MILLISECONDS);
		}

	}
}
