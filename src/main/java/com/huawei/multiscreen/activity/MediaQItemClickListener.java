/*
 * Turns a tap on a row of the home screen's tip popup into a launch of MediaQConnectActivity that
 * carries the tapped row's MediaQ, then closes the popup.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.multiscreen.bean.MediaQ;

/**
 * Item click listener of the MediaQ tip popup: the picked box is joined in MediaQConnectActivity.
 */
class MediaQItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity homeActivity;

    MediaQItemClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position,
            long id) {
        Intent intent = new Intent(homeActivity, MediaQConnectActivity.class);
        // The adapter behind the popup must hold MediaQ objects, since the item at the tapped
        // position is cast to MediaQ before it is put into the intent.
        intent.putExtra("com.huawei.multiscreen.MEDIA", (MediaQ) parent.getItemAtPosition(position));
        homeActivity.startActivity(intent);
        // The popup is closed only after the connect screen has been started.
        homeActivity.tipPopup.dismiss();
    }
}
