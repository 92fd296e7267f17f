package com.huawei.hicloud.photosharesdk3.database;

/**
 * Both values begin with a space so they can be appended directly after a column name.
 */
public class DBConstants$TableOperation {
        /**
         * query order by: ASC
         */
        public static final String ASCEND = " ASC";

        /**
        * query order by: DESC
        */
        public static final String DESCEND = " DESC";
    }
