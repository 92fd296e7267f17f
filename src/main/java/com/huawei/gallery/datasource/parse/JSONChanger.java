/*
 * Turns JSON reply strings from a server into the app's model objects: albums, photos, auth
 * credentials, share records, mail links, thumbnails, storage figures and success or failure
 * states. Each conversion method runs the same gate first. isJSONFormat rejects text that is not
 * brace-wrapped by raising ServerException. The returnCode field is then read and defaults to the
 * busy code when absent, so a missing code and a busy server both raise ServerException, and code
 * "3" raises AuthenticateExcetion. Only after that does each method pick fields, mostly guarded by
 * has() with a default, and any JSONException raised while reading is rethrown as a
 * DataSourceException carrying EXPTION_Service.
 */
package com.huawei.gallery.datasource.parse;

import com.huawei.gallery.datasource.utils.GDLog;
import com.huawei.gallery.exceptions.AuthenticateExcetion;
import com.huawei.gallery.exceptions.DataSourceException;
import com.huawei.gallery.exceptions.ServerException;
import com.huawei.gallery.pojos.Album;
import com.huawei.gallery.pojos.AuthInfo;
import com.huawei.gallery.pojos.BreviaryInfo;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.MailLinkInfo;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.pojos.PhotoOrAlbumInfo;
import com.huawei.gallery.pojos.ShareInfo;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.pojos.StoreInfo;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONChanger {

    /**
     * Single shared instance, created on the first getInstance call and reused after that; the
     * converters keep no per-call fields, so one object serves every caller.
     */
    private static JSONChanger jsonChanger;

    // //返回码: 成功,任务执行完成.
    private static String State_OK = "0";

    // //返回码: 服务器正忙,稍后重试.
    private static String State_ServiceBusy = "1";

    // //返回码: 认证失败,需要重新认证.
    private static String State_AuthenticateFail = "3";

    // //返回码: 接口认证失败.
    private static String State_InterfacesAuthenticateFail = "4";

    /**
     * Message for the DataSourceException raised when the reply cannot be read as JSON or a
     * required key lookup fails; it is public, so code outside this class can read it.
     */
    public static String EXPTION_Service = "Data is not JSON Format,Something worng with service!";

    /**
     * Name of the entry that changeJSON2PhotoOrAlbumListInfo drops from its result; the comparison
     * ignores case, so "recyclebin" or "RECYCLEBIN" is dropped too.
     */
    private static String RECYCLEBIN = "Recyclebin";

    /**
     * Protected, so only subclasses and classes in this package can construct one; other callers
     * go through getInstance.
     */
    protected JSONChanger() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JSONChanger getInstance() {
        if (jsonChanger == null) {
            jsonChanger = new JSONChanger();
        }
        return jsonChanger;
    }

    /**
     * Cheap shape check run before parsing: the text, trimmed of outer whitespace, must start with
     * "{" and end with "}", and null gives false. For example " {"a":1} " passes, while a
     * top-level array "[1]" fails. The inside is not checked, so "{oops}" passes here, then fails
     * in the JSONObject constructor and reaches the caller as DataSourceException instead of
     * ServerException.
     */
    private static boolean isJSONFormat(String jsonString) {
        return (jsonString != null && jsonString.trim().startsWith("{") && jsonString.trim().endsWith("}")) ? true
                : false;
    }

    /**
     * Reads an album's details from the first element of successList when the return code is "0".
     * Any other code that is not 1 or 3, and also an empty or absent successList, returns a fresh
     * Album with no fields set. A missing name, createTime or galleryDesc becomes "", and a
     * missing type becomes "Directory".
     */
    public Album changeJSON2AlbumInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        System.out.println("ChangeJSON2AlbumInfo JSON :\n" + jsonString);
        Album infoResponse = new Album();

        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonsuc;
            // A reply with no returnCode is treated as the busy code "1", so the next branch
            // throws ServerException for it.
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_OK.equalsIgnoreCase(state)) {
                // An absent successList becomes an empty array, which leaves the Album unfilled
                // instead of throwing.
                jsonsuc = jsonObject.has(JSONKeys.SuccessList) ? jsonObject.getJSONArray(JSONKeys.SuccessList)
                        : new JSONArray();
                if (0 < jsonsuc.length()) {
                    // Only index 0 is read; any further elements in successList are ignored.
                    infoResponse.name = jsonsuc.getJSONObject(0).has("name") ? jsonsuc.getJSONObject(0).getString(
                            "name") : "";
                    infoResponse.createTime = jsonsuc.getJSONObject(0).has("createTime") ? jsonsuc.getJSONObject(0)
                            .getString("createTime") : "";
                    infoResponse.type = jsonsuc.getJSONObject(0).has("type") ? jsonsuc.getJSONObject(0).getString(
                            "type") : "Directory";
                    infoResponse.desc = jsonsuc.getJSONObject(0).has("galleryDesc") ? jsonsuc.getJSONObject(0)
                            .getString("galleryDesc") : "";
                }
            }
        } catch (JSONException e) {
            // JSON syntax errors and failed typed lookups end up here and are rethrown as
            // DataSourceException with the shared message; the original exception is printed but
            // not passed on as a cause.
            e.printStackTrace();
            // Asks the runtime for a garbage collection before rethrowing; the runtime is free to
            // ignore the request.
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Reads the session credentials. Code "0" fills sid and secret, each null when its key is
     * absent, and any code outside 0, 1, 3 and 4 returns an AuthInfo with neither set. Example:
     * {"returnCode":"0","sid":"s1"} gives sid "s1" and secret null.
     */
    public AuthInfo changeJSON2AuthInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        AuthInfo authInfo = new AuthInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(state)) {
                // Here code "4" is reported as a data-source failure with no message, not as an
                // authentication failure.
                throw new DataSourceException();
            } else if (State_OK.equalsIgnoreCase(state)) {
                authInfo.sid = jsonObject.has("sid") ? jsonObject.getString("sid") : null;
                authInfo.secret = jsonObject.has("secret") ? jsonObject.getString("secret") : null;
                return authInfo;
            } else {
                return authInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
    }

    /**
     * Builds a list of thumbnail records from the List array. Code "0" with List present puts one
     * BreviaryInfo per element into responseData; code "0" without List leaves responseData
     * unassigned. Any other code besides 1 and 3 throws DataSourceException naming the code and
     * returnDesc.
     */
    public ListHolder changeJSON2BreviaryInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        GDLog.i("JSON ===>" + jsonString);
        ListHolder infoResponse = new ListHolder();

        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else {
                if (!jsonObject.has(JSONKeys.ReturnCode)) {
                    GDLog.e("changeJSON2BreviaryInfo: JSON String has no [returnCode]");
                    throw new DataSourceException(EXPTION_Service);
                }
                if (State_OK.equalsIgnoreCase(state)) {
                    // Order matters: keys[0] feeds url and keys[1] feeds path in the loop below.
                    String[] keys = { JSONKeys.PhotoShortcutKeys.BreviaryUrl, JSONKeys.PhotoShortcutKeys.Path };
                    if (jsonObject.has(JSONKeys.List)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(JSONKeys.List);
                        ArrayList<BreviaryInfo> list = new ArrayList<BreviaryInfo>();
                        // Every element is added, even one with neither key, which gives a
                        // BreviaryInfo whose url and path keep their initial values.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BreviaryInfo info = new BreviaryInfo();
                            if (jsonArray.getJSONObject(i).has(keys[0])) {
                                info.url = jsonArray.getJSONObject(i).getString(keys[0]);
                            }
                            if (jsonArray.getJSONObject(i).has(keys[1])) {
                                info.path = jsonArray.getJSONObject(i).getString(keys[1]);
                            }
                            list.add(info);
                        }
                        infoResponse.responseData = list;
                    }
                }
                else
                {
                    // If returnDesc is absent, getString throws JSONException here, so the caller
                    // gets the generic EXPTION_Service message instead of this one.
                    throw new DataSourceException("changeJSON2StroeInfo: returnCode = " + state + "; returnDesc = "
                            + jsonObject.getString(JSONKeys.ReturnDesc));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Same flow as changeJSON2BreviaryInfo, but each List element becomes a MailLinkInfo with
     * type, name, breviaryUrl and url, each copied only when its key is present. The list is
     * stored in responseData only when the code is "0" and List exists.
     */
    public ListHolder changeJSON2MailLinkInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        GDLog.i("JSON ===>" + jsonString);

        ListHolder infoResponse = new ListHolder();
        ArrayList<MailLinkInfo> mList = new ArrayList<MailLinkInfo>();
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else {
                if (!jsonObject.has(JSONKeys.ReturnCode)) {
                    GDLog.e("changeJSON2BreviaryInfo: JSON String has no [returnCode]");
                    // 错误
                    throw new DataSourceException(EXPTION_Service);
                }
                if (State_OK.equalsIgnoreCase(state)) {
                    if (jsonObject.has(JSONKeys.List)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(JSONKeys.List);
                        // Indexes 0 to 3 map to type, name, breviaryUrl and url in that order;
                        // reordering this array changes which field receives which value.
                        String[] keys = { JSONKeys.MailLinkKeys.Type, JSONKeys.MailLinkKeys.Name,
                                JSONKeys.MailLinkKeys.BreviaryUrl, JSONKeys.MailLinkKeys.Url };

                        for (int i = 0; i < jsonArray.length(); i++) {
                            MailLinkInfo info = new MailLinkInfo();

                            if (jsonArray.getJSONObject(i).has(keys[0])) {
                                info.type = jsonArray.getJSONObject(i).getString(keys[0]);
                            }
                            if (jsonArray.getJSONObject(i).has(keys[1])) {
                                info.name = jsonArray.getJSONObject(i).getString(keys[1]);
                            }
                            if (jsonArray.getJSONObject(i).has(keys[2])) {
                                info.breviaryUrl = jsonArray.getJSONObject(i).getString(keys[2]);
                            }
                            if (jsonArray.getJSONObject(i).has(keys[3])) {
                                info.url = jsonArray.getJSONObject(i).getString(keys[3]);
                            }
                            // Elements are added in the order the server sent them; none is
                            // skipped.
                            mList.add(info);
                        }
                        infoResponse.responseData = mList;
                    }
                }
                else
                {
                    // As in the thumbnail parser, a missing returnDesc turns this into the generic
                    // DataSourceException with EXPTION_Service.
                    throw new DataSourceException("changeJSON2MailLinkInfo: returnCode = " + state + "; returnDesc = "
                            + jsonObject.getString(JSONKeys.ReturnDesc));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Collects per-address results of a mail share. successList entries become ShareInfo with
     * state true and failList entries become ShareInfo with state false, each carrying the Email
     * key's value when present. The code is not checked for "0": any code other than 1 and 3 goes
     * on to read the lists. Example: successList [{a}] and failList [{b}] give [a:true, b:false].
     */
    public ListHolder changeJSON2MailShareInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        GDLog.i("JSON ===>" + jsonString);

        ListHolder infoResponse = new ListHolder();
        ArrayList<ShareInfo> shareInfoList1 = new ArrayList<ShareInfo>();
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String[] keys = { JSONKeys.ShareInfoKeys.Email };
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            }
            // successList is optional; when it is absent, only failures are reported.
            if (jsonObject.has(JSONKeys.SuccessList)) {
                JSONArray jsonArray1;
                jsonArray1 = jsonObject.getJSONArray(JSONKeys.SuccessList);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    ShareInfo info = new ShareInfo();
                    info.state = true;
                    if (jsonArray1.getJSONObject(i).has(keys[0])) {
                        info.mail = jsonArray1.getJSONObject(i).getString(keys[0]);
                    }
                    shareInfoList1.add(info);
                }
            }
            // failList must be present, even if empty: without it the method throws
            // DataSourceException and the successes already collected are discarded. So a reply
            // with only successList fails, while adding "failList":[] lets it through.
            if (jsonObject.has(JSONKeys.FailList)) {
                JSONArray jsonArray2;
                jsonArray2 = jsonObject.getJSONArray(JSONKeys.FailList);
                // Failures are appended after all successes, so the list always holds successes
                // first, then failures.
                for (int i = 0; i < jsonArray2.length(); i++) {
                    ShareInfo info = new ShareInfo();
                    info.state = false;
                    if (jsonArray2.getJSONObject(i).has(keys[0])) {
                        info.mail = jsonArray2.getJSONObject(i).getString(keys[0]);
                    }
                    shareInfoList1.add(info);
                }
            } else {
                throw new DataSourceException(EXPTION_Service);
            }
            infoResponse.responseData = shareInfoList1;
            infoResponse.responseData = shareInfoList1;
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Lists the media files of a folder from childList. Any code other than 1 and 3, including
     * non-zero codes, is treated as usable and reaches childList, and a missing childList gives an
     * empty list. Only entries whose name passes Util.checkMedia are kept, and each kept entry
     * gets a path built from rootPath.
     */
    public ListHolder changeJSON2Photo(String jsonString, String rootPath) throws AuthenticateExcetion,
            DataSourceException, ServerException {
        GDLog.i("ChangeJSON2Photo JSON ===>" + jsonString);
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        ListHolder infoResponse = new ListHolder();
        String[] keys = { JSONKeys.AlbumOrPhotoKeys.Type, JSONKeys.AlbumOrPhotoKeys.Name,
                JSONKeys.AlbumOrPhotoKeys.Size, JSONKeys.AlbumOrPhotoKeys.Url, JSONKeys.AlbumOrPhotoKeys.Md5,
                JSONKeys.AlbumOrPhotoKeys.IsShare, JSONKeys.AlbumOrPhotoKeys.CreateTime,
                JSONKeys.AlbumOrPhotoKeys.ModifyTime, JSONKeys.AlbumOrPhotoKeys.AccessTime };
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray;

            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else {
                jsonArray = jsonObject.has(JSONKeys.ChildList) ? jsonObject.getJSONArray(JSONKeys.ChildList)
                        : new JSONArray();
                // Built fresh on each call and assigned to responseData once the loop ends, so a
                // successful call always carries a list, possibly empty.
                ArrayList<Photo> list = new ArrayList<Photo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Photo pInfo = new Photo();
                    // A missing name becomes "", which is then passed to Util.checkMedia like any
                    // other name.
                    pInfo.name = jsonArray.getJSONObject(i).has("name") ? jsonArray.getJSONObject(i).getString("name")
                            : "";
                    // Entries rejected by checkMedia are skipped entirely, so the output may be
                    // shorter than childList.
                    if (Util.checkMedia(pInfo.name)) {
                        // rootPath and name are joined with one slash: rootPath "/Photos" and name
                        // "a.jpg" give "/Photos/a.jpg", and a rootPath already ending in "/" gives
                        // a double slash.
                        pInfo.path = rootPath + "/" + pInfo.name;
                        pInfo.url = jsonArray.getJSONObject(i).has("url") ? jsonArray.getJSONObject(i).getString("url")
                                : "";
                        // Size stays a string, and a missing size becomes "0" rather than "".
                        pInfo.size = jsonArray.getJSONObject(i).has("size") ? jsonArray.getJSONObject(i).getString(
                                "size") : "0";
                        pInfo.createTime = jsonArray.getJSONObject(i).has("createTime") ? jsonArray.getJSONObject(i)
                                .getString("createTime") : "";
                        pInfo.modifyTime = jsonArray.getJSONObject(i).has("modifyTime") ? jsonArray.getJSONObject(i)
                                .getString("modifyTime") : "";
                        pInfo.accessTime = jsonArray.getJSONObject(i).has("accessTime") ? jsonArray.getJSONObject(i)
                                .getString("accessTime") : "";

                        // Latitude comes from location_y and longitude from location_x; here both
                        // default to null, unlike changeJSON2PhotoInfo and the list parser, which
                        // default to "".
                        pInfo.latitude = jsonArray.getJSONObject(i).has("location_y") ? jsonArray.getJSONObject(i)
                                .getString("location_y") : null;
                        pInfo.longitude = jsonArray.getJSONObject(i).has("location_x") ? jsonArray.getJSONObject(i)
                                .getString("location_x") : null;

                        list.add(pInfo);
                    }
                }
                infoResponse.responseData = list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Reads one photo's details from the first successList element when the code is "0", with the
     * same name, createTime and type defaults as changeJSON2AlbumInfo plus the two coordinates.
     * Any other code that is not 1 or 3, and also an empty successList, returns a Photo with
     * nothing set.
     */
    public Photo changeJSON2PhotoInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        System.out.println("ChangeJSON2AlbumInfo JSON :\n" + jsonString);
        Photo infoResponse = new Photo();

        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonsuc;
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_OK.equalsIgnoreCase(state)) {
                jsonsuc = jsonObject.has(JSONKeys.SuccessList) ? jsonObject.getJSONArray(JSONKeys.SuccessList)
                        : new JSONArray();
                // As with albums, only index 0 is read, and an empty successList leaves the Photo
                // unfilled.
                if (0 < jsonsuc.length()) {
                    infoResponse.name = jsonsuc.getJSONObject(0).has("name") ? jsonsuc.getJSONObject(0).getString(
                            "name") : "";
                    infoResponse.createTime = jsonsuc.getJSONObject(0).has("createTime") ? jsonsuc.getJSONObject(0)
                            .getString("createTime") : "";
                    infoResponse.type = jsonsuc.getJSONObject(0).has("type") ? jsonsuc.getJSONObject(0).getString(
                            "type") : "Directory";
                    // In this method latitude is read from location_y and longitude from
                    // location_x, defaulting to "".
                    infoResponse.latitude = jsonsuc.getJSONObject(0).has("location_y") ? jsonsuc.getJSONObject(0)
                            .getString("location_y") : "";
                    infoResponse.longitude = jsonsuc.getJSONObject(0).has("location_x") ? jsonsuc.getJSONObject(0)
                            .getString("location_x") : "";

                    System.out.println("Latitude ==>" + infoResponse.latitude);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Reports per-item results of a create request as PhotoOrAlbumInfo records: successList
     * entries get state true and failList entries state false, with name and type copied when
     * present. As in changeJSON2MailShareInfo, the code is not checked for "0" and the list keeps
     * successes before failures.
     */
    public ListHolder changeJSON2PhotoOrAlbumCreateInfo(String jsonString) throws AuthenticateExcetion,
            DataSourceException, ServerException {
        GDLog.i("JSON ===>" + jsonString);
        ListHolder infoResponse = new ListHolder();
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // keys[0] is the name key and keys[1] the type key; both lists read them the same way.
            String[] keys = { JSONKeys.AlbumOrPhotoInfoKeys.Name, JSONKeys.AlbumOrPhotoInfoKeys.Type };
            ArrayList<PhotoOrAlbumInfo> list = new ArrayList<PhotoOrAlbumInfo>();

            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            }
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            }
            if (jsonObject.has(JSONKeys.SuccessList)) {
                System.out.println("===>SuccessList");
                JSONArray jsonArray1;
                jsonArray1 = jsonObject.getJSONArray(JSONKeys.SuccessList);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    PhotoOrAlbumInfo info = new PhotoOrAlbumInfo();
                    info.state = true;
                    if (jsonArray1.getJSONObject(i).has(keys[0])) {
                        info.name = jsonArray1.getJSONObject(i).getString(keys[0]);
                    }
                    if (jsonArray1.getJSONObject(i).has(keys[1])) {
                        info.type = jsonArray1.getJSONObject(i).getString(keys[1]);
                    }
                    list.add(info);
                }
            }
            // A reply without failList throws DataSourceException even when successList held
            // entries; an empty failList is enough to avoid this.
            if (jsonObject.has(JSONKeys.FailList)) {
                System.out.println("===>FailList");
                JSONArray jsonArray2;
                jsonArray2 = jsonObject.getJSONArray(JSONKeys.FailList);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    PhotoOrAlbumInfo info = new PhotoOrAlbumInfo();
                    info.state = false;
                    if (jsonArray2.getJSONObject(i).has(keys[0])) {
                        info.name = jsonArray2.getJSONObject(i).getString(keys[0]);
                    }
                    if (jsonArray2.getJSONObject(i).has(keys[1])) {
                        info.type = jsonArray2.getJSONObject(i).getString(keys[1]);
                    }
                    list.add(info);
                }
            } else {
                throw new DataSourceException(EXPTION_Service);
            }
            infoResponse.responseData = list;

            infoResponse.responseData = list;
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Lists folder contents for code "0": each childList element becomes a PhotoOrAlbumInfo,
     * except one named Recyclebin in any letter case. Code "9005" returns an empty holder without
     * error, and every other code that is not 1 or 3, including "4", throws DataSourceException.
     */
    public ListHolder changeJSON2PhotoOrAlbumListInfo(String jsonString) throws AuthenticateExcetion,
            DataSourceException, ServerException {
        GDLog.i("ChangeJSON2PhotoOrAlbumListInfo JSON ===>" + jsonString);
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }

        ListHolder infoResponse = new ListHolder();
        String[] keys = { JSONKeys.AlbumOrPhotoKeys.Type, JSONKeys.AlbumOrPhotoKeys.Name,
                JSONKeys.AlbumOrPhotoKeys.Size, JSONKeys.AlbumOrPhotoKeys.Url, JSONKeys.AlbumOrPhotoKeys.Md5,
                JSONKeys.AlbumOrPhotoKeys.IsShare, JSONKeys.AlbumOrPhotoKeys.CreateTime,
                JSONKeys.AlbumOrPhotoKeys.ModifyTime, JSONKeys.AlbumOrPhotoKeys.AccessTime,
                JSONKeys.AlbumOrPhotoKeys.IsHidden };
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_OK.equalsIgnoreCase(state)) {
                // There is no empty-array fallback here, unlike changeJSON2Photo: a missing
                // childList makes getJSONArray throw, which reaches the caller as
                // DataSourceException.
                JSONArray jsonArray = jsonObject.getJSONArray(JSONKeys.ChildList);
                ArrayList<PhotoOrAlbumInfo> list = new ArrayList<PhotoOrAlbumInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    PhotoOrAlbumInfo info = new PhotoOrAlbumInfo();
                    // fileCount is read with a literal key, not through the keys array.
                    if (jsonArray.getJSONObject(i).has("fileCount")) {
                        info.fileCount = jsonArray.getJSONObject(i).getString("fileCount");
                    }
                    if (jsonArray.getJSONObject(i).has(keys[0])) {
                        info.type = jsonArray.getJSONObject(i).getString(keys[0]);
                    }
                    if (jsonArray.getJSONObject(i).has(keys[1])) {
                        info.name = jsonArray.getJSONObject(i).getString(keys[1]);
                        // The check runs after fileCount and type are read but before anything is
                        // added, so the whole entry is dropped; an entry without a name key is
                        // never skipped.
                        if (RECYCLEBIN.equalsIgnoreCase(info.name)) {
                            continue;
                        }
                    }
                    if (jsonArray.getJSONObject(i).has(keys[2])) {
                        info.size = jsonArray.getJSONObject(i).getString(keys[2]);
                    }
                    if (jsonArray.getJSONObject(i).has(keys[3])) {
                        info.url = jsonArray.getJSONObject(i).getString(keys[3]);
                    }
                    if (jsonArray.getJSONObject(i).has(keys[4])) {
                        info.md5 = jsonArray.getJSONObject(i).getString(keys[4]);
                    }
                    if (jsonArray.getJSONObject(i).has(keys[6])) {
                        info.createTime = jsonArray.getJSONObject(i).getString(keys[6]);
                    }
                    if (jsonArray.getJSONObject(i).has(keys[7])) {
                        info.modifyTime = jsonArray.getJSONObject(i).getString(keys[7]);
                    }
                    if (jsonArray.getJSONObject(i).has(keys[8])) {
                        info.accessTime = jsonArray.getJSONObject(i).getString(keys[8]);
                    }

                    // Index 5 is read after indexes 6 to 8; this order has no effect, because each
                    // lookup reads its own key.
                    if (jsonArray.getJSONObject(i).has(keys[5])) {
                        info.isShare = jsonArray.getJSONObject(i).getString(keys[5]);
                    }

                    if (jsonArray.getJSONObject(i).has(keys[9])) {
                        info.isHidden = jsonArray.getJSONObject(i).getString(keys[9]);
                    }
                    // Here latitude is read from location_y and longitude from location_x. Both
                    // default to "" when absent.
                    info.latitude = jsonArray.getJSONObject(i).has("location_y") ? jsonArray.getJSONObject(i)
                            .getString("location_y") : "";
                    info.longitude = jsonArray.getJSONObject(i).has("location_x") ? jsonArray.getJSONObject(i)
                            .getString("location_x") : "";
                    list.add(info);
                }
                infoResponse.responseData = list;
            } else {
                // Code "9005" is accepted and yields a ListHolder whose responseData was never
                // assigned.
                if ("9005".equals(state)) {
                    return infoResponse;
                } else {
                    GDLog.e("changeJSON2UpdataInfo: JSON String has no [returnCode]");
                    // 错误
                    throw new DataSourceException(EXPTION_Service);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Turns a social share reply into a ShareInfo whose only set field is state: true for code
     * "0", false for any other code that is not 1 or 3. For example, code "4" gives state false
     * rather than an exception.
     */
    public ShareInfo changeJSON2SNSShareInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        GDLog.i("JSON ===>" + jsonString);

        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }

        ShareInfo shareInfo = new ShareInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            }
            if (!jsonObject.has(JSONKeys.ReturnCode)) {
                GDLog.e("changeJSON2UpdataInfo: JSON String has no [returnCode]");
                // 错误
                throw new DataSourceException(EXPTION_Service);
            } else {
                if (State_OK.equalsIgnoreCase(state)) {
                    shareInfo.state = true;
                } else {
                    shareInfo.state = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return shareInfo;
    }

    /**
     * Reads a newly created share link. Codes "3" and "4" both raise AuthenticateExcetion, unlike
     * changeJSON2AuthInfo, where "4" raises DataSourceException. Code "0" fills id, name and url,
     * each "" when absent; other codes return an unfilled ShareInfo.
     */
    public ShareInfo changeJSON2ShareInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }

        ShareInfo shareInfo = new ShareInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_OK.equals(state)) {
                shareInfo.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
                // The display name comes from the title key.
                shareInfo.name = jsonObject.has("title") ? jsonObject.getString("title") : "";
                shareInfo.url = jsonObject.has("url") ? jsonObject.getString("url") : "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return shareInfo;
    }

    /**
     * Lists existing shares. When the code matches JSONKeys.ReturnStateOK, the method reads the
     * List array, and a missing List gives an empty result. Other codes besides 1, 3 and 4 throw
     * DataSourceException with returnCode and returnDesc.
     */
    public ListHolder changeJSON2ShareInfoList(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }
        ListHolder infoResponse = new ListHolder();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray;
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else {
                if (jsonObject.has(JSONKeys.ReturnCode)) {
                    if (JSONKeys.ReturnStateOK.equalsIgnoreCase(state)) {
                        // Indexes 2, 3 and 4 give startTime, endTime and accessTimes; name and url
                        // come from the literal keys title and linkurl.
                        String[] keys = { JSONKeys.ShareInfoListKeys.Name, JSONKeys.ShareInfoListKeys.LinkUrl,
                                JSONKeys.ShareInfoListKeys.StartTime, JSONKeys.ShareInfoListKeys.EndTime,
                                JSONKeys.ShareInfoListKeys.AccessTimes };
                        JSONArray jsontest = new JSONArray();
                        System.out.println("   jsonArrayList test  ==>" + jsontest.length());
                        if (jsonObject.has(JSONKeys.List)) {
                            jsonArray = jsonObject.getJSONArray(JSONKeys.List);
                        } else {
                            jsonArray = new JSONArray();
                        }
                        ArrayList<ShareInfo> list = new ArrayList<ShareInfo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShareInfo info = new ShareInfo();
                            // The id decides whether the element is kept: a missing id leaves it
                            // null and the element is skipped, so the result may be shorter than
                            // List.
                            info.id = jsonArray.getJSONObject(i).has("id") ? jsonArray.getJSONObject(i).getString("id")
                                    : null;
                            if (info.id != null) {
                                // title and linkurl default to "", while the three time fields
                                // keep their initial values when their keys are absent.
                                info.name = jsonArray.getJSONObject(i).has("title") ? jsonArray.getJSONObject(i)
                                        .getString("title") : "";
                                info.url = jsonArray.getJSONObject(i).has("linkurl") ? jsonArray.getJSONObject(i)
                                        .getString("linkurl") : "";
                                if (jsonArray.getJSONObject(i).has(keys[2])) {
                                    info.startTime = jsonArray.getJSONObject(i).getString(keys[2]);

                                }
                                if (jsonArray.getJSONObject(i).has(keys[3])) {
                                    info.endTime = jsonArray.getJSONObject(i).getString(keys[3]);
                                }
                                if (jsonArray.getJSONObject(i).has(keys[4])) {
                                    info.accessTimes = jsonArray.getJSONObject(i).getString(keys[4]);
                                }
                                list.add(info);
                            }
                        }
                        infoResponse.responseData = list;
                    }
                    else
                    {
                        // As in the other list parsers, an absent returnDesc makes getString
                        // throw, and the caller then sees EXPTION_Service instead of this message.
                        throw new DataSourceException("changeJSON2StroeInfo: returnCode = " + state + "; returnDesc = "
                                + jsonObject.getString(JSONKeys.ReturnDesc));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }

        return infoResponse;
    }

    /**
     * Reduces a reply to a yes/no outcome without checking for code "0": a non-empty successList
     * gives state TRUE; otherwise, a non-empty failList gives FALSE with tips taken from the first
     * failure's errMsg. When both lists are empty or absent, state and tips keep the values
     * StateInfo starts with.
     */
    public StateInfo changeJSON2State(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        GDLog.i("ChangeJSON2State JSON ===>" + jsonString);

        StateInfo infoResponse = new StateInfo();

        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String[] keys = { JSONKeys.AlbumOrPhotoInfoKeys.Name, JSONKeys.AlbumOrPhotoInfoKeys.Type };

            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;

            System.out.println("ReturnCode ==>" + state);

            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            }
            JSONArray jsonArray1;
            jsonArray1 = jsonObject.has(JSONKeys.SuccessList) ? jsonObject.getJSONArray(JSONKeys.SuccessList)
                    : new JSONArray();
            // Success takes precedence: if successList has any entry, failList is not examined,
            // even when it also has entries.
            if (0 < jsonArray1.length()) {
                infoResponse.state = Boolean.TRUE;
            } else {
                JSONArray jsonArray2;
                jsonArray2 = jsonObject.has(JSONKeys.FailList) ? jsonObject.getJSONArray(JSONKeys.FailList)
                        : new JSONArray();
                if (0 < jsonArray2.length()) {
                    infoResponse.state = Boolean.FALSE;
                    // Only the first failure's errMsg is kept, and a failure without errMsg gives
                    // "" as tips.
                    infoResponse.tips = jsonArray2.getJSONObject(0).has("errMsg") ? jsonArray2.getJSONObject(0)
                            .getString("errMsg") : "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

    /**
     * Reads storage figures for code "0": total, used and free are copied as strings, each only
     * when its key is present. Other codes besides 1 and 3 throw DataSourceException with the code
     * and returnDesc; when returnDesc is missing, the caller gets the generic EXPTION_Service
     * message instead.
     */
    public StoreInfo changeJSON2StroeInfo(String jsonString) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        GDLog.i("JSON ===>" + jsonString);
        if (!isJSONFormat(jsonString)) {
            throw new ServerException("No JSON Data Received !");
        }

        StoreInfo infoResponse = new StoreInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String state = jsonObject.has(JSONKeys.ReturnCode) ? jsonObject.getString(JSONKeys.ReturnCode)
                    : State_ServiceBusy;
            System.out.println("ReturnCode ==>" + state);
            if (State_ServiceBusy.equalsIgnoreCase(state)) {
                throw new ServerException("No JSON Data Received !");
            } else if (State_AuthenticateFail.equalsIgnoreCase(state)) {
                throw new AuthenticateExcetion();
            } else {
                if (!jsonObject.has(JSONKeys.ReturnCode)) {
                    GDLog.e("changeJSON2StroeInfo: JSON String has no [returnCode]");
                    // 错误
                    throw new DataSourceException(EXPTION_Service);
                }
                if (State_OK.equalsIgnoreCase(state)) {
                    // The figures come from the top-level object, not from a nested array as in
                    // the list converters.
                    String[] keys = { JSONKeys.StoreKeys.Total, JSONKeys.StoreKeys.Used, JSONKeys.StoreKeys.Free };
                    if (jsonObject.has(keys[0])) {
                        infoResponse.total = jsonObject.getString(keys[0]);
                    }
                    if (jsonObject.has(keys[1])) {
                        infoResponse.used = jsonObject.getString(keys[1]);
                    }
                    if (jsonObject.has(keys[2])) {
                        infoResponse.free = jsonObject.getString(keys[2]);
                    }

                }
                else
                {
                    throw new DataSourceException("changeJSON2StroeInfo: returnCode = " + state + "; returnDesc = "
                            + jsonObject.getString(JSONKeys.ReturnDesc));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
            throw new DataSourceException(EXPTION_Service);
        }
        return infoResponse;
    }

}
