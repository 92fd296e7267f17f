/*
 * Callback for cloud requests: onFinish receives a result Bundle, onError an ErrorStatus.
 */
package com.huawei.cloudservice;

import android.os.Bundle;

public interface CloudRequestHandler {
    void onFinish(Bundle pResult);

    void onError(ErrorStatus error);
}
