/*
 * Converts between Date or epoch millis and text using fixed patterns, and turns millisecond
 * durations or "HH:mm" pairs into Chinese-labelled strings. Each method builds its own
 * SimpleDateFormat, so no formatter state is shared between calls or threads. The parse helpers
 * return 0 on ParseException.
 */
package com.renlera.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public final static String DATE_FORMAT = "yyyy-MM-dd";
    public final static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final static String TIME_FORMAT = "HH:mm:ss";
    public final static String TIME_FORMATH = "HH:mm";
    public static String getStringDateFormat(Date date , String FormatStr) {
        SimpleDateFormat format = new SimpleDateFormat(FormatStr);
        return format.format(date);
    }
    public static String getStringDateTimeFormat(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        return format.format(date);
    }
    public static String getStringDateFormat(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        return format.format(date);
    }
    public static String getStringTimeFormat(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        return format.format(date);
    }
    /**
     * A result of 0 means either a parse failure or the epoch itself; callers cannot tell these
     * apart.
     */
    public static long getLongDate( String dateValue) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        long result = 0;
        try {
            result =  format.parse(dateValue).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Only hours and minutes are parsed, so the millis are that time on the epoch day in the
     * default time zone and can be negative.
     */
    public static long getLongDateTH( String dateValue) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMATH);
        long result = 0;
        try {
            result =  format.parse(dateValue).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String getTimeString(long value){
        // Example: 3725000 ms gives hour 1, remainder 125000, min 2, sec 5, so "1时2分5秒".
        int  hour = (int) (value / (60 * 60 * 1000));
        int  hourL = (int) (value % (60 * 60 * 1000));
        int  min = hourL / (60 * 1000);
        int  sec = hourL % (60 * 1000) / 1000;
        return  hour > 0 ?   (hour+"时"+min+"分"+sec+"秒"): ("0时"+min+"分"+sec+"秒");
    }
    public static String getTimeStringMIN(long value){
        // Values under 6000 ms are raised to 0.1, so 0 gives "0.1分钟" and 90000 gives "1.5分钟"; the
        // decimal separator follows the default locale.
        double  min = value / (double)(60 * 1000);
        if(min< 0.1){
            min = 0.1;
        }
        return  String.format("%.1f", min)+  "分钟";
    }
    public static String getTimeStringMIN(String starttime ,String endtime){

        // Each time must contain a colon, or substring(0, -1) throws; the result is start minus
        // end in minutes.
        int  startColon = starttime.indexOf(":");
        int startHour = Integer.parseInt(starttime.substring(0, startColon));
        int startMinute = Integer.parseInt(starttime.substring(startColon + 1));
        int  endColon = endtime.indexOf(":");
        int endHour = Integer.parseInt(endtime.substring(0, endColon));
        int endMinute = Integer.parseInt(endtime.substring(endColon + 1));
        int starnumber = 0 ;
        int endnumbe = 0 ;
        // When the start hour is before the end hour, start is moved a day later: "01:00" and
        // "23:00" give 1500 - 1380 = "120", while "23:30" and "22:00" give "90".
        if((startHour - endHour) >= 0 ){
            starnumber =  startHour * 60 + startMinute;
            endnumbe =  endHour * 60 + endMinute;
        }else {
            starnumber =  (startHour +24)  * 60 + startMinute;
            endnumbe =  endHour * 60 + endMinute;
        }
        return (starnumber - endnumbe) +"";
    }
}
