package com.huawei.hicloud.photosharesdk.database;

public class DBConstants$TableOperation {
    /**
     * The leading space lets these be appended straight after a column name.
     */
    public static final String ASCEND = " ASC";
    public static final String DESCEND = " DESC";
}
