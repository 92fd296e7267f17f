/*
 * Previews one image file, named by the file_data extra, and returns the same path as the result
 * when the user accepts it. onCreate binds the back and use buttons, shows the progress bar and
 * starts ImageLoadRunnable on a new thread. The shared bitmap is recycled in both onStop and
 * onDestroy, and shouldReload makes onResume start a fresh load after a stop.
 */
package com.huawei.multiscreen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.multiscreen.R;

public class ShowImageActivity extends Activity
{

    private Button backButton;

    ImageView detailImage;

    private Button useButton;

    ProgressBar progressBar;

    String filePath;

    private View.OnClickListener clickListener = new ShowImageClickListener(
            this);

    private boolean shouldReload = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new ShowImageHandler(this);

    Bitmap bitmap;

    private void setUp()
    {
        findViews();
        readFilePath();
        loadImage();
    }

    private void findViews()
    {
        backButton = (Button) findViewById(R.id.btn_back);
        useButton = (Button) findViewById(R.id.btn_use);
        detailImage = (ImageView) findViewById(R.id.img_detail);
        progressBar = (ProgressBar) findViewById(R.id.pb_bar);

        backButton.setOnClickListener(clickListener);
        useButton.setOnClickListener(clickListener);
    }

    private void readFilePath()
    {
        filePath = getIntent().getStringExtra("file_data");
    }

    private void loadImage()
    {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new ImageLoadRunnable(this)).start();
    }

    /**
     * Sets RESULT_OK with the path under the same file_data key it was read from, then leaves
     * through onBackPressed so the caller receives the result.
     */
    final void returnResult()
    {
        Intent result = new Intent();
        result.putExtra("file_data", filePath);
        setResult(Activity.RESULT_OK, result);
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_img_lay);
        setUp();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        // Set only by onStop, so the first resume after creation does not load twice.
        if (shouldReload)
        {
            loadImage();
            shouldReload = false;
        }
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        // The bitmap is freed while the screen is hidden, and the flag makes onResume load it
        // again.
        shouldReload = true;
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
            bitmap = null;
        }
        super.onStop();
    }
}
