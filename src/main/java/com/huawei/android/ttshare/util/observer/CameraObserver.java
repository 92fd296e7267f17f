/*
 * Watches one directory and passes finished or moved-in files to a FileChangeListener, but only
 * those that FileUtils classifies as type 3 or 2 and that hold at least 2048 bytes.
 */
package com.huawei.android.ttshare.util.observer;

import android.os.FileObserver;

import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;

public class CameraObserver extends FileObserver
{
    
    private FileChangeListener listener;
    
    private String path;
    
    /**
     * Events arrive only after startWatching is called; the listener can be set before or after
     * that.
     */
    public CameraObserver(String path)
    {
        // FileObserver.CLOSE_WRITE|FileObserver.MOVED_TO表示当文件写完、文件被移动到此目录时触发onEvent方法
        super(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO);
        this.path = path;
    }
    
    public void setListener(FileChangeListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void onEvent(int event, String path)
    {
        LogUtil.debug("IShare.Camera", "onEvent-----$" + event + "," + path);
        
        // The event path is relative to the watched directory, so it is joined to it, e.g.
        // /sdcard/Camera and IMG.jpg give /sdcard/Camera/IMG.jpg.
        path = this.path + "/" + path;
        LogUtil.info("IShare.Camera", "onEvent filePath-----$" + path);
        
        switch (event)
        {
            case FileObserver.CLOSE_WRITE:
            case FileObserver.MOVED_TO:
                // Events that arrive while no listener is set are dropped, not queued.
                if (listener != null)
                {
                    File file = new File(path);
                    int fileType = FileUtils.getFileType(file);
                    
                    // only file types 3 and 2 of at least 2048 bytes are reported
                    boolean isValidFile = fileType == 3 || fileType == 2;
                    boolean isBigEnough = file.length() >= 2048L;
                    if (isValidFile && isBigEnough)
                    {
                        listener.onFileChanged(path);
                    }
                }
                break;
            default:
                break;
        }
    }
    
}
