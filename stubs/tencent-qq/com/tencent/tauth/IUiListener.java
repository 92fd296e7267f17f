/* Stand-in for the Tencent Open SDK (com.tencent.tauth.IUiListener), which is not served: result of
 * the sign-in. */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError e);

    void onCancel();
}
