/*
 * Dispatches messages to a BaseListFragment on this handler's looper: what 0 shows the loading
 * dialog, 1 dismisses it, 2 reports a device update.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler
{

    FragmentHandler(BaseListFragment basefragment)
    {
        fragment = basefragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            fragment.showLoadingDialog();
            return;

        case 1:
            fragment.dismissLoadingDialog();
            return;

        case 2:
            // Removes still-queued 2 messages that carry the same object, so a burst sent with it
            // is handled only once.
            removeMessages(2, message.obj);
            fragment.onDeviceUpdate((Integer)message.obj);
            break;
        }
    }

    final BaseListFragment fragment;
}
