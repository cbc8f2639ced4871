/*
 * Contract for rows kept in SQLite: a table name, the column values to write, and reading a row
 * back from a cursor.
 */
package com.brinevik.xyb.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 可存入数据库的实体：表名、写入的列值、从查询结果读回
 */
public interface Dbable {

    ContentValues getContentValues();

    String getTableName();

    void setValues(Cursor c);
}
