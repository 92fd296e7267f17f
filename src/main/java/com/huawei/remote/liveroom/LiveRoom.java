/*
 * Defines the remote-control API for a target device: finding and connecting to devices, sending
 * key, mouse, sensor and text input, media playback, and key/value exchange with apps, games and
 * set-top properties. A single implementation object is shared across the process through the
 * synchronized static getInstance factories. The first call builds it, and later calls only pass
 * the new context and handler to updateInstanceParameter. The concrete overloads here fill in
 * default arguments and delegate to abstract variants that the implementation supplies. The
 * defaults are device id "defaultId", play type 0 and sensor device id 0.
 */
package com.huawei.remote.liveroom;

import android.content.Context;
import android.os.Handler;

import com.huawei.remote.liveroom.impl.LiveRoomImpl;

import java.util.ArrayList;
import java.util.Map;

public abstract class LiveRoom{
    /**
     * Shared instance returned by both getInstance overloads; null until the first call and again
     * after release.
     */
    private static LiveRoomImpl mLiveRoomImpl = null;

    public static final int KEYCODE_MOUSE_TOUCH_DOWN = 2011;
    public static final int KEYCODE_MOUSE_TOUCH_UP = 2012;
    /**
     * Status codes come in pairs where failure is one below success, for example discover 1/2 and
     * connect 3/4.
     */
    public static final int MSG_WIFI_FAILED = 0;
    public static final int MSG_DISCOVER_SUCCESS = 2;
    public static final int MSG_DISCOVER_FAILURE = 1;
    public static final int MSG_CONNECT_SUCCESS = 4;
    public static final int MSG_CONNECT_FAILURE = 3;
    public static final int MSG_TARGET_NO_RESPONSE = 5;
    public static final int MSG_TARGET_ERROR = 6;
    public static final int MSG_HEART_BEAT_NORMAL = 7;
    public static final int MSG_HEART_BEAT_BREAK = 8;
    public static final int MSG_HEART_BEAT_STOP = 9;
    public static final int RESERVE_CHANNEL_SETUP_FAILED = 11;
    public static final int MSG_SHOW_SOFT_KEYBOARD = 12;
    public static final int MSG_POST_APP_CONTROL = 13;
    public static final int MSG_SERVER_NOT_SUPPORT = 20;
    public static final int MSG_WIFI_CONNECT_SSID_SUCCEED = 30;
    public static final int MSG_WIFI_CONNECT_SSID_FAIL = 31;
    public static final int MSG_INIT_MEDIAQ_WIFI_CONFIG = 32;
    public static final int MSG_WIFI_SETUP_WIZARD = 33;
    
    /**
     * Connection modes for the three-argument getInstance; they are only used when the shared
     * instance is first created.
     */
    public static final int MODE_WIFI = 0;
    public static final int MODE_FE = 1;
    public static final int MODE_INFRAED_RAY = 2;
    public static final int MODE_BLUE_TOOTH = 3;
    public static final int MODE_3G = 4;
    /**
     * Static delegation to LiveRoomImpl, so this works before any instance exists.
     */
    public static String getVersion(){
        return LiveRoomImpl.getVersion();
    }

    public static String getDebugInfo() {
        return LiveRoomImpl.getDebugInfo();
    }

    /**
     * Use the default connection mode, Wifi
     * @param context
     * @param handler
     * @return
     */
    public static synchronized LiveRoomImpl getInstance(Context context, Handler handler) {
        // Later calls keep the existing object, and the mode it was built with, and only forward
        // the new context and handler.
        if (mLiveRoomImpl == null) {
            mLiveRoomImpl = new LiveRoomImpl(context, handler,MODE_WIFI);
        } else {
            mLiveRoomImpl.updateInstanceParameter(context, handler);
        }
        return mLiveRoomImpl;
    }
    
    /**
     * The mode is ignored once an instance exists. For example, calling this with MODE_BLUE_TOOTH
     * after a Wifi-mode instance was built still returns that Wifi-mode object.
     */
    public static synchronized LiveRoomImpl getInstance(Context context, Handler handler, int mode){
        if(mLiveRoomImpl == null){
            mLiveRoomImpl = new LiveRoomImpl(context, handler,mode);
        }else{
            mLiveRoomImpl.updateInstanceParameter(context, handler);
        }
        return mLiveRoomImpl;
    }

    abstract public void updateInstanceParameter(Context context,Handler handle);
    
    abstract public void searchDevicesByBroadcast(String ip);

    abstract public void searchDevices();
    
    abstract public void searchDevices(String deviceId);
    
    abstract public void searchDevices(boolean isUpdateDeviceInfo, int localClusterID);

    abstract public void searchAirplayDevices(int localClusterID);

    abstract public void searchDevicesByBroadcast();

    abstract public ArrayList getDeviceList();

    abstract public DeviceInfo getCurrentDeviceInfo();

    abstract public ArrayList getWifiSsid();

    abstract public Map getWifiApConfiguration();

    abstract public void connectToSsid(String ssid, String password, int encryptMode);

    abstract public void connectToDevice(int index);

    abstract public boolean connectToDevice(String deviceId);
    
    abstract public void connectToDeviceWithPassword(String deviceId, String password);

    @Deprecated
    abstract public void disconnectToDevice(String deviceId);

    abstract public void startApp(String clusterPkgName);

    abstract public boolean installApk(byte[] apkBuffer, int length, String androidPackageName);

    abstract public void startHeartBeat();

    abstract public void stopHeartBeat();

    abstract public void sendMouseEvent(int cmd, int data);

    abstract public float adjustTouchMouse(float var);
    
    /**
     * Routes through the float overload and casts back, truncating toward zero. A result of 2.7
     * becomes 2 and -2.7 becomes -2.
     */
    public int adjustTouchMouse(int var) {
        return (int)adjustTouchMouse((float)var);
    }

    abstract public void sendAbsMouseEvent(int x, int y, int action);
    
    abstract public void sendAbsMouseEvent(int x, int y, int action, int screenWidth, int screenHeight);
    
    /**
     * Uses device id 0
     * @param x
     * @param y
     * @param z
     */
    public void sendSensorEvent(int x, int y, int z) {
        sendSensorEvent(x,y,z,0);
    }
    
    abstract public void sendSensorEvent(int x, int y, int z, int deviceId);
    
    abstract public void sendSensorEvent(int accelerateX1, int accelerateY1, int accelerateZ1, int accelerateX2, int accelerateY2, int accelerateZ2);

    abstract public void sendWifiConfiguration(String ssid, String password, int encType, boolean needMerge);

    abstract public void sendVoiceControl(String data, String username);

    abstract public void insertTextEvent(String textEvent);

    abstract public void sendKeyEvent(int keycode, int action);

    abstract public void sendKeyEvent(String pkg, int keycode);

    abstract public void sendReverseChannel();

    abstract public void gesturesToKeyEvent(int keycode, int action);

    abstract public void gesturesToKeyEvents(int action, int x, int y);

    abstract public void setServerInfo(String key, String info);

    abstract public String getTextInfo();

    abstract public void overrideTextEvent(String textEvent);

    abstract public void setTerminalInfo(String key, String info);

    abstract public void setAppFilter();

    abstract public void sendRawString(String data);
    

    abstract public void sendInfoToIPTV(String key, String value);
    
    abstract public String getInfoFromIPTV(String key);
    
    abstract public void sendInfoToOTT(String key, String value);
    
    abstract public String getInfoFromOTT(String key);
    
    abstract public void sendInfoToGame(String key, String value);
    
    /**
     * Clears only the shared static reference, so the next getInstance builds a fresh object.
     * Callers still holding the old instance keep their reference.
     */
    public void release(){
        mLiveRoomImpl = null;
    }
    
    abstract public void registerListener(LiveRoomListener listener);
    
    /**
     * Use the default deviceId
     * @param state <br>
     */
    public void setPlayState(String state) {
    	// "defaultId" is the device id that every single-target convenience overload here
    	// supplies.
    	setPlayState(state,"defaultId");
    };
    
    /**
     * 
     * @param fileName<br>
     * @param deviceId<br>
     */
    abstract public void setPlayState(String fileName,String deviceId);
    
    /**
     * Use the default deviceId
     * @param fileName<br>
     */
    public void play(String fileName){
    	play(fileName,"defaultId");
    }
    
    public void play(String fileName,int type){
    	// play(fileName) reaches the abstract method through play(fileName, String) as
    	// play(fileName, 0, "defaultId"), while this overload keeps the caller's type.
    	play(fileName, type,"defaultId");
    }
    
    /**
     * Uses type 0
     * @param fileName<br>
     * @param deviceId<br>
     */
    public void play(String fileName, String deviceId){
    	play(fileName, 0, deviceId);
    }
    
    abstract public void play(String fileName,int type,String deviceId);
    
    /**
     * Use the default deviceId
     * @param position<br>
     */
    public void seekTo(int position){
    	// Same default device id as setPlayState and play.
    	seekTo(position,"defaultId");
    }
    
    abstract public void seekTo(int position,String deviceId);
    
    abstract public String getUrl(String fileName, int type);
    
    abstract public String getPlayState();

    abstract public int getVolume();

    abstract public void setVolume(int dbVolume);
    
    abstract public int getPosition();
    
    abstract public int getPosition(String fileName, int type);
    
    abstract public String getAppVersion(String packageName,int mode);

    abstract public void sendInfoToApp(String key, String value, String command);
    
    abstract public String getInfoFromApp(String key, String command);
    
    abstract public String getInfoFromGame(String key);

    abstract public void setSTBProperty(String key, String value);

    abstract public String getSTBProperty(String key);
    
}
