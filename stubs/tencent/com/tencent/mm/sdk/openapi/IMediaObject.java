// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): content carried by a WXMediaMessage.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public interface IMediaObject {
    void serialize(Bundle bundle);
}
