/*
 * Request carrying one boolean, handled as message code 4: PlayerHandlerThread passes isEnabled()
 * to callStopPlayer and counts a return of 0 as success.
 */
package com.huawei.android.ttshare.player.playerService.base;

final class FlagRequest extends BaseRequest {
    final BasePlayer owner;
        private boolean enabled;

        public FlagRequest(BasePlayer player, boolean enabled) {
            super(player);
            this.owner = player;
            this.enabled = enabled;
            this.type = 4;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }
