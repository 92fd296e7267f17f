/*
 * Holds the state of one file download split over several threads. It tracks the total length, the
 * current start and end offsets, the retry count, URL, save path and file index, and each thread's
 * start and end offsets. It also keeps the views that show its progress. The per-thread arrays are
 * allocated lazily at the size last given to setmThreadCount, so that setter must run before the
 * first offset is stored.
 */
package com.huawei.android.ttshare.info;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class MultiDownLoadInfo implements Cloneable {          
       private long totalSize ;               //下载文件的总长度                           
       private long currentStartPos ;         //当前文件开始下载的时候，文件开始位置                         
       private long currentEndPos ;             //当前文件下载结束位置                      
       private int  reDownLoadTimes=0 ;       //文件重新下载次数      
       private String downLoadUrl ;           //下载链接          
       private String savePath ;             //保存的文件路径                    
       private int currentNum;                   //当前下载的第几个文件    
       private LinearLayout progressBar;      //进度条
       private    int mThreadCount;           //线程个数                     
       private  long[] mStartPos = null;     //设置下载的开始位置                      
       private  long []mEndPos = null ;       //设置下载的结束位置 
       private ImageView imageView;           //下载时显示
       
       
       /**
        * Object.clone copies fields shallowly, so the clone shares the mStartPos and mEndPos
        * arrays and both views with the original. Storing a thread offset through one object
        * therefore changes the other's as well.
        */
       public  Object clone(){  
               MultiDownLoadInfo o=null;  

               try{  
                       o=(MultiDownLoadInfo)super.clone();  
               }catch(CloneNotSupportedException e){  
                       e.printStackTrace();  
               }  
               return o;  
       }  
       
       /**
        * Returns the primitive field boxed as a Long. setCurrentEndPos unboxes its argument, so
        * passing it null throws NullPointerException.
        */
       public Long getCurrentEndPos() {
               return currentEndPos;
       }
       public int getCurrentNum() {
               return currentNum;
       }
       public long getCurrentStartPos() {
               return currentStartPos;
       }
       public String getDownLoadUrl() {
               return downLoadUrl;
       }
       
       public ImageView getImageView() {
        	   return imageView;
       }
       public LinearLayout getProgressBar() {
               return progressBar;
       }
       public int getReDownLoadTimes() {
               return reDownLoadTimes;
       }
       public String getSavePath() {
               return savePath;
       }
       public long getTotalSize() {
               return totalSize;
       }
       public long[] getmEndPos() {
               return mEndPos;
       }
       public long[] getmStartPos() {
               return mStartPos;
       }
       public void setCurrentEndPos(Long currentEndPos) {
               this.currentEndPos = currentEndPos;
       }
       public void setCurrentNum(int currentNum) {
  
               this.currentNum = currentNum;
       }
       public void setCurrentStartPos(long currentStartPos) {
  
               this.currentStartPos = currentStartPos;
       }
       public void setDownLoadUrl(String downLoadUrl) {
    	   
               this.downLoadUrl = downLoadUrl;
       }
       
       public void setImageView(ImageView imageView) {
    	   this.imageView=imageView;
       }
       
       public void setProgressBar(LinearLayout progressBar) {
               this.progressBar = progressBar;
       }
       
       public void setReDownLoadTimes(int reDownLoadTimes) {
               this.reDownLoadTimes = reDownLoadTimes;
       }
       
       public void setSavePath(String savePath) {
               this.savePath = savePath;
       }
       public void setTotalSize(long totalSize) {
    	   
               this.totalSize = totalSize;
       }
       
       /**
        * The first call allocates an array of mThreadCount slots, so pos must run from 0 to
        * mThreadCount-1. With 3 threads, pos 3 throws ArrayIndexOutOfBoundsException, and with a
        * count of 0 every pos throws. Later setmThreadCount calls do not resize an array that
        * already exists.
        */
       public void setmEndPos(int pos, long endpos) {
       	
   		if (mEndPos == null) {
   			mEndPos = new long[mThreadCount];
   		}
   		mEndPos[pos] = endpos;
   	}

       /**
        * Same lazy allocation and index range as setmEndPos, but for the start offsets.
        */
       public void setmStartPosPos(int pos, long startPos) {
       	if (mStartPos == null) {
   			mStartPos = new long[mThreadCount];
   		}
  
   		mStartPos[pos] = startPos;
       }

	public void setmThreadCount(int mThreadCount) {
		this.mThreadCount = mThreadCount;
	}
}
