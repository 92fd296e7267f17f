/*
 * setVideoSize stores the video's size and hands the relayout to VideoSurfaceHandler with an empty
 * message. refresh sizes the surface buffer to the video and asks for a new layout. onMeasure then
 * shrinks one side of the offered space so the view keeps the video's ratio.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface for local video: keeps the video's aspect ratio inside the space it is given.
 */
public class VideoSurface extends SurfaceView {
    private int videoWidth;
    private int videoHeight;
    private boolean autoRotateEnabled;
    private final VideoSurfaceHandler handler = new VideoSurfaceHandler(this);

    public VideoSurface(Context context) {
        super(context);
    }

    public VideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** May be called from any thread; the layout is redone on the view's thread. */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        handler.sendEmptyMessage(0);
    }

    public void setAutoRotateEnabled(boolean enabled) {
        autoRotateEnabled = enabled;
    }

    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    void refresh() {
        // With no size known, the buffer keeps its size and only the layout is redone.
        if (videoWidth > 0 && videoHeight > 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before a size is known, the view takes the size the specs offer.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares ratios by cross-multiplying. A 1920x1080 video in 1000x1000 gives 1920000 >
            // 1080000, so the height becomes 1000*1080/1920 = 562. A narrower video reduces the
            // width instead, and equal ratios leave both.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
