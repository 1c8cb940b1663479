/*
 * String helpers: one builds a latitude/longitude query fragment and one formats a count of
 * seconds as a clock string.
 */
package com.solrovia.common;

public class UIUtils {
	
	public static String buildLocationString(String longitude, String latitude)
	{
		String location="";
		try
		{
			// Longitude is the first parameter but latitude is written first, so ("77.2", "28.6")
			// gives "&lat=28.6&lng=77.2"; a null argument appears as "null".
			location = "&lat="+latitude + "&lng="+longitude;
		}
		catch(Exception e)
		{
			
		}
		return location;
		
		
	}
	
	
	// Formats a duration in seconds as [Nd ][HH:]MM:SS
	public static String formatTime(long diff) {

		String formattedTime = "";

		//Total minutes
		long totalMinutes = diff / 60;
		//Total hours
		long totalHours = totalMinutes / 60;
		//Days
		long diffDays = totalHours / 24;
		
		long seconds = diff%60;
		long minutes = totalMinutes%60;
		long hours = totalHours%24;
		
		String secText=String.valueOf(seconds);
		String minText=String.valueOf(minutes);
		String hours_Text=String.valueOf(hours);
		

		if(seconds<10)
			secText="0"+seconds;
		
		if(minutes<10)
			minText="0"+minutes;
		
		if(hours<10)
			hours_Text="0"+hours;
		
		if(diffDays>0)
			formattedTime+=diffDays+"d ";
		
		// The hour part prints only when it is nonzero: 90061 s gives "1d 01:01:01", 3725 s gives
		// "01:02:05", and 86461 s gives "1d 01:01".
		if(hours>0)
			formattedTime+=hours_Text+":";
		
		formattedTime+= minText+":"+secText;
		
		
		
		
		return formattedTime;

	}
	
	
}
