/*
 * Declares the photo operations that PhotoImpl carries out: deletion from the photo stream or a
 * shared folder, adding to a shared folder, listing a folder's photos, and two download forms.
 * Each operation returns an int status, except listing.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;

import java.util.ArrayList;

public interface PhotoInterface {

    public abstract int delPhotoFromMyPhoto(Context context, ArrayList<SharePhoto> list);

    public abstract int delPhotoFromShared(Context context, ArrayList<SharePhoto> list);

    public abstract int addPhotoToShared(Context context, String destPaths, String[] srcSharePhoto);

    /**
     * The list is raw, so the unchecked warning is suppressed here.
     */
    @SuppressWarnings("rawtypes")
    public abstract ArrayList getSharePhoto(Context context, String shareFolder, int position, boolean paintRead);

    public abstract int photoDownload(Context context, SharePhoto[] param, int shareType);

    public abstract int photoDownload(Context context, SharePhoto[] params, boolean isSingleShare);
}
