/*
 * Extends DeviceInfo with the capability checks, screen size and named ports of the Capacity
 * interface. supportCapacity looks up each capability flag as a digit in the inherited feature
 * string. Ports come from a JSON object string that setPortsMap parses into a map, which getPort
 * reads back.
 */
package com.huawei.remote.liveroom;

import android.text.TextUtils;

import com.huawei.remote.liveroom.intf.Capacity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoWithCapacity extends DeviceInfo implements Capacity {
    /**
     * Flags 0 to 8 are single digits, so a substring test can find them. For example, feature
     * "0257" yields true for flags 0, 2, 5 and 7 and false for the rest.
     */
    private static final int FLAG_INSTALL_APP_BYPHONE = 0;

    private static final int FLAG_SUPPORT_AIRPLAY = 1;

    private static final int FLAG_SUPPORT_DLNA = 2;

    private static final int FLAG_SUPPORT_SOFT_KEYBOARD = 3;

    private static final int FLAG_SUPPORT_SOFT_SENSOR = 4;

    private static final int FLAG_UPDATE_MCONTROL_APP = 5;

    private static final int FLAG_REVERSE_MIRROR = 6;

    private static final int FLAG_MIRROR = 7;

    private static final int FLAG_ASR = 8;

    /**
     * Shares value 3 with FLAG_SUPPORT_SOFT_KEYBOARD, so supportSoftMouse and supportSoftkeyboard
     * always return the same result.
     */
    private static final int FLAG_SUPPORT_SOFT_MOUSE = 3;

    /**
     * JSON keys read by setPortsMap, and the portType values getPort expects.
     */
    public static final String KEY_SENSOR_PORT = "SENSORPORT";

    public static final String KEY_BUSINESS_PORT = "BUSINESSPORT";

    public static final String KEY_BROADCAST_PORT = "BROADCASTPORT";

    public static final String KEY_AIRPLAY_PORT = "AIRPLAYPORT";

    public static final String KEY_DOWNLOAD_SERVER_PORT = "DOWNLOADSERVERPORT";

    private int mScreenWidth;

    private int mScreenHeight;

    /**
     * Entries accumulate across setPortsMap calls, so a key absent from a later string keeps its
     * earlier port.
     */
    private Map mPortsMap = new HashMap();

    @Override
    public boolean canASR() {
        return supportCapacity(FLAG_ASR);
    }

    @Override
    public boolean canInstallAppByPhone() {
        return supportCapacity(FLAG_INSTALL_APP_BYPHONE);
    }

    @Override
    public boolean canMirror() {
        return supportCapacity(FLAG_MIRROR);
    }

    @Override
    public boolean canReverseMirror() {
        return supportCapacity(FLAG_REVERSE_MIRROR);
    }

    @Override
    public boolean canUpdateMControlApp() {
        return supportCapacity(FLAG_UPDATE_MCONTROL_APP);
    }

    @Override
    public int getPort(String portType) {
        // A type with no stored port yields null, and unboxing it throws NullPointerException, so
        // only ask for ports that setPortsMap stored.
        return (Integer)mPortsMap.get(portType);
    }

    @Override
    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    public int getScreenWidth() {
        return mScreenWidth;
    }

    @Override
    public void setPortsMap(String ports) {
        // Null or empty input leaves the map as it was.
        if (!TextUtils.isEmpty(ports)) {
            try {
                JSONObject jsonObject = new JSONObject(ports);
                if (jsonObject != null) {
                    // For example, {"SENSORPORT":5000} stores 5000 under SENSORPORT and leaves the
                    // other keys untouched.
                    if (jsonObject.has(KEY_SENSOR_PORT)) {
                        mPortsMap.put(KEY_SENSOR_PORT, jsonObject.getInt(KEY_SENSOR_PORT));
                    }

                    if (jsonObject.has(KEY_BUSINESS_PORT)) {
                        mPortsMap.put(KEY_BUSINESS_PORT, jsonObject.getInt(KEY_BUSINESS_PORT));
                    }

                    if (jsonObject.has(KEY_BROADCAST_PORT)) {
                        mPortsMap.put(KEY_BROADCAST_PORT, jsonObject.getInt(KEY_BROADCAST_PORT));
                    }

                    if (jsonObject.has(KEY_AIRPLAY_PORT)) {
                        mPortsMap.put(KEY_AIRPLAY_PORT, jsonObject.getInt(KEY_AIRPLAY_PORT));
                    }

                    if (jsonObject.has(KEY_DOWNLOAD_SERVER_PORT)) {
                        mPortsMap.put(KEY_DOWNLOAD_SERVER_PORT, jsonObject.getInt(KEY_DOWNLOAD_SERVER_PORT));
                    }
                }
            }
            catch (JSONException e) {
                // A malformed string, or a value getInt cannot convert, ends parsing here, and
                // ports already put stay in the map.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
    }

    @Override
    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    @Override
    public boolean supportAirPlay() {
        return supportCapacity(FLAG_SUPPORT_AIRPLAY);
    }

    @Override
    public boolean supportCapacity(int capacity) {
        String featurnStr = getFeature();

        // A null feature string means no capability.
        if (featurnStr == null) {
            return false;
        }

        // A plain substring test of the flag's decimal digits, with no check of separators or
        // position.
        return featurnStr.contains(String.valueOf(capacity));
    }

    @Override
    public boolean supportDLNA() {
        return supportCapacity(FLAG_SUPPORT_DLNA);
    }

    @Override
    public boolean supportSoftMouse() {
        return supportCapacity(FLAG_SUPPORT_SOFT_MOUSE);
    }

    @Override
    public boolean supportSoftSensor() {
        return supportCapacity(FLAG_SUPPORT_SOFT_SENSOR);
    }

    @Override
    public boolean supportSoftkeyboard() {
        return supportCapacity(FLAG_SUPPORT_SOFT_KEYBOARD);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("ScreenWidth:").append(mScreenWidth);
        sb.append(", ScreenHeight:").append(mScreenHeight);
        sb.append(super.toString());
        sb.append("}");
        return sb.toString();
    }
}
