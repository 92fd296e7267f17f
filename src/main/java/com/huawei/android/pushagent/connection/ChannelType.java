/*
 * Lists the transport kinds; PushSocketThread picks one by the ordinal stored in the USE_SSL
 * config item.
 */
package com.huawei.android.pushagent.connection;

public enum ChannelType {
    ChannelType_Normal,
    ChannelType_SSL,
    ChannelType_SSL_Resume
}
