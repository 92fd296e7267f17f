// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the "send message" request and its scenes.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Req bundles type, transaction, scene and, if set, the message's fields.
 */
public final class SendMessageToWX {
    public static final int COMMAND_TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;

        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;

        public int scene;

        @Override
        public int getType() {
            return COMMAND_TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }
}
