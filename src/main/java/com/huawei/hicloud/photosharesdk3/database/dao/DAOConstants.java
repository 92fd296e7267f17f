package com.huawei.hicloud.photosharesdk3.database.dao;

/**
 * Only a name holder; the column names and codes live in the DAOConstants$ classes.
 */
public final class DAOConstants {
    /**
     * Private, so this class is never instantiated.
     */
    private DAOConstants() {

    }
}
