package com.huawei.iptv.vihome.reversemirror;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

/**
 * Helps when interacting with the mirroring STB, such as sending sensor events,
 * touch events, etc.
 */
public class InteractiveHelper implements SensorEventListener, View.OnTouchListener
{

	/**
	 * Accelerometer's sensitivity.
	 */
	private static final int SENSITIVITY = 9;

	/**
	 * Screen's width.
	 */
	private int screenWidth = 1280;

	/**
	 * Screen's height.
	 */
	private int screenHeight = 720;

	/**
	 * STB's remote controller.
	 */
	private LiveRoomCtrl sender;

	/**
	 * Sends the sensor and touch events, while sender is only asked whether the link is up.
	 */
	private EventHelper commander;

	/**
	 * The sensor manager.
	 */
	private SensorManager sensorManager;

	/**
	 * The cached values used for communication with STB.
	 */
	private float heading, pitch, roll, accelX, accelY, accelZ;

	/**
	 * The sensor currently hooked.
	 */
	private Sensor sensor = null;

	/**
	 * The type of the sensor.
	 */
	private int sensorType;

	/**
	 * Indicates if is listening to events.
	 */
	private boolean listening;

	/**
	 * Constructor.
	 * 
	 * @param sender
	 *            The STB's remote controller.
	 */
	public InteractiveHelper(Context context, LiveRoomCtrl sender, EventHelper commander)
	{
		this.sender = sender;
		this.commander = commander;
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Sets screen's width.
	 * 
	 * @param width
	 *            Screen's width.
	 */
	public void setScreenWidth(int width)
	{
		this.screenWidth = width;
	}

	/**
	 * Sets screen's height.
	 * 
	 * @param height
	 *            Screen's height.
	 */
	public void setScreenHeight(int height)
	{
		this.screenHeight = height;
	}

	/**
	 * @return If is listening to sensor events.
	 */
	public boolean isListening()
	{
		return listening;
	}

	/**
	 * Starts listening to sensor events.
	 */
	public void startListening()
	{
		Log.i("ReverseMirror.InteractiveHelper", "enter sensor mmode");
		// Does nothing if already listening or not connected, so repeated calls never register
		// twice.
		if (!listening && sender.isConnected())
		{
			if (sensor == null)
			{
				// The accelerometer is looked up once and then reused. The orientation sensor is
				// registered too, to supply the heading.
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_FASTEST);
			listening = true;
		}
	}

	/**
	 * Stops listening to sensor events.
	 */
	public void stopListening()
	{
		Log.i("ReverseMirror.InteractiveHelper", "exit sensor mmode");
		if (listening)
		{
			sensorManager.unregisterListener(this);
			listening = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		return;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{

		sensorType = event.sensor.getType();

		if (sensorType == Sensor.TYPE_ACCELEROMETER)
		{
			// Scales m/s^2 so that 9.8 (1 g) maps to 720. For example, 4.9 gives 360.
			accelX = 720 * event.values[0] / 9.8f;
			accelY = 720 * event.values[1] / 9.8f;
			accelZ = 720 * event.values[2] / 9.8f;

			// Clamped to [-90, 90]. For example, values[1] of 5 gives -45, and 12 gives -108,
			// clamped to -90.
			pitch = -SENSITIVITY * event.values[1];
			if (pitch > 90)
				pitch = 90;
			if (pitch < -90)
				pitch = -90;

			roll = SENSITIVITY * event.values[2];
			if (roll > 90)
				roll = 90;
			if (roll < -90)
				roll = -90;

			// Axes are remapped for the STB: x is -accelY, y is accelX, and pitch is sent negated.
			// The casts truncate toward zero.
			commander.sendSensorEvent(-(int) accelY, (int) accelX, (int) accelZ, (int) heading, (int) roll, -(int) pitch);

		}
		else if (sensorType == Sensor.TYPE_ORIENTATION)
		{
			heading = event.values[0];
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		// Scales view coordinates to the screen size. For example, x of 540 on a 1080-wide view
		// with screenWidth 1280 gives 640. A zero-size view throws ArithmeticException.
		int x = (int) event.getX() * screenWidth / view.getWidth();
		int y = (int) event.getY() * screenHeight / view.getHeight();
		commander.sendAbsMouseEvent(x, y, action);
		return true;
	}

}
