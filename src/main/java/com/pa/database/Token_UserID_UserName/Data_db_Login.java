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

	public Data_db_Login(String token2, String user_id2, String appId) {
    	this.token = token2;
    	this.user_id = user_id2;
    	this.AppId = appId;
	}
	// empty constructor
	public Data_db_Login() {
	}

    public String getToken() {
        return this.token;
    }

	public void setToken(String pwd) {
		this.token = pwd;
		
	}
	
	
}
