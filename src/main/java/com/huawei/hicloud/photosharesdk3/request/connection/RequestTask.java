/*
 * Reads a whole response body into memory, for both normal and error responses. The bytes go to
 * the request's onReceiveData when it is a JSONRequest or UploadRequest. The task keeps the URL
 * and timeout given to the constructor.
 */
package com.huawei.hicloud.photosharesdk3.request.connection;

import com.huawei.hicloud.photosharesdk3.request.JSONRequest;
import com.huawei.hicloud.photosharesdk3.request.UploadRequest;

import java.io.ByteArrayOutputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;

public class RequestTask extends ConnectionTask
{
    public RequestTask(String url, int timeout)
    {
        super();
        this.httpUrl = url;
        this.timeout = timeout;
    }

    @Override
    protected void readErrorResponse(HttpResponse response)
    {
        super.readErrorResponse(response);
        readUserFormatData(fileLenght);
    }

    @Override
    protected void readResponseData(HttpResponse response)
    {
        super.readResponseData(response);
        readUserFormatData(fileLenght);
    }

    @SneakyThrows
    private void readUserFormatData(long fileLength)
    {
        // fileLength is only logged here; the body is read until end of stream regardless.
        log(getTagInfo(), "3", "readUserFormatData:" + fileLength);
        ByteArrayOutputStream baos = null;
        try
        {
            baos = new ByteArrayOutputStream();
            byte[] dword = null;
            dword = new byte[1024 * 256];
            int len = 0;
            byte[] data = null;
            // Reads 256 KB at a time; canceled is checked before and after each write, and a
            // cancel ends the read with InterruptedException, discarding what was buffered.
            while ((len = is.read(dword)) != -1)
            {
                if (canceled == true)
                {
                    baos.close();
                    throw new InterruptedException();
                }
                baos.write(dword, 0, len);

                if (canceled == true)
                {
                    baos.close();
                    throw new InterruptedException();
                }
            }

           //此方法会将整个报文获取到byte[]中去
            data = baos.toByteArray();

            // The two checks are independent, so a request of both types gets both callbacks and
            // one of neither type gets none.
            if (requestInfo instanceof JSONRequest)
            {
                JSONRequest jsonRequest = (JSONRequest) requestInfo;
                //回调用户接口
                jsonRequest.onReceiveData(data);
            }
            if (requestInfo instanceof UploadRequest)
            {
                UploadRequest uploadRequest = (UploadRequest) requestInfo;
                //回调用户接口
                uploadRequest.onReceiveData(data);
            }
        }
        finally
        {
            // Closing again after a cancel is harmless, since closing a ByteArrayOutputStream has
            // no effect.
            if (baos != null)
            {
                baos.close();
            }
        }

    }
}
