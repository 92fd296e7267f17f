/*
 * Base provider that reads image, audio or video records from the local media store and converts
 * each into a PlayListItemInfo, with getType choosing the kind. getValue and queryList return
 * every item for a null key and the items under a folder path otherwise, while getList returns
 * everything. Thumbnails are square and load through a bitmap manager picked by type.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.event.TaskListener;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.DLNAVideoInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.util.bitmap.BaseBitmapManager;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;
import com.huawei.android.ttshare.util.cache.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MediaItemProvider implements TaskListener, DataSource {

    /**
     * Field initialisers run before the constructor body, so the application context is ready for
     * the size calculation there.
     */
    final Context context = AppContextHolder.getContext();

    public BitmapManager imageLoader;

    final int thumbHeight;

    final int thumbWidth;

    ImageLoader listener;

    int offset = 0;

    int mode;

    @Override
    public Object getValue(String key) {
        return queryList(key);
    }

    public MediaItemProvider() {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 72 dp is converted to pixels for the screen
        // density and truncated by the int cast: density 1.5 gives 108 px, and 2.0 gives 144 px.
        float tmp = TypedValue
                .applyDimension(
                        1,
                        72F,
                        context.getResources()
                                .getDisplayMetrics());
        thumbHeight = (int) tmp;
        thumbWidth = (int) tmp;
        // getType is called here, before any subclass field initialisers run, so its result must
        // not depend on subclass instance fields.
        if (getType().equals("image")) {
            imageLoader = new BaseBitmapManager(context);
        } else {
            imageLoader = new BitmapManager(context);
        }
    }

    public void loadThumbnail(PlayListItemInfo item, ImageView imageView,
            Resources res, Bitmap bitmap) {

        // The fallback bitmap is stored only while none is set, so bitmaps passed on later calls
        // are ignored.
        if (imageLoader.getBitmap() == null)
            imageLoader.setBitmap(bitmap);

        imageLoader.loadBitmap(item.getId(), item.getItemNode().getData(),
                imageView, thumbWidth, thumbHeight);
    }

    public List queryList(String folderPath) {
        List tmpList;
        if (folderPath == null) {
            tmpList = loadAll();
        } else {
            // A getType outside image, audio and video leaves this list empty, as it does in
            // loadAll.
            tmpList = new ArrayList();
            if (getType().equals("image")) {
                List images = MediaStoreHelper.getImagesByPath(context,
                        folderPath);
                DLNAImageInfo tmpImage;

                // The add sits in the loop's update clause, so it runs after the body assigns
                // tmpImage. Each record is added once, in the helper's order.
                for (Iterator it = images.iterator(); it.hasNext(); tmpList
                        .add(MediaInfoUtils.toPlayListItem(tmpImage))) {
                    tmpImage = (DLNAImageInfo) it.next();
                }

            } else if (getType().equals("audio")) {
                List audios = MediaStoreHelper.getAudiosByPath(context,
                        folderPath);
                for (Iterator it1 = audios.iterator(); it1.hasNext(); tmpList
                        .add(MediaInfoUtils
                                .toPlayListItem((DLNAAudioInfo) it1.next())))
                    ;
            } else if (getType().equals("video")) {
                List videos = MediaStoreHelper.getVideosByFolder(context,
                        folderPath);
                for (Iterator it = videos.iterator(); it.hasNext(); tmpList
                        .add(MediaInfoUtils
                                .toPlayListItem((DLNAVideoInfo) it.next())))
                    ;
            }
        }
        return tmpList;
    }

    @Override
    public Object getList() {
        return loadAll();
    }

    public List loadAll() {
        List tmpList = new ArrayList();
        if (getType().equals("image")) {
            for (Iterator it2 = MediaStoreHelper.getAllImages(context)
                    .iterator(); it2.hasNext(); tmpList
                    .add(MediaInfoUtils
                            .toPlayListItem((DLNAImageInfo) it2.next())))
                ;
        } else if (getType().equals("audio")) {
            for (Iterator it1 = MediaStoreHelper.getAllAudios(context)
                    .iterator(); it1.hasNext(); tmpList
                    .add(MediaInfoUtils
                            .toPlayListItem((DLNAAudioInfo) it1.next())))
                ;
        } else if (getType().equals("video")) {
            for (Iterator iterator = MediaStoreHelper.getAllVideos(context)
                    .iterator(); iterator.hasNext(); tmpList
                    .add(MediaInfoUtils.toPlayListItem((DLNAVideoInfo) iterator
                            .next())))
                ;
        }
        return tmpList;
    }

}
