/*
 * Runs a RequestRunnable on its own thread and then either sends the given Message to its target
 * or recycles it, depending on whether cancel was called. Instances are created and started only
 * through startCallBackThread.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.os.Message;

/*
 * 可取消异步调用的线程 在线程执行完runnable之后，若未取消则发送对应的消息，否则回收该消息
 *
 */
public class CancelableCallBackThread extends Thread {
	private Message mMessage;
	private RequestRunnable mRequestRunnable;
	/**
	 * Volatile so that a cancel from another thread is seen by run when it checks the flag.
	 */
	private volatile boolean mIsCanceled = false;

	private CancelableCallBackThread(RequestRunnable requestRunnable,
			Message message) {
		this.mRequestRunnable = requestRunnable;
		this.mMessage = message;
	}

	public static CancelableCallBackThread startCallBackThread(
			RequestRunnable requestRunnable, Message message) {
		CancelableCallBackThread cancelableCallBackThread = new CancelableCallBackThread(
				requestRunnable, message);
		cancelableCallBackThread.start();
		return cancelableCallBackThread;
	}

	/**
	 * Does not stop the runnable; it only stops the message from being delivered if cancel is
	 * called before run reaches the check.
	 */
	public void cancel() {
		mIsCanceled = true;
	}

	@Override
	public void run() {
		mRequestRunnable.run();
		// A null message means the runnable runs with no callback.
		if (mMessage != null) {
			if (!mIsCanceled) {
				mMessage.sendToTarget();
			} else {
				mMessage.recycle();
			}
		}
	}

}
