/*
 * Voice-recognition popup that wraps an Android Dialog and shows listening, result and error
 * screens. showListening, showResult and showError record a state code and the text, then post
 * that code to a Handler on the main looper, where DialogMessageHandler applies the view changes.
 * The callback reads the view and text fields directly, so those fields must be set before a code
 * is posted. show() replays the last recorded state, so calls made before the dialog was visible
 * still render, and dismiss() resets the state to closed.
 */
package com.huawei.iptv.asr.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.asr.client.DrawableIds;
import com.huawei.iptv.asr.client.ItemIds;
import com.huawei.iptv.asr.client.LayoutIds;
import com.huawei.iptv.asr.client.MiscResourceIds;
import com.huawei.iptv.asr.client.StringIds;
import com.huawei.iptv.asr.client.ViewIds;

public class VoiceDialog extends VoiceViewBase {
    
    private Dialog dialog;
    TextView messageView;
    
    
    private ImageButton closeButton;
    ImageView helpImage;
    RelativeLayout helperLayout;
    AnimationDrawable speechAnimation;
    ImageView speechAnimView;
    ProgressBar progressBar;
    String resultText;
    String errorText;
    /**
     * These values double as handler message codes, so show() can post the state directly.
     */
    private int state = 0;//0 closed, 1 listening, 3 showing result, 4 showing error
    
    private boolean active = false;
    
    private Handler.Callback callback = new DialogMessageHandler(this);
    /**
     * Field initializers run after the VoiceViewBase constructor, so context is already set here;
     * posting to the main looper keeps view updates on the UI thread.
     */
    private Handler handler = new Handler(context.getMainLooper(), callback);
    
    public VoiceDialog(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews() {
        dialog = new Dialog(context, ItemIds.voice_dialog);
        View root = null;
        // Portrait uses the portrait layout; landscape and any other orientation value fall
        // through to the landscape layout.
        int ori = context.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "ORIENTATION_PORTRAIT");
            root = LayoutInflater.from(context).inflate(LayoutIds.voice_dialog, null);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "ORIENTATION_LANDSCAPE");
            root = LayoutInflater.from(context).inflate(LayoutIds.voice_dialog_land, null);
        } else {
            Log.i("info", "ORIENTATION_LANDSCAPE");
            root = LayoutInflater.from(context).inflate(LayoutIds.voice_dialog_land, null);
        }
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dialog.setContentView(root, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        
        messageView = (TextView) root.findViewById(ViewIds.tv_message);
        closeButton = (ImageButton) root.findViewById(ViewIds.ib_close);
        // 帮助信息
        helpImage = (ImageView) root.findViewById(ViewIds.iv_voice_help);
        helperLayout = (RelativeLayout) root.findViewById(ViewIds.vc_layout_helper_view);
        speechAnimView = (ImageView) root.findViewById(ViewIds.ivSpeechAnim);
        speechAnimView.setBackgroundResource(DrawableIds.speech_anim);
        speechAnimation = (AnimationDrawable) speechAnimView.getBackground();
        
        progressBar = (ProgressBar) root.findViewById(ViewIds.pbSpeechResultAnim);
        
        closeButton.setOnClickListener(new CloseClickHandler(this));
    }
    
    final void startListening() {
        speechAnimation.start();
        messageView.setTextColor(context.getResources().getColor(MiscResourceIds.voice_recognize_text));
        messageView.setText(context.getText(StringIds.vc_voice_start));
        helpImage.setVisibility(View.GONE);
        helperLayout.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.VISIBLE);
        speechAnimView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // Dropping a pending code 6 first restarts the one-second timer, so the prompt switches to
        // the receive text 1000 ms after the latest listening start.
        handler.removeMessages(6);
        handler.sendEmptyMessageDelayed(6, 1000);
    }
    
    @Override
    public void show() {
        super.show();
        dialog.show();
        
        // State 0 means closed, so nothing is posted. For example, showError before show leaves
        // state 4, and show posts code 4 again so the error screen appears once the dialog is
        // visible.
        if (state != 0) {
            handler.sendEmptyMessage(state);
        }
    }
    
    @Override
    public void showResult(String text) {
        super.showResult(text);
        state = 3;
        resultText = text;
        errorText = null;
        // A pending code 6 is removed so the delayed receive prompt cannot overwrite the result
        // text, and an older code 3 is dropped so the result is drawn once.
        handler.removeMessages(6);
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
    }
    
    @Override
    public void showError(String text) {
        super.showError(text);
        state = 4;
        resultText = null;
        errorText = text;
        handler.removeMessages(6);
        handler.removeMessages(4);
        handler.sendEmptyMessage(4);
    }
    
    @Override
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }
    
    @Override
    public void dismiss() {
        // The base call runs first, so the listener's onAction fires before the dialog closes and
        // the state returns to 0.
        super.dismiss();
        if (speechAnimation.isRunning()) {
            speechAnimation.stop();
        }
        dialog.dismiss();
        state = 0;
    }
    
    @Override
    public void showListening() {
        super.showListening();
        state = 1;
        resultText = null;
        errorText = null;
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }
}
