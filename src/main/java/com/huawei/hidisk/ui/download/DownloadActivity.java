/*
 * Collects the running and then the finished downloads from the shared DownloadManager.map into
 * one list and shows them, reading them again on create and on each resume. Each drawn row hands
 * its views to its DownloadItem, so changes made through the item show in the row. A tap on an
 * item whose status is 4 or 5 gives the manager a new handler bound to this screen and starts the
 * task again.
 */
package com.huawei.hidisk.ui.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.gallery.R;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.util.Util;

import java.util.ArrayList;

/**
 * The download list of the manager screen: running downloads first, then finished ones, each row
 * bound to its item so the download handler can update it.
 */
public class DownloadActivity extends ListActivity {
    /**
     * A copy of the manager's lists; the adapter and the click handler index into it by position,
     * so it must be read again before the adapter is told to redraw.
     */
    private final ArrayList<DownloadItem> mItems = new ArrayList<DownloadItem>();
    private DownloadAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made before the first read, because notifyDownDataChange only redraws
        // when mAdapter is set.
        mAdapter = new DownloadAdapter();
        setListAdapter(mAdapter);
        notifyDownDataChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.showErrMsg reads this field to find the screen for its toasts, so it must name
        // whichever list screen is in front.
        FusionField.currentActivity = this;
        notifyDownDataChange();
    }

    /** Reads the download lists again and redraws the rows. */
    public void notifyDownDataChange() {
        mItems.clear();
        // The copy is taken under the map's lock, so other code that locks the map cannot change
        // it partway through. A missing list adds nothing: 2 running and 3 finished give 5 rows,
        // with the finished ones starting at position 2.
        synchronized (DownloadManager.map) {
            ArrayList running = (ArrayList) DownloadManager.map.get("download list");
            ArrayList done = (ArrayList) DownloadManager.map.get("downloaded list");
            if (running != null) {
                mItems.addAll(running);
            }
            if (done != null) {
                mItems.addAll(done);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mItems.size();
    }

    /** A tap on a paused or broken download resumes it where it stopped, reporting to this screen. */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position comes from the list as last read, so the tapped row and the item match only
        // if mItems has not changed since the redraw.
        DownloadItem item = mItems.get(position);
        if (item.getStatus() == 4 || item.getStatus() == 5) {
            DownloadManager manager = DownloadManager.getInstance(this);
            // The handler and the item are set before createTask, so the task has them from its
            // first report.
            manager.setHandler(new DownloadHandler(this, manager));
            manager.setItemHandler(item);
            manager.createTask(item, true);
        }
    }

    /** 13: the SD card is missing; 14: a download failed. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 13 gets the failure text.
        int msg = id == 13 ? R.string.download_sdcard_no : R.string.download_failed;
        return new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.ok, null).create();
    }

    private class DownloadAdapter extends BaseAdapter {
        public int getCount() {
            return mItems.size();
        }

        public Object getItem(int position) {
            return mItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            DownloadItem item = mItems.get(position);
            // A new row is built on every call and convertView is not reused. Each call binds the
            // item's views to the newest row, so the item always points at the row drawn last.
            LinearLayout row = new LinearLayout(DownloadActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(DownloadActivity.this);
            TextView name = new TextView(DownloadActivity.this);
            TextView rate = new TextView(DownloadActivity.this);
            TextView cancel = new TextView(DownloadActivity.this);
            ProgressBar bar = new ProgressBar(DownloadActivity.this, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            // For example, 512 of 2048 bytes gives 25, and an unknown length of 0 gives 0.
            bar.setProgress(Util.getProgress(item.getDownLen(), item.getLength()));
            name.setText(item.fileName);
            rate.setText(Util.getSize(item.getDownLen()) + "/" + Util.getSize(item.getLength()));
            row.addView(icon);
            row.addView(name);
            row.addView(rate);
            row.addView(bar);
            row.addView(cancel);
            item.setStatusIcon(icon);
            item.setNameView(name);
            item.setDownRate(rate);
            item.setProgressBar(bar);
            item.setCancelText(cancel);
            return row;
        }
    }
}
