package com.huawei.multiscreen.logic.mediaq;

/**
 * 媒介盒连接事件回调。
 */
public interface ConnectListener {
    /**
     * 连接完成
     *
     * @param targetIp  目标 IP
     * @param connected 建立连接
     * @return 是否成功
     */
    boolean onConnectFinish(String targetIp, boolean connected);
}
