/*
 * Paces remote-control input and forwards it to the connected LiveRoom. Key, mouse, volume and
 * text input is queued on a private event_thread Handler and run by EventCallback, which checks
 * the connection at delivery. Sensor, named-key, voice, raw-text and immediate key calls go
 * straight to LiveRoom on the caller's thread. Paced key events are spaced at least delayMs apart
 * using lastEventTime. A key down from sendKeyEvent starts a long-click repeat loop that runs
 * until the matching key up.
 */
package com.huawei.common.library.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.huawei.common.library.log.Logger;

public class EventHelper {
    private Context context;
    /**
     * Time of the last paced key call, stamped at call time rather than at the scheduled send
     * time.
     */
    private long lastEventTime;

    LiveRoomCtrl control;
    private int retryCount;
    private Handler handler;
    private Handler.Callback callback;
    /**
     * Minimum gap between paced key events and the period of long-click repeats, in milliseconds;
     * defaults to 100.
     */
    private int delayMs;

    public EventHelper(
            final Context context, final LiveRoomCtrl control) {
        this.lastEventTime = System.currentTimeMillis();
        this.retryCount = 1;
        this.callback = new EventCallback(this);
        this.delayMs = 100;
        this.context = context.getApplicationContext();
        this.control = control;
        final HandlerThread thread = new HandlerThread("event_thread");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this.callback);
    }

    void handleKeyMessage(final Message msg) { //处理按键
        Log.v("RemoteClient.EventHelper", "handKeyEventMessage .... ");
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            Log.v("RemoteClient.EventHelper", "handkeyEvent,  send key: " + msg.arg1 + " ,   " + msg.arg2);
            final int keyCode = msg.arg1;
            final int actionType = msg.arg2;
            boolean isLongClick = false;
            // A key up cancels that key's pending repeat before it is sent, so no repeated down
            // follows the release.
            if (actionType == 1) {
                this.handler.removeMessages(285212672 + keyCode);
            }
            this.control.getLiveRoom().sendKeyEvent(keyCode, actionType);
            // Only a down with msg.obj true starts repeating: sendKeyEvent sets it and
            // sendKeyClick leaves it null, so clicks never repeat.
            if (actionType == 0 && msg.obj != null) {
                isLongClick = (boolean)msg.obj;
                if (isLongClick) {
                    // repeat the key while it is held down
                    final int what = 285212672 + keyCode;
                    // Removing first keeps at most one pending repeat per key; the first repeat
                    // fires 500 ms after the down.
                    this.handler.removeMessages(what);
                    this.handler.sendEmptyMessageDelayed(what, 500L);
                }
            }
        }
    }

    void handleLongClickMessage(final Message msg) {
        Log.v("RemoteClient.EventHelper", "handLongClickEvent........");
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            Log.v("RemoteClient.EventHelper", "handLongClickEvent + what: " + msg.what + " arg1: " + msg.arg1 + " arg2: " + msg.arg2);
            final int what = msg.what;
            final Message newMsg = new Message();
            newMsg.what = what;
            // Decodes the what value: keyCode is the low 16 bits, and action is what masked with
            // 0xFF0000, which is zero for any keyCode below 0x10000, so each repeat is a down. For
            // 0x11000015 that gives key 21, action 0.
            this.control.getLiveRoom().sendKeyEvent(0xFFFF & what, 0xFF0000 & what);
            // Reschedules itself every delayMs; the loop ends on key up, on stop(), or when a
            // disconnection makes the check above fail so that nothing is rescheduled.
            this.handler.removeMessages(newMsg.what);
            this.handler.sendMessageDelayed(newMsg, this.delayMs);
        }
    }

    public int getVolume() {
        // Returns -1 when not connected; otherwise it queries LiveRoom synchronously on the
        // caller's thread.
        int volume = -1;
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            volume = this.control.getLiveRoom().getVolume();
            Log.v("RemoteClient.EventHelper", "getVolume > " + volume);
        }
        return volume;
    }

    public void setDelayMs(final int delayMs) {
        this.delayMs = delayMs;
    }

    public void sendKeyEvent(final int keyCode, final int actionType) {
        // Waits only for what remains of delayMs: with delayMs 100 and the last call 30 ms ago the
        // event is delayed 70 ms, and after 150 ms it goes at once.
        long delay = System.currentTimeMillis() - this.lastEventTime;
        long delayMs = 0L;
        if (delay < this.delayMs) {
            delayMs = this.delayMs - delay;
        }
        // Because the stamp is the call time, three calls in the same millisecond after a pause
        // are scheduled at 0, 100 and 100 ms.
        this.lastEventTime = System.currentTimeMillis();
        final Message msg = new Message();
        msg.what = 1;
        msg.arg1 = keyCode;
        msg.arg2 = actionType;
        msg.obj = true;
        Log.v("RemoteClient.EventHelper", "sendKeyEvent > keycode: " + keyCode + "," + "action: " + actionType + ", delay: " + delayMs);
        this.handler.sendMessageDelayed(msg, delayMs);
    }

    public void sendAbsMouseEvent(final int x, final int y, final int actionType) {
        // For actions 2 and 7, any queued message with the same action is removed so that only the
        // newest position waits. removeMessages compares obj by identity, which matches here
        // because both boxings use Integer.valueOf's cache for small values.
        if (actionType == 2 || actionType == 7) {
            Logger.debug("RemoteClient.EventHelper", "Drop event: " + actionType);
            this.handler.removeMessages(4, Integer.valueOf(actionType));
        }
        // Not gated on the connection; EventCallback checks it when the message runs.
        final Message msg = this.handler.obtainMessage();
        msg.what = 4;
        msg.obj = actionType;
        final Bundle data = new Bundle();
        data.putInt("arg0", x);
        data.putInt("arg1", y);
        data.putInt("arg2", actionType);
        msg.setData(data);
        msg.sendToTarget();
    }

    public void sendSensorEvent(final int accelerateX1, final int accelerateY1, final int accelerateZ1, final int accelerateX2, final int accelerateY2, final int accelerateZ2) {
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            this.control.getLiveRoom().sendSensorEvent(accelerateX1, accelerateY1, accelerateZ1, accelerateX2, accelerateY2, accelerateZ2);
        }
    }

    public void overrideText(final String text) {
        Log.v("RemoteClient.EventHelper", "overrideTextEvent > " + text);
        final Message msg = new Message();
        msg.what = 572653578;
        msg.obj = text;
        this.handler.sendMessage(msg);
    }

    public void sendNamedKeyEvent(final String keyCode, final int actionType) {
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            Log.v("RemoteClient.EventHelper", "sendKeyEvent > arg0 : " + keyCode + ", arg1 : " + actionType);
            this.control.getLiveRoom().sendKeyEvent(keyCode, actionType);
        }
    }

    public void sendVoiceCommand(final String id, final String text) {
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            Log.v("RemoteClient.EventHelper", "sendAsrXmlCommand > command ................");
            this.control.getLiveRoom().sendVoiceControl(id, text);
        }
    }

    public void stop() { //释放资源
        // Quitting discards pending messages, including long-click repeats; the handler stays set,
        // so later posts simply go unprocessed.
        if (this.handler != null && this.handler.getLooper() != null) {
            this.handler.getLooper().quit(); //释放资源
        }
    }

    public void sendKeyClick(final int keyCode) {
        // Down is scheduled as in sendKeyEvent and up follows delayMs later: with delayMs 100 and
        // the last call 40 ms ago, down goes at 60 ms and up at 160 ms.
        long delay = System.currentTimeMillis() - this.lastEventTime;
        long delayMs = 0L;
        if (delay < this.delayMs) {
            delayMs = this.delayMs - delay;
        }
        this.lastEventTime = System.currentTimeMillis();
        final Message downMsg = Message.obtain();
        downMsg.what = 1;
        downMsg.arg1 = keyCode;
        downMsg.arg2 = 0;
        Log.v("RemoteClient.EventHelper", "sendKeyEvent down delay: " + delayMs);
        this.handler.sendMessageDelayed(downMsg, delayMs);
        final Message upMsg = Message.obtain();
        upMsg.what = 1;
        upMsg.arg1 = keyCode;
        upMsg.arg2 = 1;
        Log.v("RemoteClient.EventHelper", "sendKeyEvent up delay: " + (this.delayMs + delayMs));
        this.handler.sendMessageDelayed(upMsg, delayMs + this.delayMs);
    }

    public void sendRawText(final String text) {
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            Log.v("RemoteClient.EventHelper", "sendRawString > " + text);
            this.control.getLiveRoom().sendRawString(text);
        }
    }

    public void sendKeyEventNow(final int keyCode, final int actionType) {
        // Bypasses the queue and the pacing, so it can overtake events still waiting in the
        // handler.
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            Log.v("RemoteClient.EventHelper", "sendKeyEvent > arg0 : " + keyCode + ", arg1 : " + actionType);
            this.control.getLiveRoom().sendKeyEvent(keyCode, actionType);
        }
    }

    public void setVolume(final int volume) {
        // Drops any volume change still queued, so a burst of calls applies only the latest value.
        this.handler.removeMessages(5);
        final Message msg = this.handler.obtainMessage();
        msg.what = 5;
        msg.arg1 = volume;
        msg.sendToTarget();
    }

    public void sendMouseEvent(final int type, final int code) {
        // Only the newest pending relative mouse event is kept; an earlier one still queued is
        // discarded, not merged.
        this.handler.removeMessages(3);
        final Message msg = this.handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = type;
        msg.arg2 = code;
        msg.sendToTarget();
    }
}
