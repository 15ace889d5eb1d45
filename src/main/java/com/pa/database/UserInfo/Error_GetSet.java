/*
 * Holds one error to show as an alert: a code, a title and a message, each readable and
 * replaceable through its getter and setter.
 */
package com.pa.database.UserInfo;

public class Error_GetSet {
    
    String alert_title;
    String alert_msg;
	String code;
	
	/**
	 * Arguments come in the order code, title, message, which differs from the field order above,
	 * so callers must pass them in this order.
	 */
	public Error_GetSet(String code, String alert_title, String alert_msg) {
		this.code=code;
		this.alert_title=alert_title;
		this.alert_msg=alert_msg;
		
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
