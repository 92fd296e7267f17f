/*
 * Turns accelerometer readings into remote sensor events while the device controller is connected
 * with a device and GameEventSensor.isHostActive allows it. Orientation events only update a
 * cached azimuth, which each accelerometer event then sends along, so azimuth stays 0 until the
 * first orientation event arrives.
 */
package com.huawei.remote.client.activity.game;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class GameSensorListener implements SensorEventListener
{
	final GameEventSensor game;
	private float accelX;
	private float accelY;
	private float accelZ;
	private float azimuth;
	private float pitch;
	private float roll;
	private int sensorType;

	GameSensorListener(GameEventSensor host)
	{
		game = host;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{
		Log.v("RemoteClient.GameEventSensor", "onAccuracyChanged");
	}

	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		LiveRoomCtrl ctrl = game.host.callback.getDeviceController();
		EventHelper helper = game.host.callback.getEventHandler();
		
		// When this check fails the event is dropped entirely, and the cached values are not
		// updated either.
		if ( ctrl.isConnected() && ctrl.getConnectedDevice() != null 
				&& GameEventSensor.isHostActive(game, game.host) ) {
						
			sensorType = event.sensor.getType();
			if ( sensorType == Sensor.TYPE_ACCELEROMETER ) {
				
				// acceleration in units of g, scaled by accelScale
				accelX = event.values[0] * game.accelScale / 9.8F;
				accelY = event.values[1] * game.accelScale / 9.8F;
				accelZ = event.values[2] * game.accelScale / 9.8F;
				
				// Tilt maps 10 m/s² to 90 degrees, clamped to ±90: values[1] = 5 gives pitch -45,
				// while values[1] = 12 gives -108, clamped to -90.
				pitch = event.values[1] * -9;
				if ( pitch > 90 )
					pitch = 90;
				if ( pitch < -90 )
					pitch = -90;
				
				roll  = event.values[2] * 9;
				if ( roll > 90 )
					roll = 90;
				if ( roll < -90 )
					roll = -90;
				
				// The first argument gets -accelY and the second gets accelX, and pitch is negated
				// again, so values[1] = 5 sends 45; the int casts truncate toward zero.
				helper.sendSensorEvent(-(int)accelY, (int)accelX, (int)accelZ,
						(int)azimuth, (int)roll, -(int)pitch);
				
			} else if ( sensorType == Sensor.TYPE_ORIENTATION ) {
				
				azimuth = event.values[0];
			}
		}
	}
}
