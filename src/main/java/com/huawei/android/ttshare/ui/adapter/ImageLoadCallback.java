package com.huawei.android.ttshare.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.bitmap.BitmapCallback;

/**
 * Both handled paths mark the view as loaded and send message 1995 to the activity handler.
 */
class ImageLoadCallback implements BitmapCallback {

	final ImagePagerAdapter adapter;
	ImageLoadCallback(ImagePagerAdapter adapter)
	{
		this.adapter = adapter;
		
	}
	
	@Override
	public void onPlaceholder(ImageView v, String uri, int position) {
		LogUtil.warn("UponFragmentAdapter", "onError-----$" + uri + ","
				+ position);
		v.setImageBitmap(adapter.defaultBitmap);
		// The placeholder path sets the timeout tag false, while onLoadedFresh sets it true.
		v.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, true);
		v.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, false);

		((ImagePlayerActivity) adapter.activity).getMessageHandler()
				.sendEmptyMessage(1995);
	}

	@Override
	public void onLoadedFresh(ImageView v, String uri, Bitmap loadedBitmap) {
		LogUtil.info("UponFragmentAdapter", "onFinished-----$" + uri);
		v.setImageBitmap(loadedBitmap);
		v.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, true);
		v.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, true);
		((ImagePlayerActivity) adapter.activity).getMessageHandler()
				.sendEmptyMessage(1995);
	}

	/**
	 * Does nothing; only the placeholder and fresh-load paths update the view.
	 */
	@Override
	public void onLoaded(ImageView v, String uri, Bitmap loadedBitmap) {

	}

}
