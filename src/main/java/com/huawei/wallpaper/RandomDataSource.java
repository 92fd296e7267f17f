/*
 * Supplies slideshow bitmaps by picking a random image from the cached image list, ignoring the
 * index it is asked for, loading it from its content URI and rotating it by its stored
 * orientation.
 */
package com.huawei.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.cache.CacheService;
import com.huawei.cache.ImageList;
import com.huawei.gallery.texture.UriTexture;
import com.huawei.gallery.utils.Util;

import java.io.IOException;
import java.net.URISyntaxException;

public class RandomDataSource implements Slideshow.DataSource {

    @Override
    public Bitmap getBitmapForIndex(Context context, int ix) {
        ImageList list = CacheService.getImageList(context);

        if (list.ids == null) return null;

        Bitmap bitmap;

        // Math.random() lies in [0, 1), so the index runs from 0 to length minus 1; ids, thumbids
        // and orientation are read as parallel arrays at that index.
        int index = (int) (Math.random() * list.ids.length);
        long thumbid = list.thumbids[index];
        String uri = CacheService.BASE_CONTENT_STRING_IMAGES + list.ids[index];
        bitmap = null;

        try {
            bitmap = UriTexture.createFromUri(context,
                 uri, 1024, 1024, thumbid, null);
            if (bitmap != null) {
                bitmap = Util.rotate(bitmap, list.orientation[index]);
            }
        } catch (OutOfMemoryError ex) {
        } catch (IOException e) {
        } catch (URISyntaxException e) {
        }

        // A failed or out-of-memory load leaves bitmap null, so callers get null rather than an
        // exception.
        return bitmap;
    }

}
