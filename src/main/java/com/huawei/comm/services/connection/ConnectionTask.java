package com.huawei.comm.services.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.gallery.logic.request.Request;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;


/**
 * One HTTP exchange run by a TaskQueue thread: it POSTs Jsondata (or a multipart block, or GETs with
 * requestType 1) to httpUrl with the given headers, hands the reply stream to readResponseData /
 * readErrorResponse, and reports failures through the IHttpCallback (onError, onConnError, onTimeOut).
 */
public abstract class ConnectionTask implements TaskObject {
    private static final String TAG = "ConnectionTask";

    protected IHttpCallback httpCallback;
    protected String httpUrl;
    /** Connect and read timeout in ms. */
    protected int timeout = 30000;
    protected InputStream is;
    protected volatile boolean canceled = false;
    protected volatile boolean paused = false;
    /** Length of the reply body (-1 when unknown). */
    protected long fileLenght;
    /** Offset the download resumes from. */
    protected long breakpoint;
    protected long downLen;
    protected long contentLen;
    protected int responseCode;
    protected volatile boolean isTimeOut = false;
    protected RandomAccessFile file;
    /** Progress timer of a download. */
    protected TimerTask timerTask;
    /** Body sent with a POST. */
    public String Jsondata;

    private int requestType = 0;
    private int timer = 0;
    private int fusionCode;
    private Hashtable header;
    private Request requestInfo;
    private boolean isSSL = false;
    private byte[] dataBuf;
    private String randomStr;
    private boolean needSendMess = true;
    private TimerTask timeoutTask;
    private Timer timeoutTimer;
    private volatile HttpURLConnection connection;

    public ConnectionTask(IHttpCallback listener) {
        this.httpCallback = listener;
    }

    public abstract TaskHandle sendTaskReq();

    /** True when the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Sends the request and reads the reply; failures are thrown to runTask. */
    protected void doTask() throws IOException, InterruptedException {
        if (canceled) {
            throw new InterruptedException();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(httpUrl).openConnection();
        connection = conn;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setInstanceFollowRedirects(false);
        conn.setUseCaches(false);
        if (header != null) {
            for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                // A Host header names the virtual host only; the connection itself goes to httpUrl.
                conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        try {
            if (requestType == 1) {
                conn.setRequestMethod("GET");
            } else {
                byte[] body;
                String type;
                if (dataBuf != null) {
                    body = dataBuf;
                    type = "multipart/form-data; boundary=" + randomStr;
                } else {
                    body = Jsondata == null ? new byte[0] : Jsondata.getBytes("UTF-8");
                    type = (Jsondata != null && isJson(Jsondata) ? "application/json"
                            : "application/x-www-form-urlencoded") + "; charset=UTF-8";
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            responseCode = conn.getResponseCode();
            Log.d(TAG, httpUrl + " -> " + responseCode);
            HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, responseCode, conn.getResponseMessage());
            BasicHttpEntity entity = new BasicHttpEntity();
            InputStream body = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            entity.setContent(body);
            entity.setContentLength(conn.getContentLengthLong());
            response.setEntity(entity);
            if (responseCode >= 200 && responseCode < 300) {
                readResponseData(response);
            } else {
                readErrorResponse(response);
                // A request task reads the error body like any reply; any other task fails here.
                if (!(httpCallback instanceof IRequestCallback)) {
                    throw new IOException("HTTP " + responseCode);
                }
            }
        } finally {
            closeStream();
            conn.disconnect();
            connection = null;
        }
    }

    private static boolean isJson(String data) {
        String t = data.trim();
        return t.startsWith("{") || t.startsWith("[");
    }

    private void openStream(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        try {
            is = entity == null ? null : entity.getContent();
        } catch (IOException e) {
            is = null;
        }
        fileLenght = entity == null ? 0 : entity.getContentLength();
    }

    private void closeStream() {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // already closed
            }
            is = null;
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                // already closed
            }
            file = null;
        }
    }

    /** Opens the body of a non-2xx reply; subclasses read it. */
    protected void readErrorResponse(HttpResponse response) {
        openStream(response);
    }

    /** Opens the body of a 2xx reply, then hands it to readResponseData(). */
    protected void readResponseData(HttpResponse response) {
        openStream(response);
        try {
            readResponseData();
        } catch (Throwable t) {
            throw ConnectionTask.<RuntimeException>sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** Reads the opened reply body; a download task stores it. */
    protected void readResponseData() throws IOException, InterruptedException {
    }

    /** Checks that a download body is open before it is stored. */
    protected void readDownloadData() throws IOException, InterruptedException {
        if (is == null) {
            throw new IOException("no data");
        }
    }

    public void runTask() {
        try {
            doTask();
        } catch (InterruptedException e) {
            handlerInterruptedException(e);
        } catch (InterruptedIOException e) {
            handlerInterruptedIOException(e);
        } catch (IOException e) {
            if (canceled || paused) {
                handlerInterruptedIOException(e);
            } else if (!isTimeOut && needSendMess && httpCallback != null) {
                if (responseCode >= 300) {
                    httpCallback.onError(responseCode, e.toString());
                } else {
                    httpCallback.onConnError(fusionCode, e.toString());
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "task failed", e);
            setError(e.toString());
        } finally {
            stopTimeoutTimer();
        }
    }

    /** Reports an interrupted transfer: a storage failure (responseCode over 1000) as an error, any other as a connection error. */
    protected void handlerInterruptedException(InterruptedException e) {
        if (isTimeOut || canceled || !needSendMess || httpCallback == null) {
            return;
        }
        if (responseCode > 1000) {
            httpCallback.onError(responseCode, e.getMessage());
        } else {
            httpCallback.onConnError(fusionCode, String.valueOf(e.getMessage()));
        }
    }

    protected void handlerInterruptedIOException(Exception e) {
        if (isTimeOut || canceled || !needSendMess || httpCallback == null) {
            return;
        }
        httpCallback.onConnError(fusionCode, e.toString());
    }

    /** Reports an error once, unless the task was cancelled or timed out. */
    protected void setError(String msg) {
        if (!canceled && !isTimeOut && needSendMess && httpCallback != null) {
            httpCallback.onError(responseCode, msg);
        }
    }

    public void onCancelTask() {
        canceled = true;
        stopTimeoutTimer();
    }

    /** Stops the task: a waiting task never runs, a running one drops its connection. */
    public void cancelTask() {
        canceled = true;
        stopTimeoutTimer();
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public void onTaskResponse(int code) {
        if (code == TaskObject.RESPONSE_TIMEOUT_ONRUN || code == TaskObject.RESPONSE_TIMEOUT_RUNNING) {
            isTimeOut = true;
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
            if (httpCallback != null && !canceled) {
                httpCallback.onTimeOut(fusionCode, "timeout");
            }
        }
    }

    public void setTimeoutTask(TimerTask task) {
        this.timeoutTask = task;
    }

    public synchronized void startTimeoutTimer() {
        if (timer > 0 && timeoutTask != null && timeoutTimer == null) {
            timeoutTimer = new Timer(true);
            timeoutTimer.schedule(timeoutTask, timer);
        }
    }

    public synchronized void stopTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public void setBreakPoint(long breakpoint) {
        this.breakpoint = breakpoint;
    }

    /** 1 sends a GET, anything else a POST. */
    public void setRequestType(int type) {
        this.requestType = type;
    }

    /** Time the whole task may take, in ms (0: no limit). */
    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void Setfusioncode(int fusionCode) {
        this.fusionCode = fusionCode;
    }

    public void setHeader(Hashtable header) {
        this.header = header;
    }

    public void setRequestInfo(Request request) {
        this.requestInfo = request;
    }

    public Request getRequestInfo() {
        return requestInfo;
    }

    public void SetIsSSL(boolean isSSL) {
        this.isSSL = isSSL;
    }

    public void setDataBuf(byte[] data) {
        this.dataBuf = data;
    }

    public void setRandomStr(String random) {
        this.randomStr = random;
    }

    /** False keeps the task from reporting anything more (e.g. when it is paused by the user). */
    public void setNeedSendMess(boolean needSendMess) {
        this.needSendMess = needSendMess;
    }
}
