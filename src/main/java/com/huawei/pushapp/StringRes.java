/*
 * Holds integer constants named after UI strings for install, download and uninstall outcomes,
 * dialog buttons and titles. Nine fields are blank finals set in the static block: the eight
 * install, download, uninstall and network fields plus twice_action_exit. The rest are literal
 * compile-time constants inlined into callers.
 */
package com.huawei.pushapp;

/**
 * String资源文件定义
 */
public final class StringRes {

    public static final int app_install_failed_storage;

    public static final int app_install_failed;

    public static final int app_install_cancel;

    public static final int app_download_failed;

    public static final int app_uninstall;

    public static final int app_install;

    public static final int app_install_verify;

    public static final int app_network_error_no_device;

    /**
     * IdRes also has an app_name field with another value, and action_settings likewise appears in
     * both classes with different values. Static imports from both classes make these bare names
     * ambiguous.
     */
    public static final int app_name = 2131361792;

    public static final int action_settings = 2131361793;

    public static final int hello_world = 2131361794;

    public static final int alert_dialog_text = 2131361795;

    public static final int alert_dialog_title = 2131361796;

    public static final int common_dialog_btn_text_yes = 2131361797;

    public static final int common_dialog_btn_text_no = 2131361798;

    public static final int common_dialog_btn_text_ok = 2131361799;

    public static final int synchronize_now = 2131361800;

    public static final int synchronize_wifi = 2131361801;

    public static final int twice_action_exit;

    public static final int main_title_string = 2131362817;

    static {
        app_download_failed = 2131362822;
        app_install = 2131362818;
        app_install_cancel = 2131362825;
        app_install_failed = 2131362823;
        app_install_failed_storage = 2131362824;
        app_install_verify = 2131362820;
        app_network_error_no_device = 2131362821;
        app_uninstall = 2131362819;
        twice_action_exit = 2131361884;
    }
}
