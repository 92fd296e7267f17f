/*
 * Obtains a client sid and secret from the server and keeps them for later signed requests. The
 * constructor reads the saved token and account type from private preferences, obtains the
 * DataSourceServiceImpl instance and empties the shared CloudDataTmp.mMediaSets. appendMainBody
 * then fills map with token, device and language parameters, signed over token, device id and
 * timestamp. parseJSONResponse stores any returned sid and secret in the static
 * DataSourceServiceImpl.mAuthInfo, where other requests read them, and also in the "init_client"
 * preferences.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.huawei.app.Constant;
import com.huawei.cloud.CloudDataTmp;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.pojos.AuthInfo;
import com.huawei.gallery.utils.DeviceInfoUtils;
import com.huawei.gallery.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateClientRequest extends JSONRequest {
    AuthInfo mAuthInfo;

    private Context mContext;

    private String mToken;

    private String mAccountType;

    private DataSourceServiceImpl mDataSourceService;
    private int siteId = 0;

    /**
     * Each construction empties the shared CloudDataTmp.mMediaSets, so building this request
     * discards media sets placed there earlier.
     */
    public CreateClientRequest(Handler handler, String procurl, Context context)
    {
        super(handler, procurl, true);
        mContext = context;

        SharedPreferences mySharedPreferences = mContext.getSharedPreferences(
        		Constant.ACCOUNT, Context.MODE_PRIVATE);
        mToken = mySharedPreferences.getString("authtoken", null);
        mAccountType = mySharedPreferences.getString("accountType", null);
        mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(mContext,
                mToken, mAccountType, Util.getDeviceModel());
        DeviceInfoUtils.getSiteId(mContext);
        CloudDataTmp.mMediaSets.clear();
    }

    /**
     * Writes the static mAuthInfo first, so requests in this process see the new pair at once. It
     * then persists both values under the keys AuthInfo.sid and AuthInfo.secret with a synchronous
     * commit.
     */
    private void  SaveSid(String sid, String secret)
    {
        DataSourceServiceImpl.mAuthInfo.secret = secret;
        DataSourceServiceImpl.mAuthInfo.sid = sid;

        SharedPreferences init_client = mContext.getSharedPreferences(
                "init_client", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = init_client.edit();
        edit.putString("AuthInfo.sid", sid);
        edit.putString("AuthInfo.secret", secret);
        edit.commit();
    }

    /**
     * 追加中间部分
     * 
     * @see com.huawei.gallery.logic.request.JSONRequest#appendMainBody()
     */
    protected void appendMainBody() {
        // The same timestamp is sent as TS and fed into the signature, so KEY can be recomputed
        // from token, device id and this value.
        String ts = String.valueOf(System.currentTimeMillis());

        if (null == map) {
            Log.i("map null: ", "null");
        }

        map.put(Argument.TOKEN, DataSourceServiceImpl.mAuthToken);
        map.put(Argument.DEVICEID, DataSourceServiceImpl.mDeviceId);
        map.put(Argument.TS, ts);
        map.put(Argument.KEY, GalleryUtils.getSignature(DataSourceServiceImpl.mAuthToken
                + DataSourceServiceImpl.mDeviceId + ts));
        map.put(Argument.LANGUAGE, DataSourceServiceImpl.getLanguage());
        map.put(Argument.DEVICETYPE, DataSourceServiceImpl.mDeviceType);
        map.put(Argument.TERMINALTYPE, DataSourceServiceImpl.mTerminalType);
        JSONHeader = Argument.IfBeans.Getauth;

    }

    /**
     * 解析server返回结果
     * 
     * @see com.huawei.gallery.logic.request.JSONRequest#parseJSONResponse(org.json.JSONObject)
     */
    @Override
    protected boolean parseJSONResponse(JSONObject jsonObject) {
        Log.d("CreateClientRequest", "CreateClientRequest-->jsonObject received");
        // Anything is saved only when both keys are present. A reply lacking either still returns
        // true, and false comes only from a JSONException while reading them.
        if ( jsonObject.has("sid")&& jsonObject.has("secret")) {
            try
            {
                String sid = jsonObject.getString("sid");
                String secret = jsonObject.getString("secret");
                if ( (null != sid) && (null != secret) ) {
                    SaveSid(sid,secret);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            
        }
        return true;
    }

}
