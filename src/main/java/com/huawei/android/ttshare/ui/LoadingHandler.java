/*
 * Handles the loading screen's messages, whose msg.what codes 1 to 4 pick the next screen. While
 * the first-start flag user_fist_time_enter is still true, it clears the flag and calls enterGuide
 * or startHelpGuide. Otherwise it calls enterHome, startGuideFromLoading or startHomeActivity. If
 * the activity is not resumed, the message is copied into lastMessage instead of being acted on.
 * Every message first marks the TV as connected in AppState.
 */
package com.huawei.android.ttshare.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.ttshare.base.AppState;

/**
 * 加载启动主页面消息处理类
 */
class LoadingHandler extends Handler
{
    /**
     * host activity
     */
    final LoadingActivity activity;

    /**
     * @param activity host activity
     */
    LoadingHandler(LoadingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg)
    {
        AppState.setTvConnected(true);
        if (!activity.resumed)
        {
            activity.settingPressed = true;
            // Message.obtain(msg) makes a copy, because the original is recycled once
            // handleMessage returns; settingPressed is set alongside it.
            activity.lastMessage = Message.obtain(msg);
        }
        else
        {
            switch (msg.what)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                    // The flag defaults to true when the key is absent, and it is cleared before
                    // any screen is started, so the first branch runs only once.
                    if (activity.share.getBoolean("user_fist_time_enter", true))
                    {
                        activity.share.putBoolean("user_fist_time_enter", false);
                        // Codes 2 and 3 carry one String in msg.obj and code 4 a String array; any
                        // other type there makes the casts below throw ClassCastException.
                        if (msg.what == 1)
                        {
                            activity.enterGuide();
                        }
                        else if (msg.what == 2)
                        {
                            Intent newIntent = new Intent();
                            // Each intent carries a reason string (for_single_ok, for_single_fail
                            // or for_multi) and the message payload under from_activity_extras.
                            newIntent.putExtra("from_activity_reason", "for_single_ok");
                            newIntent.putExtra("from_activity_extras", (String) msg.obj);
                            activity.startHelpGuide(newIntent);
                        }
                        else if (msg.what == 3)
                        {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("from_activity_reason", "for_single_fail");
                            newIntent.putExtra("from_activity_extras", (String) msg.obj);
                            activity.startHelpGuide(newIntent);
                        }
                        else if (msg.what == 4)
                        {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("from_activity_reason", "for_multi");
                            newIntent.putExtra("from_activity_extras", (String[]) msg.obj);
                            activity.startHelpGuide(newIntent);
                        }
                    }
                    else
                    {
                        // After the first start, code 2 goes through startGuideFromLoading while
                        // codes 3 and 4 go to startHomeActivity, with the same extras as above.
                        if (msg.what == 1)
                        {
                            activity.enterHome();
                        }
                        else if (msg.what == 2)
                        {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("from_activity_reason", "for_single_ok");
                            newIntent.putExtra("from_activity_extras", (String) msg.obj);
                            activity.startGuideFromLoading(newIntent);
                        }
                        else if (msg.what == 3)
                        {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("from_activity_reason", "for_single_fail");
                            newIntent.putExtra("from_activity_extras", (String) msg.obj);
                            activity.startHomeActivity(newIntent);
                        }
                        else if (msg.what == 4)
                        {
                            Intent newIntent = new Intent();
                            newIntent.putExtra("from_activity_reason", "for_multi");
                            newIntent.putExtra("from_activity_extras", (String[]) msg.obj);
                            activity.startHomeActivity(newIntent);
                        }
                    }
                    // The loading activity finishes after any of the four codes; other codes leave
                    // it open.
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
