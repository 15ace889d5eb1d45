package com.pa.GroupChat;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Chat times. A message carries the sender's local time ("yyyy-MM-dd HH:mm:ss") and the sender's
 * offset from GMT ("+05:30"); getDate turns the pair into the reader's own time zone.
 */
public class AppTime {

    private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOWN_FORMAT = "dd MMM, hh:mm a";
    private static AppTime instance;

    /**
     * The context is not used. Every caller shares the one instance.
     */
    public static AppTime getInstance(Context context) {
        if (instance == null) {
            instance = new AppTime();
        }
        return instance;
    }

    public String getCurrentTime() {
        // Locale.US keeps the digits ASCII so STORED_FORMAT can parse the text back. The time is
        // in the device's zone.
        return new SimpleDateFormat(STORED_FORMAT, Locale.US).format(new Date());
    }

    public String getCurrentTimezoneOffset() {
        // The offset includes daylight saving at this moment. For example, 19800000 ms / 60000 =
        // 330 min, which gives "+05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        // The sign is kept apart, so -210 min gives "-03:30".
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /**
     * The time written in the given offset, shown in this device's zone; a time that cannot be
     * read is returned as it came.
     */
    public String getDate(String time, String timezone) {
        // A null time is shown as empty text.
        if (time == null) {
            return "";
        }
        SimpleDateFormat stored = new SimpleDateFormat(STORED_FORMAT, Locale.US);
        // With lenient parsing off, out-of-range fields such as month 13 fail instead of rolling
        // over.
        stored.setLenient(false);
        if (timezone != null && timezone.length() > 0) {
            // "+05:30" becomes "GMT+05:30". A null or empty zone leaves the device's zone in
            // place.
            stored.setTimeZone(TimeZone.getTimeZone(timezone.startsWith("GMT") ? timezone : "GMT" + timezone));
        }
        try {
            Date date = stored.parse(time);
            // The time is shown in the device's default zone and locale.
            return new SimpleDateFormat(SHOWN_FORMAT, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
