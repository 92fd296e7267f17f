package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.PhotoImpl;

import java.util.ArrayList;

/**
 * <div class="zh">
 * 共享相册相关业务逻辑
 * </div>
 *
 * <div class="en">
 * Shared photo related business logic.
 * </div>
 */
public class PhotoLogic {

    /**
     * Tag passed to every LogHelper.d call in this class.
     */
    private static final String TAG = "PhotoLogic";

    /**
     * <div class="zh">
     * 调用失败返回1
     * </div>
     *
     * <div class="en">
     * Returns 1 if the call fails.
     * </div>
     */
    private static final int FAILED_CODE = 1;

    /**
     * <div class="zh">
     * 排序方向枚举，升序
     * </div>
     *
     * <div class="en">
     * Sorting direction enumeration, ascending.
     * </div>
     */
    public static final int ORDER_TIME_ASC = 0;

    /**
     * <div class="zh">
     * 排序方向枚举，降序
     * </div>
     *
     * <div class="en">
     * Sorting direction enumeration, descending.
     * </div>
     */
    public static final int ORDER_TIME_DESC = 1;

    /**
     * <div class="zh">
     * PhotoLogic构造函数
     * </div>
     *
     * <div class="en">
     * PhotoLogic constructor.
     * </div>
     */
    private PhotoLogic() {
        super();
    }

    /**
     * <div class="zh">
     * 相册图片添加到共享相册
     * </div>
     *
     * <div class="en">
     * Add photos to the shared photo folder.
     * </div>
     *
     * @param context
     * <div class="zh">
     * Context。
     * </div>
     *
     * <div class="en">
     * Context.
     * </div>
     *
     * @param localPath
     * <div class="zh">
     * 共享相册路径，如：/photo/event/11/mm.jpg
     * </div>
     *
     * <div class="en">
     * Shared photo folder path, such as /photo/event/11/mm.jpg.
     * </div>
     *
     * @param orgPhotoPaths
     * <div class="zh">
     * 相册图片路径，如：/photo/mypic/xx.jpg
     * </div>
     *
     * <div class="en">
     * Photo image path, such as /photo/mypic/xx.jpg.
     * </div>
     * @return <div class="zh">
     * 返回添加结果；入参无效时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the input is invalid.
     * </div>
     */
    public static int addPhotoToShared(Context context, String localPath, String[] orgPhotoPaths) {
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder mBuilder = new StringBuilder(128);
            // A null localPath is logged as empty. The path list follows with no space and each
            // path ends with ",". For localPath "/a" and {"x.jpg"} the text is
            // "localPath=/aorgPhotoPaht=x.jpg,".
            mBuilder.append("localPath=").append(localPath == null ? "" : localPath).append(
                "orgPhotoPaht=");
            if (orgPhotoPaths != null) {
                for (CharSequence c : orgPhotoPaths) {
                    mBuilder.append(c).append(",");
                }
            } else {
                mBuilder.append("");
            }
            LogHelper.d(TAG, "addPhotoToShared,input is:" + mBuilder.toString());
        }
        // Null, empty or whitespace-only localPath (for example "  ") and a null array all return
        // FAILED_CODE. The trim is used only for the check; the untrimmed localPath is passed on.
        // An empty array is not rejected here.
        return (localPath == null || "".equals(localPath.trim()) || orgPhotoPaths == null) ?
            FAILED_CODE : new PhotoImpl(context).addPhotoToShared(context, localPath,
                orgPhotoPaths);
    }

    /**
     * <div class="zh">
     * 从个人相册将图片删除
     * </div>
     *
     * <div class="en">
     * Delete the picture from the personal photo folder.
     * </div>
     *
     * @param context Context object.
     *
     * @param delPhotoPaths
     * <div class="zh">
     * 需要删除图片的路径列表
     * </div>
     *
     * <div class="en">
     * List of paths for which images need to be deleted.
     * </div>
     *
     * @return <div class="zh">
     * 返回删除结果；列表为空时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the list is null or empty.
     * </div>
     */
    public static int delPhotoFromMyPhoto(Context context, ArrayList delPhotoPaths) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "delPhotoFromMyPhoto,input is:"
                + (delPhotoPaths == null ? "" : delPhotoPaths.toString()));
        }
        // Both null and an empty list return FAILED_CODE without creating a PhotoImpl.
        return (delPhotoPaths == null || delPhotoPaths.size() == 0) ? FAILED_CODE : new PhotoImpl(
            context).delPhotoFromMyPhoto(context, delPhotoPaths);
    }

    /**
     * <div class="zh">
     * 将共享相册中的图片删除
     * </div>
     *
     * <div class="en">
     * Delete the pictures in the shared album.
     * </div>
     *
     * @param context Context object.
     * @param delPhotoPaths
     * <div class="zh">
     * 需要删除图片的路径列表
     * </div>
     *
     * <div class="en">
     * List of paths for which images need to be deleted.
     * </div>
     * @return <div class="zh">
     * 返回删除结果；列表为空时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the list is null or empty.
     * </div>
     */
    public static int delPhotoFromShared(Context context, ArrayList delPhotoPaths) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "delPhotoFromShared,input is:"
                + (delPhotoPaths == null ? "" : delPhotoPaths.toString()));
        }
        // Same guard as delPhotoFromMyPhoto: null or empty returns FAILED_CODE.
        return (delPhotoPaths == null || delPhotoPaths.size() == 0) ?
            FAILED_CODE :
            new PhotoImpl(context).delPhotoFromShared(context, delPhotoPaths);
    }

    /**
     * <div class="zh">
     * 获取指定文件夹下的图片列表
     * </div>
     *
     * <div class="en">
     * Get the list of pictures under the specified folder.
     * </div>
     *
     * @param context  Context object.
     * @param localPath
     * <div class="zh">
     * 相册路径
     * </div>
     *
     * <div class="en">
     * Share the photo folder path.
     * </div>
     *
     * @param sortDirect
     * <div class="zh">
     * 排序方向 0 升序，1降序
     * </div>
     *
     * <div class="en">
     * Sort direction 0 is ascending, 1 is descending.
     * </div>
     *
     * @param isFirst
     * <div class="zh">
     * true：返回本地封面缩略图给用户，此时修改了createTime，而本地和云端拍摄时间一致
     * false：返回拍摄时间给用户
     * </div>
     *
     * <div class="en">
     * True: Returns the local cover thumbnail to the user. At this time, createTime has been
     * modified, and the local and cloud capture times are consistent.
     * False: Returns the time taken by the picture.
     * </div>
     *
     * @return <div class="zh">
     * 列表SharePhoto，路径为空时返回null
     * </div>
     *
     * <div class="en">
     * Array (ArrayList) of SharePhoto, null if the path is null.
     * </div>
     */
    public static ArrayList getSharePhoto(Context context, String localPath, int sortDirect,
        boolean isFirst) {
        // ret stays null when localPath is null, so null means no lookup was made. sortDirect is
        // passed through unchecked; ORDER_TIME_ASC (0) and ORDER_TIME_DESC (1) are the defined
        // values.
        ArrayList ret = null;
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "getSharePhoto , input is :localPath:" + localPath + ", orderby :"
                + sortDirect);
        }
        // Only null is rejected; unlike addPhotoToShared, an empty or blank path is still passed
        // on.
        if (localPath != null) {
            ret = new PhotoImpl(context).getSharePhoto(context, localPath, sortDirect, isFirst);
        }
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "getSharePhoto , return list is :" + ret);
        }
        return ret;
    }

    /**
     * <div class="zh">
     * 下载原图或列表中的共享相册图。
     * </div>
     *
     * <div class="en">
     * Download the original image or the shared album pictures in the list.
     * </div>
     *
     * @param context
     * <div class="zh">
     * Context。
     * </div>
     *
     * <div class="en">
     * Context.
     * </div>
     *
     * @param photoList
     * <div class="zh">
     * 需要网盘路径dbankPath，本地路径lrealPath
     * </div>
     *
     * <div class="en">
     * NetWorkDisk path dbankPath, local path lrealPath.
     * </div>
     *
     * @param opType  下载类型
     * @return <div class="zh">
     * 返回下载结果；列表为空时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the list is null or empty.
     * </div>
     */
    public static int photoDownload(Context context, SharePhoto[] photoList, int opType) {
        if (LogHelper.IS_LOG_OPEN) {
            // 256 is only the starting capacity. A null list is logged as "photoList[]"; otherwise
            // each photo's toString is followed by ";".
            StringBuilder mBuilder = new StringBuilder(256);
            mBuilder.append("photoDownload input is = photoList[");
            if (photoList != null) {
                for (SharePhoto photo : photoList) {
                    mBuilder.append(photo.toString()).append(";");
                }
            } else {
                mBuilder.append("]");
            }
            LogHelper.d(TAG, mBuilder.toString());
        }
        // A null or zero-length array returns FAILED_CODE. opType is passed through unchecked.
        return (photoList == null || photoList.length <= 0) ? FAILED_CODE : new PhotoImpl(context)
            .photoDownload(context, photoList, opType);
    }
}
