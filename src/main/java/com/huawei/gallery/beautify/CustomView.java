/*
 * Previews an adjustment of the shared bitmap MybeautifyView.bmp. On attach OnInit copies that
 * bitmap's pixels into a direct source buffer and makes a destination buffer and output bitmap of
 * the same size; on detach the output bitmap is recycled. Until setBundle supplies parameters,
 * onDraw draws the shared bitmap itself; after that each draw hands Src and Dst to the PI call
 * picked by tabType and actionType, copies Dst into the output bitmap and draws it. getMatrix fits
 * each drawn image into the display width and a share of its height, keeping its aspect ratio.
 */
package com.huawei.gallery.beautify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.huawei.PI.PI;
import com.huawei.gallery.R;

import java.nio.ByteBuffer;

//图片绘制类
public class CustomView extends View 
{

	//
	public String imagePath;
	//显示相关
	private Display display;
	private Matrix matrix = new Matrix();
	//与UI相关的
	private Context   mContext;
	/**
	 * Compared with ImageDecorateEnum.TONE and COLOR in onDraw to pick the adjustment.
	 */
	private int 	  tabType		   	= -1;//1:tone,2:color
    /**
     * Set from outside to one of the CHANGE_ tone constants; changeImageTone does nothing for any
     * other value.
     */
    public int        actionType 		= -1;//
    
    private Bundle bundle = null;
    
   
	//原始的bitmap宽高
	
	private int srcWidth;
	private int srcHeight;
	
	private Bitmap 	  outBmp;
	
	
	/**
	 * Each holds width*height*4 bytes, four per ARGB_8888 pixel; a fresh direct buffer is
	 * zero-filled.
	 */
	private ByteBuffer Src 			= null;
	private ByteBuffer Dst 			= null;
	
	
	
	public CustomView(Context context,int type,Display display,String imagePath) {//构造函数
		super(context);
		this.imagePath		 = imagePath;
		this.display		 = display;
		this.tabType		 = type;
		this.mContext		 = context;
	}
	
	/**
	 * Runs on every attach and drops the old buffers first. With no shared bitmap it shows a
	 * toast, broadcasts MybeautifyView.destroy_tab and returns before any buffer is made; an
	 * OutOfMemoryError while allocating gets the same toast and broadcast.
	 */
	private void OnInit() {
		BitmapFactory.Options options 			= new BitmapFactory.Options();
		options.inPreferredConfig 				= Bitmap.Config.ARGB_8888;
		options.inSampleSize					= 2;
		//
    	outBmp = null ;
    	Src = null;
    	Dst = null;
    	if(MybeautifyView.bmp!=null){
    		srcWidth     		= MybeautifyView.bmp.getWidth();
        	srcHeight    		= MybeautifyView.bmp.getHeight();
    	}else{
    		Intent sendIntent = new Intent();
            Toast.makeText(mContext,
             mContext.getResources().getString(
               R.string.no_memory_for_big_image), Toast.LENGTH_LONG)
             .show();
            sendIntent.setAction(MybeautifyView.destroy_tab);
            mContext.sendBroadcast(sendIntent);
        	return ;
    		
    	}   	
   	
    	try {
    		//初始化Buffer
        	Src	 = ByteBuffer.allocateDirect(srcWidth*4*srcHeight);
        	if(Src != null && MybeautifyView.bmp != null)
        	MybeautifyView.bmp.copyPixelsToBuffer(Src);
        	Dst = ByteBuffer.allocateDirect(srcWidth*4*srcHeight);
        	if(outBmp == null){
        		Log.i("CustomView",  "createBitmap\r\n");
        		outBmp 	  		= Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        	}if(outBmp == null){
    			Log.i("CustomView",  "outBmp null\r\n");
    			outBmp   = MybeautifyView.bmp;
    		}	
    	} catch (OutOfMemoryError e) {
    		Intent sendIntent = new Intent();
            Toast.makeText(mContext,
                         mContext.getResources().getString(
                            R.string.no_memory_for_big_image), Toast.LENGTH_LONG)
                       .show();
            sendIntent.setAction(MybeautifyView.destroy_tab);
            mContext.sendBroadcast(sendIntent);
        }

	}
	
    /**
     * Widths up to 240 give 0.5, widths of 480 and more give 0.6, widths between give 0.56.
     */
    public static float     getScale(Display display)
	{//依据设备取得缩放因子
        float scale = 0;
        int screenWidth = display.getWidth();
        if(screenWidth <= 240){
        	scale = (float) 0.5;
        }else if(screenWidth >= 480){
        	scale = (float) 0.6;
        }else{
        	scale = (float) 0.56;
        }
        return scale;
    }
    
    
	//调用c更改RGB
	protected void changeImageColor(Object dst,Object src,int w,int h)
	{
		// Called only from onDraw once bundle is set; the bundle should hold ROffset, GOffset and
		// BOffset ints, and a missing key reads as 0.
		PI.ChangeRGB(dst, src, w, h, bundle.getInt("ROffset"),bundle.getInt("GOffset"),bundle.getInt("BOffset"));
	}
	
	//调用c更改亮度，饱和，对比度
	protected void changeImageTone(Object dst,Object src,int w,int h)
	{
		switch(actionType)
		{
		case ImageDecorateEnum.CHANGE_STATURATION:
			PI.ChangeSaturation(dst, src, w, h, bundle.getInt("staturation"));
			
			break;	
		case ImageDecorateEnum.CHANGE_BRIGHT:
			PI.ChangeBright(dst, src, w, h, bundle.getInt("bright"));
		
			break;	
		case ImageDecorateEnum.CHANGE_CONTRAST:
			PI.ChangeContrast(dst, src, w, h, bundle.getInt("contrast"));
			
			break;
		}

	}
	
	public Bundle getBundle() {
		return bundle;
	}

	protected Matrix getMatrix(int bitmapWidth, int bitmapHeight)
	{
		// The same matrix instance is reset and returned on every call, so a caller must use it
		// before the next call.
		matrix.reset();
		
		/*显示区域高度*/
		int layHeight	= (int)(display.getHeight()*getScale(display));
		
		/*缩放比例*/
		float scale_x 	= 0;
		float scale_y	= 0;
		
		/*缩放完比例后，仍旧需要调整的空间*/
		float dx  		= 0;
		float dy   		= 0;

		scale_x 		= (float)display.getWidth()/bitmapWidth;
		scale_y 		= (float)layHeight/bitmapHeight;
		if(scale_x > scale_y)
		{
			int layNumW = display.getWidth() - (int)(bitmapWidth*scale_y);
			if(layNumW > 0)
			{
				//居中显示
				dx = layNumW/2;
			}
			//保持bmp的比例
			scale_x = scale_y;
		}
		else
		{
			int layNumH = layHeight - (int)(bitmapHeight*scale_x);
			if(layNumH > 0)
			{
				//居中显示
				dy = layNumH/2;
			}
			//保持bmp的比例
			scale_y = scale_x;
			
		}
		//缩放
		matrix.postScale(scale_x,scale_y);
		//缩放的基础上再调整
		matrix.postTranslate(dx, dy);
	
		return matrix; 
		
	}
	
	public Bitmap getOutBmp() {
		return outBmp;
	}

	@Override
	protected void onAttachedToWindow()
	{
		OnInit();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {

		Log.i("CusttomView",  "onDetachedFromWindow\r\n");

		//回收图片
		if(this.outBmp != null)
		{
			// Frees the output pixels; OnInit makes a new output bitmap on the next attach.
			this.outBmp.recycle();
			this.outBmp = null;
		}

		//清理所有的内存
		if(this.Src != null){
			this.Src.clear();
		}
		if(this.Dst != null){
			this.Dst.clear();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Sizes stay zero until OnInit reads the shared bitmap, and until then only the default
		// drawing runs.
		if(srcWidth <= 0 || srcHeight <= 0)
			{super.onDraw(canvas);}
		else
		{
			if(null == bundle){//尚无调整参数时绘制原图
				matrix = new Matrix();
				if(MybeautifyView.bmp!=null)
				{
					canvas.drawBitmap(MybeautifyView.bmp, getMatrix(srcWidth, srcHeight), null);
				}
			}
			else
			{
				switch(tabType)
				{
				case ImageDecorateEnum.TONE:
					changeImageTone(Dst,Src,srcWidth,srcHeight);
					break;
				case ImageDecorateEnum.COLOR:
					changeImageColor(Dst,Src,srcWidth,srcHeight);
					break;
				 }
			     // Dst is null when allocation failed, and then nothing adjusted is drawn.
			     if(outBmp != null && Dst != null)
			     {
			    	// the copy reads from the buffer's position, which the last copy left at its end
			    	Dst.rewind();
			    	outBmp.copyPixelsFromBuffer(Dst);
	 				canvas.drawBitmap(outBmp,getMatrix(srcWidth,srcHeight), null);
			     }
				else
					super.onDraw(canvas);
			 }
		}
		
	}
	
	 public void setBundle(Bundle bundle) {
			this.bundle = bundle;
		}

	 public void setOutBmp(Bitmap outBmp) {
		 this.outBmp = outBmp;
		}
}
