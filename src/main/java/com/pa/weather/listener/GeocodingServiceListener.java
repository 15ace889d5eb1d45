/*
 * Callback contract that receives either a resolved location or the geocoding exception.
 */
package com.pa.weather.listener;

import com.pa.weather.data.LocationResult;

public interface GeocodingServiceListener {
	public void geocodeSuccess(LocationResult data);
	
	public void geocodeFailure(Exception e);
}
