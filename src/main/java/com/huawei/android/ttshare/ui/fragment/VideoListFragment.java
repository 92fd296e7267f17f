/*
 * Shows the video list for the selected device, plays a tapped item, and runs an edit toolbar that
 * collects items to share, delete or push to a renderer. New data arrives through onResult, which
 * posts a ListUpdateTask to handler so that applyListData refills the shared playList on that
 * thread. setLoading posts a ListRefreshTask the same way. VideoListLoader, built in onCreate
 * around this fragment's playList and checkedPaths, holds the mode and device flag that the click,
 * touch and scroll handlers branch on. Player callbacks update playState and the playing path on
 * the adapter, which drive the row highlight.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.ui.view.ListEditListener;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.common.library.custom.popup.AlertDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * In controller mode 0 a tap plays the item, and in mode 1 a tap toggles its check. Mode 2 is set
 * only while editButton is held down.
 */
public class VideoListFragment extends MediaBaseFragment implements android.view.View.OnClickListener, android.view.View.OnTouchListener, android.widget.AdapterView.OnItemClickListener, TouchEventListener, PlayEventListener, OnResultListener, ListEditListener
{
	protected CustomListView listView;
	protected View rootView;
	protected VideoListAdapter adapter;
	protected RelativeLayout toolbarLayout;
	protected Button editButton;
	protected Button selectAllButton;
	protected Button cancelButton;
	protected ImageButton deleteButton;
	protected ImageButton pushButton;
	protected ImageButton cloudButton;
	protected VideoListLoader controller;
	protected LinearLayout editHandleLayout;
	
	/**
	 * Raw Y of the last down event seen by handleTouch; -1 until one arrives.
	 */
	private int touchDownY = -1;
	/**
	 * Set in onCreateView from ViewConfiguration; a move farther than this from touchDownY counts
	 * as a drag.
	 */
	private int touchSlop = -1;
	/**
	 * Built in onCreateView; onPause asks it to hide its popups.
	 */
	private DragToDmrListener clickHandler; 
	private View toolbarShadow;
	protected TextView mediaNumText;
	private ImageButton shareButton;
	/**
	 * True when every playList item is checked, so the next select-all tap clears the selection
	 * instead.
	 */
	private boolean allSelected = false;
	/**
	 * Set in onCreateView below API 12 and by onEditModeChanged; decides whether the edit button
	 * may be shown.
	 */
	private boolean editModeAllowed;
	
	/**
	 * Keeps the check flags, selectedItems, the counter and the select-all label together.
	 * Selecting fills checkedPaths and clearing empties it. allSelected is set last,
	 * so the next select-all tap inverts it.
	 */
	private void selectAll(boolean selected){
		if(selected){
			setAllChecked(playList,true);
			selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
			mediaNumText.setText("( "+playList.size()+" )");
			// Cleared before addAll so that repeated select-all taps never leave duplicate
			// entries.
			selectedItems.clear();
			selectedItems.addAll(playList);
		}else{
			setAllChecked(playList,false);
			selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
			mediaNumText.setText("( 0 )");
			checkedPaths.clear();
			selectedItems.clear();
		}
		allSelected = selected;
		adapter.showCheckbox = false;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Set true by handleTouch once a drag passes touchSlop.
	 */
	private boolean touchMoved = false;
	@Override
	public void onClick(View view)
	{
		// Entering edit mode clears any selection, switches the controller to mode 1 and slides in
		// the toolbar.
		if(view == editButton){
				selectAll(false);
				controller.setMode(1);
				mediaNumText.setText("( 0 )");
				cloudButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = null;
				layoutParams = editHandleLayout.getLayoutParams();
				// deviceId -1 gets a full-width action bar that includes delete; other devices get
				// half width with delete hidden, for example 540 on a 1080-wide screen.
				if(deviceId == -1){  
					cloudButton.setVisibility(View.GONE);
					layoutParams.width = AppState.screenWidth;
					showDeleteButton();
				}else{
					layoutParams.width = AppState.screenWidth/2;
					deleteButton.setVisibility(View.GONE);
				}
				editHandleLayout.setLayoutParams(layoutParams);
				editHandleLayout.setVisibility(View.VISIBLE);				
				// A toolbar that has not been laid out reports height 0, so it is measured with
				// unspecified specs to get the height used as the list's slide offset.
				if(0 == toolbarLayout.getMeasuredHeight()){
					toolbarLayout.measure(0, 0);
				}
				// The view here is the edit button, which stays hidden until hideEditToolbar
				// restores it.
				view.setVisibility(View.GONE);
				toolbarLayout.setVisibility(View.VISIBLE);
				toolbarShadow.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_in);
				anim.setInterpolator(new DecelerateInterpolator());
				toolbarLayout.startAnimation(anim);
				// The list starts one toolbar height higher and eases down to 1 pixel over 500 ms,
				// so a 120-pixel toolbar gives a slide from -120 to 1.
				TranslateAnimation listAnim = new TranslateAnimation(0,0,-toolbarLayout.getMeasuredHeight(),1);
				listAnim.setDuration(500);
				listAnim.setInterpolator(new DecelerateInterpolator());
				((ViewGroup)listView.getParent()).startAnimation(listAnim);
				toolbarShadow.startAnimation(anim);
		} else if(view == selectAllButton){
			selectAll(!allSelected);
		} else if(view == cancelButton) {
			hideEditToolbar();
		} else if(view == shareButton){
			// Each selected item's file path becomes a file Uri, and all of them travel in one
			// multi-stream send intent shown through a chooser.
			if(selectedItems.size()>0){
				Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("video/*");
				ArrayList<Uri> imageUris = new ArrayList<Uri>();
				for(PlayListItemInfo item:(List<PlayListItemInfo>)selectedItems){
					imageUris.add(Uri.fromFile(new File(item.getItemNode().getData())));
				}
				intent.putExtra(Intent.EXTRA_STREAM, imageUris);
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStringResourceIds.share_button));
				startActivity(Intent.createChooser(intent, getResources().getString(AppStringResourceIds.share_button)));
			}else{
				AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
			}
		} else if(view == deleteButton){
			if(selectedItems.size()>0){
				// Deletion waits for confirmation, and DialogClickHandler receives the chosen
				// button.
				AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
				dialog.updateTexts(AppStringResourceIds.alert_title, AppStringResourceIds.comfirm_delete,AppStringResourceIds.cancel, AppStringResourceIds.delete);
				dialog.setListener(new DialogClickHandler( this));
				dialog.show();
			}else{
				AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
			}
		} else if(view == pushButton){
			if(selectedItems.size()>0){
				// Pushes the whole selection to a renderer chosen in a dialog anchored on
				// rootView.
				showRendererDialog(selectedItems, rootView, "video");
			}else{
				AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Colors the tapped row green and shows its play flag only while playState is 2. Other visible
	 * rows are reset to the default colors.
	 */
	private void highlightPlayingItem(AdapterView parent, View view){
		int SELECTED_COLOR = Color.parseColor("#00aa2d");
		int DEFAULT_TITLE_COLOR = Color.parseColor("#414141");
		int DEFAULT_AUTHOR_COLOR = Color.parseColor("#999999");
		
		
		// Only the list's current child views are walked; the tapped row is matched by identity.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View musicView = parent.getChildAt(i);
			if(musicView != null && musicView == view){
				if(playState == 2){
					musicView.findViewById(ViewIds.play_flag_layout).setVisibility(View.VISIBLE);		
					musicView.findViewById(ViewIds.fileplay_audio_list).setVisibility(View.VISIBLE);	
				}else {
					musicView.findViewById(ViewIds.play_flag_layout).setVisibility(View.GONE);		
					musicView.findViewById(ViewIds.fileplay_audio_list).setVisibility(View.GONE);
				}
				((TextView)musicView.findViewById(ViewIds.filelist_fileName_video_list)).setTextColor(SELECTED_COLOR);
				((TextView)musicView.findViewById(ViewIds.filelist_fileName_author)).setTextColor(SELECTED_COLOR);
			}else{
				if(musicView != null){
					musicView.findViewById(ViewIds.play_flag_layout).setVisibility(View.GONE);		
					musicView.findViewById(ViewIds.fileplay_audio_list).setVisibility(View.GONE);	
					((TextView)musicView.findViewById(ViewIds.filelist_fileName_video_list)).setTextColor(DEFAULT_TITLE_COLOR);
					((TextView)musicView.findViewById(ViewIds.filelist_fileName_author)).setTextColor(DEFAULT_AUTHOR_COLOR);
				}
			}
		}
	}
	
	/**
	 * Returns controller to mode 0, and the edit button comes back only if editModeAllowed. The
	 * views are hidden before the slide-out starts. The list slides from the toolbar height back
	 * down.
	 */
	public void hideEditToolbar(){
		controller.setMode(0);
		editButton.setVisibility(editModeAllowed?View.VISIBLE:View.GONE);
		editHandleLayout.setVisibility(View.GONE);
		toolbarLayout.setVisibility(View.GONE);
		toolbarShadow.setVisibility(View.GONE);
		Animation outAnim = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_out);
		outAnim.setInterpolator(new DecelerateInterpolator());
		// The slide-out listener's callbacks do nothing; the views were already hidden above.
		outAnim.setAnimationListener(new NoOpAnimationListener( this));
		toolbarLayout.startAnimation(outAnim);
		// The reverse of the slide-in: the list starts one toolbar height lower and moves to 1
		// pixel.
		TranslateAnimation listAnim = new TranslateAnimation(0,0,toolbarLayout.getMeasuredHeight(),1);
		listAnim.setDuration(500);
		listAnim.setInterpolator(new DecelerateInterpolator());
		((ViewGroup)listView.getParent()).startAnimation(listAnim);
		toolbarShadow.startAnimation(outAnim);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int i, long l)
	{
		// In mode 0 a tap plays only while adapter.selectable is false. Playing sets it true, so
		// later taps do nothing until onResume resets it.
		if(controller.getMode() == 0){
			if(!adapter.selectable){
				playMediaItem(parent, view, i, l);
				// The adapter receives the play state and the playing path so it can mark the row
				// again when it rebinds.
				adapter.setSelectMode(playState);
				adapter.setSelectedPath(currentPath);
				adapter.selectable = true;
				highlightPlayingItem(parent,view);
			}
		}else if(controller.getMode() == 1){
			// Mode 1 toggles by position. The check flag, checkedPaths and selectedItems change
			// together, and only the tapped row's icon is updated, without a full refresh.
			PlayListItemInfo updateItem = (PlayListItemInfo)playList.get(i);
			ViewHolder holder = (ViewHolder)view.getTag();
	        if(!updateItem.getChecked())
			{
				updateItem.setChecked(true);
				checkedPaths.add(updateItem.getItemNode().getData());
				selectedItems.add(updateItem);
				holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
			} else
			{
				updateItem.setChecked(false);
				checkedPaths.remove(updateItem.getItemNode().getData());
				selectedItems.remove(updateItem);
				holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
			}
	        // The counter is taken from checkedPaths, not selectedItems.
	        showSelectedCount(checkedPaths.size());
		}
	}
	
	/**
	 * Writes the count as "( n )" and keeps allSelected in step. For example, 5 of 5 switches the
	 * button to cancel-select-all, and 4 of 5 switches it back to select-all.
	 */
	public void showSelectedCount(int count){
		StringBuffer sb = new StringBuffer().append("( ").append(count).append(" )");
		mediaNumText.setText(sb.toString());
		if(count == playList.size()){
			allSelected = true;
			selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
		}else{
			allSelected = false;
			selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
		}
	}
	
	@Override
	public byte getFlags()
	{
		return 4;
	}

	/**
	 * Returning false leaves every event unconsumed, so the edit button's click listener still
	 * runs after the release has reset the mode to 0.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if(view == editButton){
					controller.setMode(2);
				}
				break;

			case MotionEvent.ACTION_UP:
                if(view == editButton){
                	controller.setMode(0);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				if(view == editButton){
                	controller.setMode(0);
				}
                break;
                
			case MotionEvent.ACTION_OUTSIDE:
                if(view == editButton){
                	controller.setMode(0);
				}
    			break;
		}
		return false;
	}
	
	protected void showDeleteButton(){
		deleteButton.setVisibility(View.VISIBLE);
	}

	public VideoListFragment()
	{
		// The device of the last applied list. onResume loads only when this differs from
		// deviceId, and applyListData keeps it in sync.
		cachedDeviceFlag = -1;
		pendingFirstVisibleItem = 0;
		scrollFirstVisible = 0;
	}

	
	@SuppressLint("NewApi")
	private void applyListData(List list2)
	{
		// Records which device the shown list belongs to, so onResume reloads only after a device
		// change.
		if(cachedDeviceFlag != deviceId)
			cachedDeviceFlag = deviceId;
		// Because the list is cleared first, isEmpty always holds in the flag-0 test. A flag other
		// than 0 or 1 leaves the list empty and does not refresh the adapter.
		playList.clear();
		if(controller.getDeviceFlag() == 0 && list2 != null && playList.isEmpty())
		{
	        if(list2.size() == 0)
	            listView.setVisibility(View.INVISIBLE);
	        else
	            listView.setVisibility(View.VISIBLE);
			playList.addAll(list2);
			if(adapter == null)
			{
				// The adapter is created on the first data and is given playList itself, so later
				// calls only need notifyDataSetChanged.
				adapter = new VideoListAdapter(getActivity(),controller, pathCache,playList);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			// A restored scroll position is applied once and then reset to 0. Position 0 needs no
			// scroll, so it is skipped.
			if(pendingFirstVisibleItem != 0 && controller.selectPosition != -1)
			{
				listView.smoothScrollToPosition(pendingFirstVisibleItem);
				pendingFirstVisibleItem = 0;
			}
		} else
		if(controller.getDeviceFlag() == 1)
		{
	        if(list2.size() == 0)
	            listView.setVisibility(View.INVISIBLE);
	        else
	            listView.setVisibility(View.VISIBLE);
			playList.addAll(list2);
			if(adapter == null)
			{
				adapter = new VideoListAdapter(getActivity(),controller, pathCache,playList);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
			if(pendingFirstVisibleItem != 0 && controller.selectPosition != -1)
			{
				// API 11 and later scroll the row smoothly to the top; older releases jump there
				// with setSelection.
				if(android.os.Build.VERSION.SDK_INT >= 11)
					listView.smoothScrollToPositionFromTop(pendingFirstVisibleItem, 0);
				else
					listView.setSelection(pendingFirstVisibleItem);
				pendingFirstVisibleItem = 0;
			}
		}
	}
    
	protected void registerPlaybackListener()
	{
		setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		// Inflates the layout and wires every listener. The edit button gets both a touch
		// listener, for mode 2, and a click listener.
		rootView = inflater.inflate(LayoutIds.fragment_video_layout, container, false);
		listView = (CustomListView)rootView.findViewById(ViewIds.fragment_list);
		listView.setOnScrollListner(this);
		listView.setOnAdapterViewTouchListener(this);
		listView.setOnItemClickListener(this);
		toolbarLayout = (RelativeLayout)rootView.findViewById(ViewIds.toolbar_layout);
		toolbarShadow = rootView.findViewById(ViewIds.toobar_shadow);
		editButton = (Button)rootView.findViewById(ViewIds.toolbar_edit);
		editButton.setOnTouchListener(this);
		selectAllButton = (Button)rootView.findViewById(ViewIds.topbar_select_all);
		selectAllButton.setOnClickListener(this);
		cancelButton = (Button)rootView.findViewById(ViewIds.toolbar_cancel);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		mediaNumText = (TextView)rootView.findViewById(ViewIds.toolbar_content_media_num);
		editHandleLayout = (LinearLayout)rootView.findViewById(ViewIds.edit_handle_layout);
		cloudButton = (ImageButton)rootView.findViewById(ViewIds.edit_cloud);
		shareButton = (ImageButton)rootView.findViewById(ViewIds.edit_share);
		deleteButton = (ImageButton)rootView.findViewById(ViewIds.edit_delete);
		pushButton = (ImageButton)rootView.findViewById(ViewIds.edit_push);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		pushButton.setOnClickListener(this);
		clickHandler = new PlayListClickHandler(this,getActivity(),listView);
		touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
		// Below API 12 edit mode is enabled here; otherwise the edit button waits for
		// onEditModeChanged.
		if(android.os.Build.VERSION.SDK_INT < 12){
			editModeAllowed = true;
			editButton.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
	
    @Override
	public void onCreate(Bundle bundle)
	{
    	// controller shares playList and checkedPaths with this fragment, so its changes show here
    	// directly. It is built before super.onCreate.
    	controller = new VideoListLoader(deviceId,loader,playList,checkedPaths);
		setDataSource(controller);
		registerPlaybackListener();
		if(bundle != null)	{
			// Restores the values written by onSaveInstanceState. A missing device flag falls back
			// to -1 in selectPosition.
			pendingFirstVisibleItem = bundle.getInt("video_first_visible_item");
			controller.selectPosition = bundle.getInt("video_device_flag", -1);
		}
		setup(null, this);
		super.onCreate(bundle);
	}
	
	
	/**
	 * Device whose list was last applied by applyListData.
	 */
	int cachedDeviceFlag;
	/**
	 * Row to scroll to after the next data apply; 0 means none.
	 */
	int pendingFirstVisibleItem;
	/**
	 * Latest first visible row reported by onScroll.
	 */
	int scrollFirstVisible;
    
	@Override
	public void handleTouch(View view, MotionEvent event)
	{
		// The codes are MotionEvent actions: 0 down, 1 up, 2 move and 3 cancel. With a slop of 24,
		// a move of 30 pixels from the down point sets touchMoved. Up and cancel re-enable the
		// edit button.
		switch (event.getAction())
		{
			case 0: touchDownY=(int)event.getRawY();
				break;
			case 2:
				int deltaY = (int)(event.getRawY()-touchDownY);
				if(Math.abs(deltaY) > touchSlop) 
					touchMoved = true;
				break;				
			case 1:
				editButton.setEnabled(true);
                if(editButton.getVisibility() == View.GONE)
				{
				} 
				break;
			case 3:
				editButton.setEnabled(true);
				break;
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView absListView, final int i)
	{
		// State 0 is idle and 1 is touch scrolling; both check for paging, while a fling (2) does
		// not. For example, with 20 rows of 50 loaded, seeing row 19 while the loader is idle
		// calls reloadIfReady.
		switch (i)
		{
			case 0:
			case 1:
				if(absListView.getAdapter() != null)
				{
					int j = absListView.getAdapter().getCount();
					// load the next page once the last row is visible and more items remain
					if(!loader.isLoading() && j > 0 && absListView.getLastVisiblePosition() == j - 1
							&& adapter.getCount() < controller.getTotalCount())
						reloadIfReady();
				}
					break;
		}
		adapter.showCheckbox = true;
        if(toolbarLayout.getVisibility() == View.GONE && editButton.getVisibility() == View.GONE && i == 0 || i == 2 || i != 1)
        {
        }
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int j, int k)
	{
		// The first visible row is kept for onSaveInstanceState.
		scrollFirstVisible = i;
	}

	/**
	 * extraInfo is an index into the player's video play list for this device. That item's path
	 * becomes currentPath, which the adapter highlights, and an index past the end is ignored.
	 */
	public void onPlayingItemChanged(String eventType,Integer extraInfo) {
		LogUtil.info("VideoFragment", " onPlayingItemChanged : extraInfo " + extraInfo);
		if("PLAY_ITEM_CHANGE_REMOTE_VIDEO".equals(eventType) || "PLAY_ITEM_CHANGE_LOCAL_VIDEO".equals(eventType)){
		List pList = MediaPlayerManager.getInstance().getPlayList(findDeviceId("video"),3); 
		if(pList != null&&pList.size()> extraInfo && adapter != null){
				PlayListItemInfo item = (PlayListItemInfo) pList.get(extraInfo);
				currentPath = item.getItemNode().getData();
				adapter.setSelectedPath(currentPath);
				adapter.notifyDataSetChanged();
				LogUtil.info("VideoFragment", " onPlayingItemChanged : mPlayingUrl " + currentPath);
			}
		}
	}

	/**
	 * Only video state events update playState. highlightPlayingItem shows the play flag when this
	 * value is 2.
	 */
	public void onPlayingItemStateChanged(String eventType,Integer extraInfo) {
		LogUtil.info("VideoFragment", " onPlayingItemStateChanged : extraInfo " + extraInfo);
		if(("PLAY_STATE_CHANGE_LOCAL_VIDEO".equals(eventType) || "PLAY_STATE_CHANGE_REMOTE_VIDEO".equals(eventType)) && adapter != null){
			playState = extraInfo;
			adapter.setSelectMode(extraInfo.intValue());
			adapter.notifyDataSetChanged();
		}
	}
	

    private class NoOpAnimationListener implements Animation.AnimationListener{

		final VideoListFragment owner3;
    	
        public NoOpAnimationListener(VideoListFragment outerInstance){
    		owner3=outerInstance;
    	}
        
    	@Override
        public void onAnimationStart(Animation animation)
        {}

        @Override
        public void onAnimationRepeat(Animation animation)
        {}
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
        }
	}
    
	/**
	 * The event's extraInfo is cast to Integer, so it must carry a number.
	 */
	@Override
	public void onItemChanged(String eventType,Object extraInfo) {
		onPlayingItemChanged(eventType,(Integer)extraInfo);
	}

	/**
	 * The event's extraInfo is cast to Integer, so it must carry a number.
	 */
	@Override
	public void onStateChanged(String eventType,Object extraInfo) {
		onPlayingItemStateChanged(eventType,(Integer)extraInfo);
	}

    /**
     * Posts to handler so that applyListData touches views on the handler's thread. The task keeps
     * the given list reference rather than a copy.
     */
    @TargetApi(11)
	public void updateListAsync(List items){
		handler.post(new ListUpdateTask(this, items));
	}
	/**
	 * Static, so it reaches the fragment only through its field. Any Throwable from applyListData
	 * is printed and swallowed.
	 */
	private static final class ListUpdateTask implements Runnable{
	
		private List items;
		private VideoListFragment owner;
		ListUpdateTask( VideoListFragment outerInstance,List items){
				this.owner = outerInstance;
				this.items = items;
		}
	
		public void run() {
			 try{
			  	 owner.applyListData(items);
		 	}catch(Throwable ex){
		 		ex.printStackTrace();
		 	}
	    }
	}


	@Override
	public void onEditModeChanged(boolean b) {
		editModeAllowed = b;
		if(editButton != null){
			if(b){
				if(controller.getMode() == 0){
					editButton.setVisibility(View.VISIBLE);
				}
			}else{
				editButton.setVisibility(View.GONE);
				if(toolbarLayout.getVisibility() == View.VISIBLE){
					cancelButton.performClick();
				}
			}
		}
	}	
    @Override
    public void onResult(Object obj)
    {
        // The result is expected to be a List, which is passed on unchanged.
        updateListAsync((List)obj);	
    }    
    
	@Override
	public void onPreempted(String eventType) {
		// When the remote renderer is taken over, playState drops to 0, which clears the play flag
		// on rebind, and the playback notification is cancelled.
		if("VIDEO_DMR_PREEMPTED".equals(eventType)){
			LogUtil.info("VideoFragment", "remote dmr Stop. ");
			playState = 0;
			adapter.setSelectMode(playState);
	    	adapter.notifyDataSetChanged();
			NotificationHelper.getInstance(getActivity()).cancelPlayback();
		}
	}
	
    @Override
    protected void onDataReady()
    {
    	// Closes edit mode through the same path as a cancel tap.
    	cancelButton.performClick();
    }

	/**
	 * When loading is true the list is hidden. When it is false the no-data state is set from the
	 * size of the loader's data, and the adapter is refreshed.
	 */
	private static final class ListRefreshTask implements Runnable{
		VideoListFragment owner2;
		boolean loading;
		
		ListRefreshTask(VideoListFragment outerInstance,boolean b){
			owner2=outerInstance;
			loading = b;
		}
		
		public void run(){
			if(loading){
				owner2.loader.setNoData(false);
				owner2.listView.setVisibility(View.INVISIBLE);
			} else{
				if(0 == owner2.loader.getData().size()){
					owner2.loader.setNoData(true);
				} else{
					owner2.loader.setNoData(false);
					owner2.listView.setVisibility(View.VISIBLE);	
				}
				
				if(owner2.adapter!=null)owner2.adapter.notifyDataSetChanged();
			}
		}
	}
    
	@Override   
	protected int getLoaderId() {
		return 2;
	}
	
	@Override
	public void setDeviceId(int deviceId) {
		// The source loader runs in mode 2 for deviceId -1 and mode 0 otherwise. An open selection
		// (mode 1) is cancelled because it belongs to the previous device.
		super.setDeviceId(deviceId);
		if(controller != null){
			controller.setDeviceFlag(deviceId);
			controller.sourceLoader.setMode(deviceId==-1?2:0);
			if(controller.getMode() == 1){
				cancelButton.performClick();
			}
		}
	}
	
	@Override
    public void onResume()
    {
    	// The edit button is restored only outside edit mode, so an open toolbar stays as it is.
    	if(editButton != null && controller != null && controller.getMode() == 0){
    		editButton.setVisibility(editModeAllowed?View.VISIBLE:View.GONE);
    	}
    	// Reloads only when the device has changed since the last applied list and a listener is
    	// set.
    	if(controller != null && cachedDeviceFlag != deviceId && listener != null)
    		loadData();
    	// Resetting this lets the next mode-0 tap play an item again.
    	if(adapter != null)
    		adapter.selectable = false;
    	super.onResume();
    }

	@Override
	public void onPause() {
		// Hides any popups left open by the click handler.
		if(clickHandler != null){
			clickHandler.hidePopups();
		}
		super.onPause();
	}

    @Override
    public void onSaveInstanceState(Bundle bundle2)
    {
    	// These keys pair with the reads in onCreate.
    	bundle2.putInt("video_first_visible_item", scrollFirstVisible);
    	bundle2.putInt("video_device_flag", controller.getDeviceFlag());
    	super.onSaveInstanceState(bundle2);
    }
    
    @Override
    public void onDestroy()
    {
        // Unregisters the playback receiver before the base class tears down.
        unregisterPlayReceiver();
    	super.onDestroy();
    }

    @Override
    protected void setLoading(boolean loading)
    {
    	// Posted so the list views change on the handler's thread.
    	handler.post(new ListRefreshTask(this, loading));
    }
}
