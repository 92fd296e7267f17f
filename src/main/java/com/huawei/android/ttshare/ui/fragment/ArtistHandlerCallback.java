/*
 * Handles message code 1 by calling the fragment's bindListeners, storing the returned list in
 * folderList2 and forwarding it as message 2 on uiHandler. Any other code returns false, so the
 * Handler falls back to its own handleMessage.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.ttshare.util.LogUtil;

class ArtistHandlerCallback implements Handler.Callback
{
    final ArtistListFragment fragment;

    ArtistHandlerCallback(ArtistListFragment artistListFragment)
    {
        super();
        fragment = artistListFragment;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        boolean flag = false;
        switch (message.what)
        {
            case 1:
                LogUtil.debug("ArtistListFragment", "MSG_PROC_GET_ALL_ARTIST");
                fragment.folderList2 = fragment.bindListeners();
                if (fragment.uiHandler != null)
                {
                    // Any pending code-2 message is dropped first, so only the newest list reaches
                    // the UI.
                    fragment.uiHandler.removeMessages(2);
                    fragment.uiHandler.sendMessage(Message.obtain(fragment.uiHandler, 2, fragment.folderList2));
                }
                flag = true;
                break;
        }
        return flag;
    }
}
