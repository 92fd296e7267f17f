/*
 * Builds the layout in code, an image view above a save button, loads the intent's uri through
 * UriTexture and places a centred square crop box. With no uri or a failed load, it cancels and
 * finishes at once. onSaveClicked cuts the box out of the same bitmap, so the mBitmap and mCrop
 * set up in onCreate must exist before a click.
 */
package com.huawei.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.app.Constant;
import com.huawei.gallery.texture.UriTexture;
import com.huawei.gallery.view.HighlightView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture given as the intent's data (action com.android.camera.action.CROP): a box over
 * the picture, saved as a new JPEG under Constant.DEFAUT_PATH; the result intent carries its uri.
 */
public class CropImage extends MonitoredActivity {
    private CropImageView2 mImageView;
    private Bitmap mBitmap;
    private HighlightView mCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mImageView = new CropImageView2(this);
        // Height 0 with weight 1 gives the image all the height the button leaves.
        root.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(this);
        save.setText(R.string.save);
        root.addView(save);
        setContentView(root);
        Uri uri = getIntent().getData();
        try {
            // Any loading exception is treated like a missing picture.
            mBitmap = uri == null ? null : UriTexture.createFromUri(this, uri.toString(), 1024, 1024, 0, null);
        } catch (Exception e) {
            mBitmap = null;
        }
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mImageView.setImageBitmapResetBase(mBitmap, true);
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        // A square of four fifths of the shorter edge, centred: a 1000 by 600 picture gets a 480
        // box from (260, 60) to (740, 540).
        int side = Math.min(w, h) * 4 / 5;
        mCrop = new HighlightView(mImageView);
        mCrop.setup(new Matrix(mImageView.getImageMatrix()), new Rect(0, 0, w, h),
                new RectF((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f), false, false);
        mCrop.setFocus(true);
        mImageView.add(mCrop);
        save.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                onSaveClicked();
            }
        });
    }

    /** Writes the boxed part of the picture and returns its uri; a failure cancels. */
    void onSaveClicked() {
        Rect r = mCrop.getCropRect();
        // createBitmap takes the rect in mBitmap's pixels and throws if it reaches outside the
        // bitmap.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
        File dir = new File(Constant.DEFAUT_PATH);
        dir.mkdirs();
        // A millisecond timestamp names each file, so saves made at different moments do not
        // overwrite one another.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                // Closing in finally frees the file even if compress throws; a close failure lands
                // in the IOException branch and cancels.
                fos.close();
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        // Reached from both branches, so the caller gets a result either way.
        finish();
    }
}
