package com.huawei.gallery.layer;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.app.App;
import com.huawei.cloud.CloudCache;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R$string;
import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.hidisk.ui.download.DownloadHandler;
import com.huawei.hidisk.ui.upload.UploadProgress;

    /**
     * Handles upload, download and share-upload requests. Each message carries its arguments in a
     * Bundle under the keys read below.
     */
    class HudLayer$6 extends Handler {
        final HudLayer this$0;

        HudLayer$6(HudLayer layer) {
            this.this$0 = layer;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Uploads one file to /Netdisk/ under curpath. The coordinates are sent as
                // strings, so a missing key becomes "0.0".
                case 61:
                    Bundle uploadBundle = msg.getData();
                    Double longitude = Double.valueOf(uploadBundle.getDouble("longitude"));
                    Double latitude = Double.valueOf(uploadBundle.getDouble("latitude"));
                    String filePath = uploadBundle.getString("filepath");
                    String curPath = uploadBundle.getString("curpath");
                    Log.d("zym", "HudLayer--handleMessage()--case UPLOAD_IMAGE:--filepath-->" + filePath);
                    Log.d("zym", "HudLayer--handleMessage()--case UPLOAD_IMAGE:--curpath-->" + curPath);
                    // The progress handler must exist before upLoad is called, and it is tied to
                    // the returned item only afterwards.
                    UploadProgress progress = new UploadProgress(filePath);
                    UploadItem item1 = UploadManager.getInstance(FusionField.currentActivity)
                        .upLoad(filePath, progress, curPath, "/Netdisk/", "" + longitude, "" + latitude, null);
                    progress.setUploadItem(item1);
                    break;
                case 62:
                    Bundle bundle = msg.getData();
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.mCaption = bundle.getString("Caption");
                    mediaItem.mFilePath = bundle.getString("FilePath");
                    mediaItem.mScreennailUri = bundle.getString("ScreennailUri");
                    mediaItem.mSize = bundle.getString("Size");
                    // The manager and handler are created once and reused by later downloads.
                    if (this.this$0.downloadManager == null) {
                        this.this$0.downloadManager = new DownloadManager(this.this$0.mContext);
                    }

                    if (this.this$0.downHandler == null) {
                        this.this$0.downHandler = new DownloadHandler(this.this$0.mContext, this.this$0.downloadManager);
                    }

                    // The target is CACHEPATH/account/Screennail/FilePath, e.g. FilePath "a/b.jpg"
                    // gives CACHEPATH/<account>/Screennail/a/b.jpg.
                    DownloadManager.getInstance(this.this$0.mContext)
                        .startInitDownload(this.this$0.downHandler, mediaItem,
                        CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + mediaItem.mFilePath);
                    break;
                case 63:
                    Bundle shareBundle = msg.getData();
                    // Share upload over Gallery.shareUris. Afterwards the context is cast to
                    // Gallery and finished, even if every URI failed, so the context must be a
                    // Gallery.
                    int size = Gallery.shareUris.size();

                    for (int i = 0; i < size; ++i) {
                        MediaItem item2 = new MediaItem();
                        Uri uri = (Uri) Gallery.shareUris.get(i);
                        if (uri == null) {
                            continue;
                        }

                        MediaItem uploadItem = LocalDataSource.createMediaItemFromUri(this.this$0.mContext, uri,
                            item2.getMediaType());
                        // A URI that no longer resolves shows a toast, and the loop moves on to
                        // the next URI.
                        if (uploadItem == null) {
                            Resources res = this.this$0.mContext.getResources();
                            App.get(this.this$0.mContext).showToast(res.getString(R$string.src_file_not_exit), 1);
                        } else {
                            uploadItem.strLocalName = "Default";
                            uploadItem.mFilePath = this.this$0.GetFilePath((Uri) Gallery.shareUris.get(i));
                            Log.d("Gallery", "AutouploadImages--item.mFilePath");
                            String filePath1 = uploadItem.mFilePath;
                            // Every shared file goes to /Netdisk/<path>/, using the folder named
                            // in the bundle.
                            String cloudPath = "/Netdisk/" + shareBundle.getString("path") + "/";
                            UploadProgress progressHandler = new UploadProgress(filePath1);
                            UploadItem item3 = UploadManager.getInstance(this.this$0.mContext)
                                .upLoad(filePath1, progressHandler, cloudPath, "/Netdisk/",
                                "" + uploadItem.mLongitude, "" + uploadItem.mLatitude, null);
                            progressHandler.setUploadItem(item3);
                        }
                    }

                    ((Gallery) this.this$0.mContext).finish();
                    break;
                // Prompt for a file that already exists locally: Yes deletes it and downloads
                // again, No only broadcasts the save path.
                case 50:
                    Bundle downloadBundle = msg.getData();
                    MediaItem downloadMediaItem = new MediaItem();
                    downloadMediaItem.mCaption = downloadBundle.getString("Caption");
                    downloadMediaItem.mFilePath = downloadBundle.getString("FilePath");
                    downloadMediaItem.mScreennailUri = downloadBundle.getString("ScreennailUri");
                    downloadMediaItem.mSize = downloadBundle.getString("Size");
                    String existFilePath = downloadBundle.getString("existFilePath");
                    final String path1 = CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + downloadMediaItem.mFilePath;
                    // savePath is the localized prefix string followed directly by path1.
                    final String savePath = this.this$0.mContext.getResources().getString(R$string.image_Save_Path) + path1;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.this$0.mContext);
                    builder.setMessage(String.format(this.this$0.mContext.getString(R$string.confirm_redownload), new Object[]{downloadMediaItem.mCaption}));
                    builder.setPositiveButton(this.this$0.mContext.getString(R$string.confirm_redownloaded_yes),
                        new HudLayer$6$1(this, existFilePath, downloadMediaItem));
                    builder.setNegativeButton(this.this$0.mContext.getString(R$string.confirm_redownloaded_no),
                        new HudLayer$6$2(this, downloadMediaItem, savePath));
                    builder.create().show();
            }

        }
    }
