package com.huawei.gallery.fusion;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * State shared by the cloud gallery screens, requests and transfers.
 */
public class FusionField {
    /** The gallery screen in front (or the service context when none is); toasts and resources come from it. */
    public static Context currentActivity;

    /** Key of the failed entries in a change reply. */
    public static String FAILLIST = "failList";

    /** Downloads that run at the same time. */
    public static int maxDownloadCount = 2;

    /** Credentials of the storage server (NSP authorisation header). */
    public static String nonce = "";
    public static String SECRET = "";
    public static String CID = "";

    /** Time a request may take before it is reported as timed out, in ms. */
    public static int timer = 60000;

    public static boolean sdCardIsExist = true;

    public static int screenWidth = 480;

    /** Set when the account was logged out while the gallery was open. */
    public static boolean isOutLine = false;

    /** Keeps the back key from dismissing a dialog that needs an answer. */
    public static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
        }
    };
}
