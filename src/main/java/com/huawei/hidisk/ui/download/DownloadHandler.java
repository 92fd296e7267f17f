/*
 * Routes download status messages, keyed by msg.what, to the matching DownloadManager callback.
 * When an item carries row views, it also updates its rate text, pause label, status icon and
 * progress bar. Some codes additionally send explicit broadcasts to the AutoUpload component of
 * this package, show a toast through FusionField.currentActivity, or refresh or open a dialog on a
 * DownloadActivity. That activity is reached through the constructor's context or through
 * FusionField.currentActivity, depending on the case.
 */
package com.huawei.hidisk.ui.download;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.huawei.app.App;
import com.huawei.gallery.R;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.util.Util;

public class DownloadHandler extends NotificationHandler {
    DownloadManager downloadManager = null;

    private Context context;

    /**
     * Leaves downloadManager null, so this instance suits only messages whose case never touches
     * the manager, such as 55555.
     */
    public DownloadHandler(Context context) {
        this.context = context;
    }

    public DownloadHandler(Context context, DownloadManager downloadManager) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    /**
     * Whole percent of done over max; for example, 512 of 2048 gives 25. Multiplying first keeps
     * small ratios from truncating to 0. A max of 0 throws ArithmeticException.
     */
    private int percent(long done, long max) {
        return (int) (100L * done / max);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DownloadItem item;
        int i = msg.what;
        // Starts at null so that the shared 505/520/9005 branch sees no item when msg.obj is not a
        // DownloadItem.
        item = null;
        switch (i) {
                case 6:
                item = (DownloadItem)msg.obj;
                // A null item skips both the manager and the view updates here, while several
                // later cases pass msg.obj to the manager unchecked.
                if (item != null) {
                    downloadManager.onReceiveData(item);
                    // Views are touched only when the item has a bound rate view; the cancel text
                    // is then made visible with the pause label.
                    if (item.getDownRate() != null) {
                        item.getDownRate().setText(R.string.download_create_url);
                        item.getCancelText().setVisibility(View.VISIBLE);
                        item.getCancelText().setText(R.string.download_pause);
                    }
                    if (context instanceof DownloadActivity) {
                        ((DownloadActivity)context).notifyDownDataChange();
                    }
                }
                break;
                case 2:
                item = (DownloadItem)msg.obj;
                downloadManager.onDownSuccess(item);
                Log.d("DownloadManager", (new StringBuilder("onDownSuccess--item.fileName-->")).append(item.fileName).toString());
                // Fills the file name into the download_successfully format string. The resulting
                // text travels as the msg extra of an explicit broadcast to the AutoUpload
                // component.
                String msgText = String.format(context.getResources().getString(R.string.download_successfully), new Object[] {
                    item.fileName
                });
                Intent intent = new Intent();
                intent.setAction("com.huawei.android.download.success");
                intent.setClassName(context.getPackageName(), "com.huawei.gallery.AutoUpload");
                intent.putExtra("msg", msgText);
                context.sendBroadcast(intent);
                break;
                case 5:
                item = (DownloadItem)msg.obj;
                downloadManager.onDownFail(item);
                break;
                case 1:
                item = (DownloadItem)msg.obj;
                downloadManager.onDownProcessing(item);
                // onDownProcessing above runs even for a null item; only the view update is
                // guarded. The rate text shows done/total sizes through Util.getSize, and the bar
                // takes the whole percent.
                if (item != null && item.getDownRate() != null) {
                    item.getDownRate().setText((new StringBuilder(String.valueOf(Util.getSize(item.getDownLen())))).append("/").append(
                                                    Util.getSize(item.getLength())).toString());
                    item.getCancelText().setText(R.string.download_pause);
                    item.getStatusIcon().setImageResource(R.drawable.icon_list_download_downloading);
                    item.getProgressBar().setProgress(percent(item.getDownLen(), item.getLength()));
                }
                break;

                case 505:
                case 520:
                    case 9005:
                    // Unlike the other cases, the cast here is guarded, so a message whose obj is
                    // not a DownloadItem skips onDownFail but still reaches the 9005 broadcast.
                    if (msg.obj instanceof DownloadItem) {
                        item = (DownloadItem)msg.obj;
                    }
                    if (item != null) {
                        if (item.getCancelText() != null) {
                            item.getCancelText().setVisibility(View.VISIBLE);
                        }
                        downloadManager.onDownFail(item);
                    }
                    if (msg.what == 9005) {
                        // Reuses the intent local declared under case 2; all cases share one
                        // switch scope, and it is assigned here before use.
                        intent = new Intent();
                        intent.setAction("com.huawei.android.src.file.not.exist");
                        intent.setClassName(context.getPackageName(), "com.huawei.gallery.AutoUpload");
                        context.sendBroadcast(intent);
                    }
                    break;

                case 3:
                item = (DownloadItem)msg.obj;
                downloadManager.onDownWait(item);
                break;

                case 0:
                item = (DownloadItem)msg.obj;
                downloadManager.onCancelTask(item);
                break;

                case 4:
                item = (DownloadItem)msg.obj;
                downloadManager.onPauseTask(item);
                break;
                case 1016:
                // The toast is skipped when no activity is current, but onDownFail still runs.
                if (FusionField.currentActivity != null) {
                    App.get(FusionField.currentActivity).showToast(
                        FusionField.currentActivity.getResources().getString(R.string.download_sdcard_no),
                                                                   0);
                }
                item = (DownloadItem)msg.obj;
                downloadManager.onDownFail(item);
                break;

                case 1014:
                // Broadcasts com.huawei.android.sdcard.lowmemory only when a context exists; the
                // item is failed either way.
                if (context != null) {
                    intent = new Intent();
                    intent.setAction("com.huawei.android.sdcard.lowmemory");
                    intent.setClassName(context.getPackageName(), "com.huawei.gallery.AutoUpload");
                    context.sendBroadcast(intent);
                }
                item = (DownloadItem)msg.obj;
                downloadManager.onDownFail(item);
                break;

            case 860:
                // Dialog 14 opens only if the current activity is a DownloadActivity, and
                // itemCheck is set whether or not it opens.
                if (FusionField.currentActivity instanceof DownloadActivity)
                    ((DownloadActivity)FusionField.currentActivity).showDialog(14);
                downloadManager.itemCheck = (DownloadItem) msg.obj;
                break;

            // Assumes FusionField.currentActivity is set; the dialog needs the manager screen.
            case 861:
                // Unlike case 860, dialog 13 opens on the handler's own context, while the toast
                // always goes through FusionField.currentActivity.
                if (context instanceof DownloadActivity)
                    ((DownloadActivity) context).showDialog(13);
                App.get(FusionField.currentActivity).showToast(FusionField.currentActivity.getResources().getString(
                                   R.string.down_task_exist),
                                   0);
                downloadManager.itemCheck = (DownloadItem)msg.obj;
                break;

            case 55555:
                // Only refreshes the download list; no manager callback runs.
                if (context instanceof DownloadActivity)
                    ((DownloadActivity) context).notifyDownDataChange();
                break;

                default:
                break;
        }
    }
}
