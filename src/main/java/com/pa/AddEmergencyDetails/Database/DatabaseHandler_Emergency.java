/*
 * Stores emergency contacts in one SQLite table of seven TEXT columns: id, place name, mobile
 * number and four created/modified fields. addContact writes one row from a GetSet_AddEmergency
 * and closes the connection, and AddEmergencyActivity calls it after the add dialog passes its
 * checks. getDetail and getAllContacts read rows back by column position into new
 * GetSet_AddEmergency objects, so the order in onCreate and the cursor indexes must stay in step.
 * Raising DATABASE_VERSION makes onUpgrade drop the table and recreate it empty.
 */
package com.pa.AddEmergencyDetails.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class DatabaseHandler_Emergency extends SQLiteOpenHelper {


    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "EmergencyContactsDetails";

    // table name
    public static final String TABLE_Emergency = "EmergencyContacts";

    // Contacts Table Columns names
    public static final String Key_PlaceName = "place_name";
    public static final String Key_Mobile = "mobile";

    // created / modified columns
    public static final String Key_c_date = "c_date";
    public static final String Key_c_by = "c_by";
    public static final String Key_m_date = "mod_date";
    public static final String Key_m_by = "mod_by";

    /**
     * Id column name; ids are written as text, and getDetail matches them against the quoted int.
     */
    public static String Key_id = "id";
    static int count = 0;


    SQLiteDatabase db;
    Context context;

    public DatabaseHandler_Emergency(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // No key or unique constraint, so rows with equal ids are all kept; insert returns
        // SQLite's implicit rowid. Readers use indexes 0 to 6 in this column order.
        String CREATE_EMERGENCY_TABLE = "CREATE TABLE " + TABLE_Emergency + "("
                + Key_id + " TEXT,"
                + Key_PlaceName + " TEXT, "
                + Key_Mobile + " TEXT, "
                + Key_c_date + " TEXT, "
                + Key_c_by + " TEXT, "
                + Key_m_date + " TEXT, "
                + Key_m_by + " TEXT)";

        db.execSQL(CREATE_EMERGENCY_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Emergency);

        // Create tables again
        onCreate(db);

    }


    // 1. add contact
    public long addContact(GetSet_AddEmergency dataDb) {
        // Opened on every call and closed before returning, so no handle outlives one insert.
        SQLiteDatabase db = this.getWritableDatabase();

        db.isOpen();

        ContentValues values = new ContentValues();

        // insert all details to save
        values.put(Key_id, String.valueOf(dataDb.getId()));
        values.put(Key_PlaceName, dataDb.getPlaceName());
        values.put(Key_Mobile, dataDb.getMobile());
        values.put(Key_c_date, dataDb.getC_date());
        values.put(Key_c_by, dataDb.getC_by());
        values.put(Key_m_date, dataDb.getM_date());
        values.put(Key_m_by, dataDb.getM_by());

        // Inserting Row
        long rowInserted = 0;
        // insert gives the new rowid, or -1 if SQLite rejects the row; AddEmergencyActivity does
        // not read this result.
        rowInserted = db.insert(TABLE_Emergency, null, values);


        if (rowInserted != -1) { // check insert query executed or not
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&((((((((((((((((((((((((((((( executed ");
        } else {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&((((((((((((((((((((((((((((( error ");
        }
        db.close(); // Closing database connection
        return rowInserted;

    }


    // Getting contacts with the given id
    public List<GetSet_AddEmergency> getDetail(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<GetSet_AddEmergency> dataList = new ArrayList<GetSet_AddEmergency>();
        // For id 2 this builds WHERE id='2', matching the text written by addContact.
        String selectQuery = "SELECT  * FROM " + TABLE_Emergency + " WHERE " + Key_id + "='" + id + "'";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GetSet_AddEmergency data = new GetSet_AddEmergency();

                // getInt parses the text id back to an int; indexes 0 to 6 follow the onCreate
                // column order, and a new column must be read at its index here and in
                // getAllContacts.
                data.setId(cursor.getInt(0));
                data.setPlaceName(cursor.getString(1));
                data.setMobile(cursor.getString(2));
                data.setC_date(cursor.getString(3));
                data.setC_by(cursor.getString(4));
                data.setM_date(cursor.getString(5));
                data.setM_by(cursor.getString(6));

                // Adding contact to list
                dataList.add(data);
                System.out.println("#&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& getAllContacts ");
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return dataList;
    }


    // Getting All Contacts
    public List<GetSet_AddEmergency> getAllContacts() {
        List<GetSet_AddEmergency> dataList = new ArrayList<GetSet_AddEmergency>();
        // Select All Query

        String selectQuery = "SELECT  * FROM " + TABLE_Emergency;

        // A writable handle also creates the database on first use; AddEmergencyActivity calls
        // this on startup and after every save.
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GetSet_AddEmergency data = new GetSet_AddEmergency();

                data.setId(cursor.getInt(0));
                data.setPlaceName(cursor.getString(1));
                data.setMobile(cursor.getString(2));
                data.setC_date(cursor.getString(3));
                data.setC_by(cursor.getString(4));
                data.setM_date(cursor.getString(5));
                data.setM_by(cursor.getString(6));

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
        // Loads a cursor over every row and returns its size, which equals the number of items
        // getAllContacts would return.
        String countQuery = "SELECT  * FROM " + TABLE_Emergency;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount;
    }


}
