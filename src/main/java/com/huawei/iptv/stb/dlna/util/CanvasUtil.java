/*
 * Static drawing helpers for Android canvases, with no shared state. DrawText wraps a string into
 * centred rows with StaticLayout. When the text runs past a row limit, it clips the extra rows and
 * paints an ellipsis at the end of the last kept row. createReflectedImage builds a bitmap with a
 * fading mirrored copy under the image. The getTextRec overloads measure text bounds with a Paint
 * that they also modify.
 */
package com.huawei.iptv.stb.dlna.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class CanvasUtil {
    /**
     * Returns false and draws nothing when maxRow or size is not positive, canvas is null or text
     * is empty. Otherwise it wraps text at width pixels with the given text size and returns true.
     * Example: maxRow = 2 with five wrapped rows takes the bounds of row index 1, so rows 0 and 1
     * stay visible.
     */
    public static boolean DrawText(Canvas canvas, int color, int size, String text, int maxRow, int width) {
        if ((maxRow <= 0) || (canvas == null) || (StringUtils.isEmpty(text))) {
            return false;
        }
        if (size <= 0) {
            return false;
        }

        TextPaint p = new TextPaint();
        p.setColor(color);
        p.setTextSize(size);
        String what = new String(text);

        StaticLayout layout = new StaticLayout(what, p, width,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);

        Rect r = new Rect();

        // Rows past maxRow are clipped away, and the strip at the end of row maxRow is kept free.
        int lineCount = layout.getLineCount();
        if (lineCount > maxRow) {
            layout.getLineBounds(maxRow - 1, r);
            // This save is matched by the restore after layout.draw, so the clipping applies only
            // to the layout drawing and not to the ellipsis or to later callers.
            canvas.save();
            canvas.clipRect(0, 0, r.right, r.bottom);
            canvas.clipRect(r.right - size, r.top, r.right, r.bottom, Region.Op.DIFFERENCE);
        }
        layout.draw(canvas);

        if (lineCount > maxRow) {
            canvas.restore();
            // The variable named right holds the row height, not an x position. The ellipsis glyph
            // is drawn in a size-wide box at the right end of the last kept row, with its baseline
            // at half that height.
            int left = r.right - size;
            int right = r.bottom - r.top;
            canvas.save();
            canvas.clipRect(left, r.top, r.right, r.bottom);
            canvas.translate(r.right - size, r.top);
            canvas.drawText("\u2026", 0, right / 2, p);
            canvas.restore();
        }
        return true;
    }

    public static boolean DrawText_V1(Canvas canvas, int color, int size, String text, int maxRow, int width) {
        canvas.drawText(text, 0, 0, new Paint());
        return true;
    }

    /**
     * Draws the image with its lower half flipped upside down below it. For h = 100 the reflection
     * is 50 rows tall and the output is 100 + 50 - 2 = 148 rows, the last 2 reflection rows cut off.
     */
    public static Bitmap createReflectedImage(Bitmap originalImage) {
        int w = originalImage.getWidth();
        int h = originalImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        // The source band starts at row h / 2 and is h / 2 rows tall; the y scale of -1 flips it
        // upside down.
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, h / 2, w, h / 2, matrix, false);
        Bitmap bitmapWithReflection = Bitmap.createBitmap(w, (h + h / 2 - 2),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        Paint deafaultPaint = new Paint();
        canvas.drawBitmap(originalImage, 0, 0, deafaultPaint);
        canvas.translate(0, h);
        canvas.drawBitmap(reflectionImage, 0, 0, null);
        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, 0,
                reflectionImage.getHeight(), 0x70ffffff, 0x00ffffff,
                Shader.TileMode.MIRROR);
        paint.setShader(shader);
        // DST_IN keeps the pixels already drawn and scales their alpha by the gradient's alpha, so
        // the reflection fades out until it is fully transparent at its bottom edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, w, reflectionImage.getHeight(), paint);
        return bitmapWithReflection;
    }

    /**
     * Returns an empty Rect when p or text is null. Otherwise it returns the getTextBounds result,
     * measured from the baseline origin, so top is usually negative. The paint's colour is left
     * set to white for the caller.
     */
    public static Rect getTextRec(String text, Paint p) {
        Rect bound = new Rect();
        if (p == null) {
            return bound;
        }
        if (text == null) {
            return bound;
        }
        float size = p.getTextSize();
        p.setTextSize(size);
        p.setColor(Color.WHITE);
        p.getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    /**
     * Same as the overload above, but it first sets p's text size to size, and that size also
     * stays on the paint afterwards.
     */
    public static Rect getTextRec(String text, Paint p, float size) {
        Rect bound = new Rect();
        if (p == null) {
            return bound;
        }
        if (text == null) {
            return bound;
        }
        p.setTextSize(size);
        p.setColor(Color.WHITE);
        p.getTextBounds(text, 0, text.length(), bound);
        return bound;
    }
}
