/*
 * Delivers CustomerSlidingView drag messages to its listener on the handler's looper. Code 1 calls
 * onSlideStart, 2 calls onSliding with arg1 and arg2 as the touch point, and 3 calls onSlideEnd,
 * each passing obj as the boxed open state. Other codes are ignored.
 */
package com.huawei.multiscreen.view;

import android.os.Handler;
import android.os.Message;

/**
 * 将滑动消息转发给滑动监听
 */
final class SlidingMessageHandler extends Handler
{
    final CustomerSlidingView slidingView;
    
    SlidingMessageHandler(CustomerSlidingView view)
    {
        super();
        slidingView = view;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The listener is read at delivery time, so messages that arrive while it is null are
        // dropped.
        if (slidingView.slidingListener == null)
        {
            return;
        }
        switch (msg.what)
        {
            case 1:
            {
                slidingView.slidingListener.onSlideStart((Boolean) msg.obj);
                break;
            }
            case 2:
            {
                slidingView.slidingListener.onSliding((Boolean) msg.obj, msg.arg1, msg.arg2);
                break;
            }
            case 3:
            {
                slidingView.slidingListener.onSlideEnd((Boolean) msg.obj);
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
