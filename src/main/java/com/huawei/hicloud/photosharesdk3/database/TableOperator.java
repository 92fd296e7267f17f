/*
 * Base for the table operators; it exposes to callers the SQLiteDatabase that DBOperator holds in
 * mDatabase.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hicloud.photosharesdk.database.DBOperator;

abstract class TableOperator extends DBOperator {

	TableOperator(Context context) {
		super(context);
	}

	public SQLiteDatabase getSQLiteDatabase() {
		return super.mDatabase;
	}
}
