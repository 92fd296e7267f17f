package com.huawei.remote.client.activity;

/**
 * Modes the remote can switch between. Each constant notes its use.
 */
public enum ControlMode {
	KEYBOARD, // 遥控键盘
	MOUSE, // 鼠标
	GAME, // 游戏
	SLIDE	// 播放器幻灯片
}
