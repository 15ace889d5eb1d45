/*
 * Keeps tracked places in one SQLite table of ten TEXT columns, one column per GetSet_AddView
 * field. addContact writes one row from a GetSet_AddView and closes the connection. getDetail and
 * getAllContacts read rows back into new GetSet_AddView objects by column position, so the column
 * order in onCreate and the cursor indexes in both readers must stay in step. getContactsCount
 * counts rows by running a select over the whole table. Raising DATABASE_VERSION makes onUpgrade
 * drop the table and recreate it empty, so stored places are lost on a version change.
 */
package com.pa.AddAndTrackMultipleLocations.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pa.AddAndTrackMultipleLocations.GetSet_AddView;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    public static final String DATABASE_NAME = "RememberLocations";

    // table name
    public static final String TABLE_LOCATIONS = "TrackLocations";

    // Locations Table Columns names
    public static final String Key_PlaceName = "place_name";
    public static final String Key_PlaceInfo = "place_info";
    public static final String Key_Lat = "lat";
    public static final String Key_Lng = "lng";
    public static final String Key_date_time = "date_time";

    // created / modified columns
    public static final String Key_c_date = "c_date";
    public static final String Key_c_by = "c_by";
    public static final String Key_m_date = "mod_date";
    public static final String Key_m_by = "mod_by";

    /**
     * Id column name, placed first in the table; ids are stored as text, so getDetail compares
     * them against the quoted string form of an int.
     */
    public static String Key_id = "id";
    static int count = 0;

    SQLiteDatabase db;
    Context context;

    /**
     * The database file is not opened here; SQLiteOpenHelper runs onCreate or onUpgrade only when
     * getReadableDatabase or getWritableDatabase is first called.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // There is no primary key or unique constraint, so two rows may share an id; the value
        // insert returns is SQLite's implicit rowid, not Key_id. The readers depend on this exact
        // column order, from id at index 0 to mod_by at index 9.
        String CREATE_LOCATIONS_TABLE = "CREATE TABLE " + TABLE_LOCATIONS + "("
                + Key_id + " TEXT,"
                + Key_PlaceName + " TEXT, "
                + Key_PlaceInfo + " TEXT, "
                + Key_Lat + " TEXT, "
                + Key_Lng + " TEXT, "
                + Key_date_time + " TEXT, "
                + Key_c_date + " TEXT, "
                + Key_c_by + " TEXT, "
                + Key_m_date + " TEXT, "
                + Key_m_by + " TEXT)";

        db.execSQL(CREATE_LOCATIONS_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATIONS);

        // Create tables again
        onCreate(db);

    }


    // 1. add contact
    public long addContact(GetSet_AddView dataDb) {
        // A fresh writable handle is taken on each call, because it is closed before this method
        // returns.
        SQLiteDatabase db = this.getWritableDatabase();

        db.isOpen();

        // Maps each getter to its column; the int id is turned into its decimal text, so id 7 is
        // stored as "7".
        ContentValues values = new ContentValues();

        // insert all details to save
        values.put(Key_id, String.valueOf(dataDb.getId()));
        values.put(Key_PlaceName, dataDb.getPlaceName());
        values.put(Key_PlaceInfo, dataDb.getPlaceInfo());
        values.put(Key_Lat, dataDb.getLat());
        values.put(Key_Lng, dataDb.getLng());
        values.put(Key_date_time, dataDb.getDateTime());
        values.put(Key_c_date, dataDb.getC_date());
        values.put(Key_c_by, dataDb.getC_by());
                values.put(Key_m_date, dataDb.getM_date());
                values.put(Key_m_by, dataDb.getM_by());

        // Inserting Row
        long rowInserted = 0;
        // insert returns the new rowid, or -1 when SQLite rejects the row, and that value goes
        // back to the caller unchanged.
        rowInserted = db.insert(TABLE_LOCATIONS, null, values);


        if (rowInserted != -1) { // check insert query executed or not
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&((((((((((((((((((((((((((((( executed ");
        } else {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&((((((((((((((((((((((((((((( error ");
        }
        // Closed after the insert, so this handle must not be used again; later calls obtain a new
        // one.
        db.close(); // Closing database connection
        return rowInserted;

    }


    // Getting contacts with the given id
    public List<GetSet_AddView> getDetail(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<GetSet_AddView> dataList = new ArrayList<GetSet_AddView>();
        // For id 5 this builds WHERE id='5', which matches the text stored by addContact for the
        // same int.
        String selectQuery = "SELECT  * FROM " + TABLE_LOCATIONS + " WHERE " + Key_id + "='" + id + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false on an empty result, so no id match yields an empty list
            // rather than reading a missing row.
            do {
                GetSet_AddView data = new GetSet_AddView();

                // getInt parses the text id back to an int; indexes 0 to 9 follow the column order
                // set in onCreate.
                data.setId(cursor.getInt(0));
                data.setPlaceName(cursor.getString(1));
                data.setPlaceInfo(cursor.getString(2));
                data.setLat(cursor.getString(3));
                data.setLng(cursor.getString(4));
                data.setDateTime(cursor.getString(5));
                data.setC_date(cursor.getString(6));
                data.setC_by(cursor.getString(7));
                data.setM_date(cursor.getString(8));
                data.setM_by(cursor.getString(9));

                // Adding contact to list
                dataList.add(data);
                System.out.println("#&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& getAllContacts ");
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database handle is left open, unlike in addContact.
        cursor.close();

        // return contact list
        return dataList;
    }


    // Getting All Contacts
    public List<GetSet_AddView> getAllContacts() {
        List<GetSet_AddView> dataList = new ArrayList<GetSet_AddView>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_LOCATIONS;

        // A writable handle also serves this read and creates the table on first use if the
        // database does not yet exist.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GetSet_AddView data = new GetSet_AddView();

                // Same positional mapping as getDetail; a new column added to the table must be
                // read at its index in both methods.
                data.setId(cursor.getInt(0));
                data.setPlaceName(cursor.getString(1));
                data.setPlaceInfo(cursor.getString(2));
                data.setLat(cursor.getString(3));
                data.setLng(cursor.getString(4));
                data.setDateTime(cursor.getString(5));
                data.setC_date(cursor.getString(6));
                data.setC_by(cursor.getString(7));
                data.setM_date(cursor.getString(8));
                data.setM_by(cursor.getString(9));

                // Adding contact to list
                dataList.add(data);

                System.out.println("#&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& getAllContacts ");

            } while (cursor.moveToNext());
        }
        cursor.close();
        // return contact list
        return dataList;
    }


    //2. Get contacts Count
    public int getContactsCount() {
        // Counts by loading a cursor over every row and taking its size, so the result matches
        // getAllContacts().size() for the same table state.
        String countQuery = "SELECT  * FROM " + TABLE_LOCATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount;
    }


}
