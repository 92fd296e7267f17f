package com.huawei.android.ttshare.device;

/**
 * 设备信息
 */
public class DeviceInfo {
    private int deviceId;

    private String uuid;

    private String name;

    private String address;

    /**
     * DeviceManager compares this exactly with "DMS" and "DMR"; any other value, null or a
     * different case, leaves the device only in the general map.
     */
    private String dlnaType; // DLNA设备类型，DMR、DMS

    /**
     * Defaults to OTHER, so getType returns null only after setType(null).
     */
    private DeviceType type = DeviceType.OTHER;

    private boolean active; // 是否活动状态

    /**
     * 构造函数
     */
    public DeviceInfo() {

    }

    /**
     * 构造函数
     * 
     * @param address 地址
     * @param name 设备名
     */
    public DeviceInfo(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /**
     * The setters that return this can be chained after create(); setType and setActive return
     * void, so they end a chain.
     */
    public static DeviceInfo create() {
        return new DeviceInfo();
    }

    public DeviceInfo setDeviceId(int deviceId) {
        this.deviceId = deviceId;

        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceInfo setUuid(String uuid) {
        this.uuid = uuid;

        return this;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 获取 deviceId 成员
     * 
     * @return 返回 deviceId 成员
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 设置 address 成员
     * 
     * @return 返回当前对象
     */
    public DeviceInfo setAddress(String address) {
        this.address = address;

        return this;
    }

    /**
     * 设置 name 成员
     * 
     * @return 返回当前对象
     */
    public DeviceInfo setName(String name) {
        this.name = name;

        return this;
    }

    /**
     * 获取 address 成员
     * 
     * @return 返回 address 成员
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置 DLNA 设备类型成员
     * 
     * @return 返回当前对象
     */
    public DeviceInfo setDlnaType(String dlnaType) {
        this.dlnaType = dlnaType;

        return this;
    }

    /**
     * 获取 name 成员
     * 
     * @return 返回 name 成员
     */
    public String getName() {
        return name;
    }

    /**
     * 获取 DLNA 设备类型成员
     * 
     * @return DLNA 设备类型成员
     */
    public String getDlnaType() {
        return dlnaType;
    }

    public DeviceType getType() {
        return this.type;
    }
}
