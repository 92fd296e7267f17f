/*
 * Shows the image at path scaled to the display with an adjustable crop rectangle on top, and can
 * cut that rectangle out into outBmp. The caller sets path, display and paint, then the rectangle
 * edges through setCutLeft, setCutTop, setCutRight and setCutBottom. Each onDraw decodes the file
 * afresh, clamps the rectangle to the scaled image and draws it. setCreat(true) adds edge handles,
 * and cutState 1, the default, makes each draw also produce outBmp from the scaled bitmap.
 */
package com.huawei.gallery.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;

import com.huawei.gallery.R;

public class Mycutpicture extends View

{
	private int position;
	private Paint paint;
	/**
	 * Stored through setX and setY and read back through getX_2 and getY_2; onDraw does not use
	 * them.
	 */
	private int x, y;
	private Context context;
	private Bitmap outBmp;
	private boolean isCreat;
	private Display display;
	private String path;
	/**
	 * Only stored and returned here; drawing does not read it.
	 */
	private String scale = "";

	/**
	 * Crop rectangle in the coordinates of the scaled bitmap, which is drawn at the view origin.
	 */
	private int left = 0;
	private int right = 0;
	private int top = 0;
	private int bottom = 0;
	/**
	 * While 1, every onDraw replaces outBmp with the current crop and recycles both decoded
	 * bitmaps.
	 */
	private int cutState = 1;

	public int getCutState() {
		return cutState;
	}

	public void setCutState(int cutState) {
		this.cutState = cutState;
	}

	public void setCutBottom(int bottom) {
		this.bottom = bottom;
	}

	public void setCutLeft(int left) {
		this.left = left;
	}

	public void setCutRight(int right) {
		this.right = right;
	}

	public void setCutTop(int top) {
		this.top = top;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public Mycutpicture(Context context) {
		super(context);

		this.context = context;
	}

	public Display getDisplay() {
		return display;
	}

	public void setDisplay(Display display) {
		this.display = display;
	}

	public Bitmap getOutBmp() {
		return outBmp;
	}

	public void setOutBmp(Bitmap outBmp) {
		this.outBmp = outBmp;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("onDraw!");

		// display must be set before the first draw. Widths up to 240 give scalew 0.5, widths of
		// 480 and more 0.7, widths between 0.6.
		int width = display.getWidth();
		int height = display.getHeight();
		System.out.println(width);
		System.out.println(height);

		float scalew = 0;
		if (width <= 240) {
			scalew = 0.5f;
		} else if (width >= 480)

		{
			scalew = 0.7f;
		} else {
			scalew = 0.6f;
		}

		// The whole file is decoded at full size on every draw, before any scaling.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = BitmapFactory.decodeFile(path, options);
		System.out.println("bmp" + bmp);
		if (bmp == null)
			return;
		int screenwidth = display.getWidth();
		int screenheight = display.getHeight();
		// Example: a 480x800 display (scalew 0.7) and a 960x560 image give scaleWidth 0.5 and
		// scaleHeight 560/560 = 1.0, so bmp2 is 480x560.
		float scaleWidth = ((float) screenwidth*1 / bmp.getWidth());
		float scaleHeight = ((float) screenheight * scalew / bmp.getHeight());

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		System.gc();
		// Scaling into a new filtered bitmap fixes the crop coordinates to bmp2's size, which the
		// clamps below and the final crop rely on.
		Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
		matrix = new Matrix();
		matrix.preTranslate(0, 0);
		canvas.drawBitmap(bmp2, matrix, null);

		// keep the crop rectangle non-empty and inside the scaled bitmap
		if (this.right > bmp2.getWidth())
			this.right = bmp2.getWidth();
		if (this.bottom > bmp2.getHeight())
			this.bottom = bmp2.getHeight();
		// Example: with bmp2 480 wide, right=500 and left=490 first become right=480 and then
		// left=470, a rectangle 10 pixels wide.
		if ((this.right - this.left) <= 0)
			this.left = this.right - 10;
		if ((this.bottom - this.top) <= 0)
			this.top = this.bottom - 10;
		// Pushing left up to 0 can empty the rectangle again. For example, right=0 first gives
		// left=-10, then left=0, so right is moved to 10.
		if (this.left < 0) {
			this.left = 0;
			if ((this.right - this.left) <= 0)
				this.right = this.left + 10;
		}

		if (this.top < 0) {
			this.top = 0;
			if ((this.bottom - this.top) <= 0)
				this.bottom = this.top + 10;
		}
		// paint must be set through setPaint before the first draw, because it styles this
		// rectangle.
		canvas.drawRect(new Rect(this.left, this.top, this.right, this.bottom),
				paint);

		if (isCreat) {
			Bitmap bmp_temp;
			bmp_temp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.camera_crop_width, options);
			Bitmap bmp_height = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.camera_crop_height, options);
			Matrix matrix12 = new Matrix();
			// Each handle sits at the midpoint of one edge, shifted left and up by 20 pixels. For
			// the rectangle 100,50,300,250 the left handle is drawn at (80,130).
			matrix12.preTranslate(this.left - 20, this.top
					+ (this.bottom - this.top) / 2 - 20);
			Matrix matrix1 = new Matrix();
			matrix1.preTranslate(this.right - 20, this.top
					+ (this.bottom - this.top) / 2 - 20);

			Matrix matrix3 = new Matrix();
			matrix3.preTranslate(this.left + (this.right - this.left) / 2 - 20,
					this.top - 20);
			Matrix matrix2 = new Matrix();
			matrix2.preTranslate(this.left + (this.right - this.left) / 2 - 20,
					this.bottom - 20);
			canvas.drawBitmap(bmp_temp, matrix12, null);
			canvas.drawBitmap(bmp_temp, matrix1, null);
			canvas.drawBitmap(bmp_height, matrix3, null);
			canvas.drawBitmap(bmp_height, matrix2, null);

		}

		System.out.println(cutState);
		if (cutState == 1) {
			int xx = this.left;
			int w = this.right - this.left;
			int yy = this.top;
			int h = this.bottom - this.top;
			Matrix matrix_temp = new Matrix();
			matrix_temp.postTranslate(0, 0);
			// The crop reads from the scaled bitmap, so outBmp has the on-screen size of the
			// rectangle, not the file's pixel size.
			outBmp = Bitmap.createBitmap(bmp2, xx, yy, w, h);

			// The decoded bitmaps are recycled only in this branch.
			bmp.recycle();
			bmp2.recycle();
		}
	}

	public boolean isCreat() {
		return isCreat;
	}

	/**
	 * Edge getters; after a draw they return the clamped values.
	 */
	public int getleft() {
		return this.left;
	}

	public int gettop() {
		return this.top;
	}

	public int getright() {
		return this.right;
	}

	public int getbottom() {
		return this.bottom;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX_2() {
		return this.x;
	}

	public int getY_2() {
		return this.y;
	}

	public Paint getPaint() {
		return this.paint;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setCreat(boolean isCreat) {
		this.isCreat = isCreat;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
