/*
 * Loads the image named by the "path" extra at reduced size, lets the user adjust one crop
 * rectangle over it, saves the cropped pixels through FileUtils, and offers the saved file to
 * other apps through a popup list of share targets. startFaceDetection drives the setup: it gives
 * the bitmap to the view, centers it on the UI thread, then runs mRunFaceDetection, which places
 * or resets a centered default highlight and stores it in mCrop. Saving needs mCrop, and sharing
 * needs sharePath, which only a successful save sets. The static popwin is shared across instances
 * and is dismissed by every bottom button and by onPause.
 */
package com.huawei.gallery;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.huawei.app.App;
import com.huawei.gallery.beautify.FileUtils;
import com.huawei.gallery.beautify.ShareAdapter;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.utils.Util;
import com.huawei.gallery.view.HighlightView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class CloudCropImage extends MonitoredActivity {
    private static final String TAG = "CloudCropImage";

    public static final int CROP_MSG = 10;

    public static final int CROP_MSG_INTERNAL = 100;

    private App mApp = null;

    CropImageView2 mImageView;

    Bitmap mBitmap;

    /**
     * Aspect ratio numerator; onCreate sets both parts to 1, so the default crop is square and
     * each highlight is set up to keep its ratio.
     */
    int mAspectX;

    int mAspectY;

    private int mOutputX;

    private int mOutputY;

    private boolean mScale;

    private boolean mScaleUp = true;

    /**
     * Guards onSaveClicked against re-entry; the save button listener clears it right after the
     * call returns, so it only blocks calls made while that call is still running.
     */
    boolean mSaving;

    private boolean mDoFaceDetection = true;

    /**
     * Passed to every HighlightView.setup call; nothing in this class sets it to true.
     */
    boolean mCircleCrop = false;

    private ContentResolver mContentResolver;

    private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;

    private Uri mSaveUri = null;

    /**
     * Created during activity construction, so posts from background jobs run on the UI thread.
     */
    final Handler mHandler = new Handler();

    /**
     * The highlight used for saving; set only by the task mRunFaceDetection posts, and
     * onSaveClicked does nothing while it is null.
     */
    HighlightView mCrop;

    /**
     * File path from the intent; when decoding it fails, onCreate finishes the activity.
     */
    private String path = "";

    /**
     * File name handed to FileUtils.saveImage; saveOutput skips saving when it is null.
     */
    private String name = "";

    private MediaItem mItem;

    private LinearLayout saveLayout;

    private LinearLayout shareLayout;

    private LinearLayout resetLayout;

    // set cloud album show menu.
    public static PopupWindow popwin;

    /**
     * Path of the last successful save, or null before any save or after a failed one; the share
     * button refuses to open its list while it is null.
     */
    String sharePath = null;

    /**
     * Crop result handed to saveOutput, which recycles it once saving ends, so it must not be
     * drawn or reused afterwards.
     */
    Bitmap outputBitmap;

    boolean mWaitingToPick;

    /**
     * Builds the screen, reads the extras, decodes the image, wires the save, share and reset
     * buttons, then starts the crop setup.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        mApp = new App(this);
        mContentResolver = getContentResolver();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cloudcropimage);

        mImageView = (CropImageView2) findViewById(R.id.image);

        Bundle extras = getIntent().getExtras();
        mAspectX = 1;
        mAspectY = 1;

        // When an extras bundle is present, callers must supply both "name" and "path".
        if (extras != null) {
            name = this.getIntent().getStringExtra("name").toString();
            path = this.getIntent().getStringExtra("path").toString();
        }

        mScaleUp = true;
        mScale = true;
        mDoFaceDetection = false;

        // inSampleSize 4 decodes about a quarter of each side, e.g. a 4000x3000 file becomes
        // 1000x750; the crop and the saved image both use this reduced bitmap.
        if (mBitmap == null) {
            Options options = new Options();
            options.inPreferredConfig = Config.ARGB_8888;
            options.inSampleSize = 4;
            mBitmap = BitmapFactory.decodeFile(path, options);
        }

        // Returning here leaves the buttons unwired and skips the crop setup.
        if (mBitmap == null) {
            Log.e(TAG, "Cannot load bitmap, exiting.");
            finish();
            return;
        }

        shareLayout = (LinearLayout) findViewById(R.id.bottom_share_layout);
        saveLayout = (LinearLayout) findViewById(R.id.bottom_save_layout);
        resetLayout = (LinearLayout) findViewById(R.id.bottom_reset_layout);

        // The save runs as a background job, so clearing mSaving here happens as soon as the job
        // is queued.
        saveLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (null != popwin && popwin.isShowing()) {
                    popwin.dismiss();
                }
                onSaveClicked();
                mSaving = false;
            }
        });

        // A tap while the popup is open only closes it. Otherwise the saved path is turned into a
        // content URI with Util.queryUri, and each failure step shows a toast and stops.
        shareLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (null != popwin && popwin.isShowing()) {
                    popwin.dismiss();
                    return;
                }

                Resources res = getResources();
                String title = res.getString(R.string.get_share_content);

                if (sharePath == null) {
                    Toast.makeText(CloudCropImage.this, res.getString(R.string.failed_save_first), Toast.LENGTH_SHORT).show();
                    return;
                }

                final String shareUri = Util.queryUri(CloudCropImage.this, sharePath);

                if (shareUri == null) {
                    Toast.makeText(CloudCropImage.this, res.getString(R.string.share_failed_try_later), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The target list lives in Gallery and is filled only while empty, so targets
                // found once are reused for later shares.
                if (Gallery.shareLists.isEmpty()) {
                    Log.d("ShareApps", " CloudCropImage empty !!!\r\n");
                    Util.getShareApps(CloudCropImage.this, shareUri, Gallery.shareLists);
                }

                LinearLayout layout = new LinearLayout(CloudCropImage.this);
                ListView listView = new ListView(CloudCropImage.this);
                layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                listView.setFocusableInTouchMode(true);
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_menu_left));
                // Consumes every touch on the popup background and closes the popup on ACTION_UP,
                // since setOutsideTouchable(true) is called below.
                layout.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (popwin.isOutsideTouchable()) {
                                popwin.dismiss();
                            }
                        }
                        return true;
                    }
                });
                ShareAdapter adapter = new ShareAdapter(CloudCropImage.this, Gallery.shareLists, shareUri);
                listView.setAdapter(adapter);
                // The chosen item gets an ACTION_SEND with the image URI and read permission,
                // aimed straight at that app's activity through startResolvedActivity.
                listView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        Log.d("CropShare", "uri===>" + shareUri);
                        Log.d("CropShare", "shareLists.get(position)===>" + Gallery.shareLists.get(position));
                        Intent intent_share = new Intent();
                        intent_share.setAction(Intent.ACTION_SEND);
                        intent_share.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareUri));
                        intent_share.putExtra("cloud", "true");
                        intent_share.setType("image/*");
                        intent_share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startResolvedActivity(intent_share, (ResolveInfo) Gallery.shareLists.get(position));
                        popwin.dismiss();
                    }
                });

                // Consumes every key so none reach the activity; only Back closes the popup.
                listView.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popwin.dismiss();
                        }
                        return true;
                    }
                });

                layout.addView(listView);

                // 280 pixels wide, anchored to the bottom-left of the tapped view's window and
                // raised 45 pixels.
                popwin = new PopupWindow(layout, 280, LayoutParams.WRAP_CONTENT);
                popwin.setFocusable(true);
                popwin.setOutsideTouchable(true);
                popwin.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, 45); // 位置

                popwin.setBackgroundDrawable(new BitmapDrawable());

            }
        });

        // Reset reruns the setup; makeDefault then reshapes the existing highlight instead of
        // adding a second one.
        resetLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (null != popwin && popwin.isShowing()) {
                    popwin.dismiss();
                }
                startFaceDetection();
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startFaceDetection();
    }

    /**
     * run reads the view's image matrix on the background thread, then posts makeDefault to the UI
     * thread and focuses the first highlight, which becomes mCrop.
     */
    Runnable mRunFaceDetection = new Runnable() {
        float mScale = 1F;

        Matrix mImageMatrix;

        FaceDetector.Face[] mFaces = new FaceDetector.Face[3];

        int mNumFaces;

        // For each face, we create a HighlightView for it.
        private void handleFace(FaceDetector.Face f) {
            PointF midPoint = new PointF();

            int r = ((int) (f.eyesDistance() * mScale)) * 2;
            f.getMidPoint(midPoint);
            midPoint.x *= mScale;
            midPoint.y *= mScale;

            int midX = (int) midPoint.x;
            int midY = (int) midPoint.y;

            HighlightView hv = new HighlightView(mImageView);

            final int width = mBitmap.getWidth();
            final int height = mBitmap.getHeight();

            Rect imageRect = new Rect(0, 0, width, height);

            RectF faceRect = new RectF(midX, midY, midX, midY);
            faceRect.inset(-r, -r);
            if (faceRect.left < 0) {
                faceRect.inset(-faceRect.left, -faceRect.left);
            }

            if (faceRect.top < 0) {
                faceRect.inset(-faceRect.top, -faceRect.top);
            }

            if (faceRect.right > imageRect.right) {
                faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
            }

            if (faceRect.bottom > imageRect.bottom) {
                faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
            }

            hv.setup(mImageMatrix, imageRect, faceRect, mCircleCrop, mAspectX != 0 && mAspectY != 0);
            mImageView.add(hv);
        }

        // Create a default HighlightView centered in the picture.
        final void makeDefault() {
            HighlightView hv = new HighlightView(mImageView);

            final int width = mBitmap.getWidth();
            final int height = mBitmap.getHeight();

            Rect imageRect = new Rect(0, 0, width, height);

            // make the default size about 4/5 of the width or height
            int cropWidth = Math.min(width, height) * 4 / 5;
            int cropHeight = cropWidth;

            if (mAspectX != 0 && mAspectY != 0) {
                if (mAspectX > mAspectY) {
                    cropHeight = cropWidth * mAspectY / mAspectX;
                } else {
                    cropWidth = cropHeight * mAspectX / mAspectY;
                }
            }

            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;

            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            hv.setup(mImageMatrix, imageRect, cropRect, mCircleCrop, mAspectX != 0 && mAspectY != 0);
            if (mImageView.mHighlightViews.size() < 1) {
                mImageView.add(hv);
            } else {
                mCrop = (HighlightView) mImageView.mHighlightViews.get(0);
                mCrop.setup(mImageMatrix, imageRect, cropRect, mCircleCrop, mAspectX != 0 && mAspectY != 0);
                mCrop.invalidate();
            }
        }

        private Bitmap prepareBitmap() {
            if (mBitmap == null) {
                return null;
            }

            if (mBitmap.getWidth() > 256) {
                mScale = 256.0F / mBitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale(mScale, mScale);
            return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        }

        public void run() {
            mImageMatrix = mImageView.getImageMatrix();
            mScale = 1.0F / mScale;

            mHandler.post(new Runnable() {
                public void run() {
                    makeDefault();

                    mImageView.invalidate();
                    // makeDefault has just ensured at least one highlight, so this normally takes
                    // the first one as mCrop and gives it focus.
                    if (mImageView.mHighlightViews.size() >= 1) {
                        mCrop = (HighlightView) mImageView.mHighlightViews.get(0);
                        mCrop.setFocus(true);
                    }
                }
            });
        }
    };

    /**
     * The static popup is cleared only when its content was built with this activity, since
     * another instance may own it; the bitmap is recycled before the view goes away.
     */
    @Override
    protected void onDestroy() {
        mApp.shutdown();
        if (null != popwin && popwin.getContentView() != null && popwin.getContentView().getContext() == this) {
            popwin = null;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is tied to this activity's window, so it is closed whenever the activity
        // leaves the foreground.
        if (null != popwin && popwin.isShowing()) {
            popwin.dismiss();
        }
        mApp.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApp.onResume();
    }

    /**
     * Copies the pixels under the crop rectangle from mBitmap into a new bitmap of the same size,
     * e.g. a 600x600 crop gives a 600x600 output, then saves it on a background job with a
     * progress message. It returns early when a save is running or no crop exists yet.
     */
    final void onSaveClicked() {
        if (mSaving)
            return;
        System.out.println("saveCut");
        if (mCrop == null) {
            return;
        }

        mSaving = true;

        Rect r = mCrop.getCropRect();

        int width = r.width();
        int height = r.height();

        mOutputX = width;
        mOutputY = height;
        System.gc();
        // RGB_565 has no alpha channel and uses two bytes per pixel.
        outputBitmap = Bitmap.createBitmap(mOutputX, mOutputY, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(outputBitmap);
        Rect cropRect = mCrop.getCropRect();
        Rect outputRect = new Rect(0, 0, mOutputX, mOutputY);
        // Both rects have the same size, so these offsets are 0 and the copy is 1:1. drawBitmap
        // reads the area cropRect from mBitmap and fills outputRect.
        int d_s_x = (cropRect.width() - outputRect.width()) / 2;
        int d_s_y = (cropRect.height() - outputRect.height()) / 2;
        cropRect.inset(Math.max(0, d_s_x), Math.max(0, d_s_y));
        outputRect.inset(Math.max(0, -d_s_x), Math.max(0, -d_s_y));
        canvas.drawBitmap(mBitmap, cropRect, outputRect, null);

        Runnable saveJob = new Runnable() {
            public void run() {
                saveOutput(outputBitmap);
            }
        };

        // saveJob runs off the UI thread; saveOutput therefore runs there too.
        Util.startBackgroundJob(this, null, getResources().getString(R.string.saving_image), saveJob, mHandler);
    }

    /**
     * Writes the image, records sharePath, and reports success or failure as the "errorstring"
     * extra of a broadcast. The bitmap is recycled whether or not the save succeeded.
     */
    final void saveOutput(Bitmap bmResult) {
        if (name != null) {
            try {
                sharePath = new FileUtils(this).saveImage(bmResult, name);
            } catch (FileNotFoundException e) {
                sharePath = null;
                e.printStackTrace();
            } catch (IOException e) {
                sharePath = null;
                e.printStackTrace();
            }
            String message = sharePath != null ? getResources().getString(R.string.save_image_to) + sharePath : getResources().getString(
                    R.string.save_failed);
            Intent intent = new Intent();
            intent.setAction("com.huawei.android.error.notify");
            // The explicit class name sends the broadcast only to AutoUpload inside this package.
            intent.setClassName(getPackageName(), "com.huawei.gallery.AutoUpload");
            intent.putExtra("errorstring", message);
            sendBroadcast(intent);

        }
        bmResult.recycle();

    }

    /**
     * Does nothing while finishing. The background job posts the centering to the UI thread and
     * blocks on the latch, so the matrix mRunFaceDetection reads already reflects the centered
     * image; an interrupt while waiting is rethrown as a RuntimeException.
     */
    final void startFaceDetection() {
        if (this.isFinishing()) {
            return;
        }

        mImageView.setImageBitmapResetBase(mBitmap, true);

        Util.startBackgroundJob(this, null, getResources().getString(R.string.running_face_detection), new Runnable() {
            public void run() {
                final CountDownLatch latch = new CountDownLatch(1);
                // Center the image on the UI thread before running the detection.
                mHandler.post(new Runnable() {
                    public void run() {
                        mImageView.center(true, true);
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                mRunFaceDetection.run();
            }
        }, mHandler);
    }

    /**
     * Copies the intent and pins it to the package and class of the resolved activity, so the
     * chosen app opens without a chooser.
     */
    final void startResolvedActivity(Intent intent, ResolveInfo ri) {
        Intent intent_activity = new Intent(intent);
        ActivityInfo ai = ri.activityInfo;
        Log.i("CropShare", "ai.applicationInfo.packageName===>" + ai.applicationInfo.packageName);
        Log.i("CropShare", "ai.name===>" + ai.name);
        intent_activity.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
        startActivity(intent_activity);
    }
}
