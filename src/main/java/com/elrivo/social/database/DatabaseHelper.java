/*
 * Keeps a local SQLite table of province and city codes and names, filled once from the province
 * lists cached in App. getWritableDatabase creates the table through onCreate on first open;
 * createDatabase then fills it only while it has no rows. Call createDatabase before any query
 * expects rows, because openDataBase only opens the database and never fills it.
 */
package com.elrivo.social.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.elrivo.social.App;
import com.elrivo.social.model.CityInfo;
import com.elrivo.social.model.ProvinceCityList;

import java.io.IOException;
import java.util.List;

/**
 * Local area table shop_area(province_number, province_name, city_number, city_name), which the
 * screens query to turn a city name into its province and city codes. It is filled from the
 * province/city lists cached from the server (App.getProvinces()).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name and version given to SQLiteOpenHelper; the version decides whether onCreate or
     * onUpgrade runs when the database is opened.
     */
    private static final String DB_NAME = "area.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet; the table has no key, so nothing at this
        // level stops the same city being stored twice.
        db.execSQL("CREATE TABLE shop_area (province_number TEXT, province_name TEXT,"
                + " city_number TEXT, city_name TEXT)");
    }

    /**
     * Empty, so raising DB_VERSION keeps the old table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the table if needed and fills it while it is empty and the lists are cached.
     */
    public void createDatabase() throws IOException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The fill runs only on an empty table; if the provinces are not cached yet, fill
            // stores nothing and a later call tries again.
            if (DatabaseUtils.queryNumEntries(db, "shop_area") == 0) {
                fill(db, App.getInstance().getProvinces());
            }
        } catch (SQLiteException e) {
            // SQLite failures reach callers as the IOException that this method declares.
            throw new IOException(e);
        }
    }

    public void openDataBase() {
        getReadableDatabase();
    }

    private void fill(SQLiteDatabase db, List<ProvinceCityList> provinces) {
        if (provinces == null) {
            return;
        }
        // One compiled statement is reused for every row, so the SQL is parsed once.
        SQLiteStatement insert = db.compileStatement("INSERT INTO shop_area"
                + " (province_number, province_name, city_number, city_name) VALUES (?, ?, ?, ?)");
        // All rows go in one transaction: an exception skips setTransactionSuccessful, and
        // endTransaction then rolls back, leaving the table empty rather than half filled.
        db.beginTransaction();
        try {
            for (ProvinceCityList province : provinces) {
                // A province with a null city list adds no rows; for example, provinces with 3
                // cities and with none give 3 rows.
                if (province.getCityList() == null) {
                    continue;
                }
                for (CityInfo city : province.getCityList()) {
                    // Clears the previous row's values so none of them carry over.
                    insert.clearBindings();
                    bind(insert, 1, province.getProvinceCode());
                    bind(insert, 2, province.getProvinceName());
                    bind(insert, 3, city.getCityCode());
                    bind(insert, 4, city.getCityName());
                    insert.executeInsert();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            insert.close();
            db.endTransaction();
        }
    }

    private static void bind(SQLiteStatement statement, int index, String value) {
        // bindString rejects null, so a missing code or name is stored as SQL NULL instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
