package com.pa.jsonParser.Scan_JsonParser;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the text of Scan.json: an array of {"image_name", "type", "filename", "url",
 * "description", "lat", "lng"}. Only "image_name" and "type" are required; a missing text is "" and
 * a missing place 0. The entries are added to the caller's list, which is returned.
 */
public class Scan_JsonParsing {
    Context context;
    List<Scan_GetSet> dataList;

    public Scan_JsonParsing(Context context, List<Scan_GetSet> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<Scan_GetSet> readList(String jsonStr) {
        // A null text leaves the list unchanged, and the caller still gets the list back.
        if (jsonStr == null) {
            Log.e("Scan_JsonParsing", "no scan list");
            return dataList;
        }
        try {
            // Text that is not a JSON array throws here and adds nothing.
            JSONArray entries = new JSONArray(jsonStr);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // A missing "image_name" or "type" throws, which ends the loop. Entries read
                // before it stay in the list and the ones after it are dropped.
                dataList.add(new Scan_GetSet(entry.getString("image_name"), entry.getString("type"),
                        entry.optString("filename"), entry.optString("url"), entry.optString("description"),
                        entry.optDouble("lat", 0), entry.optDouble("lng", 0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    // GPS_Scan.json has the same shape
    public List<Scan_GetSet> readFile(String jsonStr) {
        // This uses the same parsing and the same list, so reading GPS_Scan.json after Scan.json
        // appends its entries after the earlier ones.
        return readList(jsonStr);
    }
}
