package com.huawei.gallery.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class GPSLocationService extends Service{

	private final IBinder mBinder = new LocalBinder();
	GPSLocationUtil gps;
	boolean polling = true;
	boolean started = false;
	
	public class LocalBinder extends Binder {
		GPSLocationService getService() {
			return GPSLocationService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    gps=new GPSLocationUtil(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!started) {
			started = true;
			handler.sendEmptyMessage(0);
		}
		// Only the first start command posts message 0, which begins the single polling chain.
		// START_STICKY makes the system recreate the service after it is killed.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops new polling rounds. A thread already sleeping still posts one more message after
		// waking.
		polling = false;
		gps.removeListener();
		gpsThread.quit();
	}
	
	/**
	 * Runs handleMessage and gps.getGPS on its own looper thread, so the blocking geocoder lookup
	 * stays off the main thread; the looper takes the location updates that getGPS asks for.
	 */
	final HandlerThread gpsThread = new HandlerThread("GPSLocationService");
	{
		gpsThread.start();
	}
	Handler handler=new Handler(gpsThread.getLooper()){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				gps.getGPS();
				runGPS();
				break;
			}
		}
		
	};
	
	// Waits one minute, then asks the handler for the next update, which schedules the following one
	final void runGPS() {
		new Thread(new Runnable(){

			public void run() {
				if (polling) {
					try {
						Thread.sleep(60*1000);
						Log.e("ml", "GPSService--->runGPS--->lon="+GPSLocationUtil.mLongitude+"<--->lat="+GPSLocationUtil.mLatitude);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

}
