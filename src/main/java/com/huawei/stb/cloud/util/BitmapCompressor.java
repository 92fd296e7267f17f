/*
 * Downscales an image file to fit a width and height box and writes the result as a JPEG.
 * compressBitmap reads only the source dimensions and asks calculateScale for an integer sample
 * size, which in turn asks getCompressMode which side limits the fit. A sample size of 1 or less
 * keeps the source and returns its path; otherwise the file is decoded at that size, retried on
 * memory errors, and written to the destination.
 */
package com.huawei.stb.cloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapCompressor
{
    public static int getCompressMode(final int srcWidth, final int srcHeight, final int maxWidth, final int maxHeight) {
        if (srcWidth == 0 || srcHeight == 0 || maxHeight == 0 || maxWidth == 0) {
            return -1;
        }
        if (srcWidth <= maxWidth && srcHeight <= maxHeight) {
            return 0;
        }
        // Aspect ratios are compared as floats to avoid integer division. A source at least as
        // wide, relative to its height, as the box is width-bound: 3000x1000 against 1280x720
        // gives 3.0 >= 1.78, so mode 2; 1000x3000 gives 0.33, so mode 1.
        if ((float) srcWidth / srcHeight >= (float) maxWidth / maxHeight) {
            return 2;
        }
        return 1;
    }
    
    /**
     * Scales the source image down into the destination as a JPEG at quality 90. Returns the
     * destination path once it is written, or the source path when no scaling is needed or decoding
     * or writing fails. Returns null when the source doesn't exist.
     */
    public static String compressBitmap(String strPath, final String strDestPath, final int maxWidth, final int maxHeight) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (!new File(strPath).exists()) {
            Log.d("BmpUtil", "source is not exsited");
            strPath = null;
        }
        else {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // size check costs no bitmap memory.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(strPath, options);
            final int outWidth = options.outWidth;
            final int outHeight = options.outHeight;
            Log.d("BmpUtil", "strPath:" + strPath);
            Log.d("BmpUtil", "SW:" + outWidth + " SH:" + outHeight + " TW:" + maxWidth + "  TH:" + maxHeight);
            final int calculateScale = calculateScale(outWidth, outHeight, maxWidth, maxHeight);
            Log.d("BmpUtil", "Scale:" + calculateScale);
            final File file = new File(strDestPath);
            // The old destination is deleted before the scale check, so even when the source path
            // is returned, no stale file remains at strDestPath.
            if (file.exists()) {
                Log.d("BmpUtil", "target exsited ,deleted:" + file.delete());
            }
            if (calculateScale <= 1) {
                return strPath;
            }
            // Switch to a full decode; an inSampleSize of N decodes at roughly 1/N of each side.
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateScale;
            int attempt = 0;
            // Up to four decode attempts, each OutOfMemoryError raises the sample size
            while (true) {
                try {
                    bitmap = BitmapFactory.decodeFile(strPath, options);
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    Log.w("BmpUtil", " OutOfMemoryError  " + outOfMemoryError.getMessage());
                    ++options.inSampleSize;
                    bitmap = null;
                }
                catch (Exception ex) {
                    Log.e("BmpUtil", " Exception  " + ex.getMessage());
                }
                if (attempt >= 3 || bitmap != null) {
                    break;
                }
                ++attempt;
            }
            if (bitmap != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // Only a successful compress returns the destination; a false result or an
                    // exception falls through to return the source path, and finally closes the
                    // stream either way.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Log.d("BmpUtil", " successfully  to write to file: " + file);
                        return strDestPath;
                    }
                    Log.d("BmpUtil", " failed to compress to file: " + file);
                }
                catch (Exception e) {
                    Log.d("BmpUtil", " Exception when to compress to file  " + e.getMessage());
                }
                finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        }
                        catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return strPath;
    }
    
    /**
     * Returns -1 for unusable sizes and 1 when the image already fits. Otherwise it returns an
     * integer sample size taken from the ratio of the side that binds (height or width).
     */
    public static int calculateScale(final int srcWidth, final int srcHeight, final int maxWidth, final int maxHeight) {
        int calculateScale = -1;
        switch (getCompressMode(srcWidth, srcHeight, maxWidth, maxHeight)) {
            // Mode -1 (a zero size) keeps -1, which compressBitmap treats like 1 and returns the
            // source path.
            default:
                return calculateScale;
            case 0:
                calculateScale = 1;
                return calculateScale;
            case 1: {
                // Height-bound: the height ratio plus 0.3, truncated, so a fraction of .7 or more
                // rounds up. 1000x3000 into 1280x720 gives 4.17 + 0.3 = 4.47, sample size 4.
                final float ratio = (float) srcHeight / maxHeight;
                Log.d("BmpUtil", "H compressScaleF:" + ratio);
                final float scaleF = ratio + 0.3f;
                final int compressScale = (int)scaleF;
                Log.d("BmpUtil", "H compressScale:" + compressScale + " compressScaleF:" + scaleF);
                return compressScale;
            }
            case 2: {
                // Width-bound, with the same rounding. 1920x1080 into 1280x720 gives 1.5 + 0.3 =
                // 1.8, truncated to 1, so compressBitmap keeps the source; 3000x1000 gives 2.34 +
                // 0.3 = 2.64, sample size 2.
                final float ratio = (float) srcWidth / maxWidth;
                Log.d("BmpUtil", "W compressScaleF:" + ratio);
                final float scaleF = ratio + 0.3f;
                final int compressScale = (int)scaleF;
                Log.d("BmpUtil", "W compressScale:" + compressScale + " compressScaleF:" + scaleF);
                return compressScale;
            }
        }
    }
}
