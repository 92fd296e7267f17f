/*
 * Reads JSON upload replies into the UploadInfo the caller passes, changing that object in place
 * and returning it, or reports whether a batch reply succeeded. Every public method first runs
 * isJSONFormat, which checks only the outer braces. It then parses with org.json and, after
 * printing any JSONException, turns it into a DataSourceException. The block and quick parsers
 * branch on nsp_upcmd, compared without case against UpCmd.REQTBLK and UpCmd.UPSTAT; that value
 * comes from the reply or, when the key is absent, from the passed object. No static field is ever
 * reassigned, so calls share no changing state.
 */
package com.huawei.comm.upload.utils;

import com.huawei.hidisk.util.ArgumentKeys.UpCmd;
import com.huawei.comm.upload.pojos.UploadInfo;
import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.exceptions.DataSourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataJSONChanger {
	private static String State_OK = "0";
	private static String State_ServiceBusy = "1";
	private static String State_AuthenticateFail = "3";
	
	/**
	 * The block and quick parsers read these keys; the value under nsp_upstat is stored both in
	 * nsp_upstat and in nsp_fstat.
	 */
	private static String Key_NSP_UPCMD = "nsp_upcmd";
	private static String Key_NSP_FID = "nsp_fid";
	private static String Key_NSP_UPSTAT = "nsp_upstat";
	private static String Key_NSP_RANGE = "nsp_range";
	private static String Key_NSP_PATH = "nsp_path";
	private static String Key_NSP_FSTAT = "nsp_fstat";
	
	private static String Vlalue_REQTBLK = "REQTBLK";
	private static String Vlalue_UPSTAT = "UPSTAT";
	
	/**
	 * The reply must carry a returnCode equal, ignoring case, to JSONKeys.ReturnStateOK, or
	 * DataSourceException is thrown. Absent keys leave the matching fields as storeInfo had them.
	 */
	public static UploadInfo changJSON2UploadInfo4AppServer(String astr, UploadInfo storeInfo) throws DataSourceException{
		UploadInfo info = storeInfo;
		if (!isJSONFormat(astr)) {
			throw new DataSourceException("Json Exception!");
		}
		
		try {
			JSONObject obj = new JSONObject(astr);
			if (!obj.has(JSONKeys.ReturnCode)) {
				throw new DataSourceException("changeJSON2UpdataInfo: JSON String has no [returnCode]");
			}
			String returnCode = obj.getString(JSONKeys.ReturnCode);
			// Building the failure message also needs ReturnDesc; if that key is missing,
			// getString throws JSONException and the caller gets the generic "Json Exception!"
			// instead of the code.
			if (!JSONKeys.ReturnStateOK.equalsIgnoreCase(returnCode)) {
				throw new DataSourceException("changeJSON2StroeInfo: returnCode = " + returnCode 
						+ "; returnDesc = " + obj.getString(JSONKeys.ReturnDesc));
			}
			
			String[] tKey = new String[]{"nsp_tapp", "secret", "nsp_tstr", "nsp_tver", "nsp_host", "nsp_fize"};
			if (obj.has(tKey[0])) {
				info.nsp_tapp = obj.getString(tKey[0]);
			}
			System.out.println("nsp_tapp ===>" + info.nsp_tapp);
			if (obj.has(tKey[1])) {
				info.secret = obj.getString(tKey[1]);
			}
			if (obj.has(tKey[2])) {
				info.nsp_tstr = obj.getString(tKey[2]);
			}
			if (obj.has(tKey[3])) {
				info.nsp_tver = obj.getString(tKey[3]);
			}
			if (obj.has(tKey[4])) {
				info.nsp_host = obj.getString(tKey[4]);
			}
			if (obj.has(tKey[5])) {
				info.nsp_fsize = obj.getString(tKey[5]);
			}
			
		} catch (JSONException e) {
			// The cause is printed and then replaced, so callers see only a DataSourceException
			// with a fixed message.
			e.printStackTrace();
			System.gc();
			throw new DataSourceException("Json Exception!");
		}
		return info;
	}
	
	/**
	 * @Title: changeJSON2BlkUpdataInfo
	 * @Description: 分块上传
	 * @param updataInfo
	 * @param astr
	 * @throws DataSourceException
	 */
	public static UploadInfo changeJSON2BlkUpdataInfo(UploadInfo updataInfo,
			String astr) throws DataSourceException {
		UploadInfo info = updataInfo;
		if (!isJSONFormat(astr)) {
			throw new DataSourceException("Json Exception!");
		}
		try {
			JSONObject obj = new JSONObject(astr);
			// nsp_upcmd and nsp_fid change only when present, so a reply without nsp_upcmd is
			// routed by the command already stored in updataInfo.
			if (obj.has(Key_NSP_UPCMD)) {
				info.nsp_upcmd = obj.getString(Key_NSP_UPCMD);
			}
			
			if (obj.has(Key_NSP_FID)) {
				info.nsp_fid = obj.getString(Key_NSP_FID);
			}
			
			// Set for every command, and set to null when the reply has no nsp_upstat.
			info.nsp_fstat = obj.has(Key_NSP_UPSTAT) ? obj.getString(Key_NSP_UPSTAT) : null;
			
			// A null command, or any command other than these two, skips both branches and leaves
			// range, path, size and uploaded as they were.
			if (UpCmd.REQTBLK.equalsIgnoreCase(info.nsp_upcmd)) {
				// Unlike the read above, this clears nsp_fid to null when the key is absent.
				info.nsp_fid = obj.has(Key_NSP_FID) ? obj.getString(Key_NSP_FID) : null;
				info.nsp_range = obj.has(Key_NSP_RANGE) ? obj.getString(Key_NSP_RANGE) : null;
				info.nsp_upstat = obj.has(Key_NSP_UPSTAT) ? obj.getString(Key_NSP_UPSTAT) : null;
				info.nsp_fsize = obj.has("nsp_size") ? obj.getString("nsp_size") : "0";
			} else if (UpCmd.UPSTAT.equalsIgnoreCase(info.nsp_upcmd)) {
				info.nsp_path = obj.has(Key_NSP_PATH) ? obj.getString(Key_NSP_PATH) : null;
				// Because this defaults to "0", a FIN reply without nsp_size gives uploaded 0
				// instead of a parse error.
				info.nsp_fsize = obj.has("nsp_size") ? obj.getString("nsp_size") : "0";
				// The FIN test uses nsp_upstat from this reply, or null when it is absent.
				info.nsp_upstat = obj.has(Key_NSP_UPSTAT) ? obj.getString(Key_NSP_UPSTAT) : null;
				if ("FIN".equalsIgnoreCase(info.nsp_upstat)) {
					// Example: nsp_size "1048576" gives uploaded = 1048576. Text that is not a
					// number, or a value above 2147483647, throws NumberFormatException, which is
					// reported as a DataSourceException.
					info.uploaded = Integer.valueOf(info.nsp_fsize);
				} else {
					info.uploaded = 0;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			System.gc();
			throw new DataSourceException("Json Exception!");
		} catch (NumberFormatException e) {
			// Only Integer.valueOf on nsp_fsize throws this, and it needs its own catch because it
			// is not a JSONException.
			e.printStackTrace();
			throw new DataSourceException("Json Exception!");
		}
		
		return info;
	}
	
	
	/**
	 * @Title: changeJSON2InitUpdataInfo
	 * @Description: 上传前请求
	 * @param updataInfo
	 * @param astr
	 * @throws DataSourceException
	 */
	public static UploadInfo changeJSON2InitUpdataInfo(UploadInfo updataInfo,
			String astr) throws DataSourceException  {
		UploadInfo info = updataInfo;
		if (!isJSONFormat(astr)) {
			throw new DataSourceException("Not Json Formate");
		}
		try {
			JSONObject obj = new JSONObject(astr);
			String[]tKey = new String[]{"nsp_upcmd", "nsp_fid", "nsp_range", "nsp_upstat", "nsp_turl", "nsp_tcon"};
			
			// All seven fields are overwritten, with null for an absent key, so nothing from an
			// earlier reply survives in them.
			info.nsp_upcmd = obj.has(tKey[0]) ? obj.getString(tKey[0]) : null;
			info.nsp_fid = obj.has(tKey[1]) ? obj.getString(tKey[1]) : null;
			info.nsp_range = obj.has(tKey[2]) ? obj.getString(tKey[2]) : null;
			info.nsp_upstat = obj.has(tKey[3]) ? obj.getString(tKey[3]) : null;
			info.nsp_turl = obj.has(tKey[4]) ? obj.getString(tKey[4]) : null;
			info.nsp_tcon = obj.has(tKey[5]) ? obj.getString(tKey[5]) : null;
			info.nsp_path = obj.has("nsp_path") ? obj.getString("nsp_path") : null;
			
		} catch (JSONException e) {
			e.printStackTrace();
			System.gc();
			throw new DataSourceException("Json Exception!");
		}
		
		return info;
	}
	
	/**
	 * @Title: changeJSON2QuickUpdataInfo
	 * @Description: 快传
	 * @param updataInfo
	 * @param astr
	 * @throws DataSourceException
	 */
	public static UploadInfo changeJSON2QuickUpdataInfo(UploadInfo updataInfo,
			String astr) throws DataSourceException {
		UploadInfo info = updataInfo;
		System.out.println("ChangeJSON2QuickUpdataInfo JSON ===>" + astr);
		if (!isJSONFormat(astr)) {
			throw new DataSourceException("Json Exception!");
		}
		try {
			JSONObject obj = new JSONObject(astr);
			
			if (obj.has(Key_NSP_UPCMD)) {
				info.nsp_upcmd = obj.getString(Key_NSP_UPCMD);
			}
			
			if (obj.has(Key_NSP_FID)) {
				info.nsp_fid = obj.getString(Key_NSP_FID);
			}
			
			if (UpCmd.REQTBLK.equalsIgnoreCase(info.nsp_upcmd)) {
				info.nsp_range = obj.has(Key_NSP_RANGE) ? obj.getString(Key_NSP_RANGE) : null;
				info.nsp_upstat = obj.has(Key_NSP_UPSTAT) ? obj.getString(Key_NSP_UPSTAT) : null;
				// nsp_fstat gets the same value as nsp_upstat; unlike the block parser, this
				// branch never touches nsp_fsize or uploaded.
				info.nsp_fstat = obj.has(Key_NSP_UPSTAT) ? obj.getString(Key_NSP_UPSTAT) : null;
			} else if (UpCmd.UPSTAT.equalsIgnoreCase(info.nsp_upcmd)) {
				// Only status and path are recorded; nsp_fsize and uploaded keep their earlier
				// values.
				info.nsp_upstat = obj.has(Key_NSP_UPSTAT) ? obj.getString(Key_NSP_UPSTAT) : null;
				info.nsp_path = obj.has(Key_NSP_PATH) ? obj.getString(Key_NSP_PATH) : null;
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
			System.gc();
			throw new DataSourceException("Json Exception!");
		}
		return info;
	}
	
	
	/**
	 * Returns true only when SuccessList has entries and FailList is absent or empty. Example:
	 * successList [a,b] with failList [c] gives false, [a] with [] gives true, and a reply with
	 * neither list gives false.
	 */
	public static Boolean changeJSON2State(String astr) throws DataSourceException {
		Boolean boo = false;
		System.out.println("JSON ===>" + astr);
		if (!isJSONFormat(astr)) {
			throw new DataSourceException("Not Full JSON Formate");
		}
		
		try {
			JSONObject obj = new JSONObject(astr);
			
			String[] tKeys = {JSONKeys.AlbumOrPhotoInfoKeys.Name, JSONKeys.AlbumOrPhotoInfoKeys.Type};
				
			JSONArray ja = new JSONArray();
			if (obj.has(JSONKeys.SuccessList)) {
				ja = obj.getJSONArray(JSONKeys.SuccessList);
				if (ja.length() > 0) {
					System.out.println("JsonArray Size OK==>" + ja.length());
					boo = true;
				}
			}
			
			
			// This is read after the success list, so any failure entry overrides success.
			if (obj.has(JSONKeys.FailList)) {
				ja = obj.getJSONArray(JSONKeys.FailList);
				if (ja.length() > 0) {
					System.out.println("JsonArray Size NO ==" + ja.length());
					boo = false;
				}
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			System.gc();
			throw new DataSourceException("Something Wrong with JSON");
		}
		return boo;
	}
	
	//检查字符串是否为JSON对象格式
	private static boolean isJSONFormat(String tString) {
		boolean boo = false;
		// Null gives false and leading or trailing whitespace fails. Text that merely has the
		// braces still reaches the JSONObject constructor, whose JSONException becomes a
		// DataSourceException.
		boo = tString != null && tString.startsWith("{") && tString.endsWith("}");
		return boo;
	}
	
}
