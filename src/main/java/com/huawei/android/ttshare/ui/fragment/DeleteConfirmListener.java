/*
 * Handles the delete confirmation dialog; the left button and cancel only dismiss it. The right
 * button deletes play history for the selection: when the history row is checked, its items are
 * first dropped from selectedItems and the whole history is deleted. Any items still selected then
 * go to a PlayCheckThread with mode 1.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.common.library.custom.popup.DialogActionListener;

import java.util.Iterator;

class DeleteConfirmListener extends DialogActionListener {
    final PlayListFragment fragment;

    DeleteConfirmListener(PlayListFragment playListFragment) {
        fragment = playListFragment;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        if (fragment.firstItemChecked) {
            Iterator it = fragment.historyItems.iterator();
            while (it.hasNext()) {
                PlayListItemInfo item = (PlayListItemInfo) it.next();
                // findSameItem matches by item node data, so the copy held in selectedItems is
                // found even when it is a different object; with no match it returns null, which
                // is what remove receives.
                PlayListItemInfo listItem = fragment.findSameItem(fragment.selectedItems, item);
                fragment.selectedItems.remove(listItem);
            }
            fragment.deleteHistoryItems();
        } else {
            fragment.deleteItems(fragment.selectedItems);
        }
        int selectNum = fragment.selectedItems.size();
        if (selectNum > 0) {
            fragment.skipNextLoad = true;
            new PlayCheckThread(fragment, fragment.selectedItems, 1).start();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface di) {
        di.dismiss();
    }
}
