/*
 * Volume request handled as message code 5: PlayerHandlerThread passes getVolume() to
 * setPlayerVolume and counts a return of 0 as success.
 */
package com.huawei.android.ttshare.player.playerService.base;

final class VolumeRequest extends BaseRequest {
    final BasePlayer owner;
        private int volume;

        public VolumeRequest(BasePlayer player, int volume) {
            super(player);
            this.owner = player;
            this.volume = volume;
            this.type = 5;
        }

        public int getVolume() {
            return this.volume;
        }
    }
