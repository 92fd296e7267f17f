/*
 * Runs an HTTP request as a queued task and collects the whole response body in memory, then
 * passes it to IRequestCallback.onReceiveData. All instances share one static TaskQueue built with
 * maxCount on first construction, and sendTaskReq adds the task to it. The inherited
 * readErrorResponse and readResponseData are each followed by readUserFormatData, so an error body
 * reaches the callback the same way as a normal one. Pause or cancel during the read ends it with
 * InterruptedException.
 */
package com.huawei.comm.services.connection;

import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.comm.services.threadpool.TaskQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * 请求复用连接服务的任务
 * <p>
 * 如果你要把连接相关操作作为一个任务放在线程里面,这块可以通过new RequestTask().sendTaskReq()来把任务加入到线程池队列当中
 * 等待调用
 * 
 */
public class RequestTask extends ConnectionTask{
    
    private static TaskQueue requestQueue;
    private static final int maxCount = 3;
    
    /**
	 * 功能描述：读取FormatData数据
	 *
	 */
	private void readUserFormatData(long size) {
		// The outer catch rethrows IOException and InterruptedException unchanged through
		// sneakyThrow, because the overriding callers do not declare them.
		try {
		    ByteArrayOutputStream outStream = null;
			try {
				outStream = new ByteArrayOutputStream();
				byte byteData[] = new byte[1024*256];
				// 循环读取数据
				while (true) {
					if (is == null) {
						throw new IOException();
					}
					// 读取数据，并存储到输出流中
					int num = is.read(byteData);
					if (num == -1)
						break;
					// Cancel is checked before the chunk is buffered and pause after it; either
					// way the collected data never reaches the callback.
					if (canceled) {
					    outStream.toByteArray();
					    outStream.close();
						throw new InterruptedException();
					}
					outStream.write(byteData, 0, num);
					if (paused) {
						outStream.toByteArray();
					    outStream.close();
						throw new InterruptedException();
					}
				}
				// Runs only after read returns -1, so the callback always gets the complete body.
				byte[] respData = outStream.toByteArray();
				// 回调
				if(null != httpCallback){
					((IRequestCallback)httpCallback).onReceiveData(respData);
				}
			}
			finally{
			    if(null != outStream){
			        outStream.close();
			    }
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
		
	}

	// 不经声明地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

	@Override
	protected void readErrorResponse(HttpResponse response) {
		super.readErrorResponse(response);
		// Error bodies are read too, so onReceiveData also gets the content of a failed response.
		readUserFormatData(fileLenght);
	}

	@Override
	protected void readResponseData(HttpResponse response) {
		super.readResponseData(response);
		readUserFormatData(fileLenght);
	}

    /**
     * 用于构造和初始化此任务，没有返回状态
     * @param listener 最终请求完成后的回调接口
     */
    public RequestTask(IHttpCallback listener, String url, int timeout) {
    	super(listener);
        httpUrl = url;
        // Stored on the inherited task field, unlike DownloadTask, which leaves the base default.
        this.timeout = timeout;
        synchronized (RequestTask.class) {
        if (null == requestQueue) {
            requestQueue = new TaskQueue(maxCount);
        }
        }
    }
    
    public TaskHandle sendTaskReq() {
        // 把此任务投递到队列中
        if (null != requestQueue) {
        	return requestQueue.addTask(this);
        }
        return null;
    }
}
