package com.huawei.pushapp.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.PushAppApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads app icons shipped in the assets folder.
 */
public class IconLoader {

    /**
     * Decodes the asset at the path (e.g. "icon/com.example.app.png"); null when it is missing or
     * not an image.
     */
    public static Bitmap load(String assetPath) {
        InputStream in = null;
        try {
            in = PushAppApplication.getAppContext().getAssets().open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.error("PushAppClient.App.IconLoader", "no icon " + assetPath);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error("PushAppClient.App.IconLoader", "close failed " + assetPath);
                }
            }
        }
    }
}
