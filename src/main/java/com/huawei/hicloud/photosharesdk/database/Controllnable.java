/*
 * Declares paired open and close calls for six stores: folder photos, folder receivers, my-photo
 * info, receiver info, shared folders and task info. Each open call takes a Context.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.Context;

public interface Controllnable {
    public void openFolderPhoto(Context context);
    public void closeFolderPhoto();
    public void openFolderReceiver(Context context);
    public void closeFolderReceiver();
    public void openMyPhotoInfoOperator(Context context);
    public void closeMyPhotoInfoOperator();
    public void openReceiverInfoOperator(Context context);
    public void closeReceiverInfoOperator();
    public void openSharedFolderOperator(Context context);
    public void closeSharedFolderOperator();
    public void openTaskInfoOperator(Context context);
    public void closeTaskInfoOperator();
}
