/*
 * Queues an HTTP request on one of two shared task queues. It then reads the whole response body
 * into memory and passes the bytes to the callback, which must implement IRequestCallback. The
 * constructor creates the needed queue on first use, and sendTaskReq later adds the task to it.
 * Success and error responses both end in readUserFormatData, which stops at end of stream or when
 * the inherited canceled flag is set.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskQueue;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;

public class RequestTask extends ConnectionTask
{
    /**
     * Shared by all instances; volatile because sendTaskReq reads it without the lock.
     */
    private static volatile TaskQueue myPhotoQueue = null;

    private static final int maxCount = 3;

    private static volatile TaskQueue sharePhotoQueue = null;

    

    public RequestTask(IHttpCallback callback, String url, int timeOut, boolean isMyPhoto)
    {
        super(callback);
        this.httpUrl = url;
        this.timeout = timeOut;
        initQueue(isMyPhoto);

    }

    private void initQueue(boolean isMyPhoto)

    {
        // The class lock stops two constructors running at once from each building a queue; once
        // set, a queue is never replaced.
        synchronized (RequestTask.class)
        {
        if (isMyPhoto)
        {

            if (myPhotoQueue == null)
            {
                myPhotoQueue = new TaskQueue(maxCount);
            }
        }

        else

        {
            if (sharePhotoQueue == null)
            {
                sharePhotoQueue = new TaskQueue(maxCount);
            }
        }
        }
    }

    private void readUserFormatData(long fileLength)
    {
        try
        {
            ByteArrayOutputStream buffer = null;

            try
            {

                buffer = new ByteArrayOutputStream();
                // Reads in 262144-byte chunks (1024 * 256), while the buffer grows to the full
                // body size.
                byte[] temp = new byte[1024 * 256];
                int len = 0;
                do
                {
                    len = is.read(temp);

                    // At end of stream, all bytes read so far go to onReceiveData in one array;
                    // with no callback they are dropped.
                    if (len == -1)

                    {
                        byte[] userData = buffer.toByteArray();

                        if (httpCallback != null)
                        {
                            ((IRequestCallback) httpCallback).onReceiveData(userData);
                        }
                        return;
                    }

                    // Checked before writing, so a chunk read in the same pass as a cancel is
                    // discarded.
                    if (canceled)
                    {
                        LogHelper.d("", String.valueOf(buffer.toByteArray()));
                        buffer.close();
                        throw new InterruptedException();
                    }

                    buffer.write(temp, 0, len);

                }

                while (!canceled);
                LogHelper.d("", String.valueOf(buffer.toByteArray()));
                buffer.close();
                throw new InterruptedException();
            }

            finally

            {
                if (buffer != null)
                {
                    buffer.close();;
                }

            }
        }
        catch (Throwable e)
        {
            // sneakyThrow throws by itself, so a cancel reaches the caller as the same
            // InterruptedException, not wrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void readErrorResponse(HttpResponse resp)
    {
        super.readErrorResponse(resp);

        // Error bodies reach onReceiveData just like successful ones, after the superclass has
        // handled the response.
        readUserFormatData(fileLenght);
    }

    @Override
    protected void readResponseData(HttpResponse resp)

    {
        super.readResponseData(resp);
        readUserFormatData(fileLenght);
    }

    @Override
    public TaskHandle sendTaskReq()
    {

        // The queue comes from the callback's getIsMyPhoto, not from the constructor flag; if that
        // queue was never created, null is returned and nothing is queued.
        if (((IRequestCallback) httpCallback).getIsMyPhoto())
        {

            if (myPhotoQueue != null)
            {

                // addTask gets 0 for top-priority callbacks and -1 otherwise.
                if (((IRequestCallback) httpCallback).getTopPriority())
                {
                    return myPhotoQueue.addTask(this, 0);
                }
                else
                {
                    return myPhotoQueue.addTask(this, -1);
                }
            }
            else
            {
                return null;
            }
        }

        else
        {
            if (sharePhotoQueue != null)
            {

                if (((IRequestCallback) httpCallback).getTopPriority())
                {
                    return sharePhotoQueue.addTask(this, 0);
                }

                else

                {
                    return sharePhotoQueue.addTask(this, -1);
                }

            }

            else
            {
                return null;
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the erased type variable checks nothing, so checked throwables pass through
        // undeclared.
        throw (T) thrown;
    }
}
