/*
 * Holds one saved location as plain mutable fields, passed between DatabaseHandler, the activity
 * and ListAdapter. Latitude and longitude are kept as strings and parsed back to doubles when the
 * map is opened.
 */
package com.pa.AddAndTrackMultipleLocations;

public class GetSet_AddView {

    /**
     * Lat and Lng hold String.valueOf of a double, so Double.parseDouble can read them back.
     */
    String PlaceName,PlaceInfo,Lat,Lng,DateTime;
    /**
     * These fields are filled only by the ten-argument constructor or their setters; otherwise
     * they stay null.
     */
    String c_date,c_by,m_date,m_by;
    int id;

    public String getC_date() {
        return c_date;
    }

    public void setC_date(String c_date) {
        this.c_date = c_date;
    }

    public String getC_by() {
        return c_by;
    }

    public void setC_by(String c_by) {
        this.c_by = c_by;
    }

    public String getM_date() {
        return m_date;
    }

    public void setM_date(String m_date) {
        this.m_date = m_date;
    }

    public String getM_by() {
        return m_by;
    }

    public void setM_by(String m_by) {
        this.m_by = m_by;
    }

    /**
     * Leaves every string null and id 0, so callers fill the fields through the setters.
     */
    public GetSet_AddView() {

    }

    /**
     * Full form, including the four creation and modification fields.
     */
    public GetSet_AddView(int id, String placeName, String placeInfo, String lat, String lng, String dateTime, String c_date, String c_by, String m_date, String m_by) {
        this.id = id;
        PlaceName = placeName;
        PlaceInfo = placeInfo;
        Lat = lat;
        Lng = lng;
        DateTime = dateTime;
        this.c_date = c_date;
        this.c_by = c_by;
        this.m_date = m_date;
        this.m_by = m_by;

    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Form used when the activity saves a place; it leaves c_date, c_by, m_date and m_by null.
     */
    public GetSet_AddView(int id, String placeName, String placeInfo, String lat, String lng, String DateTime) {
        PlaceName = placeName;
        PlaceInfo = placeInfo;
        Lat = lat;
        Lng = lng;
        this.DateTime = DateTime;
        this.id = id;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getPlaceInfo() {
        return PlaceInfo;
    }

    public void setPlaceInfo(String placeInfo) {
        PlaceInfo = placeInfo;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }


}
