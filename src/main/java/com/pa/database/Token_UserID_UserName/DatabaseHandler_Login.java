/*
 * Stores login records in a single SQLite table and reads them back as Data_db_Login objects. Each
 * record holds a token, a user id and an app id. SQLiteOpenHelper runs onCreate to build the table
 * the first time the database is opened. It runs onUpgrade when the stored version is lower than
 * DATABASE_VERSION, and that drops and rebuilds the table, losing every saved row. addContact
 * inserts one row, while getAllContacts and getContactsCount read the whole table with no filter.
 */
package com.pa.database.Token_UserID_UserName;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler_Login extends SQLiteOpenHelper {
	 // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 7;
    // Database Name
    private static final String DATABASE_NAME = "SaveToken";
    // Token table name
    private static final String TABLE_CONTACTS = "Token_Id";
    // Table column names
    private static final String KEY_ID = "id";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_QUES = "ques";
    private static final String KEY_Token = "token";
    private static final String Key_UserID = "user_id";
    private static final String Key_AppID = "app_id";
    public DatabaseHandler_Login(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
	
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order token, user_id, app_id is what getAllContacts relies on when it reads
        // by index 0, 1 and 2, so inserting or reordering columns here shifts every value it
        // returns.
        String CREATE_TOKEN_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_Token + " TEXT,"
                + Key_UserID + " TEXT,"
                + Key_AppID + " TEXT"+")";
        db.execSQL(CREATE_TOKEN_TABLE);
    }
	
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
 
        // Create tables again
        onCreate(db);
    }
 
    // Adding new row
    public void addContact(Data_db_Login Dataclass) {
        // Closes the database right after the insert, so later calls reopen it through the helper.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_Token, Dataclass.getToken());
        values.put(Key_UserID, Dataclass.getUser_id() );
        values.put(Key_AppID, Dataclass.getAppId() );
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // to Close
    }
 
 
    // Getting all rows
    public List<Data_db_Login> getAllContacts() {
        List<Data_db_Login> contactList = new ArrayList<Data_db_Login>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
 
        // Every stored row becomes one Data_db_Login in insertion order, and an empty table gives
        // an empty list.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do-while only starts after moveToFirst succeeds, so the first row is read before
            // moveToNext is called and an empty cursor skips the loop.
            do {
            	Data_db_Login data = new Data_db_Login();
            	data.setToken(cursor.getString(0));
            	data.setUser_id(cursor.getString(1));
            	data.setAppId(cursor.getString(2));
                // Adding row to list
                contactList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return list
        return contactList;
    }
 
   
 
    // Getting row count
    public int getContactsCount() {
        // Counts rows by fetching the whole table and asking the cursor for its size, so the cost
        // grows with the row count.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
    
}
