/*
 * Names the database file, the table and its columns, and holds the statement that creates the
 * table. AddressDBManager reads and writes through these names.
 */
package com.velnenix.addressdata.db;

public class DBConstants {
    public static final String DATABASE_NAME = "address.db";
    public static final String TABLE_NAME = "address";
    public static final int DATABASE_VERSION = 1;

    public static final String PROMARY_ID = "promary_id";
    public static final String PROVINCE_ID = "province_id";
    public static final String PROVINCE_NAME = "province_name";
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String DESTRICT_ID = "destrict_id";
    public static final String DESTRICT_NAME = "destrict_name";
    public static int ID_INDEX = 0;

    /**
     * Creates one row per district, with province and city repeated on each row. IF NOT EXISTS
     * makes running this against an existing table do nothing.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + PROMARY_ID + " LONG primary key, "
            + PROVINCE_ID + " text, "
            + PROVINCE_NAME + " text, "
            + CITY_ID + " text, "
            + CITY_NAME + " text, "
            + DESTRICT_ID + " text, "
            + DESTRICT_NAME + " text" + ");";
}
