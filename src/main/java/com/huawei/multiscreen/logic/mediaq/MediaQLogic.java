package com.huawei.multiscreen.logic.mediaq;

import com.huawei.multiscreen.vo.AreaVO;
import com.huawei.multiscreen.vo.LanguageVO;
import com.huawei.multiscreen.vo.WiFiListVO;

/**
 * 媒介盒逻辑抽象层；
 */
public interface MediaQLogic {
    /**
     * 区域列表
     */
    AreaVO getAreaList(String ignored);

    /**
     * 主键
     */
    void sendPrimaryKey();

    /**
     * 设置连接监听器
     */
    void setConnectListener(ConnectListener connectListener);

    /**
     * 设置 WiFi 提醒监听器
     */
    void setWifiNotifyListener(WifiNotifyListener wifiNotifyListener);

    /**
     * 连接到 Media 盒
     *
     * @param targetIp 目标端
     */
    void connectTo(String targetIp, ConnectListener connectListener);

    /**
     * 设置当前区域
     */
    void setCurrentArea(String ignored, String currentArea);

    /**
     * 连接 WiFi
     *
     * @param targetIp 目标 IP
     * @param wifiAp   WiFi 网络
     * @param type     类型
     * @param password 密码
     */
    void connectWifi(String targetIp, String wifiAp, String type, String password);

    /**
     * 语言列表
     */
    LanguageVO getLanguageList(String ignored);

    /**
     * 第二键
     */
    void sendSecondaryKey();

    /**
     * 搜索并建立连接
     */
    void searchAndConnect(ConnectListener connectListener);

    /**
     * 设置当前语言
     */
    void setCurrentLanguage(String ignored, String currentLanguage);

    /**
     * 获取WiFi 网络列表
     *
     * @param ignored 未使用
     */
    WiFiListVO getWifiApList(String ignored);

    /**
     * 获取建立的连接 IP
     *
     * @return IP
     */
    String getConnectedIp();

    /**
     * 资源释放
     */
    void release();
}
