/*
 * Maps TaskInfo objects to rows of the task table and back. createTable supplies the column
 * definitions, and insert, update and updateOrInsert copy all six TaskInfo fields into a
 * ContentValues. cursor2TaskInfo reads one row into a new TaskInfo. The Object-typed overrides
 * cast to TaskInfo and forward to the typed versions, while delete, query, drop and the name/value
 * update pass their arguments straight to the inherited database handle.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;

/**
 * DAO class for the TaskInfo table.
 */

final class TaskInfoOperator extends DBOperator {

  private static final String TableName = DBConstants.TableName.TaskInfo.getName();

  // columns of the task table
  private static final String PhotoName = "PhotoName";
  private static final String PhotoPath_LOCAL = "PhotoPathL";
  private static final String PhotoPath_REMOTE = "PhotoPathR";
  private static final String CreateTime = "CreateTime";
  private static final String OperationType = "OperationType";
  private static final String CurrentStage = "CurrentStage";

  TaskInfoOperator(Context context) {
    super(context);
  }

  /**
   * Returns only the comma-separated column definitions, without CREATE TABLE or parentheses, so
   * the caller has to wrap them.
   */
  static String createTable() {
    StringBuilder sb = new StringBuilder();
    sb.append(PhotoName).append(" TEXT NOT NULL, ");
    sb.append(PhotoPath_LOCAL).append(" TEXT, ");
    // A row whose remote path already exists is skipped without raising a constraint error.
    sb.append(PhotoPath_REMOTE).append(" TEXT NOT NULL UNIQUE ON CONFLICT IGNORE, ");
    sb.append(CreateTime).append(" TEXT NOT NULL, ");
    sb.append(OperationType).append(" INTEGER DEFAULT 0, ");
    sb.append(CurrentStage).append(" INTEGER DEFAULT 0");

    return sb.toString();
  }

  /**
   * Reads the row the cursor is on without moving it; getColumnIndexOrThrow throws
   * IllegalArgumentException if the query's projection left out any of the six columns.
   */
  static TaskInfo cursor2TaskInfo(Cursor cursor) {
    TaskInfo result = new TaskInfo();
    result.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow(CreateTime)));
    result.setCurrentStage(cursor.getInt(cursor.getColumnIndexOrThrow(CurrentStage)));
    result.setOperationType(cursor.getInt(cursor.getColumnIndexOrThrow(OperationType)));
    result.setPhotoName(cursor.getString(cursor.getColumnIndexOrThrow(PhotoName)));
    result.setPhotoPathLocal(cursor.getString(cursor.getColumnIndexOrThrow(PhotoPath_LOCAL)));
    result.setPhotoPathRemote(cursor.getString(cursor.getColumnIndexOrThrow(PhotoPath_REMOTE)));
    return result;
  }

  @Override
  public int delete(String whereClause, String[] whereArgs) {
    // A null whereClause deletes every row; the result counts the rows removed.
    return mDatabase.delete(TableName, whereClause, whereArgs);
  }

  @Override
  public void drop() {
    mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.TaskInfo.getName());
  }

  /**
   * Insert a row in the table.
   *
   * @return the id of the inserted row.
   */
  public long insert(TaskInfo task) {
    ContentValues cValues = new ContentValues();
    cValues.put(PhotoName, task.getPhotoName());
    cValues.put(PhotoPath_LOCAL, task.getPhotoPathLocal());
    cValues.put(PhotoPath_REMOTE, task.getPhotoPathRemote());
    cValues.put(CreateTime, task.getCreateTime());
    cValues.put(OperationType, task.getOperationType());
    cValues.put(CurrentStage, task.getCurrentStage());

    return mDatabase.insert(TableName, null, cValues);
  }

  @Override
  public long insert(Object obj) {
    // Any argument that is not a TaskInfo makes the cast throw ClassCastException.
    return insert((TaskInfo) obj);
  }

  @Override
  public Cursor query(String[] projection, String selection, String[] selectionArgs, String groupBy,
      String having, String orderBy, String limit) {
    // The cursor is returned open, and the caller has to close it.
    return mDatabase.query(TableName, projection, selection, selectionArgs, groupBy, having, orderBy, limit);
  }

  /**
   * Update all columns of the selected rows.
   *
   * @return the number of the affected rows.
   */
  public int update(TaskInfo task, String whereClause, String[] whereArgs) {
    ContentValues cValues = new ContentValues();
    cValues.put(PhotoName, task.getPhotoName());
    cValues.put(PhotoPath_LOCAL, task.getPhotoPathLocal());
    cValues.put(PhotoPath_REMOTE, task.getPhotoPathRemote());
    cValues.put(CreateTime, task.getCreateTime());
    cValues.put(OperationType, task.getOperationType());
    cValues.put(CurrentStage, task.getCurrentStage());

    // Overwrites all six columns of every matching row, nulls included; the name/value update
    // changes only the columns it names.
    return mDatabase.update(TableName, cValues, whereClause, whereArgs);
  }

  @Override
  public int update(Object object, String whereClause, String[] whereArgs) {
    return update((TaskInfo) object, whereClause, whereArgs);
  }

  // projection holds alternating column names and values
  @Override
  public int update(String whereClause, String[] whereArgs, String... projection) {
    ContentValues cValues = new ContentValues();
    // The loop reads name/value pairs, so projection needs an even length, or projection[i + 1]
    // runs past the end. For {"CurrentStage", "2", "OperationType", "1"} it puts CurrentStage=2 at
    // i = 0, puts OperationType=1 at i = 2, and stops at i = 4. Every value goes in as text.
    for (int i = 0; i < projection.length; i = i + 2) {
      cValues.put(projection[i], projection[i + 1]);
    }
    return mDatabase.update(TableName, cValues, whereClause, whereArgs);
  }
  
  /**
   * Update or insert a row.
   *
   * @return "Update" if rows were updated, otherwise "Insert".
   */
  public String updateOrInsert(TaskInfo task, String whereClause, String[] whereArgs) {
    ContentValues cValues = new ContentValues();
    cValues.put(PhotoName, task.getPhotoName());
    cValues.put(PhotoPath_LOCAL, task.getPhotoPathLocal());
    cValues.put(PhotoPath_REMOTE, task.getPhotoPathRemote());
    cValues.put(CreateTime, task.getCreateTime());
    cValues.put(OperationType, task.getOperationType());
    cValues.put(CurrentStage, task.getCurrentStage());

    // Zero affected rows counts as no matching row and leads to an insert of the same task, whose
    // new row id is discarded.
    if (mDatabase.update(TableName, cValues, whereClause, whereArgs) == 0) {
      insert(task);
      return "Insert";
    } else {
      return "Update";
    }
  }

  @Override
  public String updateOrInsert(Object object, String whereClause, String[] whereArgs) {
    return updateOrInsert((TaskInfo) object, whereClause, whereArgs);
  }

}
