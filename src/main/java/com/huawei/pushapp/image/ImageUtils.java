/*
 * Static helpers that resize a Bitmap into a new one through a scaling Matrix.
 */
package com.huawei.pushapp.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Image utilities.
 * Utility class for static methods.
 *
 */
public class ImageUtils {

    public static Bitmap scaleBitmap(Bitmap original, float scaleWidth,
            float scaleHeight) {
        if (original == null) {
            // A null source yields null instead of a bitmap.
            return null;
        }
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                original.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap original, int newWidth,
            int newHeight) {
        // Turns target sizes into factors; for example, scaling a 200x100 bitmap to 100x100 passes
        // 0.5 and 1.0.
        return scaleBitmap(original, 
                (float) newWidth / original.getWidth(),
                (float) newHeight / original.getHeight());
    }
}
