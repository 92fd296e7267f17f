package com.huawei.gallery.view;

import android.content.Context;
import android.view.View;

/**
 * The surface the gallery grid is drawn on. The 3D drawing itself is not part of this app; the view
 * only redraws when asked.
 */
public class RenderView extends View {
    private int mRenderRequests = 0;

    public RenderView(Context context) {
        super(context);
    }

    public void requestRender() {
        mRenderRequests++;
        postInvalidate();
    }

    public int getRenderRequests() {
        return mRenderRequests;
    }
}
