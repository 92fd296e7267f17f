/*
 * StatusProvider that restores from a Bundle, releases resources and exposes its root view.
 */
package com.huawei.common.library.lifecycle;

import android.os.Bundle;
import android.view.View;

public interface RemoteView extends StatusProvider {
    void onRestore(final Bundle savedInstanceState);

    void release();

    View getRootView();
}
