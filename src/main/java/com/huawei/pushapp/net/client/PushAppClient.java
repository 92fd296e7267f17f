package com.huawei.pushapp.net.client;

import com.huawei.pushapp.net.ApkInfoDelegate;
import com.huawei.pushapp.net.apkinfo.XmlApkInfoSource;
import com.huawei.pushapp.image.HttpUtil;
import com.huawei.pushapp.model.AppInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PushAppClient {

    private String host;
    private int port;
    
    public PushAppClient() {
     
    }
    
    public PushAppClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 执行HTTP请求，返回服务端处理结果
     * 
     * @param packageName 包名
     * @param url 下载URL
     * @return errorCode
     * @throws IOException
     */
    public int uploadUrl(String packageName, String url) throws IOException {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("packagename", packageName);
        nameValuePairs.put("downloadurl", url);
        HttpResponse response = HttpUtil.post("http://" + host+":"+port
                + "/app/uploadurl", nameValuePairs);
        if (response == null) {
            throw new IOException("Http connection error, no response.");
        }
        // success
        if (response.getStatusLine().getStatusCode() == 200) {
            // Success is reported as 1 and the body is not read.
            return 1;
        }
        // failed
        HttpEntity entity = response.getEntity();
        try {
            // A non-200 reply must carry a JSON body with an int errorCode; for example,
            // {"errorCode":-1} gives -1, while a missing key or an unparsable body becomes an
            // IOException.
            return (new JSONObject(EntityUtils.toString(entity))).getInt("errorCode");
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no progress.");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no progress.");
        }
    }
    
    /**
     * 返回app List
     * 
     * @return app list
     */
    public List listApps(){
        
    	// Builds the list from ApkInfoDelegate over a new XmlApkInfoSource on each call, with no
    	// request to host or port; the raw List holds whatever getApkInfos returns.
    	List apps= new ArrayList();
    	
    	XmlApkInfoSource source = new XmlApkInfoSource();
    	ApkInfoDelegate d= new ApkInfoDelegate(source);
    	apps.addAll(d.getApkInfos());
    	
		return apps;
    }
    
    /**
     * 执行HTTP请求，返回action信息
     * 
     * @param packageName 包名
     * @return action status
     * @throws IOException
     */
    public Map getActionStatus(String packageName) throws IOException {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("packagename", packageName);
        HttpResponse response = HttpUtil.post("http://"+ host+":"+port
                + "/app/action", nameValuePairs);
        if (response == null) {
            throw new IOException("Http connection error, no response.");
        }
        HttpEntity entity = response.getEntity();
        // The status code is not checked, so any body holding installStatus, actionStatus and an
        // int actionResult is accepted; all three come back as strings, so an actionResult of 3
        // becomes "3".
        try {
            Map<String, String> status = new HashMap<String, String>();
            JSONObject json = new JSONObject(EntityUtils.toString(entity));
            status.put("installStatus", json.getString("installStatus"));
            status.put("actionStatus", json.getString("actionStatus"));
            status.put("actionResult", String.valueOf(json.getInt("actionResult")));
            return status;
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no progress.");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no progress.");
        }
    }

    /**
     * 取消已经开始的安装。
     * 
     * @throws IOException
     */
    public void cancelAction(String packageName) throws IOException {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("packagename", packageName);
        HttpResponse response = HttpUtil.post("http://" + host+":"+port
                + "/app/cancel", nameValuePairs);
        // Only a missing response counts as an error; the status code and body of the reply are
        // ignored.
        if (response == null) {
            throw new IOException("Http connection error, no response.");
        }
    }
    
    /**
     * 卸载设备上的应用。
     * 
     * @return error code
     * @throws IOException
     */
    public int uninstall(String packageName) throws IOException {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("packagename", packageName);
        HttpResponse response = HttpUtil.post("http://" + host+":"+port
                + "/app/uninstall", nameValuePairs);
        if (response == null) {
            throw new IOException("Http connection error, no response.");
        }
                
        // Same shape as uploadUrl: HTTP 200 becomes 1, which UninstallTask reads as a completed
        // uninstall, and any other status must supply errorCode in JSON.
        if (response.getStatusLine().getStatusCode() == 200) {
            return 1;
        }
        HttpEntity entity = response.getEntity();
        try {
            return (new JSONObject(EntityUtils.toString(entity)))
                    .getInt("errorCode");
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no error code.");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no error code.");
        }
    }
    
    /**
     * 校验设备上的应用是否已安装成功
     * @throws IOException
     */
    public boolean isInstalled(String packageName) throws IOException {
        Map<String, String> nameValuePairs = new HashMap<String, String>();
        nameValuePairs.put("packagename", packageName);
        HttpResponse response = HttpUtil.post("http://" + host+":"+port
                + "/app/isinstalled", nameValuePairs);
        if (response == null) {
            throw new IOException("Http connection error, no response.");
        }
        // The status code is not checked; the answer is the body's appInstalled boolean, and a
        // missing or unusable field becomes an IOException.
        HttpEntity entity = response.getEntity();
        try {
            return (new JSONObject(EntityUtils.toString(entity)))
                    .getBoolean("appInstalled");
        } catch (ParseException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no install result.");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException("Http response error, no install result.");
        }
    }

    /**
     * 设置host
     */
	public void setHost(String host) {
		this.host = host;
	}
	
	/**
     * 设置port
     */
	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * get host
	 */
	public String getHost(){
		return this.host;
	}
	
	/**
	 * fetch the download size of the app
	 */
	public void fetchSize(AppInfo app){
		// Sends a GET to the app's own download URL, not to the device host; a null response
		// leaves size unchanged, and a server that reports no length makes getContentLength
		// negative, which is stored as is.
		HttpResponse response = HttpUtil.get(app.getDownloadUrl(), null);
		if (response != null){
			app.setSize(response.getEntity().getContentLength());
		}
	}
}
