/*
 * Receives bitmaps for pager positions from the ImageLoader and puts them into the ImageView of
 * the ImagePagerAdapter fragment cached at that position. onBitmapReady shows the bitmap and sends
 * message 1995 to the ImagePlayerActivity's handler when the fragment still has an activity and a
 * view, and recycles the bitmap otherwise. onBitmapReadyWithFlag shows the adapter's default
 * bitmap when no bitmap arrived.
 */
package com.huawei.android.ttshare.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.cache.BitmapCallback;

class FullImageCallback implements BitmapCallback{
	final ImagePagerAdapter adapter;
	
	FullImageCallback(ImagePagerAdapter adapter)
	{
		this.adapter = adapter;
		
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, int position) {


		// The fragments map is keyed by position; a missing key gives null and takes the recycle
		// branch.
		Fragment fragment = (Fragment) adapter.fragments.get(position);

		// When the fragment is gone, or getActivity() or getView() is null, the bitmap is recycled since nothing
		// will show it.
		if (fragment != null)
		{
			if (fragment.getActivity() != null && fragment.getView() != null)
			{
				((ImagePlayerActivity)fragment.getActivity()).getMessageHandler().sendEmptyMessage(1995);

				ImageView imageView=(ImageView)fragment.getView().findViewById(ViewIds.imageView);
				imageView.setImageBitmap(bitmap);
			}else
			{
				bitmap.recycle();
			}
			
		}else
		{
			bitmap.recycle();
		}

	
	
	}

	@Override
	public void onBitmapReadyWithFlag(Bitmap bitmap, int position, boolean isNetError) {
	    LogUtil.info("UponFragmentAdapter", "  onDownloadedBitmap 执行!!! ");
		// A fragment without a view makes getView() return null; the resulting
		// NullPointerException is caught and logged here.
		try {
			Fragment fragment = (Fragment) adapter.fragments.get(position);
			if (null !=fragment)
			{
				ImageView imageView=(ImageView)fragment.getView().findViewById(ViewIds.imageView);
				// A null bitmap gets the default image whether or not isNetError is set; a
				// non-null bitmap without a network error is only logged.
				if (bitmap == null &&  isNetError == true)
				{
					imageView.setImageBitmap(adapter.defaultBitmap);
					
					
				}else if (bitmap == null && isNetError == false)
				{
					imageView.setImageBitmap(adapter.defaultBitmap);
					
				}else if (bitmap != null && isNetError == false)
				{
				    LogUtil.info("UponFragmentAdapter", "  加载原图成功   !!! ");
				}
				
			}
		} catch (NullPointerException e) {
		    LogUtil.error("UponFragmentAdapter", "onDownloadedBitmap nullpointer error ~ ");
		}
		
	}

}
