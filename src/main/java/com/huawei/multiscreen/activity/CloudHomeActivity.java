package com.huawei.multiscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.ui.CloudImagePlayerActivity;
import com.huawei.android.ttshare.cloud.ui.CloudNativePlayerActivity;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.SdCardUtil;
import com.huawei.android.ttshare.util.observer.CameraObserver;
import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds cloud tabs 5 (login) and 6 (person) to the home screen, in tabViews 5 and 6; the cloud
 * layout highlights them.
 */
public class CloudHomeActivity extends HomeActivity {
	
	/**The ActivityTag*/
	private final String TAG = "CloudHomeActivity";
	
	CloudLoginTab cloudPage;
	CloudPersonTab personTab;
	
	/**CloudLayout*/
	private RelativeLayout cloudLayout;
	
	/**first tabView*/
	private View firstTabView;
	
	/**person tabView*/
	private View secondTabView;
	
	/**the mediaType clicked by user*/
	private String mediaType;

	View.OnClickListener cloudClickListener = new CloudClickListener(this);
	
	/**
     * delayed initialization
     */
    private void delayedInit() {
        
        // Needs homeView set. The cloud layout shares cloudClickListener with both cloud tab views.
        cloudLayout = (RelativeLayout) homeView.findViewById(R.id.rl_cloud);
        
		cloudLayout.setVisibility(View.VISIBLE);
		cloudLayout.setOnClickListener(cloudClickListener);
        
	}
	
	/**
	 * Opens the cloud player for the media type that was just captured.
	 */
	final void initViews2() {
		
		Intent intent = null;
        // Video passes both sync extras. Image passes only the sync key. Any other type opens the
        // image player with neither.
        if (mediaType != null && mediaType.equals("video")) {
            intent = new Intent(this, CloudNativePlayerActivity.class);
            intent.putExtra(CloudFileUtil.IS_IN_SYNC_KEY, CloudUtil.isSyncing());
            intent.putExtra(CloudUtil.syncCameraFlag, CloudUtil.isSyncing());
        } else if (mediaType != null && mediaType.equals("image")) {
            intent = new Intent(this, CloudImagePlayerActivity.class);
            intent.putExtra(CloudFileUtil.IS_IN_SYNC_KEY, CloudUtil.isSyncing());
        } else {
            intent = new Intent(this, CloudImagePlayerActivity.class);
        }
        intent.putExtra("IS_FROM_CAMERA", true);
        intent.putExtra("PLAY_INDEX", 0);
        intent.putExtra("CHOICED_DEVICE_ID", "-1");
        // Clearing mediaType keeps this capture's type from carrying into the next one.
        mediaType = null;
        startActivity(intent);
	}
	
	/**
	 * Selects the current tab; the cloud tabs (5 and 6) are highlighted through the cloud layout.
	 */
	@Override
	protected void initViews() {
		// -1 means no tab is chosen. Then, and for non-cloud tabs, the base initialisation runs.
		if (currentTab != -1) {
			slidingContainer.setCurrentTab(currentTab);
			if (currentTab == 5 || currentTab == 6) {
				selectTab(cloudLayout.findViewById(R.id.indicator)); 
				return;
			}
		}
		super.initViews();
	}
	
	/**
	 * initial the tab views
	 */
	@Override
	protected void measureHeader() {
        super.measureHeader();
        tabViews = java.util.Arrays.copyOf(tabViews, 7);
        
        cloudPage = new CloudLoginTab(this);
        personTab = new CloudPersonTab(this);
        firstTabView = cloudPage.getView();
        secondTabView = personTab.getView();
        tabViews[5] = firstTabView;
        tabViews[6] = secondTabView;
        firstTabView.setOnClickListener(cloudClickListener);
        secondTabView.setOnClickListener(cloudClickListener);
    }
	
	/**
	 * show the loginSuccessTab if login success
	 */
	public void addDefaultMenuItems() {
        LogUtil.info(TAG, "doLoginSuccess...success");
        currentTab = 6;
        personTab.updateName();
        slidingContainer.setCurrentTab(currentTab);
        selectTab(cloudLayout);
        slidingContainer.refresh();
        
    }
	
	/**
	 * if logout return the loginTab
	 */
	public void sendPlayState () {
	     
         LogUtil.info(TAG, "doLogout...success");
         // Tab 5 shows cloudPage, whose last login is restored before the container is redrawn.
         currentTab = 5;
         
         cloudPage.restoreLastLogin();
         
         slidingContainer.setCurrentTab(currentTab);
         selectTab(cloudLayout);
     
         slidingContainer.refresh();
         
     }
	
	@Override
	protected void selectTab(View tabView) {
		
		// Every selection clears the cloud indicator and selected state. initViews re-selects the
		// indicator for tabs 5 and 6.
		cloudLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		cloudLayout.setSelected(false);
		super.selectTab(tabView);
    }
	
    /**
     * A type of "video" records video; any other value takes a still photo. The type must not be
     * null. Old watch lists are cleared, then every DCIM folder and its subfolders is watched for
     * new files.
     */
    public void startCapture(String type) {
        cameraPending = true;
        mediaType = type;
        CloudUtil.setSyncing(true);
        photoPaths.clear();
        watchers.clear();
        cameraPaths.clear();
        //get a allSDcards list
        List<String> allSDcards = SdCardUtil.getSdCardPaths(this);
        LogUtil.info(TAG, "allSDcards-----$" + allSDcards);
        for (String card : allSDcards) {
        	//find the DCIM folder in sd card
            String photoDir = card + "/DCIM";
            File file = new File(photoDir);
            // Upper-case DCIM wins. Lower-case dcim is checked only when it is absent, so one card
            // is never watched twice.
            if (file.exists()) {
            	LogUtil.info(TAG, "photoDir-----$" + photoDir);
                photoPaths.add(photoDir);
                //list the DCIM sub folders
                photoPaths.addAll(FileUtils.listSubDirectories(photoDir, true, false));
            } else {
            	//find the dcim folder in sd card
                photoDir = card + "/dcim";
                file = new File(photoDir);
                if (file.exists()) {
                	LogUtil.info(TAG, "photoDir-----$" + photoDir);
                    photoPaths.add(photoDir);
                    photoPaths.addAll(FileUtils.listSubDirectories(photoDir, true, false));
                }
            }
        }
        LogUtil.info(TAG, "FileObserver-----$" + photoPaths);
        //command a CameraObserver to watch the DCIM or dcim folder(and other path), to find newly added photos
        int pathCount = photoPaths.size();
        for (int i = 0; i < pathCount; i++) {
            CameraObserver obs = new CameraObserver(photoPaths.get(i));
            obs.setListener(this);
            obs.startWatching();
            watchers.add(obs);
        }
		Intent intent = null;
		if ( type.equals("video")) {
			//open the camera in record state
			intent = new Intent("android.media.action.VIDEO_CAMERA");
		} else {
			//open the camera in photo state
			intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		}
		// Request code 7 is matched in onActivityResult together with cameraPending.
		startActivityForResult(intent, 7);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// cameraPending is reset first, so a repeated result for code 7 is ignored.
		if (requestCode == 7 && cameraPending) {
			cameraPending = false;
			LogUtil.info(TAG, "mCurrentPhotoList-----" + cameraPaths);
			//get the size of newly added files
			int size = cameraPaths.size();
			//transform the photo form phone to cloud
			if (size > 0 && !PreferenceStore.getInstance().getBoolean("camera_push_off", false)) {
				// Reached only when new files exist and the camera_push_off preference is not set.
				List<PlayListItemInfo> items = new ArrayList<PlayListItemInfo>();
				for (String path : cameraPaths) {
					File photoFile = new File(path);
					// When mediaType is null and a video appears, the method returns at once. It
					// skips the upload, the refresh message, stopping the observers and
					// super.onActivityResult.
					int type = FileUtils.getFileType(photoFile);
					// 2 is a video file, 3 an image file
					if (mediaType == null && type == 2)
						return;
					// Each file overwrites mediaType, so files of other types reuse the last
					// recognised label. A file of unrecognised type with no label yet gets a null
					// node.
					if (type == 3) {
						mediaType = "image";
					} else if (type == 2) {
						mediaType = "video";
					}
					LogUtil.debug(TAG, "photoFile-----" + path);
					DLNAMediaInfo info = null;
					//New a PlayListItemInfo object 
					PlayListItemInfo playListItemInfo = new PlayListItemInfo();
					if (mediaType != null && mediaType.equals("video")) {
						info = DLNAMediaInfo.getInstance("video");
						//set the mediaType of playListItemInfo
						playListItemInfo.setItemMediaType("video");
					} else if (mediaType != null && mediaType.equals("image")) {
						info = DLNAMediaInfo.getInstance("image");
						//set the mediaType of playListItemInfo
						playListItemInfo.setItemMediaType("image");
					}
					if (info != null) {
						info.setName(path);
						info.setData(path);
					}
					//file name is the item name
					playListItemInfo.setItemNode(info);
					// The name is the text after the last slash, so /sdcard/DCIM/a.jpg gives
					// a.jpg. A path with no slash gives the whole path.
					playListItemInfo.setItemName(path.substring(
							path.lastIndexOf("/") + 1, path.length()));
					items.add(playListItemInfo);
				}

				if (items.size() > 0) {
					//transform the url to cloud
					Runnable r = new CloudSongsRunnable(this, items);
					// The upload runs 500 ms later, ahead of message 3 queued at 1000 ms, which is
					// sent even when nothing was uploaded.
					mHandler.postDelayed(r, 500);
				}
			}
			//handler to update cloudPage
			mHandler.sendEmptyMessageDelayed(3, 1000);
			//stop listening
			for (CameraObserver obs : watchers) {
				// Watching stops only here, after a matching capture result.
				obs.stopWatching();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.info(TAG, "onCreate.........");
		super.onCreate(savedInstanceState);
		delayedInit();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back is consumed in this order: close the person dialog, then the settings popup, then
        // open the left menu on tabs 5 and 6, then the exit check. Other tabs fall through to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	//if is dialog showing, the dismiss it
        	if (personTab.isDialogShowing()) {
        		personTab.dismissDialog();
        		return true;
        	} else {
        		if (slidingContainer.getIsLeftShow()) {// if sliding left,hide it
                    if (settingTab.getChoosePhotoPopup().isShowing()) {
                        settingTab.getChoosePhotoPopup().dismiss();
                        return true;
                    }
                }
                
                if (currentTab == 5 || currentTab == 6) {
                    if (slidingContainer.getIsLeftShow()) {// if sliding left,hide it
                        if (settingTab.getChoosePhotoPopup().isShowing()) {
                            settingTab.getChoosePhotoPopup().dismiss();
                            return true;
                        }
                    }
                    
                    if(!slidingContainer.getIsLeftShow()){
                        slidingContainer.showLeftView();
                        return true;
                    }
                    
                    // Suppose the first press comes at 10000 ms and shows the hint. A press at
                    // 12000 ms exits; one at 14000 ms shows the hint again.
                    if (slidingContainer.getIsLeftShow()) {
                        // click back 3s to quit
                        if (System.currentTimeMillis() - lastBackTime > 3000) {
                            lastBackTime = System.currentTimeMillis();
                            MultiScreenApplication.showToast(R.string.exit_hint, Toast.LENGTH_SHORT);
                            return true;
                        }
                        else {
                        	exitApp();
                        }
                
                    }
                    // The key counts as handled even after exitApp.
                    return true;
                }
        	}
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//if back pressed , if clean button is on bright, then make it invisible 
		if (currentTab == 5) {
			// This applies to any key, not only back. Each key-up hides one visible clear button,
			// the name button first.
			if (!CloudLoginState.isLoggedIn(getApplicationContext())) {
				if (cloudPage.getNameDelBtn().getVisibility() == View.VISIBLE) {
					cloudPage.getNameDelBtn().setVisibility(View.GONE);
					return true;
				}
				if (cloudPage.getPswDelBtn().getVisibility() == View.VISIBLE) {
					cloudPage.getPswDelBtn().setVisibility(View.GONE);
					return true;
				}
			} 
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		LogUtil.info(TAG, "onResume.........");
		super.onResume();
		// The clear buttons are hidden on return only while logged out on tab 5.
		if ( currentTab == 5 ) {
			if (!CloudLoginState.isLoggedIn(getApplicationContext())) {
				cloudPage.hideDeleteButtons();
				
			} 
		}
	}
}
