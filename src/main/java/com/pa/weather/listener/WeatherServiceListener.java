/*
 * Callback contract that receives either a weather channel or the exception raised on failure.
 */
package com.pa.weather.listener;

import com.pa.weather.data.Channel;

public interface WeatherServiceListener {
	
	public void serviceSuccess(Channel data);
	
	public void serviceFailure(Exception e);

}
