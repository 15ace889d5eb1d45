/*
 * Keeps user detail records in one SQLite table of 25 text columns and maps its rows to and from
 * DB_UserInfo. addContact fills every column from the object's getters. The read methods walk a
 * cursor and fill one new DB_UserInfo per row by column position, so they all depend on the column
 * order fixed in onCreate. They differ only in which rows they pick: all rows, admin='Y',
 * demo='N', or whatever SQL the caller passes. Raising DATABASE_VERSION makes onUpgrade drop the
 * table and every stored row.
 */
package com.pa.database.UserInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pa.database.UserInfoDB_Parsing;

import java.sql.SQLDataException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler_userInfo extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = "UserInfoDetailDB";
	// User info table name
	public static final String TABLE_CONTACTS = "UserInfoTableDetails";
	// Table column names
    public static final String KEY_ID = "id";
    public static final String KEY_PH_NO = "mobile";
    public static final String Key_Place = "location";
    public static final String Key_UserID = "user_id";
    public static final String KEY_UserName="u_name";
    public static final String Key_Pwd = "u_password";
    public static final String KEY_U_Type= "u_type";
  
    public static final String KEY_Gender = "gender";
    public static final String KEY_IMEI = "imei";
    private static final String KEY_CreatedBy = "c_by";
    private static final String KEY_ModifyBy = "m_by";
    public static final String Key_LoginChk = "login_type";
    public static final String KEY_Demo = "demo";
    public static final String KEY_IMEI_2="imei_2";
    public static final String KEY_mail="mail_id";
    public static final String KEY_Token="fcm_token";
    public static final String KEY_Admin="admin";
    public static final String KEY_StartDate = "start_date";
    public static final String KEY_EndDate = "end_date";
    public static final String KEY_Display_Ph = "display_mobile";
    public static final String KEY_Update_Ph = "update_mobile";
    public static final String KEY_Track = "track";
    private static final String KEY_CreatedDate = "c_date";
    private static final String KEY_ModifyDate = "m_date";
    /**
     * The app id column name is copied from JsonParameters.Param_AppId when this class is loaded,
     * and both fields are non-final. Changing either one after the table exists would make inserts
     * use a column name the table does not have.
     */
    public static String KEY_AppId= JsonParameters.Param_AppId;
	static int count = 0;
    /**
     * Keeps the Context as well as passing it to SQLiteOpenHelper, which opens the database named
     * DATABASE_NAME lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler_userInfo(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}


	SQLiteDatabase db;
	List<DB_UserInfo> list = new ArrayList<DB_UserInfo>();
	private UserInfoDB_Parsing parsing;
	Context context;

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Fixes the column positions 0 to 24 that the read methods use: id is 0, app_id 1, user_id
		// 2, and so on up to m_date at 24. For example, admin lands at 17 and demo at 19. Adding
		// or moving a column here means updating every cursor index below.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				 +KEY_ID+ " TEXT,"
				 +KEY_AppId +" TEXT,"
	              + Key_UserID + " TEXT,"
	    	  	  + KEY_UserName + " TEXT,"
	    	  	  + Key_Pwd + " TEXT,"
	    	  	  + Key_LoginChk + " TEXT,"
	    	  	  + KEY_U_Type + " TEXT,"
	            
	    	  	  + KEY_Gender + " TEXT,"
	    	  	  + KEY_StartDate + " TEXT,"
	    	  	  + KEY_EndDate + " TEXT,"
	    	  	  + KEY_IMEI + " TEXT,"
	    	  	  +KEY_IMEI_2 + " TEXT,"
	    	  	  + KEY_mail + " TEXT,"
	    	  	  	+Key_Place + " TEXT,"
	    	  	  	+KEY_PH_NO + " Text,"
	    	  	  	+KEY_Update_Ph + " TEXT,"
	    	  	  	+KEY_Display_Ph + " TEXT,"
	    	  	  	+KEY_Admin + " TEXT,"
	    	  	  	+KEY_Track + " TEXT,"
	    	  	  	+KEY_Demo + " TEXT,"
	    	  	  	+KEY_Token + " TEXT,"
	    	  	  + KEY_CreatedBy + " TEXT,"
	    	  	  +KEY_CreatedDate+" TEXT,"
	    	  	  +KEY_ModifyBy+" TEXT,"
	    	  	  +KEY_ModifyDate+" TEXT"+")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when the stored version is lower than DATABASE_VERSION, and it discards all user
		// rows rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		onCreate(db);
	}
	public void UpdateData(DB_UserInfo dataDb) throws SQLDataException {	
		 db=this.getWritableDatabase();	
			
	
}

	/**
	 * Inserts one row built from all 25 fields and returns the value from SQLiteDatabase.insert.
	 * That value is the new row id, or -1 if the insert failed.
	 */
	public long addContact(DB_UserInfo dataDb) {
		 SQLiteDatabase db = this.getWritableDatabase();
		db.isOpen();
	        ContentValues values = new ContentValues();
	        // Every column is written even when the getter returns null, and ContentValues stores
	        // that null as SQL NULL.
	        values.put(KEY_ID, dataDb.getId());
	        values.put(KEY_AppId,dataDb.getApp_id() );
	        values.put(Key_UserID,dataDb.getUser_id() );
	        values.put(KEY_UserName,dataDb.getU_name());
	        values.put(Key_Pwd,dataDb.getU_password());
	        values.put(Key_LoginChk, dataDb.getLogin_type());
	        values.put(KEY_U_Type,dataDb.getU_type());
	        values.put(KEY_Gender, dataDb.getGender());
	        values.put(KEY_StartDate, dataDb.getStart_date());
	        values.put(KEY_EndDate, dataDb.getEnd_date());
	        values.put(KEY_IMEI, dataDb.getImei());
	        values.put(KEY_IMEI_2, dataDb.getImei_2());
	        values.put(KEY_mail, dataDb.getMail_id()); 
	        values.put(Key_Place, dataDb.getLocation());
	        values.put(KEY_PH_NO, dataDb.getMobile());
	        values.put(KEY_Update_Ph, dataDb.getUpdate_mobile());
	        values.put(KEY_Display_Ph, dataDb.getDisplay_mobile());
	        values.put(KEY_Admin, dataDb.getAdmin());
	        values.put(KEY_Track, dataDb.getTrack());
	        values.put(KEY_Demo, dataDb.getDemo());
	        values.put(KEY_Token, dataDb.getFcm_token());
	        values.put(KEY_CreatedBy, dataDb.getC_by());	
	        values.put(KEY_CreatedDate, dataDb.getC_date());	
	        values.put(KEY_ModifyBy, dataDb.getM_by());
	        values.put(KEY_ModifyDate, dataDb.getM_date());	
	        long newRowId = db.insert(TABLE_CONTACTS, null, values);
	        // Only prints the outcome to standard output, and the caller must check the returned
	        // id to react to a failure.
	        if(newRowId!=-1 ){
				System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&((((((((((((((((((((((((((((( executed ");
			}
			else{
				System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&((((((((((((((((((((((((((((( error ");

			}
	        // Closes the database after the insert, so the next call to any method reopens it
	        // through the helper.
	        db.close(); // to Close
	        return newRowId;
	      	   
	}
	
	
 
	     // Getting all rows
    public List<DB_UserInfo> getAllContacts() {
        // Returns every row in table order, or an empty list when the table is empty.
        List<DB_UserInfo> contactList = new ArrayList<DB_UserInfo>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS ;
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	DB_UserInfo data= new DB_UserInfo();
            	// Reads by position, not by name, so these indices must follow the column order
            	// written in onCreate.
            	data.setId(cursor.getString(0));
            	data.setApp_id(cursor.getString(1));
            	data.setUser_id(cursor.getString(2));
            	data.setU_name(cursor.getString(3));
            	data.setU_password(cursor.getString(4));
            	data.setLogin_type(cursor.getString(5));
            	data.setU_type(cursor.getString(6));
            	data.setGender(cursor.getString(7));
            	data.setStart_date(cursor.getString(8));
            	data.setEnd_date(cursor.getString(9));
            	data.setImei(cursor.getString(10));
            	data.setImei_2(cursor.getString(11));
            	data.setMail_id(cursor.getString(12));
            	data.setLocation(cursor.getString(13));
            	data.setMobile(cursor.getString(14));
            	data.setUpdate_mobile(cursor.getString(15));
            	data.setDisplay_mobile(cursor.getString(16));
            	data.setAdmin(cursor.getString(17));
            	data.setTrack(cursor.getString(18));
            	data.setDemo(cursor.getString(19));
            	data.setFcm_token(cursor.getString(20));
            	data.setC_by(cursor.getString(21));
            	data.setC_date(cursor.getString(22));
            	data.setM_by(cursor.getString(23));
            	data.setM_date(cursor.getString(24));
                // Adding row to list
                contactList.add(data);
                // Prints once for each row read, so a large table produces one log line per
                // record.
                System.out.println("#&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& getAllContacts ");
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return list
        return contactList;
    }
      
    //For individual User
    public List<DB_UserInfo> getAllContacts_forIndividual() {
        List<DB_UserInfo> contactList = new ArrayList<DB_UserInfo>();
        // Only rows whose admin column holds exactly the text Y are returned, because SQLite
        // compares text case-sensitively by default.
        String yes_val="Y";
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE admin='"+yes_val+"'";
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	DB_UserInfo data= new DB_UserInfo();
            	data.setId(cursor.getString(0));
            	data.setApp_id(cursor.getString(1));
            	data.setUser_id(cursor.getString(2));
            	data.setU_name(cursor.getString(3));
            	data.setU_password(cursor.getString(4));
            	data.setLogin_type(cursor.getString(5));
            	data.setU_type(cursor.getString(6));
            	data.setGender(cursor.getString(7));
            	data.setStart_date(cursor.getString(8));
            	data.setEnd_date(cursor.getString(9));
            	data.setImei(cursor.getString(10));
            	data.setImei_2(cursor.getString(11));
            	data.setMail_id(cursor.getString(12));
            	data.setLocation(cursor.getString(13));
            	data.setMobile(cursor.getString(14));
            	data.setUpdate_mobile(cursor.getString(15));
            	data.setDisplay_mobile(cursor.getString(16));
            	data.setAdmin(cursor.getString(17));
            	data.setTrack(cursor.getString(18));
            	data.setDemo(cursor.getString(19));
            	data.setFcm_token(cursor.getString(20));
            	data.setC_by(cursor.getString(21));
            	data.setC_date(cursor.getString(22));
            	data.setM_by(cursor.getString(23));
            	data.setM_date(cursor.getString(24));
                // Adding row to list
                contactList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return list
        return contactList;
    }
    
   
    
    /**
     * Runs the caller's SQL unchanged and maps each result row by position 0 to 24. The query must
     * therefore return at least 25 columns in the table's order, as SELECT * on this table does. A
     * narrower projection makes getString fail on a missing column index.
     */
    public List<DB_UserInfo> getAllUsers(String Query) {
        List<DB_UserInfo> contactList = new ArrayList<DB_UserInfo>(); 
        System.out.println("@&&&&&&&&&&&&&&&&&&&&&&& inside all users");
       SQLiteDatabase db = this.getWritableDatabase();
       
   // The SQL is used as given with no bound arguments, so any values inside it must already be
   // quoted by the caller.
   Cursor cursor = db.rawQuery(Query, null);
        System.out.println("@&&&&&&&&&&&&&&&&&&&&&&& running query");
       if (cursor.moveToFirst()) {
          
    		  do {
    			  System.out.println("@&&&&&&&&&&&&&&&&&&&&&&& inside do");
    			  
    			  DB_UserInfo contact = new DB_UserInfo();
  	              contact.setId(cursor.getString(0));
  	            contact.setApp_id(cursor.getString(1));
              	contact.setUser_id(cursor.getString(2));
              	contact.setU_name(cursor.getString(3));
              	contact.setU_password(cursor.getString(4));
              	contact.setLogin_type(cursor.getString(5));
              	contact.setU_type(cursor.getString(6));
              	contact.setGender(cursor.getString(7));
              	contact.setStart_date(cursor.getString(8));
              	contact.setEnd_date(cursor.getString(9));
              	contact.setImei(cursor.getString(10));
				contact.setImei_2(cursor.getString(11));
              	contact.setMail_id(cursor.getString(12));
              	contact.setLocation(cursor.getString(13));
              	contact.setMobile(cursor.getString(14));
              	contact.setUpdate_mobile(cursor.getString(15));
              	contact.setDisplay_mobile(cursor.getString(16));
              	contact.setAdmin(cursor.getString(17));
              	contact.setTrack(cursor.getString(18));
              	contact.setDemo(cursor.getString(19));
              	contact.setFcm_token(cursor.getString(20));
              	contact.setC_by(cursor.getString(21));
              	contact.setC_date(cursor.getString(22));
              	contact.setM_by(cursor.getString(23));
              	contact.setM_date(cursor.getString(24));
              	  contactList.add(contact);
              	  
              	 // Prints the object with its default toString for each mapped row.
              	 System.out.println("&&&&&&&&&&&&&&&&&&78" + contact);
                
   		    }
   		while (cursor.moveToNext());
       }
       cursor.close();
       // return list
       return contactList;
   }
  
   	
    //For admin
    public List<DB_UserInfo> getAllContacts_forAdmin() {
        List<DB_UserInfo> contactList = new ArrayList<DB_UserInfo>();
        // Keeps only rows whose demo column equals N exactly; rows with a null demo value are also
        // left out, since NULL never equals N.
        String demo_value="N";
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE demo='"+demo_value+"'";
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	DB_UserInfo data= new DB_UserInfo();
            	data.setId(cursor.getString(0));
            	data.setApp_id(cursor.getString(1));
            	data.setUser_id(cursor.getString(2));
            	data.setU_name(cursor.getString(3));
            	data.setU_password(cursor.getString(4));
            	data.setLogin_type(cursor.getString(5));
            	data.setU_type(cursor.getString(6));
            	data.setGender(cursor.getString(7));
            	data.setStart_date(cursor.getString(8));
            	data.setEnd_date(cursor.getString(9));
            	data.setImei(cursor.getString(10));
            	data.setImei_2(cursor.getString(11));
            	data.setMail_id(cursor.getString(12));
            	data.setLocation(cursor.getString(13));
            	data.setMobile(cursor.getString(14));
            	data.setUpdate_mobile(cursor.getString(15));
            	data.setDisplay_mobile(cursor.getString(16));
            	data.setAdmin(cursor.getString(17));
            	data.setTrack(cursor.getString(18));
            	data.setDemo(cursor.getString(19));
            	data.setFcm_token(cursor.getString(20));
            	data.setC_by(cursor.getString(21));
            	data.setC_date(cursor.getString(22));
            	data.setM_by(cursor.getString(23));
            	data.setM_date(cursor.getString(24));
                // Adding row to list
                contactList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return list
        return contactList;
    }
 
   
    /**
     * Looks for rows whose admin column is YES. That differs from the Y value matched by
     * getAllContacts_forIndividual, so no single row value matches both methods.
     */
    public  void ShowDataForIndividual(String userid){
    	SQLiteDatabase dataBase =getReadableDatabase();
    	Cursor mCursor = dataBase.rawQuery("SELECT *  FROM "+TABLE_CONTACTS+" WHERE admin = 'YES'",null);
    	// The cursor must be moved onto a row before any getString call, and the count check keeps
    	// that read away from an empty result.
    	mCursor.moveToFirst();
    	
    	if(mCursor.getCount() > 0){
    	mCursor.getString(mCursor.getColumnIndex("Admin"));
    	}
    	mCursor.close();
    	// Closes both the cursor and the database, so a later call on this helper opens the
    	// database again.
    	dataBase.close();
    }
 
    // Getting row count
    public int getContactsCount() {
        // Counts rows by loading the whole table into a cursor and returning its size, and it
        // gives 0 for an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        // return count
        return count;
    }
 
		 
}
