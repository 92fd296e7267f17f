package com.huawei.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * The surface the gallery grid is drawn on. The 3D drawing itself is not part of this app: the view
 * draws the lines its source gives (the album titles) as a plain list and redraws when asked.
 */
public class RenderView extends View {
    /** What the view shows, one line each. */
    public interface Source {
        List<String> lines();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Source mSource;
    private int mRenderRequests = 0;

    public RenderView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(28f);
        setBackgroundColor(Color.rgb(20, 20, 28));
    }

    /** The line drawn at height y (line i has its baseline at 48 + 44 i), the tap target there. */
    public static int lineAt(float y) {
        return (int) Math.floor((y - 8f) / 44f);
    }

    public void setSource(Source source) {
        mSource = source;
        requestRender();
    }

    public List<String> getLines() {
        return mSource == null ? Collections.<String>emptyList() : mSource.lines();
    }

    public void requestRender() {
        mRenderRequests++;
        postInvalidate();
    }

    public int getRenderRequests() {
        return mRenderRequests;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = 48f;
        for (String line : getLines()) {
            canvas.drawText(line, 24f, y, mPaint);
            y += 44f;
        }
    }
}
