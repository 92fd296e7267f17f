// Stand-in for the vendor push SDK (not on Maven Central): base of the messages read from the push socket.
package com.huawei.android.pushagent.datatype.message.base;

import java.io.Serializable;

public abstract class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract byte getCommandId();
}
