/*
 * Creates a share folder on the NSP side in two steps for a CreateShareReqToJPL. mkDir sends a
 * MakeDirRequest that is built with this object and reports on fusion code 253; createShare then
 * sends the signed nsp.vfs.share.mk request. displayName and sharePath, set by mkDir and the
 * constructor, feed the parameters, so mkDir must run before createShare. parseJSONResponse passes
 * the returned share path on to the owner, or tells the owner that creation failed.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateShareFolderRequest extends JSONRequest {

    private final static String TAG = "CreateShareFolderRequest";

    private MakeDirRequest mkDirRequest;

    private CreateShareReqToJPL cShareReq;

    public String dirOrfile = null;

    private String sharePath = null;

    public String displayName = null;

    public CreateShareFolderRequest(CreateShareReqToJPL cShareReq, Handler handler, Context context, 
    		String sharePath) {
        super(handler, CommonConstants.NSP_URL);
        this.cShareReq = cShareReq;
        this.context = context;
        toDbank = true;
        this.sharePath = sharePath;
        setIsCreateShareToDbank(true);
    }

    public boolean getTopPriority() {
        return true;
    }

    @Override
    protected void appendMainBody() {
        AuthInfo authInfo = AccountHelper.getAuthInfo(context);
        paramsters = new ArrayList<BasicNameValuePair>();
        // displayName stays null until mkDir has run.
        paramsters.add(new BasicNameValuePair("name", displayName));
        paramsters.add(new BasicNameValuePair("path", sharePath));
        paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", 
        		"nsp.vfs.share.mk"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String
                .valueOf(System.currentTimeMillis() / 1000L)));// 当前系统时间
        // Added last so the key is computed over all the parameters above.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(authInfo
                .getSecret(), paramsters)));// 密钥
    }

    public void createShare() {
        getJSONResponse();
        // The make-dir request is dropped once the share call has been made.
        mkDirRequest = null;
    }

    public void mkDir(String dirOrfile, String displayName) {
    	mkDirRequest = new MakeDirRequest(this, CommonConstants.NSP_URL, context);
        this.dirOrfile = dirOrfile;
        this.displayName = displayName;
        mkDirRequest.setFileInfo(this.dirOrfile);
        mkDirRequest.setDisplayName(displayName);
        mkDirRequest.setHandler(handler);
        // Uses the same handler and fusion code 253 that the rest of the share chain reports on.
        mkDirRequest.setFusionCode(253);
        mkDirRequest.getJSONResponse();
    }

    protected boolean parseJSONResponse(JSONObject jsonObj) throws JSONException {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, jsonObj.toString() + "");
        }

        // Only the presence of "sharepath" decides success; no code field is checked. With
        // cShareReq null, neither outcome is reported.
        if (jsonObj.has("sharepath")) {
            if (cShareReq != null) {
                String sharePath = jsonObj.getString("sharepath");
                cShareReq.createShareToJPL(sharePath);
            }
        } else {
            if (cShareReq != null) {
                cShareReq.createShareFolderFail();
            }
        }
        return true;
    }
}
