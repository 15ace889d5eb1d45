/*
 * Reads a JSON object whose "data" array lists link entries, either from an asset file through
 * readList or from a given string through readFile, and adds one InfoLinks_GetSet per element to
 * the caller's list. loadJSONFromAsset supplies readList's text, and both parse methods run the
 * same loop and return the list the constructor received. A context must be set before assets are
 * read.
 */
package com.pa.jsonParser.Info_links;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoLinks_Json_Parser extends Activity {
    private static final String JSON_DATA = "json";
    /**
     * Holds the element being parsed; each pass overwrites it, so after a parse it holds the last
     * element.
     */
    JSONObject data_obj;
    String JSONFileName, name;
    ProgressDialog pDialog;
    Context context;
    public ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
    public List<InfoLinks_GetSet> dataList = new ArrayList<InfoLinks_GetSet>();

    // constructor to create the object of class

    public InfoLinks_Json_Parser(Context context, List<InfoLinks_GetSet> dataList) {
        // The list passed in is the one filled and returned, so entries already in it are kept
        // behind the new ones.
        this.context = context;
        this.dataList = dataList;
    }

    // method to read the string from json file available in asset

    public String loadJSONFromAsset(String JSONFileName) {
        // null is returned when the asset can't be opened or read, and readList treats that as no
        // data.
        String json = null;
        try {
            InputStream is = context.getAssets().open(JSONFileName);
            // The buffer size comes from available(), and a single read call reads into it before
            // UTF-8 decoding.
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

    // method to read the json file from asset, parse its data and return the
    // arraylist of class

    public List<InfoLinks_GetSet> readList(String JSONFileName) {
        String jsonStr = loadJSONFromAsset(JSONFileName);
        Log.d("Response: ", "> " + jsonStr);
        if (jsonStr != null) {
            try {
                // The text must be an object holding a "data" array; otherwise JSONException is
                // caught below and the list comes back unchanged.
                JSONObject jsonObj = new JSONObject(jsonStr);
                // Getting JSON Array node
                JSONArray data = jsonObj.getJSONArray("data");
                // looping through all entries
                for (int i = 0; i < data.length(); i++) {
                    data_obj = data.getJSONObject(i);
                    // id is read with getInt, so its value must convert to an int; the other keys,
                    // several of them capitalised such as "Image" and "Filename", must match
                    // exactly or getString throws.
                    int id = data_obj.getInt("id");
                    String image = data_obj.getString("Image");
                    String desc = data_obj.getString("Desc");
                    String type = data_obj.getString("type");
                    String Detail = data_obj.getString("Detail");
                    String LocalData = data_obj.getString("LocalData");
                    String filename = data_obj.getString("Filename");
                    String url = data_obj.getString("url");
                    String app = data_obj.getString("app");
                    String appDownloadLink = data_obj.getString("appDownloadLink");
                    String title_show = data_obj.getString("title_show");
                    String read_footer_url = data_obj.getString("read_footer_url");
                    String book_url = data_obj.getString("book_url");
                    // Each entry is then inserted at index i, which keeps array order ahead of
                    // existing items; the constructor receives filename before LocalData, the
                    // reverse of the order they are read in.
                    String AlertMessage = data_obj.getString("AlertMessage");
                    // adding the entry to the arraylist of class
                    dataList.add(i, new InfoLinks_GetSet(id, image, desc, type, Detail, filename, LocalData, url, app, appDownloadLink, title_show,
                            read_footer_url, book_url, AlertMessage));
                }
            } catch (final JSONException e) {
                // A failure is only printed; entries added before it stay in the returned list.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return dataList;
    }

    // this method parses the data from given string
    // and returns the arraylist of class


    public List<InfoLinks_GetSet> readFile(String jsonStr) {
        // Parses the same way as readList, but for text the caller already has; a null argument
        // logs an error and returns the list unchanged.
        Log.d("Response: ", "> " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                // Getting JSON Array node
                JSONArray data = jsonObj.getJSONArray("data");
                // looping through all entries
                for (int i = 0; i < data.length(); i++) {
                    data_obj = data.getJSONObject(i);
                    int id = data_obj.getInt("id");
                    String image = data_obj.getString("Image");
                    String desc = data_obj.getString("Desc");
                    String type = data_obj.getString("type");
                    String Detail = data_obj.getString("Detail");
                    String LocalData = data_obj.getString("LocalData");
                    String filename = data_obj.getString("Filename");
                    String url = data_obj.getString("url");
                    String app = data_obj.getString("app");
                    String appDownloadLink = data_obj.getString("appDownloadLink");
                    String title_show = data_obj.getString("title_show");
                    String read_footer_url = data_obj.getString("read_footer_url");
                    String book_url = data_obj.getString("book_url");
                    String AlertMessage = data_obj.getString("AlertMessage");
                    // adding the entry to the arraylist of class
                    dataList.add(i, new InfoLinks_GetSet(id, image, desc, type, Detail, filename, LocalData, url, app, appDownloadLink, title_show,
                            read_footer_url, book_url, AlertMessage));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        // Returns the constructor's list, with any new entries at its front.
        return dataList;
    }
}
