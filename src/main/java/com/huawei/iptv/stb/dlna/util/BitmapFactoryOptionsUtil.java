/*
 * Decodes image files or byte arrays at reduced size and rescales bitmaps. The getBitmap overloads
 * first read only the bounds and then decode with a sample size. They fit the image inside a
 * target box and scale it exactly. loadResizedBitmap targets a height, with width capped at
 * MAX_WIDTH, and stops at sampling without a final scale. The getOptions overloads pick a sample
 * size from file size alone, and the resizeBitmap overloads rescale an existing bitmap and recycle
 * the source.
 */
package com.huawei.iptv.stb.dlna.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Date;

public final class BitmapFactoryOptionsUtil {

    public static final int MAX_WIDTH = 1280;

    /**
     * Created when the class loads and returned by newInstance. All other methods are static.
     */
    private static BitmapFactoryOptionsUtil instance = new BitmapFactoryOptionsUtil();

    private BitmapFactoryOptionsUtil() {

    }
    
    /**
     * Example: a 4000x3000 file fit into 1280x720 gives ratios 3.125 and 4.17. The height ratio
     * wins, so the result is 960x720, and inSampleSize ceil(4.17)=5 is passed to the decoder. The
     * decoder may round this down to a power of two.
     */
    public static Bitmap getBitmap(String fileName, int imgWidth, int imgHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 不显示图片，只是计算图片的宽高
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, opt);
        android.util.Log.e("loadResizeBitmap#width:", opt.outWidth + "");
        android.util.Log.e("loadResizeBitmap#height:", opt.outHeight + "");
        int width = opt.outWidth;
        int height = opt.outHeight;
        Bitmap resultbitmap = null;
        // Non-positive bounds mean the file was missing or not decodable, so null is returned.
        if (width > 0 && height > 0) {
            float imgRatioWH = width * 1.0f / imgWidth;
            float imgRatioHW = height * 1.0f / imgHeight;
            int desImgWidth = imgWidth;
            int desImgHeight = imgHeight;
            float finalRat = 1.0f;
            // The larger ratio marks the tighter side. That side fills the target exactly and the
            // other shrinks to keep the aspect ratio.
            if (imgRatioWH >= imgRatioHW) {
                finalRat = imgRatioWH;
                desImgHeight = (int) (height / finalRat);
            } else {
                finalRat = imgRatioHW;
                desImgWidth = (int) (width / finalRat);
            }
            opt.inJustDecodeBounds = false;
            int sampleSize = (int) Math.ceil(finalRat);
            opt.inSampleSize = sampleSize;
            Bitmap sourceBmp = BitmapFactory.decodeFile(fileName, opt);
            if (sourceBmp != null && desImgWidth > 0 && desImgHeight > 0) {
                resultbitmap = Bitmap.createScaledBitmap(sourceBmp, desImgWidth, desImgHeight, false);
            }
            // createScaledBitmap can return the source itself when the sizes match. The source is
            // recycled only when a distinct bitmap came back, and a failed decode leaves both null
            // and skips this block.
            if (resultbitmap != sourceBmp) {
                if (!sourceBmp.isRecycled()) {
                    sourceBmp.recycle();
                }
            }
        }
        return resultbitmap;
    }

    /**
     * 根据图片源字节数组和图片最终要展示的长宽来对图片进行resize
     * 
     * @param datas
     *            源字节数组
     * @param imgWidth
     *            要显示的宽
     * @param imgHeight
     *            要显示的高
     * @return 经过调差后的图片
     */
    public static Bitmap getBitmap(byte[] datas, int imgWidth, int imgHeight) {
        Bitmap resultbitmap = null;
        // Null or empty data returns null without decoding; otherwise the steps match the file
        // overload.
        if (datas != null && datas.length > 0) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // 不显示图片，只是计算图片的宽高
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(datas, 0, datas.length, opt);
            android.util.Log.e("loadResizeBitmap#width:", opt.outWidth + "");
            android.util.Log.e("loadResizeBitmap#height:", opt.outHeight + "");
            int width = opt.outWidth;
            int height = opt.outHeight;
            if (width > 0 && height > 0) {
                float imgRatioWH = width * 1.0f / imgWidth;
                float imgRatioHW = height * 1.0f / imgHeight;
                int desImgWidth = imgWidth;
                int desImgHeight = imgHeight;
                float finalRat = 1.0f;
                if (imgRatioWH >= imgRatioHW) {
                    finalRat = imgRatioWH;
                    desImgHeight = (int) (height / finalRat);
                } else {
                    finalRat = imgRatioHW;
                    desImgWidth = (int) (width / finalRat);
                }
                opt.inJustDecodeBounds = false;
                // 设置压缩率，1表示原图
                int sampleSize = (int) Math.ceil(finalRat);
                opt.inSampleSize = sampleSize;
                Bitmap sourceBmp = BitmapFactory.decodeByteArray(datas, 0, datas.length, opt);
                if (sourceBmp != null && desImgWidth > 0 && desImgHeight > 0) {
                    resultbitmap = Bitmap
                            .createScaledBitmap(sourceBmp, desImgWidth, desImgHeight, false);

                }
                // The source is recycled only when the scaled result is a different object.
                if (resultbitmap != sourceBmp) {
                    if (!sourceBmp.isRecycled()) {
                        sourceBmp.recycle();
                    }
                }
            }
        }
        return resultbitmap;
    }

    /*
     * get options of bitmap factory
     */
    public static BitmapFactory.Options getOptions(long filesize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Thresholds are in bytes, for example 100000 bytes falls below 307200 and gets 4; files
        // of 1 MB or more get 20.
        if (filesize < 20480)// size< 20K
        {
            options.inSampleSize = 1;
        } else if (filesize < 51200)// size< 50K
        {
            options.inSampleSize = 2;
        }

        else if (filesize < 307200)// size< 300K
        {
            options.inSampleSize = 4;
        } else if (filesize < 819200)// size < 800K
        {
            options.inSampleSize = 6;
        } else if (filesize < 1048576)// size < 1024K
        {
            options.inSampleSize = 8;
        } else {
            options.inSampleSize = 20;

        }
        return options;
    }

    /*
     * get options of bitmap factory by filepath
     */
    public static BitmapFactory.Options getOptions(String filepath) {
        BitmapFactory.Options options = null;
        // Returns null for a null or empty path, a missing file or a zero-length file, so callers
        // must handle null.
        if (filepath != null && filepath.length() >= 1) {
            File tmp = new File(filepath);
            if (tmp != null && tmp.exists()) {
                long size = tmp.length();
                android.util.Log.e("BitmapFactoryOptionsUtil#getOption#size", size + "");
                if (size == 0) {
                    return options;// empty file
                }
                options = getOptions(size);
            } else {
                android.util.Log.e("BitmapFactoryOptionsUtil#getOption#", filepath);
            }
        }
        return options;
    }

    /*
     * file path
     */
    public static Bitmap loadResizedBitmap(String fileName, int designedH, boolean usewidth) {
        android.util.Log.e("time", "start:" + new Date().getTime());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        android.util.Log.e("loadResizeBitmap#width:", options.outWidth + "");
        android.util.Log.e("loadResizeBitmap#height:", options.outHeight + "");
        Bitmap bitmap = null;
        // Example: 8000x1000 at height 720 would be 5760 wide. That exceeds 1280, so the width
        // becomes 1280 and the height becomes 1000*1280/8000 = 160.
        if (options.outHeight > 0 && options.outWidth > 0) {
            int desH = designedH;
            int desW = (int)(options.outWidth * desH * 1.0 / options.outHeight);
            if (desW > MAX_WIDTH) {
                desW = MAX_WIDTH;
                desH = (int)(options.outHeight * MAX_WIDTH * 1.0 / options.outWidth);
            }

            // 设置了此属性一定要记得将值设置为false
            options.inJustDecodeBounds = false;
            // 设置压缩率，1表示原图
            options.inSampleSize = 2;
            // The loop stops at the first sample size where either side drops to the target.
            // Stepping back one keeps both sides above it. For 4000x3000 toward 960x720 it stops
            // at 5 and decodes with 4, giving about 1000x750. If size 2 already fails the test,
            // the result is 1, which is full size.
            while ((options.outWidth / options.inSampleSize) > desW
                    && (options.outHeight / options.inSampleSize) > desH) {
                options.inSampleSize++;
            }
            options.inSampleSize--;
            bitmap = BitmapFactory.decodeFile(fileName, options);
        }
        android.util.Log.e("time", "end:" + new Date().getTime());
        return bitmap;
    }

    /**
     * New instance BitmapFactoryOptionsUtil.
     * 
     * @return BitmapFactoryOptionsUtil
     */
    public static BitmapFactoryOptionsUtil newInstance() {
        // Returns the shared instance; nothing in this class reads its state.
        return instance;
    }

    /*
     * resizeBitmap:#zoom the image size to designedH
     */
    public static Bitmap resizeBitmap(Bitmap source, int desH) {
        Bitmap bitmap = null;
        android.util.Log.e("source == null", (source == null) + "");
        if (source != null) {
            int w = source.getWidth();
            int h = source.getHeight();
            // Width follows the aspect ratio, so 1920x1080 at height 540 becomes 960x540. The cap
            // applies only when the height actually changes.
            int desW = (int)(w * 1.0 * desH / h);
            if(desW > MAX_WIDTH && desH != h) {
                desW = MAX_WIDTH;
                desH = (int)(h * MAX_WIDTH * 1.0 / w);
            }
            
            // An already recycled source gives null and is left alone.
            if (!source.isRecycled()) {
                bitmap = Bitmap.createScaledBitmap(source, desW, desH, false);
            }
            // release the source pic
            if (bitmap != source) {
                if (!source.isRecycled()) {
                    source.recycle();
                }
            }
        }
        android.util.Log.e("source == null", (bitmap == null) + "");
        return bitmap;
    }

    /*
     * resizeBitmap:#zoom the image size to desW x desH
     */
    public static Bitmap resizeBitmap(Bitmap source, int desW, int desH) {
        Bitmap bitmap = null;
        if (source != null) {
            // Scales to exactly desW x desH without keeping the aspect ratio.
            bitmap = Bitmap.createScaledBitmap(source, desW, desH, false);
            if (bitmap != source && !source.isRecycled()) {
                source.recycle();
            }
        }
        return bitmap;
    }

}
