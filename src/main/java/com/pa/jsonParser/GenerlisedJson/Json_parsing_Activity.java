/*
 * Reads a JSON array, either from a string the caller passes or from a file in the app's assets,
 * and turns each element into a Json_GetSet entry added to dataList. loadJSONFromAsset supplies
 * the text that readJsonFromassets parses, while readJson parses text the caller already has, and
 * both run the same loop. Each entry's values are first stored in the instance fields, which every
 * pass overwrites, and then passed to the Json_GetSet constructor. A constructor must set the
 * context before any asset read, and both parse methods return the dataList object the instance
 * holds.
 */
package com.pa.jsonParser.GenerlisedJson;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json_parsing_Activity extends Activity {
    private static final String JSON_DATA = "json";
    /**
     * lat and lng hold the coordinates of the entry being parsed; each loop pass replaces them, so
     * after a parse they hold the last entry's values.
     */
    double lat, lng;
    /**
     * These string fields are scratch storage for one entry during a parse rather than per-entry
     * state; both parse methods write the same set, and afterwards they keep only the last entry's
     * values.
     */
    String id, app_link, title, emergency_contact_num, emergency_contact_name, gallery_file_one, virtual_tour_one_url, button_three_type,
            image, button_one_text, gallery_file_two, description, button_two_text, video_file_one, virtual_tour_two_url, button_three_text,
            address, button_four_text, video_file_two, header, info_one, button_one_click, button_four_type, info_two, button_two_click,
            background_img, info_img_one, button_four_click, button_one_type, info_img_two, button_three_click, button_two_type, JSONFileName;
    String param1, param2, param3, param4, extra_data, parameter_open_app;

    ProgressDialog pDialog;
    Context context;
    public static final String TAG = Json_parsing_Activity.class.getSimpleName();
    public ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
    /**
     * Results build up here across calls; the two-argument constructor replaces this list with the
     * caller's, so parsed entries land in and are returned as that same list.
     */
    public List<Json_GetSet> dataList = new ArrayList<Json_GetSet>();

// constructor of class to get the context and arraylist of class

    public Json_parsing_Activity(Context context) {
        // The one-argument form keeps the field's own empty list as dataList.
        this.context = context;
    }

    /**
     * Takes a list owned by the caller, so entries added by readJson or readJsonFromassets appear
     * in it directly and anything already in it is kept.
     */
    public Json_parsing_Activity(Context context, List<Json_GetSet> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // this method reads the json file and returns the string values of json file

    public String loadJSONFromAsset(String JSONFileName) {
        // json stays null unless the read succeeds; readJsonFromassets treats a null return as no
        // data.
        String json = null;
        try {
            // Opens the named file from the assets of context, so context must already be set; a
            // missing file raises IOException and the method returns null.
            InputStream is = context.getAssets().open(JSONFileName);
            // The buffer is sized from available() and read with a single read call, then decoded
            // as UTF-8; for example, a 120-byte file gives a 120-byte buffer and a String decoded
            // from those bytes.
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

    // this method parses the data from json string and returns the arraylist of class

    public List<Json_GetSet> readJson(String jsonStr) {
        // The text is logged before the null check, so a null argument logs as "> null".
        Log.d("Response: ", "> " + jsonStr);
        if (jsonStr != null) {
            try {
                // The top level must be a JSON array; a top-level object or malformed text throws
                // JSONException, which is caught below, and dataList is returned unchanged.
                JSONArray jsonArray = new JSONArray(jsonStr);
                // looping through all entries
                for (int n = 0; n < jsonArray.length(); n++) {
                    // Every key read below must be present in each element, because getString
                    // throws JSONException on a missing key; that ends the loop early, and entries
                    // added before it stay in the list.
                    JSONObject jsonObj = jsonArray.getJSONObject(n);
                    id = jsonObj.getString("id");
                    image = jsonObj.getString("image");
                    background_img = jsonObj.getString("background_img");
                    description = jsonObj.getString("description");
                    header = jsonObj.getString("header");
                    address = jsonObj.getString("address");
                    title = jsonObj.getString("title");
                    // lat and lng are read as strings and converted with Double.parseDouble; text
                    // such as "12.5" becomes 12.5, while non-numeric text throws
                    // NumberFormatException, which the general catch handles.
                    lat = Double.parseDouble(jsonObj.getString("lat"));
                    lng = Double.parseDouble(jsonObj.getString("lng"));
                    info_one = jsonObj.getString("info_one");
                    info_img_one = jsonObj.getString("info_img_one");
                    info_two = jsonObj.getString("info_two");
                    info_img_two = jsonObj.getString("info_img_two");
                    virtual_tour_one_url = jsonObj.getString("virtual_tour_one_url");
                    virtual_tour_two_url = jsonObj.getString("virtual_tour_two_url");
                    gallery_file_one = jsonObj.getString("gallery_file_one");
                    gallery_file_two = jsonObj.getString("gallery_file_two");
                    video_file_one = jsonObj.getString("video_file_one");
                    video_file_two = jsonObj.getString("video_file_two");
                    button_one_text = jsonObj.getString("button_one_text");
                    button_two_text = jsonObj.getString("button_two_text");
                    button_three_text = jsonObj.getString("button_three_text");
                    button_four_text = jsonObj.getString("button_four_text");
                    button_one_click = jsonObj.getString("button_one_click");
                    button_two_click = jsonObj.getString("button_two_click");
                    button_three_click = jsonObj.getString("button_three_click");
                    button_four_click = jsonObj.getString("button_four_click");
                    button_one_type = jsonObj.getString("button_one_type");
                    button_two_type = jsonObj.getString("button_two_type");
                    button_three_type = jsonObj.getString("button_three_type");
                    button_four_type = jsonObj.getString("button_four_type");
                    emergency_contact_name = jsonObj.getString("emergency_contact_name");
                    emergency_contact_num = jsonObj.getString("emergency_contact_num");
                    app_link = jsonObj.getString("app_link");
                    parameter_open_app = jsonObj.getString("parameter_open_app");
                    extra_data = jsonObj.getString("extra_data");
                    param1 = jsonObj.getString("param1");
                    param2 = jsonObj.getString("param2");
                    param3 = jsonObj.getString("param3");
                    // The entry is then inserted at index n rather than appended, which keeps file
                    // order but places new entries ahead of any already in the list: if dataList
                    // holds [A] and two elements are parsed, n=0 gives [e0, A] and n=1 gives [e0,
                    // e1, A].
                    param4 = jsonObj.getString("param4");
                    // adding the entry to the arraylist of class
                    dataList.add(n, new Json_GetSet(id, image, background_img, title, description, address, header, lat, lng, info_one, info_img_one,
                            info_two, info_img_two, virtual_tour_one_url, virtual_tour_two_url, gallery_file_one, gallery_file_two, video_file_one,
                            video_file_two, button_one_text, button_two_text, button_three_text, button_four_text, button_one_click, button_two_click,
                            button_three_click, button_four_click, button_one_type, button_two_type, button_three_type, button_four_type,
                            emergency_contact_name, emergency_contact_num, app_link, parameter_open_app, extra_data, param1, param2,
                            param3, param4));
                }
            } catch (final JSONException e) {
                // Parse failures are only printed; the caller gets back dataList with whatever
                // entries were added before the failure.
                e.printStackTrace();
            } catch (Exception e) {
                // Catches other failures, such as NumberFormatException from the coordinates, with
                // the same partial result.
                e.printStackTrace();
            }
        } else {
            // A null string adds nothing, and the current dataList is returned as it is.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // The returned list is the instance's own dataList, so a second call on the same object
        // inserts its new entries in front of the earlier ones.
        return dataList;
    }

    /**
     * Runs the same parsing as readJson but takes an asset file name and gets the text through
     * loadJSONFromAsset first; a missing or unreadable file gives null text and takes the error
     * branch.
     */
    public List<Json_GetSet> readJsonFromassets(String JsonFilename) {
        String jsonStr = loadJSONFromAsset(JsonFilename);
        Log.d("Response: ", "> " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                // looping through all entries
                for (int n = 0; n < jsonArray.length(); n++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(n);
                    id = jsonObj.getString("id");
                    image = jsonObj.getString("image");
                    background_img = jsonObj.getString("background_img");
                    description = jsonObj.getString("description");
                    header = jsonObj.getString("header");
                    address = jsonObj.getString("address");
                    title = jsonObj.getString("title");
                    // Coordinates go through the same string-to-double conversion as in readJson,
                    // so a non-numeric value stops the loop at that element.
                    lat = Double.parseDouble(jsonObj.getString("lat"));
                    lng = Double.parseDouble(jsonObj.getString("lng"));
                    info_one = jsonObj.getString("info_one");
                    info_img_one = jsonObj.getString("info_img_one");
                    info_two = jsonObj.getString("info_two");
                    info_img_two = jsonObj.getString("info_img_two");
                    virtual_tour_one_url = jsonObj.getString("virtual_tour_one_url");
                    virtual_tour_two_url = jsonObj.getString("virtual_tour_two_url");
                    gallery_file_one = jsonObj.getString("gallery_file_one");
                    gallery_file_two = jsonObj.getString("gallery_file_two");
                    video_file_one = jsonObj.getString("video_file_one");
                    video_file_two = jsonObj.getString("video_file_two");
                    button_one_text = jsonObj.getString("button_one_text");
                    button_two_text = jsonObj.getString("button_two_text");
                    button_three_text = jsonObj.getString("button_three_text");
                    button_four_text = jsonObj.getString("button_four_text");
                    button_one_click = jsonObj.getString("button_one_click");
                    button_two_click = jsonObj.getString("button_two_click");
                    button_three_click = jsonObj.getString("button_three_click");
                    button_four_click = jsonObj.getString("button_four_click");
                    button_one_type = jsonObj.getString("button_one_type");
                    button_two_type = jsonObj.getString("button_two_type");
                    button_three_type = jsonObj.getString("button_three_type");
                    button_four_type = jsonObj.getString("button_four_type");
                    emergency_contact_name = jsonObj.getString("emergency_contact_name");
                    emergency_contact_num = jsonObj.getString("emergency_contact_num");
                    app_link = jsonObj.getString("app_link");
                    parameter_open_app = jsonObj.getString("parameter_open_app");
                    extra_data = jsonObj.getString("extra_data");
                    param1 = jsonObj.getString("param1");
                    param2 = jsonObj.getString("param2");
                    param3 = jsonObj.getString("param3");
                    param4 = jsonObj.getString("param4");
                    // adding the entry to the arraylist of class
                    dataList.add(n, new Json_GetSet(id, image, background_img, title, description, address, header, lat, lng, info_one, info_img_one,
                            info_two, info_img_two, virtual_tour_one_url, virtual_tour_two_url, gallery_file_one, gallery_file_two, video_file_one,
                            video_file_two, button_one_text, button_two_text, button_three_text, button_four_text, button_one_click, button_two_click,
                            button_three_click, button_four_click, button_one_type, button_two_type, button_three_type, button_four_type,
                            emergency_contact_name, emergency_contact_num, app_link, parameter_open_app, extra_data, param1, param2,
                            param3, param4));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // Returns the shared dataList, including entries from any earlier parse on this instance.
        return dataList;
    }

}
