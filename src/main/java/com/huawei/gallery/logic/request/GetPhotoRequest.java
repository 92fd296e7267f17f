/*
 * Lists the files of one album and keeps those that pass the media check as Photo records. The
 * constructor stores the MediaSet and its index. appendMainBody signs the request with the shared
 * auth fields and asks for the children of the album's /Netdisk folder. parseJSONResponse fills
 * mPhotoListHolder with the photos and the total child count, and tags every photo with the index
 * given at construction.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.Argument.IfBeans;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPhotoRequest extends JSONRequest {
    private DataSourceServiceImpl mDataSourceService;
    private String mToken;
    private String mAccountType;
    private MediaSet set;
    /**
     * Copied into the indext field of each Photo built in parseJSONResponse.
     */
    private int indextOfMediaSet;
    public GetPhotoRequest(Handler handler, String caller, Context context, MediaSet set, int indextOfMediaSet) {
        super(handler, caller, false);
        mToken = DataSourceServiceImpl.mAuthToken;
        mAccountType = DataSourceServiceImpl.mAccountType;
        mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl
                .getInstance(context, mToken, mAccountType, Util.getDeviceModel());
        this.set = set;
        this.indextOfMediaSet = indextOfMediaSet;
    }

    @Override
    protected void appendMainBody() {
        // One timestamp serves as TS and goes into both signatures.
        final String ts = String.valueOf(System.currentTimeMillis());

        map.put(Argument.TOKEN, DataSourceServiceImpl.mAuthToken);
        map.put(Argument.DEVICEID, DataSourceServiceImpl.mDeviceId);
        map.put(Argument.TS, ts);
        map.put(Argument.KEY,
                GalleryUtils.getSignature(DataSourceServiceImpl.mAuthToken
                + DataSourceServiceImpl.mDeviceId + ts));
        map.put(Argument.LANGUAGE, DataSourceServiceImpl.getLanguage());
        map.put(Argument.DEVICETYPE, DataSourceServiceImpl.mDeviceType);
        map.put(Argument.TERMINALTYPE, DataSourceServiceImpl.mTerminalType);


        map.put("sid", DataSourceServiceImpl.mAuthInfo.sid);
        // KEY is put again once sid is known, signed over the stored ts, sid and the session
        // secret.
        map.put(Argument.KEY,
                getSignature((String) map.get(Argument.TS)
                        + DataSourceServiceImpl.mAuthInfo.sid
                        + DataSourceServiceImpl.mAuthInfo.secret));
        // The location fields are requested so parseJSONResponse can fill in coordinates.
        JSONArray array = new JSONArray();
        array.put("size");
        array.put("createTime");
        array.put("modifyTime");
        array.put("accessTime");
        array.put("url");
        array.put("path");
        array.put("location_x");
        array.put("location_y");
        array.put("location_z");
        // recursive "2" and type "1" differ from the album-list request; set.mName forms the path,
        // e.g. "Trip" gives "/Netdisk/Trip", so it must be set before the body is built.
        map.put("recursive", "2");
        map.put("fields", array.toString());
        map.put("path", "/Netdisk"+ "/" + set.mName);
        map.put("type", "1");
        JSONHeader = IfBeans.getalbum;
    }

    protected boolean parseJSONResponse(JSONObject json) {
        Log.d("GetPhotoRequest", "parseJSONResponse--json-->"+json);
        this.mPhotoListHolder = new ListHolder();

        try {
            JSONArray jArray = json.getJSONArray(JSONKeys.ChildList);
            ArrayList<Photo> list = new ArrayList<Photo>();
            for (int i = 0; i < jArray.length(); i++) {
                Photo photo = new Photo();
                // A missing name becomes "" and goes through Util.checkMedia like any other name;
                // only entries that pass become photos.
                photo.name = jArray.getJSONObject(i).has("name")?jArray.getJSONObject(i).getString("name") :"";
                if(Util.checkMedia(photo.name)){
                    // The path is relative to /Netdisk, e.g. "Trip/a.jpg".
                    photo.path = set.mName + "/" + photo.name;
                    
                    photo.url = jArray.getJSONObject(i).has("url")?jArray.getJSONObject(i).getString("url") : "";
                    // Defaults differ by field: size falls back to "0", the times to "", and the
                    // coordinates below to null, whereas the album list uses "" for coordinates.
                    photo.size = jArray.getJSONObject(i).has("size")?jArray.getJSONObject(i).getString("size") :"0";
                    photo.createTime = jArray.getJSONObject(i).has("createTime")?jArray.getJSONObject(i).getString("createTime") :"";
                    photo.modifyTime = jArray.getJSONObject(i).has("modifyTime")?jArray.getJSONObject(i).getString("modifyTime") :"";
                    photo.accessTime = jArray.getJSONObject(i).has("accessTime")?jArray.getJSONObject(i).getString("accessTime") :"";
                    photo.latitude = jArray.getJSONObject(i).has("location_y")?jArray.getJSONObject(i).getString("location_y") : null;
                    photo.longitude = jArray.getJSONObject(i).has("location_x")?jArray.getJSONObject(i).getString("location_x") : null;
                    photo.indext = indextOfMediaSet;
                    list.add(photo);
                }

            }
            mPhotoListHolder.responseData = list;
            // totalCount counts every child, including those the media check dropped; e.g. 5
            // children of which 3 are media give 3 photos and a totalCount of 5.
            mPhotoListHolder.totalCount = jArray.length();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            System.gc();
        }
        // Returns true even after an exception; responseData and totalCount are then left unset on
        // the fresh holder.
        return true;
    }
}
