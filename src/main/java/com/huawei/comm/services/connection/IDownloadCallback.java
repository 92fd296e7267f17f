/*
 * Receives download lifecycle events from DownloadTask and supplies the RandomAccessFile it writes
 * into, positioned by the task at the breakpoint.
 */
package com.huawei.comm.services.connection;

import com.archermind.android.exception.SDNotEnouchSpaceException;
import com.archermind.android.exception.SDUnavailableException;

import java.io.RandomAccessFile;

public interface IDownloadCallback{
	void onProgressChanged(long current, long total);//更新文件下载进度
	
	void canceledCallback();//下载取消
	
	void successDownloadCallback();
	
	void startDownloadCallback();//开始下载
	
    void pausedCallback();//暂停

    RandomAccessFile createFile(long dataLen) throws SDNotEnouchSpaceException, SDUnavailableException;//创建文件
}
