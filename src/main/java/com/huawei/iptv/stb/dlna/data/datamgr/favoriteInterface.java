/*
 * Lets a caller ask whether a given media file is marked as collected, passing an Android Context.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;

/**
 * 收藏功能接口
 */
public interface favoriteInterface{
	public boolean isCollected(Context activity, MediaFileInfo mediaFileInfo);
}
