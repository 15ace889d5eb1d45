/*
 * Walks the reply's results array in order and copies each place into a new string map. The
 * returned list therefore keeps the reply's order, and nothing in it is shared with the JSON.
 */
package com.pa.nearByplaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a near-by search reply ({"results": [{name, vicinity, geometry.location.lat/lng,
 * reference}]}) into one map per place with the keys place_name, vicinity, lat, lng and reference.
 */
public class PlaceJSONParser {

    public List<HashMap<String, String>> parse(JSONObject jObject) throws JSONException {
        List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
        // optJSONArray gives null when "results" is absent or is not an array. The loop condition
        // then ends at once and parse returns an empty list instead of throwing.
        JSONArray results = jObject.optJSONArray("results");
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            // Geometry and location are required. A result missing either throws JSONException out
            // of parse, and the places already read are lost with it.
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            HashMap<String, String> place = new HashMap<String, String>();
            place.put("place_name", result.optString("name", "-NA-"));
            place.put("vicinity", result.optString("vicinity", "-NA-"));
            // Coordinates are stored as text: getString turns a number such as 26.9239 into its
            // string form, and readers must parse it back.
            place.put("lat", location.getString("lat"));
            place.put("lng", location.getString("lng"));
            place.put("reference", result.optString("reference"));
            places.add(place);
        }
        return places;
    }
}
