package com.huawei.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.app.App;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.utils.GPSLocationService;
import com.huawei.app.Constant;
import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.layer.GridLayer;
import com.huawei.gallery.layer.HudLayer;
import com.huawei.gallery.layer.PopupMenu;
import com.huawei.gallery.logic.request.CreateClientRequest;
import com.huawei.gallery.logic.request.GetAlbumListRequest;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.pojos.PhotoOrAlbumInfo;
import com.huawei.gallery.utils.DeviceInfoUtils;
import com.huawei.gallery.utils.Util;
import com.huawei.gallery.view.RenderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud gallery screen: it hosts the album grid and its controls (GridLayer, HudLayer), signs in
 * to the gallery server and lists the cloud albums, keeps the state its dialogs, requests and
 * transfers share, and shows the busy dialog.
 */
public class Gallery extends Activity {
    /** Name of the signed-in cloud account; cache paths and database rows are kept per account. */
    public static String strAccountName = "";
    public static boolean isShowHidden = false;
    public static boolean isRealLogin = false;
    public static boolean isLogin = false;
    public static boolean isEnd = false;
    /** The album whose attributes are being edited. */
    public static MediaSet albumAttribute;
    public static Context AppContext;
    /** Files handed over for upload by a share intent. */
    public static List<Uri> shareUris = new ArrayList<Uri>();
    /** Activities that can share a picture (ResolveInfo), filled once. */
    public static ArrayList shareLists = new ArrayList();

    private static final int MENU_SETTINGS = 100;
    private static final int MENU_TRANSFERS = 101;

    private ProgressDialog mDialog;
    private HudLayer mHud;
    private GridLayer mGridLayer;
    private boolean mUserClick = false;
    private Handler mUserHandler;

    /** True when the external storage (the SD card) has been removed or is not mounted. */
    public static boolean isExternalStorageRemovable() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** After a confirmed logout (FusionField.isOutLine) every gallery screen closes. */
    public static void closeIfOutLine() {
        if (!FusionField.isOutLine) {
            return;
        }
        FusionField.isOutLine = false;
        isLogin = false;
        isRealLogin = false;
        strAccountName = "";
        for (Activity a : new ArrayList<Activity>(App.listActivites)) {
            a.finish();
        }
        App.listActivites.clear();
        if (FusionField.currentActivity instanceof Gallery) {
            ((Gallery) FusionField.currentActivity).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext = getApplicationContext();
        FusionField.currentActivity = this;
        // keeps the place of this device current, for the pictures uploaded from here
        startService(new Intent(this, GPSLocationService.class));
        mHud = new HudLayer(this);
        mGridLayer = new GridLayer(this, new LocalDataSource(this), mHud);
        mHud.getView().setSource(new RenderView.Source() {
            // the albums, or the pictures of the open album; a selected line is marked [x]
            public List<String> lines() {
                List<String> lines = new ArrayList<String>();
                MediaBucketList selection = mGridLayer.getMediaBucketList();
                MediaSet open = mGridLayer.getCurrentSet();
                if (open != null) {
                    for (MediaItem item : open.getItems()) {
                        lines.add((selection.find(item) ? "[x] " : "") + item.mCaption);
                    }
                    return lines;
                }
                for (MediaSet set : mGridLayer.getFeed().getMediaSets()) {
                    lines.add((selection.find(set) != null ? "[x] " : "")
                            + (set.mTitleString != null ? set.mTitleString : String.valueOf(set.mName)));
                }
                return lines;
            }
        });
        setContentView(mHud.getView());
        mGridLayer.getFeed().load();
        String token = getSharedPreferences(Constant.ACCOUNT, MODE_PRIVATE).getString("authtoken", null);
        if (token == null) {
            mGridLayer.login();
        } else {
            // signed in already: open the cloud session, then list the cloud albums
            ShowDialog(getString(R.string.loading_data));
            CreateClientRequest request = new CreateClientRequest(GetUserHandler(),
                    DataSourceProvider.combineUrl(DeviceInfoUtils.getSiteId(this)), this);
            request.setFusionCode(1101);
            request.getJSONResponse();
        }
    }

    public GridLayer getGridLayer() {
        return mGridLayer;
    }

    public HudLayer getHudLayer() {
        return mHud;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List<PopupMenu.Option> options = mHud.getMenuOptions();
        for (int i = 0; i < options.size(); i++) {
            menu.add(Menu.NONE, i, i, options.get(i).getTitle());
        }
        menu.add(Menu.NONE, MENU_TRANSFERS, options.size(), R.string.transfers);
        menu.add(Menu.NONE, MENU_SETTINGS, options.size() + 1, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SETTINGS) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (item.getItemId() == MENU_TRANSFERS) {
            mHud.upDownloadManager();
        } else {
            List<PopupMenu.Option> options = mHud.getMenuOptions();
            if (item.getItemId() < options.size()) {
                options.get(item.getItemId()).getAction().run();
            }
        }
        return true;
    }

    /** Back leaves selection mode, then the open album, and then the gallery. */
    @Override
    public void onBackPressed() {
        if (mGridLayer.isSelectionMode()) {
            mGridLayer.deselectOrCancelSelectMode();
        } else if (mGridLayer.getCurrentSet() != null) {
            mGridLayer.setState(GridLayer.STATE_MEDIA_SETS);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionField.currentActivity = this;
        closeIfOutLine();
    }

    /** Shows the busy dialog with the given text. */
    public void ShowDialog(String text) {
        CloseDialog();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(text);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void CloseDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /** Handler that receives the results of the requests started from this screen. */
    public Handler GetUserHandler() {
        if (mUserHandler == null) {
            mUserHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onRequestResult(msg);
                }
            };
        }
        return mUserHandler;
    }

    /**
     * A request ended: the busy dialog goes away. A new session or a new album lists the cloud
     * albums, the listed albums join the grid, and the listed photos join their opened album.
     */
    protected void onRequestResult(Message msg) {
        CloseDialog();
        if (msg.what != 300) {
            return;
        }
        if (msg.arg1 == 1101 && "true".equals(msg.obj) || msg.arg1 == 250) {
            // a new session, or a new album: list the cloud albums (again)
            isLogin = true;
            strAccountName = getSharedPreferences(Constant.ACCOUNT, MODE_PRIVATE).getString("authAccount", "");
            GetAlbumListRequest list = new GetAlbumListRequest(GetUserHandler(),
                    DataSourceProvider.combineAppServerHostName(DeviceInfoUtils.getSiteId(this)) + "/album/getalbum",
                    this);
            list.setFusionCode(2000);
            list.getJSONResponse();
        } else if (msg.arg1 == 2000 && msg.obj instanceof ListHolder && mGridLayer != null) {
            Object data = ((ListHolder) msg.obj).responseData;
            if (data instanceof List) {
                for (Object o : (List) data) {
                    PhotoOrAlbumInfo album = (PhotoOrAlbumInfo) o;
                    if ("1".equals(album.isHidden) && !isShowHidden) {
                        continue;
                    }
                    MediaSet set = new MediaSet();
                    set.mId = Util.transformName(album.name);
                    set.mName = album.name;
                    set.myName = album.name;
                    set.myPath = album.name;
                    set.mPicasaAlbumId = -1;
                    set.setNumExpectedItems(album.fileCount == null ? 0 : Integer.parseInt(album.fileCount));
                    set.generateTitle(true);
                    if (mGridLayer.getFeed().getMediaSet(set.mId) == null) {
                        mGridLayer.getFeed().addMediaSet(set);
                    }
                }
                mGridLayer.markDirty(1);
            }
        } else if (msg.arg1 == 2001 && msg.obj instanceof ListHolder && mGridLayer != null) {
            // the photos of an opened cloud album (Photo.indext is the album's place in the feed)
            Object data = ((ListHolder) msg.obj).responseData;
            if (data instanceof List) {
                for (Object o : (List) data) {
                    Photo photo = (Photo) o;
                    MediaItem item = new MediaItem();
                    item.mCaption = photo.name;
                    item.mFilePath = photo.path;
                    item.mScreennailUri = photo.url;
                    item.mSize = photo.size;
                    mGridLayer.getFeed().getMediaSets().get(photo.indext).addItem(item);
                }
                mGridLayer.markDirty(1);
            }
        }
    }

    public boolean GetUserClick() {
        return mUserClick;
    }

    public void SetUserClick(boolean click) {
        mUserClick = click;
    }

    @Override
    protected void onDestroy() {
        CloseDialog();
        stopService(new Intent(this, GPSLocationService.class));
        if (FusionField.currentActivity == this) {
            FusionField.currentActivity = null;
        }
        super.onDestroy();
    }
}
