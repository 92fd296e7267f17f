/*
 * Plain holder for one Wi-Fi network. The SSID is fixed at construction, while the password (null
 * by default) and encryption mode (0, ENCRYPT_MODE_ESS, by default) are set afterwards.
 */
package com.huawei.remote.liveroom;

public class WifiInfomation {
    public final static int ENCRYPT_MODE_ESS = 0;
    public final static int ENCRYPT_MODE_WPA = 1;
    public final static int ENCRYPT_MODE_WEP = 2;
    private String mSsid = null;
    private int encryptMode = 0;
    private String password = null;

    public WifiInfomation(String ssid) {
        mSsid = ssid;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
