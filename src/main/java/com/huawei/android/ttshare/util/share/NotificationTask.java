/*
 * Drains the sender's queued share operations on a background thread and holds the sender's lock
 * for the whole run. Each cycle waits the poll interval, takes everything queued so far, and sends
 * it with flushOperations. It then pauses and repeats until the queue is empty, then clears
 * notifying.
 */
package com.huawei.android.ttshare.util.share;

import com.huawei.android.ttshare.util.LogUtil;

class NotificationTask implements Runnable {
    final DlnaShareSender owner; // 发送该通知的源

    NotificationTask(DlnaShareSender s) {
        owner = s;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            LogUtil.debug("IShare.Share.ShareFileNotification", "start NotificationThread!");
            if (owner.operations != null) {
                owner.notifying = true;

                int duration = 0;

                // Operations enqueued during a pause are sent in the next cycle, so the loop ends
                // only when a check finds the queue empty.
                while (owner.operations.getCount() > 0) {
                    duration = DlnaShareSender.pollIntervalMs;

                    try {
                        // An interrupted sleep is only logged, and the cycle goes on.
                        Thread.sleep(duration);
                    } catch (InterruptedException ie) {
                        LogUtil.warn("IShare.Share.ShareFileNotification", "", ie);
                    }

                    LogUtil.debug("IShare.Share.ShareFileNotification", " start Process Operation!");

                    ShareOperationList operations = owner.operations.takeOperations();

                    owner.flushOperations(operations);

                    LogUtil.debug("IShare.Share.ShareFileNotification", " end Process Operation!");

                    duration = DlnaShareSender.pauseIntervalMs;

                    try {
                        Thread.sleep(duration);
                    } catch (InterruptedException ie) {
                        LogUtil.warn("IShare.Share.ShareFileNotification", "", ie);
                    }
                }
                owner.notifying = false;
                LogUtil.debug("IShare.Share.ShareFileNotification", "end NotificationThread!");
            }
        }
    }
}
