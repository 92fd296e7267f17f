// Stand-in for the vendor push SDK (not on Maven Central): builds the message for a command byte read from the socket.
package com.huawei.android.pushagent.datatype.message.base;

import com.huawei.android.pushagent.datatype.message.PushDataReqMessage;

import java.io.IOException;
import java.io.InputStream;

public final class MessageFactory {
    private MessageFactory() {
    }

    /** @return the message, or null for a command this agent does not know */
    public static PushMessage getEntityByCmdId(byte cmdId, InputStream in) throws InstantiationException, IOException {
        if (cmdId == PushDataReqMessage.getCmdId()) {
            return new PushDataReqMessage().decode(in);
        }
        return null;
    }
}
