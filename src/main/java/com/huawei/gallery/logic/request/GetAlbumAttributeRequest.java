/*
 * Requests the attributes of one album under /Netdisk and turns the reply into a ListHolder of
 * Album entries. appendMainBody builds a signed parameter map that relies on the sid and secret
 * held in DataSourceServiceImpl.mAuthInfo, which CreateClientRequest stores. The request asks for
 * a fixed field list. parseJSONResponse then reads the successList array into mlbum.responseData,
 * filling defaults for any missing keys.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.huawei.gallery.datasource.parse.JSONChanger;
import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.pojos.Album;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册信息请求
 */
public class GetAlbumAttributeRequest extends JSONRequest {

    private Context mContext;
    @SuppressWarnings("unused")
    private Resources mResources;
    private String mToken;
    private String mAccountType;
    private String mpath;
    private JSONChanger jsonChanger;
    private DataSourceProvider dataSourceProvider;
    private DataSourceServiceImpl mDataSourceService;

    private static final String RECYCLEBIN = "Recyclebin";

    /*
     * 初始化变量
     */
    public GetAlbumAttributeRequest(Handler handler, String path, Context context, String procUrl) {
        // Token and account type come from the static fields of DataSourceServiceImpl rather than
        // from preferences, so they reflect whatever that class holds when the request is built.
        super(handler, procUrl, false);
        mContext = context;
        mpath = path;

        mResources = context.getResources();

        mToken = DataSourceServiceImpl.mAuthToken;
        mAccountType = DataSourceServiceImpl.mAccountType;

        mToken = DataSourceServiceImpl.mAuthToken;
        mAccountType = DataSourceServiceImpl.mAccountType;
        mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(mContext,
                mToken, mAccountType, Util.getDeviceModel());
    }

    /*
     * @see com.huawei.gallery.logic.request.JSONRequest#appendMainBody()
     */
    protected void appendMainBody() {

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
        map.put("sid", DataSourceServiceImpl.mAuthInfo.sid);
        // This second KEY put replaces the earlier one, so the signature actually sent is computed
        // over the timestamp already in map, the sid and the secret.
        map.put(Argument.KEY, getSignature(((String) map.get(Argument.TS))
                + DataSourceServiceImpl.mAuthInfo.sid
                + DataSourceServiceImpl.mAuthInfo.secret));
        JSONArray files = new JSONArray();
        // For example, a path of Camera yields files=["/Netdisk/Camera"], and fields asks for
        // size, createTime, url and galleryDesc; both are sent as JSON array strings.
        files.put(new StringBuilder().append("/Netdisk/").append(mpath).toString());
        JSONArray fields = new JSONArray();
         fields.put("size");
         fields.put("createTime");
         fields.put("url");
         fields.put("galleryDesc");

        map.put(Argument.FILES, files.toString());
        map.put("fields", fields.toString());
        JSONHeader = Argument.IfBeans.getattr;
    }

    /*
     * 解析server返回结果
     */
    @Override
    protected boolean parseJSONResponse(JSONObject jsonObject) {

        JSONArray successList = null;
        mlbum = new ListHolder();
        ArrayList<Album> alList = new ArrayList<Album>();
        album = new Album();
        try {

            /*
             * 1.取结果集
             */
            if (jsonObject.has(JSONKeys.SuccessList)) {
                successList = jsonObject.getJSONArray(JSONKeys.SuccessList);

            } else {
                // Without successList the loop runs zero times, so responseData becomes an empty
                // list and the method returns true.
                successList = new JSONArray();
            }

            for (int i = 0; i < successList.length(); i++) {

                // Each missing key falls back to a default: empty name, createTime and
                // description, and type Directory.
                if (successList.getJSONObject(i).has("name")) {
                    album.name = successList.getJSONObject(i).getString("name");
                } else {
                    album.name = "";
                }
                if (successList.getJSONObject(i).has("createTime")) {
                    album.createTime = successList.getJSONObject(i).getString("createTime");
                } else {
                    album.createTime = "";
                }
                if (successList.getJSONObject(i).has("type")) {
                    album.type = successList.getJSONObject(i).getString("type");
                }else{
                
                    album.type = "Directory";
                }
                
                
                if (successList.getJSONObject(i).has("galleryDesc")) {
                    // The server's galleryDesc value is kept in album.desc.
                    album.desc = successList.getJSONObject(i).getString("galleryDesc");
                } else {
                    album.desc = ""; 
                }
                // myName is set to the requested path, not to anything from the reply.
                album.myName = mpath;
                alList.add(album);
            }
            mlbum.responseData = alList;

            return true;

        } catch (JSONException e) {
            // On a malformed reply the method returns false, and mlbum has already been replaced
            // by a new holder whose responseData is not assigned.
            e.printStackTrace();
            System.gc();
        }
        return false;
    }

}
