package com.pa.weather.data;

/**
 * The weather reply handed to WeatherServiceListener. The app shows no weather, so it holds nothing.
 */
public class Channel {
}
