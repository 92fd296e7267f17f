package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetAgreementRequest;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The helper of GetAgreement.
 */
public class GetAgreementHelper extends BaseHelper
{
    /**
     * Set on each getAgreement call and read by the handler when the reply arrives. A second call
     * before the first reply replaces both this and mAgreementRequest, so the handler then reports
     * on the newer request.
     */
    String path = null;
    GetAgreementRequest mAgreementRequest;
    private final String ZIPNAME = ".zip";
    private final String HTMLNAME = ".html";

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * builds the helper, so that thread needs a Looper.
     */
    private Handler mHandler = new Handler()
    {
        //handleMessage motthod is message loop.This method can show the information to
        //APP
        public void handleMessage(Message msg)
        {
            if (mRequestHandler != null)
            {
                //if resultCode ==0,indicate the request is successful. Otherwise,the request is failure.
                if (0 == mAgreementRequest.getResultCode())
                {
                    // The language is read again here rather than kept from getAgreement. A locale
                    // change in between would make the handler look for a different zip name.
                    String language = Util.getLanguage(mContext); //获取当前语言
                    // With a language of "en", this unpacks ".../privaces/en.zip" into
                    // ".../privaces/en.html". The zip is deleted, the version saved and onFinish
                    // called only when unZip returned true.
                    if (unZip(path + language + ZIPNAME, path, language))
                    {
                        //删除压缩包
                        Util.deleteZipHtmlFile(path + language + ZIPNAME);
                        //保存版本号
                        Util.saveAgreementVersion(mContext, mAgreementRequest.getVersion());
                        mRequestHandler.onFinish(null);
                    }
                    else
                    {
                        // No agreement could be unpacked, so the version is not saved.
                        mRequestHandler.onError(new ErrorStatus(ErrorStatus.ERROR_IO_EXCEPTION,
                            "agreement not unpacked"));
                    }
                }
                else
                {
                    ErrorStatus errorStatus = new ErrorStatus(mAgreementRequest.getErrorCode(),
                        mAgreementRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetAgreementHelper(Context ctx)
    {
        super(ctx);
    }

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetAgreementHelper(Context ctx, int connectionTimeout, String soTimeout)
    {
        super(ctx, connectionTimeout, soTimeout);
    }

    //unZip method extracts the downloaded agreement zip into an html file named after the language
    final boolean unZip(String zipName, String pathName, String language)
    {

        // Becomes true only when the whole archive was read without an exception. Every failure is
        // printed and yields false.
        boolean count = false;
        FileInputStream is = null;
        ZipInputStream zipInputStream = null;
        BufferedOutputStream os = null;
        FileOutputStream fos = null;
        File zipFile;
        String dir;
        try
        {
            zipFile = new File(zipName);
            if (!zipFile.exists())
            {
                // If the zip is missing, its parent folder is created. mkdirs also returns false
                // when that folder already exists, and then the method returns false. If the
                // folder is created, opening the missing file throws and the result is still
                // false.
                if (!new File(zipFile.getParent()).mkdirs())
                {
                    return count;
                }
            }
            is = new FileInputStream(zipName);
            zipInputStream = new ZipInputStream(new BufferedInputStream(is));
            while (true)
            {
                // next entry of the agreement zip
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if (zipEntry == null)
                {
                    break;
                }
                LogX.i("Unzip: ", "=" + zipEntry);
                byte[] buffer = new byte[4096];
                // Every entry is written to the same language-named html file, so with several
                // entries only the last entry's bytes remain.
                File file = new File(pathName + language + HTMLNAME);
                dir = file.getParent();
                File rootDir = new File(dir);
                // The output folder is created only when it is absent. If that fails, the method
                // returns false before this entry is written.
                if (rootDir.exists())
                {
                }
                else if (!rootDir.mkdirs())
                {
                    return count;
                }

                fos = new FileOutputStream(file);
                os = new BufferedOutputStream(fos, 4096);

                int readLen = 0;
                // read agreement file data
                while ((readLen = zipInputStream.read(buffer, 0, 4096)) != -1)
                {
                    os.write(buffer, 0, readLen);
                }
                os.flush();
                // Closing the buffered stream also closes this entry's fos. The finally block
                // closes the last pair again.
                os.close();
            }
            zipInputStream.close();
            count = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    os.close();
                }
                if (zipInputStream != null)
                {
                    zipInputStream.close();
                }

                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * get service agreement and privacy agreement
     * 
     * @param handler client callback: {@link com.huawei.cloudservice.CloudRequestHandler#onFinish} means the
     *            request is successful, {@link com.huawei.cloudservice.CloudRequestHandler#onError} means the
     *            request is failure and receives an {@link ErrorStatus} with the error code and description.
     */
    public void getAgreement(CloudRequestHandler handler)
    {
        // The zip and the html live under the app's private files directory, in the "privaces"
        // folder.
        path = mContext.getFilesDir().getAbsolutePath() + "/privaces/";
        mAgreementRequest = new GetAgreementRequest(mContext);
        mAgreementRequest.setLanguageCode(Util.getLanguage(mContext));
        mAgreementRequest.setExcludeAllErrorCode(true);
        mAgreementRequest.addExcludeErrorCode(1005);
        sendRequestAsyn(mContext, mAgreementRequest, mHandler.obtainMessage(), handler);
    }
}
