/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.huawei.android.ttshare.ui;

class Placeholder {

    Placeholder() {
    }
}
