/*
 * Sends DLNA share and unshare operations through the DlnaUniswitch singleton, either at once or
 * in batches. enqueueFile adds a file or directory to the shared operations queue. If no
 * NotificationTask has set notifying, it also starts one, and that task drains the queue through
 * flushOperations. sendFileNow skips the queue and sends a one-element directory array.
 * flushOperations resets the SyncManager tracker before sending, while pushOperations sends
 * without that reset.
 */
package com.huawei.android.ttshare.util.share;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareFile;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;

public class DlnaShareSender {

    /**
     * Created lazily by getInstance, which is synchronized so that only one instance is built.
     */
    private static DlnaShareSender instance = null;

    // 通知线程的轮询和暂停间隔（毫秒）
    static int pollIntervalMs = 500;
    /**
     * NotificationTask sleeps pollIntervalMs before taking a batch and pauseIntervalMs after
     * sending it, so each batch cycle lasts at least 500 + 4500 = 5000 ms.
     */
    static int pauseIntervalMs = 4500;

    // 通知线程的运行状态，在通知线程结束时置为false
    boolean notifying = false;
    /**
     * NotificationTask holds this monitor for its whole run, so drain tasks run one at a time.
     */
    Object lock = new Object();
    private int statusCode = 0;

    // 待发送的共享操作队列
    ShareOperationList operations = new ShareOperationList();
    /**
     * Reset before every batch sent by flushOperations and every immediate send by sendFileNow.
     */
    private SyncManager shareTracker = null;

    protected DlnaShareSender() {
        shareTracker = SyncManager.getInstance();
    }

    /***
     * 获取该系统中的DLNA共享发送者实例
     * @return 共享发送者实例
     */
    public synchronized static DlnaShareSender getInstance() {
        if (instance == null) {
            instance = new DlnaShareSender();
        }
        return instance;
    }

    /**
     * 将需要共享或取消共享的文件信息加入到待共享的信号缓存队列中
     * @param file 需要操作的共享文件信息
     * @param operateFlag 共享或取消共享的标识
     */
    public void enqueueFile(DlnaDmsShareFile file, int operateFlag) {
        if (file == null)
            return;

        // addDir drops older queued entries under the same path that have the same flag; addFile
        // merges the file into an entry for its parent path.
        if (file.isDirectory()) {
            operations.addDir((DlnaDmsShareDir) file, operateFlag);
        } else {
            operations.addFile(file, operateFlag);
        }

        // The running task clears notifying only after the queue is empty.
        if (!notifying) {
            new Thread(new NotificationTask(this)).start();
        }
    }

    /**
     * 通知发送该列表的文件共享信息
     * @param operations 需要发送的共享操作列表
     */
    public synchronized void flushOperations(ShareOperationList operations)
    {
        if(operations != null)
        {
            shareTracker.reset();
            // toShareArray calls buildShareFiles on each entry before returning the array, and the
            // count passed equals that array's length.
            DlnaDmsShareDir[] oprList = operations.toShareArray();
            DlnaUniswitch.getInstance().dlnaApiDmsUpdateSharedFiles(oprList, operations.getCount());
        }
    }

    /**
     * 发送或取消发送该共享文件
     * @param file 需要共享或取消共享的文件信息
     * @param operateFlag 文件共享或取消共享的标识信息
     */
    public void sendFileNow(DlnaDmsShareFile file, int operateFlag) {
        if (file == null)
            return;

        DlnaDmsShareDir dir;

        shareTracker.reset();

        // A directory is sent as shared whole (flag 1). A file is wrapped in a new part-shared
        // (flag 0) directory for its parent path whose map holds only that file, keyed by its
        // name.
        if (file.isDirectory()) {
            dir = (DlnaDmsShareDir) file;
            dir.setAllOrPartFlag(1);
        } else {
            String parentPath = file.getParentPath();
            dir = new DlnaDmsShareDir(parentPath);
            dir.setAllOrPartFlag(0);
            dir.getMapShareFiles().put(file.getFileName(), file);
        }

        dir.setOperateFlag(operateFlag);
        // Builds the file info before sending, as toShareArray does for queued entries.
        dir.buildShareFiles();

        DlnaUniswitch.getInstance().dlnaApiDmsUpdateSharedFiles(new DlnaDmsShareDir[] { dir }, 1);
    }

    /**
     * 更新需要发送的共享文件列表集合信息
     * @param operations 需要发送的文件信息列表集合信息
     */
    public synchronized void pushOperations(ShareOperationList operations){
        DlnaDmsShareDir[] paths = operations.toShareArray();
        DlnaUniswitch.getInstance().dlnaApiDmsUpdateSharedFiles(paths, operations.getCount());
    }
}
