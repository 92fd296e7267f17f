/*
 * Serializable record for one app offered for pushing: its title, version, package name, download
 * URL, icon and byte size. All fields except size come from the five-argument constructor. Size
 * stays 0 until setSize, which PushAppClient.fetchSize calls with the download's content length.
 */
package com.huawei.pushapp.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * App information.
 * A single app information  
 * 
 *
 */
public class AppInfo implements Serializable {
    
    private String title;   //显示名称
    private String versionName;	//版本号
    private long size;		//大小
    private String downloadUrl;	//APK的下载地址
    private String packageName; //APK的包名
    private Bitmap icon;
    
    /**
     * Leaves every reference field null and size at 0.
     */
    public AppInfo(){
    	
    }
    
    public AppInfo(String appName, Bitmap icon, String downloadUrl,
			String versionName, String packageName) {
		super();
		this.title=appName;
		this.icon=icon;
		this.downloadUrl = downloadUrl;
		this.versionName = versionName;
		this.packageName = packageName;
	}

	public String getTitle() {
        return title;
    }

    public void setSize(long contentLength) {
        this.size = contentLength;
    }

    public Bitmap getIcon() {
        return icon;
    }
    
    public long getSize(){
    	return size;
    }
    
    public String getDownloadUrl(){
    	return downloadUrl;
    }
    
    public String getVersionName(){
        return versionName;
    }
    
    public String getPackageName() {
        return packageName;
    }
   
    
}
