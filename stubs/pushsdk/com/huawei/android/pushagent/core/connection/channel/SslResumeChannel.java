// Stand-in for the vendor push SDK (not on Maven Central): the TLS push channel that may resume an earlier session (the JDK factory caches sessions).
package com.huawei.android.pushagent.core.connection.channel;

import android.content.Context;

public class SslResumeChannel extends SslChannel {
    private static SslResumeChannel instance;

    public static synchronized SslResumeChannel getInstance(Context context) {
        if (instance == null) {
            instance = new SslResumeChannel();
        }
        return instance;
    }
}
