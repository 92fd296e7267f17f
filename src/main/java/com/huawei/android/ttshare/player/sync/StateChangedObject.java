/*
 * Pairs the previous and new value of one change event. The old value is null on the first report,
 * and the value type follows the EventType: position info, transport info or an Integer volume.
 */
package com.huawei.android.ttshare.player.sync;

public class StateChangedObject
{
    private Object oldValue;

    private Object newValue;

    public Object getNewValue()
    {
        return newValue;
    }

    public void setOldValue(Object oldValue)
    {
        this.oldValue = oldValue;
    }

    public void setNewValue(Object newValue)
    {
        this.newValue = newValue;
    }

    @Override
    public String toString()
    {
        return "StateChangedObject [newValue=" + newValue + "，oldValue=" + oldValue + "]";
    }
}
