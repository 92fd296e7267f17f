package com.huawei.gallery.pojos;

/**
 * Result of a list request: the parsed list (or single object) and its count.
 */
public class ListHolder {
    public Object responseData;
    public int totalCount;
}
