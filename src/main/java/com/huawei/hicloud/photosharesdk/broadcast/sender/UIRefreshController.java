/*
 * Gate consulted by UIRefreshSender before content and folder change broadcasts.
 */
package com.huawei.hicloud.photosharesdk.broadcast.sender;

/**
 * 重复通知抑制（当前未启用，始终返回 false）
 */
class UIRefreshController {
    public static boolean isSormNotify(String action) {
        return false;
    }
}
