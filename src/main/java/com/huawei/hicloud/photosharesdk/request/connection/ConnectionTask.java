package com.huawei.hicloud.photosharesdk.request.connection;

import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskObject;

import java.util.TimerTask;

/**
 * One HTTP exchange run by a TaskQueue thread. requestType 0 is a POST (form parameters, a JSON
 * body or a multipart buffer), 1 a GET. A 2xx reply goes to readResponseData, any other to
 * readErrorResponse; failures go to the IHttpCallback.
 */
public abstract class ConnectionTask extends BaseConnectionTask implements TaskObject
{
    protected IHttpCallback httpCallback = null;
    
    protected Object requestInfo = null;
    
    public ConnectionTask(IHttpCallback callback)
    {
        this.httpCallback = callback;
    }
    
    public abstract TaskHandle sendTaskReq();
    
    protected IHttpCallback failureCallback()
    {
        return this.httpCallback;
    }
    
    protected boolean reportsHttpError()
    {
        return !(this.httpCallback instanceof IRequestCallback);
    }
    
    /**
     * Stops the task: a waiting task is skipped when its turn comes, a running one is aborted.
     */
    public void cancelTask()
    {
        this.canceled = true;
        stopTimeoutTimer();
        abortRequest();
    }
    
    public void onCancelTask()
    {
        this.canceled = true;
        abortRequest();
    }
    
    /**
     * 0 is the normal end; 1 and 2 are timeouts while waiting or running, reported once.
     */
    public void onTaskResponse(int code)
    {
        if (code != TaskObject.RESPONSE_SUCCESS && !this.isTimeOut)
        {
            this.isTimeOut = true;
            abortRequest();
            if (this.httpCallback != null)
            {
                this.httpCallback.onTimeOut(code, "timeout " + this.httpUrl);
            }
        }
    }
    
    public void runTask()
    {
        if (this.canceled)
        {
            return;
        }
        try
        {
            doTask();
        }
        catch (InterruptedException e)
        {
            handlerInterruptedException(e);
        }
    }
    
    public void setTimeoutTask(TimerTask timerTask)
    {
        this.timeoutTask = timerTask;
    }
    
    public void startTimeoutTimer()
    {
        if (this.timer != null && this.timeoutTask != null && this.timeout > 0)
        {
            try
            {
                this.timer.schedule(this.timeoutTask, this.timeout);
            }
            catch (IllegalStateException e)
            {
                log(getTagInfo(), "", e);
            }
        }
    }
    
    public void stopTimeoutTimer()
    {
        if (this.timeoutTask != null)
        {
            this.timeoutTask.cancel();
        }
    }
}
