/*
 * Resolves the device's position and city from the serving cell tower: the radio's operator codes
 * and cell identity are packed into a JSON request, posted to a location web service, and the
 * reply's coordinates and address are stored in public fields. All of this runs from the
 * constructor, so building an instance blocks on the network request. When the reply carries no
 * coordinates, the values last stored by GPSLocationUtil are copied instead. isCDMA is a
 * standalone check that only reads the operator code.
 */
package com.huawei.gallery.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.huawei.cloud.GearsInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GearsLocationUtil {
    /**
     * Left at 0, 0 and null when the request can't be built or the reply fails to arrive or parse.
     */
    public double mLongitude;
    public double mLatitude;
    public String mCityName;
    private Context mContext;
	
    public GearsLocationUtil(Context context) {
        this.mContext = context;
        getLocationInfo();
    }
    
    /**
     * Returns null when the operator or cell location is missing, the operator code can't be
     * split, or the network type is neither GSM-like nor CDMA-like.
     */
    private GearsInfo getAddressInfo() {
        GearsInfo gi = new GearsInfo();
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
        String operator = manager.getNetworkOperator();
        if (operator == null) {
            return null;
        } else {
            // The first three characters are the country code and the next two the network code:
            // "46001" gives "460" and "01"; a four-character operator makes substring(3, 5) throw,
            // returning null, and three or fewer leave both codes unset.
            if (operator.length() > 3) {
                try {
                    gi.mobileCountryCode = operator.substring(0, 3);
                    gi.mobileNetworkCode = operator.substring(3, 5);
                } catch (Exception e) {
                    return null;
                }
            }
            int networkType = manager.getNetworkType();
            Log.i("ml", "GearsLocationUtil--->getAddressInfo--->type="+networkType);
            // Every network type numbered HSDPA or above, except EVDO_B and eHRPD, is handled as
            // GSM, and the cell location is cast to GsmCellLocation.
            if ((networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkType >= TelephonyManager.NETWORK_TYPE_HSDPA)
                    && networkType != TelephonyManager.NETWORK_TYPE_EVDO_B
                    && networkType != TelephonyManager.NETWORK_TYPE_EHRPD) {
                GsmCellLocation location = (GsmCellLocation) manager.getCellLocation();
                if (location == null) {
                    return null;
                } else {
                    gi.cellId = location.getCid();
                    gi.locationAreaCode = location.getLac();
                    gi.radioType = "gsm";
                    Log.i("ml", "GearsLocationUtil--->getAddressInfo--->gsmCell is ok");
                }
            } else if (networkType == TelephonyManager.NETWORK_TYPE_CDMA
                    || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || networkType == TelephonyManager.NETWORK_TYPE_EHRPD) {
                CdmaCellLocation location = (CdmaCellLocation) manager.getCellLocation();
                if (location == null) {
                    return null;
                } else {
                    // For CDMA the base station id and network id stand in for the cell id and
                    // area code used in the GSM branch.
                    gi.cellId = location.getBaseStationId();
                    gi.locationAreaCode = location.getNetworkId();
                    gi.radioType = "cdma";
                }
                Log.i("ml", "GearsLocationUtil--->getAddressInfo--->cdmaCell is cdma");
            } else {
                return null;
            }
        }
        return gi;
    }
	
    /**
     * Builds the request body with a single tower entry; the age, signal strength and timing
     * advance are fixed values, not measurements. Returns null if cell info is unavailable or a
     * put fails.
     */
    private JSONObject getData() {
        GearsInfo gi = getAddressInfo();
        if (gi == null) {
            return null;
        }
        JSONArray towerArray = new JSONArray();
        JSONObject data = null;
        try {
			data = new JSONObject();
			data.put("version", "1.1.0");
			data.put("host", "maps.google.com");    
			data.put("home_mobile_country_code", gi.mobileCountryCode);
			data.put("home_mobile_network_code", gi.mobileNetworkCode);
			data.put("radio_type", gi.radioType);    
			data.put("request_address", true);   
			// Only country code "460" asks for zh_CN addresses; any other, including an unset one,
			// asks for en_US.
			if ("460".equals(gi.mobileCountryCode)) {
				data.put("address_language", "zh_CN");
			} else {
				data.put("address_language", "en_US");
			}
			JSONObject towerObj = new JSONObject();
			towerObj.put("cell_id", gi.cellId);
			towerObj.put("location_area_code", gi.locationAreaCode);
			towerObj.put("mobile_country_code", gi.mobileCountryCode);
			towerObj.put("mobile_network_code", gi.mobileNetworkCode);
			towerObj.put("age", 0);
			towerObj.put("signal_strength", -60);
			towerObj.put("timing_advance", 5555);
			towerArray.put(towerObj);
			data.put("cell_towers", towerArray);
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
        return data;
    }
	
    private void getLocationInfo(){
    	JSONObject jsonObject = getData();
    	if (jsonObject == null) {
    		return;
    	}
    	HttpClient httpClient = null;
    	HttpPost httpPost;    
    	HttpResponse httpResponse;    
    	HttpEntity httpEntity;
    	double latitude = 0;
    	double longitude = 0;
    	String cityName = null;
    	try {
			StringEntity paramEntity = new StringEntity(jsonObject.toString());
	        httpClient = new DefaultHttpClient();    
	        // The endpoint comes from a system property, with a built-in default used when it is
	        // unset.
	        httpPost = new HttpPost(System.getProperty("huawei.gears.location", "http://www.google.com/loc/json"));// 设置此请求路径 
            httpPost.setEntity(paramEntity);    
            httpResponse = httpClient.execute(httpPost);    
            httpEntity = httpResponse.getEntity();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(
            		httpEntity.getContent()));    
            // Lines are joined with no separator, which leaves the JSON valid since newlines
            // between tokens are only whitespace.
            String line = bReader.readLine();    
            StringBuffer stringBuffer = new StringBuffer();    
            while(line != null){    
                stringBuffer.append(line);    
                line = bReader.readLine();    
            }
            JSONObject dataJson = new JSONObject(stringBuffer.toString());
            Log.d("ml", "GearsLocation--->getLocationInfo--->all data info --->"+stringBuffer.toString());
            // Latitude and longitude are read only when a location object is present; the address
            // and its city are optional, so cityName may stay null.
            if (!dataJson.isNull("location")) {
            	JSONObject locationJSON = (JSONObject) dataJson.get("location");
            	latitude = (Double) locationJSON.get("latitude");//保存纬度    
            	longitude = (Double)locationJSON.get("longitude");//保存经度   
            	JSONObject cityJson = locationJSON.optJSONObject("address");
            	if (cityJson != null) {
            		cityName = cityJson.optString("city", null);
            	}
            }
            // A reply with no location, or one placing the device exactly at 0, 0, falls back to
            // the static GPS values, which are themselves 0, 0 until a fix is stored.
            if (latitude == 0 && longitude == 0) {
            	mLatitude = GPSLocationUtil.mLatitude;
            	mLongitude = GPSLocationUtil.mLongitude;
            	mCityName = GPSLocationUtil.mCity;
            	Log.e("ml", "GearsLocation--->getLocationInfo--->lon="+mLatitude+"<------>lat="+mLongitude+"<------->city="+mCityName);
            	Log.i("ml", "GearsLocation--->getLocationInfo--->get longitude and latitude by gps!");
            } else {
            	Log.i("ml", "GearsLocation--->getLocationInfo--->get longitude and latitude by gears!");
            	mLatitude = latitude;
        		mLongitude = longitude;
        		mCityName = cityName;
            }
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the connection whether the request
			// succeeded or threw.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
    
    }
    
    /**
     * Returns true for every operator code other than "46001", including a null one, so any
     * non-matching network is reported as CDMA.
     */
    public static boolean isCDMA(Context context) {
    	TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	String annexstore = mTelephonyManager.getNetworkOperator();
    	String name = mTelephonyManager.getNetworkOperatorName();
    	Log.e("ml", "GearLocationUtil--->isCDMA--->code="+annexstore+"<--->name="+name);
    	return !"46001".equals(annexstore);
    }
    
}
