/*
 * Dispatches clicks by comparing the clicked view with the fragment's more, speech and game button
 * fields; any other view is ignored.
 */
package com.huawei.remote.client.activity.controller;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.iptv.asr.client.service.AsrService;
import com.huawei.remote.client.activity.MoreFragment;
import com.huawei.remote.client.activity.StringIds;

import java.util.Map;

class ControllerClickListener implements View.OnClickListener {
    final ControllerFragment fragment;

    ControllerClickListener(ControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LiveRoomCtrl liveRoomCtrl = this.fragment.session.getDeviceController();
        this.fragment.session.getEventHandler();
        FragmentActivity activity = this.fragment.getActivity();

        if (view == this.fragment.moreButton) {
            // Builds a MoreFragment bound to the same session and shows it as a dialog under the
            // tag "more".
            MoreFragment f = new MoreFragment();
            f.setController(this.fragment.session);
            this.fragment.session.showDialogFragment(f, "more");
        } else if (view == this.fragment.speechButton) {
            // Recognition starts only when the session has a voice control and the ASR service is
            // available. Otherwise the no_install_speech_assistant toast is shown, but only while
            // connected; with no connection the click does nothing.
            if ((this.fragment.session.getVoiceControl() != null) && AsrService.isAvailable(activity)) {
                Log.i("RemoteClient.ControllerFragment", "startRecognize");
                this.fragment.session.getVoiceControl().start();
            } else if (liveRoomCtrl.isConnected()) {
                Toast.makeText(this.fragment.getActivity(), StringIds.no_install_speech_assistant, Toast.LENGTH_SHORT).show();
            }
        } else if (view == this.fragment.gameButton) {
            // Forwards custom event 1 with argument 0 and no extra map to the session.
            this.fragment.session.onCustomEvent(1, 0, (Map) null);
        }
    }
}
