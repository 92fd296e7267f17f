/*
 * Gallery strip adapter that builds up to nine ImageViews once from the resource ids given to
 * setMimageIds and hands those same views back from getView.
 */
package com.huawei.gallery.beautify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

//图片adatper文件包
public class My_Image_Adapter extends BaseAdapter 
{

	private Context mContext;

	private Integer[] mimageIds ={};

	private ArrayList imageviewArray = new ArrayList(9);//用来保存图片显示控件的一个容器
	
	public My_Image_Adapter(Context c) 
	{
		mContext = c;
	}

	public int getCount() {//数的统计功能
	
		int count=imageviewArray.size();
		if(count==0){
			// Runs only while the list is empty; mimageIds must hold at least nine ids, since only
			// OutOfMemoryError is caught, and a view that runs out of memory is skipped, lowering
			// the count.
			for(int j=0;j<9;j++)
			{
				try{//加载图像资源时可能内存不足
					ImageView imageView  = new ImageView(mContext);
					imageView.setImageResource(mimageIds[j]);
					imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));//此处的布局参数只能实际的显示大小进行定义设置
					imageView .setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView .setPadding(15, 0, 15, 0);
					imageviewArray.add(imageView );
				}catch(OutOfMemoryError e){
					
				}
			}
			return imageviewArray.size();
		}
		else
			return count;
		

	}

	public Object getItem(int position) 
	{
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public Integer[] getMimageIds() 
	{
		return mimageIds;
	}
	
    public View getView(int position, View convertView, ViewGroup parent) 
    {

    	// convertView is ignored; the cached view for the position is always returned.
    	return this.imageviewArray.get(position)!=null?(View) this.imageviewArray.get(position):null;
    }

    public void setMimageIds(Integer[] mimageIds) 
    {
    	this.mimageIds = mimageIds;
    	
    }

}
