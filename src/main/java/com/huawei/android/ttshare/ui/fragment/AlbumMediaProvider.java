/*
 * Supplies the items and thumbnails of one media container, and getSortMode picks the path. In
 * sort mode 0, loadAll and loadThumbnail fall through to MediaItemProvider, which reads every item
 * of the type from the media store. In any other mode, loadAll asks MediaListProvider for the
 * items of containerId, in one call below 100 items or in 100-item pages above that, and
 * thumbnails come from album art where an item has it.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.ttshare.data.MediaListProvider;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.bitmap.BaseBitmapManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AlbumMediaProvider extends MediaItemProvider {

    /**
     * Container whose items are listed. It is -1 until the constructor sets it, and it is passed
     * unchanged to every MediaListProvider query.
     */
    int containerId = -1;

    final MediaListProvider dataSource;

    final ListLoader source;

    /**
     * MediaItemProvider's constructor has already run when these assignments happen, so
     * imageLoader and the thumbnail size exist before containerId is set.
     */
    public AlbumMediaProvider(int containerId, ListLoader loader) {
        this.containerId = containerId;
        this.source = loader;
        dataSource = new MediaListProvider();
    }

    /**
     * Chooses the thumbnail source for non-zero sort modes. If imageLoader is null, a
     * BaseBitmapManager is built and given the fallback bitmap; an existing loader keeps whatever
     * bitmap it already has. Items with an album art URI load from it. Without one, images load
     * from their file path, and audio or video items just show the fallback bitmap.
     */
    private void loadAlbumArt(PlayListItemInfo info, ImageView imageView,
            Resources res, Bitmap bitmap) {
        if (imageLoader == null) {
            imageLoader = new BaseBitmapManager(context);
            imageLoader.setBitmap(bitmap);
        }
        if (TextUtils.isEmpty(info.getItemNode().getAlbumArtUri())) {
            if (getType().equals("image")) {
                imageLoader.loadBitmap(info.getId(),  info.getItemNode().getData(), imageView, thumbWidth, thumbHeight);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            imageLoader.loadBitmap(info.getId(), info.getItemNode()
                    .getAlbumArtUri(), imageView, thumbWidth, thumbHeight);
        }
    }

    @Override
    public void loadThumbnail(PlayListItemInfo info, ImageView imageView,
            Resources res, Bitmap bitmap) {
        if (getSortMode() == 0) {
            super.loadThumbnail(info, imageView, res, bitmap);
        } else {
            loadAlbumArt(info, imageView, res, bitmap);
        }
    }

    @Override
    public Object getList() {
        return loadAll();
    }

    @Override
    public List loadAll() {
        // Stays null when the sort mode is non-zero and getType is none of image, audio or video,
        // so callers must cope with a null list.
        List tmpList = null;
        if (getSortMode() == 0) {
            tmpList = super.loadAll();
        } else {
            if (getType().equals("image")) {
                int count = getCount();
                // Below 100 items a single list query is made. Otherwise pages are fetched by
                // offset and appended in order: a count of 250 gives 250 / 100 + 1 = 3 pages, at
                // offsets 0, 100 and 200.
                if (count < 100) {
                    tmpList = dataSource.getImageList(containerId);

                } else {
                    tmpList = new ArrayList();
                    int pages = count / 100 + 1;
                    for (int i = 0; i < pages; i++) {
                        List images = dataSource.getImagePage(containerId,
                                i * 100);
                        tmpList.addAll(images);
                    }
                }
            } else if (getType().equals("audio")) {

                int count = getCount();
                if (count < 100) {
                    tmpList = dataSource.getAudioList(containerId);

                } else {
                    tmpList = new ArrayList();
                    int pages = count / 100 + 1;
                    for (int i = 0; i < pages; i++) {
                        List images = dataSource.getAudioPage(containerId,
                                i * 100);
                        tmpList.addAll(images);
                    }
                }
            } else if (getType().equals("video")) {
                int count = getCount();
                if (count < 100) {
                    tmpList = dataSource.getVideoList(containerId);

                } else {
                    tmpList = new ArrayList();
                    int pages = count / 100 + 1;
                    for (int i = 0; i < pages; i++) {
                        List images = dataSource.getVideoPage(containerId,
                                i * 100);
                        tmpList.addAll(images);
                    }
                }
            }
        }
        return tmpList;
    }

}
