// Stand-in for the vendor push SDK (not on Maven Central): small helpers of its connection code.
package com.huawei.android.pushagent.utils;

public final class CommonUtil {
    private static volatile long lastMessageTime;
    private static volatile int messageCount;

    private CommonUtil() {
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Records that a message came in (time and count), as the heartbeat logic reads it. */
    public static void onMessageReceived() {
        lastMessageTime = System.currentTimeMillis();
        messageCount++;
    }

    public static long getLastMessageTime() {
        return lastMessageTime;
    }

    public static int getMessageCount() {
        return messageCount;
    }
}
