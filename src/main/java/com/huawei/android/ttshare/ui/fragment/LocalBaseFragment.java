/*
 * Shared logic for fragments that list local images, audio and video: starting playback through
 * MediaPlayerManager, removing files from storage, the media store and the play list, and reacting
 * to playback broadcasts. An item counts as playing when its path equals that of the first or last
 * entry in MediaPlayerManager's playing list, and such items are neither deleted nor dropped from
 * the play list. Receiver setup goes through setup(), which builds the filter once, adds the
 * actions and then registers; unregisterPlayReceiver undoes the registration. Deletion runs in
 * PlayCheckThread, which calls deleteFiles, setAllChecked, updatePlayList and broadcastDelete in
 * turn.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.TaskListener;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.ui.NativePlayerActivity;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.share.ShareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Base for local media lists. It tracks checked and selected items, plays items, deletes files and
 * listens for playback broadcasts. It registers as a task listener in a(...) and removes itself in
 * onDestroy().
 */
public class LocalBaseFragment extends BaseListFragment implements TaskListener {
    /**
     * Path of the item last opened by playMediaItem; it is compared with the playing item's path
     * to set IS_FROM_PLAYING.
     */
    public String currentPath;
    /**
     * Items shown in the list; playMediaItem copies it before picking an index and pushing it.
     */
    public List playList = new ArrayList();
    /**
     * Paths of checked items, kept in step with each item's checked flag by setAllChecked.
     */
    public HashSet checkedPaths = new HashSet();
    public List selectedItems = new ArrayList();
    protected HashSet pendingPaths = new HashSet();
    protected HashSet doneIds = new HashSet();
    protected HashSet failedPaths = new HashSet();
    public ShareManager pathCache = new ShareManager();
    protected int playState = 0;
    /**
     * Created once by setup() and registered by registerPlayReceiver.
     */
    protected BroadcastReceiver playReceiver;
    protected IntentFilter receiverFilter;
    PlayCallback listener2;
    PlayEventListener player;

    /**
     * Android throws if this receiver is not registered, so this needs an earlier setup() call.
     */
    protected void unregisterPlayReceiver() {
        getActivity().unregisterReceiver(playReceiver);
    }

    /**
     * Removes the selected items from the play list of the device playing their media type. The
     * type comes from the first selected item, so selectedItems must not be empty. The stored list
     * is copied, trimmed and written back; if there is no stored list, the empty copy is written.
     */
    public void updatePlayList() {
        String mediaType = ((PlayListItemInfo) selectedItems.get(0)).getItemMediaType();
        int typeCode = getMediaTypeCode(mediaType);
        String deviceId = findDeviceId(mediaType);
        List currentItems = MediaPlayerManager.getInstance().getPlayList(deviceId, typeCode);
        List remaining = new ArrayList();
        if (currentItems != null) {
            remaining.addAll(currentItems);
        }

        List playingList = MediaPlayerManager.getInstance().getPlayingItems();

        for (int index = 0; index < selectedItems.size(); ++index) {
            PlayListItemInfo info = (PlayListItemInfo) selectedItems.get(index);
            String data = info.getItemNode().getData();
            boolean playing = false;
            if (playingList != null && !playingList.isEmpty()) {
                // Only the first and last playing entries are compared, and only by file path.
                playing = data.equals(((PlayItem) playingList.get(0)).getInfo().getItemNode().getData())
                        || data.equals(((PlayItem) playingList.get(playingList.size() - 1)).getInfo().getItemNode().getData());
            }

            // Items still being played stay in the play list
            if (!playing && remaining.contains(info)) {
                remaining.remove(info);
            }
        }

        MediaPlayerManager.getInstance().updatePlayList(deviceId, remaining);
    }

    /**
     * Picks the player activity from the data source type (image, video or audio); any other type
     * gives null.
     */
    protected Intent createPlayerIntent(String mediaType) {
        Intent intent = null;
        String type = dataSource.getType();
        if ("image".equals(type)) {
            intent = new Intent(getActivity(), ImagePlayerActivity.class);
        } else if ("video".equals(type)) {
            intent = new Intent(getActivity(), NativePlayerActivity.class);
        } else if ("audio".equals(type)) {
            intent = new Intent(getActivity(), MusicPlayerActivity.class);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onDestroy() removes this listener again.
        EventDispatcher.getInstance().addTaskListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Pushes a copy of the whole list to the device currently playing this type, or to "-1" when
     * none is, and then opens the player at the chosen index.
     */
    protected void playMediaItem(AdapterView parent, View view, int position, long id) {
        ArrayList items = new ArrayList();
        items.addAll(playList);
        LogUtil.debug("LocalBaseFragment", "playMediaItem*index/playList.size=====" + position + "/" + items.size());
        String type = dataSource.getType();
        String deviceId = findDeviceId(type);
        PlayListItemInfo playingItem = findPlayingItem(type);
        Intent intent = createPlayerIntent(type);
        // For audio the first list entry starts a random track
        if (position == 0 && "audio".equals(type)) {
            // Math.random() is below 1, so with 5 items the index falls in 0 to 4.
            position = (int) (Math.random() * (double) items.size());
            currentPath = ((PlayListItemInfo) items.get(position)).getItemNode().getData();
            // playState 2 is used for shuffle, and also when getPlayState returns -101.
            playState = 2;
            MediaPlayerManager.getInstance().setPlayMode(3, this.getMediaTypeCode(type), deviceId);
        } else {
            if ("audio".equals(type)) {
                // The audio list starts with an extra row, so list entry 3 maps to play index 2.
                --position;
            }

            currentPath = ((PlayListItemInfo) items.get(position)).getItemNode().getData();
            // Images skip the state lookup and leave playState unchanged.
            if (!"image".equals(type)) {
                int state = MediaPlayerManager.getInstance().getPlayState(this.getMediaTypeCode(type), deviceId);
                playState = state == -101 ? 2 : state;
            }
        }

        if (playingItem != null) {
            String playingPath = playingItem.getItemNode().getData();
            // IS_FROM_PLAYING is set only when the chosen path equals the playing item's path.
            if (currentPath.equals(playingPath)) {
                intent.putExtra("IS_FROM_PLAYING", true);
            }
        }

        // The index pushed to MediaPlayerManager and the PLAY_INDEX extra are the same adjusted
        // position.
        MediaPlayerManager.getInstance().pushMediaList(1, deviceId, position, items);
        intent.putExtra("PLAY_INDEX", position);
        intent.putExtra("CHOICED_DEVICE_ID", deviceId);
        this.startPlayerActivity(intent);
    }

    /**
     * receiverFilter must already exist; setup() creates it before calling this.
     */
    protected void setListener(PlayCallback listener) {
        listener2 = listener;
        receiverFilter.addAction("delete_item_action");
    }

    protected void setup(PlayCallback listener, PlayEventListener eventListener) {
        // The receiver and filter are built once and reused on later calls.
        if (playReceiver == null) {
            playReceiver = new PlaybackEventReceiver(this);
            receiverFilter = new IntentFilter();
            receiverFilter.addCategory(Intent.CATEGORY_DEFAULT);
        }

        setListener(listener);
        // Registration comes last, so the filter already holds every action, including the delete
        // action added by setListener.
        registerPlayReceiver(eventListener);
    }

    protected void registerPlayReceiver(PlayEventListener eventListener) {
        player = eventListener;
        receiverFilter.addAction("PLAY_ITEM_CHANGE_LOCAL_AUDIO");
        receiverFilter.addAction("PLAY_ITEM_CHANGE_REMOTE_AUDIO");
        receiverFilter.addAction("PLAY_STATE_CHANGE_LOCAL_AUDIO");
        receiverFilter.addAction("PLAY_STATE_CHANGE_REMOTE_AUDIO");
        receiverFilter.addAction("AUDIO_DMR_PREEMPTED");
        receiverFilter.addAction("PLAY_ITEM_CHANGE_LOCAL_VIDEO");
        receiverFilter.addAction("PLAY_ITEM_CHANGE_REMOTE_VIDEO");
        receiverFilter.addAction("PLAY_STATE_CHANGE_LOCAL_VIDEO");
        receiverFilter.addAction("PLAY_STATE_CHANGE_REMOTE_VIDEO");
        receiverFilter.addAction("VIDEO_DMR_PREEMPTED");
        receiverFilter.addAction("PLAY_ITEM_CHANGE_REMOTE_IMAGE");
        receiverFilter.addAction("PLAY_STATE_CHANGE_REMOTE_IMAGE");
        receiverFilter.addAction("IMAGE_DMR_PREEMPTED");
        getActivity().registerReceiver(playReceiver, receiverFilter);
    }

    /**
     * Deletes the file of each item that is not playing, unshares it when its share state is 1,
     * and then removes the paths from the media store. For data that is not audio, it also deletes
     * thumbnail files and rows found by media id. Items with an empty path, or that are playing,
     * keep their default slots: null in paths and 0 in ids.
     */
    protected void deleteFiles(List items, int category) {
        String[] paths = new String[items.size()];
        int[] ids = new int[items.size()];
        List playingList = MediaPlayerManager.getInstance().getPlayingItems();

        for (int index = 0; index < items.size(); ++index) {
            PlayListItemInfo info = (PlayListItemInfo) items.get(index);
            String path = info.getItemNode().getData();
            LogUtil.info("LocalBaseFragment", "the path is : " + path);
            if (!TextUtils.isEmpty(path)) {
                boolean playing = false;
                if (playingList != null && !playingList.isEmpty()) {
                    playing = path.equals(((PlayItem) playingList.get(0)).getInfo().getItemNode().getData()) || path.equals(((PlayItem) playingList.get(playingList.size() - 1)).getInfo().getItemNode().getData());
                }

                // Files currently being played are not deleted
                if (!playing) {
                    ids[index] = info.getId();
                    paths[index] = path;
                    File file = new File(path);
                    if (file.delete()) {
                        int shareState = pathCache.getShareState(path);
                        // Unsharing is tried only after the file was deleted; a failure there is
                        // logged and the loop goes on.
                        if (1 == shareState) {
                            try {
                                pathCache.removeSharedPath(path);
                            } catch (Exception e) {
                                LogUtil.warn("LocalBaseFragment", e);
                            }
                        }
                    }
                }
            }
        }

        MediaStoreHelper.deleteMediaFiles(getActivity(), paths, category);
        if (dataSource != null && !dataSource.getType().equals("audio")) {
            // Thumbnail paths are read before deleteThumbnails removes the rows that hold them.
            String[] relatedPaths = MediaStoreHelper.getThumbnailPaths(getActivity(), ids, category);

            for (int index = 0; index < relatedPaths.length; ++index) {
                if (!TextUtils.isEmpty(relatedPaths[index])) {
                    File relatedFile = new File(relatedPaths[index]);
                    if (relatedFile != null && relatedFile.exists()) {
                        relatedFile.delete();
                    }
                }
            }

            MediaStoreHelper.deleteThumbnails(getActivity(), ids, category);
        }
    }

    /**
     * Opens the renderer picker for a copy of the items and reports whether it did so. An empty
     * list, or a null first item, returns false and shows no dialog.
     */
    protected boolean showRendererDialog(List items, View view, String mediaType) {
        ArrayList copy = new ArrayList();
        copy.addAll(items);
        PlayListItemInfo first = copy.isEmpty() ? null : (PlayListItemInfo) copy.get(0);
        if (copy.size() > 0 && first != null) {
            DeviceSelector.showDevicePicker(getActivity(), false, new RendererSelectCallback(this, copy, mediaType));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the name of the last playing item whose media type matches, or "-1" when none does;
     * callers use this name as the device id.
     */
    public String findDeviceId(String mediaType) {
        String deviceId = "-1";
        List playingList = MediaPlayerManager.getInstance().getPlayingItems();
        if (playingList != null) {
            for (int index = 0; index < playingList.size(); ++index) {
                PlayItem item = (PlayItem) playingList.get(index);
                if (mediaType.equals(item.getInfo().getItemMediaType())) {
                    deviceId = item.getName();
                }
            }
        }

        return deviceId;
    }

    protected void onDataReady() {
    }

    protected void setLoading(boolean loading) {
    }

    /**
     * Transitions are turned off only for this start, and the earlier setting is restored
     * afterwards.
     */
    protected void startPlayerActivity(Intent intent) {
        boolean transitionEnabled = ((BaseActivity) getActivity()).isTransitionEnabled();
        ((BaseActivity) getActivity()).setTransitionEnabled(false);
        getActivity().startActivity(intent);
        ((BaseActivity) getActivity()).setTransitionEnabled(transitionEnabled);
    }

    /**
     * Posting to the handler sends the broadcast on the handler's thread, after the caller's
     * deletions. Its action is one that setListener adds to this fragment's own filter.
     */
    protected void broadcastDelete(List items) {
        String[] paths = new String[items.size()];

        for (int index = 0; index < items.size(); ++index) {
            PlayListItemInfo info = (PlayListItemInfo) items.get(index);
            paths[index] = info.getItemNode().getData();
        }

        handler.post(new DeleteBroadcastRunnable(this, paths));
    }

    /**
     * Keeps checkedPaths in step with each item's checked flag; unchecking a path that is not in
     * the set changes nothing.
     */
    protected void setAllChecked(List items, boolean checked) {
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            PlayListItemInfo info = (PlayListItemInfo) iterator.next();
            info.setChecked(checked);
            if (checked) {
                checkedPaths.add(info.getItemNode().getData());
            } else {
                checkedPaths.remove(info.getItemNode().getData());
            }
        }

    }

    /**
     * Returns the info of the last playing item with this media type, skipping entries without
     * info; returns null when none matches or nothing is playing.
     */
    protected PlayListItemInfo findPlayingItem(String mediaType) {
        PlayListItemInfo result = null;
        List playingList = MediaPlayerManager.getInstance().getPlayingItems();
        if (playingList != null) {
            Iterator iterator = playingList.iterator();

            while (true) {
                while (true) {
                    PlayItem item;
                    do {
                        if (!iterator.hasNext()) {
                            return result;
                        }

                        item = (PlayItem) iterator.next();
                    } while (item.getInfo() == null);

                    if (mediaType.equals(item.getInfo().getItemMediaType())) {
                        result = item.getInfo();
                    }
                }
            }
        } else {
            return result;
        }
    }

    /**
     * Maps image to 1, audio to 2, video to 3 and anything else to 0. These codes go to
     * MediaPlayerManager's play state and play mode calls.
     */
    public int getMediaTypeCode(String mediaType) {
        byte code = 0;
        if ("image".equals(mediaType)) {
            code = 1;
        } else if ("audio".equals(mediaType)) {
            code = 2;
        } else if ("video".equals(mediaType)) {
            code = 3;
        }

        return code;
    }

    /**
     * dataSource must be a MediaItemProvider, or the cast fails.
     */
    @Override
    public void onShow() {
        ((MediaItemProvider) dataSource).onShow();
    }

    @Override
    public void onHide() {
        ((MediaItemProvider) dataSource).onHide();
    }

    /**
     * pathCache is null after this, so deleteFiles must not unshare files once onDestroy() has run.
     */
    @Override
    public void onDestroy() {
        EventDispatcher.getInstance().removeTaskListener(this);
        checkedPaths.clear();
        selectedItems.clear();
        doneIds.clear();
        failedPaths.clear();
        pathCache = null;
        super.onDestroy();
    }
}
