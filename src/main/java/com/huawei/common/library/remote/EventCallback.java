/*
 * Handler callback on EventHelper's event_thread that turns each queued message into a LiveRoom
 * call. It reads the connection state only when the message is delivered, so messages that arrive
 * while disconnected are dropped without retry. Key and long-click messages go back to
 * EventHelper, which may reschedule them.
 */
package com.huawei.common.library.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class EventCallback implements Handler.Callback {
    final EventHelper helper;

    EventCallback(final EventHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // Delegated so that the repeat scheduling in EventHelper.handleKeyMessage runs on this
            // same handler thread.
            case 1: {
                this.helper.handleKeyMessage(msg);  //处理按键信息
                break;
            }
            case 2: {
                // Checked at delivery, not when posted: a named key queued before a disconnect is
                // discarded.
                if (this.helper.control.isConnected() && this.helper.control.getLiveRoom() != null) {
                    this.helper.control.getLiveRoom().sendKeyEvent((String)msg.obj, msg.arg1);
                    break;
                }
                break;
            }
            case 3: {
                if (this.helper.control.isConnected() && this.helper.control.getLiveRoom() != null) {
                    Log.v("RemoteClient.EventHelper", "sendMouseEvent > arg0 : " + msg.arg1 + ", arg1 : " + msg.arg2);
                    this.helper.control.getLiveRoom().sendMouseEvent(msg.arg1, msg.arg2);
                    break;
                }
                break;
            }
            case 4: {
                if (this.helper.control.isConnected() && this.helper.control.getLiveRoom() != null) {
                    // Coordinates and action come from the Bundle keys arg0, arg1 and arg2 that
                    // EventHelper.sendAbsMouseEvent fills; msg.obj holds only the action, which is
                    // used to drop queued duplicates.
                    final Bundle data = msg.getData();
                    final int x = data.getInt("arg0");
                    final int y = data.getInt("arg1");
                    final int action = data.getInt("arg2");
                    Log.v("RemoteClient.EventHelper", "sendAbsMouseEvent > arg0 : " + x + ", arg1 : " + y + ", arg2 : " + action);
                    this.helper.control.getLiveRoom().sendAbsMouseEvent(x, y, action);
                    break;
                }
                break;
            }
            case 5: {
                if (this.helper.control.isConnected() && this.helper.control.getLiveRoom() != null) {
                    Log.v("RemoteClient.EventHelper", "setVolume > " + msg.arg1);
                    this.helper.control.getLiveRoom().setVolume(msg.arg1);
                }
                break;
            }
            case 572653577: {
                if (this.helper.control.isConnected() && this.helper.control.getLiveRoom() != null) {
                    this.helper.control.getLiveRoom().insertTextEvent(msg.obj.toString());
                    break;
                }
                break;
            }
            case 572653578: {
                if (this.helper.control.isConnected() && this.helper.control.getLiveRoom() != null) {
                    this.helper.control.getLiveRoom().overrideTextEvent(msg.obj.toString());
                    break;
                }
                break;
            }
            default: {
                // long-click repeat messages carry 0x11 in the top byte
                if ((msg.what & 0xFF000000) == 0x11000000) {
                    // Matches what = 0x11000000 + keyCode from EventHelper; for example, keyCode
                    // 21 gives 0x11000015, whose top byte is 0x11.
                    this.helper.handleLongClickMessage(msg);
                    break;
                }
                // Any other code is only logged.
                Log.v("RemoteClient.EventHelper", "not hand message : " + msg.what);
                break;
            }
        }
        // Always true, so the Handler's own handleMessage never runs for these messages.
        return true;
    }
}
