package com.pa.database.UserInfo;

public class Error_GetSet {
    
    String alert_title;
    String alert_msg;
	String code;
	
	public Error_GetSet(String code2, String alert_title2, String alert_msg2) {
		this.code=code2;
		this.alert_title=alert_title2;
		this.alert_msg=alert_msg2;
		
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAlert_title() {
		return alert_title;
	}
	public void setAlert_title(String alert_title) {
		this.alert_title = alert_title;
	}
	public String getAlert_msg() {
		return alert_msg;
	}
	public void setAlert_msg(String alert_msg) {
		this.alert_msg = alert_msg;
	}
	
	
}
