/*
 * Callbacks fired by ChannelView for the channel-step keys and digit keys 0 to 9.
 */
package com.huawei.remote.client.view;

public interface ChannelListener {
	void onChannelDown();

	void onChannelUp();

	void onNumberPressed(int number);
}
