/*
 * Holds integer constants named after layouts. push_app_activity_main and applist_item_view are
 * blank finals assigned in the static block; the others are literal compile-time constants.
 */
package com.huawei.pushapp;

public final class LayoutRes {

    public static final int push_app_activity_main;

    public static final int applist_item_view;

    public static final int activity_main = 2130903052;

    public static final int common_popup_bottom = 2130903097;

    public static final int common_popup_bottom_list_item = 2130903098;

    public static final int dialog_especially_alert = 2130903110;

    static {
        applist_item_view = 2130903076;
        push_app_activity_main = 2130903221;
    }
}
