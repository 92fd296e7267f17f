/*
 * Shows the local music artists and opens an artist's tracks when a row is tapped. onCreateView
 * inflates the layout and finds the views. It then creates a main-thread handler and, once per
 * instance, a background HandlerThread, and registers the click listener and an icon loader. A
 * load is requested by posting message 1 to the worker handler after dropping any pending one;
 * onResume does this only while folderList2 is still null. onDestroy quits the thread and clears
 * pending messages and both handler references.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.music.MusicLogic;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.ui.adapter.ArtistAdapter;
import com.huawei.android.ttshare.ui.model.ArtistInfo;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.util.StringUtils;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class ArtistListFragment extends PlayListFragment implements
        OnItemClickListener {
    private View rootView2;

    private Button editButton2;

    private Button cancelButton2;

    private RelativeLayout toolbarLayout2;

    private LinearLayout editHandleLayout2;

    private BitmapManager imageLoader;

    /**
     * Runs uiCallback on the main looper. It is rebuilt on every view creation and cleared, with
     * its pending message 2, in onDestroy.
     */
    Handler uiHandler;

    /**
     * The worker thread and its handler are created together, and only while handlerThread is
     * null, so inflating the view again reuses the same thread.
     */
    private HandlerThread handlerThread;

    private Handler workerHandler;

    CustomListView listView2;

    ArtistAdapter adapter2;

    /**
     * Null until bindListeners runs. openFolder treats null as nothing to open, and onResume
     * treats it as not yet loaded.
     */
    List folderList2;

    private boolean editMode2 = false;

    DragToDmrListener playerHelper2;

    private Callback uiCallback = new ArtistListHandlerCallback(this);

    private Callback workerCallback = new ArtistHandlerCallback(this);

    private void initViews() {
        listView2 = (CustomListView) rootView2
                .findViewById(ViewIds.lv_artist_list);
        editButton2 = (Button) rootView2.findViewById(ViewIds.toolbar_edit);
        cancelButton2 = (Button) rootView2.findViewById(ViewIds.toolbar_cancel);
        toolbarLayout2 = (RelativeLayout) rootView2
                .findViewById(ViewIds.toolbar_layout);
        editHandleLayout2 = (LinearLayout) rootView2
                .findViewById(ViewIds.edit_handle_layout);
        uiHandler = new Handler(this.getActivity().getMainLooper(), uiCallback);
        if (handlerThread == null) {
            handlerThread = new HandlerThread(this.getClass().getName());
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper(), workerCallback);
        }
    }

    /**
     * Builds folderList2 from MusicLogic's local music list, which must be non-null and hold only
     * ArtistInfo. The first artist seen for each first character is marked selected, and later
     * artists with that character are left untouched: Abba, Adele, Beck marks Abba and Beck. Items
     * keep their source order.
     */
    final List bindListeners() {

        MusicLogic ml = MusicLogic.getInstance();
        List list = ml.getLocalMusicList(this.getActivity());
        folderList2 = new ArrayList();
        List titles = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            ArtistInfo info = (ArtistInfo) list.get(i);
            if (!StringUtils.containsString(titles, info.getFirstChar())) {
                titles.add(info.getFirstChar());
                info.setSelected(true);
            }
            folderList2.add(info);
        }

        return folderList2;

    }

    private void initPlayerHelper() {
        listView2.setOnItemClickListener(this);
        playerHelper2 = new MusicListClickHandler(this, getActivity(), listView2);

    }

    /**
     * Returns without action when the list is not loaded or the position is at or past its end.
     */
    private void openFolder(int position) {
        if (folderList2 == null || position >= folderList2.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), FolderMusicListActivity.class);
        Bundle bundle = new Bundle();
        ArtistInfo artist = (ArtistInfo) folderList2.get(position);
        bundle.putSerializable("folderInfo", artist);
        bundle.putInt("play_state", playState);

        bundle.putString("playing_item_extra", currentPath);
        intent.putExtras(bundle);
        // Started through the activity, so the result for request code 18 is delivered to the
        // activity, not to this fragment.
        getActivity().startActivityForResult(intent, 18);

    }

    private void loadIcons(Bundle savedInstanceState) {
        imageLoader = new BitmapManager(getActivity());

        imageLoader.setDefaultResId(DrawableResources.default_icon_music);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initViews must run before initPlayerHelper, which attaches the click listener to the
        // list view that initViews looks up.
        rootView2 = inflater.inflate(LayoutIds.artist_list_layout, container,
                false);
        initViews();
        initPlayerHelper();
        loadIcons(savedInstanceState);
        return rootView2;

    }

    @Override
    protected void startPlayback() {
        listType = 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void accept(Object obj) {
        // Expects a String array; any other object throws ClassCastException. reloadPlayList does
        // not read the paths and reloads the whole list.
        String[] datas = (String[]) obj;
        reloadPlayList(datas);

    }

    @Override
    public void setUserVisible(boolean isVisibleToUsr) {
        // Stores the flag in editMode2 and hides the edit button whatever the flag is.
        editMode2 = isVisibleToUsr;
        if (editButton2 != null) {
            editButton2.setVisibility(View.GONE);
        }

    }

    @Override
    public void reloadPlayList(String[] deletelDatas) {
        // Removing first keeps at most one reload queued, so rapid calls collapse into one. This
        // needs onCreateView to have run, because workerHandler is created there and nulled in
        // onDestroy.
        workerHandler.removeMessages(1);
        workerHandler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        openFolder(position);

    }

    @Override
    public void onResume() {
        if (editButton2 != null) {
            editButton2.setVisibility(View.GONE);
        }
        if (workerHandler != null && folderList2 == null) {
            workerHandler.removeMessages(1);
            workerHandler.sendEmptyMessage(1);
        }
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handlerThread != null) {
            // Quitting the looper stops the worker thread, and messages still queued on it are not
            // processed.
            handlerThread.quit();
            handlerThread = null;
        }
        if (workerHandler != null) {
            workerHandler.removeMessages(1);
            workerHandler = null;
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(2);
            uiHandler = null;
        }

    }

}
