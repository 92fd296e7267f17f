/*
 * Builds JSON request bodies for gallery server operations, posts them over HTTP or HTTPS, and
 * returns the response body as a string. Each public operation turns its parameter Map into JSON
 * with convertStr2Json and wraps it under an Argument.IfBeans key with addIfBeansToJson. It then
 * takes its URL from combineAppServerHostName, combineUrl or a NetworkConfigs.URL field, and
 * passes the request to sendRequest, sendRequestAlbum or sendRequest1. When
 * NetworkConfigs.JSONDataTest is set, some operations return a bundled raw resource instead, which
 * relies on the Context that getInstance stores. Request failures are printed or logged and
 * reported as a null return rather than thrown.
 */
package com.huawei.gallery.datasource.service;

import android.content.Context;
import android.util.Log;

import com.huawei.gallery.R;
import com.huawei.gallery.datasource.configs.NetworkConfigs;
import com.huawei.gallery.datasource.utils.IOUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import java.security.cert.X509Certificate;
import javax.net.ssl.X509TrustManager;
/**
 * Process-wide singleton. The constructor is protected, so instances come from getInstance or a
 * subclass.
 */
public class DataSourceProvider {

    /**
     * Lazily created shared instance that getInstance returns once it exists.
     */
    private static DataSourceProvider dataSourceProvider = null;
    /**
     * Static Context from the most recent getInstance call, read only to open raw resources in
     * test mode. It stays null until getInstance has run, and the test-mode paths would then fail
     * on it.
     */
    private static Context mContext = null;
    /**
     * HTTP success status as a public int. sendRequest1 compares against the literal 200 rather
     * than reading this field.
     */
    public static int Network_OK = 200;

    protected DataSourceProvider() {

    }

    /**
     * Pass-through to sendRequest. TIME_OUT is the read timeout in milliseconds, while the connect
     * timeout stays fixed at 15 seconds.
     */
    private String acessInternet(String accessUrl, String data, int TIME_OUT) {
        return sendRequest(accessUrl, data, TIME_OUT);
    }

    /**
     * Pass-through to sendRequestAlbum, which fixes the read timeout at 60 seconds.
     */
    private String acessInternetAlbum(String accessUrl, String data) {
        return sendRequestAlbum(accessUrl, data);
    }

    /**
     * Prints the URL to stdout, then delegates to the HTTPS variant sendRequest1 used for
     * authentication.
     */
    private static String acessInternetAuth(String accessUrl, String data) {
        System.out.println("accessUrl==>" + accessUrl);
        return sendRequest1(accessUrl, data);
    }

    /**
     * Joins strings without escaping or validation. For example, ifBeans "getalbum" with jsonParam
     * {"a":1} gives {"getalbum" : {"a":1}}. The result is valid JSON only when jsonParam is a JSON
     * value and ifBeans holds no quote or backslash characters.
     */
    public static String addIfBeansToJson(String ifBeans, String jsonParam) {
        return "{" + "\"" + ifBeans + "\"" + " : " + jsonParam + "}";
    }

    /**
     * Chooses the base REST URL for a server index. If the system property huawei.gallery.rest is
     * set, it wins for every index. Otherwise index 0 gives the default host, and any other index
     * is inserted after "gallery" in the host name, so index 3 gives host gallery3.
     */
    public static String combineAppServerHostName(int index) {
        String combineUrl = System.getProperty("huawei.gallery.rest", "http://gallery.photohost.example:8080/gallery/rest");
        if (index != 0) {
            System.out.println("combineUrl===>>" + index);
            // The property is read again so that an explicitly set value still overrides the
            // indexed default.
            combineUrl = System.getProperty("huawei.gallery.rest", "http://gallery" + index + ".photohost.example:8080/gallery/rest");
            // Only a nonzero index updates this shared global. After an index-0 call it still
            // holds the URL from the last nonzero call, or whatever it held before.
            NetworkConfigs.AppServerHostName = combineUrl;
            System.out.println("NetworkConfigs.AppServerHostName==>"
                    + NetworkConfigs.AppServerHostName);
        }
        return combineUrl;
    }

    /**
     * Same selection rule as combineAppServerHostName, but for the HTTPS authentication endpoint
     * and the property huawei.gallery.auth. It does not write to NetworkConfigs.
     */
    public static String combineUrl(int index) {
        String combineUrl = System.getProperty("huawei.gallery.auth", "https://gallery.photohost.example:8443/gallery/rest/auth/authuser");
        if (index != 0) {
            System.out.println("combineUrl===>>" + index);
            combineUrl = System.getProperty("huawei.gallery.auth", "https://gallery" + index + ".photohost.example:8443/gallery/rest/auth/authuser");
        }
        return combineUrl;
    }

    /**
     * Serializes the parameter map into JSON object text, which every operation then wraps with
     * addIfBeansToJson.
     */
    public static String convertStr2Json(Map param) {
        JSONObject json = new JSONObject(param);
        return json.toString();
    }

    /**
     * Replaces the stored Context on every call, even when the instance already exists, so
     * test-mode resource reads use the Context of the latest caller.
     */
    public static DataSourceProvider getInstance(Context context) {
        mContext = context;
        if (dataSourceProvider == null) {
            dataSourceProvider = new DataSourceProvider();
        }
        return dataSourceProvider;
    }

    /**
     * POSTs data and returns the response lines joined with their line terminators removed, or
     * null if any step throws. That includes 4xx and 5xx replies, because getInputStream throws an
     * IOException for them. A null data argument fails inside the try block and also yields null.
     */
    private String sendRequest(String url, String data, int TIME_OUT) {
        BufferedReader reader = null;
        OutputStreamWriter writer = null;

        try {
            StringBuffer bufferResponse = new StringBuffer();
            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            // Only the read timeout comes from the caller: 60000 for most operations and 120000
            // for thumbnails.
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            DataOutputStream postout = new DataOutputStream(
                    connection.getOutputStream());
            postout.write(data.getBytes());
            postout.flush();
            // Opening the output stream above has already connected, so this call only confirms
            // the connection. Writing the body must come before reading the response.
            connection.connect();
            reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String lineResponse = "";
            // readLine drops line terminators, so a multi-line response is returned as one line.
            while ((lineResponse = reader.readLine()) != null) {
                bufferResponse.append(lineResponse);
            }
            return bufferResponse.toString();

        } catch (Exception e) {
            Log.e("DataSourceProvider", "sendRequest failed", e);
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // Runs on both the success and failure paths and closes the reader. Close errors are
            // only printed, so they never change the return value.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Reached only after an exception, because the success path returns inside the try block.
        return null;
    }

    /**
     * HTTPS POST for authentication with fixed 15-second connect and read timeouts. Unlike the
     * HTTP variants, a non-200 status does not fail: the error body is read and returned like a
     * normal result. Only an exception yields null. A null data argument throws
     * NullPointerException from the length log line, which sits before the try block, so that
     * exception reaches the caller instead of becoming null.
     */
    public static String sendRequest1(String url, String data) {
        String returnStr = null;
        System.out.println("sendRequest  url" + url);
        System.out.println("sendRequest   data length" + data.length());
        BufferedReader reader = null;
        OutputStreamWriter writer = null;
        DataOutputStream postout = null;
        try {
            StringBuffer bufferResponse = new StringBuffer();
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers: the server certificate is validated
            sc.init(null, null, new SecureRandom());
            URL requestUrl = new URL(url);
            // The cast requires an https URL. An http URL throws ClassCastException, which the
            // catch block below turns into a null return.
            HttpsURLConnection connection = (HttpsURLConnection) requestUrl.openConnection();
            connection.setSSLSocketFactory(sc.getSocketFactory());
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            postout = new DataOutputStream(connection.getOutputStream());
            postout.write(data.getBytes());
            postout.flush();
            connection.connect();
            // on a non-200 response the body is read from the error stream
            if(connection.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
            } else {
                // If the server sends no error body, getErrorStream returns null. The
                // InputStreamReader constructor then throws NullPointerException, which is caught
                // and produces null.
                reader = new BufferedReader(new InputStreamReader(
                        connection.getErrorStream()));
            }
            String lineResponse = "";
            while ((lineResponse = reader.readLine()) != null) {
                bufferResponse.append(lineResponse);
            }
            returnStr = bufferResponse.toString();

        } catch (Exception e) {
            e.printStackTrace();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // The finally block still runs before this null is returned, so the reader is closed
            // on this path as well.
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return returnStr;

    }

    /**
     * Same flow and failure handling as sendRequest, but with a fixed 60-second read timeout.
     * Within this class, queryAlbumOrPhotoList is its only caller.
     */
    private String sendRequestAlbum(String url, String data) {
        BufferedReader reader = null;
        OutputStreamWriter writer = null;

        try {
            StringBuffer bufferResponse = new StringBuffer();
            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            DataOutputStream postout = new DataOutputStream(
                    connection.getOutputStream());
            postout.write(data.getBytes());
            postout.flush();
            connection.connect();
            reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String lineResponse = "";
            while ((lineResponse = reader.readLine()) != null) {
                bufferResponse.append(lineResponse);
            }
            return bufferResponse.toString();

        } catch (Exception e) {
            Log.e("DataSourceProvider", "sendRequestAlbum failed", e);
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Posts the addalbum-keyed body to /album/addalbum on the indexed server with a 60-second read
     * timeout. The printed URL is the NetworkConfigs.URL.addalbum constant, not the URL actually
     * used.
     */
    public String addAlbumOrPhoto(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.addalbum,
                jsonParam);
        System.out
                .println("URL AddAlbumOrPhoto ==> " + NetworkConfigs.URL.addalbum);
        System.out.println("Paramet AddAlbumOrPhotoList ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/album/addalbum", jsonPostData, 60000);
    }

    /**
     * Uses no server index: the request goes to the fixed NetworkConfigs.URL.addalbum. In test
     * mode it returns the gallery_if02_gallerynew resource and sends nothing.
     */
    public String addMailShareInfo(Map param) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.addalbum,
                jsonParam);

        // This check comes before any logging or network access, so in test mode the body built
        // above is simply discarded.
        if (NetworkConfigs.JSONDataTest) {
            String albumResult = IOUtils.convertStreamToString(mContext
                    .getResources().openRawResource(R.raw.gallery_if02_gallerynew));
            return albumResult;
        }

        System.out.println("URL AddMailShareInfo ==> "
                + NetworkConfigs.URL.addalbum);
        System.out.println("Paramet AddMailShareInfo ==> " + jsonPostData);
        return acessInternet(NetworkConfigs.URL.addalbum, jsonPostData, 60000);
    }

    /**
     * Posts the createlink-keyed body to /share/createlink. There is no test-mode shortcut and no
     * logging.
     */
    public String addShareLinkInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.Createlink,
                jsonParam);
        return acessInternet(combineAppServerHostName(index)
                + "/share/createlink", jsonPostData, 60000);
    }

    /**
     * Posts the createmailexpress-keyed body to /share/createmailexpress. queryPhotoSNSShareInfo
     * builds exactly the same request.
     */
    public String createMailLinkInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(
                Argument.IfBeans.createmailexpress, jsonParam);
        System.out.println("URL createMailLinkInfo ==> "
                + NetworkConfigs.URL.createmailexpress);
        System.out.println("Paramet createMailLinkInfo ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/share/createmailexpress", jsonPostData, 60000);
    }

    /**
     * Posts the delalbum-keyed body to /album/delalbum on the indexed server with a 60-second read
     * timeout.
     */
    public String deleteAlbumOrPhoto(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.delalbum,
                jsonParam);
        System.out.println("URL DeleteAlbumOrPhoto ==> "
                + NetworkConfigs.URL.delalbum);
        System.out.println("Paramet DeleteAlbumOrPhoto ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/album/delalbum", jsonPostData, 60000);
    }

    /**
     * Sends the same request as queryAlbumOrPhotoInfo: the getattr key to /albumattr/getattr.
     */
    public String queryAlbumInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.getattr,
                jsonParam);
        System.out.println("URL queryAlbumInfo ==> "
                + NetworkConfigs.URL.getattr);
        System.out.println("Paramet queryAlbumInfo ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/albumattr/getattr", jsonPostData, 60000);
    }

    public String queryAlbumOrPhotoInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.getattr,
                jsonParam);
        System.out
                .println("URL QueryAlbumOrPhotoInfo ==> "
                        + NetworkConfigs.URL.getattr);
        System.out.println("Paramet QueryAlbumOrPhotoInfo ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/albumattr/getattr", jsonPostData, 60000);
    }

    /**
     * The only operation that goes through sendRequestAlbum. In test mode the body is still logged
     * first, and then the gallery_if01_photolist resource is returned without a network call.
     */
    public String queryAlbumOrPhotoList(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.getalbum,
                jsonParam);
        Log.d("drc", "DataSourceProvider-->queryAlbumOrPhotoList-->param" + jsonPostData);
        if (NetworkConfigs.JSONDataTest) {
            String albumResult = IOUtils.convertStreamToString(mContext
                    .getResources().openRawResource(R.raw.gallery_if01_photolist));
            return albumResult;
        }

        System.out.println("URL QueryAlbumOrPhotoList ==> "
                + NetworkConfigs.URL.getalbum);
        System.out.println("Paramet QueryAlbumOrPhotoList ==> " + jsonPostData);
        return acessInternetAlbum(combineAppServerHostName(index)
                + "/album/getalbum", jsonPostData);
    }

    /**
     * Builds the same request as addMailShareInfo, using the addalbum key, the fixed
     * NetworkConfigs.URL.addalbum and the same test-mode resource.
     */
    public String queryAlbumOrPhotoMetadata(Map param) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.addalbum,
                jsonParam);

        if (NetworkConfigs.JSONDataTest) {
            String albumResult = IOUtils.convertStreamToString(mContext
                    .getResources().openRawResource(R.raw.gallery_if02_gallerynew));
            return albumResult;
        }

        System.out.println("URL QueryAlbumOrPhotoMetadata ==> "
                + NetworkConfigs.URL.addalbum);
        System.out.println("Paramet QueryAlbumOrPhotoMetadata ==> "
                + jsonPostData);
        return acessInternet(NetworkConfigs.URL.addalbum, jsonPostData, 60000);
    }

    /**
     * Authentication goes over HTTPS through sendRequest1, so a non-200 reply comes back as the
     * server's error text rather than null. combineUrl(index) runs twice, once for the log and
     * once for the request, and both calls give the same URL.
     */
    public String queryClientAuth(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.Getauth,
                jsonParam);
        Log.d("zym", "conmbineUrl---->" + combineUrl(index));
        return acessInternetAuth(combineUrl(index), jsonPostData);
    }

    /**
     * Sends an addalbum-keyed body to /album/addalbum on the indexed server. In test mode it
     * returns gallery_if08_maillinkinfo. combineAppServerHostName runs twice, once for the log and
     * once for the request.
     */
    public String queryMailLinkInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.addalbum,
                jsonParam);

        if (NetworkConfigs.JSONDataTest) {
            String albumResult = IOUtils.convertStreamToString(mContext
                    .getResources().openRawResource(
                            R.raw.gallery_if08_maillinkinfo));
            return albumResult;
        }

        System.out.println("URL QueryMailLinkInfo ==> "
                + combineAppServerHostName(index) + "/album/addalbum");
        System.out.println("Paramet QueryMailLinkInfo ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index) + "/album/addalbum", jsonPostData, 60000);
    }

    /**
     * Sends the same network request as queryMailLinkInfo; only the test-mode resource differs,
     * gallery_if07_gallerysharemail.
     */
    public String queryPhotoMailShareInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.addalbum,
                jsonParam);

        if (NetworkConfigs.JSONDataTest) {
            String albumResult = IOUtils.convertStreamToString(mContext
                    .getResources().openRawResource(
                            R.raw.gallery_if07_gallerysharemail));
            return albumResult;
        }

        System.out.println("URL QueryPhotoMailShareInfo ==> "
                + combineAppServerHostName(index) + "/album/addalbum");
        System.out.println("Paramet QueryPhotoMailShareInfo ==> "
                + jsonPostData);
        return acessInternet(combineAppServerHostName(index) + "/album/addalbum", jsonPostData, 60000);
    }

    /**
     * Same key, path and timeout as createMailLinkInfo, with different log labels only.
     */
    public String queryPhotoSNSShareInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(
                Argument.IfBeans.createmailexpress, jsonParam);

        System.out.println("URL QueryPhotoSNSShareInfo ==> "
                + NetworkConfigs.URL.createmailexpress);
        System.out.println("Paramet QueryPhotoSNSShareInfo ==> "
                + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/share/createmailexpress", jsonPostData, 60000);
    }

    /**
     * Thumbnail requests get a 120-second read timeout, twice the 60 seconds the other operations
     * pass.
     */
    public String queryPhotoShortcutInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.getthumbnail,
                jsonParam);

        System.out.println("URL QueryPhotoShortcutInfo ==> "
                + combineAppServerHostName(index) + "/album/getthumbnail");
        System.out.println("Paramet QueryPhotoShortcutInfo ==> "
                + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/album/getthumbnail", jsonPostData, 120000);
    }

    /**
     * Posts the getsharelist-keyed body to /share/getsharelist on the indexed server, with no
     * test-mode shortcut.
     */
    public String queryShareInfoList(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.Getsharelist,
                jsonParam);
        return acessInternet(combineAppServerHostName(index)
                + "/share/getsharelist", jsonPostData, 60000);
    }

    /**
     * Posts the getcapacity-keyed body to the fixed NetworkConfigs.URL.getcapacity. In test mode
     * it returns gallery_if10_storeinfo.
     */
    public String queryStoreInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.getcapacity,
                jsonParam);

        if (NetworkConfigs.JSONDataTest) {
            String albumResult = IOUtils.convertStreamToString(mContext
                    .getResources()
                    .openRawResource(R.raw.gallery_if10_storeinfo));
            return albumResult;
        }

        System.out.println("URL QueryStoreInfo ==> "
                + NetworkConfigs.URL.getcapacity);
        System.out.println("Paramet QueryStoreInfo ==> " + jsonPostData);
        return acessInternet(NetworkConfigs.URL.getcapacity,
                jsonPostData, 60000);
    }

    /**
     * The wrapper key sent is the string "getparams", from Argument.IfBeans.getupdataparams. The
     * URL is the fixed NetworkConfigs.URL.getupdataparams, with no server index.
     */
    public String queryUpdataInfo(Map param) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.getupdataparams,
                jsonParam);
        System.out.println("URL QueryUpdataInfo ==> "
                + NetworkConfigs.URL.getupdataparams);
        System.out.println("Paramet QueryUpdataInfo ==> " + jsonPostData);
        return acessInternet(NetworkConfigs.URL.getupdataparams, jsonPostData,
                60000);
    }

    /**
     * Posts the setattr-keyed body to /albumattr/setattr on the indexed server. As with every
     * indexed operation, a nonzero index also updates NetworkConfigs.AppServerHostName.
     */
    public String updateFileInfo(Map param, int index) {
        String jsonParam = convertStr2Json(param);
        String jsonPostData = addIfBeansToJson(Argument.IfBeans.setattr,
                jsonParam);
        System.out
                .println("URL updateFileInfo ==> " + NetworkConfigs.URL.setattr);
        System.out.println("Paramet updateFileInfo ==> " + jsonPostData);
        return acessInternet(combineAppServerHostName(index)
                + "/albumattr/setattr", jsonPostData, 60000);
    }

    static class TrustAnyHostnameVerifier
      implements HostnameVerifier
    {
      public boolean verify(String hostname, SSLSession session)
      {
        return true;
      }
    }

    static class TrustAnyTrustManager
      implements X509TrustManager
    {
      public void checkClientTrusted(X509Certificate[] chain, String authType)
      {
      }

      public void checkServerTrusted(X509Certificate[] chain, String authType)
      {
      }

      public X509Certificate[] getAcceptedIssuers()
      {
        return new X509Certificate[0];
      }
    }
}
