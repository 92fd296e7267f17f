/*
 * Fetches the agreement for the device language, unpacks the downloaded archive into an html file
 * under the app's files directory, and reports the outcome as this activity's result. onCreate
 * builds the request and sends it with a message from mHandler. When that message is handled on
 * the main looper, the handler checks the result code and calls unZip on PATH plus language plus
 * ".zip". On success it deletes the archive and stores the agreement version, then finishes. PATH
 * is a static field set in onCreate and read by the handler.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetAgreementRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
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

public class RequestRolicyActivity extends LoginBaseActivity {

    /**
     * Message code that ties the reply for the request sent in SendAgreeMentRequest to the
     * matching case in mHandler.
     */
    private static final int AGREEN_MENT = 1;
    GetAgreementRequest mAgreementRequest = null;
    public static String PATH = null;
    // 压缩包名称
    public static final String ZIPNAME = ".zip";
    // 文件后缀名
    public static final String HTMLNAME = ".html";

    /**
     * Bound to the main looper, so result handling and finish() run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            case AGREEN_MENT:

                // Result code 0 is the only success path. The version is saved only when unZip
                // returns true.
                if (mAgreementRequest.getResultCode() == 0) {
                    // The same language lookup as in SendAgreeMentRequest, so with PATH
                    // ".../privaces/" and code "en" the archive read is ".../privaces/en.zip" and
                    // the output is ".../privaces/en.html".
                    String languageCode = Util.getLanguage(RequestRolicyActivity.this);

                    boolean isWriteOK = unZip(PATH + languageCode + ZIPNAME, PATH, languageCode);
                    // 如果操作成功,删除压缩包
                    if (isWriteOK) {
                        Util.deleteZipHtmlFile(PATH + languageCode + ZIPNAME);
                        Util.saveAgreementVersion(RequestRolicyActivity.this, mAgreementRequest.getVersion());
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                } else {
                    setResult(RESULT_CANCELED);
                }
                // Reached on every path through this case, so the caller always receives either
                // RESULT_OK or RESULT_CANCELED.
                finish();
                break;

            default:
                break;
            }
        }

    };

    /**
     * Returns true only when every entry is copied without an exception and any missing directory
     * could be created. An archive with no entries returns true with nothing written. Data is
     * copied in 4 KB chunks.
     */
    static boolean unZip(String zipFile, String location, String languageCode) {
        boolean isWriteOK = true;
        int size;
        int bufferLenght = 1024 * 4;

        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File zipF = new File(zipFile);
            if (!zipF.exists()) {
            	boolean mkdirs = new File(zipF.getParent()).mkdirs();
            	if(!mkdirs){
            	    return false;
            	}
            }
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze = null;

            // Each entry opens a new FileOutputStream on the same file, which truncates it, so
            // only the last entry's bytes remain.
            while ((ze = zis.getNextEntry()) != null) {
                LogX.i("Unzip: ", "=" + ze);
                byte[] buffer = new byte[bufferLenght];

                // 所有条目都写入同一个以语言命名的 html 文件
                File f = new File(location + languageCode + HTMLNAME);
                File parent = new File(f.getParent());
                boolean mkdirs = false;
                if (!parent.exists()) {
                    mkdirs = parent.mkdirs();
                    if(!mkdirs){
                        isWriteOK = false;
                        break;
                    }
                }
                fos = new FileOutputStream(f);
                bos = new BufferedOutputStream(fos, bufferLenght);
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // the outer loop then advances to the next entry.
                while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, size);
                }

                bos.flush();
                bos.close();
            }
        }
        catch (Exception e) {
            // Any failure is reported as false, so the handler cancels and neither deletes the
            // archive nor saves the version.
            isWriteOK = false;
            e.printStackTrace();
        }
        finally {
            // 关闭所有的流
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (zis != null) {
                    zis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isWriteOK;

    }

    /**
     * Tags the request with the current language and sends it asynchronously. The reply is
     * delivered to mHandler as an AGREEN_MENT message.
     */
    void SendAgreeMentRequest() {
        mAgreementRequest.setLanguageCode(Util.getLanguage(this));

        mAgreementRequest.setExcludeAllErrorCode(true);
        mAgreementRequest.addExcludeErrorCode(1005);
        sendRequestAsyn(mAgreementRequest, mHandler.obtainMessage(AGREEN_MENT));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must be created before SendAgreeMentRequest, which dereferences mAgreementRequest.
        mAgreementRequest = new GetAgreementRequest(this);
        setCancelReqBackKey(true);
        SendAgreeMentRequest();

        // The trailing slash lets unZip's string concatenations form file names inside the
        // privaces directory.
        PATH = getFilesDir().getAbsolutePath() + "/privaces/";

    }

}
