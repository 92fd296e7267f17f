// Stand-in for the vendor push SDK (not on Maven Central): error of the push connection, carried in CHANNEL_CLOSED broadcasts.
package com.huawei.android.pushagent.datatype;

public class PushException extends Exception {
    private static final long serialVersionUID = 1L;
    public final ErrorType type;

    public PushException(String msg, ErrorType type) {
        super(msg);
        this.type = type;
    }

    public PushException(Throwable cause, ErrorType type) {
        super(cause);
        this.type = type;
    }

    public PushException(Throwable cause) {
        super(cause);
        this.type = cause instanceof PushException ? ((PushException) cause).type : ErrorType.Err_unKnown;
    }
}
