/*
 * Creates the address table from DBConstants.CREATE_TABLE_SQL when the database is first made, and
 * runs that same statement, and nothing else, on any version upgrade.
 */
package com.velnenix.addressdata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the address database and creates its one table.
 */
public class AddressDBHelper extends SQLiteOpenHelper {

    public AddressDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBConstants.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DBConstants.CREATE_TABLE_SQL);
    }
}
