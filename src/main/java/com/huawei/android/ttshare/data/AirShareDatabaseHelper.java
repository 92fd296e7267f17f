/*
 * Creates the local SQLite schema, version 1, in a file named AirShare.db, with tables for
 * devices, folders, images, videos, audio and an audio play history. SQLiteOpenHelper calls
 * onCreate only when the file does not exist yet, and calls onUpgrade when the stored version is
 * lower than the one passed to the constructor. Both callbacks run inside the helper's own open
 * call, so callers reach the tables through getWritableDatabase or getReadableDatabase.
 */
package com.huawei.android.ttshare.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.android.ttshare.util.LogUtil;

public class AirShareDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AirShare.db";

    /**
     * The null argument selects the default cursor factory. The version number 1 is what
     * SQLiteOpenHelper compares with the stored version to choose between onCreate and onUpgrade.
     */
    public AirShareDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        db.setTransactionSuccessful();
        db.execSQL("create table Device(_id integer primary key autoincrement,device_id integer,_display_name text, device_type integer)");
        // Folder rows are unique per (folder_id, device_id) pair, so the same folder id can be
        // stored once for each device. A second insert with the same pair fails under the default
        // conflict handling.
        db.execSQL("create table Folder(_id integer primary key autoincrement,folder_id text,_display_name text,operateType integer DEFAULT 0,parent_id text,device_id integer,UNIQUE (folder_id, device_id))");
        db.execSQL("create table Image(_id integer primary key autoincrement,item_id text,_data text,_size integer,_display_name text,mime_type text,title text,date_created text,date_added integer,date_modified integer,description text,picasa_id text,isprivate integer,latitude double,longitude double,datetaken integer,orientation integer,mini_thumb_magic integer,bucket_id text,bucket_display_name text,parent_id text,device_id integer,ref_id text,albumart_uri text,upnp_class text,UNIQUE (item_id, device_id))");
        // Besides the (item_id, device_id) pair, Video and Audio also declare _display_name unique
        // across all devices. Two files with the same display name cannot both be stored, even
        // when they come from different devices.
        db.execSQL("create table Video(_id integer primary key autoincrement,item_id text,_data text,_size integer,_display_name text unique,mime_type text,title text,date_created text,date_added integer,date_modified integer,duration text,artist text,album text,resolution text,description text,isprivate integer,tags text,category text,language text,mini_thumb_data text,latitude double,longitude double,datetaken integer,mini_thumb_magic integer,bucket_id text,bucket_display_name text,bookmark integer,parent_id text,device_id integer,ref_id text,albumart_uri text,upnp_class text,UNIQUE (item_id, device_id))");
        db.execSQL("create table Audio(_id integer primary key autoincrement,item_id text,_data text,_size integer,_display_name text unique,mime_type text,title text,date_created text,date_added integer,date_modified integer,title_key text,duration text,artist_id integer,artist text,composer text,album_id integer,track integer,year integer,is_ringtone integer,is_music integer,is_alarm integer,is_notification integer,is_podcast integer,bookmark integer,parent_id text,device_id integer,ref_id text,albumart_uri text,upnp_class text,UNIQUE (item_id, device_id))");
        // AudioHistory has no autoincrement, so the caller supplies _id. SQLite treats NULLs as
        // distinct in a UNIQUE constraint, so rows whose device_id is null are not held to the
        // (_data, device_id) pair.
        db.execSQL("create table AudioHistory(_id integer primary key ,_data text,_size integer,_display_name text,mime_type text,title text,date_created text,date_added integer,date_modified integer,title_key text,duration text,artist_id integer,artist text,composer text,album_id integer,track integer,year integer,is_ringtone integer,is_music integer,is_alarm integer,is_notification integer,is_podcast integer,parent_id text,device_id integer,ref_id text,albumart_uri text,upnp_class text,UNIQUE (_data, device_id))");
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This method only logs the version change; no table is dropped or altered here.
        LogUtil.warn("IShare.DB", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
    }
}
