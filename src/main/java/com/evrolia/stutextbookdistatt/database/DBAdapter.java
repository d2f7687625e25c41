/*
 * Owns the app's one local SQLite database, holding a single StudentInfo table whose columns are
 * all TEXT. open() must be called before deleteTableData or insertTableData, because both use the
 * handle it stores. Both pass SQLiteDatabase's results straight back: a deleted-row count, or a
 * row id that is -1 on failure.
 */
package com.evrolia.stutextbookdistatt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the school's students, kept on the device.
 */
public class DBAdapter extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "StuTextBookDist.db";
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase db;

    public DBAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE StudentInfo (SCHOOLCODE TEXT, ChildID TEXT, ChildName TEXT, ClassID TEXT,"
                + " MediumID TEXT, Medium TEXT, TextBookCount TEXT, Recievedbookscount TEXT, Section TEXT,"
                + " isdistributed TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored row is discarded before the table is
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS StudentInfo");
        onCreate(db);
    }

    public DBAdapter open() {
        db = getWritableDatabase();
        return this;
    }

    public int deleteTableData(String table, String whereClause) {
        // No where-arguments are bound, so any values must be written into whereClause itself; a
        // null clause deletes every row.
        return db.delete(table, whereClause, null);
    }

    public long insertTableData(String table, ContentValues values) {
        return db.insert(table, null, values);
    }
}
