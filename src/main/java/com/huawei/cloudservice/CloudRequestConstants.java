/*
 * Bundle key names for cloud request results: USER_INFO for user details and ACCOUNT_IS_EXIST_KEY
 * for account existence.
 */
package com.huawei.cloudservice;

public class CloudRequestConstants {

    public static class Values {
    }

    public static class Keys {
        /**
         * 用户相关信息
         */
        public static final String USER_INFO = "userInfo";


        /**
         * 判断useraccount是否存在于系统的结果
         */
        public static final String ACCOUNT_IS_EXIST_KEY = "accountIsExist";

    }
}
