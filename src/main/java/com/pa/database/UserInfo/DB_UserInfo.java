/*
 * Carries one member's row as plain strings, with one field, getter and setter per column. There
 * is no validation, conversion or default, so dates, flags and ids all stay text exactly as given.
 */
package com.pa.database.UserInfo;

/**
 * One group member as stored in DatabaseHandler_userInfo's table; the fields follow its columns.
 */
public class DB_UserInfo {
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors. Every field starts as null.
     */
    String id, app_id, user_id, u_name, u_password, login_type, u_type, gender, start_date,
            end_date, imei, imei_2, mail_id, location, mobile, update_mobile, display_mobile, admin,
            track, demo, fcm_token, c_by, c_date, m_by, m_date;

    /**
     * Leaves every field null, to be filled through the setters one column at a time.
     */
    public DB_UserInfo() {
    }

    /**
     * The 25 arguments are assigned in the fields' declaration order. Two adjacent strings passed
     * in the wrong order still compile and are stored swapped, so callers must keep the order
     * exactly.
     */
    public DB_UserInfo(String id, String app_id, String user_id, String u_name, String u_password,
            String login_type, String u_type, String gender, String start_date, String end_date,
            String imei, String imei_2, String mail_id, String location, String mobile,
            String update_mobile, String display_mobile, String admin, String track, String demo,
            String fcm_token, String c_by, String c_date, String m_by, String m_date) {
        this.id = id;
        this.app_id = app_id;
        this.user_id = user_id;
        this.u_name = u_name;
        this.u_password = u_password;
        this.login_type = login_type;
        this.u_type = u_type;
        this.gender = gender;
        this.start_date = start_date;
        this.end_date = end_date;
        this.imei = imei;
        this.imei_2 = imei_2;
        this.mail_id = mail_id;
        this.location = location;
        this.mobile = mobile;
        this.update_mobile = update_mobile;
        this.display_mobile = display_mobile;
        this.admin = admin;
        this.track = track;
        this.demo = demo;
        this.fcm_token = fcm_token;
        this.c_by = c_by;
        this.c_date = c_date;
        this.m_by = m_by;
        this.m_date = m_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * This is the key that GlobalVar's member lookups query on.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * GlobalVar.getUser_name reads this column straight from the table rather than through this
     * object.
     */
    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_password() {
        return u_password;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    /**
     * GlobalVar.getUserType reads this column directly and falls back to its own User_Type field
     * when no row matches.
     */
    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * GlobalVar.getEndDate reads the end-date column directly, and only when Login supplied no
     * EndDate.
     */
    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei_2() {
        return imei_2;
    }

    public void setImei_2(String imei_2) {
        this.imei_2 = imei_2;
    }

    public String getMail_id() {
        return mail_id;
    }

    public void setMail_id(String mail_id) {
        this.mail_id = mail_id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUpdate_mobile() {
        return update_mobile;
    }

    public void setUpdate_mobile(String update_mobile) {
        this.update_mobile = update_mobile;
    }

    /**
     * GlobalVar.getDisplayPhoneStatus reads the same column directly and answers "" where this
     * getter would return null.
     */
    public String getDisplay_mobile() {
        return display_mobile;
    }

    public void setDisplay_mobile(String display_mobile) {
        this.display_mobile = display_mobile;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    /**
     * Kept per member, separate from the push token GlobalVar stores in DatabaseHandler_Login on
     * first start.
     */
    public String getFcm_token() {
        return fcm_token;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    /**
     * The audit fields c_by, c_date, m_by and m_date are text like the rest; nothing here sets or
     * updates them automatically.
     */
    public String getC_by() {
        return c_by;
    }

    public void setC_by(String c_by) {
        this.c_by = c_by;
    }

    public String getC_date() {
        return c_date;
    }

    public void setC_date(String c_date) {
        this.c_date = c_date;
    }

    public String getM_by() {
        return m_by;
    }

    public void setM_by(String m_by) {
        this.m_by = m_by;
    }

    /**
     * Like the other dates, the modification date is returned as stored, with no parsing or
     * formatting.
     */
    public String getM_date() {
        return m_date;
    }

    public void setM_date(String m_date) {
        this.m_date = m_date;
    }
}
