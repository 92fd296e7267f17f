/*
 * Sends a key event for each touch on the joypad's action buttons, choosing the key code from the
 * touched view's id. Down and up are forwarded with their action, and moves return false.
 */
package com.huawei.remote.client.activity.game;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.remote.client.activity.ViewIds;

class GameButtonTouchListener implements View.OnTouchListener {
    final GameJoypad joypad;

    GameButtonTouchListener(GameJoypad joypad) {
        this.joypad = joypad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.v("RemoteClient.GameEventJoypad", "mOnGameBtnTouchListener");
        int action = event.getAction();
        int id = v.getId();

        if (action != android.view.MotionEvent.ACTION_MOVE) {
            // Unlike the direction region, idle is reset on every down, even for a view whose id
            // maps to no key.
            if (action == MotionEvent.ACTION_DOWN) {
                joypad.host.callback.resetIdle();
            }

            final boolean handled = true;

            // The view gets the event first, so the pressed image from its state drawable shows.
            v.onTouchEvent(event);

            // The ids map as A 96, B 97, X 99, Y 100, select 109, start 108 and back 4. Any other
            // id leaves -1: nothing is sent, but the touch is still consumed.
            int key = -1;
            if (id == ViewIds.btnGameA) {
                key = 96;
            } else if (id == ViewIds.btnGameB) {
                key = 97;
            } else if (id == ViewIds.btnGameX) {
                key = 99;
            } else if (id == ViewIds.btnGameY) {
                key = 100;
            } else if (id == ViewIds.btnGameSelect) {
                key = 109;
            } else if (id == ViewIds.btnGameStart) {
                key = 108;
            } else if (id == ViewIds.btnGameBack) {
                key = 4;
            }
            LiveRoomCtrl liveRoomCtrl = joypad.host.callback.getDeviceController();

            EventHelper eventHelper = joypad.host.callback.getEventHandler();

            // The connection is checked for each event; touches made while disconnected are
            // consumed but not sent.
            if ((key != -1) && liveRoomCtrl.isConnected()) {
                eventHelper.sendKeyEvent(key, action);
            }
            return handled;
        }
        return false;
    }
}
