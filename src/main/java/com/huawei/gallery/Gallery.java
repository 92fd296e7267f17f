package com.huawei.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.struct.MediaSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud gallery screen: it keeps the signed-in account and the state its dialogs, requests and
 * transfers share, shows the busy dialog, and answers the results of the album requests.
 */
public class Gallery extends Activity {
    /** Name of the signed-in cloud account; cache paths and database rows are kept per account. */
    public static String strAccountName = "";
    public static boolean isShowHidden = false;
    public static boolean isRealLogin = false;
    public static boolean isLogin = false;
    public static boolean isEnd = false;
    /** The album whose attributes are being edited. */
    public static MediaSet albumAttribute;
    public static Context AppContext;
    /** Files handed over for upload by a share intent. */
    public static List<Uri> shareUris = new ArrayList<Uri>();
    /** Activities that can share a picture (ResolveInfo), filled once. */
    public static List shareLists = new ArrayList();

    private ProgressDialog mDialog;
    private boolean mUserClick = false;
    private Handler mUserHandler;

    /** True when the external storage can be removed (a card) rather than built in. */
    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext = getApplicationContext();
        FusionField.currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionField.currentActivity = this;
    }

    /** Shows the busy dialog with the given text. */
    public void ShowDialog(String text) {
        CloseDialog();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(text);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void CloseDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /** Handler that receives the results of the requests started from this screen. */
    public Handler GetUserHandler() {
        if (mUserHandler == null) {
            mUserHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onRequestResult(msg);
                }
            };
        }
        return mUserHandler;
    }

    /** A request ended: the busy dialog goes away. */
    protected void onRequestResult(Message msg) {
        CloseDialog();
    }

    public boolean GetUserClick() {
        return mUserClick;
    }

    public void SetUserClick(boolean click) {
        mUserClick = click;
    }

    @Override
    protected void onDestroy() {
        CloseDialog();
        if (FusionField.currentActivity == this) {
            FusionField.currentActivity = null;
        }
        super.onDestroy();
    }
}
