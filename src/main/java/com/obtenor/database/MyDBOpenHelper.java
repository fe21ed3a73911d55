/*
 * Opens the app's SQLite file and, when that file is first created, builds the table_metadata
 * registry that DBUtil adds each saved recording to, with an autoincrementing TableId. The schema
 * version is whatever the caller passes, and onUpgrade changes nothing.
 */
package com.obtenor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class MyDBOpenHelper extends SQLiteOpenHelper {

    public MyDBOpenHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createMetaTableSQL = "CREATE TABLE IF NOT EXISTS table_metadata(TableId INTEGER PRIMARY KEY AUTOINCREMENT,TableName VARCHAR(20),CreateTime TIMESTAMP,SensorType VARCHAR(20))";
        db.execSQL(createMetaTableSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
