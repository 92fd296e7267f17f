// Stand-in for the vendor push SDK (not on Maven Central): a data message pushed by the server.
// Wire form after the command byte 0xA0: 2-byte token length, token (UTF-8), 4-byte payload
// length, payload.
package com.huawei.android.pushagent.datatype.message;

import com.huawei.android.pushagent.datatype.message.base.PushMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PushDataReqMessage extends PushMessage {
    private static final long serialVersionUID = 1L;
    private static final byte CMD_ID = (byte) 0xA0;

    private String token;
    private byte[] payload;

    public static byte getCmdId() {
        return CMD_ID;
    }

    @Override
    public byte getCommandId() {
        return CMD_ID;
    }

    /** The stand-in reads each frame exactly, so there is never a command read ahead. */
    public int getNextCmdId() {
        return -1;
    }

    public String getToken() {
        return token;
    }

    public byte[] getPayload() {
        return payload;
    }

    public PushDataReqMessage decode(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] t = new byte[din.readUnsignedShort()];
        din.readFully(t);
        token = new String(t, "UTF-8");
        int n = din.readInt();
        if (n < 0 || n > 1 << 20) {
            throw new IOException("bad payload length " + n);
        }
        payload = new byte[n];
        din.readFully(payload);
        return this;
    }
}
