/*
 * Runs one background dispatch loop that takes media download tasks from three priority queues
 * (high, middle, low) and runs them on a cached thread pool. The loop only starts a task while the
 * slot counter threadCount stays under maxThreadNum. Incoming lists go through download2 or
 * downloadList to a DownloadListThread, which filters them and enqueues tasks while holding the
 * CloudDownloadManager.class lock; the loop takes the same lock while it dispatches. Started tasks
 * are tracked in downloadingList. Each task reports back through onDownloadResult, which frees its
 * slot, drops it from downloadingList, and either records the local file in the database or
 * requeues it for a retry. startThread must run for queued work to be dispatched; cancelAll clears
 * the flag that keeps the loop going.
 */
package com.huawei.stb.cloud.download;

import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.PreCache.CacheItem;
import com.huawei.stb.cloud.Provider.Priority;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.FileSizeUtil;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.MediaEntry;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudDownloadManager extends Thread implements DownloadCallback {
	/**
	 * Created on the first getInstance call; startThread starts this same object as the dispatch
	 * thread.
	 */
	private static CloudDownloadManager instance = null;
	/**
	 * Slot cap read by run on every pass; it is static, so setMaxThreadNum changes it for the
	 * shared loop.
	 */
	public static int maxThreadNum = 2;
	public static int  defaultMaxThreads = 2;

	/**
	 * The three queues hold DownloadTask objects and are guarded by the CloudDownloadManager.class
	 * lock; add methods push to the front and run takes index 0, so the newest entry is dispatched
	 * first.
	 */
	public LinkedList highQueue = new LinkedList();
	public LinkedList middleQueue = new LinkedList();
	public LinkedList lowQueue = new LinkedList();
	/**
	 * Tasks handed to the pool, guarded by its own monitor; canDownload and removeByUrl search it
	 * by local path.
	 */
	public ArrayList downloadingList = new ArrayList();
	private CacheItem preCache;
	private CloudCallListener callListener;
	private HashMap pendingMap = new HashMap();

	/**
	 * The run loop keeps going while this is true; startThread sets it, and cancelAll or the end
	 * of run clears it.
	 */
	private boolean downloading = false;
	/**
	 * Slots in use: run adds 1 per dispatched task and releaseSlot subtracts 1 when a task reports
	 * back.
	 */
	private int threadCount = 0;
	public ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Receives a what 0 message carrying the MediaInfo when a download passes the size check.
	 */
	private DownloadHandler handler = new DownloadHandler(this);

	private void setCallListener(CloudCallListener listener) {
		this.callListener = listener;
	}

	private CloudDownloadManager() {
		
	}

	public static CloudDownloadManager getInstance() {
		if (instance == null) {
			instance = new CloudDownloadManager();
		}
		return instance;
	}

	/**
	 * Filtering and enqueuing run on a separate DownloadListThread, so the caller returns before
	 * the items are queued.
	 */
	private void addDownloadList(List list) {
		new DownloadListThread(this,list).start();
	}

	/**
	 * Recreates the pool if the field was set to null, so dispatch never uses a null executor.
	 */
	public ExecutorService getThreadPool() {
		if (this.threadPool == null)
			this.threadPool = Executors.newCachedThreadPool();
		return this.threadPool;
	}

	public void setMaxThreadNum(int count) {
		maxThreadNum = count;
	}

	@Override
	public void onDownloadResult(int downloadState, int reason, MediaInfo mediaInfo, boolean isBigFile) {
		CloudLog.infoTag("DownloadMgr", "downloadState  ==" + downloadState + ":" + reason + ":"
				+mediaInfo.getMediaName());
		CloudLog.infoTag("DownloadMgr", "time end ==" + mediaInfo.getMediaName() + "---"
				+ System.currentTimeMillis() + isBigFile);

		

		switch (downloadState) {
		default:
			break;
		case 0:
			if (2 == reason) {
				releaseSlot();
				// The task's media path is matched against each task's local path in
				// downloadingList, and the first match is removed.
				removeByUrl(mediaInfo.getMediaPath());
				CloudLog.infoTag("DownloadMgr", "downloadState  mTotleThreadNum==" + threadCount);

				File thumbFile = null ;
				// The thumb URL is read as a local file path; this is the file whose presence and
				// length are checked below.
				if (!StringUtils.isEmpty(mediaInfo.getThumbUrl())) {
					thumbFile = new File(mediaInfo.getThumbUrl());
				}
				// Big files are written to the database with no existence or size check.
				if (isBigFile) {
					DatabaseUtil.updateMediaUrlLocal(mediaInfo,isBigFile);
					break;
				}
				
				if ((thumbFile == null || !thumbFile.exists())) {
					// flags counts retries: a missing file moves flags from 0 to 1, 2 and 3,
					// requeueing each time, and at 4 the item is dropped, so at most three
					// requeues happen.
					mediaInfo.setFlags(mediaInfo.getFlags() +1);
					int t = mediaInfo.getFlags();
					if (t > 3) {
						CloudLog.infoTag("DownloadMgr", "downloadState download successfully & file is partial, wannt retry, but trytime:"
										+ t + " >  UP:3");
					} else {
						CloudLog.infoTag("DownloadMgr", "downloadState download successfully & file is partial, start to retry, trytime:" + t);

						// middleQueue is shared with the run loop, which reads it under this same
						// class lock.
						synchronized (CloudDownloadManager.class) {

							addItemV2(middleQueue,mediaInfo);

						}
					}
				} else {
					// The expected size is parsed as a decimal number from getUrl, and a
					// non-numeric string makes parseLong throw; empty or non-positive values fall
					// back to the size FileSizeUtil reports for the media path.
					long  urlSize = 0;
					if(!StringUtils.isEmpty(mediaInfo.getUrl())){
						urlSize = Long.parseLong(mediaInfo.getUrl());
					}
					if(urlSize <= 0){
						CloudLog.debugTag("DownloadMgr", "size <= 0");
						urlSize = FileSizeUtil.getFileSize(mediaInfo.getMediaPath());
						
					}
					// Only an exact length match notifies the handler and updates the database; a
					// mismatch is neither recorded nor retried, although the slot and list entry
					// were already released.
					if (thumbFile.length() == urlSize) {
						CloudLog.infoTag("DownloadMgr", "downloadState download successfully & file is integrity");
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = mediaInfo;
						handler.sendMessage(msg);
						
						DatabaseUtil.updateMediaUrlLocal(mediaInfo,isBigFile);
						

					}

				}

				break;
			}
			// Reason 3 frees the slot but leaves the task in downloadingList.
			if (3 == reason) {
				releaseSlot();
				CloudLog.infoTag("DownloadMgr", "mDownLoadingList  SINGLE_DOWNLOADED" + threadCount);
			}
			break;
		case 1:
			if (4 == reason) {

				CloudLog.debugTag("DownloadMgr", "Constant.DownLoadState.REASON_CANCEL");
				removeByUrl(mediaInfo.getMediaPath());

				releaseSlot();
				// The cache path is built here with isBigFile, whereas the reason 5 branch uses
				// isSelected.
				String cachePath = CacheFileManager.buildCachePath(mediaInfo,isBigFile);
				CloudLog.debugTag("DownloadMgr", "Constant.DownLoadState cancel localpath==" + cachePath);
				if (FileUtil.isFile(cachePath)) {
					CloudLog.debugTag("DownloadMgr", "Constant.DownLoadState deletefile==");

					File cacheFile = new File(cachePath);
					cacheFile.delete();
				}

				// Cancelled items share the same counter and limit of three as partial files.
				mediaInfo.setFlags(mediaInfo.getFlags() +1);
				int t = mediaInfo.getFlags();
				if (t > 3) {
					CloudLog.infoTag("DownloadMgr", "downloadState download successfully & file is partial, wannt retry, but trytime:"
									+ t + " >  UP:3");
				} else {
					CloudLog.infoTag("DownloadMgr", "downloadState download successfully & file is partial, start to retry, trytime:" + t);

					synchronized (CloudDownloadManager.class) {

						addItemV2(middleQueue,mediaInfo);

					}
				}

			}

			// The two branches do the same work; the partial file is deleted and the item is not
			// requeued.
			if (5 == reason) {
				if (isBigFile) {
					removeByUrl(mediaInfo.getMediaPath());

					releaseSlot();

				} else {
					removeByUrl(mediaInfo.getMediaPath());
					releaseSlot();
				}
				String cachePath = CacheFileManager.buildCachePath(mediaInfo,mediaInfo.isSelected());
				CloudLog.debugTag("DownloadMgr", "Constant.DownLoadState cancel localpath==" + cachePath);
				if (FileUtil.isFile(cachePath)) {
					CloudLog.debugTag("DownloadMgr", "Constant.DownLoadState deletefile==");

					File cacheFile = new File(cachePath);
					cacheFile.delete();
				}

			}

			break;

		}

	}

	/**
	 * Only queued tasks are removed; tasks already in downloadingList keep running.
	 */
	public void cancelAccount(CloudAccountInfo accountInfo) {
		CloudLog.infoTag("DownloadMgr", "cancel  AccountInfo");
		if (accountInfo == null) {
			CloudLog.infoTag("DownloadMgr", "accountInfo is null");
			return;
		}
		removeAccountItems(highQueue,accountInfo);
		removeAccountItems(middleQueue,accountInfo);
		removeAccountItems(lowQueue,accountInfo);

	}

	public void setPreCache(CacheItem preCache) {
		this.preCache = preCache;
	}

	public void cancelMediaInfo(MediaInfo info) {
		CloudLog.infoTag("DownloadMgr", "cancel  mediainfo");
		if (info == null)
			return;

		// The priority is recomputed from isSelected the same way DownloadListThread does, so the
		// search targets the queue the item would have been added to. Only HIGHT or MIDDIE is
		// assigned here, so the LOW branch is not reached from this method.
		Priority priority = info.getOwnerProvider();
		if (info.isSelected())
			priority = Priority.HIGHT;
		else {
			priority = Priority.MIDDIE;
		}
		info.setOwnerProvider(priority);

		switch (priority) {
		case HIGHT:
			cancelFromList(highQueue,info);
			break;
		case MIDDIE:
			cancelFromList(middleQueue,info);
			break;
		case LOW:
			 cancelFromList(lowQueue,info);
		

		}
	}

	public void removeByUrl(String url) {
		CloudLog.infoTag("DownloadMgr", "removeItem  list mediaUrl ==" + url);
		if (this.downloadingList == null) {
			CloudLog.warnTag("DownloadMgr", "removeItem  list id null");
			return;
		}

		if (url == null) {
			CloudLog.warnTag("DownloadMgr", "removeItem  mediaUrl id null");
			return;
		}

		synchronized (this.downloadingList) {
			int size = this.downloadingList.size();
			for (int j = 0; j < size; j++) {
				if (url.equals(((DownloadTask) (this.downloadingList.get(j))).getLocalPath()) ){
					CloudLog.debugTag("DownloadMgr", "mDownLoadingList is exist this url");
					this.downloadingList.remove(j);
					break;
				}
			}

		}
	}

	public void removeAccountItems(LinkedList queue, CloudAccountInfo accountInfo) {
		if (queue == null) {
			CloudLog.infoTag("DownloadMgr", "removeItem  list is null");
			return;
		}

		if (accountInfo == null) {
			CloudLog.infoTag("DownloadMgr", "AccountInfo  list is null");
			return;
		}

		// Queued tasks whose getStatus equals this sync period are removed.
		int syncPeriod = accountInfo.getSyncPeriod();
		synchronized (CloudDownloadManager.class) {
		int size = queue.size();
		// After a removal, k and size are both stepped back so the element that shifted into slot k
		// is checked too.
		for (int k = 0; k < size; k++) {
			if (syncPeriod != ((DownloadTask) queue.get(k)).getStatus())
				continue;
			CloudLog.infoTag("DownloadMgr", "remove account");
			queue.remove(k);
			k--;
			size--;
		}
		}
	}

	// Gives back the slot of a task that ended, under the lock the dispatch loop holds.
	private void releaseSlot() {
		synchronized (CloudDownloadManager.class) {
			threadCount -= 1;
		}
	}

	/**
	 * Removes only the first queued task whose local path equals the media path; running tasks are
	 * untouched.
	 */
	public void cancelFromList(LinkedList queue, MediaInfo info) {
		CloudLog.infoTag("DownloadMgr", "cancel  LinkedList vDownloadFile");
		if (info == null)
			return;
		if(queue == null){
			
			CloudLog.errorTag("DownloadMgr", "cancel  LinkedList vDownloadFile null");
			return;
		}

		synchronized (CloudDownloadManager.class) {
			int size = queue.size();

			CloudLog.errorTag("DownloadMgr", "cancel  LinkedList vDownloadFile count==" + size);
			for (int j = 0; j < size; j++) {
				String localPath = ((DownloadTask) queue.get(j)).getLocalPath();

				if (localPath == null || !localPath.equals(info.getMediaPath())) {
					continue;
				}

				CloudLog.errorTag("DownloadMgr", "remove downloadlist");
				queue.remove(j);
				break;

			}
		}
	}

	public void cancelList(List list) {
		CloudLog.infoTag("DownloadMgr", "cancel  list");

		if (list == null)
			return;

		int size = list.size();

		CloudLog.infoTag("DownloadMgr", "cancel list  count==" + size);

		for (int j = 0; j < size; j++)
			cancelMediaInfo((MediaInfo) list.get(j));
	}

	/**
	 * Stores the listener and queues the list asynchronously; unlike downloadList it does not call
	 * startThread.
	 */
	public void download2(List list, CloudCallListener listener) {

		CloudLog.debug("1 download(List<MediaInfo> list, ICloudCallListener iccl)");
		setCallListener(listener);

		addDownloadList(list);

		CloudLog.debug("3 download(List<MediaInfo> list, ICloudCallListener iccl)");
	}

	public void setDownloading(boolean downloading) {
		CloudLog.errorTag("DownloadMgr", "bDownLoading = " + downloading);
		this.downloading = downloading;
	}

	public void addItem(LinkedList queue, MediaInfo info) {
		CloudLog.infoTag("DownloadMgr", "add");
		if (info == null) {
			CloudLog.infoTag("DownloadMgr", "add info is null");
			return;
		}
		if (info.getMediaPath() == null) {
			CloudLog.infoTag("DownloadMgr", "add info getMediaUrl is null");
			return;
		}
		if (queue == null) {
			CloudLog.infoTag("DownloadMgr", "add list is null");
			return;
		}

		// The task type depends on the mode: with FeatureSwitch on and not in phone mode, a
		// selected item gets a NormalDownloadTask, and any other item gets a CurlDownloader unless
		// its cache file already exists, in which case nothing is queued. In every other mode a
		// NormalDownloadTask is used.
		MediaEntry entry = new MediaEntry(info,info.isSelected());
		DownloadTask task = null;

		if ((FeatureSwitch.isEnabled()) && ( !(CloudAccountRegistry.isPhoneMode()))) {
			CloudLog.infoTag("DownloadMgr", "add  support" + info.getMediaPath());
			if(info.isSelected()){
				task = new NormalDownloadTask(info.isSelected(),info);
				task.setCallback(this);
			}else{
			String cachePath = CacheFileManager.buildCachePath(info,info.isSelected());
			if (FileUtil.isFile(cachePath)) {
				CloudLog.debugTag("DownloadMgr", "File existed:" + cachePath);				
				return;
			}
			task = new CurlDownloader(entry);

			task.setCallback(this);
			}
		} else {
			CloudLog.infoTag("DownloadMgr", "add  not support");
			task = new NormalDownloadTask(info.isSelected(),info);
			task.setCallback(this);
		}
		CloudLog.infoTag("DownloadMgr", "add  download url " + task.getLocalPath());
		// Front insertion together with run taking index 0 makes each queue last-in, first-out.
		queue.addFirst(task);
		CloudLog.infoTag("DownloadMgr", "add  size==" + queue.size());
	}

	public void downloadList(List list) {
		if (list == null)
			return;
		// The loop is started before the items are queued; they reach the queues later through
		// DownloadListThread.
		startThread();

		CloudLog.debug("B download-list size:" + list.size());

		// size is captured before clones are appended, so the added clones are not visited by this
		// loop.
		int size = list.size();

		for (int k = 0; k < size; k++) {
			try {
				MediaInfo info = (MediaInfo) list.get(k);
				if (k < 20) {

					// The clone is taken before the original is changed below, so it keeps the
					// original media path. Example: 25 items outside phone mode become 45, namely
					// 25 selected originals plus 20 clones that are unselected when their path is
					// non-empty.
					MediaInfo tempInfo = (MediaInfo) ((MediaInfo) list.get(k)).clone();

					if(!StringUtils.isEmpty(tempInfo.getMediaPath())){
						tempInfo.setSelected(false);
					}
					if (!CloudAccountRegistry.isPhoneMode()) {
						// The list must accept add, because the clones are appended to the
						// caller's list.
						list.add(tempInfo);
					}
				}

				if(!StringUtils.isEmpty( info.getThumbPath())){
					
					// The original entry now points at its thumb path and is flagged selected, so
					// it is queued with high priority.
					info.setMediaPath(info.getThumbPath());
				}
				info.setSelected(true);
				

			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

		}

		CloudLog.debug("E download-list size:" + list.size());
		addDownloadList(list);
	}


	/**
	 * Returns false for null input, an empty media path, or a path already in downloadingList;
	 * queued tasks are not checked.
	 */
	public boolean canDownload(MediaInfo mediaInfo) {

		CloudLog.infoTag("DownloadMgr", "getCanDownLoadItem  List");

		if (mediaInfo == null) {
			CloudLog.infoTag("DownloadMgr", "getCanDownLoadItem  info is null");
			return false;
		}
		boolean canDownload = false;

		CloudLog.infoTag("DownloadMgr", "getCanDownLoadItem  info");

		synchronized (this.downloadingList) {
			int size = this.downloadingList.size();
			CloudLog.infoTag("DownloadMgr", "mDownLoadingList  info size ==" + size);
			if (!StringUtils.isEmpty(mediaInfo.getMediaPath())) {
				CloudLog.infoTag("DownloadMgr", "getCanDownLoadItem info uuu" + mediaInfo.getMediaPath());
				canDownload = true;
				for (int k = 0; k < size; k++) {
					if (mediaInfo.getMediaPath().equals(((DownloadTask) this.downloadingList.get(k)).getLocalPath())) {
						CloudLog.infoTag("DownloadMgr", "mDownLoadingList  mediaInfoList add");
						canDownload = false;
						break;
					}

				}
				CloudLog.infoTag("DownloadMgr", "mDownLoadingList last info size ==" + mediaInfo);
			} else {
				CloudLog.infoTag("DownloadMgr", "getCanDownLoadItem  info.getMediaUrl() is null");
				return false;
			}

		}

		return canDownload;

	}

	/**
	 * Stops the loop and resets every running task, but leaves the queues, downloadingList and
	 * slot count as they are.
	 */
	public void cancelAll() {
		setDownloading(false);
		if (this.downloadingList == null)
			return;
		synchronized (this.downloadingList) {
			int size = this.downloadingList.size();
			CloudLog.infoTag("DownloadMgr", "cancel  downing list" + size);

			if (size > 0)
				for (int j = 0; j < size; j++) {
					DownloadTask task = (DownloadTask) this.downloadingList.get(j);
					if (task == null)
						continue;
					task.reset();
				}
		}
	}

	/**
	 * Retry variant of addItem, used by onDownloadResult; it differs only in the fallback mode,
	 * where the NormalDownloadTask is built with false instead of isSelected.
	 */
	public void addItemV2(LinkedList queue,MediaInfo info) {
		CloudLog.infoTag("DownloadMgr", "add_v2");
		if (info == null) {
			CloudLog.infoTag("DownloadMgr", "add_v2 info is null");
			return;
		}
		if (info.getMediaPath() == null) {
			CloudLog.infoTag("DownloadMgr", "add_v2 info getMediaUrl is null");
			return;
		}
		if (queue == null) {
			CloudLog.infoTag("DownloadMgr", "add_v2 list is null");
			return;
		}

		
		MediaEntry entry = new MediaEntry(info,info.isSelected());

		DownloadTask task = null;

		if ((FeatureSwitch.isEnabled()) && ( !(CloudAccountRegistry.isPhoneMode()))) {
			CloudLog.infoTag("DownloadMgr", "add  support" + info.getMediaPath());
			if (info.isSelected() == true) {

				task = new NormalDownloadTask(info.isSelected(),info);
				task.setCallback(this);
			}else{

			
					String cachePath = CacheFileManager.buildCachePath(info,info.isSelected());
					if (FileUtil.isFile(cachePath)) {
						CloudLog.debugTag("DownloadMgr", "File existed:" + cachePath);
						return;
						
					}

					task = new CurlDownloader(entry);

					task.setCallback(this);

		
			}
		} else {
			CloudLog.infoTag("DownloadMgr", "add  not support");
			task = new NormalDownloadTask(false,entry.getMediaInfo());
			task.setCallback(this);
		}
		CloudLog.infoTag("DownloadMgr", "add  download url " + task.getLocalPath());
		queue.addFirst(task);
		CloudLog.infoTag("DownloadMgr", "add  size==" + queue.size());
	}

	public CacheItem getPreCache() {
		return this.preCache;
	}

	public synchronized void startThread() {
		// A Thread can be started only once. After run() has ended, start() throws
		// IllegalThreadStateException, and the loop is then run on a new thread.
		if ((isDownloading()) || (isAlive())) {
			return;
		}
		CloudLog.errorTag("DownloadMgr", "----start");
		setDownloading(true);

		try {
			instance.start();
		} catch (IllegalThreadStateException e) {
			CloudLog.errorTag("DownloadMgr", "IllegalThreadStateException");
			new Thread(this).start();
		}
	}

	public boolean isDownloading() {
		return this.downloading;
	}

	@Override
	public void run() {
		CloudLog.infoTag("DownloadMgr", "run start---" + this.downloading);

		while (downloading) {
			synchronized (CloudDownloadManager.class) {

				DownloadTask task = null;

				if (this.highQueue.size() > 0) {
					if (this.threadCount < maxThreadNum) {
						CloudLog.infoTag("DownloadMgr", "START A NEW WORKTHREAD ");
						task = (DownloadTask) this.highQueue.remove(0);
					}

					if ((task != null) && (!(task.isAlive()))) {
						CloudLog.infoTag("DownloadMgr", "run df =start=");
						getThreadPool().execute(task);
						this.threadCount += 1;

						CloudLog.infoTag("DownloadMgr", "run mHDownloadFileListm remove ==" + this.highQueue.size()
								+ "--" + this.threadCount);

						synchronized (this.downloadingList) {
							this.downloadingList.add(task);
						}
					}
				} else if (this.middleQueue.size() > 0) {
					task = (DownloadTask) this.middleQueue.get(0);

					// Progress serves as a slot weight when deciding whether to dispatch. Example:
					// with maxThreadNum 2 and threadCount 1, progress 1 gives 2 <= 2 and the task
					// runs, while progress 50 gives 51 > 2, so the task stays at the head and
					// blocks the low queue.
					int weight = task.getProgress() <= 0 ? 1 : task.getProgress();
					if (this.threadCount + weight <= maxThreadNum) {
						this.middleQueue.remove(0);
						CloudLog.infoTag("DownloadMgr", "get next download task from mWDownloadFileList :"
								+ task);
					} else {
						task = null;
					}
					if ((task != null) && (!(task.isAlive()))) {
						
						String cachePath = CacheFileManager.buildCachePath(task.getMediaInfo(),task.getMediaInfo().isSelected());
						
						// The parent directory of the cache path is created with mode 777 before
						// the task runs; only the middle queue does this.
						FileUtil.makeDirs(cachePath.substring(0, cachePath.lastIndexOf("/")),"777");
						
						getThreadPool().execute(task);

						CloudLog.infoTag("DownloadMgr", "run mWDownloadFileListm remove ==" + this.middleQueue.size());

						this.threadCount += 1;

						synchronized (this.downloadingList) {
							CloudLog.debugTag("DownloadMgr", "-------downloading --url== "+task);
							this.downloadingList.add(task);
						}
					}
				} else if (this.lowQueue.size() > 0) {
					task = (DownloadTask) this.lowQueue.get(0);
					// As in the middle queue, 0 or negative progress is counted as 1 here.
					int p = task.getProgress() <= 0 ? 1 : task.getProgress();

					if (this.threadCount + p <= maxThreadNum) {
						this.lowQueue.remove(0);
					} else {
						task = null;
					}

					if ((task != null) && (!(task.isAlive()))) {
						getThreadPool().execute(task);

						// As in the middle queue, slots are charged 1 per task.
						this.threadCount += 1;

						synchronized (this.downloadingList) {
							this.downloadingList.add(task);
						}
					}

				}

			}
			// The sleep happens outside the lock so other threads can enqueue; it is 300 ms while
			// any queue holds work and 1000 ms when all are empty.
			if ((this.highQueue.size() > 0) || (this.middleQueue.size() > 0) || (this.lowQueue.size() > 0)) {
				try {
					Thread.sleep(300L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

		CloudLog.infoTag("DownloadMgr", "run start---" + this.downloading);
		// Clearing the flag lets a later startThread run again; that call goes through its
		// new-Thread fallback, because this thread has already ended.
		setDownloading(false);
		CloudLog.infoTag("DownloadMgr", "run start---" + this.downloading);
	}
}
