package com.huawei.gallery.layer;

import android.graphics.drawable.Drawable;

/**
 * A menu of the gallery: options with a title, an icon and the action they run.
 */
public class PopupMenu {
    public static class Option {
        private final String mTitle;
        private final Drawable mIcon;
        private final Runnable mAction;

        public Option(String title, Drawable icon, Runnable action) {
            mTitle = title;
            mIcon = icon;
            mAction = action;
        }

        public String getTitle() {
            return mTitle;
        }

        public Drawable getIcon() {
            return mIcon;
        }

        public Runnable getAction() {
            return mAction;
        }
    }
}
