/*
 * Opens ShowImageActivity for the tapped grid item and passes the item's data path as the
 * "file_data" extra. startActivityForResult with request code 1 sends the result back to
 * PhoDisplayActivity.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.info.PlayListItemInfo;

class PhoItemClickListener implements AdapterView.OnItemClickListener {
    final PhoDisplayActivity activity;

    PhoItemClickListener(PhoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra("file_data",
                ((PlayListItemInfo) activity.imageList.get(position)).getItemNode().getData());
        activity.startActivityForResult(intent, 1);
    }

}
