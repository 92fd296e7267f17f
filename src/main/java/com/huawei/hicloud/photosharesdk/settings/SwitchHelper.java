/*
 * Keeps a lazily loaded SwitchInfo in a static volatile field backed by SharedPreferenceUtil
 * storage. getSwitchInfo loads it under a lock on SwitchInfo.class. The single-switch setters and
 * the rec setter write storage and then patch the cached object if one is loaded. The whole-record
 * updateSwitchInfo writes storage and drops the cache so the next get reloads it.
 */
package com.huawei.hicloud.photosharesdk.settings;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil;

public class SwitchHelper {

	private volatile static SwitchInfo switchInfo;

	public static void clearSwitchInfo(Context context) {
		SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.clearSwitchInfoInFile(context);
		destory();

	}

	public static void destory() {
		if (switchInfo != null) {
			switchInfo = null;
		}
	}

	/**
	 * If storage yields null the field stays null and each later call retries the read.
	 */
	public static SwitchInfo getSwitchInfo(Context context) {
		SwitchInfo info;
		synchronized (SwitchInfo.class) {
			info = switchInfo;
			if (info == null) {
				// 如果没有在内存中保存switchInfo，则尝试从文件中恢复
				info = SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.readSwitchInfoFromFile(context);
				switchInfo = info;
			}
		}
		return info;
	}

	/**
	 * b must not be null while the cache is loaded, because set3GAllowSwitch takes a primitive
	 * boolean and unboxing null throws NullPointerException. When nothing is cached, only storage
	 * changes, and the next get picks the new value up.
	 */
	public static void update3GAllowSwitch(Boolean b, Context context){
		LogHelper.d("SwitchHelper", "BI 3GAllow."+"b="+b);
		SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.write3GAllowSwitchToFile(b, context);
		if (switchInfo != null) {
			switchInfo.set3GAllowSwitch(b);
		}
	}

	public static void updatePhotoShareSwitch(Boolean b, Context context){
		LogHelper.d("SwitchHelper", "BI PhotoShare."+"b="+b);
		SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.writePhotoShareSwitchToFile(b, context);
		if (switchInfo != null) {
			switchInfo.setSharePhotoSwitch(b);
		}
	}

	public static void updatePhotoStreamSwitch(Boolean b, Context context){
		LogHelper.d("SwitchHelper", "BI PhotoStream."+"b="+b);
		SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.writePhotoStreamSwitchToFile(b, context);
		if (switchInfo != null) {
			switchInfo.setPhotoStreamSwitch(b);
		}
	}

	/**
	 * The rec-related fields (isSwitchRecOn, userAgent, isBigPhotoAutoDownload) are not set here,
	 * so the new SwitchInfo carries false and null for them into writeSwitchInfoToFile.
	 */
	public static void updateSwitchInfo(Context context,
			boolean isPhotoStreamOn, boolean isSharePhotoOn,
			boolean is3GAllowOn,boolean isTimerOn,long period) {
		LogHelper.d("SwitchHelper", "BI SwitchInfo. " +
				"isPhotoStreamOn=" + isPhotoStreamOn +
				",isSharePhotoOn=" + isSharePhotoOn +
				",is3GAllowOn=" + is3GAllowOn);
		SwitchInfo newSwitch = new SwitchInfo();
		newSwitch.setPhotoStreamSwitch(isPhotoStreamOn);
		newSwitch.setSharePhotoSwitch(isSharePhotoOn);
		newSwitch.set3GAllowSwitch(is3GAllowOn);
		//定时器开关
		newSwitch.setTimerSwitch(isTimerOn);
		//任务间隔
		newSwitch.setPeriod(period);
		updateSwitchInfo(newSwitch, context);
	}

	/**
	 * Clearing the cache instead of assigning mySwitchInfo means the next getSwitchInfo returns
	 * what storage holds, not this object.
	 */
	public static void updateSwitchInfo(SwitchInfo mySwitchInfo,
			Context context) {
		SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.writeSwitchInfoToFile(mySwitchInfo,context);

		// 更新内存
		destory();
	}

	/**
	 * 外开接口
	 */
	public static void updateSwitchInfoRec(Context context,
											 boolean isSwitchRecOn,String userAgent,boolean isBigPhotoAutoDownload) {
		LogHelper.d("SwitchHelper", "updateSwitchInfoRec,"+
				"isSwitchRecOn: " + isSwitchRecOn +
				",isBigPhotoAutoDownload" + isBigPhotoAutoDownload);
		SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.writeSwitchInfoRecToFile(
				isSwitchRecOn, userAgent, context, isBigPhotoAutoDownload);
		if (switchInfo != null) {
			switchInfo.setSwitchRecOn(isSwitchRecOn);
			switchInfo.setUserAgent(userAgent);
			//设置图片是否自动下载
			switchInfo.setBigPhotoDownload(isBigPhotoAutoDownload);
		}
	}


}
