/*
 * Keeps the SDK's persistent settings in one private SharedPreferences file, grouped into static
 * nested helpers: the last sync time, account and auth data, the storage directory with two photo
 * sizes, on/off switches, and the push token with its flag. Each helper opens the same file by
 * PERFERENCE_FILE_NAME on every call and holds only constants, so the file is the only state they
 * share. Each key is the helper's TAG followed by a field name, which keeps the helpers' entries
 * apart inside the one file. Readers substitute fixed defaults for missing keys, and writers batch
 * their puts or removes in one editor and commit it synchronously.
 */
package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;
import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.api.vo.PhotoSize;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk.settings.SwitchInfo;

/**
 *   存放在SharedPreferences中的数据
 */
public class SharedPreferenceUtil {
	
	/**
	 * Name of the private preferences file every helper below opens; renaming it leaves all
	 * earlier values behind, and every reader falls back to its defaults.
	 */
	public static final String PERFERENCE_FILE_NAME = "com.huawei.hicloud.photosharesdk.SETTING";

    /**
     * 最后同步的照片时间点
     */
    public static class TimeLineUtil {
        private static final String TAG = "TimeLineUtil";
        /**
         * The stored key is TAG followed by the field name, here TimeLineUtilTimeLine; the other
         * helpers build their keys the same way.
         */
        private static final String TimeLine = TAG + "TimeLine";

        /**
         * Returns the stored last-sync time, or 0 when nothing has been written yet.
         */
        public static long readTimeLineFromFile(Context context) {
            long time = 0L;
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            time = settings.getLong(TimeLine, time);
            return time;
        }

        public static void writeTimeLineToFile(Context context, long time) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            // commit writes before returning, so a read right after this call sees the new time.
            settings.edit().putLong(TimeLine, time).commit();
        }
    }

    /** 保存和获取账号信息 */
    public static class AccountInfoUtil {
        private static final String TAG = "AccountInfoUtil";
        /**
         * Every account, auth and log-on key carries the AccountInfoUtil prefix; IS_LOG_ON is
         * handled apart from the account fields and has its own clear method.
         */
        private static final String ACCOUNT_NAME = TAG + "accountName";
        private static final String AUTH_TYPE = TAG + "authType";
        private static final String CLIENT_ID = TAG + "clientId";
        private static final String DEVICE_ID = TAG + "deviceID";
        private static final String DEVICE_ID_TYPE = TAG + "deviceIDType";
        private static final String DEVICE_TYPE = TAG + "deviceType";
        private static final String IS_LOG_ON = TAG + "is_log_on";
        private static final String NICK_NAME = TAG + "nickName";
        private static final String PHOTO_EXP = TAG + "photo_exp";
        private static final String PHOTO_NUM = TAG + "photo_num";
        private static final String SECRECT = TAG + "secret";
        private static final String SERVICE_TOKEN = TAG + "serviceToken";
        private static final String SID = TAG + "sid";
        private static final String SITE_ID = TAG + "siteID";
        private static final String USER_ID = TAG + "userID";

        /**
         * Removes in one commit the nine account fields written by writeAccountInfoToFile and the
         * five auth fields written by writeAuthInfoToFile; the log-on flag stays until
         * clearIsLogOnFromFile is called.
         */
        public static void clearAccountDataInFile(Context context) {
            SharedPreferences.Editor editor = context
                    .getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE)
                    .edit();
            editor.remove(ACCOUNT_NAME);
            editor.remove(NICK_NAME);
            editor.remove(SERVICE_TOKEN);
            editor.remove(DEVICE_ID);
            editor.remove(DEVICE_ID_TYPE);
            editor.remove(DEVICE_TYPE);
            editor.remove(USER_ID);
            editor.remove(SITE_ID);
            editor.remove(AUTH_TYPE);
            editor.remove(SID);
            editor.remove(SECRECT);
            editor.remove(CLIENT_ID);
            editor.remove(PHOTO_NUM);
            editor.remove(PHOTO_EXP);
            editor.commit();
        }

        public static void clearIsLogOnFromFile(Context context) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.remove(IS_LOG_ON);
            editor.commit();
        }

        /**
         * Always returns a new AccountInfo; a field whose key is absent, for example after
         * clearAccountDataInFile, comes back as null rather than empty.
         */
        public static AccountInfo readAccountInfoFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            AccountInfo info = new AccountInfo();
            info.setAccountName(settings.getString(ACCOUNT_NAME, null));
            info.setNickName(settings.getString(NICK_NAME, null));
            info.setServiceToken(settings.getString(SERVICE_TOKEN, null));
            info.setDeviceID(settings.getString(DEVICE_ID, null));
            info.setDeviceIDType(settings.getString(DEVICE_ID_TYPE, null));
            info.setDeviceType(settings.getString(DEVICE_TYPE, null));
            info.setUserID(settings.getString(USER_ID, null));
            info.setSiteID(settings.getString(SITE_ID, null));
            info.setAuthType(settings.getString(AUTH_TYPE, null));
            return info;
        }

        /**
         * Same pattern for the auth fields: missing keys come back as null inside a non-null
         * AuthInfo.
         */
        public static AuthInfo readAuthInfoFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            AuthInfo info = new AuthInfo();
            info.setSid(settings.getString(SID, null));
            info.setSecret(settings.getString(SECRECT, null));
            info.setClientId(settings.getString(CLIENT_ID, null));
            info.setPhoto_num(settings.getString(PHOTO_NUM, null));
            info.setPhoto_exp(settings.getString(PHOTO_EXP, null));
            return info;
        }

        /**
         * Defaults to false, so a fresh install or a cleared flag reads as logged off.
         */
        public static boolean readIsLogOnFromFile(Context context) {
            return context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).getBoolean(IS_LOG_ON, false);
        }

        /**
         * Writes all nine account fields in one commit; putString with a null value removes that
         * key in SharedPreferences, so a null getter result reads back as null later.
         */
        public static void writeAccountInfoToFile(AccountInfo accountInfo, Context context) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(ACCOUNT_NAME, accountInfo.getAccountName());
            editor.putString(NICK_NAME, accountInfo.getNickName());
            editor.putString(SERVICE_TOKEN, accountInfo.getServiceToken());
            editor.putString(DEVICE_ID, accountInfo.getDeviceID());
            editor.putString(DEVICE_ID_TYPE, accountInfo.getDeviceIDType());
            editor.putString(DEVICE_TYPE, accountInfo.getDeviceType());
            editor.putString(USER_ID, accountInfo.getUserID());
            editor.putString(SITE_ID, accountInfo.getSiteID());
            editor.putString(AUTH_TYPE, accountInfo.getAuthType());
            editor.commit();
        }

        /**
         * Auth fields are stored apart from the account fields, so they can be refreshed without
         * rewriting the account; null values again remove their keys.
         */
        public static void writeAuthInfoToFile(AuthInfo authInfo, Context context) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(SID, authInfo.getSid());
            editor.putString(SECRECT, authInfo.getSecret());
            editor.putString(CLIENT_ID, authInfo.getClientId());
            editor.putString(PHOTO_NUM, authInfo.getPhoto_num());
            editor.putString(PHOTO_EXP, authInfo.getPhoto_exp());
            editor.commit();
        }

        public static void writeIsLogOnToFile(boolean isLogOn, Context context) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(IS_LOG_ON, isLogOn);
            editor.commit();
        }
    }

    /** 共享的硬盘路径 */
    public static class DirHelpUtil {
        private static final String TAG = "DirHelpUtil";
        /**
         * The ABBR_* and BIG_* keys hold the width (X) and height (Y) of the two PhotoSize values
         * in DirInfo.
         */
        private static final String ABBR_SIZE_X = TAG + "abbr_size_x";
        private static final String ABBR_SIZE_Y = TAG + "abbr_size_y";
        private static final String BASE_DIR = TAG + "baseDir";
        /**
         * Holds the previous base directory; writeDirInfoToFile sets it whenever the stored base
         * directory changes.
         */
        private static final String BASE_DIR_OLD = TAG + "baseDir_old";
        private static final String BIG_SIZE_X = TAG + "big_size_x";
        private static final String BIG_SIZE_Y = TAG + "big_size_y";
        private static final String MAX_STORAGE = TAG + "maxStorage";

        /**
         * Removes all seven directory keys, after which readDirInfoFromFile returns null because
         * BASE_DIR is gone.
         */
        public static void clearDirInfoInFile(Context context) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.remove(ABBR_SIZE_X);
            editor.remove(ABBR_SIZE_Y);
            editor.remove(BASE_DIR);
            editor.remove(BASE_DIR_OLD);
            editor.remove(BIG_SIZE_X);
            editor.remove(BIG_SIZE_Y);
            editor.remove(MAX_STORAGE);
            editor.commit();
        }

        public static DirInfo readDirInfoFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            // A missing base directory means no directory info was saved, so the method returns
            // null instead of an object full of defaults; callers must check for null.
            DirInfo dirInfo = null;
            String baseDir = settings.getString(BASE_DIR, null);
            if (baseDir != null) {
                dirInfo = new DirInfo();
                dirInfo.setBaseDir(baseDir);
                dirInfo.setBaseDir_old(settings.getString(BASE_DIR_OLD, null));
                // The storage limit and both sizes default to 0 when their keys are missing, e.g.
                // a base dir saved once with a null abbr size reads back with a 0x0 abbr size.
                dirInfo.setMaxStorage(settings.getInt(MAX_STORAGE, 0));
                PhotoSize size = new PhotoSize();
                size.setWidth(settings.getInt(ABBR_SIZE_X, 0));
                size.setHeight(settings.getInt(ABBR_SIZE_Y, 0));
                dirInfo.setAbbr_size(size);
                // A fresh PhotoSize is made rather than reusing the first, whose reference was
                // already passed to setAbbr_size.
                size = new PhotoSize();
                size.setWidth(settings.getInt(BIG_SIZE_X, 0));
                size.setHeight(settings.getInt(BIG_SIZE_Y, 0));
                dirInfo.setBig_size(size);
            }
            return dirInfo;
        }

        public static void writeDirInfoToFile(Context context, DirInfo dirInfo) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Reads the committed base directory before any put, because the comparison below
            // needs the value from before this write.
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
            // Example: stored /a and new /b puts /a into BASE_DIR_OLD; stored /a and new /a, or
            // nothing stored yet, leaves BASE_DIR_OLD as it was.
            if (null != baseDir) {
                //如果新的配置信息与老的不一致，则记录老的
                if (!baseDir.equals(dirInfo.getBaseDir())) {
                    editor.putString(BASE_DIR_OLD, baseDir);
                }
            }
            // A null new base directory removes BASE_DIR, which makes readDirInfoFromFile return
            // null afterwards.
            editor.putString(BASE_DIR, dirInfo.getBaseDir());
            editor.putInt(MAX_STORAGE, dirInfo.getMaxStorage());
            PhotoSize size = dirInfo.getAbbr_size();
            // A null size leaves the earlier stored width and height in place instead of clearing
            // them; the big size below behaves the same.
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

        /** 保存和获取开关信息 */
        public static class SwitchHelperUtil {
            /**
             * Nested inside DirHelpUtil but uses the same preferences file; its keys carry the
             * SwitchHelperUtil prefix.
             */
            private static final String TAG = "SwitchHelperUtil";
            private static final String IS_3G_ALLOW_ON = TAG + "is3GAllowOn";
            //是否自动下载大图，默认为true
            private static final String IS_BIG_PHOTO_DOWNLOAD = TAG + "isBigPhotoAutoDownload";

            private static final String IS_PHOTO_STREAM_ON = TAG + "isPhotoStreamOn";

            private static final String IS_SHARE_PHOTO_ON = TAG + "isSharePhotoOn";
            private static final String IS_SWITCHREC_ON = TAG + "isSwitchRecOn";
            private static final String IS_TIMER_ON = TAG + "isTimerOn";
            private static final String PERIOD = TAG + "period";
            //user_agent信息也加入开关记录
            private static final String USER_AGENT = TAG + "user_agent";

            /**
             * Removes the five keys written by writeSwitchInfoToFile; the record flag, user agent
             * and big-photo flag written by writeSwitchInfoRecToFile stay stored.
             */
            public static void clearSwitchInfoInFile(Context context) {
                SharedPreferences.Editor editor = context
                        .getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE)
                        .edit();
                editor.remove(IS_PHOTO_STREAM_ON);
                editor.remove(IS_SHARE_PHOTO_ON);
                editor.remove(IS_3G_ALLOW_ON);
                editor.remove(IS_TIMER_ON);
                editor.remove(PERIOD);
                editor.commit();
            }

            /**
             * Missing keys give false for the four switches, 0 for the period and null for the
             * user agent, but true for the record flag and big-photo download, so those two start
             * enabled.
             */
            public static SwitchInfo readSwitchInfoFromFile(Context context) {
                SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
                SwitchInfo switchInfo = new SwitchInfo();
                switchInfo.setPhotoStreamSwitch(settings.getBoolean(IS_PHOTO_STREAM_ON, false));
                switchInfo.setSharePhotoSwitch(settings.getBoolean(IS_SHARE_PHOTO_ON, false));
                switchInfo.set3GAllowSwitch(settings.getBoolean(IS_3G_ALLOW_ON, false));
                switchInfo.setTimerSwitch(settings.getBoolean(IS_TIMER_ON, false));
                switchInfo.setPeriod(settings.getLong(PERIOD, 0L));
                switchInfo.setSwitchRecOn(settings.getBoolean(IS_SWITCHREC_ON, true));
                switchInfo.setUserAgent(settings.getString(USER_AGENT, null));
                switchInfo.setBigPhotoDownload(settings.getBoolean(IS_BIG_PHOTO_DOWNLOAD, true));
                return switchInfo;
            }

            /**
             * putBoolean takes a primitive, so the Boolean is unboxed and a null argument throws
             * NullPointerException; the next two writers take a Boolean the same way.
             */
            public static void write3GAllowSwitchToFile(Boolean is3GOn, Context context) {
                SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(IS_3G_ALLOW_ON, is3GOn);
                editor.commit();
            }

            public static void writePhotoShareSwitchToFile(Boolean isShareOn, Context context) {
                SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(IS_SHARE_PHOTO_ON, isShareOn);
                editor.commit();
            }

            public static void writePhotoStreamSwitchToFile(Boolean isStreamOn, Context context) {
                SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(IS_PHOTO_STREAM_ON, isStreamOn);
                editor.commit();
            }

            /**
             * Writes in one commit the three values writeSwitchInfoToFile leaves out; a null
             * userAgent removes the stored one.
             */
            public static void writeSwitchInfoRecToFile(boolean isSwitchRecOn, String userAgent, Context context,
                    boolean isAutoDownloadBigPhoto) {
                SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(IS_SWITCHREC_ON, isSwitchRecOn);
                editor.putString(USER_AGENT, userAgent);
                editor.putBoolean(IS_BIG_PHOTO_DOWNLOAD, isAutoDownloadBigPhoto);
                editor.commit();
            }

            /**
             * Writes the four switches and the period only, so the record flag, user agent and
             * big-photo flag keep their last stored values.
             */
            public static void writeSwitchInfoToFile(SwitchInfo switchInfo, Context context) {
                SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
                editor.putBoolean(IS_PHOTO_STREAM_ON, switchInfo.getPhotoStreamSwitch());
                editor.putBoolean(IS_SHARE_PHOTO_ON, switchInfo.getSharePhotoSwitch());
                editor.putBoolean(IS_3G_ALLOW_ON, switchInfo.get3GAllowSwitch());
                editor.putBoolean(IS_TIMER_ON, switchInfo.getTimerSwitch());
                editor.putLong(PERIOD, switchInfo.getPeriod());
                editor.commit();
            }
        }
    }

    /** 存储device token及其标志 */
    public static class PushInfoUtil {
        private static final String TAG = "PushInfoUtil";
        /**
         * The token and its flag are separate keys: removeTokenFromFile clears the token and
         * leaves the flag as stored.
         */
        private static final String Flag = TAG + "Flag";
        private static final String Token = TAG + "Token";

        public static boolean getFlagFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            return settings.getBoolean(Flag, false);
        }

        /**
         * Returns an empty string, not null, when no token is stored; readTokenFromFile reads the
         * same key with the same default.
         */
        public static String getTokenFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            return settings.getString(Token, "");
        }

        public static String readTokenFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            return settings.getString(Token, "");
        }

        public static void removeTokenFromFile(Context context) {
            SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(Token);
            editor.commit();
        }

        public static void writeFlagToFile(Context context, boolean flag) {
            context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(Flag, flag).commit();
        }

        /**
         * A null token removes the key, after which both token getters return an empty string.
         */
        public static void writeTokenToFile(Context context, String token) {
            context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putString(Token, token).commit();
        }
    }
}
