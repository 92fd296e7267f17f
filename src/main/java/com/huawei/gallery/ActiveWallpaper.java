/*
 * Shows a full-screen Slideshow view, fed by a RandomDataSource, as this activity's content, set
 * up once in onCreate.
 */
package com.huawei.gallery;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.wallpaper.RandomDataSource;
import com.huawei.wallpaper.Slideshow;

public class ActiveWallpaper extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Slideshow slideshow = new Slideshow(this);
		slideshow.setDataSource(new RandomDataSource());
		setContentView(slideshow);
	}
}
