/*
 * Holds one HTTP exchange whose settings come from the public fields and setters, which must be
 * filled in before doTask runs. doTask builds the request, executes it on a new DefaultHttpClient
 * and passes the reply to readResponseData or readErrorResponse, which subclasses override to read
 * the body. The volatile flags canceled and isTimeOut are shared with other threads, and once
 * either is set, later failures are no longer reported. httpRequest is published while a call is
 * in flight so that abortRequest, called from another thread, can break it off.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.connection.Util;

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
 * The HTTP exchange shared by both SDKs' ConnectionTask: requestType 0 is a POST (form parameters,
 * a JSON body or a multipart buffer), 1 a GET. A 2xx reply goes to readResponseData, any other to
 * readErrorResponse; failures go to failureCallback(). Subclasses decide the thread it runs in.
 */
public abstract class BaseConnectionTask extends SDKObject
{
    /**
     * A GET appends this list to the URL as a query string, and a POST sends it as a form body
     * unless dataBuf is set.
     */
    public List paramsters = null;
    
    public String jsondata = null;
    
    public boolean toDbank = true;
    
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
    
    /**
     * The body length from the reply, or 0 when the length is unknown or there is no body.
     */
    protected long fileLenght = 0L;
    
    protected int responseCode = 0;
    
    /**
     * Set by the first timeout that is reported, so a second timeout raises no further callback.
     */
    protected volatile boolean isTimeOut = false;
    
    protected Timer timer = null;
    
    protected TimerTask timeoutTask = null;
    
    private Hashtable header = null;
    
    private byte[] dataBuf = null;
    
    /**
     * The boundary declared in the multipart content type is ten dashes followed by this string.
     */
    private String randomStr = null;
    
    /**
     * Non-null only while a request is in flight, because doTask clears it in its finally block.
     */
    private volatile HttpRequestBase httpRequest = null;
    
    /**
     * Where failures go, or null for nowhere.
     */
    protected abstract IHttpCallback failureCallback();
    
    /**
     * Whether a non-2xx reply is also reported through failureCallback().onError.
     */
    protected abstract boolean reportsHttpError();
    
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
            // A cancel that arrives after this check is covered by abortRequest, which aborts the
            // request already stored in httpRequest.
            if (this.canceled)
            {
                return;
            }
            HttpResponse response = client.execute(this.httpRequest);
            this.responseCode = response.getStatusLine().getStatusCode();
            // For example, 204 is read as data, while 304 or 404 goes to readErrorResponse.
            if (this.responseCode >= 200 && this.responseCode < 300)
            {
                readResponseData(response);
            }
            else
            {
                readErrorResponse(response);
                // setError passes responseCode, for example 404, together with the status line
                // text.
                if (reportsHttpError())
                {
                    setError(response.getStatusLine().toString());
                }
            }
        }
        catch (Exception e)
        {
            // ConnectTimeoutException and SocketTimeoutException are both InterruptedIOExceptions,
            // and so IOExceptions, which is why the timeout branch has to be tested before the two
            // broader branches.
            if (e instanceof InterruptedException)
            {
                handlerInterruptedException((InterruptedException) e);
            }
            else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException)
            {
                // Drops a timeout that follows a cancel or a timeout already reported.
                if (!this.isTimeOut && !this.canceled)
                {
                    this.isTimeOut = true;
                    IHttpCallback callback = failureCallback();
                    if (callback != null)
                    {
                        callback.onTimeOut(0, e.toString());
                    }
                }
            }
            else if (e instanceof InterruptedIOException)
            {
                handlerInterruptedIOException(e);
            }
            else if (e instanceof java.io.IOException)
            {
                IHttpCallback callback = failureCallback();
                // Any other I/O failure is reported as a connection error, unless the task was
                // cancelled or has timed out.
                if (!this.isTimeOut && !this.canceled && callback != null)
                {
                    callback.onConnError(0, e.toString());
                }
            }
            else
            {
                hanlderException(e);
            }
        }
        catch (Error e)
        {
            // Errors are reported through setError instead of being thrown to the running thread.
            handlerError(e);
        }
        finally
        {
            // The field is cleared before shutdown so that a late abortRequest does not reach a
            // finished request, and each call releases the connections of its own client.
            this.httpRequest = null;
            client.getConnectionManager().shutdown();
        }
    }
    
    private HttpRequestBase buildRequest() throws Exception
    {
        HttpRequestBase request;
        // Any requestType other than 1 builds a POST.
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
            // The body is taken from the first field set, in the order dataBuf, paramsters,
            // jsondata, and a POST with none of them set has no body.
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
                    // setHeader replaces any earlier header of the same name, so each name is sent
                    // once.
                    request.setHeader(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return request;
    }
    
    protected void abortRequest()
    {
        // A local copy is needed because doTask may clear the field at the same moment.
        HttpRequestBase request = this.httpRequest;
        if (request != null)
        {
            try
            {
                // A failed abort is only logged, so the cancel and timeout paths carry on.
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
                // An unknown length of -1 becomes 0.
                this.fileLenght = entity.getContentLength() < 0 ? 0 : entity.getContentLength();
            }
            else
            {
                // A reply with no entity gets an empty stream, so subclasses can read is without a
                // null check.
                this.is = new java.io.ByteArrayInputStream(new byte[0]);
                this.fileLenght = 0;
            }
        }
        catch (java.io.IOException e)
        {
            log(getTagInfo(), "", e);
            // If opening the content fails, an empty stream is substituted for the body.
            this.is = new java.io.ByteArrayInputStream(new byte[0]);
        }
    }
    
    protected void handlerInterruptedException(InterruptedException e)
    {
        // Ignored after a cancel or a reported timeout, just as the other failure handlers are.
        if (!this.canceled && !this.isTimeOut)
        {
            setError(e.toString());
        }
    }
    
    protected void handlerInterruptedIOException(Exception e)
    {
        IHttpCallback callback = failureCallback();
        if (!this.canceled && !this.isTimeOut && callback != null)
        {
            callback.onConnError(0, e.toString());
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
        IHttpCallback callback = failureCallback();
        if (callback != null)
        {
            // responseCode is still 0 when no reply has arrived, for example after a connection
            // failure.
            callback.onError(this.responseCode, message);
        }
    }
}
