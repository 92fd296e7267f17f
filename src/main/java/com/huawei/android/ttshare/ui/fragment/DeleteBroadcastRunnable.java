/*
 * Sends the "delete_item_action" broadcast with the deleted file paths under "delete_datas_key".
 * broadcastDelete posts it to the fragment's handler.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Intent;

class DeleteBroadcastRunnable implements Runnable {
    final LocalBaseFragment owner;
    final String[] paths;

    DeleteBroadcastRunnable(LocalBaseFragment owner, String[] paths) {
        this.owner = owner;
        this.paths = paths;
    }

    @Override
    public void run() {
        Intent intent = new Intent("delete_item_action");
        intent.putExtra("delete_datas_key", paths);
        owner.getActivity().sendBroadcast(intent);
    }
}
