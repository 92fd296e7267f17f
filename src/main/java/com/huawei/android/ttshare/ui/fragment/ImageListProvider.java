/*
 * Supplies image entries for an album view, switching between an in-memory list and a database
 * count depending on whether a container index is set. A caller picks the container with
 * setCurrentIndex, and getCount and getSortMode then read that index, where -1 means none. Lists
 * passed to setList have entries flagged as checked when their path is in the shared set of
 * checked paths given at construction. The view mode stored here is also reported as the level
 * that the grid adapter reads.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.data.DeviceMediaDao;
import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.List;
import java.util.Set;

public class ImageListProvider extends AlbumMediaProvider {
    public int selectedIndex = -1;
    final List items;
    final Set checkedPaths;
    /**
     * Returned by both getViewMode and getLevel; PlayListGridAdapter shows checkboxes for level 1
     * and hides them for level 0.
     */
    int viewMode = 0;
    private String title = null;

    public ImageListProvider(int id, ListLoader dataLoader, List list, Set selection) {
        super(id, dataLoader);
        this.items = list;
        this.checkedPaths = selection;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    public void setCurrentIndex(int index) {
        this.containerId = index;
    }

    @Override
    public void setResult(Object result) {
        onResult((List) result);
    }

    public void onResult(List list) {
    }

    @Override
    public int getSortMode() {
        // -1 means no container is selected
        return this.containerId == -1 ? 0 : 1;
    }

    public int getViewMode() {
        return this.viewMode;
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    @Override
    public void setItems(Object arg) {
        onItemsChanged((List) arg);
    }

    public void onItemsChanged(List list) {
    }

    @Override
    public String getType() {
        return "image";
    }

    @Override
    public void setList(Object obj) {
        markCheckedItems((List) obj);

    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    @Override
    public void onShow() {
    }

    /**
     * Only sets flags to true: entries whose path is null or missing from the set keep their
     * current checked state, so nothing is unchecked here.
     */
    public void markCheckedItems(List list) {
        for (PlayListItemInfo info : (List<PlayListItemInfo>) list) {
            String path = info.getItemNode().getData();
            if (path != null && this.checkedPaths.contains(path)) {
                info.setChecked(true);
            }
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public int getCount() {
        // without a selected container the in-memory list is counted
        return this.containerId == -1 ? this.items.size() : DeviceMediaDao.countImages(this.containerId);
    }

    @Override
    public String getKey() {
        return this.title;
    }

    @Override
    public int getLevel() {
        return this.viewMode;
    }

    @Override
    public void release() {
        if (this.source != null) {
            this.source.stop();
        }
        if (this.listener != null) {
        }
    }

}
