/*
 * Static counter of outstanding tasks. setTaskCount overwrites the count, and each countDownTask
 * decrements it atomically and calls tasksFinished when the count reaches exactly zero.
 */
package com.huawei.hicloud.photosharesdk.logic;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskesCounter {
	private static final String TAG = "TasksCounter";
	private static AtomicInteger count = new AtomicInteger();

	private TaskesCounter() {

	};

	public static void countDownTask() {
		// Only the decrement that reaches 0 triggers it; later calls go negative without
		// triggering again.
		if (count.decrementAndGet() == 0) {
			tasksFinished();
		}
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.v(TAG, "Taskes counts : " + count.get());
		}
	}

	public static void setTaskCount(int countValue) {
		count.set(countValue);
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.v(TAG, "Taskes counts: " + countValue);
		}
	}

	private static void tasksFinished() {

	}
}
