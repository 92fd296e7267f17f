/*
 * Orders local photo rows oldest first by their createTime strings, breaking ties by remote path
 * ascending. Pruning sorts with it, so expiry checks can stop at the first recent photo and the
 * count limit keeps the oldest entries.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk3.database.dao.FolderPhoto;

import java.io.Serializable;
import java.util.Comparator;

class FolderPhotoCompararatorByTimeAndName implements Serializable, Comparator<FolderPhoto> {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(FolderPhoto o1, FolderPhoto o2) {
        int createTimeResult = o1.getCreateTime().compareTo(o2.getCreateTime());
        if(createTimeResult == 0) {
            return o1.getPhotoPathRemote().compareTo(o2.getPhotoPathRemote());
        } else {
            return o1.getCreateTime().compareTo(o2.getCreateTime());
        }
    }
}
