/*
 * Shows one page of the image player, chosen by the position passed in its arguments. onCreate
 * reads the position, the default bitmap and the ImageLoader instance, and onCreateView inflates
 * the page, tags the ImageView with its position and starts an asynchronous load. Each lifecycle
 * step looks the item up again through MediaPlayerManager with 1 and the activity's play device
 * id, so the host must be an ImagePlayerActivity. onStop and onResume together reload images whose
 * item lacks metadata, and onDestroyView recycles the shown bitmap unless it is the default one.
 */
package com.huawei.android.ttshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.util.DeviceIdUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.bitmap.RemoteBitmapManager;
import com.huawei.android.ttshare.util.cache.ImageLoader;

import java.util.HashMap;

/**
 * Fragment showing one image of the image player.
 * 
 * 
 */
public class ImageFragment extends Fragment {
	/**
	 * Defaults to 1 when the fragment has no arguments; otherwise onCreate overwrites it from the
	 * "position" key.
	 */
	private int position = 1;

	private RemoteBitmapManager syncBitmapManager; 
	/**
	 * Set by onStop when the item has no metadata and read by onResume to decide whether to
	 * reload.
	 */
	private boolean metaDataMissing;
	private ImageView imageView;
	private LinearLayout progressLayout;
	
	/**
	 * default bitmap
	 */
	Bitmap defaultBitmap;
	
	/**
	 * Assigned only in onCreate, and only when arguments exist.
	 */
	private ImageLoader bitmapCache;


	/**
	 * Returns without loading when the item or its node is missing, or when stripQuery yields
	 * null. The page position, the activity's message handler and defaultBitmap travel with the
	 * request to loadAsync.
	 */
	private void loadImage()
	{
		ImagePlayerActivity parent = (ImagePlayerActivity) getActivity();
		PlayListItemInfo item = MediaPlayerManager.getInstance().getPlayListItem(1, parent.getPlayDeviceId(), //
				position);
        if(item == null || item.getItemNode() == null)
        {
            return;
        }
		LogUtil.info("UponFragmentAdapter", "GlobalVariables.FROM_MODULE:" +
				AppState.selectedIndex);
        String path = stripQuery(item);
        if(null != path)
        {
        	bitmapCache.loadAsync(item.getId(), path, position, imageView,
        			   parent.getMessageHandler(), defaultBitmap);
		}
	}
	
	
	/**
	 * Only paths that DeviceIdUtil.isRemoteUrl accepts lose their query: everything from the first
	 * '?' is cut, so a remote path ending in a.jpg?x=1 comes back ending in a.jpg. Local paths and
	 * paths without '?' are returned unchanged, and a null data path stays null.
	 */
	private String stripQuery(PlayListItemInfo item)
    {
        String path = item.getItemNode().getData();
        if (path != null && DeviceIdUtil.isRemoteUrl(path))
        {
            int index = path.indexOf('?');
            if (index >= 0)
            {
                path = path.substring(0, index);
            }
        }

        return path;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LogUtil.info("UponFragmentAdapter", "onCreateView");
		View view = inflater.inflate(LayoutIds.fragment_pager, container, false);
		imageView = (ImageView) view.findViewById(ViewIds.imageView);

		// This position tag is read back in onDestroyView's log message.
		imageView.setTag(AppStringResourceIds.imageplayer_position_tag_key,
				position);

		progressLayout = (LinearLayout) view.findViewById(ViewIds.myPrgress);

			
			loadImage();

		return view;
	}



	

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle data = getArguments();
		if (data != null) {
			position = data.getInt("position");
			// The field is reset first, so a bundle without the map leaves it null rather than
			// keeping an earlier value.
			syncBitmapManager = null; 
			HashMap hmap = (HashMap) data.getSerializable("SyncFullImageBitManager");
			if(hmap != null)
			{
			   syncBitmapManager = (RemoteBitmapManager) hmap.get("SyncFullImageBitManager");
			}
			bitmapCache = ImageLoader.getInstance();
			// onDestroyView compares the shown bitmap against this reference to avoid recycling
			// it.
			defaultBitmap = (Bitmap)data.get("key_default_bitmap");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {

		ImagePlayerActivity parent = (ImagePlayerActivity) getActivity();
		PlayListItemInfo item = MediaPlayerManager.getInstance().getPlayListItem(1, parent.getPlayDeviceId(), //
				position);

		if (item != null && item.getItemNode() != null) {
			// Missing metadata clears the image and sets metaDataMissing so that onResume() can load it
			// again.
			if (item.getItemNode().getMetaData() == null) {
				metaDataMissing = true;
				imageView.setImageDrawable(null);
			}
		} else {
			LogUtil.info("UponFragmentAdapter","ITEM IS NULL IN ImageFragment.onStop()!!!");
		}
		super.onStop();
	}
	
	@Override
    public void onDestroyView()
    {
        super.onDestroyView();
		
        //判断屏幕是否变暗
		PowerManager power = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
		// When the screen is off, neither the drawable nor imageView is touched.
		boolean isScreenOn = power.isScreenOn();
		
		if(isScreenOn && null != this.imageView && this.imageView.getDrawable() instanceof BitmapDrawable){
			Log.w("UponFragmentAdapter", "Recycle Bitmap " + this.imageView.getTag(AppStringResourceIds.imageplayer_position_tag_key));			
			BitmapDrawable dw = (BitmapDrawable)this.imageView.getDrawable();
			
			if(null != dw && null != dw.getBitmap() && !dw.getBitmap().isRecycled())
			{
				Bitmap temp = dw.getBitmap();
				
				// defaultBitmap comes from the adapter, which passes the same reference to every
				// page and recycles it in its own release(), so it is skipped here.
				if(temp != defaultBitmap)
				{
					temp.recycle();						
				}
			}
				
			// Once imageView is null, onResume() does not reload into it.
			this.imageView = null;				
			
		}	
		
    }

	@Override
	public void onResume() {
		ImagePlayerActivity activity = (ImagePlayerActivity) getActivity();
		PlayListItemInfo item = MediaPlayerManager.getInstance().getPlayListItem(1, activity.getPlayDeviceId(),
				position);

		// Reloads only when onStop() cleared the image for missing metadata and the item still has
		// none.
		if (metaDataMissing && imageView != null
				&& imageView.getDrawable() == null
				&& item != null
				&& item.getItemNode().getMetaData() == null) {
			loadImage();
		}
		super.onResume();
	}

	
	
}
