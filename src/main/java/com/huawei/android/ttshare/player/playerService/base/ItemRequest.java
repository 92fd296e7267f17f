package com.huawei.android.ttshare.player.playerService.base;

/**
 * Request to seek to one position, handled as message code 1.
 */
final class ItemRequest extends BaseRequest {
    final BasePlayer player4;
        private int seekPosition;

        public ItemRequest(BasePlayer player, int seekPosition) {
            super(player);
            this.player4 = player;
            this.seekPosition = seekPosition;
            this.type = 1;
        }

        public int getSeekPosition() {
            return this.seekPosition;
        }
    }
