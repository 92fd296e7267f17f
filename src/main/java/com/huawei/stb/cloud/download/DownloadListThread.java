/*
 * Takes one submitted list and turns it into queued download tasks while holding the
 * CloudDownloadManager.class lock. It first cancels queued tasks for the same items, then walks
 * the list backwards. Items already downloading are skipped, a complete cache file is recorded in
 * the database instead of being downloaded, and a stale cache file is deleted. Selected items go
 * to the high queue and the rest to the middle queue.
 */
package com.huawei.stb.cloud.download;

import com.huawei.stb.cloud.Provider.Priority;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.FileSizeUtil;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;
import java.util.List;

class DownloadListThread extends Thread {
	final  CloudDownloadManager owner;
	final  List mediaList;
	

	DownloadListThread(CloudDownloadManager owner, List mediaList) {
		this.owner = owner;
		this.mediaList = mediaList;
		
	}


	@Override
	public void run() {
		
		// Holding the class lock for the whole batch keeps the run loop from dispatching while the
		// queues are being changed.
		synchronized (CloudDownloadManager.class) {
			

			CloudLog.infoTag("DownloadMgr", "addDownLoadList");
			if (mediaList == null) {
				CloudLog.infoTag("DownloadMgr", "addDownLoadList list is null");

			} else {

				CloudLog.infoTag("DownloadMgr", "addDownLoadList cancel before count==" + mediaList.size());
				// Cancelling first lets a resubmitted item replace its queued task instead of
				// being queued twice.
				owner.cancelList(mediaList);

				CloudLog.infoTag("DownloadMgr", "addDownLoadList cancel after count==" + mediaList.size());

				int i = mediaList.size() - 1;

				CloudLog.infoTag("DownloadMgr", "addDownLoadList count==" + i);
				// Walking backwards while addItem inserts at the front leaves the first list item
				// at the queue head.
				for (; i >= 0; i--) {
					MediaInfo info = (MediaInfo) mediaList.get(i);

					CloudLog.infoTag("DownloadMgr", "addDownLoadList info uuu" + info.getMediaPath() + "--isthunb");

					CloudLog.infoTag("DownloadMgr", "info uri ==" + info.getMediaName());
					if (owner.canDownload(info)) {
							info.setSize(System.currentTimeMillis());
					

							String cachePath = CacheFileManager.buildCachePath(info, info.isSelected());
							if (FileUtil.isFile(cachePath)) {
								// For selected items, any non-empty cache file counts as complete,
								// and an empty one is deleted.
								if (info.isSelected()) {
									File cacheFile = new File(cachePath);
									if (cacheFile.length()> 0) {

										info.setFileName(cachePath);
										CloudLog.infoTag("DownloadMgr", "thumbnail is exist");
										DatabaseUtil.updateMediaUrlLocal(info,info.isSelected());
										continue;
									} else {
										File staleFile = new File(cachePath);
										staleFile.delete();
									}

								} else {
									long  urlSize = 0;
									if(!StringUtils.isEmpty(info.getUrl())){
										urlSize = Long.parseLong(info.getUrl());
									}
									if(urlSize <= 0){
										CloudLog.debugTag("DownloadMgr", "size <= 0");
										urlSize = FileSizeUtil.getFileSize(info.getMediaPath());
										
									}
									

									File cacheFile = new File(cachePath);
									
									long cachedSize = cacheFile.length();

									// When no positive expected size is known, the item is neither
									// queued nor deleted.
									if(urlSize <= 0){
										continue;
									}
									if (urlSize == cachedSize) {
										info.setThumbUrl(cachePath);
										CloudLog.infoTag("DownloadMgr", "origonal is exist");
										DatabaseUtil.updateMediaUrlLocal(info,info.isSelected());
										continue;
									} else {
										File staleFile = new File(cachePath);
										staleFile.delete();
									}

							
								}
							}
						
						Priority priority = info.getOwnerProvider();
						// Only HIGHT or MIDDIE is assigned here, so the LOW case is not reached
						// from this loop.
						if (info.isSelected()) {
							priority = Priority.HIGHT;
						} else {
							priority = Priority.MIDDIE;
						}
						info.setOwnerProvider(priority);

						switch (priority) {
						case HIGHT:
							owner.addItem(owner.highQueue,info);
							break;
						case MIDDIE:
							owner.addItem(owner.middleQueue,info);
							break;
						case LOW:
							owner.addItem(owner.lowQueue,info);
							break;
						}

					}
				}
			}

		}

	}

		
	
}
