/*
 * Reads and writes the JSON messages of a search-and-play exchange, each with a "cmd" name, a
 * "keyword" and a "data" payload. getOption and getKeyWord read incoming requests.
 * builderOnResult, buildOnComplete and buildOnError build replies, and getPlayUrl turns a play
 * request back into a MediaFileInfo. The device type table appears twice: as numbers to names in
 * builderOnResult and as names to numbers in getPlayUrl, so the two must change together. JSON
 * errors are printed and swallowed, and callers get an empty string or a partly filled object.
 */
package com.huawei.iptv.stb.dlna.util;

import android.text.TextUtils;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIDLJsonBuilder {

    public static final String GET_PLAY_STATE = "getPlayState";

    public static final String START = "start";

    public static final String PAUSE = "pause";

    public static final String PLAY = "play";

    public static final String STOP = "stop";

    public static final String NEXT = "next";

    public static final String PREVIOS = "previos";

    public static final String SET_VOLUME = "setVolume";

    public static final String SEEK_TO = "seekTo";

    public static final String START_SEARCH = "startSearch";

    public static final String KEY_CMD = "cmd";

    public static final String KEY_DATA = "data";

    public static final String KEY_KEYWORD = "keyword";

    private static final String TYPE = "type";

    private static final String APP = "app";

    private static final String URL = "url";

    private static final String TITLE = "title";

    private static final String _ID = "_id";

    private static final String CONTENTID = "contentId";

    private static final String EPISODENUMBER = "episodeNumber";

    private static final String IMAGE = "image";

    private static final String DEFINITION = "definition";

    private static final String LENGTH = "length";

    private static final String SOURCE = "source";

    private static final String ON_SEARCH_RESULTS = "onSearchResults";

    private static final String ON_COMPLETE = "onComplete";

    private static final String ON_ERROR = "onError";

    /**
     * Returns "" both when the text is not valid JSON and when it has no cmd field.
     */
    public static String getOption(String json) {
        String cmd = "";
        try {
            JSONObject obj = new JSONObject(json);
            cmd = obj.optString(KEY_CMD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmd;
    }

    public static String getKeyWord(String json) {
        String keyword = "";
        try {
            JSONObject obj = new JSONObject(json);
            // getJSONObject throws when "data" is missing or not an object, so the method then
            // returns "".
            JSONObject dataJson = obj.getJSONObject(KEY_DATA);
            keyword = dataJson.optString(KEY_KEYWORD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyword;
    }

    /**
     * Reply fields are "cmd" = onSearchResults, the search keyword, and a "data" array with one
     * object per video entry.
     */
    public static String builderOnResult(String keyword, List result) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CMD, ON_SEARCH_RESULTS);
            json.put(KEY_KEYWORD, keyword);
            // A null or empty result still yields an empty data array, so the receiver always
            // finds the field.
            if (result != null && !result.isEmpty()) {

                JSONArray jsonarr = new JSONArray();
                for (MediaFileInfo info : (List<MediaFileInfo>)result) {
                    // Only media type 4 is kept, so a non-empty list holding no videos also
                    // produces an empty array.
                    if (info.getMediaType() == 4) {// just find video
                        JSONObject json1 = new JSONObject();
                        json1.put(_ID, info.getId());
                        // contentId, url and image all carry the same file path from getData.
                        json1.put(CONTENTID, info.getData());
                        // Falls back to the display name when the title is null or empty.
                        if (info.getTitle() != null && !TextUtils.isEmpty(info.getTitle())) {
                            json1.put(TITLE, info.getTitle());
                        } else {
                            json1.put(TITLE, info.getDisplayName());
                        }
                        json1.put(URL, info.getData());
                        android.util.Log.i("AIDLJsonBuilder", "Aidl-onsearch builderOnResult---name-------" + info.getDisplayName());
                        android.util.Log.i("AIDLJsonBuilder", "Aidl-onsearch builderOnResult---url--------" + info.getData());
                        json1.put(APP, "MyMedia");
                        json1.put(EPISODENUMBER, 1);
                        json1.put(IMAGE, info.getData());
                        // Maps the numeric device type to a name, for example -11 becomes "USB";
                        // unlisted values give "UNKNOW".
                        String deviceType = "UNKNOW";
                        switch (info.getDeviceType()) {
                            case -12:
                                deviceType = "SD";
                                break;
                            case 2:
                                deviceType = "STB";
                                break;
                            case -11:
                                deviceType = "USB";
                                break;
                            case 20:
                                deviceType = "DMS";
                                break;
                            case 1:
                                deviceType = "CELLPHONE";
                                break;
                            case 3:
                                deviceType = "PAD";
                                break;
                            default:
                                deviceType = "UNKNOW";
                                break;
                        }
                        // Written as "<type>:<deviceId>", for example "USB:3", which getPlayUrl
                        // splits on ":" to restore both fields.
                        json1.put(SOURCE, deviceType + ":" + info.getDeviceId());
                        json1.put(TYPE, "Video");
                        jsonarr.put(json1);
                    }
                }
                json.put(KEY_DATA, jsonarr);
            } else {
                JSONArray jsonarr = new JSONArray();
                json.put(KEY_DATA, jsonarr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildOnComplete(String keyword) {

        JSONObject json = new JSONObject();
        try {
            // The data field is sent as an empty object, not an empty array as in builderOnResult.
            json.put(KEY_DATA, new JSONObject());
            json.put(KEY_CMD, ON_COMPLETE);
            json.put(KEY_KEYWORD, keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        android.util.Log.i("AIDLJsonBuilder", "Aidl-onsearch builderOnResult---json-------" + json.toString());
        return json.toString();
    }

    public static String buildOnError(String errorCode, String errorDesc, String keyword) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CMD, ON_ERROR);
            json.put(KEY_KEYWORD, keyword);

            // The error code and text sit inside data, next to cmd = onError and the keyword.
            JSONObject data = new JSONObject();
            data.put("errorCode", errorCode);
            data.put("errorDesc", errorDesc);

            json.put(KEY_DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Always returns an object. On a JSON error it keeps only the fields set before the failure,
     * and its media type is then not set.
     */
    public static MediaFileInfo getPlayUrl(String json) {
        MediaFileInfo playInfo = new MediaFileInfo(null);
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject data = obj.getJSONObject(KEY_DATA);
            playInfo.setId(data.optInt(_ID));
            playInfo.setTitle(data.optString(TITLE));
            // The request title fills both the title and the display name.
            playInfo.setDisplayName(data.optString(TITLE));
            playInfo.setData(data.optString(URL));
            String source = data.optString(SOURCE);
            int deviceType = -1;
            if (source != null) {
                // Device fields are set only when source has at least two parts. For "DMS:abc:1"
                // the type is 20 and the device id is "abc"; the rest is dropped.
                String[] sources = source.split(":");
                if (sources != null && sources.length > 1) {
                    if ("SD".equals(sources[0])) {
                        deviceType = -12;
                    } else if ("STB".equals(sources[0])) {
                        deviceType = 2;
                    } else if ("USB".equals(sources[0])) {
                        deviceType = -11;
                    } else if ("DMS".equals(sources[0])) {
                        deviceType = 20;
                    } else if ("CELLPHONE".equals(sources[0])) {
                        deviceType = 1;
                    } else if ("PAD".equals(sources[0])) {
                        deviceType = 3;
                    }

                    playInfo.setDeviceType(deviceType);
                    playInfo.setDeviceId(sources[1]);
                }
            }
            // Forced to 4, the same video type that builderOnResult filters on.
            playInfo.setMediaType(4);
            android.util.Log.i("JSONBuilder", "play data" + playInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playInfo;
    }
}
