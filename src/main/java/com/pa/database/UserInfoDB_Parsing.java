/*
 * Parses JSON text into lists of user records, server response records and error-message records.
 * Each parser takes either JSON text from the caller or an asset file name read through
 * loadJSONFromAsset. It walks a JSON array, or one JSON object in one case, copies each element's
 * values into shared instance fields, and builds one record per element from them. Records are
 * inserted into list fields that some constructors point at caller-owned lists, so repeated calls
 * on one instance pile up in the same list. Parse failures are printed and swallowed, and the list
 * is returned as filled up to that point.
 */
package com.pa.database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.pa.database.UserInfo.DB_UserInfo;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfo.JsonParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it extends Activity, the methods here use it as a plain helper built with a Context.
 * The stored context is read only by loadJSONFromAsset, so getList_Offline and getError need an
 * instance made through a constructor that takes a Context.
 */
public class UserInfoDB_Parsing extends Activity {
    /**
     * Filled by the three user-record parsers. The code here inserts into it but never clears it,
     * so records from earlier calls on the same instance stay in it. The second constructor can
     * swap it for the caller's own list.
     */
    public List<DB_UserInfo> dataList = new ArrayList<DB_UserInfo>();
    /**
     * Filled by getResponse. The first constructor can replace it with a list the caller holds, so
     * the caller sees the parsed responses without using the return value.
     */
    public List<Response_GetSet> responseList = new ArrayList<Response_GetSet>();
    /**
     * Filled by getError. No constructor replaces it, so it belongs to this instance and grows
     * with each getError call.
     */
    public List<Error_GetSet> errorList = new ArrayList<Error_GetSet>();
    JSONObject data_obj;
    Context context;

    /**
     * Scratch fields for one user record. Each parser overwrites them element by element before
     * building a record. A value a parser does not read keeps whatever it held before: login_type
     * is only set by getList_Online, so the other two parsers pass along its last value, or null
     * on a fresh instance.
     */
    String id, app_id, user_id, u_name, u_password, login_type, u_type,
            gender, start_date, end_date, imei, imei_2,
            location, mobile, update_mobile, display_mobile, mail_id, fcm_token,
            admin, track, demo, c_by, c_date, m_by, m_date;

    /**
     * Scratch fields that getResponse fills for each element before building a response record.
     */
    String status, result, message;
    /**
     * Scratch fields that getError fills for each element before building an error record.
     */
    String code, alert_title, alert_msg;
    ProgressDialog pDialog;
    private static final String JSON_DATA = "json";

    /**
     * Leaves context null. Any call that reaches loadJSONFromAsset then fails with a
     * NullPointerException, which that method does not catch.
     */
    public UserInfoDB_Parsing() {

    }

    /**
     * The String parameter is not stored or read. The only effect beyond setting the context is
     * that getResponse writes into the given list.
     */
    public UserInfoDB_Parsing(Context context, List<Response_GetSet> responseList, String value) {
        this.context = context;
        this.responseList = responseList;
    }

    /**
     * Makes the user-record parsers insert into the caller's list instead of a fresh one, so
     * existing entries in it are shifted behind new records.
     */
    public UserInfoDB_Parsing(Context context, List<DB_UserInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Keeps the default empty lists, so each parser starts from an empty list on a new instance.
     */
    public UserInfoDB_Parsing(Context context) {
        this.context = context;
    }

    /**
     * Returns the whole asset as a UTF-8 string, or null if opening or reading throws IOException.
     * The callers here treat null as "no data" and take their else branch.
     */
    public String loadJSONFromAsset(String JSONFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(JSONFileName);
            // The buffer is sized from available() and filled with a single read call, then
            // decoded as UTF-8. The result is only as long as what that one read returned into the
            // buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    //Get Records
    public List<DB_UserInfo> getList_Offline(String JSONFileName) {
        // Reads the named asset file, not JSON text. Each array element becomes one record, with
        // "N/A" substituted for JSON nulls.
        String json = loadJSONFromAsset(JSONFileName);
        // Only the size is logged: the records hold passwords and tokens
        Log.d("Response: ", "> " + (json == null ? null : json.length() + " chars"));
        // json is null only when loadJSONFromAsset hit an IOException.
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                // Fetching element 0 before the loop means an empty array, or a first element that
                // is not an object, throws JSONException. That exception is caught below, so the
                // list comes back unchanged.
                jsonArray.getJSONObject(0);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // get throws JSONException when the key is absent, so one missing field ends
                    // the whole loop. Elements before it stay in the list. A present JSON null
                    // becomes "N/A".
                    if (obj.get("id") == JSONObject.NULL) {
                        id = "N/A";
                    } else {
                        id = obj.getString("id");
                    }
                    if (obj.get("u_password") == JSONObject.NULL) {
                        u_password = "N/A";
                    } else {
                        u_password = obj.getString("u_password");
                    }
                    if (obj.get("u_type") == JSONObject.NULL) {
                        u_type = "N/A";
                    } else {
                        u_type = obj.getString("u_type");
                    }
                    if (obj.get("gender") == JSONObject.NULL) {
                        gender = "N/A";
                    } else {
                        gender = obj.getString("gender");
                    }
                    if (obj.get("start_date") == JSONObject.NULL) {
                        start_date = "N/A";
                    } else {
                        start_date = obj.getString("start_date");
                    }
                    if (obj.getString("end_date").equalsIgnoreCase(null)) {
                        end_date = "N/A";
                    } else {
                        end_date = obj.getString("end_date");
                    }
                    if (obj.get("imei") == JSONObject.NULL) {
                        imei = "N/A";
                    } else {
                        imei = obj.getString("imei");
                    }
                    if (obj.get("imei_2") == JSONObject.NULL) {
                        imei_2 = "N/A";
                    } else {
                        imei_2 = obj.getString("imei_2");
                    }
                    if (obj.get("app_id") == JSONObject.NULL) {
                        app_id = "N/A";
                    } else {
                        app_id = obj.getString("app_id");
                    }
                    if (obj.get("user_id") == JSONObject.NULL) {
                        user_id = "N/A";
                    } else {
                        user_id = obj.getString("user_id");
                    }
                    if (obj.get("c_date") == JSONObject.NULL) {
                        c_date = "N/A";
                    } else {
                        c_date = obj.getString("c_date");
                    }
                    if (obj.get("u_name") == JSONObject.NULL) {
                        u_name = "N/A";
                    } else {
                        u_name = obj.getString("u_name");
                    }
                    if (obj.get("location") == JSONObject.NULL) {
                        location = "N/A";
                    } else {
                        location = obj.getString("location");
                    }
                    if (obj.get("mobile") == JSONObject.NULL) {
                        mobile = "N/A";
                    } else {
                        mobile = obj.getString("mobile");
                    }
                    if (obj.get("update_mobile") == JSONObject.NULL) {
                        update_mobile = "N/A";
                    } else {
                        update_mobile = obj.getString("update_mobile");
                    }
                    if (obj.get("mail_id") == JSONObject.NULL) {
                        mail_id = "N/A";
                    } else {
                        mail_id = obj.getString("mail_id");
                    }
                    if (obj.get("fcm_token") == JSONObject.NULL) {
                        fcm_token = "N/A";
                    } else {
                        fcm_token = obj.getString("fcm_token");
                    }
                    if (obj.get("admin") == JSONObject.NULL) {
                        admin = "N/A";
                    } else {
                        admin = obj.getString("admin");
                    }
                    if (obj.get("demo") == JSONObject.NULL) {
                        demo = "N/A";
                    } else {
                        demo = obj.getString("demo");
                    }
                    if (obj.get("track") == JSONObject.NULL) {
                        track = "N/A";
                    } else {
                        track = obj.getString("track");
                    }
                    if (obj.get("display_mobile") == JSONObject.NULL) {
                        display_mobile = "N/A";
                    } else {
                        display_mobile = obj.getString("display_mobile");
                    }
                    if (obj.get("c_by") == JSONObject.NULL) {
                        c_by = "N/A";
                    } else {
                        c_by = obj.getString("c_by");
                    }
                    if (obj.get("m_by") == JSONObject.NULL) {
                        m_by = "N/A";
                    } else {
                        m_by = obj.getString("m_by");
                    }
                    if (obj.get("m_date") == JSONObject.NULL) {
                        m_date = "N/A";
                    } else {
                        m_date = obj.getString("m_date");
                    }
                    // add(i, ...) inserts rather than appends, so new records go in front of older
                    // ones in their array order. For example, with the list holding [A, B] and an
                    // array of X, Y: add(0, X) gives [X, A, B], then add(1, Y) gives [X, Y, A, B].
                    // Because i never passes the list size, the index is always valid.
                    dataList.add(i, new DB_UserInfo(id, app_id,
                            user_id, u_name, u_password, login_type, u_type,
                            gender, start_date, end_date, imei, imei_2,
                            mail_id, location, mobile, update_mobile, display_mobile,
                            admin, track, demo, fcm_token, c_by, c_date, m_by, m_date));
                }
            } catch (JSONException e) {
                // A JSON error stops parsing mid-array. The records added before it remain, and
                // the caller gets no signal beyond a shorter list.
                e.printStackTrace();
            } catch (Exception e) {
                // Any other runtime failure, such as a record constructor throwing, is also
                // printed and swallowed. The partial list is returned.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        //Return Complete Records
        return dataList;
    }

    //Get Records
    public List<DB_UserInfo> getList_Online(String json_value) {
        // Parses JSON text passed in by the caller. No JSONObject.NULL check is made, so unlike
        // the offline parser a null value is not turned into "N/A".
        String json = json_value;
        // Only the size is logged: the records hold passwords and tokens
        Log.d("Response: ", "> " + (json == null ? null : json.length() + " chars"));
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                jsonArray.getJSONObject(0);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // getString throws JSONException for a missing key, so every one of these keys
                    // must be present in every element. Otherwise parsing stops at that element.
                    id = obj.getString("id");
                    // This key alone comes from the JsonParameters constant; the others are
                    // written inline here. Changing the server field name for app_id means
                    // changing that constant.
                    app_id = obj.getString(JsonParameters.Param_AppId);
                    user_id = obj.getString("user_id");
                    u_name = obj.getString("u_name");
                    u_password = obj.getString("u_password");
                    // Of the three user-record parsers, this is the only one that reads
                    // login_type.
                    login_type = obj.getString("login_type");
                    u_type = obj.getString("u_type");
                    gender = obj.getString("gender");
                    start_date = obj.getString("start_date");
                    end_date = obj.getString("end_date");
                    imei = obj.getString("imei");
                    imei_2 = obj.getString("imei_2");
                    mail_id = obj.getString("mail_id");
                    location = obj.getString("location");
                    mobile = obj.getString("mobile");
                    update_mobile = obj.getString("update_mobile");
                    display_mobile = obj.getString("display_mobile");
                    admin = obj.getString("admin");
                    track = obj.getString("track");
                    demo = obj.getString("demo");
                    fcm_token = obj.getString("fcm_token");
                    c_by = obj.getString("c_by");
                    c_date = obj.getString("c_date");
                    m_by = obj.getString("m_by");
                    m_date = obj.getString("m_date");
                    // Same front-insertion order as in getList_Offline. Records from this call go
                    // ahead of anything already in dataList, keeping their array order among
                    // themselves.
                    dataList.add(i, new DB_UserInfo(id, app_id,
                            user_id, u_name, u_password, login_type, u_type,
                            gender, start_date, end_date, imei, imei_2,
                            mail_id, location, mobile, update_mobile, display_mobile,
                            admin, track, demo, fcm_token, c_by, c_date, m_by, m_date));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        //Return Complete Records
        return dataList;
    }

    //Get Records
    public List<DB_UserInfo> getList_Online_JsonObject(String json_value) {
        // Expects the top-level JSON to be a single object, not an array. An array input makes the
        // JSONObject constructor throw, which is caught, so nothing is added.
        String json = json_value;
        // Only the size is logged: the records hold passwords and tokens
        Log.d("Response: ", "> " + (json == null ? null : json.length() + " chars"));
        if (json != null) {
            try {
                // The object is read directly. There is no element-0 probe here, so an empty
                // object only fails when the first get finds no "id" key.
                JSONObject jsonObject = new JSONObject(json);
                // One pass: the object is one record, so it is added once.
                for (int i = 0; i < 1; i++) {
                    // Same rule as the offline parser: a missing key throws and adds nothing,
                    // while a present JSON null becomes "N/A". login_type is not read, so the
                    // record carries the field's earlier value.
                    if (jsonObject.get("id") == JSONObject.NULL) {
                        id = "N/A";
                    } else {
                        id = jsonObject.getString("id");
                    }
                    if (jsonObject.get("u_password") == JSONObject.NULL) {
                        u_password = "N/A";
                    } else {
                        u_password = jsonObject.getString("u_password");
                    }
                    if (jsonObject.get("u_type") == JSONObject.NULL) {
                        u_type = "N/A";
                    } else {
                        u_type = jsonObject.getString("u_type");
                    }
                    if (jsonObject.get("gender") == JSONObject.NULL) {
                        gender = "N/A";
                    } else {
                        gender = jsonObject.getString("gender");
                    }
                    if (jsonObject.get("start_date") == JSONObject.NULL) {
                        start_date = "N/A";
                    } else {
                        start_date = jsonObject.getString("start_date");
                    }
                    if (jsonObject.getString("end_date").equalsIgnoreCase(null)) {
                        end_date = "N/A";
                    } else {
                        end_date = jsonObject.getString("end_date");
                    }
                    if (jsonObject.get("imei") == JSONObject.NULL) {
                        imei = "N/A";
                    } else {
                        imei = jsonObject.getString("imei");
                    }
                    if (jsonObject.get("imei_2") == JSONObject.NULL) {
                        imei_2 = "N/A";
                    } else {
                        imei_2 = jsonObject.getString("imei_2");
                    }
                    if (jsonObject.get("app_id") == JSONObject.NULL) {
                        app_id = "N/A";
                    } else {
                        app_id = jsonObject.getString("app_id");
                    }
                    if (jsonObject.get("user_id") == JSONObject.NULL) {
                        user_id = "N/A";
                    } else {
                        user_id = jsonObject.getString("user_id");
                    }
                    if (jsonObject.get("c_date") == JSONObject.NULL) {
                        c_date = "N/A";
                    } else {
                        c_date = jsonObject.getString("c_date");
                    }
                    if (jsonObject.get("u_name") == JSONObject.NULL) {
                        u_name = "N/A";
                    } else {
                        u_name = jsonObject.getString("u_name");
                    }
                    if (jsonObject.get("location") == JSONObject.NULL) {
                        location = "N/A";
                    } else {
                        location = jsonObject.getString("location");
                    }
                    if (jsonObject.get("mobile") == JSONObject.NULL) {
                        mobile = "N/A";
                    } else {
                        mobile = jsonObject.getString("mobile");
                    }
                    if (jsonObject.get("update_mobile") == JSONObject.NULL) {
                        update_mobile = "N/A";
                    } else {
                        update_mobile = jsonObject.getString("update_mobile");
                    }
                    if (jsonObject.get("mail_id") == JSONObject.NULL) {
                        mail_id = "N/A";
                    } else {
                        mail_id = jsonObject.getString("mail_id");
                    }
                    if (jsonObject.get("fcm_token") == JSONObject.NULL) {
                        fcm_token = "N/A";
                    } else {
                        fcm_token = jsonObject.getString("fcm_token");
                    }
                    if (jsonObject.get("admin") == JSONObject.NULL) {
                        admin = "N/A";
                    } else {
                        admin = jsonObject.getString("admin");
                    }
                    if (jsonObject.get("demo") == JSONObject.NULL) {
                        demo = "N/A";
                    } else {
                        demo = jsonObject.getString("demo");
                    }
                    if (jsonObject.get("track") == JSONObject.NULL) {
                        track = "N/A";
                    } else {
                        track = jsonObject.getString("track");
                    }
                    if (jsonObject.get("display_mobile") == JSONObject.NULL) {
                        display_mobile = "N/A";
                    } else {
                        display_mobile = jsonObject.getString("display_mobile");
                    }
                    if (jsonObject.get("c_by") == JSONObject.NULL) {
                        c_by = "N/A";
                    } else {
                        c_by = jsonObject.getString("c_by");
                    }
                    if (jsonObject.get("m_by") == JSONObject.NULL) {
                        m_by = "N/A";
                    } else {
                        m_by = jsonObject.getString("m_by");
                    }
                    if (jsonObject.get("m_date") == JSONObject.NULL) {
                        m_date = "N/A";
                    } else {
                        m_date = jsonObject.getString("m_date");
                    }
                    // Inserted at index 0, ahead of records from earlier calls on this instance.
                    dataList.add(i, new DB_UserInfo(id, app_id,
                            user_id, u_name, u_password, login_type, u_type,
                            gender, start_date, end_date, imei, imei_2,
                            mail_id, location, mobile, update_mobile, display_mobile,
                            admin, track, demo, fcm_token, c_by, c_date, m_by, m_date));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        //Return Complete Records
        return dataList;
    }

    //Get Records
    public List<Response_GetSet> getResponse(String JsonValue) {
        // Parses caller-supplied JSON text into status/result/message records. Unlike the user
        // parsers, it writes no debug log of the input.
        String json = JsonValue;
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                // An empty array throws here and is caught, leaving responseList unchanged.
                jsonArray.getJSONObject(0);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // All three keys must exist in each element, because getString throws on a
                    // missing key. A missing one stops the loop with the earlier elements kept.
                    status = obj.getString("status");
                    result = obj.getString("result");
                    message = obj.getString("message");

                    // Inserted at index i, so these records go in front of any entries a
                    // caller-supplied list already held.
                    responseList.add(i, new Response_GetSet(status, result, message));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        //Return Complete Records
        return responseList;
    }

    public List<Error_GetSet> getError(String JsonValue) {
        // The argument is an asset file name, not JSON text. The content is loaded through
        // loadJSONFromAsset, so this method needs a Context just like getList_Offline.
        String json = loadJSONFromAsset(JsonValue);
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                jsonArray.getJSONObject(0);
                // Each element must hold code, alert_title and alert_msg. A missing key throws
                // JSONException and ends the loop, keeping the records already added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    code = obj.getString("code");
                    alert_title = obj.getString("alert_title");
                    alert_msg = obj.getString("alert_msg");

                    // Front-insertion as in the other parsers. Calling getError twice on one
                    // instance leaves the second file's entries ahead of the first file's.
                    errorList.add(i, new Error_GetSet(code, alert_title, alert_msg));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when the asset could not be opened or read, and errorList is returned as it
            // was.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        //Return Complete Records
        return errorList;
    }


}
