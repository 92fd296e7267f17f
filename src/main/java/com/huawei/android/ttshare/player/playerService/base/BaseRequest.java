/*
 * Common state for a queued player command: the player's device id as tag, a list position, a type
 * code, an optional timeout task and a flag. The type matches the message code PlayerHandlerThread
 * switches on: subclasses set it in their constructors, and a plain BaseRequest keeps 0 until
 * setType is called.
 */
package com.huawei.android.ttshare.player.playerService.base;

class BaseRequest {
    final BasePlayer player;
    protected boolean flag;
        protected String tag;
        protected TimeoutTask timeout;
        protected int position;
        protected int type;

        public BaseRequest(BasePlayer player) {
            this.player = player;
            this.tag = player.deviceId;
            this.flag = false;
            // Captures the playing index at construction, so a later change of the current item
            // does not alter this request's position unless setPosition is called.
            this.position = player.getPlayingIndex();
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTimeout(TimeoutTask timeout) {
            this.timeout = timeout;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setType(int type) {
            this.type = type;
        }
    
        public int getPosition() {
            return this.position;
        }
    
        public TimeoutTask getTimeout() {
            return this.timeout;
        }
    
        public int getType() {
            return this.type;
        }
    
        public boolean isFlag() {
            return this.flag;
        }
    }
