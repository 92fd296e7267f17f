/*
 * Base class for table operators that share one static SQLiteDatabase handle, opened through a
 * DBCreator and counted across callers. open() creates the handle only when none is open and
 * increments the count; close() decrements it and closes the helper when it reaches zero. Each
 * open() therefore needs a matching close(). Subclasses supply the table-specific insert, delete,
 * query, update and updateOrInsert.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

public abstract class DBOperator extends SDKObject {

	private static final String TAG = "DBOperator";
	private static SQLiteOpenHelper mDbCreator;
	/**
	 * Counts open() calls not yet matched by close(); changed under the class lock in open() and
	 * close().
	 */
	private static volatile int counter = 0;




	public static void close() {
		synchronized (DBOperator.class) {
			// A close() at zero is ignored, so the count never goes negative.
			if(counter > 0 && --counter == 0) {
				mDbCreator.close();
				if(LogHelper.IS_LOG_OPEN){
					LogHelper.d(TAG, "database closed");
				}
			}
			if(LogHelper.IS_LOG_OPEN){
				LogHelper.d(TAG, "count after close:" + counter + " thread:" + Thread.currentThread());
			}
		}
	}

	public static void deleteDatabase() {
		if (mDatabase != null) {
			mDatabase.close();
			// Resetting the count means the next open() starts again from one.
			counter = 0;
			mDatabase = null;
		}

		Context context = ApplicationContext.getContext();
		boolean result = context.deleteDatabase("PhotoStream.db");
		SDKObject.log(SDKObject.getTagInfo() , "3", "deleteDatabase result:" + result);
	}

	public static void open() {
		// A new DBCreator is built only when the database has to be opened, so close() uses the
		// helper that opened it.
		synchronized (DBOperator.class) {
			if (mDatabase == null || !mDatabase.isOpen()) {
				mDbCreator = new DBCreator(ApplicationContext.getContext());
				mDatabase = mDbCreator.getWritableDatabase();
			}
			counter++;
			if(LogHelper.IS_LOG_OPEN){
				LogHelper.d(TAG, "count after open:" + counter + " thread:" + Thread.currentThread());
			}
		}
	}
	/**
	 * Shared by all subclasses; null until the first open() and again after deleteDatabase().
	 */
	protected volatile static SQLiteDatabase mDatabase;

	protected DBOperator(Context context) {
	}

	/**
	 * Runs on the shared handle, so open() must have been called first.
	 */
	public Cursor rawQuery(String query, String[] selectionArgs) {
		return mDatabase.rawQuery(query, selectionArgs);
    }

	public abstract int delete(String whereClause, String[] whereArgs);

	public abstract void drop();
	public abstract long insert(Object obj);
	public abstract Cursor query(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);
	public abstract int update(Object obj, String whereClause,
			String[] whereArgs);

	public abstract int update(String whereClause,
							   String[] whereArgs, String... columns);
	public abstract String updateOrInsert(Object obj, String whereClause,
			String[] whereArgs);

}
