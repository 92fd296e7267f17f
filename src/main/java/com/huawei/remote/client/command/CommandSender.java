/*
 * Receives recognition results and passes each command and type to sendVoiceCommand on an
 * EventHelper built from the current LiveRoomCtrl. setLiveRoom replaces both the room and the
 * helper, so later results go through the new room.
 */
package com.huawei.remote.client.command;

import android.content.Context;

import com.huawei.common.library.log.Logger;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.iptv.asr.client.command.RecognitionCallback;

public class CommandSender implements RecognitionCallback {

    private EventHelper control;
    private Context context;
    private LiveRoomCtrl liveRoom;

    public CommandSender(Context context, LiveRoomCtrl liveRoom) {
        this.context = context;
        this.liveRoom = liveRoom;
        this.control = new EventHelper(context, liveRoom);
    }

    public void setLiveRoom(LiveRoomCtrl liveRoom) {
        this.liveRoom = liveRoom;
        // A new EventHelper is needed because each one is built from a specific room. Updating
        // only liveRoom would keep results going through the old helper.
        this.control = new EventHelper(context, liveRoom);
    }

    @Override
    public void onResult(String command, String type) {
        if (null != this.control) {
            Logger.verbose("CommandSender", "sendAsrXmlCommand > command ................");
            this.control.sendVoiceCommand(command, type);
        }
    }

}
