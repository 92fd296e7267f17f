/*
 * Singleton that starts the download of an update package and can cancel it. A non-blank URL
 * becomes a DownloadItem saved under a fixed file name, which is passed with the caller's Handler
 * to a DownloadFileRequest. The TaskHandle that the request returns is kept on the item, so
 * cancelTask can stop the latest download.
 */
package com.huawei.hidisk.logic.download;

import android.os.Handler;

import com.huawei.gallery.logic.request.DownloadFileRequest;
import com.huawei.hidisk.logic.model.DownloadItem;

public class FileDonwloadLogic {
    private static FileDonwloadLogic instance;

    public static FileDonwloadLogic getInstance() {
        if (null == instance) {
            instance = new FileDonwloadLogic();
        }
        return instance;
    }
    
    private FileDonwloadLogic(){}
    
    DownloadItem tempItem;
    public void downloadUpdateFile(String fileURL,Handler handler,String savePath) {
        if (null == fileURL || fileURL.trim().equals("")) {
            // A null, empty or whitespace-only URL only sends message 1020 to the handler and
            // starts no request.
            handler.sendMessage(handler.obtainMessage(1020));
            return;
        }
        DownloadItem item=new DownloadItem();
        item.fileName = "dbank_upload.apk";
        item.saveName = "dbank_upload.apk";
        item.url = fileURL;
        // No separator is added, so a savePath of "/sdcard/" gives "/sdcard/dbank_upload.apk".
        item.savePath = savePath+item.saveName;
        item.setHandler(handler);
        
        tempItem=item;
        
        DownloadFileRequest downloadRequest = new DownloadFileRequest(fileURL);
        downloadRequest.setItem(item);
        downloadRequest.setHandler(handler);
        tempItem.setTaskHandle(downloadRequest.getJSONResponse());
    }
    
    public void cancelTask() {
        if (null!=tempItem) {
            tempItem.getTaskHandle().cancel();
        }
    }
}
