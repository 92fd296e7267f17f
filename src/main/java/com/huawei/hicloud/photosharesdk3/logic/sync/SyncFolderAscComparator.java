/*
 * Orders sync folders oldest first by their parsed creation time; when two times parse to the same
 * value, it falls back to comparing share names alphabetically.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk.helper.Util;

import java.util.Comparator;

class SyncFolderAscComparator implements Comparator<SyncOperateFolder> {

    public int compare(SyncOperateFolder folder1, SyncOperateFolder folder2) {
        long folder1_createTime = Util.formatTimeAsDefault(folder1.getCreateTime());
        long folder2_createTime = Util.formatTimeAsDefault(folder2.getCreateTime());

        return folder1_createTime == folder2_createTime ?
                folder1.getShareName().compareTo(folder2.getShareName()) :
                folder1_createTime > folder2_createTime ? 1 : -1;
    }
}
