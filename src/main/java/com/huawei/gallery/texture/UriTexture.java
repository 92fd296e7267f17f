/*
 * Decodes the picture behind a uri in two passes through the content resolver. The first pass
 * reads only the bounds, and the second decodes the pixels with a power-of-two sample size, so the
 * result fits near the requested maximum without loading the full image.
 */
package com.huawei.gallery.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

/**
 * Decodes the picture behind a uri, scaled down to fit a maximum size.
 */
public class UriTexture {
    public static Bitmap createFromUri(Context context, String uri, int maxWidth, int maxHeight, long cacheId,
            Object unused) throws IOException, URISyntaxException {
        if (uri == null) {
            throw new URISyntaxException("null", "no uri");
        }
        Uri u = Uri.parse(uri);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(u);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        int sample = 1;
        // The sample doubles while halving once more would still leave the width or height at or
        // above the maximum; e.g. 4000x3000 into 1024x768: 4000/2=2000 gives 2, then 1000 and 750
        // are both under, so 2 is used.
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(u);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }
}
