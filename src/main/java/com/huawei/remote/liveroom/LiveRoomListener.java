/*
 * Callback through which the app answers queries and receives commands.
 */
package com.huawei.remote.liveroom;

public interface LiveRoomListener {
    public String queryFromApp(String queryCommand, String parameter);
    public void commandFromApp(String key, String value, String command);
    
}
