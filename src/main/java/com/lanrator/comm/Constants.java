/*
 * Holds fixed string keys used elsewhere in the app. By their values they label login, device
 * binding, user info, client id, list, blood, alarm and time-anchor entries. No code here reads or
 * writes them.
 */
package com.lanrator.comm;

public class Constants {
    public final static String APP = "dalromex";
    public final static String BIND_DEVICE = "bind_device";
    public final static String LOGIN_USERNAME = "login_username";
    public final static String LOGIN_PASSWORD = "login_password";
    public final static String USER_INFO = "user_info";
    public final static String GT_CLIENTID = "gt_clientid";
    public final static String RRLIST = "setrrlsit";
    public final static String SETBLOODS = "setbloods";
    public final static String ALARM_KEEP = "alarm_keep";
    public final static String ALARM_SHARK = "alarm_shark";
    public final static String ALARM_PIT = "alarm_pit";
    public final static String ALARM_MUSIC = "alarm_music";
    public final static String KEEP_SET = "keep_set";
    public final static String TIME_ANCHOR = "time_anchor";


}
