// Stand-in for the vendor push SDK (not on Maven Central): reasons a push connection ends.
package com.huawei.android.pushagent.datatype;

public enum ErrorType {
    Err_unKnown, Err_Connect, Err_Read
}
