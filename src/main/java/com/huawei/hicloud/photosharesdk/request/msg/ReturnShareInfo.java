/*
 * Adds a boxed creation time to ShareInfo; it starts at 0 and the primitive setter never stores
 * null.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

public class ReturnShareInfo extends ShareInfo {
    private Long createTime = 0L;

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = Long.valueOf(createTime);
    }
}
