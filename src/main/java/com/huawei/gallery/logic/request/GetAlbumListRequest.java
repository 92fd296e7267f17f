/*
 * Requests the album listing under /Netdisk from the cloud gallery service and turns the reply
 * into a list of album records. The constructor reads the auth token and account type from static
 * DataSourceServiceImpl fields and gets the service instance. appendMainBody fills the inherited
 * request map with signed auth parameters and the listing query, then sets the interface header.
 * parseJSONResponse stores the albums from the reply in mAlbumListHolder. The static auth fields,
 * including mAuthInfo, must be set before appendMainBody runs.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.parse.JSONKeys.AlbumOrPhotoKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.Argument.IfBeans;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.PhotoOrAlbumInfo;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlbumListRequest extends JSONRequest {
    private DataSourceServiceImpl mDataSourceService;
    private String mToken;
    private String mAccountType;
    /**
     * Name of the folder left out of the album list; it is compared without regard to case, so
     * "RECYCLEBIN" is skipped too.
     */
    private static String RECYCLEBIN =  "Recyclebin";
    /**
     * Token and account type are copies taken at construction, while appendMainBody reads the
     * static fields again when it builds the body.
     */
    public GetAlbumListRequest(Handler handler, String caller, Context context) {
        super(handler, caller, false);
        mToken = DataSourceServiceImpl.mAuthToken;
        mAccountType = DataSourceServiceImpl.mAccountType;
        Log.d("GetAlbumListRequest","mAccountType = "+mAccountType);
        mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl
                .getInstance(context, mToken, mAccountType, Util.getDeviceModel());
    }

    @Override
    protected void appendMainBody() {
        // One timestamp serves as the TS parameter and goes into both signatures, so they all rest
        // on the same value.
        final String ts = String.valueOf(System.currentTimeMillis());
        if (map == null) {
            Log.i("map null: ", "null");
        }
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
        // Argument.KEY is put a second time once sid is known, now signed over the stored ts, sid
        // and the session secret.
        map.put(Argument.KEY,
                getSignature((String) map.get(Argument.TS)
                        + DataSourceServiceImpl.mAuthInfo.sid
                        + DataSourceServiceImpl.mAuthInfo.secret));
        Log.d("GetAlbumListRequest", "appendMainBody-->sid = "+DataSourceServiceImpl.mAuthInfo.sid);
        JSONArray array = new JSONArray();
        array.put("size");
        array.put("createTime");
        array.put("url");
        array.put("fileCount");
        array.put("path");
        array.put("isHidden");
        // recursive "3", type "2" and the /Netdisk root define this listing; GetPhotoRequest sends
        // recursive "2" and type "1" with an album path for a single album's files.
        map.put("recursive", "3");
        map.put("fields", array.toString());
        map.put("path", "/Netdisk");
        map.put("type", "2");
        JSONHeader = IfBeans.getalbum;
    }

    /**
     * Parses the child list into mAlbumListHolder. Returns false when parsing throws; in that
     * case the holder is new and responseData is never set.
     */
    protected boolean parseJSONResponse(JSONObject json) {
        Log.d("GetAlbumListRequest","parseJSONResponse json == "+json);
        this.mAlbumListHolder = new ListHolder();
        // The position in this array picks the key used by the checks below, e.g. items[1] is the
        // name and items[9] is isHidden, so reordering it changes which field each value lands in.
        String[] items = new String[] {
            AlbumOrPhotoKeys.Type, AlbumOrPhotoKeys.Name, AlbumOrPhotoKeys.Size, AlbumOrPhotoKeys.Url,
            AlbumOrPhotoKeys.Md5, AlbumOrPhotoKeys.CreateTime, AlbumOrPhotoKeys.ModifyTime,
            AlbumOrPhotoKeys.AccessTime, AlbumOrPhotoKeys.IsShare, AlbumOrPhotoKeys.IsHidden
        };

        try {
            // A reply without a child list throws here and the method returns false.
            JSONArray jArray = json.getJSONArray(JSONKeys.ChildList);
            ArrayList<PhotoOrAlbumInfo> list = new ArrayList<PhotoOrAlbumInfo>();
            for (int i = 0; i < jArray.length(); i++) {
                PhotoOrAlbumInfo info = new PhotoOrAlbumInfo();

                // fileCount uses a literal key rather than items; every field is copied only when
                // its key is present, so absent keys keep the PhotoOrAlbumInfo default.
                if(jArray.getJSONObject(i).has("fileCount")) {
                    info.fileCount = jArray.getJSONObject(i).getString("fileCount");
                }

                if (jArray.getJSONObject(i).has(items[0])) {
                    info.type = jArray.getJSONObject(i).getString(items[0]);
                }

                if (jArray.getJSONObject(i).has(items[1])) {
                    info.name = jArray.getJSONObject(i).getString(items[1]);
                    // The name check runs before the remaining fields are read, so a recycle-bin
                    // entry is dropped along with the type and fileCount already set on it.
                    // Example: children named "Trip" and "recyclebin" give a one-element list
                    // holding "Trip".
                    if(RECYCLEBIN.equalsIgnoreCase(info.name)) {
                        continue;
                    }
                }

                if (jArray.getJSONObject(i).has(items[2])) {
                    info.size = jArray.getJSONObject(i).getString(items[2]);
                }

                if (jArray.getJSONObject(i).has(items[3])) {
                    info.url = jArray.getJSONObject(i).getString(items[3]);
                }

                if (jArray.getJSONObject(i).has(items[4])) {
                    info.md5 = jArray.getJSONObject(i).getString(items[4]);
                }

                if (jArray.getJSONObject(i).has(items[5])) {
                    info.createTime = jArray.getJSONObject(i).getString(items[5]);
                }

                if (jArray.getJSONObject(i).has(items[6])) {
                    info.modifyTime = jArray.getJSONObject(i).getString(items[6]);
                }

                if (jArray.getJSONObject(i).has(items[7])) {
                    info.accessTime = jArray.getJSONObject(i).getString(items[7]);
                }

                if (jArray.getJSONObject(i).has(items[8])) {
                    info.isShare = jArray.getJSONObject(i).getString(items[8]);
                }

                if (jArray.getJSONObject(i).has(items[9])){
                    info.isHidden = jArray.getJSONObject(i).getString(items[9]);
                }

                // location_y goes to latitude and location_x to longitude; a missing key gives ""
                // rather than null.
                info.latitude = jArray.getJSONObject(i).has("location_y") ? jArray.getJSONObject(i).getString("location_y") : "";
                info.longitude = jArray.getJSONObject(i).has("location_x")? jArray.getJSONObject(i).getString("location_x") : "";
                list.add(info);
            }

            this.mAlbumListHolder.responseData = list;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
        }
        return false;
    }
}
