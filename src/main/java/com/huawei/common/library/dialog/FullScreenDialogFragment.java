package com.huawei.common.library.dialog;

import android.os.Bundle;
import android.support.v4.app.e;
import android.view.View;

import com.huawei.common.library.StyleResourceIds;

/**
 * Picks its dialog style once, in a(Bundle), so call setFullScreen before that runs; a later call
 * has no effect on the style.
 */
public class FullScreenDialogFragment extends e {
    private boolean fullScreen;

    public FullScreenDialogFragment() {
        this.fullScreen = false;
    }

    @Override
    public void a(
            final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (this.fullScreen) {
            super.a(2, StyleResourceIds.DialogFragment_FullScreen);
        } else {
            super.a(2, StyleResourceIds.DialogFragment);
        }
    }

    /**
     * The root view must be focusable, in touch mode too, or its OnKeyListener gets no key events
     * and BackKeyListener never fires.
     */
    @Override
    public void a(
            final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));
    }

    public void setFullScreen(
            final boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
