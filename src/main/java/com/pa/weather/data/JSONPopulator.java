/*
 * Contract for objects that fill themselves from JSON and convert back.
 */
package com.pa.weather.data;

import org.json.JSONObject;

public interface JSONPopulator {
	
	public void populate(JSONObject data);
	
	public JSONObject toJSON();
}
