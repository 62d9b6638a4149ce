package com.melverio.utils.ui;

import com.melverio.R;
import com.melverio.MelveRio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Every method builds its own SimpleDateFormat with a fixed US locale. No formatter instance is
 * shared between calls, and strings written here parse back whatever the device locale.
 */
public class DateTimeUtil {

    private static final String DEFAULT_DATE_FORMAT = "EEE, d MMM yyyy";
    private static final String DEFAULT_TIME_FORMAT = "hh:mm a";
    private static final Locale DEFAULT_DATETIME_LOCALE = Locale.US;

    /**
     * Gets the current date in string format
     * Format: "EEE, d MMM yyyy"
     *
     * @return current date as a String
     */
    public static String getCurrentDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, DEFAULT_DATETIME_LOCALE);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Gets the current time in string format
     * Format: "hh:mm a"
     *
     * @return current time as a String
     */
    public static String getCurrentTimeString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT, DEFAULT_DATETIME_LOCALE);
        // AM/PM is lowercased for display, giving e.g. "03:07 pm".
        return dateFormat.format(new Date(System.currentTimeMillis())).toLowerCase();
    }

    /**
     * Converts date in string format to Date object
     * Format: "EEE, d MMM yyyy"
     *
     * @param dateString date to convert
     * @return Date object
     */
    public static Date getDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, DEFAULT_DATETIME_LOCALE);

        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            Timber.e(e);
        }

        // Callers must handle null, which is returned whenever the string does not match the
        // pattern.
        return null;
    }

    /**
     * Gets date in string format from Date object
     * Format: "EEE, d MMM yyyy"
     *
     * @param date as a Date object
     * @return Date object as a string
     */
    public static String getDateString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, DEFAULT_DATETIME_LOCALE);
        return dateFormat.format(date);
    }

    /**
     * Converts time in string format to Date object
     * Format: "hh:mm a"
     *
     * @param timeString time to convert
     * @return Date object
     */
    public static Date getTime(String timeString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT, DEFAULT_DATETIME_LOCALE);

        try {
            // Only hour, minute and AM/PM are parsed, so the date fields stay at 1 Jan 1970 in the
            // default time zone.
            return dateFormat.parse(timeString);
        } catch (ParseException e) {
            Timber.e(e);
        }

        return null;
    }

    /**
     * Get time in string format from Date object
     * Format: "hh:mm a"
     *
     * @param time as a Date object
     * @return time as a string
     */
    public static String getTimeString(Date time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT, DEFAULT_DATETIME_LOCALE);
        return dateFormat.format(time).toLowerCase();
    }

    /**
     * Converts date and time in string format to milliseconds
     *
     * @param dateString date to convert
     * @param timeString time to convert
     * @return milliseconds
     */
    public static long getDateTimeMillis(String dateString, String timeString) {
        // The pattern joins date and time with one space, matching how the two inputs are
        // concatenated below.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT + " " + DEFAULT_TIME_FORMAT, DEFAULT_DATETIME_LOCALE);

        try {
            Date dateTime = dateFormat.parse(dateString + " " + timeString);
            return dateTime.getTime();
        } catch (ParseException e) {
            Timber.e(e);
            // -1 marks a parse failure, so callers should check for it before using the value as a
            // timestamp.
            return -1;
        }
    }

    /**
     * Converts milliseconds into relative date
     *
     * @param milliseconds to convert
     * @return relative date
     */
    public static String getTasksDate(long milliseconds) {
        // A time exactly equal to now counts as upcoming, not past.
        long currentTime = System.currentTimeMillis();

        if (milliseconds < currentTime) {
            return MelveRio.getApp().getString(R.string.past);
        }

        long timeDiff = milliseconds - currentTime;
        // TimeUnit.convert truncates. A gap of 90 minutes is 0 days and 1 hour, so it reads "in 1
        // hour". A gap under a minute reads "in 0 min".
        long days = TimeUnit.DAYS.convert(timeDiff, TimeUnit.MILLISECONDS);
        if (days < 1) {
            long hours = TimeUnit.HOURS.convert(timeDiff, TimeUnit.MILLISECONDS);
            if (hours < 1) {
                long minutes = TimeUnit.MINUTES.convert(timeDiff, TimeUnit.MILLISECONDS);
                return MelveRio.getApp().getString(R.string.in_x_min, minutes);
            } else {
                return MelveRio.getApp().getString(R.string.in_x_hour, hours);
            }
        }

        return MelveRio.getApp().getString(R.string.in_x_day, days);
    }

    /**
     * Converts milliseconds into string format of day
     *
     * @param milliseconds to convert
     * @return string format of day
     */
    public static String getDay(long milliseconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE", DEFAULT_DATETIME_LOCALE);
        // format(Object) accepts the boxed long as epoch milliseconds.
        return dateFormat.format(milliseconds);
    }

    /**
     * Converts milliseconds into string format of date
     *
     * @param milliseconds to convert
     * @return string format of date
     */
    public static String getDate(long milliseconds) {
        // "d" is day of month without padding, e.g. 5 rather than 05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d", DEFAULT_DATETIME_LOCALE);
        return dateFormat.format(milliseconds);
    }
}
