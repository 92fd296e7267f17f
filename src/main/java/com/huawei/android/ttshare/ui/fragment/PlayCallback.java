/*
 * Receives one value; LocalBaseFragment.setListener stores an instance.
 */
package com.huawei.android.ttshare.ui.fragment;

interface PlayCallback {
    void accept(Object value);
}
