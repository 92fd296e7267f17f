package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.api.vo.PhotoSize;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

/** 共享的硬盘路径 */
public class SharedPreferenceUtil$DirHelpUtil {
    private static final String TAG = "DirHelpUtil";
    private static final String ABBR_SIZE_X = TAG + "abbr_size_x";
    private static final String ABBR_SIZE_Y = TAG + "abbr_size_y";
    private static final String BASE_DIR = TAG + "baseDir";
    private static final String BASE_DIR_OLD = TAG + "baseDir_old";
    private static final String BIG_SIZE_X = TAG + "big_size_x";
    private static final String BIG_SIZE_Y = TAG + "big_size_y";
    private static final String MAX_STORAGE = TAG + "maxStorage";

    /**
     * Removes every directory key, so readDirInfoFromFile returns null afterwards.
     */
    public static void clearDirInfoInFile(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.remove(ABBR_SIZE_X);
        editor.remove(ABBR_SIZE_Y);
        editor.remove(BASE_DIR);
        editor.remove(BASE_DIR_OLD);
        editor.remove(BIG_SIZE_X);
        editor.remove(BIG_SIZE_Y);
        editor.remove(MAX_STORAGE);
        editor.commit();
    }

    /**
     * Returns null when no base dir is stored; otherwise missing sizes and storage default to 0
     * and the old dir to null.
     */
    public static DirInfo readDirInfoFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        DirInfo dirInfo = null;
        String baseDir = settings.getString(BASE_DIR, null);
        if (baseDir != null) {
            dirInfo = new DirInfo();
            dirInfo.setBaseDir(baseDir);
            dirInfo.setBaseDir_old(settings.getString(BASE_DIR_OLD, null));
            dirInfo.setMaxStorage(settings.getInt(MAX_STORAGE, 0));
            // A fresh PhotoSize for each slot, so the thumbnail and big sizes are separate
            // objects.
            PhotoSize size = new PhotoSize();
            size.setWidth(settings.getInt(ABBR_SIZE_X, 0));
            size.setHeight(settings.getInt(ABBR_SIZE_Y, 0));
            dirInfo.setAbbr_size(size);
            size = new PhotoSize();
            size.setWidth(settings.getInt(BIG_SIZE_X, 0));
            size.setHeight(settings.getInt(BIG_SIZE_Y, 0));
            dirInfo.setBig_size(size);
        }
        return dirInfo;
    }

    public static void writeDirInfoToFile(Context context, DirInfo dirInfo) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Read before writing so the previous base dir can still be saved as the old one.
        String baseDir = settings.getString(BASE_DIR, null);
        SDKObject.log(
                SDKObject.getTagInfo(),
                "3",
                "writeDirInfoToFile dirInfo.getBaseDir():"
                + dirInfo.getBaseDir()
                + ",baseDir:"
                + baseDir
                + ",dirInfo.getBaseDir_old():"
                + dirInfo.getBaseDir_old());
        // With no stored dir the old key is left as is. Example: stored "/a", new "/b" sets old to
        // "/a"; new "/a" leaves old unchanged.
        if (null != baseDir) {
            //如果新的配置信息与老的不一致，则记录老的
            if (!baseDir.equals(dirInfo.getBaseDir())) {
                editor.putString(BASE_DIR_OLD, baseDir);
            }
        }
        // A null base dir removes the key, so the next read returns null.
        editor.putString(BASE_DIR, dirInfo.getBaseDir());
        editor.putInt(MAX_STORAGE, dirInfo.getMaxStorage());
        PhotoSize size = dirInfo.getAbbr_size();
        // A null size keeps the width and height stored earlier.
        if (size != null) {
            editor.putInt(ABBR_SIZE_X, size.getWidth());
            editor.putInt(ABBR_SIZE_Y, size.getHeight());
        }
        size = dirInfo.getBig_size();
        if (size != null) {
            editor.putInt(BIG_SIZE_X, size.getWidth());
            editor.putInt(BIG_SIZE_Y, size.getHeight());
        }
        editor.commit();
    }
}
