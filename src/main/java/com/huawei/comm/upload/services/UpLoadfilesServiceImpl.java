/*
 * Sends upload requests to two kinds of endpoints. The app server gets the params map as JSON
 * wrapped under one key. The upload host named in UploadInfo.nsp_host gets either key=value&
 * strings or a block upload. combineAppServerHostName picks the app-server base URL on each call
 * from the device site id. For a non-zero id it also overwrites the shared
 * NetworkConfigs.AppServerHostName. NetWorkAccess does every network exchange.
 */
package com.huawei.comm.upload.services;

import com.huawei.hidisk.util.ArgumentKeys;
import com.huawei.comm.upload.network.NetWorkAccess;
import com.huawei.comm.upload.pojos.UploadInfo;
import com.huawei.comm.upload.utils.UpLoadUitls;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.datasource.configs.NetworkConfigs;
import com.huawei.gallery.exceptions.NetworkException;
import com.huawei.gallery.utils.DeviceInfoUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UpLoadfilesServiceImpl{
	private final static String UpdataHost =NetworkConfigs.AppServerHostName;
	/**
	 * Built once when the class loads, from the host value at that moment. Later writes by
	 * combineAppServerHostName do not change it.
	 */
	private final static String GetUpdataUrl=UpdataHost+"/upload/getparams";

	//Create QueryInitUpdataInfo  /album/addalbum params
	private final static String CreateFileHost=NetworkConfigs.AppServerHostName;
	private final static String CreateFileUrl=UpdataHost+"/album/addalbum";

	
	//DBank 
	private final static String InitUpdataUrl_Head = "http://";
	private final static String InitUpdataHost = "http://upload.dbank.com";
	private final static String InitUpdataUrl = InitUpdataHost+"/up/up_init";
	
	private final static String BlkUpdataHost = "http://upload.dbank.com";
	private final static String BlkUpdataUrl = BlkUpdataHost+"/up/up_blk";
	
	private final static String ReUpdataFileHost = "http://upload.dbank.com";
	private final static String ReUpdataFileUrl = ReUpdataFileHost+"/up/up_retcon";

	/**
	 * Wraps jsonParam unchanged under key. Key "k" with {"a":1} gives {"k" : {"a":1}}, so
	 * jsonParam must already be valid JSON.
	 */
	private static String addIfBeansToJsonWithOutDelete(String key,String jsonParam){
		String strTemp;
		strTemp = "{\"%s\" : %s}";
		return String.format(strTemp, key,jsonParam);
	}
	/**
	 * Same wrapping, but every backslash is stripped from jsonParam first. For example, a\/b
	 * becomes a/b, and escapes before quotes are removed too.
	 */
	private static String addIfBeansToJson(String key,String jsonParam){
		String strTemp;
		strTemp = "{\"%s\" : %s}";
		return String.format(strTemp, key,jsonParam.replace("\\",""));
	}
	
	/*
	 * deal with Map, put key and value to a new string
	 * 
	 */
	private static String convertMap2String(Map params)
	{
		// Appends each entry as key=value& in the map's iteration order, so {a=1, b=2} gives
		// "a=1&b=2&" with a trailing '&'. An empty map gives "". Values are not URL-encoded.
		StringBuffer requestParam = new StringBuffer();
		Set set = params.entrySet(); 
		Iterator it =set.iterator(); 
		while(it.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
			requestParam.append(entry.getKey()+"=").append(entry.getValue()).append("&");
		}
		return requestParam.toString();
	}

	
	/**
	 * In both branches the system property huawei.gallery.rest, when set, replaces the default.
	 * Only a non-zero siteId puts the id into the default host and writes the result to the shared
	 * NetworkConfigs.AppServerHostName. Site 0 leaves that field as it was.
	 */
	private static String combineAppServerHostName(int siteId) { 
		String combinedUrl = "";
		if(siteId != 0) {
			System.out.println("combineUrl===>>" + siteId);
			combinedUrl=System.getProperty("huawei.gallery.rest", "http://gallery"+siteId+".photohost.example:8080/gallery/rest");
			NetworkConfigs.AppServerHostName = combinedUrl;
			System.out.println("NetworkConfigs.AppServerHostName==>" + NetworkConfigs.AppServerHostName);
		} else {
			combinedUrl=System.getProperty("huawei.gallery.rest", "http://gallery.photohost.example:8080/gallery/rest");
		}
		return combinedUrl;
	}	
	public UpLoadfilesServiceImpl() {
		super();
	}

	/**
	 * The URL is built from upinfo.nsp_host, so that field must be set. A null host becomes the
	 * text "null" in the URL.
	 */
	public String queryBlkUpdataInfoFromDBank(Map params, String bear, String range, UploadInfo upinfo) throws IOException{
			System.out.println("URL QueryBlkUpdataInfoFromDBank ==> " + InitUpdataUrl_Head + upinfo.nsp_host + "/up/up_blk");
			return NetWorkAccess.accessDBankBlkUpload(InitUpdataUrl_Head + upinfo.nsp_host + "/up/up_blk", params, null, bear, range);
	}	

	/**
	 * The params are sent as a key=value& string to the init path on upinfo.nsp_host.
	 */
	public String queryInitUpdataInfoFromDBank(String oAuth, Map params, UploadInfo upinfo) throws NetworkException {
			String strParamers = convertMap2String(params);
			System.out.println("URL QueryInitUpdataInfoFromDBank ==> \n" + InitUpdataUrl_Head + upinfo.nsp_host + "/up/up_init");
			System.out.println("Paramet QueryInitUpdataInfoFromDBank ==> \n" + strParamers);
			return NetWorkAccess.accessDBankInitUpload(InitUpdataUrl_Head + upinfo.nsp_host + "/up/up_init", strParamers , 60000);
	}

	/**
	 * Same request shape as the init call, sent to the up_retcon path.
	 */
	public static String queryReUpdataFileIntoDBank(Map params, UploadInfo upinfo) throws NetworkException {
		String strParamers = convertMap2String(params);
		System.out.println("URL ReUpdataFileIntoDBank ==> "+ InitUpdataUrl_Head + upinfo.nsp_host + "/up/up_retcon");
		System.out.println("Paramet ReUpdataFileIntoDBank ==> " + strParamers);
		return NetWorkAccess.accessDBankInitUpload(InitUpdataUrl_Head + upinfo.nsp_host + "/up/up_retcon", strParamers ,60000);
	}



	/**
	 * combineAppServerHostName runs twice, once for the log line and once for the request. With a
	 * non-zero site id, each run rewrites the shared host value.
	 */
	public String queryUpdataInfoFromAppServer(Map params) throws NetworkException {
		String strParams = addIfBeansToJson(ArgumentKeys.IfBeans.Getparams, UpLoadUitls.convertMap2Json(params));
		int siteId = DeviceInfoUtils.getSiteId(Gallery.AppContext);
		System.out.println("URL QueryUpdataInfo ==> \n" + combineAppServerHostName(siteId) + "/upload/getparams");
		System.out.println("Paramet QueryUpdataInfo ==> \n" + strParams);
		return NetWorkAccess.acessInternet(combineAppServerHostName(siteId)+"/upload/getparams",strParams,60000);
	}
	//Create QueryInitUpdataInfo  /album/addalbum params
	public static String updataFileIntoAppServer(Map params) throws NetworkException {
		// Uses the wrapper that keeps backslashes, unlike queryUpdataInfoFromAppServer, so the
		// JSON from convertMap2Json is sent as is.
		String strParams = addIfBeansToJsonWithOutDelete(ArgumentKeys.IfBeans.ADDALBUM,UpLoadUitls.convertMap2Json(params));
		int siteId = DeviceInfoUtils.getSiteId(Gallery.AppContext);
		System.out.println("URL UpdataFileIntoAppServer ==> " + combineAppServerHostName(siteId) + "/album/addalbum");
		System.out.println("Paramet UpdataFileIntoAppServer ==> " + strParams);
		return NetWorkAccess.acessInternet(combineAppServerHostName(siteId)+"/album/addalbum",strParams,60000);
	}	
}
