package com.huawei.gallery.pojos;

/**
 * Capacity of the cloud store: total, used and free space.
 */
public class StoreInfo {
    public String total;
    public String used;
    public String free;
}
