package com.huawei.hicloud.photosharesdk.database;

public final class DBConstants {
    /**
     * The private constructor prevents instances. This class has no members of its own.
     */
    private DBConstants() {}
}
