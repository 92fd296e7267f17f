/*
 * DialogFragment that picks a full-screen or a regular dialog style from a flag and sends back-key
 * releases on its view to dismiss().
 */
package com.huawei.common.library.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.huawei.common.library.StyleResourceIds;

/**
 * Picks its dialog style once, in onCreate(Bundle), so call setFullScreen before that runs; a later call
 * has no effect on the style.
 */
public class FullScreenDialogFragment extends DialogFragment {
    private boolean fullScreen;

    public FullScreenDialogFragment() {
        this.fullScreen = false;
    }

    @Override
    public void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first setStyle argument is the same in both branches; only the theme resource
        // differs.
        if (this.fullScreen) {
            super.setStyle(2, StyleResourceIds.DialogFragment_FullScreen);
        } else {
            super.setStyle(2, StyleResourceIds.DialogFragment);
        }
    }

    @Override
    public void onViewCreated(
            final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must be focusable, also in touch mode, or it never receives key events and
        // BackKeyListener is never called.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));
    }

    public void setFullScreen(
            final boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
