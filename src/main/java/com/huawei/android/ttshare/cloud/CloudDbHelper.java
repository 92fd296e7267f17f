/*
 * Creates and opens the local SQLite database ttshare_cloud.db with four tables, holding user
 * names and passwords with a remember flag, friends with share paths, uploaded image paths and
 * shared content. SQLiteOpenHelper calls onCreate on first open and onUpgrade when DB_VERSION
 * rises; the upgrade drops every table and rebuilds it through onCreate.
 */
package com.huawei.android.ttshare.cloud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CloudDbHelper extends SQLiteOpenHelper{
		private final static String DB_NAME =  "ttshare_cloud.db";
	    /**
	     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, so every
	     * stored row is discarded on a version change.
	     */
	    private final static int DB_VERSION = 1;
	    public CloudDbHelper(Context context) 
	    {  
	        super(context, DB_NAME,null,DB_VERSION);
	    }
	    public void onCreate(SQLiteDatabase db)
	    {     
	        db.execSQL("create table MyUserInof(" +
	        		"_id integer primary key autoincrement," +
	                       	"_user_name text,"+
	        		"_user_password text,"+
	                        "_is_remember_password integer DEFAULT 0)");
		db.execSQL("create table MyFriendsInof("+
				"_id integer primary key autoincrement,"+
				"_friend_name text,"+
				"_share_path text,"+
				"_display_name text"+
				")");
	  	db.execSQL("create table _UPLOADED_IMAGE(" +
					"_id integer primary key autoincrement,"+  
					"_user_name text,"+
					"_image_path text,"+
					"_image_folder text"+
					")");
	  	db.execSQL("create table _SHARE_CONTENT(" +
					"_id integer primary key autoincrement,"+
					"_receiver_name text,"+
					"_share_name text,"+
					"_share_path text"+
					")");					
	    }
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists MyUserInof");
			db.execSQL("drop table if exists MyFriendsInof");
			db.execSQL("drop table if exists _UPLOADED_IMAGE");
			db.execSQL("drop table if exists _SHARE_CONTENT");
                          // onCreate is reused after the drops, so an upgraded schema matches a
                          // fresh install exactly.
                          onCreate(db);
	    }
}
