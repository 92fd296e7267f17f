/*
 * Holds one shared static mode that ChannelAdapter checks when hiding keys.
 */
package com.huawei.remote.client.config;

public class ClientState {
	public static int mode = 1;
}
