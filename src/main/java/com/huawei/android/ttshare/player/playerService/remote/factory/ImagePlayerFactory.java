/*
 * Maps a protocol code to a new image player instance and logs each request.
 */
package com.huawei.android.ttshare.player.playerService.remote.factory;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.remote.dlna.DlnaImagePlayer;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 
 * 图片播放工厂类
 * 
 */
public class ImagePlayerFactory extends PlayerFactory
{

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public ImagePlayerFactory(Context context)
	{
		super(context);
	}

	/**
	 * 根据协议类型创建图片播放器实例,目前只支持DLNA
	 */
	@Override
	public Player createPlayer(int proto)
	{
		LogUtil.info("IShare.Player.RemoteImagePlayerFactory", "createPlayerByProtocol");

		switch (proto)
		{
		// Protocol 1 is the only code that builds a DlnaImagePlayer, a new one per call; every
		// other value ends in null.
		case 1:
			return new DlnaImagePlayer();
		default:
			break;
		}

		return null;
	}
}
