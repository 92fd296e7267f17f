package com.huawei.stb.cloud.ProductAdapter;

/**
 * @ClassName: EventListener
 * @Description: EventListener Interface
 */
public interface EventListener {
    /** Called when an event occurs */
    public void onEvent(EventType eventID, Object param);

}
