/*
 * Image helpers: one crops a bitmap to a centered circle, and another builds a darkened, heavily
 * blurred copy of a bitmap. enhanceBitmap lowers RGB by brightnessOffset through a color matrix.
 * It then runs blurPasses rounds of boxBlur over rows and columns, then linearBlur once in each
 * direction. toHdBitmap wraps it, returns the result and recycles the input. Both blur routines
 * write their output transposed, so each call is paired with a second call on swapped width and
 * height that works along the other axis and restores row-major order.
 */
package com.huawei.android.ttshare.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {
    /**
     * Box blur half-width along rows: 45 gives a 91-pixel window (2*45+1). Its fractional part, 0
     * here, is the neighbour weight linearBlur uses.
     */
    private static float blurRadiusH = 45;

    private static float blurRadiusV = 45;

    /**
     * Each pass is one row blur followed by one column blur.
     */
    private static int blurPasses = 2;

    /**
     * Added to red, green and blue by the color matrix; a negative value darkens.
     */
    private static int brightnessOffset = -80;

    /**
     * Expects a <= b.
     */
    public static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b ? b : x);
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;

        LogUtil.debug("IShare.Util", "toRoundBitmap:原图大小===>" + width + "/" + height);

        // Portrait or square input keeps the top width×width square, not a centered one: 100×300
        // copies the source rect (0,0,100,100).
        if (width <= height) {
            // Integer division happens before the float conversion, so an odd side rounds down:
            // 101 gives a radius of 50.
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;

            height = width;

            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // 裁为正方形
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        }
        LogUtil.debug("IShare.Util", "toRoundBitmap1=====>" + left + "/" + top + "/" + right + "/" + bottom);
        LogUtil.debug("IShare.Util", "toRoundBitmap2=====>" + dst_left + "/" + dst_top + "/" + dst_right + "/" + dst_bottom);

        // Both variables now hold the square's side, so the swapped argument order gives the same
        // size.
        Bitmap output = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        // Clears the output to fully transparent so that pixels outside the circle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A rounded rect whose corner radius is half the side is a filled circle. Only its alpha
        // matters for the next step.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN draws the source bitmap only where the circle already has alpha, which cuts the
        // square to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Blurs each row with a running sum over a (2r+1)-wide window, where r is the truncated
     * radius. Pixel (x,y) is written to outPixels[x*height + y], which transposes the image. Both
     * arrays need width*height entries.
     */
    public static void boxBlur(int inPixels[], int[] outPixels, int width,
            int height, float radius) {
        int widthMinus1 = width - 1;
        int r = (int) radius;
        // Lookup table that stands in for division: divide[s] is s / tableSize for any channel sum
        // from 0 to 255*tableSize. With r 45, tableSize is 91 and the table has 23296 entries.
        int tableSize = 2 * r + 1;
        int divide[] = new int[256 * tableSize];

        for (int i = 0; i < 256 * tableSize; i++)
            divide[i] = i / tableSize;

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // Seeds the window for x = 0. Indices past the row edges are clamped, so edge pixels
            // count several times: with r 45 the first pixel counts 46 times.
            for (int i = -r; i <= r; i++) {
                int rgb = inPixels[inIndex + clamp(i, 0, width - 1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < width; x++) {

                // Each sum is at most 255*tableSize, so the lookup stays in range and each channel
                // fits in 8 bits.
                outPixels[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
                        | (divide[tg] << 8) | divide[tb];

                // Slides the window from x to x+1 by adding pixel x+r+1 and removing pixel x-r.
                // Both are clamped to the row, so the edges keep repeating.
                int enterX = x + r + 1;
                if (enterX > widthMinus1)
                    enterX = widthMinus1;
                int leaveX = x - r;
                if (leaveX < 0)
                    leaveX = 0;
                int rgb1 = inPixels[inIndex + enterX];
                int rgb2 = inPixels[inIndex + leaveX];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // The masked values are subtracted before the shift. The difference is a multiple
                // of 0x10000, so the arithmetic shift gives the exact signed channel difference.
                tr += (((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16);
                tg += (((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8);
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                // Moves to the next column of the transposed output, one output row of length
                // height further on.
                outIndex += height;
            }
            inIndex += width;
        }
    }

    /**
     * Does nothing for null or for a bitmap that is already recycled.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Mixes each pixel with its two row neighbours, weighting them by the fractional part of
     * radius and scaling by 1/(1+2r). It writes transposed like boxBlur, and copies the first and
     * last pixel of each row unchanged.
     */
    public static void linearBlur(int inPixels[], int[] outPixels, int width,
            int height, float radius) {

        // Only the fractional part is used. With the radius 45 used here, r is 0 and f is 1, so
        // each new channel equals the centre pixel's value.
        float r = radius - (int) radius;
        float f = (1.0f / (1 + 2 * r));

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;

            outPixels[outIndex] = inPixels[inIndex];
            outIndex += height;

            for (int x = 1; x < width - 1; x++) {
                int tmpInPixels1 = inPixels[inIndex + x - 1];
                int tmpInPixels2 = inPixels[inIndex + x];
                int tmpInPixels3 = inPixels[inIndex + x + 1];

                int a1 = (tmpInPixels1 >> 24) & 0xff;
                int r1 = (tmpInPixels1 >> 16) & 0xff;
                int g1 = (tmpInPixels1 >> 8) & 0xff;
                int b1 = tmpInPixels1 & 0xff;

                int a2 = (tmpInPixels2 >> 24) & 0xff;
                int r2 = (tmpInPixels2 >> 16) & 0xff;
                int g2 = (tmpInPixels2 >> 8) & 0xff;
                int b2 = tmpInPixels2 & 0xff;

                int a3 = (tmpInPixels3 >> 24) & 0xff;
                int r3 = (tmpInPixels3 >> 16) & 0xff;
                int g3 = (tmpInPixels3 >> 8) & 0xff;
                int b3 = tmpInPixels3 & 0xff;

                // (a1+a3)*r is truncated before the centre is added. The weights 2r and 1 sum to
                // 1/f, so a uniform row stays uniform apart from rounding down.
                int anew = (int) (f * ((int) ((a1 + a3) * r) + a2));
                int rnew = (int) (f * ((int) ((r1 + r3) * r) + r2));
                int gnew = (int) (f * ((int) ((g1 + g3) * r) + g2));
                int bnew = (int) (f * ((int) ((b1 + b3) * r) + b2));

                outPixels[outIndex] = (anew << 24) | (rnew << 16)
                        | (gnew << 8) | bnew;

                outIndex += height;
            }

            outPixels[outIndex] = inPixels[inIndex + width - 1];
            inIndex += width;
        }

    }

    /**
     * Returns the enhanced copy and recycles the bitmap passed in, so callers must not use that
     * bitmap afterwards. If OutOfMemoryError is thrown inside enhanceBitmap, nothing is recycled
     * and the input is returned.
     */
    public static Bitmap toHdBitmap(Bitmap bitmap) {
        Bitmap newbitmap = bitmap;
        try {
            newbitmap = bitmap;
            Bitmap newBitmap = enhanceBitmap(newbitmap);
            // Recycles only when a different object came back, so the bitmap that is returned is
            // never recycled here.
            if (newbitmap != newBitmap) {
                recycleBitmap(newbitmap);
                newbitmap = newBitmap;
            }
        } catch (OutOfMemoryError oom) {
            LogUtil.error("IShare.Util", "Hd picture processing oom，use the background", oom);
        }
        return newbitmap;
    }

    /**
     * Draws the input through the color matrix into a new ARGB_8888 bitmap of the same size. It
     * then blurs that new bitmap's pixels, leaving the input unchanged.
     */
    public static Bitmap enhanceBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bitmapNew = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ColorMatrix cMatrix = new ColorMatrix();
        float brightness = brightnessOffset;
        // Adds brightness (-80) to R, G and B and leaves alpha as it is. The color filter clamps
        // results to 0..255, so a channel of 50 becomes 0.
        cMatrix.set(new float[] {
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0 });
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bitmapNew);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Two width*height int buffers add 8 bytes per pixel on top of the bitmaps. A failed
        // allocation throws the OutOfMemoryError that toHdBitmap catches.
        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];
        bitmapNew.getPixels(inPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < blurPasses; i++) {
            // The first call blurs rows of inPixels into outPixels, transposed. The second treats
            // that as height-wide rows, blurs the original columns and transposes back, so
            // inPixels is row-major again after each pass.
            boxBlur(inPixels, outPixels, width, height, blurRadiusH);
            boxBlur(outPixels, inPixels, height, width, blurRadiusV);
        }
        // Same transposing pair, so the final pixels end up in inPixels, which is what setPixels
        // reads.
        linearBlur(inPixels, outPixels, width, height, blurRadiusH);
        linearBlur(outPixels, inPixels, height, width, blurRadiusV);
        bitmapNew.setPixels(inPixels, 0, width, 0, 0, width, height);

        return bitmapNew;
    }

    /**
     * Null in gives null out.
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        Drawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }
}
