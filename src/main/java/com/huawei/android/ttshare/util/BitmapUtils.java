package com.huawei.android.ttshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.huawei.android.ttshare.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * compute the scale based on the size
	 * 
	 * @param originWidth
	 * @param originHeight
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private static float computeScale(int originWidth, int originHeight,
			int reqWidth, int reqHeight) {
		// Uniform scale that fits the image inside the requested box, e.g. 800x600 into 400x400
		// gives min(0.5, 0.667) = 0.5.
		float scale = Math.min((float) reqWidth / originWidth, (float) reqHeight
				/ originHeight);
		// Scales within 1% of 1 are snapped to exactly 1, so the caller can skip the matrix pass.
		// For example, 200/199 = 1.005 becomes 1.
		if (!(Math.abs(scale - 1) > 0.01f)) {
			scale = 1f;
		}

		return scale;
	}

	/**
	 * compute the sample size based on the size
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// A value of 1 means no subsampling. It is kept whenever the image already fits the
		// requested size on both sides.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ration of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			// Each ratio is rounded, not floored. For example, 4000x3000 requested as 1000x1000
			// gives widthRatio 4 and heightRatio 3, and the smaller value, 3, is used.
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * get the rotation degrees of a given media file
	 * 
	 * @param url
	 * @return
	 */
	public static int getRotationDegrees(String url) {
		int degrees = 0;
		// Only a lowercase ".jpg" suffix is read for EXIF data. Every other name, and any read
		// error, yields 0 degrees.
		if (url.endsWith(".jpg")) {
			try {
				ExifInterface exifInterface = new ExifInterface(url);
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				}
			} catch (Exception e) {
				LogUtil.warn("IShare.BitmapUtils", e);
			}
		}

		return degrees;
	}

	/**
	 * return a fixed size bitmap from a given image file
	 * 
	 * @param fileName
	 *            : the absolute path of the image file
	 * @param pixWidth
	 *            : Width of the bitmap to generate in pixels
	 * @param pixHeight
	 *            : Height of the bitmap to generate in pixels
	 * @return null if error
	 */
	public static Bitmap decodeScaledBitmap(String fileName, int pixWidth,
			int pixHeight) {
		Bitmap image = null;
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass: only the dimensions are read into options, and no pixels are allocated.
			options.inJustDecodeBounds = true;// default is false
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			DisplayMetrics displayMetrics = AppContextHolder.getContext().getResources()
					.getDisplayMetrics();
			options.inDensity = displayMetrics.densityDpi;
			LogUtil.debug("IShare.BitmapUtils", "options.inDensity-----" + options.inDensity);
			BitmapFactory.decodeFile(fileName, options);
			// A decode failure leaves outWidth/outHeight negative, so an unreadable file returns
			// null before the second pass.
			if (options.outWidth < 0 || options.outHeight < 0) {
				return null;
			}

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			int degrees = getRotationDegrees(fileName);
			// At 90 or 270 degrees the image is rotated later, so its stored width must be matched
			// against the requested height, and the other way round.
			if (degrees == 90 || degrees == 270) {
				options.inSampleSize = computeSampleSize(options, pixHeight, pixWidth);
			} else {
				options.inSampleSize = computeSampleSize(options, pixWidth, pixHeight);
			}
			Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
			if (bitmap == null) {
				return null;
			}

			// Scale to exact size.
			float scale = (degrees == 90 || degrees == 270)
					? computeScale(options.outWidth, options.outHeight, pixHeight, pixWidth)
					: computeScale(options.outWidth, options.outHeight, pixWidth, pixHeight);
			if (degrees > 0 || scale != 1) {
				Matrix matrix = new Matrix();
				if (degrees > 0) {
					matrix.setRotate(degrees);
				}

				if (scale != 1) {
					// preScale after setRotate makes the scale apply before the rotation.
					matrix.preScale(scale, scale);
				}

				LogUtil.debug("IShare.BitmapUtils", "----->(" + scale + ", " + scale + ", "
								+ degrees + ")" + "(0, 0, " + options.outWidth + ", "
								+ options.outHeight + ")");
				Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth,
						options.outHeight, matrix, true);
				// createBitmap can hand back the source itself, so the source is recycled only
				// when a new bitmap was made.
				if (bitmap != null && !bitmap.isRecycled() && temp != bitmap) {
					bitmap.recycle();
				}

				bitmap = temp;
			} else {
				LogUtil.debug("IShare.BitmapUtils", "----->src bitmap");
			}

			image = bitmap;
		} catch (Exception e) {
			LogUtil.warn("IShare.BitmapUtils", e);
		}

		return image;
	}

	/**
	 * 将给定bitmap文件保存为jpg文件。
	 * 
	 * @param bitmap
	 *            要保存的bitmap
	 * @param fileName
	 *            保存到哪个文件
	 * @return 是否成功
	 */
	public static boolean saveBitmapAsJpeg(Bitmap bitmap, String fileName) {
		FileOutputStream fOut = null;
		File imageFile = new File(fileName);
		// Any failure, including a bare file name with no parent directory, is logged and reported
		// as false.
		try {
			if (imageFile.exists()) {
				// An existing file is deleted and created again. Parent directories are created
				// only when the file did not exist yet.
				imageFile.delete();
			} else {
				File dir = imageFile.getParentFile();
				dir.mkdirs();
			}

			imageFile.createNewFile();

			fOut = new FileOutputStream(imageFile);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut); // Compress
																	// the
																	// bitmap.
			fOut.flush(); // Do final flush to FileOutputStream.
			// Returning true still runs the finally block. A failure while closing is only logged
			// and does not change the result.
			return true;
		} catch (Exception e) {
			LogUtil.warn("IShare.BitmapUtils", e);
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					LogUtil.error("IShare.BitmapUtils", "" + e);
				}
			}
		}

		return false;
	}
}
