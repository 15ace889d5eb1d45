/*
 * Holds one login record: the token, user id and app id that DatabaseHandler_Login writes to and
 * reads from its table.
 */
package com.pa.database.Token_UserID_UserName;

public class Data_db_Login {
    int _id;
    String token;
    String ques;
	String user_id;
	String AppId;
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}


	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	String password;

	/**
	 * Sets only the three values that DatabaseHandler_Login.addContact stores, so _id, ques and
	 * password keep their Java defaults.
	 */
	public Data_db_Login(String token, String user_id, String appId) {
    	this.token = token;
    	this.user_id = user_id;
    	this.AppId = appId;
	}
	// empty constructor
	public Data_db_Login() {
	}

    public String getToken() {
        return this.token;
    }

	public void setToken(String token) {
		this.token = token;
		
	}
	
	
}
