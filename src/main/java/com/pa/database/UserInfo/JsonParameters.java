/*
 * Names the keys of user detail data as text constants, one for each field of a user record. Each
 * value matches the column name that DatabaseHandler_userInfo uses for the same field. Param_AppId
 * is not final, and DatabaseHandler_userInfo copies it into its app id column name when that class
 * loads. A change to it therefore also renames the database column, and the table must be
 * recreated to match.
 */
package com.pa.database.UserInfo;

public class JsonParameters {
	
	public static final String Param_ID = "id";
	/**
	 * Unlike the other constants this one can be reassigned at runtime. Only a change made before
	 * DatabaseHandler_userInfo loads reaches its KEY_AppId.
	 */
	public static String Param_AppId="app_id";
	public static final String Param_UserID = "user_id";
	public static final String Param_UserName = "u_name";
	public static final String Param_Pwd = "u_password";
	public static final String Param_LoginChk = "login_type";
	public static final String Param_User_Type="u_type";
	public static final String Param_Gender = "gender";
	public static final String Param_IMEI = "imei";
	public static final String Param_StartDate = "start_date";
	public static final String Param_EndDate = "end_date";
	public static final String Param_IMEI_2 = "imei_2";
	public static final String Param_mail="mail_id";
	public static final String Param_Place="location";
	public static final String Param_PH_NO="mobile";
	public static final String Param_Update_Ph="update_mobile";
	public static final String Param_Display_Ph="display_mobile";
	public static final String Param_Admin="admin";
	public static final String Param_Track="track";
	public static final String Param_Demo="demo";
	public static final String Param_Token="fcm_token";
	public static final String Param_CreatedBy="c_by";
	public static final String Param_ModifyBy="m_by";
	public static final String Param_CreatedDate="c_date";
	public static final String Param_ModifyDate="m_date";
	
	
	
}
