package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DataTools {

    /**
     * The trailing Z is a quoted literal, so the zone is not read from the string.
     */
    private static final String dateFormatISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static String getDate(long lDate) {

        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);

        final Calendar calendar = Calendar.getInstance();
        final Date date = new Date(lDate);
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        // A different year always gets the full date, so on the first day of a year, last year's
        // final day shows as a date rather than as yesterday.
        if (year != currentYear)
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);

        // Other days in the same year, earlier or later, show month and day only.
        if (day + 1 == currentDay)
            return new SimpleDateFormat("昨天 HH:mm:ss", Locale.CHINA).format(date);
        else if (day == currentDay)
            return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
        else
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    public static String getTime(long lDate) {
        Date date = new Date(lDate);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String getDate(String lDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Parsing then formatting normalizes the input to this pattern; unparseable input
            // returns an empty string.
            return sdf.format(sdf.parse(lDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressWarnings("all")
    public static long fromISO8601Date(String dateStr, long defValue) {
        // Null, empty or unparseable input returns defValue unchanged.
        long ret = defValue;
        try {
            if (dateStr != null && !dateStr.isEmpty()) {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatISO8601, Locale.US);
                // UTC is set because the literal Z cannot set the zone itself.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = sdf.parse(dateStr);
                ret = date.getTime();
            }
        } catch (Exception ex) {
            // ignore
        }
        return ret;
    }

    public static boolean checkMobilePhoneNumber(String mobile) {
        // Null yields false; otherwise exactly eleven digits beginning with 1 are required.
        if (mobile != null) {
            String expr = "^1[134578]\\d{9}$";
            Pattern pd = Pattern.compile(expr);
            return pd.matcher(mobile).matches();
        }

        return false;
    }

    public static String getCurrTime(int what) {
        Date date = new Date(System.currentTimeMillis());
        String time = "";
        // Zero gives hours and minutes, one and two give an empty string, and any other value
        // gives the full date and time.
        switch (what) {
            case 0:
                time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
                break;

            case 1:
            case 2:
                break;

            default:
                time = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss", Locale.CHINA).format(date);
                break;
        }
        return time;
    }

    public static String getCurrTime(String prefix, long time) {

        // prefix is used as a time zone ID, and an unknown ID falls back to GMT.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(prefix));

        cal.setTimeInMillis(time);

        String output;

        // Only the minute is zero-padded, so the result looks like 9:05 rather than 09:05.
        if (cal.get(Calendar.MINUTE) > 9) {
            output = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) ;
        } else {
            output = cal.get(Calendar.HOUR_OF_DAY) + ":" + "0" + cal.get(Calendar.MINUTE) ;
        }

        return output;
    }

    /**
     * 获取当前应用程序版本号*
     */
    public static String getSoftVersion(Context context) {
        PackageManager manager;
        PackageInfo info = null;
        String version = null;
        manager = context.getPackageManager();
        try {
            // Returns null when the package cannot be found.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getTimeDiff(long serverDepartureTime, long serverCheckInTime) {
        return (int) ((serverDepartureTime - serverCheckInTime) / (60 * 60 * 1000));
    }
}
