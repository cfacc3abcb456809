/*
 * Stores a province/city/district address hierarchy in one flat SQLite table and answers lookups
 * over it. A lazily created singleton wraps an AddressDBHelper built from DBConstants. Every
 * public method is synchronized on that instance, opens the database, runs one statement, and
 * closes the cursor and database in its finally block. insertStatisticsValue flattens a nested
 * DBAddressInfo into one row per district, clearTableData empties the table, and isTableHasData
 * reports whether any row exists. Lookups either list distinct provinces, cities or districts with
 * GROUP BY, or return the first row whose name starts with a given prefix. Exceptions raised while
 * querying are printed and swallowed, so lookups return an empty list, null or false instead of
 * throwing.
 */
package com.velnenix.addressdata.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnenix.addressdata.info.CityInfo;
import com.velnenix.addressdata.info.DBAddressInfo;
import com.velnenix.addressdata.info.DistrictInfo;
import com.velnenix.addressdata.info.ProvinceInfo;
import com.velnenix.support.ConfigTools;

import java.util.ArrayList;

public class AddressDBManager {
    /**
     * The single shared instance, created on the first getInstance call and reused by every later
     * call.
     */
    private static AddressDBManager mInstance = null;
    /**
     * Built once in the constructor; every method gets its readable or writable database from this
     * helper.
     */
    private AddressDBHelper mAddressDBHelper = null;

    /**
     * Private, so instances come only from getInstance. The helper gets the database name and
     * version from DBConstants and a null cursor factory.
     */
    private AddressDBManager(Context context) {
        mAddressDBHelper = new AddressDBHelper(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
    }

    /**
     * Uses the application context from ConfigTools, so the manager does not hold on to any
     * shorter-lived context.
     */
    public static AddressDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new AddressDBManager(ConfigTools.getInstance().getApplicationContext());
        }

        return mInstance;
    }

    /**
     * Returns true when the table holds at least one row, and false when it is empty or the query
     * throws.
     */
    public synchronized boolean isTableHasData() {
        boolean isTrue = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            String sql = "SELECT * FROM " + DBConstants.TABLE_NAME + ";";
            cursor = db.rawQuery(sql, null);
            // Only the first row is read; one row is enough to answer the question.
            if (cursor.moveToNext()) {
                isTrue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return isTrue;
    }

    /**
     * Each district becomes one row, with its province and city id and name repeated on that row.
     * A null argument or null database writes nothing.
     */
    public synchronized void insertStatisticsValue(DBAddressInfo addressInfo) {
        SQLiteDatabase db = mAddressDBHelper.getWritableDatabase();
        if (addressInfo != null && db != null) {
            // Keys restart at 1 on every call. For example, one province whose single city has 3
            // districts, then another whose single city has 2, gives keys 1 to 5. On a table that
            // already holds these keys, the duplicate insert throws, the exception is caught and
            // the transaction rolls back, so clearTableData must run first.
            int primary = 1;
            // All rows are written as one unit. If any insert fails, setTransactionSuccessful is
            // skipped and none of the rows are kept.
            db.beginTransaction();
            try {
                /* 把数据库地址文件解析成province city distrist对象后通过此方法写入到数据库中*/
                for (ProvinceInfo pInfo : addressInfo.data) {
                    for (CityInfo cInfo : pInfo.cities) {
                        for (DistrictInfo dInfo : cInfo.contries) {
                            // The values are positional, so their order must match the column
                            // order in CREATE_TABLE_SQL: key, province id and name, city id and
                            // name, district id and name.
                            String insertSql = "INSERT INTO " + DBConstants.TABLE_NAME + " VALUES(?,?,?,?,?,?,?)";
                            db.execSQL(insertSql, new Object[] {primary++, pInfo.id, pInfo.name, cInfo.id, cInfo.name, dInfo.id, dInfo.name});
                        }
                    }
                }

                // Reached only after every insert succeeded. Without this call, endTransaction
                // would roll the whole batch back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    // Commits or rolls back depending on whether the line above was reached, and
                    // must run before the database is closed.
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /*清除address表中的地址数据*/
    public synchronized void clearTableData() {
        SQLiteDatabase db = mAddressDBHelper.getWritableDatabase();
        try {
            // With no WHERE clause, this removes every row but keeps the table, so isTableHasData
            // returns false afterwards.
            String sql = "DELETE FROM " + DBConstants.TABLE_NAME + ";";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    // 得到所有的省信息
    public synchronized ArrayList<Object> getArrProvinceInfo() {
        // Declared as a list of Object but filled only with ProvinceInfo. It stays empty when the
        // table is empty or the query fails.
        ArrayList<Object> provinceInfos = new ArrayList<Object>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            // A province appears on one row per district, so grouping by province id collapses
            // those rows to one entry per province.
            String sql = "SELECT " + DBConstants.PROVINCE_ID + ", " + DBConstants.PROVINCE_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " GROUP BY " + DBConstants.PROVINCE_ID + ";";
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                ProvinceInfo item = new ProvinceInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.PROVINCE_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.PROVINCE_NAME));
                provinceInfos.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return provinceInfos;
    }

    // 根据省名取得省信息
    public synchronized ProvinceInfo getProvinceInfo(String provinceName) {
        // Stays null when no province name starts with the argument.
        ProvinceInfo item = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            String sql = "SELECT " + DBConstants.PROVINCE_ID + ", " + DBConstants.PROVINCE_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.PROVINCE_NAME + " LIKE  ?;";
            // The trailing % turns the argument into a prefix match. A null name becomes the
            // literal prefix "null". Many rows share the same province, and the first matching row
            // supplies the result.
            cursor = db.rawQuery(sql, new String[] {provinceName + "%"});

            if (cursor.moveToNext()) {
                item = new ProvinceInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.PROVINCE_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.PROVINCE_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return item;
    }

    /*得到所有的city info，根据province name*/
    public synchronized ArrayList<Object> getArrCityInfo(String provinceName) {
        // Holds CityInfo objects only, and stays empty when nothing matches or the query fails.
        ArrayList<Object> cityInfos = new ArrayList<Object>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            // Unlike the single-item lookups, this filters by the exact province name, so callers
            // must pass the full stored name. Grouping by city name then yields one entry per
            // distinct city.
            String sql = "SELECT " + DBConstants.CITY_ID + ", " + DBConstants.CITY_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.PROVINCE_NAME + " = ?"
                    + " GROUP BY " + DBConstants.CITY_NAME + ";";
            // String.valueOf turns a null name into the text "null", which matches only a province
            // stored under that name.
            cursor = db.rawQuery(sql, new String[] {String.valueOf(provinceName)});

            while (cursor.moveToNext()) {
                CityInfo item = new CityInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.CITY_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.CITY_NAME));
                cityInfos.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return cityInfos;
    }

    // 根据城市名得到城市详细信息
    public synchronized CityInfo getCityInfo(String cityName) {
        // Stays null when no city name starts with the argument.
        CityInfo item = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            String sql = "SELECT " + DBConstants.CITY_ID + ", " + DBConstants.CITY_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.CITY_NAME + " LIKE  ?;";

            // This is a prefix match, so a short name can match several cities; the first row the
            // query returns decides the result.
            cursor = db.rawQuery(sql, new String[] {cityName + "%"});
            if (cursor.moveToNext()) {
                item = new CityInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.CITY_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.CITY_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return item;
    }

    // 根据省名得到第一个城市对象
    public synchronized CityInfo getFirstCityInfoByProvinceName(String proviceName) {
        // Stays null when no province name starts with the argument.
        CityInfo item = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            // This filters on the province name but reads the city columns, so it returns the city
            // from the first matching row. There is no ORDER BY, so that row is whichever one
            // SQLite returns first.
            String sql = "SELECT " + DBConstants.CITY_ID + ", " + DBConstants.CITY_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.PROVINCE_NAME + " LIKE  ?;";

            cursor = db.rawQuery(sql, new String[] {proviceName + "%"});
            if (cursor.moveToNext()) {
                item = new CityInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.CITY_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.CITY_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return item;
    }

    // 得到所有的县级信息从，根据城市名
    public synchronized ArrayList<Object> getArrDestrictInfo(String cityName) {
        // Holds DistrictInfo objects only, and stays empty when nothing matches or the query
        // fails.
        ArrayList<Object> districtInfos = new ArrayList<Object>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            // This filters by the exact city name and groups by district name, giving one entry
            // per distinct district in that city.
            String sql = "SELECT " + DBConstants.DESTRICT_ID + ", " + DBConstants.DESTRICT_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.CITY_NAME + " = ?"
                    + " GROUP BY " + DBConstants.DESTRICT_NAME + ";";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(cityName)});

            while (cursor.moveToNext()) {
                DistrictInfo item = new DistrictInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.DESTRICT_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.DESTRICT_NAME));
                districtInfos.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return districtInfos;
    }

    /*根据县名取得县详细信息*/
    public synchronized DistrictInfo getDistrictInfo(String districtName) {
        // Stays null when no district name starts with the argument.
        DistrictInfo item = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            String sql = "SELECT " + DBConstants.DESTRICT_ID + ", " + DBConstants.DESTRICT_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.DESTRICT_NAME + " LIKE  ?;";

            // This is a prefix match on the district name; the first matching row supplies both id
            // and name.
            cursor = db.rawQuery(sql, new String[] {districtName + "%"});

            if (cursor.moveToNext()) {
                item = new DistrictInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.DESTRICT_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.DESTRICT_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return item;
    }

    /*根据城市名得到第一个县信息*/
    public synchronized DistrictInfo getFirstDistrictInfoByCityName(String cityName) {
        // Stays null when no city name starts with the argument.
        DistrictInfo item = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = mAddressDBHelper.getReadableDatabase();
            // This is a prefix match on the city name, so rows from several cities sharing the
            // prefix can qualify. The district from the first of them is returned.
            String sql = "SELECT " + DBConstants.DESTRICT_ID + ", " + DBConstants.DESTRICT_NAME + "  FROM "
                    + DBConstants.TABLE_NAME + " WHERE " + DBConstants.CITY_NAME + " LIKE  ?;";

            cursor = db.rawQuery(sql, new String[] {cityName + "%"});
            if (cursor.moveToNext()) {
                item = new DistrictInfo();
                item.id = cursor.getString(cursor.getColumnIndex(DBConstants.DESTRICT_ID));
                item.name = cursor.getString(cursor.getColumnIndex(DBConstants.DESTRICT_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return item;
    }
}
