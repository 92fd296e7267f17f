/*
 * Reads an Entry subclass once by reflection into two parallel lists, one of annotated public
 * fields and one of their column names. It then walks those lists index by index to build the
 * CREATE TABLE statement, to copy field values into ContentValues for SQLiteDatabase.replace, and
 * to copy a cursor row back into the fields. The id field carries no @Column, so it stays out of
 * the lists and is mapped to _id by hand.
 */
package com.huawei.picasa;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Table layout of an Entry subclass, read from its @Table and @Column annotations, with the SQL to
 * create the table and to write and find rows.
 */
public final class EntrySchema {
    private final String tableName;
    /**
     * Index i of fields and index i of columns always describe the same column, because the
     * constructor only ever appends to both lists together.
     */
    private final ArrayList<Field> fields = new ArrayList<Field>();
    private final ArrayList<String> columns = new ArrayList<String>();

    public EntrySchema(Class<? extends Entry> clazz) {
        Entry.Table table = clazz.getAnnotation(Entry.Table.class);
        tableName = table == null ? null : table.value();
        // getFields returns only public fields, inherited ones included, in no guaranteed order,
        // and that order becomes the column order of the table.
        for (Field field : clazz.getFields()) {
            Entry.Column column = field.getAnnotation(Entry.Column.class);
            if (column != null) {
                fields.add(field);
                columns.add(column.value());
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public void createTables(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < columns.size(); i++) {
            // String fields map to TEXT and every other type maps to INTEGER; a long field
            // annotated "size", for example, adds ", size INTEGER".
            sql.append(", ").append(columns.get(i))
                    .append(fields.get(i).getType() == String.class ? " TEXT" : " INTEGER");
        }
        // For a single String column "account" in table t, this runs "CREATE TABLE IF NOT EXISTS t
        // (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT)".
        db.execSQL(sql.append(')').toString());
    }

    /** Writes the entry as a new row, or over its row when it has an id; returns the id. */
    public long insertOrReplace(SQLiteDatabase db, Entry entry) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object value = fields.get(i).get(entry);
                if (value == null) {
                    values.putNull(columns.get(i));
                } else if (value instanceof String) {
                    values.put(columns.get(i), (String) value);
                } else {
                    // A non-String field must hold a Number, and it is always stored as a long.
                    values.put(columns.get(i), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // An id of 0 means the row has not been stored yet, so _id is left out and SQLite picks
        // the next id; a non-zero id makes replace overwrite the row that has that _id.
        if (entry.id != 0) {
            values.put("_id", entry.id);
        }
        // replace returns -1 on failure, and in that case -1 is stored in entry.id.
        entry.id = db.replace(tableName, null, values);
        return entry.id;
    }

    /** Fills entry from the first row whose column equals value; false when there is none. */
    public boolean queryWithColumn(SQLiteDatabase db, String column, String value, Entry entry) {
        // The value is passed as a bound argument, while the column name goes straight into the
        // SQL and must be a real column of the table.
        Cursor cursor = db.query(tableName, null, column + " = ?", new String[] { value }, null, null, null);
        try {
            // When no row matches, the method returns and leaves the entry unchanged.
            if (!cursor.moveToFirst()) {
                return false;
            }
            // Only the first matching row is read; any further matches are ignored.
            entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndexOrThrow(columns.get(i));
                Field field = fields.get(i);
                if (field.getType() == String.class) {
                    field.set(entry, cursor.getString(index));
                } else {
                    field.setLong(entry, cursor.getLong(index));
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed on every path out of the method, including both returns and the
            // rethrow.
            cursor.close();
        }
    }
}
