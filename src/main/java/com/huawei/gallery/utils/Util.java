/*
 * Static helpers for the cloud gallery screens: file-name checks by extension and illegal
 * characters, an album id hashed from its name, network streams and bitmaps, bitmap rotation,
 * intents for set-as, maps and sharing, media store lookups and a scan of external storage.
 * startBackgroundJob pairs a non-cancelable progress dialog with a worker thread, and
 * BackgroundJob follows the activity's life cycle so the dialog is hidden, shown again or
 * dismissed along with the screen.
 */
package com.huawei.gallery.utils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.huawei.gallery.MonitoredActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the cloud gallery screens: media-type checks by file name, name checks, network images,
 * share/set-as/maps intents and background jobs with a progress dialog.
 */
public class Util {
    /**
     * Names are lowercased before matching, so each entry must be lowercase and include its dot.
     */
    private static final String[] IMAGE_EXT = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };
    private static final String[] VIDEO_EXT = { ".mp4", ".3gp", ".3gpp", ".avi", ".mkv", ".mov", ".wmv", ".flv",
            ".rmvb", ".rm", ".mpg", ".mpeg", ".ts", ".m4v" };
    /** Characters a cloud album name may not contain. */
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    /**
     * A null name matches nothing, so checkMedia and checkIsVideo both return false for it.
     */
    private static boolean endsWithAny(String name, String[] exts) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String ext : exts) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** True for a picture or video file name. */
    public static boolean checkMedia(String name) {
        return endsWithAny(name, IMAGE_EXT) || endsWithAny(name, VIDEO_EXT);
    }

    /** True for a video file name. */
    public static boolean checkIsVideo(String name) {
        return endsWithAny(name, VIDEO_EXT);
    }

    public static boolean containIllegalChar(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Model of this device, sent to the gallery server as the terminal type. */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Stable id of an album from its name. */
    public static long transformName(String name) {
        if (name == null) {
            return 0;
        }
        // Polynomial hash over the characters from a fixed start value, so one name always gives
        // the same id; overflow wraps silently.
        long h = 1125899906842597L;
        for (int i = 0; i < name.length(); i++) {
            h = 31 * h + name.charAt(i);
        }
        // Masking the sign bit keeps the id non-negative, e.g. a hash of -5 becomes Long.MAX_VALUE
        // - 4.
        return h & Long.MAX_VALUE;
    }

    /** The body of url, or null when it cannot be fetched. */
    public static InputStream getNetInputStream(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting waits up to 15 seconds and each read up to 30; a timeout or any other
            // IOException, including a malformed url, yields null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.connect();
            return conn.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture at url, or null; with thumbnail true it is decoded at a quarter of its size. */
    public static Bitmap getNetBitmap(String url, boolean thumbnail) {
        InputStream in = null;
        try {
            in = getNetInputStream(url);
            if (in == null) {
                return null;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel each way, e.g. a 2000x1500 photo decodes
            // to 500x375, a sixteenth of the memory.
            opts.inSampleSize = thumbnail ? 4 : 1;
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    public static Bitmap rotate(Bitmap b, int degrees) {
        if (degrees != 0 && b != null) {
            Matrix m = new Matrix();
            // The rotation is about the centre; createBitmap fits the rotated bounds, so 90 or 270
            // degrees swap width and height.
            m.setRotate(degrees, b.getWidth() / 2f, b.getHeight() / 2f);
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // createBitmap may return the same bitmap; the input is recycled only when a new
                // one replaced it, so callers must use the returned bitmap.
                if (b != b2) {
                    b.recycle();
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // keep the picture unrotated
            }
        }
        return b;
    }

    public static Intent createSetAsIntent(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, mimeType);
        intent.putExtra("mimeType", mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void openMaps(Context context, double latitude, double longitude) {
        // The coordinates go into both the geo point and the query, so map apps reading either
        // part get the place.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no map application
        }
    }

    /** The media content URI of the image file at path (inserted into the media store if absent), or null. */
    public static String queryUri(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            // Finds the file by its DATA path; the first matching row's _ID is appended to the
            // images uri.
            c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                    MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
            if (c != null && c.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0)).toString();
            }
            // With no match the file is registered as a JPEG whatever its extension; insert may
            // still return null.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? null : uri.toString();
        } catch (RuntimeException e) {
            // Provider errors such as a missing permission come back as null, and the cursor is
            // still closed.
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Fills apps with the activities that can share the image at uri. */
    public static void getShareApps(Context context, String uri, List apps) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // Matches are appended to apps without clearing it, so earlier entries stay.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        apps.addAll(list);
    }

    /** Asks the media scanner to pick up new pictures on the external storage. */
    public static void updateSysDB(Context context) {
        List<String> paths = new ArrayList<String>();
        // Walks all of external storage recursively on the calling thread, which can take long
        // with many files.
        collectMedia(Environment.getExternalStorageDirectory(), paths);
        MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]), null, null);
    }

    private static void collectMedia(File dir, List<String> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder; that folder is skipped instead
        // of ending the walk.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectMedia(f, out);
            } else if (checkMedia(f.getName())) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    /**
     * Runs job on a new thread with a progress dialog that is dismissed when the job ends or the
     * activity is destroyed.
     */
    public static void startBackgroundJob(MonitoredActivity activity, String title, String message, Runnable job,
            Handler handler) {
        // The dialog is indeterminate and not cancelable, so only the cleanup removes it.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
    }

    /**
     * Links the worker thread to the activity life cycle: the constructor registers it as a
     * listener, and mCleanupRunner unregisters it and dismisses the dialog.
     */
    private static class BackgroundJob extends MonitoredActivity.LifeCycleAdapter implements Runnable {
        private final MonitoredActivity mActivity;
        private final ProgressDialog mDialog;
        private final Runnable mJob;
        private final Handler mHandler;
        private final Runnable mCleanupRunner = new Runnable() {
            public void run() {
                mActivity.removeLifeCycleListener(BackgroundJob.this);
                if (mDialog.getWindow() != null) {
                    mDialog.dismiss();
                }
            }
        };

        BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
            mActivity = activity;
            mDialog = dialog;
            mJob = job;
            mActivity.addLifeCycleListener(this);
            mHandler = handler;
        }

        public void run() {
            try {
                mJob.run();
            } finally {
                // Posting from finally queues the cleanup on the caller's handler even when the
                // job throws.
                mHandler.post(mCleanupRunner);
            }
        }

        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
            // When the activity dies first, cleanup runs at once and any cleanup already posted is
            // removed; the job thread itself keeps running.
            mCleanupRunner.run();
            mHandler.removeCallbacks(mCleanupRunner);
        }

        @Override
        public void onActivityStopped(MonitoredActivity activity) {
            // Stopping only hides the dialog; until the cleanup unregisters this listener,
            // onActivityStarted shows it again.
            mDialog.hide();
        }

        @Override
        public void onActivityStarted(MonitoredActivity activity) {
            mDialog.show();
        }
    }
}
