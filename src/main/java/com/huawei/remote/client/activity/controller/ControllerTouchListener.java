/*
 * Turns touches on the fragment's remote keys into key events for the connected device. Move
 * events are dropped. Down and up are forwarded with their own action, so the device sees a
 * separate press and release. Back, home, menu and the volume keys share one send path. The power
 * button has its own path, driven by the session's power-on and standby flags, and may open a
 * standby dialog instead of sending a key.
 */
package com.huawei.remote.client.activity.controller;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class ControllerTouchListener implements View.OnTouchListener {
    final ControllerFragment fragment;

    ControllerTouchListener(ControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        boolean handled = true;
        // 如果是移动手势,不发送KeyEvent
        if (action == MotionEvent.ACTION_MOVE) {
            // A move returns false, so the gesture is not consumed and no key is sent.
            return !handled;
        }

        // The view gets the event first, so its pressed state updates before any key goes out.
        view.onTouchEvent(motionEvent);

        LiveRoomCtrl liveRoomCtrl = this.fragment.session.getDeviceController();
        EventHelper eventHelper = this.fragment.session.getEventHandler();
        // 100 ms is the default for every key; the volume branches lower it to 20 ms, and the last
        // value set before sendKeyEvent is the one used.
        eventHelper.setDelayMs(100);

        int key = -1;
        if (view == this.fragment.backButton) {
            key = KeyEvent.KEYCODE_BACK;
        } else if (view == this.fragment.homeButton) {
            key = KeyEvent.KEYCODE_HOME;
        } else if (view == this.fragment.menuButton) {
            key = KeyEvent.KEYCODE_MENU;
        } else if (view == this.fragment.volumeDownButton) {
            eventHelper.setDelayMs(20);
            key = KeyEvent.KEYCODE_VOLUME_DOWN;
        } else if (view == this.fragment.volumeUpButton) {
            eventHelper.setDelayMs(20);
            key = KeyEvent.KEYCODE_VOLUME_UP;
        } else if (view == this.fragment.powerButton) {
            // When the session is both powered on and in standby, a power touch is consumed and
            // nothing else happens.
            if (this.fragment.session.isPowerOn() && this.fragment.session.isInStandby()) {
                return handled;
            } else {
                // Power acts on release only. Down resets the idle timer. Up sends a power click
                // and clears the powered-on flag if the session is on; otherwise it opens the
                // standby dialog, whose right button sends power and sets the flag again. Power
                // leaves key at -1, so the shared block below skips it.
                if (action == MotionEvent.ACTION_DOWN) {
                    this.fragment.session.resetIdle();
                } else if (action == MotionEvent.ACTION_UP && liveRoomCtrl.isConnected()) {
                    if (this.fragment.session.isPowerOn()) {
                        eventHelper.sendKeyClick(KeyEvent.KEYCODE_POWER);
                        this.fragment.session.setPowerOn(false);
                    } else {
                        this.fragment.showStandbyDialog(this.fragment.session.isInStandby());
                    }
                }
            }
        }

        // Down resets idle even when disconnected, but the key is sent only while connected. For
        // example, pressing home sends (KEYCODE_HOME, ACTION_DOWN), and releasing it sends
        // (KEYCODE_HOME, ACTION_UP).
        if (key != -1) {
            if (action == MotionEvent.ACTION_DOWN) {
                this.fragment.session.resetIdle();
            }

            if (liveRoomCtrl.isConnected()) {
                eventHelper.sendKeyEvent(key, action);
            }
        }

        // Every non-move touch is consumed, including touches on unmatched views and power touches
        // that were ignored.
        return handled;
    }
}
