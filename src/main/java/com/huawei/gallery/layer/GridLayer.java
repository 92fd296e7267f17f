/*
 * Keeps the album grid's state (the feed of albums, the view state, the open album and the
 * selection) and signs in to the cloud account. Taps come in through GridInputProcessor and change
 * the selection or open an album. Each change of state ends in markDirty, which asks the HUD's
 * render view to draw again. Sign-in runs as a chain of account-manager callbacks on the main
 * thread: login, AuthTokenCallBack, updateCredentials, UserIdCallBack, then a CreateClientRequest
 * whose reply Gallery handles. The cloud paths cast mContext to Gallery, so they need the layer to
 * be built by a Gallery.
 */
package com.huawei.gallery.layer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.app.Constant;
import com.huawei.gallery.datasource.DataSource;
import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.thread.MediaFeed;

import java.util.ArrayList;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.huawei.app.App;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.logic.request.CreateClientRequest;
import com.huawei.gallery.logic.request.GetPhotoRequest;
import com.huawei.gallery.utils.DeviceInfoUtils;
import com.huawei.gallery.view.RenderView;
import java.io.IOException;
import android.widget.Toast;
/**
 * The album grid of the gallery: the albums of the feed, the current view state (albums, an album's
 * items, one item full screen, ...), the selection, and the sign-in to the cloud account. Drawing is
 * left to the render view of the HUD.
 */
public class GridLayer {
    /**
     * View states for setState. Only STATE_MEDIA_SETS has its own side effect there: it drops the
     * open album.
     */
    public static final int STATE_MEDIA_SETS = 0;
    public static final int STATE_GRID_VIEW = 1;
    public static final int STATE_FULL_SCREEN = 2;
    public static final int STATE_TIMELINE = 3;
    public static final int STATE_CLOUD = 4;

    /** The sign-in was cancelled; the gallery opened without the cloud. */
    public static boolean isReturnFromUnlogin = false;
    /** The album in view is a cloud album. */
    public static boolean inCloudAlbum = false;
    /** Local pictures are being picked for an upload into a cloud album. */
    public static boolean isImportImage = false;

    Context mContext;
    HudLayer mHud;
    MediaFeed mMediaFeed;
    /**
     * Installed as the touch listener of the HUD's view by the constructor when a HUD is given.
     */
    GridInputProcessor mInputProcessor = new GridInputProcessor();
    int mState = STATE_MEDIA_SETS;
    boolean mFeedAboutToChange = false;
    SharedPreferences mSharedPreferences;
    AccountManager mAccountManager;
    /**
     * Filled by UserIdCallBack with the accounts of type com.huawei.cloud; it is only logged
     * there.
     */
    Account[] account = new Account[0];
    Handler mHandler;
    /**
     * These four are written by AuthTokenCallBack from the token result and read by
     * UserIdCallBack, which saves them to the shared preferences.
     */
    String mAuthToken;
    String mAuthAccount;
    String mAccountType;
    String mTerminalType;

    /**
     * Gallery's render source reads this list to mark selected lines with [x].
     */
    private final MediaBucketList mSelectedBucketList = new MediaBucketList();
    private boolean mInSelectionMode = false;
    private boolean mLocationFilter = false;
    private boolean mSlideshow = false;
    /**
     * Holds the largest step count asked for so far, so markDirty(1) after markDirty(0) leaves 1.
     */
    private int mDirty = 0;
    private MediaSet mCurrentSet;

    /** Turns taps into selections; clearing it leaves selection mode. */
    class GridInputProcessor implements View.OnTouchListener {
        /**
         * Empties the selection and then leaves selection mode; deselectAll alone keeps the mode.
         */
        void clearSelection() {
            deselectAll();
            mInSelectionMode = false;
        }

        /**
         * A tap on a line of the view: in selection mode it selects or unselects that album or
         * picture; otherwise a tap on an album opens it.
         */
        public boolean onTouch(View view, MotionEvent event) {
            // Only the lift of the finger acts. Returning true for the other actions keeps the
            // view receiving the rest of the gesture, because a listener that refuses the down
            // event gets no more events of that gesture.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            // Lines that lineAt returns outside the list (below 0 or past its end) fall through
            // both branches and are ignored.
            int line = RenderView.lineAt(event.getY());
            ArrayList<MediaSet> sets = mMediaFeed.getMediaSets();
            // Inside an open album a tap acts only in selection mode and toggles the item:
            // find(item) is true when it is selected, so the new state is its opposite.
            if (mCurrentSet != null && line >= 0 && line < mCurrentSet.getNumItems() && mInSelectionMode) {
                MediaItem item = mCurrentSet.getItems().get(line);
                select(mCurrentSet, item, !mSelectedBucketList.find(item));
            } else if (mCurrentSet == null && line >= 0 && line < sets.size()) {
                MediaSet set = sets.get(line);
                // Set on every tap on an album, selecting or opening; albums built from the server
                // list in Gallery carry a myPath, local ones are told apart by a null one.
                inCloudAlbum = set.myPath != null;
                if (mInSelectionMode) {
                    // find(set) returns null for an album not yet selected, so the tap selects it;
                    // otherwise it deselects it.
                    select(set, null, mSelectedBucketList.find(set) == null);
                } else {
                    openSet(set);
                }
            }
            return true;
        }
    }

    /**
     * Registers itself on the HUD so the HUD can reach the grid. The main-looper handler carries
     * the account-manager callbacks to the UI thread.
     */
    public GridLayer(Context context, DataSource dataSource, HudLayer hud) {
        mContext = context;
        mHud = hud;
        mMediaFeed = new MediaFeed(dataSource);
        mSharedPreferences = context.getSharedPreferences(Constant.ACCOUNT, Context.MODE_PRIVATE);
        mAccountManager = AccountManager.get(context);
        mHandler = new Handler(Looper.getMainLooper());
        if (hud != null) {
            hud.mGridLayer = this;
            hud.mView.setOnTouchListener(mInputProcessor);
        }
    }

    /** Asks the account manager for the cloud token; AuthTokenCallBack then signs in to the gallery server. */
    public void login() {
        // Does nothing unless the context is an Activity, because the account manager needs one to
        // show its sign-in screens; the result arrives on mHandler.
        if (mContext instanceof Activity) {
            mAccountManager.getAuthTokenByFeatures("com.huawei.cloud", "cloud", null, (Activity) mContext, null,
                    null, new AuthTokenCallBack(this), mHandler);
        }
    }

    public MediaFeed getFeed() {
        return mMediaFeed;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Setting the current state again returns early and asks for no redraw.
        if (mState == state) {
            return;
        }
        mState = state;
        // Dropping the open album here is how Gallery's back key returns from an album to the
        // album list.
        if (state == STATE_MEDIA_SETS) {
            mCurrentSet = null;
        }
        markDirty(1);
    }

    /** Opens an album: its items fill the grid, a cloud album's as the gallery server lists them. */
    public void openSet(MediaSet set) {
        // The items are cleared first, so opening the same album twice does not list its pictures
        // twice.
        mCurrentSet = set;
        set.getItems().clear();
        if (set.myPath != null) {
            // The request carries the album's index in the feed, and Gallery adds the returned
            // photos to getMediaSets().get(index), so that index is what ties the reply to this
            // album. Fusion code 2001 selects that branch of Gallery.onRequestResult.
            GetPhotoRequest request = new GetPhotoRequest(((Gallery) mContext).GetUserHandler(),
                    DataSourceProvider.combineAppServerHostName(DeviceInfoUtils.getSiteId(mContext)) + "/album/getalbum",
                    mContext, set, mMediaFeed.getMediaSets().indexOf(set));
            request.setFusionCode(2001);
            request.getJSONResponse();
        } else {
            mMediaFeed.loadItemsForSet(set);
        }
        setState(STATE_GRID_VIEW);
    }

    public MediaSet getCurrentSet() {
        return mCurrentSet;
    }

    public void disableLocationFiltering() {
        mLocationFilter = false;
    }

    public boolean isSelectionMode() {
        return mInSelectionMode;
    }

    public void enterSelectionMode() {
        mInSelectionMode = true;
        markDirty(1);
    }

    /** Selects (or deselects) a whole album, or one item of it. */
    public void select(MediaSet set, MediaItem item, boolean selected) {
        // Selecting anything turns selection mode on; deselecting never turns it off, even when
        // the list becomes empty.
        if (selected) {
            mInSelectionMode = true;
            mSelectedBucketList.add(set, item);
        } else {
            mSelectedBucketList.remove(set, item);
        }
        markDirty(1);
    }

    public ArrayList<MediaBucket> getSelectedBuckets() {
        return mSelectedBucketList.get();
    }

    public MediaBucketList getMediaBucketList() {
        return mSelectedBucketList;
    }

    /** Selects everything in view: the items of the open album, or all albums. */
    public void selectAll() {
        // Works on what is in view: with an album open every item of it is added, otherwise every
        // album is added as a whole (item null).
        mInSelectionMode = true;
        if (mCurrentSet != null) {
            for (MediaItem item : mCurrentSet.getItems()) {
                mSelectedBucketList.add(mCurrentSet, item);
            }
        } else {
            for (MediaSet set : mMediaFeed.getMediaSets()) {
                mSelectedBucketList.add(set, null);
            }
        }
        markDirty(1);
    }

    public void deselectAll() {
        mSelectedBucketList.clear();
        markDirty(1);
    }

    /** Clears the selection when there is one, else leaves selection mode. */
    public void deselectOrCancelSelectMode() {
        // The first call clears a non-empty selection and keeps the mode; a second call, with the
        // list empty, leaves the mode. Back from selection mode therefore takes two presses when
        // something is selected.
        if (mSelectedBucketList.get().isEmpty()) {
            mInSelectionMode = false;
        } else {
            deselectAll();
        }
        markDirty(1);
    }

    /** Turns the selected local pictures by degrees (recorded as their orientation in the media store). */
    public void rotateSelectedItems(float degrees) {
        // Only items with a content URI are turned; the rest are skipped without notice.
        for (MediaBucket bucket : getSelectedBuckets()) {
            for (MediaItem item : bucket.mediaItems) {
                if (item.mContentUri == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // A parse, query or update that throws a RuntimeException skips only that item;
                // the loop goes on with the next one.
                try {
                    Uri uri = Uri.parse(item.mContentUri);
                    int current = readOrientation(uri);
                    // Keeps the result in 0..359 for negative turns too: 0 plus -90 gives -90 %
                    // 360 = -90, plus 360 is 270, and 270 % 360 stays 270; 270 plus 90 gives 360 %
                    // 360 = 0. The sum is truncated to int after the float arithmetic.
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, (int) (((current + degrees) % 360 + 360) % 360));
                    mContext.getContentResolver().update(uri, values, null, null);
                } catch (RuntimeException e) {
                    // not a media store picture
                }
            }
        }
        markDirty(1);
    }

    /**
     * Reads the first row's orientation column, with 0 when there is no cursor or no row; the
     * cursor is closed in every case by the finally block.
     */
    private int readOrientation(Uri uri) {
        Cursor cursor = mContext.getContentResolver().query(uri,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void zoomInToSelectedItem() {
        setState(STATE_FULL_SCREEN);
    }

    public void zoomOutFromSelectedItem() {
        setState(STATE_GRID_VIEW);
    }

    public void startSlideshow() {
        // The flag only records the slideshow; the switch to full screen is what redraws.
        mSlideshow = true;
        setState(STATE_FULL_SCREEN);
    }

    public boolean isSlideshow() {
        return mSlideshow;
    }

    /** The grid needs drawing again. */
    public void markDirty(int steps) {
        // Also called with the HUD or its view absent, in which case only the step count is kept.
        mDirty = Math.max(mDirty, steps);
        if (mHud != null && mHud.mView != null) {
            mHud.mView.requestRender();
        }
    }

    /** Drops the cloud album from the grid (while local pictures are being picked for upload). */
    public void RemoveCloudSet() {
        // When no cloud album is in the feed only the flag is cleared and a redraw is asked for.
        MediaSet cloud = mMediaFeed.getMediaSet(LocalDataSource.CLOUD_BUCKET_ID);
        if (cloud != null) {
            mMediaFeed.removeMediaSet(cloud);
        }
        inCloudAlbum = false;
        markDirty(1);
    }

    /**
     * Receives the result of updateCredentials started by AuthTokenCallBack, runs on mHandler, and
     * needs mContext to be a Gallery.
     */
    static class UserIdCallBack implements AccountManagerCallback<Bundle> {
        final GridLayer gridLayer;

        UserIdCallBack(GridLayer ref) {
            gridLayer = ref;
        }

        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Log.d("GridLayer", "UserIdCallBack-->run()-->");
            try {
                Bundle result = future.getResult();
                String userId = result.getString("userId");
                // A missing siteId reads as 0 and so falls into the check below that finishes the
                // activity.
                int siteId = result.getInt("siteId", 0);
                System.out.println("siteId" + siteId);
                Log.e("GridLayer", "userId = " + userId + ", siteId = " + siteId);
                // The account data is committed before the userId and siteId check.
                // Gallery.onCreate later reads "authtoken" to skip sign-in, and onRequestResult
                // reads "authAccount" for the account name.
                SharedPreferences.Editor editor = gridLayer.mSharedPreferences.edit();
                // mAuthToken is non-empty here, since AuthTokenCallBack starts updateCredentials
                // only with a non-empty token; it is stored in lower case.
                editor.putString("authtoken", gridLayer.mAuthToken.toLowerCase());
                editor.putString("authAccount", gridLayer.mAuthAccount);
                editor.putString("accountType", gridLayer.mAccountType);
                editor.putString("terminalType", gridLayer.mTerminalType);
                editor.putString("AccountState", "1");
                editor.putInt("siteId", siteId);
                editor.commit();

                gridLayer.account = gridLayer.mAccountManager.getAccountsByType("com.huawei.cloud");
                if (gridLayer.account.length != 0) {
                    Log.e("GridLayer", "AuthTokenCallBack  ===> \n mAuthAccount = " + gridLayer.mAuthAccount
                            + ", mAccountType = " + gridLayer.mAccountType);
                }

                // An empty userId or a siteId of 0 or less closes the activity before any request is sent.
                if (TextUtils.isEmpty(userId) || siteId <= 0) {
                    Log.e("GridLayer", "get no userId or siteId is invalid");
                    ((Activity) gridLayer.mContext).finish();
                    return;
                }
                if (gridLayer.mAuthToken != null) {
                    Gallery.isRealLogin = true;
                    Gallery.isLogin = true;
                    Gallery.strAccountName = gridLayer.mAuthAccount;
                    App.currentThread++;
                    Gallery.isEnd = true;

                    // With no resources the flags above stay set but no session request is sent.
                    if (gridLayer.mContext.getResources() == null) {
                        return;
                    }
                    String loading = gridLayer.mContext.getResources().getString(R.string.loading_data);
                    ((Gallery) gridLayer.mContext).ShowDialog(loading);

                    // Opens the cloud session for the returned site. Gallery.onRequestResult
                    // closes the busy dialog on any reply; on code 1101 with "true" it marks the
                    // login and asks for the album list with code 2000.
                    CreateClientRequest request = new CreateClientRequest(
                            ((Gallery) gridLayer.mContext).GetUserHandler(), DataSourceProvider.combineUrl(siteId),
                            gridLayer.mContext);
                    request.setFusionCode(1101);
                    request.getJSONResponse();
                } else {
                    if (!((Gallery) gridLayer.mContext).GetUserClick()) {
                        ((Gallery) gridLayer.mContext).SetUserClick(true);
                    }
                }

            } catch (OperationCanceledException e) {
                e.printStackTrace();
                Log.e("GridLayer", "OperationCanceledException / " + e.toString());
            } catch (AuthenticatorException e) {
                e.printStackTrace();
                Log.e("GridLayer", "AuthenticatorException / " + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("GridLayer", "IOException / " + e.toString());
            }
        }
    }

    /**
     * Receives the result of getAuthTokenByFeatures on mHandler and copies the token, account,
     * account type and terminal type into the grid layer.
     */
    public static class AuthTokenCallBack implements AccountManagerCallback<Bundle> {
        final GridLayer gridLayer;

        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Log.d("GridLayer", "AuthTokenCallBack-->run-->");
            try {
                Bundle result = future.getResult();
                // Any exception below leaves these four fields with what they held before, null on
                // a first sign-in, which leads to the finish branch further down.
                gridLayer.mAuthToken = (String) result.get("authtoken");
                gridLayer.mAuthAccount = (String) result.get("authAccount");
                gridLayer.mAccountType = (String) result.get("accountType");
                gridLayer.mTerminalType = (String) result.get("terminalType");
            } catch (OperationCanceledException ex) {
                ex.printStackTrace();
                // A cancelled sign-in shows a toast and records isReturnFromUnlogin; an
                // authenticator failure shows another toast; both then reach the empty-field
                // check.
                App.get(gridLayer.mContext).showToast(gridLayer.mContext.getResources()
                        .getString(R.string.enter_until_login), Toast.LENGTH_LONG);
                GridLayer.isReturnFromUnlogin = true;
                Log.e("GridLayer", "OperationCanceledException / " + ex.toString());
            } catch (AuthenticatorException ex) {
                ex.printStackTrace();
                App.get(gridLayer.mContext).showToast(gridLayer.mContext.getResources()
                        .getString(R.string.enter_until_setup), Toast.LENGTH_LONG);
                Log.e("GridLayer", "AuthenticatorException / " + ex.toString());
            } catch (IOException ex) {
                ex.printStackTrace();
                Log.e("GridLayer", "IOException / " + ex.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("GridLayer", "EXCEPTION" + ex.toString());
            }

            // The account and the token must both be non-empty. The update result arrives in
            // UserIdCallBack on mHandler.
            if (!TextUtils.isEmpty(gridLayer.mAuthAccount) && !TextUtils.isEmpty(gridLayer.mAuthToken)) {
                // The "getExtras" flag goes in the options bundle handed to updateCredentials.
                Bundle bundle = new Bundle();
                bundle.putBoolean("getExtras", true);
                gridLayer.mAccountManager.updateCredentials(new Account(gridLayer.mAuthAccount, "com.huawei.cloud"), "cloud",
                        bundle, (Activity) gridLayer.mContext,
                        new UserIdCallBack(gridLayer), gridLayer.mHandler);
            } else {
                // With no account or token the gallery closes; the user-click flag ends up true
                // either way, and the Gallery is still told after finish is called.
                System.out.println("get no authAccount or authtoken, finish");
                ((Activity) gridLayer.mContext).finish();
                if (!((Gallery) gridLayer.mContext).GetUserClick()) {
                    ((Gallery) gridLayer.mContext).SetUserClick(true);
                }
            }
        }

        /**
         * Keeps the grid layer so the callback can write its token fields and reach its context,
         * account manager and handler.
         */
        public AuthTokenCallBack(GridLayer ref) {
            gridLayer = ref;
        }
    }
}
