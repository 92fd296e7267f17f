package com.huawei.android.ttshare.player.playerService.base;

/**
 * Request to play one index of one queue, handled as message code 0.
 */
final class PlayIndexRequest extends BaseRequest {
    final BasePlayer player3;
        private int playIndex;
        private int queueIndex;

        /**
         * The queue argument comes before the index, which is the reverse of the field order.
         */
        public PlayIndexRequest(BasePlayer player, int queue, int index) {
            super(player);
            this.player3 = player;
            this.playIndex = index;
            this.queueIndex = queue;
            this.type = 0;
        }

        public int getPlayIndex() {
            return this.playIndex;
        }

        /**
         * Sets the list position to play (the queue index that doRealPlay reads).
         */
        public void setPlayIndex(int index) {
            this.queueIndex = index;
        }

        public int getQueueIndex() {
            return this.queueIndex;
        }
    }
