/*
 * Holds process-wide sharing, device and display state in static fields that activities read and
 * write directly or through accessors. Every setter is synchronized, but isSearching is the only
 * synchronized getter. BaseActivity fills the screen metrics, publishes itself as the active share
 * callback, and drives the player view flags. setDmrIndex and getLastDmrIndex work as a pair over
 * the default SharedPreferences: the first stores the chosen renderer's address, and the second
 * looks that address up among DeviceManager's current renderers.
 */
package com.huawei.android.ttshare.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.huawei.android.ttshare.ArrayRes;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.receiver.ShareCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * <ul>
 *  <li>Used to store and change the application state.</li>
 *  <li>It can be used in other activities by its static methods.</li>
 * </ul>
 * 
 */
public class AppState {
    public static final int CHANNELS_ID = ArrayRes.channels;
    public static final int TOP_CIDS_ID = ArrayRes.top_cids_sjdx;
    public static final int HUAWEI_OTT_ID = DrawableResources.huawei_ott;
    /**
     * Positional table of category drawables with 13 entries, where the last three positions share
     * one drawable.
     */
    public static final Integer[] CATEGORY_IDS = { DrawableResources.phone_category_movie,
            DrawableResources.phone_category_tv, DrawableResources.phone_category_comic,
            DrawableResources.phone_category_ent, DrawableResources.phone_category_trailers,
            DrawableResources.phone_category_music, DrawableResources.phone_category_qiyi,
            DrawableResources.phone_category_variety, DrawableResources.phone_category_documtent,
            DrawableResources.phone_category_travel, DrawableResources.phone_category_opencourses,
            DrawableResources.phone_category_opencourses, DrawableResources.phone_category_opencourses };

    public static boolean shareOn = false;
    private static String currentReceiver;
    public static ArrayList shareMediaList;
    private static ArrayList shareReceivers;
    /**
     * current share DMR ID.
     */
    private static int dmrIndex = -1;
    public static int selectedIndex = 0;
    /**
     * Preference key that links setDmrIndex, which writes it, to getLastDmrIndex, which reads it.
     */
    private static String lastDmrPrefKey = "last dmr und";

    /**
     * @return share receivers
     */
    public static ArrayList getShareReceivers() {
        return shareReceivers;
    }

    /**
     * Sets the current DMR and stores its address as the last used one.
     */
    public static synchronized void setDmrIndex(int index) {
        dmrIndex = index;
        // Index 0 is still stored in dmrIndex, but it skips the lookup, so the remembered address
        // is left unchanged.
        if (index != 0) {
            // The index is used as a key into the renderer map. When no device has that key,
            // nothing is persisted.
            if (DeviceManager.getInstance().getDmrDevices().get(index) != null) {
                String dmrAddress = ((DeviceInfo) DeviceManager.getInstance().getDmrDevices().get(index)).getAddress();
                // A device without an address is stored as an empty string, so the preference
                // value is never null.
                if (dmrAddress == null) {
                    dmrAddress = "";
                }
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(lastDmrPrefKey, dmrAddress);
                // commit writes synchronously on the calling thread while the class lock is held.
                editor.commit();
            }
        }
    }

    public static synchronized void setActiveListener(ShareCallback listener) {
        // BaseActivity sets this to itself in onResume and to null in onPause, so
        // getActiveListener returns the resumed activity or null.
        AppState.activeListener = listener;
    }

    public static synchronized void setCurrentReceiver(String receiver) {
        currentReceiver = receiver;
    }

    public static synchronized void setShareReceivers(ArrayList receivers) {
        AppState.shareReceivers = receivers;
    }

    public static View playerView;
    /**
     * Volatile, and also guarded by the synchronized setter and getter.
     */
    private static volatile boolean searching;

    public static synchronized void setSearching(boolean searching) {
        AppState.searching = searching;
    }

    /**
     * @return current share receiver
     */
    public static String getCurrentReceiver() {
        return currentReceiver;
    }

    public static synchronized void setShareMediaList(ArrayList mediaList) {
        shareMediaList = mediaList;
    }

    public static synchronized void setPaused(boolean paused) {
        AppState.paused = paused;
    }

    private static ShareCallback activeListener;

    /**
     * @return share callback
     */
    public static ShareCallback getActiveListener() {
        return activeListener;
    }

    public static synchronized void setSendingFlag(boolean sending) {
        sendingFlag = sending;
    }

    /**
     * @return media list waiting to be shared
     */
    public static ArrayList getShareMediaList() {
        return shareMediaList;
    }

    public static boolean dlnaReady = false;

    /**
     * @return dlna ready flag
     */
    public static boolean isDlnaReady() {
        return dlnaReady;
    }

    public static boolean cloudShareOn = true;

    /**
     * The four screen metrics stay 0 until BaseActivity.initDisplayMetrics fills them once; a 0
     * width means they have not been measured yet.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public static int screenDensityDpi = 0;

    public static float screenDensity = 0;

    public static boolean languageChanged = false;

    public static synchronized void setLanguageChanged(boolean changed) {
        languageChanged = changed;
    }

    /**
     * @return true once the system language has changed
     */
    public static boolean isLanguageChanged() {
        return languageChanged;
    }

    private static boolean tvConnected = false;

    public static synchronized void setTvConnected(boolean connected) {
        tvConnected = connected;
    }

    /**
     * @return true if connected
     */
    public static boolean isTvConnected() {
        return tvConnected;
    }

    /**
     * @return searching flag
     */
    public static synchronized boolean isSearching() {
        return searching;
    }

    /**
     * Set by BaseActivity.onStop when it hides playerView in the background; onResume makes the
     * view visible again and clears the flag.
     */
    public static boolean showPlayerView = false;

    /**
     * @return dmr index
     */
    public static int getLastDmrIndex() {
        // Reads the stored address and compares it with the address of every known renderer. Each
        // match overwrites dmrIndex with that device's id, so with two matches the one iterated
        // last wins. With no match, the previous dmrIndex is returned unchanged. For example, a
        // stored address "a" and a device with id 3 and address "a" give 3.
        String dmrNameLast = "";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
        dmrNameLast = sp.getString(lastDmrPrefKey, dmrNameLast);

        Map<Integer, DeviceInfo> map = DeviceManager.getInstance().getDmrDevices();
        // Copies the map's values so the loop iterates over a snapshot.
        ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>(map.values());
        for (DeviceInfo tempDmrinfo : list) {
            if (dmrNameLast.equals(tempDmrinfo.getAddress())) {
                dmrIndex = tempDmrinfo.getDeviceId();
            }
        }

        return dmrIndex;
    }

    private static String cameraMode = "camera_normal";

    private static boolean paused = false;
    private static boolean sendingFlag = false;
}
