package com.huawei.hicloud.photosharesdk3.database;

public final class DBConstants {

    /**
     * The private constructor blocks instantiation. The class only groups its $-named constant
     * holders.
     */
    private DBConstants() {
    }
}
