/*
 * Loads the image at path into memory when the view is attached and draws it stretched to the
 * display, either as decoded or blended with an overlay chosen by position. OnInit decodes the
 * bitmap and allocates the pixel buffers Src, Dst and Src2 and the bitmap outBmp, which onDraw
 * reuses on every draw; onDetachedFromWindow recycles the bitmaps. path must be set before the
 * view is attached and display before the first draw. On decode and memory failures the view shows
 * a toast and broadcasts an Intent with action destroy_tab instead of throwing.
 */
package com.huawei.gallery.beautify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.huawei.PI.PI;
import com.huawei.gallery.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MybeautifyView extends View {

	/**
	 * Intent action broadcast by this class on its load and memory failure paths.
	 */
	public static String destroy_tab = "DESTROY_TABHOST";
	private Context context;
	private int position = -1;
	private int picture = -1;
	private Display display;
	private String path;
	/**
	 * Static, so one decoded image is shared by every instance of this class, and detaching any
	 * one of them recycles it for all.
	 */
	public static Bitmap bmp = null;
	private Bitmap outBmp = null;
	private int srcWidth;
	private int srcHeight;
	/**
	 * Src holds the source pixels and Dst the blended result, each width*height*4 bytes to match
	 * ARGB_8888; Src2 receives the overlay pixels.
	 */
	private ByteBuffer Src = null;
	private ByteBuffer Dst = null;
	private ByteBuffer Src2 = null;
	/**
	 * Largest width or height, in pixels, that OnInit accepts; larger images are rejected before
	 * any pixel decoding.
	 */
	private final int imax_piex = 800;
	/**
	 * Overlay drawable ids, indexed by position in onDraw.
	 */
	private Integer[] mimageIds = {};

	public MybeautifyView(Context context) {
		super(context);
		this.context = context;

	}

	/**
	 * Rebuilds the image state from path. It nulls the bitmaps, Src and Dst first, so a failed
	 * load leaves them null, and onDraw checks for null before drawing.
	 */
	private void OnInit() {

		outBmp = null;
		bmp = null;
		Src = null;
		Dst = null;
		BitmapFactory.Options opts2 = new BitmapFactory.Options();
		opts2.inSampleSize = 1;
		opts2.inJustDecodeBounds = true;
		try {
			
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(path),
					ParcelFileDescriptor.MODE_READ_ONLY);
			FileDescriptor fd = pfd.getFileDescriptor();
			// bounds only, no pixels are decoded here
			BitmapFactory.decodeFileDescriptor(fd, null,
					opts2);
			// The descriptor is closed right after the bounds pass; the full decode below opens
			// the file again by path.
			try {
				pfd.close();
			} catch (IOException e) {
				Log.i("srcW2", "close failed \r\n");
			}
			Log.i("srcW2", "decodeFileDescriptor success \r\n");
		} catch (FileNotFoundException e3) {
			Intent i = new Intent();

			Toast toast = Toast
					.makeText(context,
							context.getResources().getString(
									R.string.no_memory_for_big_image),
							Toast.LENGTH_LONG);
			toast.show();
			i.setAction(destroy_tab);
			context.sendBroadcast(i);
			return;
		}
		// Example: a 1024x768 image is rejected because 1024 > 800, while an 800x800 image passes.
		if ((opts2.outHeight > imax_piex) || (opts2.outWidth > imax_piex)) {
			Intent i = new Intent();

			Toast toast = Toast
					.makeText(context,
							context.getResources().getString(
									R.string.no_memory_for_big_image),
							Toast.LENGTH_LONG);
			toast.show();
			i.setAction(destroy_tab);
			context.sendBroadcast(i);

		} else {
			// Any image that reaches here is at most 800 on each side, so w/700 and h/700 are 0 or
			// 1 and the sample size always comes out as 1.
			opts2.inSampleSize = computeSampleSize(opts2, 700);
			opts2.inJustDecodeBounds = false;
			opts2.inDither = false;
			opts2.inPreferredConfig = Bitmap.Config.ARGB_8888;
			try {

				bmp = BitmapFactory.decodeFile(path, opts2);
			} catch (OutOfMemoryError e) {
				Intent i = new Intent();
				Toast toast = Toast
						.makeText(context,
								context.getResources().getString(
										R.string.no_memory_for_big_image),
								Toast.LENGTH_LONG);
				toast.show();
				i.setAction(destroy_tab);
				context.sendBroadcast(i);
				return;

			}

			Log.i("srcW2", "BitmapFactory.decodeFile success \r\n");

			// decodeFile returns null rather than throwing when the file cannot be decoded, and
			// that case gets its own message.
			if (bmp == null) {
				Intent intent = new Intent();
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.can_not_get_image),
						Toast.LENGTH_LONG).show();
				intent.setAction(destroy_tab);
				context.sendBroadcast(intent);

			} else {

				if (bmp != null) {
					srcWidth = bmp.getWidth();
					srcHeight = bmp.getHeight();
					Log.i("srcW2", "bmp srcWidth = " + srcWidth + "\r\n");
					Log.i("srcW2", "bmp srcHeight = " + srcHeight + "\r\n");
				}
				try {
					// Four bytes per pixel match the ARGB_8888 config chosen above, so
					// copyPixelsToBuffer fills Src exactly; a 640x480 image needs 1,228,800 bytes
					// for each of Src and Dst.
					Src = ByteBuffer.allocateDirect(srcWidth * 4 * srcHeight);
					if (bmp != null)
						if (Src != null)
							bmp.copyPixelsToBuffer(Src);

					Dst = ByteBuffer.allocateDirect(srcWidth * 4 * srcHeight);

					// Fixed at 600*600 bytes for the overlay pixels, whatever the overlay's real
					// size.
					Src2 = ByteBuffer.allocateDirect(600 * 600);

					if (outBmp == null)
						outBmp = Bitmap.createBitmap(srcWidth, srcHeight,
								Bitmap.Config.ARGB_8888);

				} catch (java.lang.OutOfMemoryError e3) {

					// Releasing bmp before reporting frees the largest allocation; onDraw then
					// skips the plain drawing because bmp is null.
					if (bmp != null) {
						bmp.recycle();
						bmp = null;
					}
					System.gc();
					Intent intent = new Intent();
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.no_memory_for_big_image),
							Toast.LENGTH_LONG).show();
					intent.setAction(destroy_tab);
					context.sendBroadcast(intent);
					return;
				}
				Log.i("srcW2", "ByteBuffer.allocateDirect success \r\n");
			}
		}

	}

	/**
	 * Picks a sample size that keeps both sides of the image close to the given limit.
	 */
	private int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels) {
		int w = options.outWidth;
		int h = options.outHeight;
		Log.i("srcW2", "bmp options.outWidth = " + options.outWidth + "\r\n");
		Log.i("srcW2", "bmp options.outWidth = " + options.outHeight + "\r\n");
		// Example: w=1500, h=1000 and a limit of 700 give max = max(2, 1) = 2.
		int max = Math.max(w / maxNumOfPixels, h / maxNumOfPixels);
		// Images no larger than the limit on either side give max 0, which maps to 1, meaning no
		// downsampling.
		int candidate = (max == 0) ? 1 : max;
		// The factor steps back by one when it would shrink a side that exceeds the limit below
		// it. For 1500x1000, 1500/2=750 keeps 2, but 1000/2=500 < 700 drops the result to 1.
		if (candidate > 1) {
			if ((w > maxNumOfPixels) && (w / candidate) < maxNumOfPixels) {
				candidate -= 1;
			}
		}
		if (candidate > 1) {
			if ((h > maxNumOfPixels) && (h / candidate) < maxNumOfPixels) {
				candidate -= 1;
			}
		}
		if (max != 0)
			Log.i("srcW2", "candidate = " + candidate + "\r\n");
		return candidate;

	}

	public Display getDisplay() {
		return display;
	}

	public Bitmap getOutBmp() {
		return outBmp;
	}

	public String getPath() {
		return path;
	}

	public int getPicture() {
		return picture;
	}

	public int getPosition() {
		return position;
	}

	@Override
	protected void onAttachedToWindow() {
		// OnInit runs on every attach, so attaching the view again reloads the image from path.
		OnInit();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The bitmaps are recycled and then nulled, so a later draw or attach never touches
		// recycled pixels. clear only resets each buffer's position and limit.
		if (bmp != null) {

			bmp.recycle();
			bmp = null;
		}
		if (outBmp != null) {
			outBmp.recycle();
			outBmp = null;
		}
		if (Src != null)
			Src.clear();
		if (Dst != null)
			Dst.clear();
		if (Src2 != null)
			Src2.clear();
		super.onDetachedFromWindow();
	}

	/**
	 * display must be set before the first draw. Widths up to 240 give a height factor of 0.4,
	 * widths of 480 and more 0.6, widths between 0.5.
	 */
	protected void onDraw(Canvas canvas) {
		System.out.println("!!===========");
		int width = display.getWidth();
		int height = display.getHeight();
		System.out.println(width);
		System.out.println(height);
		// scalew is the fraction of display height the image is stretched to; the image always
		// fills the display width.
		float scalew = 0;
		if (width <= 240) {
			scalew = 0.4f;
		} else if (width >= 480)

		{
			scalew = 0.6f;
		} else {
			scalew = 0.5f;
		}

		BitmapFactory.Options bfo;
		Matrix matrix;
		Bitmap bmp2 = null;

		// Both indexes still at their -1 defaults means no overlay was chosen, so the decoded
		// image is drawn as it is.
		if (this.picture == -1 && position == -1) {

			int screenwidth = display.getWidth();
			int screenheight = display.getHeight();
			// Example: a 480x800 display with scalew 0.6 and a 600x400 image give scaleWidth 0.8
			// and scaleHeight 480/400 = 1.2.
			float scaleWidth = ((float) screenwidth*1 / srcWidth);
			float scaleHeight = ((float) screenheight * scalew / srcHeight);

			matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			matrix.postTranslate(0, 0);
			if (bmp != null)
				canvas.drawBitmap(bmp, matrix, null);

		}

		else 
		{
			int picw = 0;
			int pich = 0;
			int srcW2 = 0;
			int srcH2 = 0;

			picw = srcWidth;
			pich = srcHeight;
			bfo = new BitmapFactory.Options();
			bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// inSampleSize 2 decodes the overlay at half width and half height, which quarters its
			// pixel bytes.
			bfo.inSampleSize = 2;
			
			try {
				bmp2 = BitmapFactory.decodeResource(this.getResources(),
						mimageIds[position], bfo);
				if (bmp2 == null)
				{
					return;
				}
			} catch (java.lang.OutOfMemoryError e3) {
				Intent intent = new Intent();
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.no_memory_for_big_image),
						Toast.LENGTH_LONG).show();
				intent.setAction(destroy_tab);
				context.sendBroadcast(intent);
				return;
			}

			srcW2 = bmp2.getWidth();
			srcH2 = bmp2.getHeight();

			Log.i("srcW2", "srcW2 = " + srcW2 + "\r\n");
			Log.i("srcH2", "srcH2 = " + srcH2 + "\r\n");
			try {
				if (Src2 == null || bmp2 == null) {
					return;
				}
				// clear sets the position back to 0 so the overlay pixels are written from the
				// start of Src2. The copy advances the position, so Src2 is cleared again after
				// the blend.
				Src2.clear();
				bmp2.copyPixelsToBuffer(Src2);
				bmp2.recycle();
				// blend the overlay pixels into the source image, result goes to Dst
				if (Dst != null)
					if (Src != null)
						PI.Blend(Dst, Src, picw, pich, Src2, srcW2,
								srcH2);
				Src2.clear();
			} catch (java.lang.OutOfMemoryError e3) {
				Intent intent = new Intent();
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.no_memory_for_big_image),
						Toast.LENGTH_LONG).show();
				intent.setAction(destroy_tab);
				context.sendBroadcast(intent);
				return;
			}

			if (outBmp != null && Dst != null) {
				// copyPixelsFromBuffer reads from the current position, so Dst is rewound to 0
				// first.
				Dst.rewind();
				outBmp.copyPixelsFromBuffer(Dst);
				int screenwidth = display.getWidth();
				int screenheight = display.getHeight();
				if (outBmp != null) {
					// Scaled like the plain image: full display width, and scalew of the display
					// height.
					float scaleWidth = ((float) screenwidth*1/outBmp.getWidth());
					float scaleHeight = ((float) screenheight * scalew / outBmp.getHeight());

					matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleHeight);

					matrix.postTranslate(0, 0);

					canvas.drawBitmap(outBmp, matrix, null);
				} else {
					super.onDraw(canvas);
				}
			}
		}
	}

	public void setDisplay(Display display) {
		this.display = display;
	}

	public void setOutBmp(Bitmap outBmp) {
		this.outBmp = outBmp;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPicture(int picture) {
		this.picture = picture;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
