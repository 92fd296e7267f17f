package com.huawei.hicloud.photosharesdk3.request.connection;

import com.huawei.hicloud.photosharesdk.request.connection.BaseConnectionTask;
import com.huawei.hicloud.photosharesdk.request.connection.IHttpCallback;
import com.huawei.hicloud.photosharesdk3.request.Request;

import java.util.List;
import java.util.TimerTask;

/**
 * One HTTP exchange run synchronously in the caller's thread (runTask). requestType 0 is a POST (form parameters, a JSON
 * body or a multipart buffer), 1 a GET. A 2xx reply goes to readResponseData, any other to
 * readErrorResponse; failures go to the Request (requestInfo).
 */
public abstract class ConnectionTask extends BaseConnectionTask
{
    protected Request requestInfo = null;
    
    public ConnectionTask()
    {
    }
    
    public void setParamsters(List paramsters)
    {
        this.paramsters = paramsters;
    }
    
    public void setJsondata(String jsondata)
    {
        this.jsondata = jsondata;
    }
    
    public void setToDbank(boolean toDbank)
    {
        this.toDbank = toDbank;
    }
    
    public void setRequestInfo(Request requestInfo)
    {
        this.requestInfo = requestInfo;
    }
    
    protected IHttpCallback failureCallback()
    {
        final Request request = this.requestInfo;
        if (request == null)
        {
            return null;
        }
        return new IHttpCallback()
        {
            public void onConnError(int code, String message)
            {
                request.onConnError(code, message);
            }
            
            public void onError(int code, String message)
            {
                request.onError(code, message);
            }
            
            public void onTimeOut(int code, String message)
            {
                request.onTimeOut(code, message);
            }
        };
    }
    
    protected boolean reportsHttpError()
    {
        return !(this instanceof RequestTask);
    }
    
    /**
     * Aborts a running request; a task not yet run is skipped.
     */
    public void cancelTask()
    {
        this.canceled = true;
        abortRequest();
    }
    
    /**
     * Runs the request now, bounded by timeout (when set) through the shared timer.
     */
    public void runTask()
    {
        if (this.canceled)
        {
            return;
        }
        if (this.timer != null && this.timeout > 0)
        {
            this.timeoutTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    isTimeOut = true;
                    abortRequest();
                    if (requestInfo != null)
                    {
                        requestInfo.onTimeOut(0, "timeout " + httpUrl);
                    }
                }
            };
            try
            {
                this.timer.schedule(this.timeoutTask, this.timeout);
            }
            catch (IllegalStateException e)
            {
                log(getTagInfo(), "", e);
            }
        }
        try
        {
            doTask();
        }
        catch (InterruptedException e)
        {
            handlerInterruptedException(e);
        }
        finally
        {
            if (this.timeoutTask != null)
            {
                this.timeoutTask.cancel();
            }
        }
    }
}
