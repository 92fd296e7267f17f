/*
 * Cycles bitmaps on screen while the view is attached. Attaching starts a chain on the main
 * looper: loadNext fetches the next index on a new thread, show swaps the result in and schedules
 * the following load, and onDraw blends the two latest bitmaps until the fade ends. A generation
 * counter shared by these steps lets results from an older chain be dropped.
 */
package com.huawei.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Full-screen slideshow: every few seconds it asks its data source for the next bitmap (on a
 * worker thread) and cross-fades from the shown one to it.
 */
public class Slideshow extends View {
    /** Gives the bitmap to show for a running index; null when there is none. */
    public interface DataSource {
        Bitmap getBitmapForIndex(Context context, int ix);
    }

    private static final long SHOW_TIME = 4000;
    private static final long FADE_TIME = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private DataSource dataSource;
    private Bitmap current;
    private Bitmap previous;
    private long fadeStart;
    private int index;
    private boolean running;
    /**
     * Bumped on each attach and each data-source change while running; a loaded bitmap is shown
     * only if the count hasn't moved since its load began, so a stale chain ends there.
     */
    private int generation;

    private final Runnable next = new Runnable() {
        public void run() {
            loadNext();
        }
    };

    public Slideshow(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setDataSource(DataSource source) {
        dataSource = source;
        if (running) {
            // Invalidates any load in flight and starts a new chain at once with the new source;
            // index keeps counting.
            generation++;
            handler.removeCallbacks(next);
            handler.post(next);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        generation++;
        handler.post(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void loadNext() {
        final DataSource source = dataSource;
        if (!running || source == null) {
            return;
        }
        // Captured values tie the worker to this request: the first load uses index 0, the next 1,
        // and so on.
        final int ix = index++;
        final int gen = generation;
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = source.getBitmapForIndex(getContext(), ix);
                handler.post(new Runnable() {
                    public void run() {
                        if (gen == generation) {
                            show(bitmap);
                        }
                    }
                });
            }
        }, "slideshow").start();
    }

    private void show(Bitmap bitmap) {
        if (!running) {
            return;
        }
        if (bitmap != null) {
            previous = current;
            current = bitmap;
            fadeStart = SystemClock.uptimeMillis();
            invalidate();
        }
        // The next load is scheduled 4 seconds after a result arrives, even a null one, so one
        // cycle lasts the load time plus SHOW_TIME.
        handler.postDelayed(next, SHOW_TIME);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fraction of the 1-second fade elapsed, clamped to 1; e.g. 250 ms in gives t 0.25, so the
        // new bitmap is drawn at alpha 63 over the old one at full opacity.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - fadeStart) / (float) FADE_TIME);
        if (previous != null && t < 1f) {
            draw(canvas, previous, 255);
        }
        if (current != null) {
            draw(canvas, current, (int) (255 * t));
        }
        if (t < 1f) {
            // Keeps redrawing each frame until the fade finishes.
            postInvalidateOnAnimation();
        }
    }

    /** Draws the bitmap centred and scaled to fit the view. */
    private void draw(Canvas canvas, Bitmap bitmap, int alpha) {
        // The smaller ratio keeps the aspect; e.g. a 1000x1000 bitmap in a 1920x1080 view scales
        // by 1.08 to 1080x1080, placed at left 420, top 0.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(left, top, left + w, top + h), paint);
    }
}
