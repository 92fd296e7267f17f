/*
 * Contract for a component that is given a Context, created from a saved-state Bundle, destroyed,
 * and asked for its content view.
 */
package com.huawei.common.library.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface Lifecycle {
    void attach(final Context context);

    void onCreate(final Bundle savedInstanceState);

    void onDestroy();

    View getContentView();
}
