// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): a web page link to share.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXWebpageObject implements IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }
}
