/*
 * Coordinates creating a share for a ShareFolder and then registering it with the ZPL server.
 * createShareFolder builds a one-item Directory list for the folder's dbank path and starts a
 * CreateShareFolderRequest, passing itself so that request can call back createShareToJPL with the
 * returned share path, or call createShareFolderFail. createShareToJPL fills shareInfo and sends
 * it as Gson JSON with code 1; parseJSONResponse then reports to the handler on fusion code 253.
 * shareFolder, context and receiverList are shared across these steps, so setReceiverList and
 * createShareFolder must come before the callbacks.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientCreateShareReq;
import com.huawei.hicloud.photosharesdk.request.msg.ShareInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateShareReqToJPL extends JSONRequest {
    private final static String TAG = "CreateShareReqToJPL";

    private CreateShareFolderRequest cSharefolderRequest;

    private ShareFolder shareFolder = null;

    private ShareInfo shareInfo = null;

    public String dirOrfile = null;

    private ArrayList receiverList = null;

    /**
     * context is not set here; createShareFolder supplies it.
     */
    public CreateShareReqToJPL(Handler handler) {
        super(handler, CommonConstants.ZPLServer);
        toDbank = false;
    }

    public boolean getTopPriority() {
        return true;
    }

    public boolean getIsMyPhoto() {
        return false;
    }

    @Override
    protected void appendMainBody() {
        Gson gson = new Gson();
        ClientCreateShareReq createShareReq = new ClientCreateShareReq();
        createShareReq.setCode(1);
        createShareReq.setShareInfo(shareInfo);
        jsonData = gson.toJson(createShareReq);
    }

    public void createShareFolder(ShareFolder shareFolder, Context context) {
        this.shareFolder = shareFolder;
        this.context = context;
        cSharefolderRequest = new CreateShareFolderRequest(this, handler, context, shareFolder.getDbankPath());
        cSharefolderRequest.setFusionCode(253);
        // Example: a dbank path of /Photos/Trip gives a one-element array holding an object with
        // type Directory and name /Photos/Trip.
        JSONArray list = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.putOpt("type", "Directory");
            item.putOpt("name", shareFolder.getDbankPath());
            list.put(item);
        } catch (JSONException e) {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        cSharefolderRequest.mkDir(list.toString(), shareFolder.getDisplayName());
    }

    public void createShareFolderFail() {
        // The ShareFolder is the payload on both failure and success; arg1 1 marks failure.
        handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, shareFolder));
    }

    public void createShareToJPL(String sharePath) {
        shareInfo = new ShareInfo();
        shareInfo.setShareName(shareFolder.getDisplayName());
        shareInfo.setSharePath(sharePath);
        shareInfo.setSharer(shareFolder.getSharedAccount());
        shareInfo.setPhysicsPath(shareFolder.getDbankPath());
        // receiverList is null if setReceiverList was never called.
        shareInfo.setReceiverList(receiverList);
        setFusionCode(253);
        getJSONResponse();
        // The folder request is dropped once the ZPL call has been made.
        cSharefolderRequest = null;
    }

    public String getDirOrfile() {
        return dirOrfile;
    }

    public void setDirOrfile(String dirOrfile) {
        this.dirOrfile = dirOrfile;
    }

    protected boolean parseJSONResponse(JSONObject jsonObj) throws JSONException {
        if (jsonObj != null) {
            if (Integer.parseInt(jsonObj.getString("code")) == 0) {
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.i(TAG, jsonObj.toString() + "");
                }
                // On success the folder takes the share path that was sent, so the handler
                // receives an updated ShareFolder.
                shareFolder.setSharePath(shareInfo.getSharePath());
                handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0, shareFolder));
            } else {
                handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, shareFolder));
            }
        } else {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, shareFolder));
        }
        return true;
    }

    public void setReceiverList(ArrayList receiverList) {
        this.receiverList = receiverList;
    }

}
