/*
 * Runs an HTTP download as a queued task that streams the response body into a file supplied by
 * the callback, and reports start, progress, pause, cancel and success through IDownloadCallback.
 * Because httpCallback is cast to IDownloadCallback, the listener must implement it as well as
 * IHttpCallback. All instances share one static TaskQueue, built lazily from
 * FusionField.maxDownloadCount by the first constructor or by updateMaxCount, and sendTaskReq adds
 * the task to it. readResponseData hands the body to readDownloadData, which seeks to the
 * breakpoint, copies chunks and runs a Timer for progress. The pause and cancel flags become
 * InterruptedException, which the overridden handlers route to onPausedTask or onCancelTask.
 */
package com.huawei.comm.services.connection;

import android.util.Log;

import com.archermind.android.exception.SDNotEnouchSpaceException;
import com.archermind.android.exception.SDUnavailableException;
import com.archermind.android.service.data.FileHelper;
import com.archermind.android.tools.log.LogX;
import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.comm.services.threadpool.TaskQueue;
import com.huawei.gallery.fusion.FusionField;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 下载复用连接服务的任务
 * <p>
 * 如果你要把连接相关操作作为一个任务放在线程里面,这块可以通过new DownloadTask().sendTaskReq()来把任务加入到线程池队列当中
 * 等待调用
 * 
 */
public class DownloadTask extends ConnectionTask {
	// 数据接收服务队列(下载队列)
	protected static TaskQueue downloadQueue;

	/**
	 * Reset at the start of each doTask and set true only once every expected byte is written and
	 * no pause or cancel is pending.
	 */
	protected boolean isDownloadSuccess = false;
    
	/**
	 * A new timer is created on each readDownloadData call and cancelled in its finally block.
	 */
	Timer timerRead;

	/**
	 * Period in milliseconds between progress reports; the first report fires at once because the
	 * delay is 0.
	 */
	public int refresh_time=3000;

	public DownloadTask(IHttpCallback listener, String url) {
		super(listener);
		httpUrl = url;
		// Locking on the class object shares a monitor with the static synchronized
		// updateMaxCount, so concurrent callers cannot create two queues.
		synchronized (DownloadTask.class) {
		if (null == downloadQueue) {
			downloadQueue = new TaskQueue(FusionField.maxDownloadCount);
		}
		}
	}
	private void startDownloadCallback(){
	    if(null != httpCallback){
	        ((IDownloadCallback) httpCallback).startDownloadCallback();
	    }
	}
	/**
	 * Creates the shared queue if no task has been built yet, so a new limit can be set before the
	 * first download.
	 */
	public static synchronized void updateMaxCount(int newMax){
	    if (null == downloadQueue) {
            downloadQueue = new TaskQueue(FusionField.maxDownloadCount);
        }
	    downloadQueue.updateDownloadMaxCount(newMax);
	}
	protected void doTask() throws IOException, InterruptedException {
		Log.i("DownloadTask","doTask");
		isDownloadSuccess = false;		
		// successDownloadCallback runs only if super.doTask() returns without throwing.
		startDownloadCallback();//开始下载
		super.doTask();
		successDownloadCallback();//下载成功
	}
	protected void handlerError(Error error) {
		// While the timeout flag is set the error is not reported here, so a timeout is not also
		// reported as a generic error.
		if (false == isTimeOut) {
			setError(error.toString());
		}
	}

	@Override
	protected void handlerInterruptedException(InterruptedException e) {
		// Cancel is checked before pause, so it wins when both flags are set.
		if (canceled) {// 取消
			onCancelTask();
		} else if (paused) {// 暂停
			onPausedTask();
		} else {
			super.handlerInterruptedException(e);
		}
	}

	@Override
	protected void handlerInterruptedIOException(Exception e) {
		if (canceled) {// 取消
			onCancelTask();
		} else if (paused) {// 暂停
			onPausedTask();
		} else {
			super.handlerInterruptedIOException(e);
		}
	}

	protected void hanlderException(Exception exception) {
		setError(exception.toString());
	}

	public void onCancelTask() {
		super.onCancelTask();
		if (null != httpCallback) {
			((IDownloadCallback) httpCallback).canceledCallback();
		}
	}

	public void onPausedTask() {
		// Sets the flag itself, so the read loop also stops if this is called directly.
		paused = true;
		if (null != httpCallback) {
			((IDownloadCallback) httpCallback).pausedCallback();
		}
	}

	protected void readDownloadData() throws IOException, InterruptedException {
		super.readDownloadData();

		// Totals include the resume offset; for example breakpoint 1000 and fileLenght 4000 first
		// report onProgressChanged(1000, 5000).
		long dataLen = fileLenght;
		Log.d("DownloadTask", "readDownloadData()--dataLen = " + dataLen);
		contentLen = fileLenght;
		stopTimeoutTimer();
		try {
			LogX.trace("a: ", "breakpoint: " + breakpoint + " totalLen: " + (breakpoint + dataLen));
			setDataLength(this.breakpoint, this.breakpoint + dataLen);

			byte byteData[] = new byte[1024 * 256];
			// SD-card failures here are mapped to response codes below. A null file skips the
			// transfer and leaves isDownloadSuccess false.
			file = ((IDownloadCallback) httpCallback).createFile(dataLen);// 抛出异常			
			// 文件未创建时直接返回,不视为下载成功
			if(null!=file){
				// A resumed download writes after the bytes already on disk.
				file.seek(breakpoint);
				timerRead = new Timer();
		    	timerTask = new TimerTask(){
		    		public void run(){
		    			if(!canceled&&!paused){
		    				// Runs on the timer thread and reads downLen while the loop updates
		    				// it; for example 1000 + 2048 of 1000 + 4000.
		    				setDataLength(breakpoint + downLen, breakpoint + contentLen);
		    			}
		    	}};
		    	timerRead.schedule(timerTask, 0, refresh_time);

				Log.i("--- ConnectionTask ---","is.available()==>"+is.available());
				while (is != null) {
					// 读取数据，并存储到本地文件中
					int num = is.read(byteData);// 当读完,退出循环
					if (num == -1)
						break;
					// 取消下载
					if (canceled || paused) {// canceled=true或者paused=true时抛出异常
						throw new InterruptedException();
					}
					if (num > 0) {
						byte temp[] = null;
						if (FusionField.sdCardIsExist) {// 存储卡存在时进行下载动作,否则抛弃异常
							// 没有读取到完整数据块。实际上num的大小就是byteData的有用大小
							temp = new byte[num];
							// writeFile takes a whole array, so only the num valid bytes are
							// copied out.
							System.arraycopy(byteData, 0, temp, 0, num);
							int result = FileHelper.writeFile(file, temp);
							if (result == -1) {
								Log.i("readDowndata", String.valueOf(result));
								throw new IOException();
							} else {
								Log.i("readDowndata", String.valueOf(result));
							}
							// Progress and the final length check count the bytes writeFile
							// reports, not the bytes read.
							downLen += result;// 已下载数据的总和.
							// 取消下载
							if (canceled || paused) {// canceled=true或者paused=true时抛出异常
								Log.i("--- ConnectionTask ---","canceled=true");
								timerRead.cancel();//下载停止或者取消,关闭定时器
								throw new InterruptedException();
							}
						} else {
							throw new InterruptedException();// sdcard不存在,手动抛出一个InterruptedException异常
						}
					}
				}// while结束
				
				// downLen counts this session only and is compared with dataLen, not breakpoint +
				// dataLen; for example a body that ends at 3000 of 4000 bytes is treated as
				// interrupted.
				if(dataLen != downLen){
					throw new InterruptedException();
				}
				
				if (paused || canceled) {
					timerRead.cancel();
					throw new InterruptedException();
				}
				timerRead.cancel();				
				isDownloadSuccess = true;//下载成功
			}
		} catch (IOException e) {
			throw new IOException();
		} catch (SDUnavailableException e) {
			// The code is stored in responseCode before the exception is converted, so later
			// handlers can read it.
			responseCode = 1016;
			throw new InterruptedException("SDUnavailableException");
		} catch (SDNotEnouchSpaceException e) {
			responseCode = 1014;
			throw new InterruptedException("SDNotEnouchSpaceException");
		} finally {
			// Runs on every exit path, including exceptions thrown before the loop; cancelling a
			// Timer that is already cancelled has no effect.
			if (null != timerRead) {
				timerRead.cancel();
			}
		}
	}

	protected void readResponseData() throws IOException, InterruptedException {
		// Every response body of this task is handled as a file download.
		readDownloadData();
	}

	@Override
	public TaskHandle sendTaskReq() {
		// 把此任务投递到队列中
		if (null != downloadQueue) {
			// The constructor always creates the queue, so null comes back only if no instance was
			// ever built.
			return downloadQueue.addTask(this);
		}
		return null;
	}

	public void setDataLength(long startLen, long endLen) {
		if (null != httpCallback) {
			((IDownloadCallback) httpCallback).onProgressChanged(startLen, endLen);
		}
	}

	protected void successDownloadCallback() {
		if (null != httpCallback) {
			((IDownloadCallback) httpCallback).successDownloadCallback();
		}
	}
}
