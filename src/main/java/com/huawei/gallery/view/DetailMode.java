/*
 * Builds the text lines of the details dialog from the selection buckets. A single bucket with
 * exactly one item gets that item's caption, plus each of size, type, location and path that is
 * set. Any other selection gets one line per album with its count, under a leading total. A null
 * or empty list gives null, and layer is not read.
 */
package com.huawei.gallery.view;

import android.content.Context;

import com.huawei.gallery.R;
import com.huawei.gallery.layer.GridLayer;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;

import java.util.ArrayList;

/**
 * The lines of the details dialog of a selection: for one item its name, size, type, place and path;
 * for albums their names and item counts.
 */
public class DetailMode {
    public static CharSequence[] populateDetailModeStrings(Context context, ArrayList<MediaBucket> buckets,
            GridLayer layer) {
        if (buckets == null || buckets.isEmpty()) {
            return null;
        }
        ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
        MediaBucket first = buckets.get(0);
        // A bucket with no items stands for its whole album, so it takes the album branch even
        // when the album holds one photo.
        if (buckets.size() == 1 && first.mediaItems.size() == 1) {
            MediaItem item = first.mediaItems.get(0);
            lines.add(context.getString(R.string.details_title, String.valueOf(item.mCaption)));
            if (item.mSize != null) {
                lines.add(context.getString(R.string.details_file_size, item.mSize));
            }
            if (item.mMimeType != null) {
                lines.add(context.getString(R.string.details_type, item.mMimeType));
            }
            // A point at exactly 0,0 is taken as having no location and is left out.
            if (item.mLatitude != 0 || item.mLongitude != 0) {
                lines.add(context.getString(R.string.details_location, item.mLatitude + ", " + item.mLongitude));
            }
            if (item.mFilePath != null) {
                lines.add(context.getString(R.string.details_path, item.mFilePath));
            }
        } else {
            int items = 0;
            for (MediaBucket b : buckets) {
                MediaSet set = b.mediaSet;
                int n = b.mediaItems.isEmpty() && set != null ? set.getNumItems() : b.mediaItems.size();
                items += n;
                if (set != null) {
                    lines.add(context.getString(R.string.details_album, String.valueOf(set.mName), n));
                }
            }
            // The total goes on top after the loop, e.g. albums counting 12 and 3 give a first
            // line of 15.
            lines.add(0, context.getString(R.string.details_selected, items));
        }
        return lines.toArray(new CharSequence[lines.size()]);
    }
}
