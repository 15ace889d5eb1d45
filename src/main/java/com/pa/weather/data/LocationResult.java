package com.pa.weather.data;

/**
 * The geocoding reply handed to GeocodingServiceListener. The app shows no weather, so it holds
 * nothing.
 */
public class LocationResult {
}
