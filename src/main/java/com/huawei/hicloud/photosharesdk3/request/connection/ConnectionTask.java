package com.huawei.hicloud.photosharesdk3.request.connection;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.Request;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One HTTP exchange run synchronously in the caller's thread (runTask). requestType 0 is a POST (form parameters, a JSON
 * body or a multipart buffer), 1 a GET. A 2xx reply goes to readResponseData, any other to
 * readErrorResponse; failures go to the Request (requestInfo).
 */
public abstract class ConnectionTask extends SDKObject
{
    protected List paramsters = null;
    
    protected String jsondata = null;
    
    protected boolean toDbank = true;
    
    protected String httpUrl = null;
    
    protected int timeout = 0;
    
    protected int requestType = 0;
    
    protected InputStream is = null;
    
    protected RandomAccessFile file = null;
    
    protected volatile boolean canceled = false;
    
    protected volatile boolean paused = false;
    
    protected long contentLen = 0L;
    
    protected long downLen = 0L;
    
    protected long breakpoint = 0L;
    
    protected long fileLenght = 0L;
    
    protected int responseCode = 0;
    
    protected volatile boolean isTimeOut = false;
    
    protected Request requestInfo = null;
    
    private Timer timer = null;
    
    private TimerTask timeoutTask = null;
    
    private Hashtable header = null;
    
    private byte[] dataBuf = null;
    
    private String randomStr = null;
    
    private volatile HttpRequestBase httpRequest = null;
    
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
    
    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }
    
    public void setTimer(Timer timer)
    {
        this.timer = timer;
    }
    
    public void setHeader(Hashtable header)
    {
        this.header = header;
    }
    
    public void setBreakPoint(long breakpoint)
    {
        this.breakpoint = breakpoint;
    }
    
    public void setDataBuf(byte[] dataBuf)
    {
        this.dataBuf = dataBuf;
    }
    
    public void setRandomStr(String randomStr)
    {
        this.randomStr = randomStr;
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
    
    /**
     * Runs the request in the calling thread.
     */
    protected void doTask() throws InterruptedException
    {
        DefaultHttpClient client = new DefaultHttpClient();
        try
        {
            HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, CommonConstants.MAX_CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, CommonConstants.MAX_SO_TIMEOUT);
            if (this.httpUrl.startsWith("https"))
            {
                client.getConnectionManager().getSchemeRegistry().register(Util.getScheme());
            }
            this.httpRequest = buildRequest();
            if (this.canceled)
            {
                return;
            }
            HttpResponse response = client.execute(this.httpRequest);
            this.responseCode = response.getStatusLine().getStatusCode();
            if (this.responseCode >= 200 && this.responseCode < 300)
            {
                readResponseData(response);
            }
            else
            {
                readErrorResponse(response);
                if (!(this instanceof RequestTask))
                {
                    setError(response.getStatusLine().toString());
                }
            }
        }
        catch (Exception e)
        {
            if (e instanceof InterruptedException)
            {
                handlerInterruptedException((InterruptedException) e);
            }
            else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException)
            {
                if (!this.isTimeOut && !this.canceled)
                {
                    this.isTimeOut = true;
                    if (this.requestInfo != null)
                    {
                        this.requestInfo.onTimeOut(0, e.toString());
                    }
                }
            }
            else if (e instanceof InterruptedIOException)
            {
                handlerInterruptedIOException(e);
            }
            else if (e instanceof java.io.IOException)
            {
                if (!this.isTimeOut && !this.canceled && this.requestInfo != null)
                {
                    this.requestInfo.onConnError(0, e.toString());
                }
            }
            else
            {
                hanlderException(e);
            }
        }
        catch (Error e)
        {
            handlerError(e);
        }
        finally
        {
            this.httpRequest = null;
            client.getConnectionManager().shutdown();
        }
    }
    
    private HttpRequestBase buildRequest() throws Exception
    {
        HttpRequestBase request;
        if (this.requestType == 1)
        {
            String url = this.httpUrl;
            if (this.paramsters != null && !this.paramsters.isEmpty())
            {
                url = url + (url.indexOf('?') < 0 ? "?" : "&")
                        + URLEncodedUtils.format((List<NameValuePair>) this.paramsters, "UTF-8");
            }
            request = new HttpGet(url);
        }
        else
        {
            HttpPost post = new HttpPost(this.httpUrl);
            HttpEntity entity = null;
            if (this.dataBuf != null)
            {
                ByteArrayEntity bytes = new ByteArrayEntity(this.dataBuf);
                bytes.setContentType("multipart/form-data; boundary=----------" + this.randomStr);
                entity = bytes;
            }
            else if (this.paramsters != null)
            {
                entity = new UrlEncodedFormEntity((List<NameValuePair>) this.paramsters, "UTF-8");
            }
            else if (this.jsondata != null)
            {
                StringEntity json = new StringEntity(this.jsondata, "UTF-8");
                json.setContentType("application/json; charset=UTF-8");
                entity = json;
            }
            if (entity != null)
            {
                post.setEntity(entity);
            }
            request = post;
        }
        if (this.header != null)
        {
            Iterator it = this.header.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getKey() != null && entry.getValue() != null)
                {
                    request.setHeader(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return request;
    }
    
    private void abortRequest()
    {
        HttpRequestBase request = this.httpRequest;
        if (request != null)
        {
            try
            {
                request.abort();
            }
            catch (Exception e)
            {
                log(getTagInfo(), "", e);
            }
        }
    }
    
    /**
     * Opens the body of a 2xx reply into is and fileLenght; subclasses read it.
     */
    protected void readResponseData(HttpResponse response)
    {
        openEntity(response);
    }
    
    protected void readErrorResponse(HttpResponse response)
    {
        openEntity(response);
    }
    
    private void openEntity(HttpResponse response)
    {
        HttpEntity entity = response.getEntity();
        try
        {
            if (entity != null)
            {
                this.is = entity.getContent();
                this.fileLenght = entity.getContentLength() < 0 ? 0 : entity.getContentLength();
            }
            else
            {
                this.is = new java.io.ByteArrayInputStream(new byte[0]);
                this.fileLenght = 0;
            }
        }
        catch (java.io.IOException e)
        {
            log(getTagInfo(), "", e);
            this.is = new java.io.ByteArrayInputStream(new byte[0]);
        }
    }
    
    protected void handlerInterruptedException(InterruptedException e)
    {
        if (!this.canceled && !this.isTimeOut)
        {
            setError(e.toString());
        }
    }
    
    protected void handlerInterruptedIOException(Exception e)
    {
        if (!this.canceled && !this.isTimeOut && this.requestInfo != null)
        {
            this.requestInfo.onConnError(0, e.toString());
        }
    }
    
    protected void hanlderException(Exception e)
    {
        setError(e.toString());
    }
    
    protected void handlerError(Error e)
    {
        setError(e.toString());
    }
    
    protected void setError(String message)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
            LogHelper.i("ConnectionTask", "error " + this.httpUrl + " " + message);
        }
        if (this.requestInfo != null)
        {
            this.requestInfo.onError(this.responseCode, message);
        }
    }
}
