/*
 * Handler callback that turns VoiceDialog's message codes into view changes on the thread of the
 * dialog's main looper. VoiceDialog stores the state and the result or error text in its
 * package-private fields and then posts the code. This callback reads those fields when the
 * message arrives, so the text must be set before the message is sent. Codes 1, 3 and 4 match
 * VoiceDialog's state values, and code 6 is the delayed follow-up that startListening schedules.
 */
package com.huawei.iptv.asr.client.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.huawei.iptv.asr.client.MiscResourceIds;
import com.huawei.iptv.asr.client.StringIds;

class DialogMessageHandler implements Handler.Callback {
    final VoiceDialog dialog;
    
    DialogMessageHandler(VoiceDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        Log.i("AsrVoiceView", "msg.what > " + msg.what);
        switch (msg.what) {
            case 1:// listening
                dialog.startListening();
                break;
            case 3:// show result
                dialog.messageView.setTextColor(dialog.context.getResources().getColor(
                        MiscResourceIds.voice_recognize_text_result));
                dialog.messageView.setText(dialog.resultText);
                if (dialog.speechAnimation.isRunning()) {
                    dialog.speechAnimation.stop();
                }
                dialog.speechAnimView.setVisibility(View.INVISIBLE);
                dialog.progressBar.setVisibility(View.VISIBLE);
                
                break;
            case 4:// show error
                dialog.messageView.setTextColor(dialog.context.getResources().getColor(
                        MiscResourceIds.voice_recognize_text_error));
                dialog.messageView.setText(dialog.errorText);
                if (dialog.speechAnimation.isRunning()) {
                    dialog.speechAnimation.stop();
                }
                break;
            case 5:// hide help
                dialog.helpImage.setVisibility(View.GONE);
                dialog.helperLayout.setVisibility(View.INVISIBLE);
                dialog.messageView.setVisibility(View.VISIBLE);
                break;
            case 6:
                dialog.messageView.setText(dialog.context.getText(StringIds.vc_voice_receive));
                break;
        }
        // Every code, including unknown ones, is reported as handled, so Handler never falls back
        // to its own handleMessage.
        return true;
    }
}
