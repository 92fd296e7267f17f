package com.huawei.hidisk.util;

/**
 * Keys of the storage server's JSON replies: the same keys as the gallery server's.
 */
public class JSONKeys extends com.huawei.gallery.datasource.parse.JSONKeys {
}
