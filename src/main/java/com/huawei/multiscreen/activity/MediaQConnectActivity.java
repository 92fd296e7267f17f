/*
 * Shows the progress screen for joining the MediaQ box passed in the launching intent. onCreate
 * registers a receiver for supplicant state changes and hands the MediaQ to a WifiConnectFilter,
 * finishing at once when none was passed. searchAndConnect drives a MediaQLogicImpl whose callback
 * object also receives connection events. The connect animation runs while the screen is visible
 * and not connected, and onDestroy unregisters the receiver and releases the logic object.
 */
package com.huawei.multiscreen.activity;

import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.bean.MediaQ;
import com.huawei.multiscreen.model.WifiConnectFilter;
import com.huawei.multiscreen.logic.mediaq.MediaQLogic;
import com.huawei.multiscreen.logic.mediaq.impl.MediaQLogicImpl;
import com.huawei.multiscreen.util.Logger;

/**
 * MediaQ连接进度界面
 *
 */
public class MediaQConnectActivity extends BaseTitleActivity {
    /**
     * 状态改变后建立连接
     */
    private WifiStateReceiver wifiReceiver;
    
    /**
     * 当前的MediaQ
     */
    MediaQ mediaQ;

    /**
     * 连接动画
     */
    AnimationDrawable connectAnimation;

    /**
     * 连接结果
     */
    TextView resultText;
    
    Button settingButton;
    
    /**
     * 点击监听器
     */
    private View.OnClickListener settingClickListener = new MediaQConnectClickListener(this);
    
    /**
     * MediaQ逻辑
     */
    MediaQLogic connector;
    
    /**
     * 解除广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate before the mediaQ null check, so it is registered
        // here even when the activity finished early.
        this.unregisterReceiver(wifiReceiver);
        // connector exists only after searchAndConnect has run.
        if (connector != null) {
            connector.release();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        connectAnimation.stop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // connected starts false, so each resume restarts the animation until it becomes true.
        if (!connected) {
            connectAnimation.start();
        }
    }
    
    boolean connected;
    
    /**
     * 搜索并连接MediaQ
     */
    final void searchAndConnect() {
        connector = new MediaQLogicImpl();
        MediaQConnectCallback callback = new MediaQConnectCallback(this);
        // One callback object serves as both connect listener and search callback.
        connector.setConnectListener(callback);
        connector.searchAndConnect(callback);

        Logger.debug("MultiScreen.MediaQ.MediaQConnectActivity", "搜索并连接MediaQ");
    }
    
    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setLayoutId(R.layout.activity_mediaq_connect);
        this.setTitleResId(R.string.setup_mediaq);
        super.onCreate(savedInstanceState);
        ImageView connectImage = (ImageView) findViewById(R.id.mediaq_connect_image);
        resultText = (TextView) findViewById(R.id.mediaq_connect_result);
        settingButton = (Button) findViewById(R.id.mediaq_setting_button);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        connectAnimation = (AnimationDrawable) connectImage.getDrawable();
        settingButton.setOnClickListener(settingClickListener);
        
        wifiReceiver = new WifiStateReceiver(this);
        IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filter);
        
        mediaQ = getIntent().getParcelableExtra("com.huawei.multiscreen.MEDIA");

        // Without the MediaQ extra there is no box to join, so the activity finishes.
        if(mediaQ != null){
            new WifiConnectFilter(this).accept(mediaQ);
        }else{
        	this.finish();
        }
    }
    
}
