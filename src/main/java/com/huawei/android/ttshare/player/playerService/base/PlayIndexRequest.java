package com.huawei.android.ttshare.player.playerService.base;

/**
 * Request to play one index of one queue, handled as message code 0.
 */
final class PlayIndexRequest extends BaseRequest {
    final BasePlayer owner;
        private int startPosition;
        private int queueIndex;

        /**
         * The queue index argument comes before the start position, which is the reverse of the field order.
         */
        public PlayIndexRequest(BasePlayer player, int queueIndex, int startPosition) {
            super(player);
            this.owner = player;
            this.startPosition = startPosition;
            this.queueIndex = queueIndex;
            this.type = 0;
        }

        public int getStartPosition() {
            return this.startPosition;
        }

        /**
         * Sets the list position to play (the queue index that doRealPlay reads).
         */
        public void setQueueIndex(int index) {
            this.queueIndex = index;
        }

        public int getQueueIndex() {
            return this.queueIndex;
        }
    }
