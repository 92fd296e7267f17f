/*
 * Shows the loading screen and decides how start-up proceeds from the Wi-Fi and share state.
 * onCreate sets the layout, takes the Wi-Fi and preference singletons and runs checkShareState.
 * That check either marks loading as loaded and waited, shows a reminder dialog about rebooting
 * sharing, or shows a settings note when Wi-Fi is off. onResume then either replays the last
 * handler message after a visit to settings, or after 500 ms posts a LoadingStarter or sends
 * message 1. The helper methods start the home screen or the help guide and tag the intent as
 * coming from loading.
 */
package com.huawei.android.ttshare.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.common.library.custom.popup.DialogActionListener;

@SuppressLint("HandlerLeak")
public class LoadingActivity extends BaseActivity
{
    WifiState wifiState;

    PreferenceStore share;

    // 上一条消息,从设置界面返回的时候，还是要显示message
    Message lastMessage;

    /**
     * loaded and waited are set by checkShareState, and by onResume when pendingStart is true.
     */
    boolean loaded = false;

    boolean waited = false;

    Thread waitThread = null;

    boolean pendingStart = false;

    /**
     * When true, onResume replays lastMessage instead of scheduling a new start.
     */
    boolean settingPressed = false;

    final LoadingPlayerManager playerManager = new LoadingPlayerManager();

    private boolean waitWifiListFlag = false;

    protected Handler handler = new LoadingHandler(this);

    private final DialogActionListener notifyListener = new LoadingDialogListener(this);

    private final DialogActionListener rebootListener = new ShareToggleDialogListener(this);

    /**
     * 通过从设置界面返回的时候重新发送消息
     */
    private void resendLastMessage()
    {
        if (null != lastMessage)
        {
            // A new Message that copies what and obj is built, because the stored one may already
            // have been delivered and recycled. lastMessage is cleared before sending, so each
            // return replays it at most once.
            Message message = Message.obtain(handler, lastMessage.what, lastMessage.obj);
            lastMessage = null;
            handler.sendMessage(message);
        }
    }

    protected void startHomeActivity(Intent intent)
    {
        Intent homeIntent = intent;
        homeIntent.setClass(getContext(), HomeActivity.class);
        homeIntent.putExtra("from_which_activity", "from_loading");
        startActivity(homeIntent);
    }

    protected void startHelpGuide(Intent intent)
    {
        Intent homeIntent = intent;
        homeIntent.setClass(getContext(), HelpGuideActivity.class);
        homeIntent.putExtra("from_which_activity", "from_loading");
        startActivity(homeIntent);
    }

    protected void startGuideFromLoading(Intent intent)
    {
        Intent homeIntent = intent;
        homeIntent.setClass(getContext(), HelpGuideActivity.class);
        homeIntent.putExtra("from_which_activity", "from_loading");
        startActivity(homeIntent);
    }

    /**
     * Left empty, so no exit animation is applied here.
     */
    @Override
    protected void overrideExitAnimation()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before super.onCreate and showLoadingView, because a window feature cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LogUtil.info("IShare.Loading", "onCreate-----");
        showLoadingView();

        wifiState = WifiState.getInstance();
        share = PreferenceStore.getInstance();

        checkShareState();
    }

    /**
     * 
     * 检查共享状态 根据wifi连接状态检查share状态是否为开
     */
    private void checkShareState()
    {
        if (wifiState.isWifiConnected())
        {
            loaded = true;
            // The first-time key defaults to true, so a missing value counts as a first entry, and
            // on that entry the share flag is forced off.
            if (share.getBoolean("user_fist_time_enter", true))
            {
                // 首次进入时共享默认为关
                share.putBoolean("share_on_off", false);
                waited = true;
            }
            else if (AppState.isDlnaReady() && share.getBoolean("share_on_off", false))
            {
                showDialog(AppStringResourceIds.reboot_dlna_share_remind_msg, rebootListener);
            }
            else
            {
                waited = true;
            }
        }
        else
        {
            // Without Wi-Fi, the settings note is shown and start-up waits for its answer.
            waitWifiListFlag = true;
            if (waitWifiListFlag)
            {
                showDialog(AppStringResourceIds.loading_note_setting, notifyListener);
            }
        }
    }

    protected void enterGuide()
    {
        startHelpGuide(new Intent());
    }

    protected void enterHome()
    {
        startHomeActivity(new Intent());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.info("IShare.Loading", "onDestroy-----");
    }

    @Override
    protected void onPause()
    {
        LogUtil.info("IShare.Loading", "onPause-----");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.info("IShare.Loading", "onResume-----");
        if (settingPressed)
        {
            resendLastMessage();
        }
        else
        {
            if (waitWifiListFlag || wifiState.isWifiConnected())
            {
                // pendingStart forces both flags to true before the starter runs.
                if (pendingStart)
                {
                    loaded = true;
                    waited = true;
                }
                handler.postDelayed(new LoadingStarter(this), 500);
            }
            else
            {
                // Without Wi-Fi and with no settings note pending, message 1 goes to the handler
                // after 500 ms.
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    protected void showLoadingView()
    {
        setContentView(LayoutIds.loading_view);
    }
}
