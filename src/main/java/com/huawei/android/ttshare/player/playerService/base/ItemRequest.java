package com.huawei.android.ttshare.player.playerService.base;

/**
 * Request to seek to one position, handled as message code 1.
 */
final class ItemRequest extends BaseRequest {
    final BasePlayer owner;
        private int seekPosition;

        public ItemRequest(BasePlayer player, int seekPosition) {
            super(player);
            this.owner = player;
            this.seekPosition = seekPosition;
            this.type = 1;
        }

        public int getSeekPosition() {
            return this.seekPosition;
        }
    }
