package com.huawei.android.ttshare.player.playerService.base;

/**
 * Request for the item at one index, handled as message code 1.
 */
final class ItemRequest extends BaseRequest {
    final BasePlayer player4;
        private int playIndex;

        public ItemRequest(BasePlayer player, int index) {
            super(player);
            this.player4 = player;
            this.playIndex = index;
            this.type = 1;
        }

        public int getPlayIndex() {
            return this.playIndex;
        }
    }
