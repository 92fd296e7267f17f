/*
 * Holds shared comparators and album-art decoding settings, set up once at class load. The static
 * blocks create both comparators and set the BitmapFactory options to RGB_565 with dithering off.
 */
package com.huawei.android.ttshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.Comparator;

public class MediaComparators {

	public static final Comparator caseInsensitiveComparator;
	
	public static final Comparator caseSensitiveComparator;

	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	
    private static final BitmapFactory.Options albumOptions = new BitmapFactory.Options();
	
    static{
    	albumOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        albumOptions.inDither = false;
    }
	static {
		caseInsensitiveComparator = new CaseInsensitiveComparator();
		caseSensitiveComparator = new CaseSensitiveComparator();
	}

}
