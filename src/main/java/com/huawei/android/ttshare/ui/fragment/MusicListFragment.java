/*
 * Lists the songs of the folder, album, artist or play history that the hosting
 * FolderMusicListActivity supplies, highlights the song being played, and lets the user select
 * songs to delete or push to a renderer. onCreate reads the playing path and state from the
 * launching intent and registers a history broadcast receiver. onCreateView then inflates the
 * layout, finds the views, builds the adapter over loadMusicList and binds the listeners, in that
 * order, because each step uses fields set by the one before. musicList holds the song models and
 * the inherited playList holds play-list items converted from them; row positions index into
 * playList while the adapter shows musicList, so the two lists are reordered and rebuilt together.
 * Player callbacks update currentPath and playState, redraw the adapter and hand both values back
 * to the caller through sendResult.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.music.MusicLogic;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.ArtistInfo;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;
import com.huawei.android.ttshare.ui.model.SongInfo;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.bitmap.BaseBitmapManager;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.common.library.custom.popup.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class MusicListFragment extends LocalBaseFragment
    implements View.OnClickListener, PlayCallback, PlayEventListener {
    /**
     * Root of the inflated layout, set in onCreateView; initViews searches under it, so it must
     * run after inflation.
     */
    private View rootView;

    /**
     * Adapter over musicList. It is null until initAdapter runs, which is why the player callbacks
     * check it before use.
     */
    FolderListAdapter musicAdapter;

    CustomListView musicListView;

    /**
     * True when every item is checked; onClick reads it so that select-all toggles, and it picks
     * the select-all button's text.
     */
    private boolean allSelected = false;

    /**
     * Song models shown by the adapter; indexOfItem and moveItemToTop cast each element to
     * SongInfo.
     */
    List musicList;

    /**
     * Touch listener attached to the list view in bindListeners.
     */
    private TouchEventListener playerListener = new MusicTouchListener(this);

    /**
     * item click listener
     */
    private AdapterView.OnItemClickListener itemClickListener = new MusicItemClickListener(this);

    private DragToDmrListener touchHandler;

    /**
     * is the edit toolbar shown?
     */
    boolean editMode = false;

    boolean initialized = false;

    int playingPosition = -1;

    int playState2 = -1;

    int scrollPosition = 0;

    private ImageButton deleteButton;

    private ImageButton pushButton;

    /**
     * Loads row thumbnails; it is created in initAdapter and shut down in onDestroyView.
     */
    private BitmapManager imageLoader;



    /**
     * Edit toolbar, hidden until the edit button is tapped; its measured height sets how far the
     * list slides in onClick.
     */
    private RelativeLayout toolbarLayout;

    private LinearLayout footerLayout;

    /**
     * Shows the selected count in the form "( n )".
     */
    private TextView mediaCountText;

    private Button editButton;

    private Button selectAllButton;

    private Button cancelButton;

    /**
     * Only looks up views, so every later step that touches these fields depends on it having run.
     */
    private void initViews() {
        toolbarLayout = (RelativeLayout) rootView.findViewById(ViewIds.music_toolbar_layout);
        footerLayout = (LinearLayout) rootView.findViewById(ViewIds.music_footer_layout);
        mediaCountText = (TextView) rootView.findViewById(ViewIds.music_toolbar_content_media_num);
        editButton = (Button) rootView.findViewById(ViewIds.music_toolbar_edit);
        selectAllButton = (Button) rootView.findViewById(ViewIds.topbar_select_all);
        cancelButton = (Button) rootView.findViewById(ViewIds.music_topbar_cancel);
        musicListView = (CustomListView) rootView.findViewById(ViewIds.listview_music_list);
        deleteButton = (ImageButton) rootView.findViewById(ViewIds.edit_delete);
        pushButton = (ImageButton) rootView.findViewById(ViewIds.edit_push);
        // Below API level 12 the edit button is made visible here; otherwise it keeps the
        // visibility it got from the layout.
        if (Build.VERSION.SDK_INT < 12) {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter starts with the playState and currentPath that onCreate read from the intent, so
     * onCreate must have run first.
     */
    private void initAdapter() {
        imageLoader = new BaseBitmapManager(this.getActivity());
        imageLoader.setDefaultResId(DrawableResources.default_icon_music);
        imageLoader.setMediaType(1);
        // loadMusicList also reassigns playList as a side effect.
        musicList = loadMusicList();
        musicAdapter = new FolderListAdapter(this, getActivity(), musicList);
        musicAdapter.setImageLoader(imageLoader);
        musicAdapter.setSelectedPosition(playState);
        musicAdapter.setSelectedPath(currentPath);
        musicListView.setAdapter(musicAdapter);
    }

    /**
     * Chooses the song source from the type of the host's folder info. A MusicFolderInfo whose
     * name equals the localized history title loads play history, any other MusicFolderInfo gives
     * its own items, and an AlbumInfo gives the sorted songs for its id. When the host is not a
     * FolderMusicListActivity nothing is loaded and the current musicList is returned, which is
     * null on the first call.
     */
    private List loadMusicList() {
        if (getActivity() instanceof FolderMusicListActivity) {
            FolderMusicListActivity folderMusicListActivity = (FolderMusicListActivity) getActivity();
            Object obj = folderMusicListActivity.getFolderInfo();
            if (obj instanceof MusicFolderInfo) {
                MusicFolderInfo folderInfo = (MusicFolderInfo) obj;
                // History is recognized by comparing the folder name with the localized title
                // string; isHistoryList uses the same test.
                if (folderInfo.getName()
                    .equals(getActivity().getString(AppStringResourceIds.music_list_item_history_title))) {
                    List historyList = MusicLogic.getInstance().getAllPlayHistory(getActivity());
                    musicList = MusicLogic.getInstance().toMusicItems(historyList);
                }
                else {
                    musicList = folderInfo.getItems();
                }
            }
            else if (obj instanceof AlbumInfo) {
                AlbumInfo albumInfo = (AlbumInfo) obj;
                musicList = MusicLogic.getInstance().getSortedMusicList(getActivity(), albumInfo.getId());
            }
            else {
                // Any folder info that is neither MusicFolderInfo nor AlbumInfo is expected to be an
                // ArtistInfo.
                musicList = ((ArtistInfo) obj).getMusicList();
            }
            // playList is reassigned through MusicLogic from the songs just loaded, so the
            // play-list items follow the new musicList.
            playList = MusicLogic.getInstance().toPlayListItems(playList, musicList);
        }
        return musicList;
    }

    /**
     * Dereferences the views found by initViews, so it must run after them.
     */
    private void bindListeners() {
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);

        musicListView.setOnItemClickListener(itemClickListener);
        // Kept in a field so its popups can be hidden in onPause().
        touchHandler = new PlayClickHandler(this, getActivity(), musicListView);
        musicListView.setOnAdapterViewTouchListener(playerListener);
    }

    /**
     * play the item to start activity of music player
     * @param view
     *            parent view
     * @param targetView
     *            which view is clicked
     * @param position
     *            the postion of the clicked items
     */
    void playItem(AdapterView view, final View targetView, final int position) {
        // Shallow copy of playList, so the list handed to the player is a separate ArrayList from
        // the one this fragment edits.
        List list = new ArrayList();
        list.addAll(playList);

        Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);

        // Stays "-1" when no audio item is playing.
        String deviceId = "-1";
        List playingList = MediaPlayerManager.getInstance().getPlayingItems();
        PlayItem playItem = null;
        if (playingList != null) {
            // The loop does not break, so if several audio items are playing, the last one's name
            // and item are used.
            for (PlayItem item : (List<PlayItem>) playingList) {
                if (null != item.getInfo() && "audio".equals(item.getInfo().getItemMediaType())) {
                    deviceId = item.getName();
                    playItem = item;
                }
            }
        }
        PlayListItemInfo playItemInfo = null;
        if (playItem != null) {
            playItemInfo = playItem.getInfo();
        }
        // The clicked position indexes playList, so playList must be in the same order as the rows
        // on screen.
        currentPath = ((PlayListItemInfo) list.get(position)).getItemNode().getData();
        int result = MediaPlayerManager.getInstance().getPlayState(2, deviceId);
        // A getPlayState result of -101 is replaced by 2, the state in which highlightPlayingItem
        // shows the audio flag; any other value is kept as it is.
        playState = result == -101 ? 2 : result;
        musicAdapter.setSelectedPosition(this.playState);
        musicAdapter.setSelectedPath(currentPath);
        boolean isSamePlayingList = false;
        String playingPath = null;
        if (playItemInfo != null) {
            playingPath = playItemInfo.getItemNode().getData();
        }
        LogUtil.debug("MusicListFragment", "播放列表打开音乐当前/点击" + playingPath + "/" + currentPath);
        // Example: if the clicked path equals the path of the audio item already playing, the
        // player gets IS_FROM_PLAYING and only its list is updated. Otherwise it gets IS_NEW_PLAY
        // and the whole copied list is pushed, starting at the clicked position.
        if (playItemInfo != null && currentPath.equals(playingPath)) {
            if (playItemInfo != null) {
                if (currentPath.equals(playingPath)) {
                    intent.putExtra("IS_FROM_PLAYING", true);
                    isSamePlayingList = true;
                }
            }
        }
        else {
            intent.putExtra("IS_NEW_PLAY", true);
        }
        if (isSamePlayingList) {
            MediaPlayerManager.getInstance().updatePlayList(deviceId, list);
        }
        else {
            MediaPlayerManager.getInstance().pushMediaList(1, deviceId, position, list);
        }
        // The visible rows are recolored before the player activity starts.
        highlightPlayingItem(view, targetView);
        intent.putExtra("PLAY_INDEX", position);
        intent.putExtra("CHOICED_DEVICE_ID", deviceId);
        startActivity(intent);
    }

    /**
     * set all files checked or unchecked
     */
    private void setAllChecked(final boolean isCheckAll) {
        // Checking marks every playList item but leaves the count label, checkedPaths and
        // selectedItems alone; setEditMode fills those afterwards.
        if (isCheckAll) {
            for (int i = 0; i < playList.size(); i++) {
                ((PlayListItemInfo) playList.get(i)).setChecked(true);
            }
            selectAllButton.setText(this.getResources().getString(AppStringResourceIds.cancle_select_all));
        }
        else {
            mediaCountText.setText("( 0 )");

            for (int i = 0; i < playList.size(); i++) {
                ((PlayListItemInfo) playList.get(i)).setChecked(false);
            }
            // Unchecking also empties the inherited checkedPaths and selectedItems, so no stale
            // selection survives for delete or push.
            checkedPaths.clear();
            selectedItems.clear();
            selectAllButton.setText(this.getResources().getString(AppStringResourceIds.select_all));
        }
        this.allSelected = isCheckAll;
    }

    /**
     * Searches musicList in order by data path and returns the first match, or -1 when no song has
     * that path.
     */
    private int indexOfItem(String path) {
        int index = -1;
        for (int i = 0; i < musicList.size(); i++) {
            SongInfo info = (SongInfo) musicList.get(i);
            if (info.getData().equals(path)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Moves the song with the given path to index 0 in both musicList and playList, keeping them
     * in the same order. Example: [a, b, c] with path c becomes [c, a, b] in each list. A path
     * found in neither list leaves both unchanged.
     */
    void moveItemToTop(String path) {
        SongInfo info;
        for (int i = 0; i < musicList.size(); i++) {
            info = (SongInfo) musicList.get(i);
            if (path.equals(info.getData())) {
                // Removing and reinserting shifts the indices, so the loop must break right after
                // the move.
                musicList.remove(i);
                musicList.add(0, info);
                break;
            }

        }
        PlayListItemInfo playItemInfo;
        for (int i = 0; i < playList.size(); i++) {
            playItemInfo = (PlayListItemInfo) playList.get(i);
            if (path.equals(playItemInfo.getItemNode().getData())) {
                playList.remove(i);
                playList.add(0, playItemInfo);
                break;
            }
        }
    }

    /**
     * select or deselect all items
     */
    private void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            setAllChecked(true);
            // selectedItems is cleared before it is refilled, so it holds each playList item once.
            selectedItems.clear();
            for (PlayListItemInfo info : (List<PlayListItemInfo>) playList) {
                checkedPaths.add(info.getItemNode().getData());
                selectedItems.add(info);
            }
            // The label shows the size of checkedPaths after every playList path has been added.
            mediaCountText.setText("( " + checkedPaths.size() + " )");
        }
        else {
            setAllChecked(false);
        }
        this.allSelected = isEditMode;
        // Read from the list view, not the field; it is null if no adapter has been set.
        FolderListAdapter musicAdapter = (FolderListAdapter) musicListView.getAdapter();
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Casts the host to FolderMusicListActivity without checking it first, unlike loadMusicList.
     */
    protected boolean isHistoryList() {
        boolean isHistoryList = false;
        FolderMusicListActivity folderMusicListActivity = (FolderMusicListActivity) getActivity();
        Object obj = folderMusicListActivity.getFolderInfo();
        if (obj instanceof MusicFolderInfo) {
            MusicFolderInfo folderInfo = (MusicFolderInfo) obj;
            if (folderInfo.getName().equals(getActivity().getResources().getString(AppStringResourceIds.music_list_item_history_title))) {
                isHistoryList = true;
            }
        }
        return isHistoryList;
    }

    /**
     * Runs only once an adapter is attached. removeDeletedItems drops the selected songs from
     * musicList, and playList is then rebuilt from the shortened list before the adapter is
     * updated; rebuilding earlier would keep the deleted items. removeDeletedItems ends by
     * clicking cancel, so a refresh also leaves edit mode.
     */
    protected void refreshList() {
        FolderListAdapter musicListAdapter = (FolderListAdapter) musicListView.getAdapter();
        if (musicListAdapter != null) {
            updatePlayList();
            removeDeletedItems(selectedItems);
            playList = MusicLogic.getInstance().toPlayListItems(playList, musicList);
            musicListAdapter.setFolders(musicList);
            musicListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_music_list, container, false);
        initViews();
        initAdapter();
        bindListeners();
        return rootView;
    }

    /**
     * Sets no result until a path is known, which happens when the intent carried none and nothing
     * has been played.
     */
    protected void sendResult() {
        if (currentPath != null) {
            Intent intent = new Intent();
            intent.putExtra("play_state", this.playState);
            intent.putExtra("playing_item_extra", currentPath);
            this.getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setup(null, this);
        Intent intent = this.getActivity().getIntent();
        // currentPath stays null when the intent lacks the extra, and playState defaults to 0.
        currentPath = intent.getStringExtra("playing_item_extra");
        playState = intent.getIntExtra("play_state", 0);
        historyReceiver = new HistoryChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.multiscreen.ACTION_ADD_MUSIC_HISTORY");
        filter.addAction("com.huawei.multiscreen.ACTION_DELETE_MUSIC_HISTORY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered here and unregistered in onDestroy(). An unpaired unregister throws
        // IllegalArgumentException.
        getActivity().registerReceiver(historyReceiver, filter);
        setListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Recolors only the rows currently attached to the list view. The target row gets the playing
     * color and shows the audio flag only while playState is 2; every other attached row gets the
     * normal and description colors with the flag hidden.
     */
    protected void highlightPlayingItem(final AdapterView view, final View targetView) {
        int colorNormal = Color.parseColor("#414141");
        int colorPlaying = Color.parseColor("#00aa2d");
        int colorDesc = Color.parseColor("#999999");
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child != null) {
                if (child == targetView) {
                    if (this.playState == 2) {
                        child.findViewById(ViewIds.fileplay_audio_flag).setVisibility(View.VISIBLE);
                    }
                    else {
                        child.findViewById(ViewIds.fileplay_audio_flag).setVisibility(View.GONE);
                    }
                    ((TextView) child.findViewById(ViewIds.txt_display)).setTextColor(colorPlaying);
                    ((TextView) child.findViewById(ViewIds.txt_desc)).setTextColor(colorPlaying);
                }
                else {
                    child.findViewById(ViewIds.fileplay_audio_flag).setVisibility(View.GONE);
                    ((TextView) child.findViewById(ViewIds.txt_display)).setTextColor(colorNormal);
                    ((TextView) child.findViewById(ViewIds.txt_desc)).setTextColor(colorDesc);

                }
            }
        }
    }

    @Override
    public void accept(final Object self) {
        // The object must be a String array, or the cast throws.
        onListUpdated((String[]) self);
    }

    /**
     * Reacts only to the local and remote audio item-change actions. extraInfo is an index into
     * the audio device's play list and is used only when 0 <= index < size. Example: with 3 items,
     * index 2 makes the third item's path current, while 3 or -1 skips that step but still updates
     * the notification and resends the result.
     */
    public void onPlayingItemChanged(final String action, final Integer extraInfo) {
        LogUtil.info("MusicListFragment", " onPlayingItemChanged : extraInfo " + extraInfo);
        if ("PLAY_ITEM_CHANGE_LOCAL_AUDIO".equals(action) || "PLAY_ITEM_CHANGE_REMOTE_AUDIO".equals(action)) {
            List items = MediaPlayerManager.getInstance().getPlayList(findDeviceId("audio"), 2);
            if (items != null && items.size() > extraInfo.intValue() && extraInfo.intValue() >= 0) {
                if (null != musicAdapter) {
                    currentPath = ((PlayListItemInfo) items.get(extraInfo.intValue())).getItemNode().getData();
                    musicAdapter.setSelectedPath(currentPath);
                    // In the history list, the newly playing song is moved to the top of both
                    // lists.
                    if (isHistoryList()) {
                        moveItemToTop(currentPath);
                    }
                    musicAdapter.notifyDataSetChanged();
                    LogUtil.info("MusicListFragment", " onPlayingItemChanged : mPlayingUrl " + currentPath);
                }
            }
            NotificationHelper.getInstance(getActivity()).showPlayback(true, findDeviceId("audio"));
            sendResult();
        }
    }

    @Override
    public void onItemChanged(final String eventName, final Object extraInfo) {
        onPlayingItemChanged(eventName, (Integer) extraInfo);
    }

    /**
     * Removes each selected song from musicList and from play history. A song whose path matches
     * the first or last item of the player's playing list is skipped, as the inline comment notes.
     * It then calls onDataReady, which clicks cancel.
     */
    protected void removeDeletedItems(final List items) {
        if (selectedItems != null) {
            List playingList = MediaPlayerManager.getInstance().getPlayingItems();
            DLNAMediaInfo node;
            for (PlayListItemInfo info : (List<PlayListItemInfo>) selectedItems) {
                if (info != null && info.getItemNode() != null) {
                    node = info.getItemNode();
                    String deletePath = node.getData();
                    // the first and last items of the playing list are kept
                    if (playingList != null && !playingList.isEmpty()
                        && (deletePath.equals(((PlayItem) playingList.get(0)).getInfo().getItemNode().getData())
                        || deletePath.equals(((PlayItem) playingList.get(playingList.size() - 1)).getInfo()
                            .getItemNode()
                            .getData()))) {
                        continue;
                    }
                    // The index is looked up by path each time because earlier removals shift
                    // positions.
                    this.musicList.remove(indexOfItem(node.getData()));
                    MusicLogic.getInstance().deletePlayHistory(getActivity(), info);
                }
            }
        }
        onDataReady();
    }

    public void setEditButtonVisible(boolean isVisible) {
        if (isVisible) {
            editButton.setVisibility(View.VISIBLE);
        }
        else {
            editButton.setVisibility(View.GONE);
        }
    }

    public void onListUpdated(final String[] params) {
        refreshList();
    }

    @Override
    public void onPreempted(final String eventName) {
        // When a remote renderer takes over the audio, the state is reset to 0, the list is
        // redrawn and the result resent; other events are ignored.
        if ("AUDIO_DMR_PREEMPTED".equals(eventName)) {
            LogUtil.info("MusicListFragment", "remote dmr Stop. ");
            playState = 0;
            musicAdapter.setSelectedPosition(this.playState);
            musicAdapter.notifyDataSetChanged();
            sendResult();
        }
    }

    @Override
    protected void onDataReady() {
        // Leaves edit mode by simulating a tap on cancel, reusing that branch of onClick.
        cancelButton.performClick();
    }

    /**
     * Example: with 4 items in playList, a count of 4 sets allSelected and shows the
     * cancel-select-all text, while 3 shows "( 3 )" and the select-all text.
     */
    public void updateSelectedCount(final int countNumber) {
        StringBuffer stringBuffer = new StringBuffer("( ").append(countNumber).append(" )");
        mediaCountText.setText(stringBuffer.toString());
        if (countNumber == playList.size()) {
            this.allSelected = true;
            selectAllButton.setText(this.getResources().getString(AppStringResourceIds.cancle_select_all));
        }
        else {
            this.allSelected = false;
            selectAllButton.setText(this.getResources().getString(AppStringResourceIds.select_all));
        }
    }

    public void onPlayingItemStateChanged(final String action, final Integer extraInfo) {
        LogUtil.info("MusicListFragment", " onPlayingItemStateChanged : extraInfo " + extraInfo);
        // playState is updated only when the adapter exists; otherwise the check below uses the
        // earlier state. The notification shows playback only when the state is 2 or 3 and the
        // player has at least one playing item.
        if ("PLAY_STATE_CHANGE_LOCAL_AUDIO".equals(action) || "PLAY_STATE_CHANGE_REMOTE_AUDIO".equals(action)) {
            if (null != musicAdapter) {
                this.playState = extraInfo;
                musicAdapter.setSelectedPosition(extraInfo.intValue());
                musicAdapter.notifyDataSetChanged();
            }
            boolean isPlaying = ((playState == 2) || (playState == 3))
                && MediaPlayerManager.getInstance().getPlayingItems() != null
                && !MediaPlayerManager.getInstance().getPlayingItems().isEmpty();
            NotificationHelper.getInstance(getActivity()).showPlayback(isPlaying, findDeviceId("audio"));
            sendResult();
        }
    }

    @Override
    public void onStateChanged(final String action, final Object msgObject) {
        onPlayingItemStateChanged(action, (Integer) msgObject);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void setLoading(boolean isLoading) {
        // Whatever isLoading is, it posts a RefreshRunnable to the inherited handler, so the
        // refresh runs later rather than inside this call.
        this.handler.post(new RefreshRunnable(this));
    }

    @Override
    public void onDestroyView() {
        // The loader is rebuilt in initAdapter when the view is created again.
        if (imageLoader != null) {
            imageLoader.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Read from the list view, so the null checks below cover a list with no adapter yet.
        FolderListAdapter mMusicAdapter = (FolderListAdapter) musicListView.getAdapter();

        if (view == editButton) {
            setAllChecked(false);
            editMode = true;
            setEditButtonVisible(false);
            toolbarLayout.setVisibility(View.VISIBLE);
            // Measures the footer only if it has no measured height yet.
            if (footerLayout.getMeasuredHeight() == 0) {
                footerLayout.measure(0, 0);
            }
            footerLayout.setVisibility(View.VISIBLE);
            mediaCountText.setText("( 0 )");
            Animation animation = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_in);
            animation.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(animation);
            // Slides the list's parent from one toolbar height above its place down to rest, as if
            // the toolbar pushed it; the cancel branch starts one height below instead.
            TranslateAnimation listAnim = new TranslateAnimation(0.0f, 0.0f, -toolbarLayout.getMeasuredHeight(), 1.0f);
            listAnim.setDuration(500);
            listAnim.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) musicListView.getParent()).startAnimation(listAnim);
            if (mMusicAdapter != null) {
                mMusicAdapter.notifyDataSetChanged();
            }
        }
        else if (view == cancelButton) {
            editMode = false;
            this.setEditButtonVisible(true);
            toolbarLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_out);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new AnimationEndListener(this));
            toolbarLayout.startAnimation(animation);
            TranslateAnimation listAnim = new TranslateAnimation(0.0f, 0.0f, toolbarLayout.getMeasuredHeight(), 1.0f);
            listAnim.setDuration(500);
            listAnim.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) musicListView.getParent()).startAnimation(listAnim);
            if (mMusicAdapter != null) {
                mMusicAdapter.notifyDataSetChanged();
            }
        }
        else if (view == selectAllButton) {
            // When everything is selected this clears the selection; otherwise it selects every
            // item.
            setEditMode(!this.allSelected);
        }
        else if (view == deleteButton) {
            // Deleting needs at least one selection and goes through a confirmation dialog; an
            // empty selection only shows a toast.
            if (selectedItems.size() > 0) {
                AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
                dialog.updateTexts(AppStringResourceIds.alert_title, AppStringResourceIds.comfirm_delete,
                    AppStringResourceIds.cancel, AppStringResourceIds.delete);
                dialog.setListener(new MusicListDialogListener(this));
                dialog.show();
            }
            else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
            }
        }
        else if (view == pushButton) {
            if (selectedItems.size() > 0) {
                // The first selected song becomes the highlighted path before the renderer picker
                // opens with all the selected items.
                currentPath = ((PlayListItemInfo) selectedItems.get(0)).getItemNode().getData();
                musicAdapter.setSelectedPath(currentPath);
                if (isHistoryList()) {
                    moveItemToTop(currentPath);
                }
                musicAdapter.notifyDataSetChanged();
                showRendererDialog(selectedItems, rootView, "audio");

            }
            else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    public void onResume() {
        // Redraws on return only once this fragment's adapter is attached, then calls super.
        if (musicListView.getAdapter() instanceof FolderListAdapter) {
            musicAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (touchHandler != null) {
            touchHandler.hidePopups();
        }
        super.onPause();
    }

    /**
     * Receives the history add and delete broadcasts registered in onCreate.
     */
    private BroadcastReceiver historyReceiver;

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate().
        getActivity().unregisterReceiver(historyReceiver);
        unregisterPlayReceiver();
        super.onDestroy();
    }

}
