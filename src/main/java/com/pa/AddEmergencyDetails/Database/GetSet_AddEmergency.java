/*
 * Holds one emergency contact row: an int id, a place name, a mobile number and four
 * created/modified text fields. DatabaseHandler_Emergency builds it with the empty constructor and
 * setters when reading rows, and uses the getters when writing one.
 */
package com.pa.AddEmergencyDetails.Database;

public class GetSet_AddEmergency {

    String PlaceName, Mobile,  c_date, c_by, m_date, m_by;
    int id;


    public GetSet_AddEmergency() {
    }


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

    public GetSet_AddEmergency(int id, String placeName, String Mobile,
                               String c_date, String c_by, String m_date, String m_by) {
        this.id = id;
        PlaceName = placeName;
        this.Mobile = Mobile;

        this.c_date = c_date;
        this.c_by = c_by;
        this.m_date = m_date;
        this.m_by = m_by;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Used by AddEmergencyActivity; the four created/modified fields stay null and are stored as
     * NULL.
     */
    public GetSet_AddEmergency(int id, String placeName, String Mobile) {
        PlaceName = placeName;
        this.Mobile = Mobile;
        this.id = id;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

}
