/*
 * Keeps one shared SQLite handle and stores recorded local sensor samples as one table per
 * recording. init must run first and opens the database on a background thread, so each method
 * checks the volatile handle and returns null, false or an empty list until it is set.
 * saveLocalData creates, fills and registers a table in table_metadata, where
 * getLocalSensorDataList finds it again; getAccMax and getDataId read a table back by its name.
 */
package com.obtenor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.obtenor.sensor.LocalSensorData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class DBUtil {
    private static MyDBOpenHelper dbOpenHelper;
    /**
     * Written once by init's thread; volatile so that calls on other threads see the handle as
     * soon as it is set.
     */
    private static volatile SQLiteDatabase database;

    public static void init(Context context) {
        dbOpenHelper = new MyDBOpenHelper(context, "OBTENOR.db", null, 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                database = dbOpenHelper.getWritableDatabase();
            }
        }).start();
    }

    /**
     * Gives the largest AccX, AccY and AccZ as three lines like "accmax[0] = 9.8". With filter
     * set, only rows whose TimeStamp lies in timeStart..timeEnd inclusive count. An aggregate
     * query always returns one row, so an empty table or range prints null for each value.
     */
    public static String getAccMax(String tableName, boolean filter, float timeStart, float timeEnd) {
        if (database == null)
            return null;
        String querySQL = "select max(AccX),max(AccY),max(AccZ) from "+tableName;
        if (filter) {
            querySQL += " where TimeStamp between "+timeStart+" and "+timeEnd;
        }
        Cursor cursor = database.rawQuery(querySQL,null);
        cursor.moveToFirst();
        StringBuilder result = new StringBuilder();
        for (int i = 0;i < 3;i++) {
            result.append("accmax[").append(i).append("] = ").append(cursor.getString(i)).append("\n");
        }
        cursor.close();
        return result.toString();
    }

    /**
     * Concatenates every column's text row by row, stops once the text is over 1024 characters,
     * and returns the Base64 of its MD5 digest. The length check runs before each row, so the last
     * row taken can overshoot the limit, and rows after the cutoff never affect the id.
     */
    public static String getDataId(String tableName) {
        if (database == null)
            return null;
        String queryAllSQL = "SELECT * FROM "+tableName;
        Cursor cursor = database.rawQuery(queryAllSQL, null);
        cursor.moveToFirst();
        StringBuilder builder = new StringBuilder();
        while (!cursor.isAfterLast()) {
            if (builder.length() > 1024)
                break;
            for (int i = 0;i < cursor.getColumnCount();i++) {
                builder.append(cursor.getString(i));
            }
            cursor.moveToNext();
        }
        cursor.close();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(builder.toString().getBytes());
            return Base64.encodeToString(digest,Base64.DEFAULT);
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the table, inserts one row per sample, then registers the table as "local" in
     * table_metadata. The CREATE has no IF NOT EXISTS, so an existing name throws, and the method
     * returns false with nothing inserted or registered.
     */
    public static boolean saveLocalData(String tableName, ArrayList<LocalSensorData> sensorDataArr) {
        if (database == null)
            return false;
        try {
            String createTableSQL = "CREATE TABLE "+tableName+
                                    "("+
                                    "Timestamp REAL,"+

                                    "AccX REAL,"+
                                    "AccY REAL,"+
                                    "AccZ REAL,"+

                                    "GyroX REAL,"+
                                    "GyroY REAL,"+
                                    "GyroZ REAL,"+

                                    "MagX REAL,"+
                                    "MagY REAL,"+
                                    "MagZ REAL,"+

                                    "QuatW REAL,"+
                                    "QuatX REAL,"+
                                    "QuatY REAL,"+
                                    "QuatZ REAL"+
                                    ")";
            database.execSQL(createTableSQL);
            // acc, gyr and mag use indexes 0..2 for X..Z; quat uses index 0 for W and 1..3 for
            // X..Z.
            for (LocalSensorData data : sensorDataArr) {
                ContentValues values = new ContentValues();
                values.put("TimeStamp", data.timestamp);
                values.put("AccX", data.acc[0]);
                values.put("AccY", data.acc[1]);
                values.put("AccZ", data.acc[2]);
                values.put("GyroX", data.gyr[0]);
                values.put("GyroY", data.gyr[1]);
                values.put("GyroZ", data.gyr[2]);
                values.put("MagX", data.mag[0]);
                values.put("MagY", data.mag[1]);
                values.put("MagZ", data.mag[2]);
                values.put("QuatW", data.quat[0]);
                values.put("QuatX", data.quat[1]);
                values.put("QuatY", data.quat[2]);
                values.put("QuatZ", data.quat[3]);
                // insert returns -1 instead of throwing when a row fails, so a true result does
                // not show that every row was stored.
                database.insert(tableName,null,values);
            }
            ContentValues tableInfoValue = new ContentValues();
            tableInfoValue.put("TableName",tableName);
            tableInfoValue.put("CreateTime",new Timestamp(System.currentTimeMillis()).toString());
            tableInfoValue.put("SensorType","local");
            database.insert("table_metadata",null,tableInfoValue);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ArrayList<String> getLocalSensorDataList() {
        ArrayList<String> list = new ArrayList<>();
        if (database == null)
            return list;
        Cursor cursor = database.rawQuery("SELECT TableName FROM table_metadata WHERE SensorType='local'",null);
        // Needed because the do-while reads the first row before any moveToNext test.
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        do {
            list.add(cursor.getString(0));
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Lets callers poll whether init's background open has finished.
     */
    public static boolean isReady() {
        return database != null;
    }
}
