/*
 * Exposes the inherited image player in this package, adding no behavior.
 */
package com.huawei.multiscreen.activity;

public class ImagePlayerActivity extends com.huawei.android.ttshare.ui.ImagePlayerActivity {
}
