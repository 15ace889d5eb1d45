package com.pa.GroupChat.Database;

/**
 * One stored chat row: who wrote it, the text, when (as the sender's clock wrote it) and the
 * sender's time zone offset.
 */
public class MessageData {

    /**
     * The id is set only through setId and has no getter. It is 0 until set.
     */
    private int _id;
    private String _name;
    private String _message;
    private String _time;
    private String _timezone;

    /**
     * This fills a row field by field through the setters.
     */
    public MessageData() {
    }

    public MessageData(String name, String message, String time, String timezone) {
        this._name = name;
        this._message = message;
        // The time is the sender's clock and only makes sense with _timezone, which
        // AppTime.getDate combines.
        this._time = time;
        this._timezone = timezone;
    }

    public void setId(int id) {
        this._id = id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String name) {
        this._name = name;
    }

    public String get_message() {
        return _message;
    }

    public void set_message(String message) {
        this._message = message;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String time) {
        this._time = time;
    }

    public String get_timezone() {
        return _timezone;
    }

    public void set_timezone(String timezone) {
        this._timezone = timezone;
    }
}
