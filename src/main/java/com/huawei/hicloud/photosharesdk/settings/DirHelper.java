/*
 * Caches a DirInfo read through SharedPreferenceUtil in a static volatile field. getDirInfo loads
 * it under a lock on DirInfo.class. clearDirInfo and updateDirInfo change storage first and then
 * drop the cache, so the next get reads the stored value again.
 */
package com.huawei.hicloud.photosharesdk.settings;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.DirHelpUtil;

public class DirHelper {
	private volatile static DirInfo dirInfo;

	public static void clearDirInfo(Context context) {
		SharedPreferenceUtil.DirHelpUtil.clearDirInfoInFile(context);
		destory();
	}

	public static void destory() {
		if (dirInfo != null) {
			dirInfo = null;
		}
	}

	public static DirInfo getDirInfo(Context context) {
		DirInfo info;
		synchronized (DirInfo.class) {
			info = dirInfo;
			// A null from storage leaves the cache empty, so the next call reads again.
			if (info == null) {
				// 如果没有在内存中保存dirInfo，则尝试从文件中恢复
				info = SharedPreferenceUtil.DirHelpUtil.readDirInfoFromFile(context);
				dirInfo = info;
			}
		}
		return info;
	}

	public static void updateDirInfo(Context context,DirInfo dirInfo) {
		SharedPreferenceUtil.DirHelpUtil.writeDirInfoToFile(context,dirInfo);
		destory();
	}

}
