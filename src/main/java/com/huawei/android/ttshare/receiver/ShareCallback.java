/*
 * Interface through which share and cloud results reach the current listener.
 */
package com.huawei.android.ttshare.receiver;

import android.content.Intent;

public interface ShareCallback {

    void onResult(int resultCode, Intent data);
}
