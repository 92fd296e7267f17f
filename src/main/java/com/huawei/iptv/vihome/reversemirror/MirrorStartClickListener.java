/*
 * On click, shows an obtaining-progress message in the alert fragment and then asks the mirror
 * activity to refresh its connection.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.view.View;

import com.huawei.common.library.log.Logger;

/**
 * OnClickListener
 */
class MirrorStartClickListener implements View.OnClickListener
{

	final STBMirror mirror;

	MirrorStartClickListener(STBMirror mirror)
	{
		this.mirror = mirror;
	}

	@Override
	public void onClick(View view)
	{
		Logger.debug("ReverseMirror.STBMirror", "onClick-----$" + view);
		mirror.alertFragment.showProgress(StringRes.mirror_obtaining);
		mirror.refreshConnection();
	}
}
