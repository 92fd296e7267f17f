/*
 * Draws a fixed-size square view: a background bitmap with a translucent dark pie slice over it
 * that shrinks as progress rises. initView sizes everything from two dimension resources,
 * onMeasure always reports that square size whatever the parent asks, and setProgress recomputes
 * the slice and triggers a redraw through invalidate.
 */
package com.huawei.pushapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.pushapp.DimenRes;
import com.huawei.pushapp.DrawableRes;
import com.huawei.pushapp.image.ImageUtils;

public class ArcProgressView extends View {

    private Paint paint;
    private RectF arcRect;
    private Bitmap bgBitmap;
    /**
     * Starting at -90 puts the slice's edge at twelve o'clock, and a sweep of -360 means the full
     * disk is covered before any progress is set.
     */
    private float startAngle = -90;
    private float sweepAngle = -360;
    private int bgSize;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArcProgressView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        float bgSz = context.getResources().getDimension(DimenRes.arc_progress_bg_size);
        float aw = context.getResources().getDimension(DimenRes.arc_progress_rect_size);
        // Inset on each side that centres the arc square in the background. For example, a
        // background of 100 and an arc of 80 give 10, so the rectangle spans 10 to 90.
        float ap = (bgSz - aw) / 2;
        arcRect = new RectF();
        arcRect = new RectF(ap, ap, ap + aw, ap + aw);

        bgSize = (int) bgSz;
        bgBitmap = ((BitmapDrawable) context.getResources().getDrawable(DrawableRes.arc_progress_bg)).getBitmap();
        bgBitmap = ImageUtils.scaleBitmap(bgBitmap, bgSize, bgSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawArc(arcRect, startAngle, sweepAngle, true, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bgSize, bgSize);
    }

    public void setProgress(int progress) {
        // Integer math gives the uncovered part, drawn counter-clockwise. For example, 25 gives 90
        // - 360 = -270, so three quarters stay dark, 100 gives 0 (nothing drawn), and 33 truncates
        // to 118 - 360 = -242.
        sweepAngle = (360 * progress / 100) - 360;
        invalidate();
    }
}
