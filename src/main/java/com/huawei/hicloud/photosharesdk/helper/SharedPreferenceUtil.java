package com.huawei.hicloud.photosharesdk.helper;

/**
 *   存放在SharedPreferences中的数据
 */
public class SharedPreferenceUtil {
	
	/**
	 * Every helper below shares this one file, so each prefixes its keys with its own TAG.
	 */
	public static final String PERFERENCE_FILE_NAME = "com.huawei.hicloud.photosharesdk.SETTING";

}
