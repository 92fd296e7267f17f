/*
 * Base for requests whose reply body is JSON: it builds the connection task, decodes the raw
 * bytes, and routes the parsed object by the inherited fusionCode. Subclasses supply the request
 * body and parseJSONResponse; for most codes a private handler first checks the reply's return
 * code, then calls parseJSONResponse and sends the ListHolder field that the subclass filled.
 * Every outcome reaches the caller as a message on the inherited handler, carrying fusionCode in
 * arg1 and either a holder, "true" or "false" as obj. Failures of any kind collapse into a "false"
 * message, so listeners only see success or failure, plus a separate what code for two return
 * codes in the album list path.
 */
package com.huawei.gallery.logic.request;

import android.os.Handler;
import android.util.Log;

import com.huawei.comm.services.connection.ConnectionTask;
import com.huawei.comm.services.connection.IRequestCallback;
import com.huawei.comm.services.connection.RequestTask;
import com.huawei.gallery.datasource.parse.JSONChanger;
import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.pojos.Album;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.StateInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IRequestCallback so the connection task created here can report the raw body back
 * through onReceiveData and HTTP authentication failures through onAuthError.
 */
public abstract class JSONRequest extends Request implements IRequestCallback {
    private static final String TAG = "CommonRequest";
    private JSONChanger jsonChanger;

    /**
     * These holders are read by the private handlers after parseJSONResponse returns true and are
     * sent as the message object when non-null; GetThumbnailUrlRequest fills
     * mThumbnailUrlListHolder.
     */
    protected ListHolder mAlbumListHolder = null;
    public Album album;
    protected ListHolder mPhotoListHolder = null;
    protected ListHolder mThumbnailUrlListHolder = null;
    protected ListHolder mlbum = null;
    public StateInfo state;
    protected ListHolder mystate = null;
    protected ListHolder mystate1 = null;
    public StateInfo myState;
    protected ListHolder myAlbumState  = null;
    /**
     * Return-code strings compared case-insensitively against the reply's ReturnCode value; a
     * missing ReturnCode is treated as State_ServiceBusy.
     */
    private String State_OK = "0";
    private String State_ServiceBusy = "1";
    private String State_AuthenticateFail = "3";
    private String State_InterfacesAuthenticateFail = "4";
    private String State_SessionExpired = "6";
    private String State_WrongParameter = "9003";
    private String EXPTION_Service = "Data is not JSON Format,Something worng with service!";

    public JSONRequest(Handler handler, String url, boolean isSSL) {
        super(handler, url, isSSL);
    }

    public JSONRequest(String url, boolean isSSL) {
        super(url, isSSL);
    }

    /**
     * Returns null if building the task throws, since the exception is only printed; the reply
     * timeout passed to RequestTask is 30000.
     */
    @Override
    protected ConnectionTask createConnectionTask(boolean isSSL) {
        ConnectionTask task = null;
        try {
            task = new RequestTask(this, httpRequestUrl,
                    30000);
            task.SetIsSSL(isSSL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * Yields null both for a null body and for text that fails the brace check, so callers test
     * one null value for either case; a body that passes the check but is malformed raises
     * JSONException instead.
     */
    protected JSONObject convertToJSON(byte[] result)
            throws UnsupportedEncodingException, JSONException {
        String jsonString = null;
        JSONObject json = null;
        Log.d(TAG, "JSONORequest-->convertToJSON-->" + result);
        if (result != null) {
            // The bytes are always decoded as UTF-8 regardless of any charset the response may
            // declare.
            jsonString = new String(result, "UTF-8");
            if (!isJSONFormat(jsonString)) {
                Log.d("drc,", "!isJSONFormat=" + jsonString);
            } else {
                json = new JSONObject(jsonString);
                Log.d(TAG, "json received");
            }
        }
        return json;
    }

    /**
     * A quick shape check only: the trimmed text must start with an opening brace and end with a
     * closing one, so a top-level JSON array or a plain error page is rejected without parsing.
     */
    private static boolean isJSONFormat(String jsonString) {
        return jsonString != null && jsonString.trim().startsWith("{")
                && jsonString.trim().endsWith("}") ? true : false;
    }

    /**
     * Subclasses read the reply here and fill the holder field their handler sends; returning
     * false makes the caller send a "false" message instead of the holder.
     */
    protected abstract boolean parseJSONResponse(JSONObject json);

    /**
     * Routes the parsed reply by fusionCode. A body that is not JSON, and any
     * exception in here, ends in a what=300 "false" message.
     */
    @Override
    public void onReceiveData(byte[] result) {
        String ReturnCode;
        JSONObject json;
        try {
            json = convertToJSON(result);
            // This ReturnCode is computed before dispatch, but each private handler reads the code
            // again from the JSON itself.
            if (json != null && json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            // Only a null result from convertToJSON is caught here; a parse exception goes to the
            // catch block below.
            if (json == null) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
            } else {
                // fusionCode picks the handler; each private handler has its own try/catch, so
                // their exceptions never reach the catch below.
                switch (fusionCode) {
                case 1101:
                    HanldeAuthReceiveData(json);
                    break;

                case 520:
                    HanldeSetAlbumAttributesData(json);
                    break;
                case 250:
                    HanldeGetNewAlbumData(json);
                    break;
                case 2000:
                    HanldeAlbumListReceiveData(json);
                    break;
                case 1029:
                    HanldeAlbumAttributesData(json);
                    break;
                case 2001:
                    HanldePhotoListReceiveData(json);
                    break;
                // For 1033, 1035 and 1038 no return-code check is done and nothing is sent on
                // success, so the subclass must send its own result from parseJSONResponse.
                case 1033:

                    if (!parseJSONResponse(json)) {
                        handler.sendMessage(handler.obtainMessage(
                                300, fusionCode, 0, "false"));
                    }
                    break;
                case 1035:
                case 1038:
                    if (!parseJSONResponse(json)) {
                        handler.sendMessage(handler.obtainMessage(
                                300, fusionCode, 0, "false"));
                    }
                    break;
                case 360:
                    HanldeRemoveAlbumData(json);
                    break;
                case 2002:
                    HandleThumbnailUrlReceiveData(json);
                    break;
                // Any other code calls parseJSONResponse and ignores its result, so a false return
                // sends nothing at all.
                default:
                    parseJSONResponse(json);
                }
            }
        } catch (Exception e) {
            // The same what=300 "false" message is used for decode errors and for exceptions
            // thrown by the default-branch parsing.
            e.printStackTrace();
            System.gc();
            handler.sendMessage(handler
                    .obtainMessage(300, fusionCode, 0, "false"));
        }
    }

    /**
     * Return codes "1", "3" and "4" send "false"; "6" and "9003" send what=1098 instead of 300;
     * any other code, including "0", is parsed and then mAlbumListHolder is sent, or "false" if it
     * is still null.
     */
    @SuppressWarnings("deprecation")
	private void HanldeAlbumListReceiveData(JSONObject json) {
        String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            // The branches are checked in order and only the first match sends; for example a
            // reply with ReturnCode "6" skips parsing and produces a single what=1098 message.
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            }else if (State_SessionExpired.equalsIgnoreCase(ReturnCode)){
            	Log.d(TAG,"SESSION_EXPIRED msg !");
                handler.sendMessage(handler.obtainMessage(1098, fusionCode, 0,
                        "false"));
            }else if (State_WrongParameter.equalsIgnoreCase(ReturnCode)){
            	Log.d(TAG,"State_WrongParameter msg !");
                handler.sendMessage(handler.obtainMessage(1098, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    if (mAlbumListHolder != null)

                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, mAlbumListHolder));
                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, "false"));
                }
            }
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));

        }
    }

    /**
     * Same three failure codes as the album list handler, but "6" and "9003" are not singled out
     * and fall through to parsing; on success mlbum is sent.
     */
    @SuppressWarnings("deprecation")
	private void HanldeAlbumAttributesData(JSONObject json) {
        String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    if(mlbum!= null)
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            mlbum));
                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                                "false"));
                }

            }
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
    }

    /**
     * Identical return-code handling to the album attributes handler, except that the result sent
     * on success is mystate.
     */
    @SuppressWarnings({ "deprecation", "static-access" })
	private void HanldeGetNewAlbumData(JSONObject json) {
        String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    if (mystate != null)

                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, mystate));
                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, "false"));
                }
            }
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
    }

    /**
     * After the shared failure checks it parses the reply and sends mPhotoListHolder, or "false"
     * if the subclass left it null.
     */
    @SuppressWarnings("deprecation")
	private void HanldePhotoListReceiveData(JSONObject json) {
        String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    if (mPhotoListHolder != null)

                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, mPhotoListHolder));
                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, "false"));
                }
            }

        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
    }

    /**
     * Same checks as the photo list handler but sends mThumbnailUrlListHolder; since
     * GetThumbnailUrlRequest always creates that holder, a parsed reply sends a holder even when
     * it carried no list.
     */
    private void HandleThumbnailUrlReceiveData(JSONObject json) {
    	String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    if (mThumbnailUrlListHolder != null)

                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, mThumbnailUrlListHolder));
                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, "false"));
                }
            }

        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
		
	}

    /**
     * The only handler that sends "true" instead of a holder on success, and the only one that
     * marks code "3" with arg2=1, so a listener can tell an authentication failure from other
     * "false" results by arg2.
     */
    @SuppressWarnings("deprecation")
	private void HanldeAuthReceiveData(JSONObject json) {
        String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 1,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "true"));
                }
            }

        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
    }

    /**
     * Failure codes "1", "3" and "4" send "false"; otherwise it parses and sends mystate, the same
     * field used by the new-album and remove handlers.
     */
    @SuppressWarnings("deprecation")
	private void HanldeSetAlbumAttributesData(JSONObject json) {
        String ReturnCode;
        try {
            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }

            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));
                } else {

                    if (mystate != null)

                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, mystate));

                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, "false"));

                }

            }

        } catch (Exception e) {

            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
    }
    /**
     * The signature input is sid followed by each header name and value in list order, skipping
     * the nsp_key pair so the key is not signed into itself; for example sid "S" with pairs (a,1),
     * (nsp_key,x), (b,2) gives "Sa1b2", which is passed to getSignature and upper-cased.
     */
    protected String getKeyData(String sid, List<NameValuePair> header) {
        StringBuffer buffer = new StringBuffer(sid);
        for (NameValuePair pair : header) {
            String key = pair.getName();
            if ("nsp_key".equals(key)) {
                continue;
            }
            String value = pair.getValue();
            buffer.append(key).append(value);
        }
        String result = buffer.toString();
        result = getSignature(result).toUpperCase();
        return result;
    }

    /**
     * An HTTP authentication failure is reported with the same what=300 "false" message as every
     * other failure, with arg2 left at 0.
     */
    public void onAuthError(HttpResponse response) {

        handler.sendMessage(handler
                .obtainMessage(300, fusionCode, 0, "false"));
    }

    /**
     * Mirrors the set-attributes handler: failure codes send "false", and a successful parse sends
     * mystate or "false" if it is null.
     */
    @SuppressWarnings("deprecation")
	private void HanldeRemoveAlbumData(JSONObject json) {
        String ReturnCode;
        try {

            if (json.has(JSONKeys.ReturnCode)) {
                ReturnCode = json.getString(JSONKeys.ReturnCode);
            } else {
                ReturnCode = State_ServiceBusy;
            }
            if (State_ServiceBusy.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_AuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else if (State_InterfacesAuthenticateFail.equalsIgnoreCase(ReturnCode)) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        "false"));
            } else {
                if (!parseJSONResponse(json)) {
                	// The log only records that parseJSONResponse returned false, before the
                	// "false" message is sent.
                	Log.i("为假时", "为假时");
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            "false"));

                } else {

                    if (mystate != null)
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, mystate));
                    else
                        handler.sendMessage(handler.obtainMessage(300, fusionCode,
                                0, "false"));
                }
            }

        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(300, fusionCode, 0, "false"));
        }
    }
}
