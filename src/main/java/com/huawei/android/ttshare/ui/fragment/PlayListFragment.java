/*
 * Shows the music play list as rows chosen by listType: folders headed by a play history row, or
 * albums. The user can open a row, drag it to a renderer, or enter edit mode to select, delete or
 * push rows. Loading runs on worker threads through LoadDataRunnable, which fills folderList and
 * posts to handler4, where PlayListHandler installs a new PlayListAdapter. In edit mode,
 * checkedPaths holds one path per checked row while selectedItems holds every track of those rows.
 * Playback events update currentPath and playState, which saveResult hands back to the host
 * activity.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.music.MusicLogic;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.bitmap.BaseBitmapManager;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.common.library.custom.popup.AlertDialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayListFragment extends LocalBaseFragment implements View.OnClickListener,
        View.OnTouchListener, PlayCallback, PlayEventListener {
    private static final String TAG = "IShare.Music.PlayListFragment";

    private View rootView;

    private Button editButton;
    private Button selectAllButton;
    private Button cancelButton;
    private RelativeLayout toolbarLayout;
    private LinearLayout editHandleLayout;

    private ImageButton deleteButton;
    private ImageButton pushButton;
    private TextView mediaNumText;

    private boolean editButtonVisible = false;
    protected CustomListView listView;

    /**
     * True while the history row (position 0 when listType is 1) is checked; DeleteConfirmListener
     * reads it to delete the whole history rather than single items.
     */
    boolean firstItemChecked = false;
    private boolean editMode = false;
    /**
     * Lets the select-all button toggle between checking and clearing every row.
     */
    private boolean allSelected = false;

    DragToDmrListener playerHelper;

    /**
     * Rows shown in the list: MusicFolderInfo entries for listType 1 and 3, AlbumInfo entries
     * otherwise. Row positions from playList index it directly, so the two lists must stay in the
     * same order.
     */
    List folderList;

    /**
     * Play history entries, reloaded from MusicLogic each time the list or adapter is rebuilt.
     */
    List historyItems = new ArrayList();
    /**
     * 1 and 3 list folders with a history row first, and 2 lists albums; only 1 registers the
     * history receiver.
     */
    protected int listType = 1;

    protected PlayListAdapter adapter;

    /**
     * Raw tracks of the row last expanded by loadFolderItems or PlayListPlayer, overwritten on
     * each call.
     */
    List currentFolderItems;

    BitmapManager musicIconLoader;

    BitmapManager albumIconLoader;

    /**
     * Registered in onCreate and unregistered in onDestroy only when listType is 1; the two
     * conditions must stay equal or unregisterReceiver throws.
     */
    private BroadcastReceiver mediaReceiver;

    // Set while a delete is in progress so the next reload request is skipped once
    boolean skipNextLoad = false;

    private void initViews() {
        listView = (CustomListView) rootView.findViewById(ViewIds.lv_playlist);
        editButton = (Button) rootView.findViewById(ViewIds.btn_edit);
        selectAllButton = (Button) rootView.findViewById(ViewIds.topbar_select_all);
        cancelButton = (Button) rootView.findViewById(ViewIds.toolbar_cancel);
        toolbarLayout = (RelativeLayout) rootView.findViewById(ViewIds.toolbar_layout);
        editHandleLayout = (LinearLayout) rootView.findViewById(ViewIds.edit_handle_layout);

        deleteButton = (ImageButton) rootView.findViewById(ViewIds.edit_delete);
        pushButton = (ImageButton) rootView.findViewById(ViewIds.edit_push);
        mediaNumText = (TextView) rootView.findViewById(ViewIds.toolbar_content_media_num);
    }

    /**
     * In edit mode a tap toggles the row's check mark and keeps selectedItems in step; outside
     * edit mode it opens the row's folder or album.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (isEditMode()) {
                // Taps at positions past the end of playList are ignored.
                if (position < playList.size()) {
                    PlayListItemInfo item = (PlayListItemInfo) playList.get(position);
                    ViewHolder holder = (ViewHolder) view.getTag();

                    if (holder != null) {
                        // Position 0 under listType 1 is the history row, so firstItemChecked
                        // follows its new check state.
                        if (position == 0 && listType == 1) {
                            if (item.getChecked()) {
                                firstItemChecked = false;
                            } else {
                                firstItemChecked = true;
                            }
                        }

                        if (item.getChecked()) {
                            item.setChecked(false);
                            checkedPaths.remove(item.getFolderItemNode().getData());
                            // Once no rows are checked, selectedItems is cleared outright instead
                            // of matched track by track.
                            if (checkedPaths.size() == 0) {
                                selectedItems.clear();
                            } else {
                                // Otherwise only this row's tracks are removed, each matched by
                                // node data through findSameItem rather than by object identity.
                                List items = loadFolderItems(position);
                                Iterator it = items.iterator();
                                while (it.hasNext()) {
                                    PlayListItemInfo eachItem = (PlayListItemInfo) it.next();
                                    PlayListItemInfo listItem = findSameItem(selectedItems, eachItem);
                                    selectedItems.remove(listItem);
                                }
                            }
                            holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
                        } else {
                            item.setChecked(true);
                            checkedPaths.add(item.getFolderItemNode().getData());
                            // Checking adds every track of the row, so one checked path can stand
                            // for many entries in selectedItems.
                            List items = loadFolderItems(position);
                            Iterator it = items.iterator();
                            while (it.hasNext()) {
                                PlayListItemInfo eachItem = (PlayListItemInfo) it.next();
                                selectedItems.add(eachItem);
                            }
                            holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
                        }

                        // The counter shows checked rows, not tracks: checking folders of 5 and 3
                        // tracks shows "( 2 )" while selectedItems holds 8.
                        int selectedCount = checkedPaths.size();
                        updateSelectionCount(selectedCount);
                    }
                }
            } else {
                openFolder(position);
            }
        }
    };

    /**
     * playerHelper is built here, after initViews, because PlayListPlayer is constructed with the
     * list view. The edit button gets both a touch and a click listener, and onTouch runs first.
     */
    private void bindListeners() {
        listView.setOnItemClickListener(itemClickListener);
        deleteButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        playerHelper = new PlayListPlayer(this, getActivity(), listView);
        editButton.setOnClickListener(this);
        editButton.setOnTouchListener(this);

        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
    }

    private void initHelpers() {
    }

    /**
     * Replaces the row at index 0 with a freshly built history folder, so folderList must be
     * non-empty and already start with the history row, as loadPlayList builds it.
     */
    private void addHistoryEntry() {
        // Add history Play Entry
        folderList.remove(0);
        MusicFolderInfo folder = new MusicFolderInfo();
        folder.setName(getActivity().getString(AppStringResourceIds.music_list_item_history_title));
        folder.setItems(MusicLogic.getInstance().toMusicItems(historyItems));
        folder.setSubFileCount(historyItems.size());
        folder.setPath("");
        folder.setDisplayName(getActivity().getString(AppStringResourceIds.music_list_item_history_title));
        folder.setSelected(false);
        folderList.add(0, folder);
    }

    /**
     * Deletes each entry of historyItems from play history through MusicLogic, one call per item.
     */
    final void deleteHistoryItems() {
        Iterator it = historyItems.iterator();
        while (it.hasNext()) {
            PlayListItemInfo item = (PlayListItemInfo) it.next();
            MusicLogic.getInstance().deletePlayHistory(getActivity(), item);
        }
    }

    /**
     * Linear search comparing node data; returns the first element of items whose data equals the
     * given item's, or null when none does. The given item's node data must be non-null, since
     * equals is called on it.
     */
    PlayListItemInfo findSameItem(List items, PlayListItemInfo item) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            PlayListItemInfo listItem = (PlayListItemInfo) it.next();
            if (item.getItemNode().getData().equals((listItem.getItemNode().getData()))) {
                return listItem;
            }
        }
        return null;
    }

    /**
     * Deletes each given item from play history; a null list does nothing.
     */
    void deleteItems(List itemsToDelete) {
        if (itemsToDelete != null) {
            Iterator it = itemsToDelete.iterator();

            while (it.hasNext()) {
                PlayListItemInfo item = (PlayListItemInfo) it.next();
                MusicLogic.getInstance().deletePlayHistory(getActivity(), item);
            }
        }
    }

    /**
     * Sends the row (folder or album, as listType dictates), play state and current path to
     * FolderMusicListActivity, started from the host activity with request code 18.
     */
    private void openFolder(int position) {
        Intent intent = new Intent(getActivity(), FolderMusicListActivity.class);
        Bundle data = new Bundle();

        if (listType == 1 || listType == 3) {
            MusicFolderInfo info = (MusicFolderInfo) folderList.get(position);
            data.putSerializable("folderInfo", info);
        } else {
            AlbumInfo info = (AlbumInfo) folderList.get(position);
            data.putSerializable("folderInfo", info);
        }

        data.putInt("play_state", playState);
        data.putString("playing_item_extra", currentPath);

        intent.putExtras(data);
        getActivity().startActivityForResult(intent, 18);
    }

    /**
     * The album loader's default icon is the album icon only for listType 2; otherwise both
     * loaders use the music icon.
     */
    private void loadIcons(Bundle saved) {
        musicIconLoader = new BitmapManager(getActivity());
        musicIconLoader.setDefaultResId(DrawableResources.default_icon_music);

        albumIconLoader = new BaseBitmapManager(getActivity());
        if (listType == 2) {
            albumIconLoader.setDefaultResId(DrawableResources.default_icon_album);
        } else {
            albumIconLoader.setDefaultResId(DrawableResources.default_icon_music);
        }
    }

    /**
     * Expands one row into play list items: folder rows supply their own items, and album rows are
     * queried from MusicLogic by album id. Also sets currentFolderItems as a side effect.
     */
    private List loadFolderItems(int position) {
        List items = new ArrayList();

        if (listType == 1 || listType == 3) {
            currentFolderItems = ((MusicFolderInfo) folderList.get(position)).getItems();
        } else {
            AlbumInfo info = (AlbumInfo) folderList.get(position);
            currentFolderItems = MusicLogic.getInstance().getSortedMusicList(getActivity(), info.getId());
        }

        // A fresh empty list is passed in, and the list returned by toPlayListItems is the one
        // used.
        items = MusicLogic.getInstance().toPlayListItems(items, currentFolderItems);
        return items;
    }

    /**
     * Selecting checks every row through setSelectionState and then rebuilds selectedItems from
     * the tracks of all rows. Deselecting clears both through setSelectionState. The adapter is
     * then told to redraw its check marks.
     */
    private void selectAll(boolean selectAll) {
        if (selectAll) {
            setSelectionState(true);
            mediaNumText.setText("( " + playList.size()
                    + " )");

            selectedItems.clear();
            // playList positions index folderList inside loadFolderItems, relying on both lists
            // having the same order and length.
            for (int i = 0; i < playList.size(); i++) {
                List items = loadFolderItems(i);
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    PlayListItemInfo item = (PlayListItemInfo) it.next();
                    selectedItems.add(item);
                }
            }
        } else {
            setSelectionState(false);
        }

        allSelected = selectAll;
        PlayListAdapter adapter = (PlayListAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checking marks every row and refills checkedPaths, but leaves selectedItems to the caller.
     * Unchecking clears the checks, checkedPaths and selectedItems. The counter and the button
     * label are updated in both cases.
     */
    void setSelectionState(boolean checked) {
        if (checked) {
            mediaNumText.setText("( " + playList.size()
                    + " )");
            checkedPaths.clear();
            for (int i = 0; i < playList.size(); i++) {
                ((PlayListItemInfo) playList.get(i)).setChecked(true);
                checkedPaths.add(((PlayListItemInfo) playList.get(i)).getFolderItemNode().getData());
            }
            selectAllButton.setText(getResources().getString(
                    AppStringResourceIds.cancle_select_all));
        } else {
            mediaNumText.setText("( 0 )");
            for (int i = 0; i < playList.size(); i++) {
                ((PlayListItemInfo) playList.get(i)).setChecked(false);
            }
            checkedPaths.clear();
            selectedItems.clear();
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
        }

        allSelected = checked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Called from LoadDataRunnable on a worker thread. For listType 1 and 3 it returns a history
     * folder followed by MusicLogic's folders; otherwise it returns albums. playList is rebuilt
     * from the same list, so row positions in both match.
     */
    protected List loadPlayList() {
        List list;

        if (listType == 1 || listType == 3) {
            historyItems.clear();
            historyItems = MusicLogic.getInstance().getAllPlayHistory(getActivity());
            List folders = new ArrayList();

            // Add history Play Entry
            MusicFolderInfo folder = new MusicFolderInfo();
            folder.setName(getActivity().getString(AppStringResourceIds.music_list_item_history_title));
            folder.setItems(MusicLogic.getInstance().toMusicItems(historyItems));
            folder.setSubFileCount(historyItems.size());
            folder.setPath("");
            folder.setDisplayName(getActivity().getString(AppStringResourceIds.music_list_item_history_title));
            folder.setSelected(false);
            folders.add(folder);

            // Add folder entries
            folders.addAll(MusicLogic.getInstance().getMusicFolders(getActivity()));
            list = folders;
            playList = MusicLogic.getInstance().toPlayListItems(playList, list);
        } else {
            list = MusicLogic.getInstance().getAlbums(getActivity());
            playList = MusicLogic.getInstance().toPlayListItems(playList, list);
        }

        return list;
    }

    /**
     * Rebuilds the history row in place and installs a new adapter on the calling thread; the
     * album list (listType 2) is left unchanged.
     */
    public void updateAdapter() {
        if (listType != 2) {
            historyItems.clear();
            historyItems = MusicLogic.getInstance().getAllPlayHistory(getActivity());

            addHistoryEntry();
            adapter = new PlayListAdapter(this, getActivity(), folderList);
            adapter.setFolderThumbLoader(musicIconLoader);
            adapter.setItemThumbLoader(albumIconLoader);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Returns play state and path to the host as an OK result, under the same extra keys
     * openFolder sends; nothing is set while no path is known.
     */
    protected void saveResult() {
        if (currentPath != null) {
            Intent data = new Intent();
            data.putExtra("play_state", playState);
            data.putExtra("playing_item_extra", currentPath);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * Views are found before listeners are bound, and the icon loaders are created here so
     * PlayListHandler can give them to each new adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        LogUtil.info(TAG, "onCreateView-----$" + savedState);
        rootView = inflater.inflate(LayoutIds.fragment_playlist, container, false);
        initViews();
        bindListeners();
        loadIcons(savedState);
        initHelpers();
        LogUtil.info(TAG, "onCreateView-----end");
        return rootView;
    }

    protected  void startPlayback() {
    }

    /**
     * Reads the current path and play state (default 0) from the launching intent before
     * super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle start) {
        LogUtil.info(TAG, "onCreate-----");
        startPlayback();
        Intent data = getActivity().getIntent();
        currentPath = data.getStringExtra("playing_item_extra");
        playState = data.getIntExtra("play_state", 0);
        setup(this, this);
        // Only the history list (listType 1) listens for the add and delete history broadcasts,
        // through MusicHistoryReceiver.
        if (listType == 1) {
            mediaReceiver = new MusicHistoryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.multiscreen.ACTION_ADD_MUSIC_HISTORY");
            filter.addAction("com.huawei.multiscreen.ACTION_DELETE_MUSIC_HISTORY");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            getActivity().registerReceiver(mediaReceiver, filter);
        }
        super.onCreate(start);
    }

    /**
     * The object is cast to String[], though reloadPlayList does not use the paths.
     */
    @Override
    public void accept(Object object) {
        reloadPlayList((String[]) object);
    }

    public void setPlayingInfo(String path, int state) {
        currentPath = path;
        playState = state;
    }

    /**
     * For local or remote audio item changes, extraInfo indexes the audio device's play list and
     * is used only when 0 <= extraInfo < size. The notification and the activity result are
     * refreshed even when the index is out of range.
     */
    public void onPlayingItemChanged(String key, Integer extraInfo) {
        LogUtil.info(TAG, " onPlayingItemChanged : extraInfo " + extraInfo);
        if ("PLAY_ITEM_CHANGE_LOCAL_AUDIO".equals(key) ||
                "PLAY_ITEM_CHANGE_REMOTE_AUDIO".equals(key)) {
            List playList = MediaPlayerManager.getInstance().getPlayList(findDeviceId("audio"), 2);
            if (playList != null && playList.size() > extraInfo && extraInfo >= 0) {
                PlayListItemInfo item = (PlayListItemInfo) playList.get(extraInfo);
                currentPath = item.getItemNode().getData();
                LogUtil.info(TAG, " onPlayingItemChanged : mPlayingUrl " + currentPath);
            }

            NotificationHelper.getInstance(getActivity()).showPlayback(true,
                    findDeviceId("audio"));
            saveResult();
        }
    }

    @Override
    public void onItemChanged(String key, Object extraInfo) {
        onPlayingItemChanged(key, (Integer) extraInfo);
    }

    public void setUserVisible(boolean isVisibleToUser) {
    }

    /**
     * Each call starts a new loader thread, except the one call right after a delete, which only
     * clears skipNextLoad.
     */
    public void reloadPlayList(String[] paths) {
        if (!skipNextLoad) {
            new Thread(new LoadDataRunnable(this, false)).start();
        } else {
            skipNextLoad = false;
        }
    }

    /**
     * When the remote renderer is preempted, play state is reset to 0 and reported to the host.
     */
    @Override
    public void onPreempted(String key) {
        if ("AUDIO_DMR_PREEMPTED".equals(key)) {
            LogUtil.info(TAG, "remote dmr Stop. ");
            playState = 0;
            saveResult();
        }
    }

    /**
     * Clicking cancel runs the toolbar_cancel branch of onClick, leaving edit mode and clearing
     * the selection once its slide ends.
     */
    @Override
    protected void onDataReady() {
        cancelButton.performClick();
    }

    /**
     * Shows the count as "( n )" and relabels the select-all button. When n equals the row count,
     * for example 4 of 4, allSelected becomes true and the button offers to cancel the selection.
     */
    public void updateSelectionCount(int selectionCount) {

        StringBuffer numStr = new StringBuffer();
        numStr.append("( ");
        numStr.append(selectionCount);
        numStr.append(" )");
        mediaNumText.setText(numStr.toString());

        if (selectionCount == playList.size()) {
            allSelected = true;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
        } else {
            allSelected = false;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
        }

    }

    /**
     * For local or remote audio state changes, the notification shows playing only when the state
     * is 2 or 3 and MediaPlayerManager has playing items. For example, state 2 with an empty
     * playing list shows false.
     */
    public void onPlayingItemStateChanged(String key, Integer extraInfo) {
        LogUtil.info(TAG, " onPlayingItemStateChanged : extraInfo " + extraInfo);
        if ("PLAY_STATE_CHANGE_LOCAL_AUDIO".equals(key) ||
                "PLAY_STATE_CHANGE_REMOTE_AUDIO".equals(key)) {
            playState = extraInfo;

            boolean ret = false;
            if (playState == 2 ||
                    playState == 3) {
                ret = true;
                List playingList = MediaPlayerManager.getInstance().getPlayingItems();
                if (playingList == null || playingList.isEmpty()) {
                    ret = false;
                }
            }

            NotificationHelper.getInstance(getActivity()).showPlayback(ret,
                    findDeviceId("audio"));
            saveResult();
        }
    }

    @Override
    public void onStateChanged(String key, Object extraInfo) {
        onPlayingItemStateChanged(key, (Integer) extraInfo);
    }

    public void setEditMode(boolean stat) {
        editMode = stat;
    }

    /**
     * Posts PlayListReloadRunnable to handler; the reload argument is not used.
     */
    @Override
    protected void setLoading(boolean reload) {
        handler.post(new PlayListReloadRunnable(this));
    }

    /**
     * Null checks cover the case where onCreateView, which creates the loaders, never ran.
     */
    @Override
    public void releaseLoaders() {
        if (musicIconLoader != null) {
            musicIconLoader.shutdown();
        }
        if (albumIconLoader != null) {
            albumIconLoader.shutdown();
        }
        super.releaseLoaders();
    }

    /**
     * Dispatches by view id: edit, cancel and select-all drive the toolbar, while delete and push
     * act on selectedItems.
     */
    @Override
    public void onClick(View v) {
        PlayListAdapter adapter = (PlayListAdapter) listView.getAdapter();
        int id = v.getId();

        // Tool bar
        if (id == ViewIds.btn_edit) {
            setSelectionState(false);
            setEditMode(true);
            setUserVisible(false);
            v.setVisibility(View.GONE);
            editHandleLayout.setVisibility(View.VISIBLE);
            // An unmeasured toolbar reports zero height, which would make the list slide offset
            // below zero.
            if (toolbarLayout.getMeasuredHeight() == 0) {
                toolbarLayout.measure(0, 0);
            }
            toolbarLayout.setVisibility(View.VISIBLE);
            mediaNumText.setText("( 0 )");

            Animation anim = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_in);
            anim.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(anim);
            // The list's parent starts shifted up by the toolbar height and eases to rest over 500
            // ms, so the list appears to move down as the toolbar slides in.
            TranslateAnimation listAnim = new TranslateAnimation(0f, 0f, -toolbarLayout.getMeasuredHeight(), 1f);
            listAnim.setDuration(500);
            listAnim.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) (listView.getParent())).startAnimation(listAnim);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (id == ViewIds.toolbar_cancel) {
            setEditMode(false);
            setUserVisible(true);
            // The edit button comes back only when editButtonVisible is set.
            editButton.setVisibility(editButtonVisible ? View.VISIBLE : View.GONE);
            editHandleLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.GONE);

            Animation anim = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_out);
            anim.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(anim);
            // Selection is cleared only when this slide ends (SelectionClearAnimationListener), so checks
            // stay visible during the animation.
            TranslateAnimation listAnim = new TranslateAnimation(0f, 0f, toolbarLayout.getMeasuredHeight(), 1f);
            listAnim.setDuration(500);
            listAnim.setInterpolator(new DecelerateInterpolator());
            listAnim.setAnimationListener(new SelectionClearAnimationListener(this));
            ((ViewGroup) (listView.getParent())).startAnimation(listAnim);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (id == ViewIds.topbar_select_all) {
            selectAll(!allSelected);
        } else if (id == ViewIds.edit_delete) { // Edited Handle
            // Needs at least one selected track; the deletion itself happens in
            // DeleteConfirmListener when the right button is pressed.
            int selectNum = selectedItems.size();
            if (selectNum > 0) {
                AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
                dialog.updateTexts(AppStringResourceIds.alert_title, AppStringResourceIds.comfirm_delete,
                        AppStringResourceIds.cancel, AppStringResourceIds.delete);
                dialog.setListener(new DeleteConfirmListener(this));
                dialog.show();
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file,
                        Toast.LENGTH_SHORT);
            }

        } else if (id == ViewIds.edit_push) {
            // Pushing also needs at least one selected track, and hands selectedItems to the
            // renderer dialog for audio.
            int selectNum = selectedItems.size();
            if (selectNum > 0) {
                showRendererDialog(selectedItems, rootView, "audio");
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file,
                        Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * On down, up, cancel and outside events on the edit button, edit mode is reset to false;
     * onClick, which follows the up event, then sets it. Returning false lets the button still
     * receive its click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v == editButton) {
                    setEditMode(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (v == editButton) {
                    setEditMode(false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    // == Life cycle ==
    @Override
    public void onResume() {
        if (editButton != null) {
            editButton.setVisibility(editButtonVisible ? View.VISIBLE : View.GONE);
        }

        // A load starts only while no adapter is installed, so coming back to the fragment does
        // not reload.
        if (listView != null && listView.getAdapter() == null) {
            new Thread(new LoadDataRunnable(this, true)).start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (playerHelper != null) {
            playerHelper.hidePopups();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterPlayReceiver();
        // Same condition as the registration in onCreate.
        if (listType == 1) {
            getActivity().unregisterReceiver(mediaReceiver);
        }
        super.onDestroy();
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment; LoadDataRunnable's message 0 is handled there.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler4 = new PlayListHandler(this);

}
