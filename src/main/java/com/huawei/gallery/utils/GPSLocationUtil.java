/*
 * Reads a device position from the enabled location providers and reverse-geocodes it to a city
 * name, storing both in static fields that other classes read directly. getGPS registers the
 * listener on each provider, takes the first usable last-known fix that yields a city, then
 * unregisters; while registered, the listener may also refresh the coordinates.
 */
package com.huawei.gallery.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GPSLocationUtil {
	private Context mContext;
	public static double mLongitude = 0;// 经度
	public static double mLatitude = 0;// 纬度
	public static String mCity;
	LocationManager mManager;

	public GPSLocationUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Disabling any provider unregisters the listener from all providers until the next getGPS
	 * call.
	 */
	LocationListener mListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			mLongitude = location.getLongitude();
			mLatitude = location.getLatitude();
		}

		@Override
		public void onProviderDisabled(String provider) {
			mManager.removeUpdates(mListener);
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	// 获取GPS定位
	public void getGPS() {
		double lon = 0;
		double lat = 0;
		mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		List<String> prodiverslist = mManager.getProviders(true);
		for (String provider : prodiverslist) {
			mManager.requestLocationUpdates(provider, 0, 0, mListener);
			Location location = mManager.getLastKnownLocation(provider);
			Log.i("ml", "GPSLocationUtil--->getGPS--->provider="+provider);
			if (location == null) {
				continue;
			} 

			lon = location.getLongitude();
			lat = location.getLatitude();

			// A fix with either coordinate exactly zero is skipped; the static city keeps its
			// earlier value when no provider yields one.
			if (lon == 0 || lat == 0) {
				continue;
			}

			mLongitude = lon;
			mLatitude = lat;
			Log.i("ml", "GPSLocationUtil--->getGPS--->lon="+lon+"<---->lat="+lat);

			Geocoder gc = new Geocoder(mContext, Locale.getDefault());
			try {
				List<Address> adds = gc.getFromLocation(lat, lon, 5);
				if (adds.isEmpty()) {
					continue;
				}
				String city = adds.get(0).getLocality();

				Log.i("ml", "GPSLocationUtil--->getGPS--->city name="+city);
				if (city == null) {
					continue;
				}
				mCity = city;
				// Stops at the first provider whose first geocoder result has a locality; an
				// IOException moves on to the next provider.
				break;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		mManager.removeUpdates(mListener);
	}

	public void removeListener() {
		if (mManager != null && mListener != null) {
			mManager.removeUpdates(mListener);
		}
	}
	
}
