package com.huawei.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Per-context UI helper of the cloud gallery: toasts and the progress dialog, posted to the main
 * thread so that worker threads may call them.
 */
public class App {
    /** Bumped when a progress dialog is cancelled, so the job behind it knows its result is unwanted. */
    public static int currentThread = 0;

    /** The open gallery screens, closed together on logout. */
    public static List<Activity> listActivites = new ArrayList<Activity>();

    private static final WeakHashMap<Context, App> sApps = new WeakHashMap<Context, App>();

    Context mContext;
    ProgressDialog mProgressDialog;
    private final Handler mHandler;
    private boolean mPaused = false;

    public App(Context context) {
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized App get(Context context) {
        App app = sApps.get(context);
        if (app == null) {
            app = new App(context);
            sApps.put(context, app);
            if (context instanceof Activity) {
                shutdownOnDestroy((Activity) context, app);
            }
        }
        return app;
    }

    private static void shutdownOnDestroy(final Activity activity, final App app) {
        final Application application = activity.getApplication();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    app.shutdown();
                }
            }
        });
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void showToast(String message, int duration) {
        mHandler.post(new ToastRunnable(this, message, duration));
    }

    public void showProgress(String message) {
        mHandler.post(new ProgressRunnable(this, message));
    }

    public void dismissProgress() {
        mHandler.post(new DismissRunnable(this));
    }

    /** The screen went to the background: a progress dialog is hidden until it comes back. */
    public void onPause() {
        mPaused = true;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    public void onResume() {
        mPaused = false;
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** The screen is gone: pending posts are dropped and the dialog is closed. */
    public void shutdown() {
        mHandler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
        synchronized (App.class) {
            sApps.remove(mContext);
        }
    }
}
