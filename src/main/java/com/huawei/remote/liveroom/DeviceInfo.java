package com.huawei.remote.liveroom;

/**
 * One box found on the network: its name, address and control port, the capability digits it
 * announced (feature), its protocol version and when its answer arrived (elapsedRealtime).
 */
public class DeviceInfo {
    private String name;
    private String ip;
    private int port;
    private String feature;
    private String version;
    private long receivedTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    @Override
    public String toString() {
        return "Name:" + name + ", IP:" + ip + ", Port:" + port + ", Feature:" + feature + ", Version:" + version;
    }
}
