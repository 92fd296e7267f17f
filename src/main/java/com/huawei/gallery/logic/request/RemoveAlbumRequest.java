/*
 * Builds and parses an album-delete call to the app server. Each constructor resolves the endpoint
 * from the stored site id, reads the saved token and account type to fetch the shared
 * DataSourceServiceImpl instance, and records the album path, directory flag and optional photo
 * name. When the inherited request flow runs, appendMainBody fills the signed parameter map with
 * one path under ROOTPATH and names the delalbum wrapper. parseJSONResponse then turns the
 * server's success list into StateInfo entries that echo those recorded values back through
 * mystate.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.huawei.app.Constant;
import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.layer.GridLayer;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAlbumRequest extends JSONRequest {
    /**
     * Prefix joined to the album path with a slash, so a path "Trip" is sent as "/Netdisk/Trip".
     */
    public static final String ROOTPATH = "/Netdisk";

    /**
     * Static, so each new request overwrites the instance the previous one stored.
     */
    public static DataSourceServiceImpl mDataSourceService;

    public static String mException;

    public static GridLayer mLayer;

    /**
     * Shared by every instance; both constructors append to it.
     */
    public static ArrayList<MediaBucket> mBuckets = new ArrayList<MediaBucket>();

    private Context mContext;

    private String mToken;

    private String mAccountType;

    /**
     * Copied into every StateInfo built from the response.
     */
    private boolean isDir = false;

    /**
     * The URL is computed before any field is set, which works because getHttpUri is static and
     * needs only the Context.
     */
    public RemoveAlbumRequest(Handler handler, ArrayList<MediaBucket> buckets, String path, Context context, boolean isDir) {
        super(handler, getHttpUri(context), false);
        this.mpath = path;
        Log.i("MOVE", "mpath========>" + mpath);
        mContext = context;
        // A key missing from these preferences leaves the token or account type null, and both are
        // passed to getInstance as they are.
        final SharedPreferences preferences = context.getSharedPreferences(Constant.ACCOUNT, Context.MODE_PRIVATE);
        mToken = preferences.getString("authtoken", null);
        mAccountType = preferences.getString("accountType", null);
        mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(context, mToken, mAccountType, Util.getDeviceModel());
        // Copies each bucket one by one into the static list rather than replacing it.
        for (int i = 0; i < buckets.size(); i++) {
            mBuckets.add(buckets.get(i));
        }
        Log.i("mBuckets", "mBuckets====" + mBuckets.size());
        this.isDir = isDir;
        Log.i("MOVE", "isDir========>" + this.isDir);
    }

    /**
     * Album path relative to ROOTPATH; also echoed as the name of each StateInfo.
     */
    private String mpath;

    /**
     * Set only by the six-argument constructor; the five-argument one leaves it null, so phName in
     * each result is null too.
     */
    private String photoName;

    /**
     * Same setup as the five-argument constructor, plus the photo name echoed back in each
     * StateInfo.
     */
    public RemoveAlbumRequest(Handler handler, ArrayList<MediaBucket> buckets, String path, Context context, boolean isDir, String mPhotoName) {
        super(handler, getHttpUri(context), false);
        this.mpath = path;
        this.photoName = mPhotoName;
        Log.i("MOVE", "mpath========>" + mpath);
        mContext = context;
        final SharedPreferences preferences = context.getSharedPreferences(Constant.ACCOUNT, Context.MODE_PRIVATE);
        mToken = preferences.getString("authtoken", null);
        mAccountType = preferences.getString("accountType", null);
        mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(context, mToken, mAccountType, Util.getDeviceModel());
        for (int i = 0; i < buckets.size(); i++) {
            mBuckets.add(buckets.get(i));
        }
        Log.i("mBuckets", "mBuckets====" + mBuckets.size());
        this.isDir = isDir;
        Log.i("MOVE", "isDir========>" + this.isDir);
    }

    /**
     * Site id defaults to 0 when absent from the "account" preferences; "/album/delalbum" is
     * appended to the host chosen for that id.
     */
    public static String getHttpUri(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);

        int siteId = prefs.getInt("siteId", 0);
        Log.d("getHttpUri", "sendDeleteRequest siteId ==" + siteId);
        return DataSourceProvider.combineAppServerHostName(siteId) + "/album/delalbum";

    }

    @Override
    protected void appendMainBody() {
        // One timestamp string serves as TS and as signature input, and the later signature reads
        // TS back from the map, so the sent TS and every signature input match.
        String tsStr = String.valueOf(System.currentTimeMillis());
        if (map == null) {
            Log.i("map null: ", "null");
        }
        map.put(Argument.TOKEN, DataSourceServiceImpl.mAuthToken);
        map.put(Argument.DEVICEID, DataSourceServiceImpl.mDeviceId);
        map.put(Argument.TS, tsStr);
        map.put(Argument.KEY, GalleryUtils.getSignature(DataSourceServiceImpl.mAuthToken
                + DataSourceServiceImpl.mDeviceId + tsStr));
        map.put(Argument.LANGUAGE, DataSourceServiceImpl.getLanguage());
        map.put(Argument.DEVICETYPE, DataSourceServiceImpl.mDeviceType);
        map.put(Argument.TERMINALTYPE, DataSourceServiceImpl.mTerminalType);

        map.put("sid", DataSourceServiceImpl.mAuthInfo.sid);
        // the session signature replaces the token signature set above
        map.put(Argument.KEY, getSignature((String) map.get(Argument.TS) + DataSourceServiceImpl.mAuthInfo.sid + DataSourceServiceImpl.mAuthInfo.secret));

        // FILES holds a JSON array with a single entry, e.g. ["/Netdisk/Trip"], serialized to a
        // string and nested as a string value inside the outer JSON body.
        JSONArray files = new JSONArray();
        files.put(ROOTPATH + "/" + mpath);
        Log.i("MOVE", ROOTPATH + "/" + mpath);
        map.put(Argument.FILES, files.toString());
        // getJSONResponse wraps the whole map under this key when it serializes the body.
        JSONHeader = Argument.IfBeans.delalbum;
    }

    @Override
    protected boolean parseJSONResponse(JSONObject jsonBody) {
        Log.i("MOVE", "jiexi");
        // A new holder on every parse, so results from an earlier response are dropped.
        mystate = new ListHolder();
        ArrayList<StateInfo> mystatelist = new ArrayList<StateInfo>();
        // initialize the state
        state = new StateInfo();
        try {
            JSONArray mns = new JSONArray();
            Log.i("MOVE", "JSONKeys=>" + jsonBody.has(JSONKeys.SuccessList));
            Log.i("MOVE", "JSONKeys=>" + jsonBody.optJSONArray(JSONKeys.SuccessList));
            // A response without the success list is treated as an empty list, giving no entries
            // rather than an error.
            if (jsonBody.has(JSONKeys.SuccessList)) {
                mns = jsonBody.getJSONArray(JSONKeys.SuccessList);
            } else {
                mns = new JSONArray();
            }

            // One StateInfo per success-list element, each holding the same path, flag and photo
            // name; a list of two elements gives two identical entries. The element contents are
            // never read.
            for (int i = 0; i < mns.length(); i++) {
                state = new StateInfo();
                state.state = true;
                state.name = mpath;
                state.isDir = isDir;
                state.phName = photoName;
                mystatelist.add(state);
            }
            mystate.responseData = mystatelist;
            Log.i("MOVE", "mystate.responseData======>" + mystate.responseData);
            Log.i("state", "state=======" + state.state);

            // This return and the one after the catch both give true, so the return value never
            // signals failure.
            return true;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
