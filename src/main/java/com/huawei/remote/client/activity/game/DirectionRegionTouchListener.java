/*
 * Turns touches on the joypad's color-coded direction region into key events. The region color
 * reported for the touch picks the key code. A down resets the idle timer, and the event is sent
 * with its own action while connected.
 */
package com.huawei.remote.client.activity.game;

import android.util.Log;
import android.view.MotionEvent;

import com.huawei.common.library.custom.widget.OnRegionTouchListener;
import com.huawei.common.library.custom.widget.RegionButton;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class DirectionRegionTouchListener implements OnRegionTouchListener {
    final GameJoypad joypad;

    DirectionRegionTouchListener(GameJoypad joypad) {
        this.joypad = joypad;
    }

    @Override
    public boolean onRegionTouch(RegionButton button, int regionColor, MotionEvent event) {
        Log.v("RemoteClient.GameEventJoypad", "mOnRegionTouchListener");

        // Moves return false, so sliding a finger across regions sends no new keys.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            int action = event.getAction();

            final boolean handled = true;
            int key = -1;
            // These are the five colors passed to setRegionMap in GameJoypad, in the same order,
            // so they stand for up, down, left, right and center as the comment there gives, with
            // key codes 19 to 23 in that order. Any other color leaves key at -1, and the touch is
            // consumed without sending.
            switch (regionColor) {
                case -16711936:
                    key = 19;
                    break;
                case -65281:
                    key = 20;
                    break;
                case -16776961:
                    key = 21;
                    break;
                case -65536:
                    key = 22;
                    break;
                case -256:
                    key = 23;
                    break;
            }
            // The controller and event helper come from the fragment's callback through
            // joypad.host, which GameJoypad's constructor sets.
            LiveRoomCtrl liveRoomCtrl = this.joypad.host.callback.getDeviceController();

            EventHelper eventHelper = this.joypad.host.callback.getEventHandler();
            if (key != -1) {
                if (action == MotionEvent.ACTION_DOWN) {
                    this.joypad.host.callback.resetIdle();
                }
                if (liveRoomCtrl.isConnected()) {
                    eventHelper.sendKeyEvent(key, action);
                }
            }
            return handled;
        }
        return false;
    }
}
