/*
 * Stores chat messages in one SQLite table and reads them back as MessageData objects.
 * SQLiteOpenHelper calls onCreate the first time the database is opened. It calls onUpgrade when
 * DATABASE_VERSION rises, and onUpgrade drops the table and every stored chat before recreating
 * it. addChat writes one row per message. getAllChat rebuilds the whole list in whatever order
 * SQLite returns rows, since its query has no ORDER BY. getHighestID reports how many rows exist.
 */
package com.pa.GroupChat.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles database operations
 */

public class MysqliteHandler extends SQLiteOpenHelper{

        // Database Version
        private static final int DATABASE_VERSION = 1;

        // Database Name
        private static final String DATABASE_NAME = "ChatManager";

        // Chat table name
        private static final String TABLE_CHAT = "chats";

        // Chat table column names
        private static final String COLUMN_ID = "id";
        private static final String COLUMN_USERNAME = "user_name";
        private static final String COLUMN_CHAT = "chat_message";
        private static final String COLUMN_TIME = "created_at";
        private static final String COLUMN_TIME_ZONE = "time_zone";

        //**USE PRIMARY KEY
        String CREATE_CHATS_TABLE = "CREATE TABLE " + TABLE_CHAT + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_USERNAME + " TEXT, "
                + COLUMN_CHAT + " TEXT, " + COLUMN_TIME + " TEXT," + COLUMN_TIME_ZONE + " TEXT" + ")";

        /**
         * The database file is named by DATABASE_NAME and is opened lazily, on the first
         * getReadableDatabase or getWritableDatabase call, not here.
         */
        public MysqliteHandler(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
                // The id column is INTEGER PRIMARY KEY, so SQLite assigns it automatically
                // whenever a row is inserted without an id.
                db.execSQL(CREATE_CHATS_TABLE);
                Log.i("DB created",CREATE_CHATS_TABLE);
        }

        // Upgrading database
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Drop older table if existed
                db.execSQL("Drop table if exists " + TABLE_CHAT);

                // Create tables again
                onCreate(db);
        }

        // Creating a chat
        public void addChat(MessageData chat) {

                SQLiteDatabase db = this.getReadableDatabase();

                // The id column is left out of the values, so SQLite picks the next rowid for the
                // new row.
                ContentValues values = new ContentValues();
                values.put(COLUMN_USERNAME, chat.get_name());
                values.put(COLUMN_CHAT, chat.get_message());
                values.put(COLUMN_TIME, chat.get_time());
                values.put(COLUMN_TIME_ZONE, chat.get_timezone());

                // Inserting Row
                db.insert(TABLE_CHAT, null, values);
                // Closing here means the next helper call must reopen the database before using
                // it.
                db.close(); // Closing database connection
        }

        // Get All Chats
        public List<MessageData> getAllChat() {
                List<MessageData> chat_list = new ArrayList<MessageData>();
                // Select All Query
                String selectQuery = "SELECT * FROM " + TABLE_CHAT;

                SQLiteDatabase db = this.getWritableDatabase();
                // Columns are read by position 0 to 4 below, which relies on the column order in
                // CREATE_CHATS_TABLE; inserting a new column ahead of these would shift every
                // index.
                Cursor cursor = db.rawQuery(selectQuery, null);

                // looping through all rows and adding to list
                if (cursor.moveToFirst())
                {
                        do {
                                MessageData chat = new MessageData();
                                // The id is read as text and parsed back to int; this holds
                                // because SQLite stores this column as an integer.
                                chat.setId(Integer.parseInt(cursor.getString(0)));
                                chat.set_name(cursor.getString(1));
                                chat.set_message(cursor.getString(2));
                                chat.set_time(cursor.getString(3));
                                chat.set_timezone(cursor.getString(4));

                                // Adding chat to list
                                chat_list.add(chat);
                        } while (cursor.moveToNext());
                }
                // On an empty table moveToFirst returns false, so the loop is skipped and an empty
                // list is returned.
                cursor.close();

                // return chat list
                return chat_list;
        }
        public int getHighestID(){
                // The query counts rows rather than taking MAX(id); with no rows the result is 0.
                String countQuery = "SELECT COUNT(*) FROM "+TABLE_CHAT;
                SQLiteDatabase db = this.getWritableDatabase();
                int ID = 0;
                Cursor cur = db.rawQuery(countQuery, null);
                // COUNT(*) always yields exactly one row, so moveToFirst succeeds even when the
                // table is empty.
                cur.moveToFirst();
                ID = cur.getInt(0) ;
                cur.close();
                return ID;
        }
}
