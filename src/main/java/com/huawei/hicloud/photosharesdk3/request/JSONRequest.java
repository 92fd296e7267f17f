/*
 * Base for requests whose reply is JSON. onReceiveData decodes the bytes as UTF-8, convertToJSON
 * screens them through dealJson for account or storage errors and turns them into jsonBody, and
 * parseJSONResponse maps jsonBody to a typed response. Subclasses either fill paramsters and sign
 * them with getKeyData, or fill jsonData directly. The isCreateShareToDbank flag makes getKeyData
 * sort parameters by name and lets convertToJSON accept replies that are a quoted string rather
 * than an object.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.broadcast.sender.ErrorSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.hicloud.photosharesdk.request.msg.ClientBaseRsp;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareRsp;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk3.request.connection.RequestTask;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONRequest extends Request 
{

    /**
     * Off by default; when set, it switches getKeyData to name-sorted signing and enables the
     * quoted-string reply handling in convertToJSON.
     */
    private boolean isCreateShareToDbank = false;
    
    private static final String TAG = "CommonRequest";
    
	public JSONRequest(String httpRequestUrl)
	{
		super(httpRequestUrl);
	}
    
    public JSONRequest(Handler handler, String httpRequestUrl)
    {
        super(handler, httpRequestUrl);
    }
	
    
    public void onAuthError(HttpResponse response)
    {
    
    }
    
    public void setIsCreateShareToDbank(boolean isCreateShareToDbank) {
        this.isCreateShareToDbank = isCreateShareToDbank;
    }

    /**
     * jsonBody may become null for an empty or unparsable body. jsonBodyStr is assigned only after
     * conversion returns, so if an exception is thrown, both fields keep their earlier values.
     */
    public void onReceiveData(byte[] data)
    {
        try
        {
            jsonBody = convertToJSON(data);
            if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "receive json");
            }
            // / 只有服务器返回正常的响应才记录日志
            if (LogHelper.IS_LOG_OPEN) {
            String dbankResponseStr = new String(data, "UTF-8");
            LogHelper.i("Response",dbankResponseStr);
            }
            jsonBodyStr = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "",e);
        }
        catch (JSONException e)
        {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "",e);
        }
    }
    
    private void dealJson(String jsonString) throws JSONException {
        // Replies that are a JSON string (share.mk, push.unbind) carry no code or failList.
        if (!jsonString.trim().startsWith("{")) {
            return;
        }
        JSONObject jsonObject = new JSONObject(jsonString);
        // get("code").toString() matches both a numeric and a string code of 401, and this check
        // applies only to requests not marked toDbank.
        if(!toDbank && jsonObject.has("code") && jsonObject.get("code").toString().equals("401")) 
        {
            log(getTagInfo(), "3", "JPJX_ERROR:"+jsonString);
            //广播致authinfo失效
            ErrorSender.sendAccountError(ApplicationContext.getContext());
        }
        
        //存储空间不足错误
        if(toDbank && jsonObject.has("failList")) 
        {
            // Only a failList with exactly one entry whose errCode is 206 raises the no-space
            // broadcast; longer lists are ignored here.
            JSONArray failList = jsonObject.getJSONArray("failList");
            if(null != failList && failList.length() == 1) 
            {
                JSONObject fail = failList.getJSONObject(0);
                if(fail.has("errCode") && fail.get("errCode").toString().equals("206")) 
                {
                    log(getTagInfo(), "3", "DBANK_CODE_STORYGE_LACK:"+jsonString);
                    //广播致存储控件不足
                    ErrorSender.sendServerNoSpaceError(ApplicationContext.getContext());
                }
            }
        }
    }
    
    protected JSONObject convertToJSON(byte[] responseData)
            throws UnsupportedEncodingException, JSONException
    {
        String jsonString = new String(responseData, "UTF-8");
        if (LogHelper.IS_LOG_OPEN == true) {
            LogHelper.i(TAG, "convertToJson"+jsonString);
        }
        JSONObject jsonObject = null;
        // A blank body returns null without calling dealJson.
        if (!jsonString.trim().equals(""))
        {
            
            dealJson(jsonString);
            
            // Share replies can be a bare JSON string; for example, the quoted text "nspabc"
            // becomes {"sharepath":"nspabc"} once every double quote is removed.
            if (isCreateShareToDbank && jsonString.startsWith("\"nsp")) {
                if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "nsp=="+jsonString);
                }
                jsonObject = new JSONObject();
                jsonObject.putOpt("sharepath", jsonString.replaceAll("\"", ""));
            } else if (isCreateShareToDbank && jsonString.startsWith("\"{\\\"success")) {
                jsonObject = new JSONObject();
                jsonObject.putOpt("success", true);
                if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "unbind 11 ");
                }
            }else if (isCreateShareToDbank && jsonString.startsWith("\"{\\\"errorCode")) {
                // For example, the reply "{\"errorCode\":12,\"errorMsg\":\"bad\"}" gives errorCode
                // "12", read up to the first comma, and errorMsg "bad", read up to the closing
                // backslash-quote, brace and quote.
                jsonObject = new JSONObject();
                String temp = "errorCode\\\":";
                String errorCode = jsonString.substring(jsonString.indexOf(temp) + temp.length(), jsonString.indexOf(","));
                jsonObject.putOpt("errorCode", errorCode);
                
                temp = "errorMsg\\\":\\\"";
                String errorMsg = jsonString.substring(jsonString.indexOf(temp) + temp.length(), jsonString.indexOf("\\\"}\""));
                jsonObject.putOpt("errorMsg", errorMsg);
                if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "unbind 22 ");
                }
            } else {
                // Any other text is parsed as an object; a failure is logged and null is returned
                // instead of being thrown.
                try {
                    jsonObject = new JSONObject(jsonString);
                } catch (Exception e) {
                    SDKObject.log(SDKObject.getTagInfo(), "", e);
                }
            }
        }
        return jsonObject;
    }
    
    
    
    @Override
    protected ConnectionTask createConnectionTask()
    {
        // Returns null if building the RequestTask throws; 10000 is passed to RequestTask as
        // given.
        ConnectionTask connection = null;
		try {
			connection = new RequestTask(httpRequestUrl, 10000);
        } catch (Exception e) {
            LogHelper.e(TAG, "::getJSONResponse: ", e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        
        return connection;
    }
    
	/**
	 * Concatenates the secret with each parameter name and value except nsp_key, hashes the result
	 * with MD5 and upper-cases the hex with a fixed locale. For example, secret "S" with
	 * parameters b=2 then a=1 gives MD5("Sb2a1") in list order, or MD5("Sa1b2") when sorted.
	 * Sorting also keeps only the last value for a repeated name.
	 */
	protected String getKeyData(String secret, List<NameValuePair> params) {
		StringBuffer keyData = new StringBuffer(secret);
		if (isCreateShareToDbank) {
			Map<String, String> paramMap = new TreeMap<String, String>();
			for (NameValuePair pair : params) {
				paramMap.put(pair.getName(), pair.getValue());
			}

			for (Map.Entry<String, String> entry : paramMap.entrySet()) {
				String name = entry.getKey();
				if (!"nsp_key".equals(name)) {
					String value = entry.getValue();
					keyData.append(name);
					keyData.append(value);
				}
			}
		} else {
			for (NameValuePair pair : params) {
				String name = pair.getName();
				if (!"nsp_key".equals(name)) {
					String value = pair.getValue();
					keyData.append(name);
					keyData.append(value);
				}
			}
		}

		return StringUtil.MD5(keyData.toString()).toUpperCase(Locale.US);
	}
    /**
     * Only QueryShareFolderRequest replies are mapped, to ClientQueryShareRsp; every other
     * subclass gets null. It reads jsonBody, so onReceiveData must have produced a non-null object
     * first.
     */
    public ClientBaseRsp parseJSONResponse() {
        ClientBaseRsp resp = null;
        Gson gson = new Gson();
        if(this instanceof QueryShareFolderRequest) 
        {
            resp = gson.fromJson(jsonBody.toString(), ClientQueryShareRsp.class);
        }
        return resp;
    }
	
    
}
