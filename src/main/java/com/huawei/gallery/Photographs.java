/*
 * Reads the picture behind the intent's data uri through the content resolver and sets it as the
 * wallpaper, then shows a toast, sets the result and finishes; the screen has no layout of its
 * own.
 */
package com.huawei.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the picture given as the intent's data (action android.intent.action.ATTACH_DATA) as the
 * wallpaper, then closes.
 */
public class Photographs extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Stays false when there is no uri, which gives the failure toast and RESULT_CANCELED.
        boolean ok = false;
        if (uri != null) {
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(uri);
                WallpaperManager.getInstance(this).setStream(in);
                ok = true;
            } catch (IOException e) {
                ok = false;
            } catch (SecurityException e) {
                ok = false;
            } finally {
                // in is still null when openInputStream threw, so there is nothing to close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // nothing to do
                    }
                }
            }
        }
        Toast.makeText(this, ok ? R.string.wallpaper_set : R.string.set_as_load_net_image_failure,
                Toast.LENGTH_SHORT).show();
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
