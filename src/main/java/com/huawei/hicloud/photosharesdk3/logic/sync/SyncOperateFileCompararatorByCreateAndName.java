/*
 * Orders cloud files newest first: descending by createTime string, with ties broken by file name
 * descending. addLocalFileList sorts with it, so the newest photos are the ones kept under the
 * count limit.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import java.io.Serializable;
import java.util.Comparator;

class SyncOperateFileCompararatorByCreateAndName implements Serializable, Comparator<SyncOperateFile> {

    private static final long serialVersionUID = -7329691354931737273L;

    @Override
    public int compare(SyncOperateFile o1, SyncOperateFile o2) {
        int createTimeResult = o2.getCreateTime().compareTo(o1.getCreateTime());
        if(createTimeResult == 0) {
            return o2.getFileName().compareTo(o1.getFileName());
        } else {
            return o2.getCreateTime().compareTo(o1.getCreateTime());
        }
    }
}
