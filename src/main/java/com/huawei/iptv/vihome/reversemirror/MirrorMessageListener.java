/*
 * Parses control messages pushed from the remote device and forwards them to the mirror: on/off
 * switches become handler messages, and reported screen dimensions go to the touch handler. Only
 * messages whose application name matches the sysinfo name are acted on. onMessage only logs and
 * onStatus does nothing.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.os.Message;
import android.util.Log;

class MirrorMessageListener implements com.huawei.common.library.remote.MessageListener {
    final STBMirror mirror;

    MirrorMessageListener(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onAppControl(String applicationName, String controlCommand, String data) {
        Log.v("ReverseMirror.STBMirror", "onReceiveFromRemoteApp: " + applicationName + ", "
                + controlCommand + ", " + data);
        // Application name, command and on/off data are all compared case-insensitively, and data
        // other than "1" or "0" is ignored without sending a message.
        if (applicationName.equalsIgnoreCase("huawei.vihome.sysinfo")) {
            Log.i("ReverseMirror.STBMirror", "app ok");
            if (controlCommand.equalsIgnoreCase("iptv")) {
                if (data.equalsIgnoreCase("1")) {
                    Log.i("ReverseMirror.STBMirror", "iptv on");
                    // Each switch sends its own message code with argument 1 for on and 0 for off.
                    // For example, iptv "1" sends (4, 1) and sensor "0" sends (3, 0).
                    mirror.handler.send(4, 1);
                } else if (data.equalsIgnoreCase("0")) {
                    Log.i("ReverseMirror.STBMirror", "iptv off");
                    mirror.handler.send(4, 0);
                }
            } else if (controlCommand.equalsIgnoreCase("mediaplay")) {
                if (data.equalsIgnoreCase("1")) {
                    Log.i("ReverseMirror.STBMirror", "mediaplay on");
                    mirror.handler.send(1, 1);
                } else if (data.equalsIgnoreCase("0")) {
                    Log.i("ReverseMirror.STBMirror", "mediaplay off");
                    mirror.handler.send(1, 0);
                }
            } else if (controlCommand.equalsIgnoreCase("sensor")) {
                if (data.equalsIgnoreCase("1")) {
                    Log.i("ReverseMirror.STBMirror", "sensor on");
                    mirror.handler.send(3, 1);
                } else if (data.equalsIgnoreCase("0")) {
                    Log.i("ReverseMirror.STBMirror", "sensor off");
                    mirror.handler.send(3, 0);
                }
            } else if (controlCommand.equalsIgnoreCase("width")) {
                // A non-numeric width or height is printed and ignored, so the touch handler keeps
                // its previous value.
                try {
                    int nWidth = Integer.parseInt(data);
                    Log.i("ReverseMirror.STBMirror", "StbScreen width:" + nWidth);
                    mirror.touchHandler.setScreenWidth(nWidth);
                } catch (NumberFormatException execp) {
                    execp.printStackTrace();
                }
            } else if (controlCommand.equalsIgnoreCase("height")) {
                try {
                    int nheight = Integer.parseInt(data);
                    Log.i("ReverseMirror.STBMirror", "StbScreen height:" + nheight);
                    mirror.touchHandler.setScreenHeight(nheight);
                } catch (NumberFormatException execp) {
                    execp.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Incoming messages are logged at error level and otherwise not handled.
        Log.e("ReverseMirror.STBMirror", "-----  " + msg.toString());
    }

    @Override
    public void onStatus(String text) {

    }
}
