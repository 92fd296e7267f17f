/*
 * Pages through the image play list with one ImageFragment per position, sharing the ImageLoader
 * singleton and one default bitmap. getCount asks MediaPlayerManager for the list on every call,
 * getItem builds or reuses a cached fragment, and destroyItem drops it from the fragments map, so
 * the map holds only positions not yet destroyed. The constructor registers FullImageCallback as
 * the loader's listener. release() unregisters it, cancels loads, recycles the default bitmap and
 * sets the map to null, so it must come after every other call.
 */
package com.huawei.android.ttshare.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.bitmap.BitmapCallback;
import com.huawei.android.ttshare.util.bitmap.RemoteBitmapManager;
import com.huawei.android.ttshare.util.cache.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ImagePagerAdapter extends FragmentPagerAdapter {
	/**
	 * Cast to ImagePlayerActivity in getCount and by both callbacks, so it must be one.
	 */
	Activity activity;
	/**
	 * 缓存所有已经创建的fragment
	 * 
	 */
	Map fragments;
	private RemoteBitmapManager syncBitmapManager;
	public ImageLoader bitmapCache;
	/**
	 * Decoded once with createDecodeOptions and put into every fragment's arguments; release()
	 * recycles it.
	 */
	Bitmap defaultBitmap;

	/**
	 * The two callbacks implement different BitmapCallback interfaces; this one, from util.cache,
	 * is the type the ImageLoader listener takes.
	 */
	private com.huawei.android.ttshare.util.cache.BitmapCallback fullImageCallback = new FullImageCallback(this);

	protected BitmapCallback imageLoadCallback = new ImageLoadCallback(this);

	/**
	 * @param fm
	 */
	public ImagePagerAdapter(final android.support.v4.app.FragmentManager fm, Activity activity) {
		super(fm);
		this.activity = activity;
		this.fragments = new HashMap();
		this.bitmapCache = ImageLoader.getInstance();
		this.bitmapCache.setListener(fullImageCallback);
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableResources.ic_image_playl_def, createDecodeOptions());
	}

	// -2: position none, pages are always recreated
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public Fragment getItem(int position) {
		return getOrCreateFragment(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.info("UponFragmentAdapter", "destroyItem fragment <" + position + ">");
		// Keys are autoboxed Integers, so remove(position) matches the key stored by
		// getOrCreateFragment.
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// A null play list counts as zero pages.
		List list = MediaPlayerManager.getInstance().getPlayList(
				((ImagePlayerActivity) activity).getPlayDeviceId(), 1);
		return list == null ? 0 : list.size();
	}

	public void release() {
		if (this.bitmapCache != null) {
			this.bitmapCache.setListener(null);
			this.stopLoading();
		}
		if (syncBitmapManager != null) {
			syncBitmapManager.shutdown();
		}
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		this.fragments.clear();
		this.fragments = null;
		
	}

	/**
	 * Reuses the cached fragment for pos; otherwise instantiates ImageFragment with arguments
	 * holding the position, syncBitmapManager wrapped in a serializable HashMap, and
	 * defaultBitmap, then caches it under pos.
	 */
	Fragment getOrCreateFragment(int pos) {
		Fragment fragment;
		if (this.fragments.containsKey(pos)) {
			fragment = (ImageFragment) this.fragments.get(pos);
		} else {
			LogUtil.info("UponFragmentAdapter", "newInstance:" + pos);
			fragment = Fragment.instantiate(activity,
					ImageFragment.class.getName(), null);
			Bundle bundle = new Bundle();
			HashMap<String,RemoteBitmapManager> fullImageCache = new HashMap<String, RemoteBitmapManager>();
			fullImageCache.put("SyncFullImageBitManager", syncBitmapManager);
			bundle.putInt("position", pos);
			bundle.putSerializable("SyncFullImageBitManager", fullImageCache);
			bundle.putParcelable("key_default_bitmap", defaultBitmap);
			fragment.setArguments(bundle);
			this.fragments.put(pos, fragment);
		}
		return fragment;
	}

	

	public void stopLoading() {
		if (this.bitmapCache != null) {
			this.bitmapCache.cancelAllTasks();
		}
	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, e.g. a 1000x800 image takes 1.6
	 * MB instead of 3.2 MB; inDensity is set to the screen's densityDpi.
	 */
	public BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inDensity = activity.getResources().getDisplayMetrics().densityDpi;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		LogUtil.debug("UponFragmentAdapter", "opt.inDensity-----" + opt.inDensity);
		return opt;
	}

	
}
