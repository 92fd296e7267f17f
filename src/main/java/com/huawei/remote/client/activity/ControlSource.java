/*
 * Two-value enum choosing whether control input comes from the main-screen joystick or the
 * secondary-screen sensor.
 */
package com.huawei.remote.client.activity;

public enum ControlSource {
	JOYPAD, // 控制源为主屏摇杆
	SENSOR	// 控制源为副屏传感器
}
