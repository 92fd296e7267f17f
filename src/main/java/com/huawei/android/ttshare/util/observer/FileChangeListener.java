package com.huawei.android.ttshare.util.observer;

/**
 * 
 * <文件改变监听器>
 * <p>
 */
public interface FileChangeListener
{
    /**
     * 
     * <文件改变>
     <p>
     * @param path 新增的文件路径
     */
    void onFileChanged(String path);
}
