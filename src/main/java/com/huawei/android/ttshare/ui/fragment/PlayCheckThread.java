/*
 * Deletes a list of local media items off the UI thread, but only when none of them is currently
 * playing. If one is playing, or the list is empty, it posts a toast task to the owner's handler
 * and changes nothing. Otherwise it runs the owner's delete steps in order, sending handler
 * messages 0 and 1 around the deletion and unchecking.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.text.TextUtils;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

public class PlayCheckThread extends Thread {
    int retries = 0;
    LocalBaseFragment owner;
    List items;
    int position;
    String playingPath = null;

    public PlayCheckThread(LocalBaseFragment owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    /**
     * Stops at the first item whose path matches the first or last playing entry; returns false
     * when nothing is playing.
     */
    private boolean containsPlayingPath() {
        boolean found = false;
        List playingList = MediaPlayerManager.getInstance().getPlayingItems();

        for (int index = 0; index < this.items.size(); ++index) {
            PlayListItemInfo info = (PlayListItemInfo) this.items.get(index);
            String path = info.getItemNode().getData();
            LogUtil.info("LocalBaseFragment", "the path is : " + path);
            if (!TextUtils.isEmpty(path) && playingList != null && !playingList.isEmpty()) {
                found = path.equals(((PlayItem) playingList.get(0)).getInfo().getItemNode().getData()) || path.equals(((PlayItem) playingList.get(playingList.size() - 1)).getInfo().getItemNode().getData());
                if (found) {
                    break;
                }
            }
        }

        return found;
    }

    @Override
    public void run() {
        super.run();
        if (this.containsPlayingPath()) {
            this.owner.handler.post(new ShowPlayingToastTask(this));
        } else if (this.items.size() > 0) {
            this.owner.handler.sendEmptyMessage(0);
            // The position given to the constructor is passed on as the media store category.
            this.owner.deleteFiles(this.items, this.position);
            this.owner.setAllChecked(this.items, false);
            this.owner.handler.sendEmptyMessage(1);
            // The play list update comes after the file deletion and before the delete broadcast.
            this.owner.updatePlayList();
            this.owner.broadcastDelete(this.items);
            this.owner.setLoading(true);
        } else {
            this.owner.handler.post(new ShowNoSelectionToastTask(this));
        }

    }
}
