/*
 * Sends notifications after SyncFolderCallable has created (type 0) or deleted (type 1) a local
 * folder, and is queued serially on the thread pool. A deleted folder of type "2" also triggers a
 * sharer-cancel push. In every case, a UI folder-change broadcast is sent with the share path, the
 * folder type and the broadcast type.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk.broadcast.sender.PushNotifySender;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;

class SyncFolderMessageCallable extends SyncMessageCallable {
    /**
     * 0 means a folder was created and 1 means a folder was deleted, matching the values
     * SyncFolderCallable passes.
     */
    private int broadType = 0;

    public SyncFolderMessageCallable(Object param, int type) {
        super(param);
        broadType = type;
    }

    @Override
    public Object call() {
        if (broadType == 0) {
            log(getTagInfo(), "3", "sync folder create" + getCallParam().toString());
        } else if (broadType == 1) {
            log(getTagInfo(), "3", "sync folder delete" + getCallParam().toString());
            SyncOperateFolder folder = (SyncOperateFolder) getCallParam();
            // The sharer account is passed for both sharer arguments.
            if ("2".equals(folder.getFolderType())) {
                PushNotifySender.sendSharerCancel(ApplicationContext.getContext(),
                        folder.getSharer(),
                        folder.getSharer(),
                        folder.getShareName(),
                        folder.getSharePath());
            }
        }

        // Sent for every broadcast type; Integer.parseInt throws if the folder type is not
        // numeric.
        SyncOperateFolder operateFolder = (SyncOperateFolder) getCallParam();
        UIRefreshSender.sendFolderChange(
                ApplicationContext.getContext(),
                operateFolder.getSharePath(),
                Integer.parseInt(operateFolder.getFolderType()),
                broadType);
        return null;
    }

}
