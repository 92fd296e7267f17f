/*
 * Plain holder for the photo switch states, user agent and timer period that SwitchHelper caches
 * and writes; its setters store values without any validation.
 */
package com.huawei.hicloud.photosharesdk.settings;

public class SwitchInfo {
	// 记录照片流开关
	private boolean isPhotoStreamOn;
	// 记录共享相册开关
	private boolean isSharePhotoOn;
	//记录3G流量开关
	private boolean is3GAllowOn;
	//记录定时器开关
	private boolean isTimerOn;

	// 记录相册开关
	private boolean isSwitchRecOn;
	// 记录用户代理
	private String userAgent;
	//记录照片是否自动下载
	private boolean isBigPhotoAutoDownload;

	//定时器执行周期
	private long period;

	/**
	 * On a fresh instance each boolean is false and userAgent is null, which is what
	 * SwitchHelper's five-argument updateSwitchInfo passes on for the fields it does not set.
	 */
	public boolean get3GAllowSwitch() {
		return is3GAllowOn;
	}

	public boolean isBigPhotoAutoDownload() {
		return isBigPhotoAutoDownload;
	}

	public void setBigPhotoDownload(boolean bigPhotoAutoDownload) {
		isBigPhotoAutoDownload = bigPhotoAutoDownload;
	}

	public long getPeriod() {
		return period;
	}

	public boolean getPhotoStreamSwitch() {
		return isPhotoStreamOn;
	}

	public boolean getSharePhotoSwitch() {
		return isSharePhotoOn;
	}

	public boolean getSwitchRecOn() {
		return isSwitchRecOn;
	}

	public boolean getTimerSwitch() {
		return isTimerOn;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void set3GAllowSwitch(boolean is3GAllowOn) {
		this.is3GAllowOn = is3GAllowOn;
	}

	/**
	 * period is stored unchecked, so zero or negative values are kept as given.
	 */
	public void setPeriod(long time) {
		this.period = time;
	}

	public void setPhotoStreamSwitch(boolean isPhotoStreamOn) {
		this.isPhotoStreamOn = isPhotoStreamOn;
	}

	public void setSharePhotoSwitch(boolean isSharePhotoOn) {
		this.isSharePhotoOn = isSharePhotoOn;
	}

	public void setSwitchRecOn(boolean isCaChe) {
		this.isSwitchRecOn = isCaChe;
	}

	public void setTimerSwitch(boolean isTimerOn) {
		this.isTimerOn = isTimerOn;
	}

	public void setUserAgent(String sharedFolderName) {
		this.userAgent = sharedFolderName;
	}
}
