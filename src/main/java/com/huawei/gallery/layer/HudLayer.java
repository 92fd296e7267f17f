/*
 * Turns the user's actions on the gallery grid's selection into screens, dialogs, media deletions
 * and cloud transfer requests. Menu options and dialog buttons hold small Runnable and listener
 * objects that call back into one HudLayer, which reads the selection from mGridLayer; the
 * constructor leaves that field null, so it must be assigned before most methods run. Dialogs are
 * built on the calling thread but shown by posting to the application handler. Uploads and
 * downloads are not started in place: each item is packed into a Bundle and sent to
 * MessageHandler, which starts the transfer on the handler's thread, and message 50 first asks
 * before downloading a file already saved.
 */
package com.huawei.gallery.layer;

import android.app.AlertDialog;
import android.widget.Toast;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.huawei.app.App;
import com.huawei.gallery.CreateAblumActivity;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.GalleryAttribute;
import com.huawei.gallery.R;
import com.huawei.gallery.logic.request.RemoveAlbumRequest;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.utils.GPSLocationUtil;
import com.huawei.gallery.view.RenderView;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.ui.download.DownAndUpActivity;
import com.huawei.hidisk.ui.download.DownloadHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.res.Resources;
import android.util.Log;
import com.huawei.cloud.CloudCache;
import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.hidisk.ui.upload.UploadProgress;
import android.content.DialogInterface;
import com.huawei.hidisk.logic.model.DownloadItem;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
/**
 * The controls over the gallery grid: the menus and their actions on the selection (create an
 * album, album attributes, upload, download, delete, set as, details, slideshow, ...), the
 * confirmation dialogs, and the handler that runs uploads and downloads.
 */
public class HudLayer {
    /**
     * Used for strings, activities, the content resolver and broadcasts; message 63 casts it to
     * Gallery, so that path needs a Gallery context.
     */
    Context mContext;
    /**
     * Source of every selection read here; nothing in this class assigns it.
     */
    GridLayer mGridLayer;
    RenderView mView;
    /** Runs upload (61, 63) and download (62, 50) requests of the screen. */
    Handler mHandler;
    /**
     * Created lazily by message 62 and replaced by RedownloadListener; downHandler is always built
     * around it.
     */
    DownloadManager downloadManager;
    DownloadHandler downHandler;
    private float mAlpha = 1.0f;
    private boolean mFullscreenLabel = false;
    private final ArrayList<PopupMenu.Option> mShareOptions = new ArrayList<PopupMenu.Option>();

    /**
     * A Handler made with no Looper argument binds to the calling thread's Looper, so the layer
     * must be built on a thread that has one, normally the UI thread.
     */
    public HudLayer(Context context) {
        mContext = context;
        mView = new RenderView(context);
        mHandler = new MessageHandler(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public RenderView getView() {
        return mView;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * The render request runs at once on the caller's thread, since run() is called directly
     * instead of being posted.
     */
    public void setAlpha(float alpha) {
        mAlpha = alpha;
        new RequestRenderTask(this).run();
    }

    public void swapFullscreenLabel() {
        mFullscreenLabel = !mFullscreenLabel;
    }

    /** The menu of the selection: each option runs its action when picked. */
    public List<PopupMenu.Option> getMenuOptions() {
        // The order here is the order of the titles in buildMoreOptions, so row i of that dialog
        // is options.get(i).
        List<PopupMenu.Option> options = new ArrayList<PopupMenu.Option>();
        options.add(new PopupMenu.Option(mContext.getString(R.string.select), null, new HudLayerEnterSelection(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.create_album), null, new HudLayerCreateAlbum(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.album_attribute), null, new HudLayerAlbumAttr(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.upload), null, new HudLayerUploadSelection(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.download), null, new HudLayerDownloadSelection(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.delete), null, new HudLayerDeleteSelection(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.set_image), null, new HudLayerSetAs(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.details), null, new HudLayerShowDetails(this)));
        options.add(new PopupMenu.Option(mContext.getString(R.string.slideshow), null, new HudLayerStartSlideshow(this)));
        return options;
    }

    /** Picks local pictures for an upload into the cloud album. */
    public void importImage() {
        // Runs ImportImageTask directly rather than posting it, so it acts on the grid at once.
        new ImportImageTask(this).run();
    }

    /** Opens the new-album screen. */
    public void createAlbum() {
        // The screen reads its context from this static field, so it is set before the activity
        // starts.
        CreateAblumActivity.m_context = mContext;
        Intent intent = new Intent(mContext, CreateAblumActivity.class);
        mContext.startActivity(intent);
    }

    /** Opens the attribute screen of the one selected cloud album. */
    public void albumAttr() {
        ArrayList<MediaBucket> list = mGridLayer.getSelectedBuckets();
        // Exactly one album must be selected: with zero or with two selected, only the toast is
        // shown and nothing is launched.
        if (list.size() != 1) {
            App.get(mContext).showToast(mContext.getString(R.string.select_single_album_import), Toast.LENGTH_SHORT);
            return;
        }
        MediaSet set = list.get(0).mediaSet;
        // The chosen set goes to the attribute screen through static fields, not through the
        // intent.
        Gallery.albumAttribute = set;
        GalleryAttribute.m_contextUsedinGalleryAttribute = mContext;
        Intent intent = new Intent(mContext, GalleryAttribute.class);
        // Prefers myName and falls back to mName: with myName null and mName "Trip", the extra is
        // "/Netdisk/Trip".
        intent.putExtra("name", "/Netdisk/" + (set.myName != null ? set.myName : set.mName));
        intent.putExtra("description", set.name);
        mContext.startActivity(intent);
        // The selection is cleared only after the screen was started with the chosen set.
        mGridLayer.deselectAll();
    }

    /** Shows whether hidden albums are listed; flips it. */
    public void albumConfig() {
        Gallery.isShowHidden = !Gallery.isShowHidden;
        // Marks the grid dirty so the album list is rebuilt with the new hidden-album setting.
        mGridLayer.markDirty(1);
    }

    /** Uploads the selected local pictures into the cloud folder of the album being imported into. */
    public void uploadImages() {
        for (MediaBucket bucket : mGridLayer.getSelectedBuckets()) {
            // A bucket selected as a whole has no items of its own, so all items of its set are
            // used; otherwise only the picked items. With no items and no set, the empty list is
            // kept and nothing is sent.
            List<MediaItem> items = bucket.mediaItems.isEmpty() && bucket.mediaSet != null
                    ? bucket.mediaSet.getItems() : bucket.mediaItems;
            for (MediaItem item : items) {
                // Items without a local file path cannot be uploaded and are skipped.
                if (item.mFilePath == null) {
                    continue;
                }
                // Message 61 is handled by MessageHandler, which calls the upload manager with
                // this bundle.
                Message msg = mHandler.obtainMessage(61);
                Bundle data = new Bundle();
                // a picture without a place of its own gets the place of this device
                boolean located = item.mLongitude != 0 || item.mLatitude != 0;
                data.putDouble("longitude", located ? item.mLongitude : GPSLocationUtil.mLongitude);
                data.putDouble("latitude", located ? item.mLatitude : GPSLocationUtil.mLatitude);
                data.putString("filepath", item.mFilePath);
                // The cloud folder follows the item's local album: strLocalName "Camera" gives
                // "/Netdisk/Camera/", and null gives "/Netdisk/Default/".
                String album = item.strLocalName != null ? item.strLocalName : "Default";
                data.putString("curpath", "/Netdisk/" + album + "/");
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        }
    }

    /** Downloads the selected cloud pictures (50 asks first when the file is already on the card). */
    public void downloadImages() throws IOException {
        for (MediaBucket bucket : mGridLayer.getSelectedBuckets()) {
            List<MediaItem> items = bucket.mediaItems.isEmpty() && bucket.mediaSet != null
                    ? bucket.mediaSet.getItems() : bucket.mediaItems;
            for (MediaItem item : items) {
                if (item.mFilePath == null) {
                    continue;
                }
                // The saved copy is the save directory plus "/" plus the caption; if that file
                // exists, message 50 asks first, otherwise 62 downloads at once.
                String saved = mContext.getString(R.string.image_Save_Path) + "/" + item.mCaption;
                Message msg = mHandler.obtainMessage(new File(saved).exists() ? 50 : 62);
                Bundle data = new Bundle();
                data.putString("Caption", item.mCaption);
                data.putString("FilePath", item.mFilePath);
                data.putString("ScreennailUri", item.mScreennailUri);
                data.putString("Size", item.mSize);
                // existFilePath is read only by message 50, which deletes that file if the user
                // chooses to download again.
                data.putString("existFilePath", saved);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        }
    }

    /** Deletes the selected local pictures from the media store and the card. */
    public void deleteSelection() {
        for (MediaBucket bucket : mGridLayer.getSelectedBuckets()) {
            List<MediaItem> items = bucket.mediaItems.isEmpty() && bucket.mediaSet != null
                    ? bucket.mediaSet.getItems() : bucket.mediaItems;
            for (MediaItem item : items) {
                // A failure to delete the media store row is swallowed so that the file itself is
                // still deleted below.
                if (item.mContentUri != null) {
                    try {
                        mContext.getContentResolver().delete(Uri.parse(item.mContentUri), null, null);
                    } catch (RuntimeException e) {
                        // not a media store picture
                    }
                }
                if (item.mFilePath != null) {
                    // File.delete returns false instead of throwing, so a file that is already
                    // gone is ignored.
                    new File(item.mFilePath).delete();
                }
            }
        }
        mGridLayer.deselectAll();
        // Sent after every deletion so that listeners of "refresh_database" reload the media list.
        mContext.sendBroadcast(new Intent("refresh_database"));
    }

    /** Deletes the selected cloud albums (or pictures) on the gallery server. */
    public void deleteNetSelection() {
        // The requests receive this copy rather than the grid's own list.
        ArrayList<MediaBucket> buckets = new ArrayList<MediaBucket>(mGridLayer.getSelectedBuckets());
        // Replies go to the Gallery's user handler when the context is a Gallery, and to this
        // layer's handler otherwise.
        Handler handler = mContext instanceof Gallery ? ((Gallery) mContext).GetUserHandler() : mHandler;
        // RemoveAlbumRequest reaches the grid through this static field.
        RemoveAlbumRequest.mLayer = mGridLayer;
        for (MediaBucket bucket : buckets) {
            // A bucket without picked items deletes the whole album by its myPath (flag true);
            // otherwise each item is deleted by path, e.g. myPath "/Netdisk/Trip" and caption
            // "a.jpg" give "/Netdisk/Trip/a.jpg" (flag false).
            if (bucket.mediaItems.isEmpty()) {
                RemoveAlbumRequest request = new RemoveAlbumRequest(handler, buckets, bucket.mediaSet.myPath,
                        mContext, true);
                // Every request here is given the same fusion code 360 before getJSONResponse is
                // called.
                request.setFusionCode(360);
                request.getJSONResponse();
            } else {
                for (MediaItem item : bucket.mediaItems) {
                    RemoveAlbumRequest request = new RemoveAlbumRequest(handler, buckets,
                            bucket.mediaSet.myPath + "/" + item.mCaption, mContext, false, item.mCaption);
                    request.setFusionCode(360);
                    request.getJSONResponse();
                }
            }
        }
        mGridLayer.deselectAll();
    }

    /**
     * The OK button runs uploadImages and then clears the selection; Cancel only closes the
     * dialog.
     */
    public void buildUploadConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.upload_not_wifi));
        builder.setPositiveButton(mContext.getString(R.string.ok), new UploadConfirmListener(this));
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        // Shown by posting; ShowUploadConfirmTask shows it only if something is still selected
        // when the post runs.
        App.get(mContext).getHandler().post(new ShowUploadConfirmTask(this, builder));
    }

    /**
     * The OK button runs downloadImages through DownloadConfirmListener, then clears the
     * selection.
     */
    public void buildDownloadConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.download_not_wifi));
        builder.setPositiveButton(mContext.getString(R.string.ok), new DownloadConfirmListener(this));
        builder.setNegativeButton(mContext.getString(R.string.cancel), null);
        App.get(mContext).getHandler().post(new ShowDownloadConfirmTask(this, builder));
    }

    /**
     * Unlike the upload and download confirmations, ShowBuilderTask shows this one even if the
     * selection has become empty.
     */
    public void buildDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.confirm_delete));
        builder.setPositiveButton(mContext.getString(R.string.ok), new HudLayerConfirmDelete(this));
        builder.setNegativeButton(mContext.getString(R.string.cancel), new HudLayerCancelDelete(this));
        App.get(mContext).getHandler().post(new ShowBuilderTask(this, builder));
    }

    /** The other actions on the selection, as a list dialog. */
    public void buildMoreOptions() {
        // Titles are copied in list order, so HudLayerActionClick gets the same list and the
        // clicked index maps back to one option.
        List<PopupMenu.Option> options = getMenuOptions();
        CharSequence[] titles = new CharSequence[options.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = options.get(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(titles, new HudLayerActionClick(this, options));
        App.get(mContext).getHandler().post(new ShowMoreOptionsTask(this, builder));
    }

    /** Refreshes the list of apps the selected pictures can be shared with. */
    public void updateShareMenu() {
        // Asks the package manager for activities that accept an image share; MATCH_DEFAULT_ONLY
        // keeps only those that support the default category.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // The static share list is replaced as a whole, so no stale entries stay when the
        // installed apps change.
        Gallery.shareLists.clear();
        Gallery.shareLists.addAll(infos);
    }

    /** Opens the up/download manager screen. */
    public void upDownloadManager() {
        mContext.startActivity(new Intent(mContext, DownAndUpActivity.class));
    }

    /** Starts the activity info resolves intent to. */
    public void startResolvedActivity(Intent intent, ResolveInfo info) {
        // Copies the intent so the caller's intent keeps no component, then points the copy at the
        // chosen activity.
        Intent resolvedIntent = new Intent(intent);
        ActivityInfo ai = info.activityInfo;
        resolvedIntent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
        // The activity is started by a post to the application handler, not on the calling thread.
        App.get(mContext).getHandler().post(new StartResolvedTask(this, resolvedIntent));
    }

    /** The file behind a shared uri (a file uri, or a media store entry). */
    public String GetFilePath(Uri uri) {
        // A null uri gives null; a file uri gives its path directly, with no query.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor c = null;
        try {
            // Other uris are looked up in the DATA column; a null cursor, an empty result or a
            // RuntimeException from the query gives null.
            c = mContext.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null,
                    null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media uri
        } finally {
            // The cursor is closed on every path, including the early return from the try block.
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

        /**
         * Handles the transfer messages for its HudLayer; the nested listeners reach the layer
         * through this handler.
         */
        static class MessageHandler extends Handler {
            final HudLayer hudLayer;

            MessageHandler(HudLayer layer) {
                this.hudLayer = layer;
            }

            public void handleMessage(Message msg) {
                // Codes other than 61, 62, 63 and 50 are ignored.
                switch (msg.what) {
                    case 61:
                        Bundle uploadBundle = msg.getData();
                        // The coordinates go to the upload as strings; "" + longitude turns 116.4
                        // into "116.4".
                        Double longitude = Double.valueOf(uploadBundle.getDouble("longitude"));
                        Double latitude = Double.valueOf(uploadBundle.getDouble("latitude"));
                        String filePath = uploadBundle.getString("filepath");
                        String curPath = uploadBundle.getString("curpath");
                        Log.d("zym", "HudLayer--handleMessage()--case UPLOAD_IMAGE:--filepath-->" + filePath);
                        Log.d("zym", "HudLayer--handleMessage()--case UPLOAD_IMAGE:--curpath-->" + curPath);
                        // The progress object is made before the upload so it can be handed over,
                        // and gets the returned item afterwards.
                        UploadProgress progress = new UploadProgress(filePath);
                        // Uses the manager of FusionField.currentActivity, not this layer's
                        // context.
                        UploadItem item1 = UploadManager.getInstance(FusionField.currentActivity)
                            .upLoad(filePath, progress, curPath, "/Netdisk/", "" + longitude, "" + latitude, null);
                        progress.setUploadItem(item1);
                        break;
                    case 62:
                        Bundle bundle = msg.getData();
                        // The item is rebuilt from the bundle, as a Message carries only the
                        // fields downloadImages put in it.
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.mCaption = bundle.getString("Caption");
                        mediaItem.mFilePath = bundle.getString("FilePath");
                        mediaItem.mScreennailUri = bundle.getString("ScreennailUri");
                        mediaItem.mSize = bundle.getString("Size");
                        // Both download objects are made on first use and then reused by later 62
                        // messages.
                        if (this.hudLayer.downloadManager == null) {
                            this.hudLayer.downloadManager = new DownloadManager(this.hudLayer.mContext);
                        }

                        if (this.hudLayer.downHandler == null) {
                            this.hudLayer.downHandler = new DownloadHandler(this.hudLayer.mContext, this.hudLayer.downloadManager);
                        }

                        // The local target is CACHEPATH + "/" + account + "/Screennail/" +
                        // mFilePath, e.g. account "u1" and mFilePath "a.jpg" give CACHEPATH +
                        // "/u1/Screennail/a.jpg".
                        DownloadManager.getInstance(this.hudLayer.mContext)
                            .startInitDownload(this.hudLayer.downHandler, mediaItem,
                            CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + mediaItem.mFilePath);
                        break;
                    case 63:
                        Bundle shareBundle = msg.getData();
                        // Uploads each uri in the static share list into the cloud folder named by
                        // the message's "path" key, which the sender must set.
                        int size = Gallery.shareUris.size();

                        for (int i = 0; i < size; ++i) {
                            MediaItem item2 = new MediaItem();
                            Uri uri = Gallery.shareUris.get(i);
                            // Null entries are skipped without a toast.
                            if (uri == null) {
                                continue;
                            }

                            // item2 is only used to supply a media type for building the item from
                            // the uri.
                            MediaItem uploadItem = LocalDataSource.createMediaItemFromUri(this.hudLayer.mContext, uri,
                                item2.getMediaType());
                            // If no item can be made from the uri, a toast reports a missing
                            // source and the loop goes on to the next uri.
                            if (uploadItem == null) {
                                Resources res = this.hudLayer.mContext.getResources();
                                App.get(this.hudLayer.mContext).showToast(res.getString(R.string.src_file_not_exist), Toast.LENGTH_LONG);
                            } else {
                                // Shared pictures are marked as belonging to the default local
                                // album, and their path comes from GetFilePath instead of the
                                // created item.
                                uploadItem.strLocalName = "Default";
                                uploadItem.mFilePath = this.hudLayer.GetFilePath(Gallery.shareUris.get(i));
                                Log.d("Gallery", "AutouploadImages--item.mFilePath");
                                String filePath1 = uploadItem.mFilePath;
                                // For "path" = "Trip", the upload goes to "/Netdisk/Trip/".
                                String cloudPath = "/Netdisk/" + shareBundle.getString("path") + "/";
                                UploadProgress progressHandler = new UploadProgress(filePath1);
                                UploadItem item3 = UploadManager.getInstance(this.hudLayer.mContext)
                                    .upLoad(filePath1, progressHandler, cloudPath, "/Netdisk/",
                                    "" + uploadItem.mLongitude, "" + uploadItem.mLatitude, null);
                                progressHandler.setUploadItem(item3);
                            }
                        }

                        ((Gallery) this.hudLayer.mContext).finish();
                        break;
                    // Reached when the target file already exists: it asks the user instead of
                    // downloading.
                    case 50:
                        Bundle downloadBundle = msg.getData();
                        MediaItem downloadMediaItem = new MediaItem();
                        downloadMediaItem.mCaption = downloadBundle.getString("Caption");
                        downloadMediaItem.mFilePath = downloadBundle.getString("FilePath");
                        downloadMediaItem.mScreennailUri = downloadBundle.getString("ScreennailUri");
                        downloadMediaItem.mSize = downloadBundle.getString("Size");
                        String existFilePath = downloadBundle.getString("existFilePath");
                        final String path1 = CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + downloadMediaItem.mFilePath;
                        // savePath is the path of the file already on the card.
                        final String savePath = existFilePath;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.hudLayer.mContext);
                        // The caption is put into the confirmation text with String.format.
                        builder.setMessage(String.format(this.hudLayer.mContext.getString(R.string.confirm_redownload), new Object[]{downloadMediaItem.mCaption}));
                        builder.setPositiveButton(this.hudLayer.mContext.getString(R.string.confirm_redownloaded_yes),
                            new RedownloadListener(this, existFilePath, downloadMediaItem));
                        builder.setNegativeButton(this.hudLayer.mContext.getString(R.string.confirm_redownloaded_no),
                            new KeepDownloadListener(this, downloadMediaItem, savePath));
                        builder.create().show();
                }

            }


        /**
         * Removes the existing saved copy and its record in the finished list, then downloads
         * again.
         */
        static class RedownloadListener implements DialogInterface.OnClickListener {
            final MessageHandler messageHandler;
            private final String existFilePath;
            private final MediaItem mediaItem;

            RedownloadListener(MessageHandler handler, String existFilePath, MediaItem item) {
                this.messageHandler = handler;
                this.existFilePath = existFilePath;
                this.mediaItem = item;
            }

            public void onClick(DialogInterface dialog, int which) {
                File downloadImage = new File(this.existFilePath);
                ArrayList downloadedList;
                int i;
                DownloadItem item;
                // The finished list is only cleaned when the file was found; the download below
                // starts either way.
                if (downloadImage.exists()) {
                    downloadImage.delete();
                    downloadedList = (ArrayList) DownloadManager.map.get("downloaded list");
                    if (downloadedList != null) {
                        for (i = 0; i < downloadedList.size(); ++i) {
                            item = (DownloadItem) downloadedList.get(i);
                            // Each entry whose file name equals the caption is removed as a task,
                            // and deleteAlreadDownload is then called on the manager.
                            if (this.mediaItem.mCaption.equals(item.fileName) && this.mediaItem != null) {
                                DownloadManager.getInstance(this.messageHandler.hudLayer.mContext).deleteTask(item, false);
                                DownloadManager.getInstance(this.messageHandler.hudLayer.mContext).deleteAlreadDownload();
                            }
                        }
                    }
                }

                // Unlike message 62, a new manager and handler are always made here and stored on
                // the layer for later 62 messages.
                this.messageHandler.hudLayer.downloadManager = new DownloadManager(this.messageHandler.hudLayer.mContext);
                this.messageHandler.hudLayer.downHandler = new DownloadHandler(this.messageHandler.hudLayer.mContext,
                    this.messageHandler.hudLayer.downloadManager);
                DownloadManager.getInstance(this.messageHandler.hudLayer.mContext)
                    .startInitDownload(this.messageHandler.hudLayer.downHandler, this.mediaItem,
                    CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + this.mediaItem.mFilePath);
            }
        }

        /**
         * Keeps the saved copy: nothing is downloaded, only a broadcast sent.
         */
        static class KeepDownloadListener implements DialogInterface.OnClickListener {
            final MessageHandler messageHandler;
            private final MediaItem mediaItem;
            private final String savePath;

            KeepDownloadListener(MessageHandler handler, MediaItem item, String savePath) {
                this.messageHandler = handler;
                this.mediaItem = item;
                this.savePath = savePath;
            }

            public void onClick(DialogInterface dialog, int which) {
                System.out.println("图片存放路径为：" + CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + this.mediaItem.mFilePath);
                // Sends the kept path as the "imagePath" extra to the AutoUpload receiver of this
                // package.
                if (this.messageHandler.hudLayer.mContext != null) {
                    Intent save = new Intent();
                    save.setAction("com.huawei.android.show.image.save.path");
                    save.setClassName(this.messageHandler.hudLayer.mContext.getPackageName(), "com.huawei.gallery.AutoUpload");
                    save.putExtra("imagePath", this.savePath);
                    this.messageHandler.hudLayer.mContext.sendBroadcast(save);
                }

            }
        }
    }

    /**
     * Puts the grid in state 1; GridStateThreeTask below does the same with state 3.
     */
    static class GridStateOneTask implements Runnable {
        final HudLayer hudLayer;

        GridStateOneTask(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void run() {
            this.hudLayer.mGridLayer.setState(1);
        }
    }

    static class GridStateThreeTask implements Runnable {
        final HudLayer hudLayer;

        GridStateThreeTask(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void run() {
            this.hudLayer.mGridLayer.setState(3);
        }
    }

    /**
     * The static inCloudAlbum flag decides whether the selection is deleted on the server or from
     * the device.
     */
    static class DeleteTask implements Runnable {
        final HudLayer hudLayer;

        DeleteTask(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void run() {
            if (GridLayer.inCloudAlbum) {
                this.hudLayer.deleteNetSelection();
            } else {
                this.hudLayer.deleteSelection();
            }

        }
    }

    /**
     * Does nothing when run; usable where a Runnable is required but no action is wanted.
     */
    static class NoOpTask implements Runnable {
        final HudLayer hudLayer;

        NoOpTask(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void run() {
        }
    }

    /**
     * Starts picking local pictures for import into a cloud album.
     */
    static class ImportImageTask implements Runnable {
        final HudLayer hudLayer;

        ImportImageTask(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void run() {
            // Without a grid nothing is sent and no state changes; only the log line runs.
            if (this.hudLayer.mGridLayer != null) {
                Intent intent = new Intent();
                intent.setAction("com.huawei.android.local.album.import.image");
                intent.setClassName(this.hudLayer.mContext.getPackageName(), "com.huawei.gallery.AutoUpload");
                this.hudLayer.mContext.sendBroadcast(intent);
                // The flag is set before the cloud set is removed and the grid is reset to state 0
                // with nothing selected.
                GridLayer.isImportImage = true;
                this.hudLayer.mGridLayer.RemoveCloudSet();
                this.hudLayer.mGridLayer.deselectAll();
                this.hudLayer.mGridLayer.setState(0);
            }

            Log.d("ml", "HudLayer--->HudLayer construct--->进入主界面，开始选定相册，然后再选本地图片");
        }
    }

    /**
     * Shows its builder when run; built on one thread and run by a post to the application
     * handler.
     */
    static class ShowBuilderTask implements Runnable {
        final HudLayer hudLayer;
        private final AlertDialog.Builder builder;

        ShowBuilderTask(HudLayer layer, AlertDialog.Builder builder) {
            this.hudLayer = layer;
            this.builder = builder;
        }

        public void run() {
            this.builder.show();
        }
    }

    /**
     * Starts the download of the selection, then clears it.
     */
    static class DownloadConfirmListener implements DialogInterface.OnClickListener {
        final HudLayer hudLayer;

        DownloadConfirmListener(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void onClick(DialogInterface dialog, int which) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                this.hudLayer.downloadImages();
                this.hudLayer.mGridLayer.deselectAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses each non-null entry in the shared "download list"; a missing list does nothing.
     */
    static class PauseDownloadsListener implements DialogInterface.OnClickListener {
        final HudLayer hudLayer;

        PauseDownloadsListener(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void onClick(DialogInterface dialog, int which) {
            ArrayList list = (ArrayList) DownloadManager.map.get("download list");
            Log.i("下载列表", "下载列表" + list);
            int i;
            if (list != null) {
                for (i = 0; i < list.size(); ++i) {
                    DownloadItem item = (DownloadItem) list.get(i);
                    if (item != null) {
                        DownloadManager.getInstance(this.hudLayer.mContext).pauseTask(item);
                    }
                }
            }
        }
    }

    /**
     * Shows the download confirmation only if the selection still holds something when the post
     * runs, so a selection cleared in between shows no dialog.
     */
    static class ShowDownloadConfirmTask implements Runnable {
        final HudLayer hudLayer;
        private final AlertDialog.Builder builder;

        ShowDownloadConfirmTask(HudLayer layer, AlertDialog.Builder builder) {
            this.hudLayer = layer;
            this.builder = builder;
        }

        public void run() {
            if (this.hudLayer.mGridLayer.getSelectedBuckets().size() > 0) {
                this.builder.show();
            }

        }
    }

    /**
     * Sends the upload messages for the selection, then clears it; uploadImages reads the
     * selection first, so the order matters.
     */
    static class UploadConfirmListener implements DialogInterface.OnClickListener {
        final HudLayer hudLayer;

        UploadConfirmListener(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void onClick(DialogInterface dialog, int which) {
            this.hudLayer.uploadImages();
            this.hudLayer.mGridLayer.deselectAll();
        }
    }

    /**
     * Cancels each non-null entry in the uploading list and sets its status to 4; a null list does
     * nothing.
     */
    static class PauseUploadsListener implements DialogInterface.OnClickListener {
        final HudLayer hudLayer;

        PauseUploadsListener(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void onClick(DialogInterface dialog, int which) {
            Log.i("上传文件列表", "上传文件列表" + UploadManager.uploadingViewList);
            if (UploadManager.uploadingViewList != null) {
                for (int i = 0; i < UploadManager.uploadingViewList.size(); ++i) {
                    UploadItem item = (UploadItem) UploadManager.uploadingViewList.get(i);
                    if (item != null) {
                        UploadManager.getInstance(this.hudLayer.mContext)
                            .CancelUpLoad(item.getmTashHandle(), item.getHandler(), item.getProgressHandelr());

                        // The status is changed after CancelUpLoad is called with the item's task
                        // handle, handler and progress handler.
                        item.status = 4;
                    }
                }
            }
        }
    }

    /**
     * Same check as the download confirmation: no dialog if the selection became empty before the
     * post ran.
     */
    static class ShowUploadConfirmTask implements Runnable {
        final HudLayer hudLayer;
        private final AlertDialog.Builder builder;

        ShowUploadConfirmTask(HudLayer layer, AlertDialog.Builder builder) {
            this.hudLayer = layer;
            this.builder = builder;
        }

        public void run() {
            if (this.hudLayer.mGridLayer.getSelectedBuckets().size() > 0) {
                this.builder.show();
            }

        }
    }

    /**
     * Asks the view to render again; a null view is skipped.
     */
    static class RequestRenderTask implements Runnable {
        final HudLayer hudLayer;

        RequestRenderTask(HudLayer layer) {
            this.hudLayer = layer;
        }

        public void run() {
            if (this.hudLayer.mView != null) {
                this.hudLayer.mView.requestRender();
            }

        }
    }

    /**
     * The clicked index selects from activities, so that list must be in the same order as the
     * dialog's rows.
     */
    static class ResolvedActivityListener implements DialogInterface.OnClickListener {
        final HudLayer hudLayer;
        private final List activities;
        private final Intent intent;

        ResolvedActivityListener(HudLayer layer, List activities, Intent intent) {
            this.hudLayer = layer;
            this.activities = activities;
            this.intent = intent;
        }

        public void onClick(DialogInterface dialog, int which) {
            ResolveInfo info = (ResolveInfo) this.activities.get(which);
            this.hudLayer.startResolvedActivity(this.intent, info);
            this.hudLayer.mGridLayer.deselectAll();
        }
    }

    /**
     * Shows the list of actions built by buildMoreOptions when the post runs.
     */
    static class ShowMoreOptionsTask implements Runnable {
        final HudLayer hudLayer;
        private final AlertDialog.Builder builder;

        ShowMoreOptionsTask(HudLayer layer, AlertDialog.Builder builder) {
            this.hudLayer = layer;
            this.builder = builder;
        }

        public void run() {
            this.builder.show();
        }
    }

    /**
     * Starts the explicit intent made by startResolvedActivity from the posted task.
     */
    static class StartResolvedTask implements Runnable {
        final HudLayer hudLayer;
        private final Intent resolvedIntent;

        StartResolvedTask(HudLayer layer, Intent resolvedIntent) {
            this.hudLayer = layer;
            this.resolvedIntent = resolvedIntent;
        }

        public void run() {
            this.hudLayer.mContext.startActivity(this.resolvedIntent);
        }
    }

    /**
     * Adapter for a popup menu whose items are ResolveInfo or PopupMenu.Option. Each row shows a
     * scaled icon and a title.
     */
    static class MenuAdapter extends BaseAdapter {
        /**
         * The rows hold share targets and menu options together; the type of each item decides how
         * its row is drawn.
         */
        final HudLayer hudLayer;
        private LayoutInflater inflater;
        private List mItems;
        private Matrix mMatrix;

        public MenuAdapter(HudLayer layer, Context context, List items) {
            super();
            this.hudLayer = layer;
            this.inflater = LayoutInflater.from(context);
            this.mItems = items;
            this.mMatrix = new Matrix();
        }

        public int getCount() {
            return this.mItems.size();
        }

        public Object getItem(int index) {
            return this.mItems.get(index);
        }

        /**
         * The id is the position itself.
         */
        public long getItemId(int id) {
            return (long) id;
        }

        /**
         * convertView is not reused: each call inflates a new row and scales a new bitmap.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            PackageManager pm = this.hudLayer.mContext.getPackageManager();
            this.mMatrix.reset();
            // Icons are drawn at 0.8333333 of their size, so a 72-pixel icon becomes 60 pixels;
            // the matrix is reset first because one instance is used for every row.
            this.mMatrix.postScale(0.8333333f, 0.8333333f);
            if (this.mItems.get(position) instanceof ResolveInfo) {
                ResolveInfo info = (ResolveInfo) this.mItems.get(position);
                View view = this.inflater.inflate(R.layout.menu_item, null);
                // The icon must be a BitmapDrawable, or the cast throws ClassCastException.
                Bitmap src = ((BitmapDrawable) info.loadIcon(pm)).getBitmap();
                // The last argument turns on filtering, so the scaled icon is smoothed.
                Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), this.mMatrix, true);
                ((ImageView) view.findViewById(R.id.menu_icon)).setImageBitmap(bitmap);
                ((TextView) view.findViewById(R.id.menu_title)).setText(info.loadLabel(pm).toString());
                return view;
            } else if (!(this.mItems.get(position) instanceof PopupMenu.Option)) {
                // Items of any other type give no row view.
                return null;
            } else {
                PopupMenu.Option op = (PopupMenu.Option) this.mItems.get(position);
                View view = this.inflater.inflate(R.layout.menu_item, null);
                // Options must carry a BitmapDrawable icon, the same as share targets.
                Bitmap src = ((BitmapDrawable) op.getIcon()).getBitmap();
                Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), this.mMatrix, true);
                ((ImageView) view.findViewById(R.id.menu_icon)).setImageBitmap(bitmap);
                ((TextView) view.findViewById(R.id.menu_title)).setText(op.getTitle());
                return view;
            }
        }
    }
}
