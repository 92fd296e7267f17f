/*
 * Holds shared string constants assigned once in a static block: two status codes, a country code,
 * two cloud space figures, a service code, several package names and the default account type. The
 * fields are not final, so any code can still reassign them.
 */
package com.huawei.stb.cloud.util;

public class AppConstants
{
    public static String ACCOUNT_AGENT_PACKAGE;
    public static String ACCOUNT_TYPE;
    public static String CLOUD_PACKAGE;
    public static String CLOUD_SPACE_FREE;
    public static String CLOUD_SPACE_TOTAL;
    public static String COUNTRY_CODE_CHINA;
    public static String DS_PACKAGE;
    public static String GALLERY_PACKAGE;
    public static String SERVICE_CODE;
    public static String STATUS_ONE;
    public static String STATUS_TWO;
    
    static {
        // STATUS_TWO must be set before ACCOUNT_TYPE copies it; moving that copy above this block
        // would leave ACCOUNT_TYPE null.
        AppConstants.STATUS_ONE = "1";
        AppConstants.STATUS_TWO = "2";
        AppConstants.COUNTRY_CODE_CHINA = "0086";
        AppConstants.CLOUD_SPACE_FREE = "1000000";
        AppConstants.CLOUD_SPACE_TOTAL = "16000000";
        AppConstants.SERVICE_CODE = "1000005";
        AppConstants.ACCOUNT_AGENT_PACKAGE = "com.huawei.accountagent";
        AppConstants.GALLERY_PACKAGE = "com.huawei.gallery";
        AppConstants.CLOUD_PACKAGE = "com.huawei.cloud";
        AppConstants.DS_PACKAGE = "com.huawei.android.ds";
        // Phone-number accounts, the type the registration request forces as well.
        AppConstants.ACCOUNT_TYPE = AppConstants.STATUS_TWO;
    }
}
