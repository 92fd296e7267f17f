/*
 * A failure report with a text reason and the last value the worker held, which is null for thread
 * exceptions. Its contents are readable through toString.
 */
package com.huawei.android.ttshare.player.sync;

public class SyncFailedMessage
{
    private String message;

    private Object lastValue;

    public void setLastValue(Object lastValue)
    {
        this.lastValue = lastValue;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return "SyncFaildMessage [message=" + message + ", lastValue=" + lastValue + "]";
    }
}
