package com.lanrator.comm;

/**
 * Fixed endpoints; FEEDBACK_URL and SETAPP end in a query parameter, so callers append the value
 * directly.
 */
public class HttpConfig {
    public static final String AGREEMENT_URL = "http://api.service.example/app/agreement";
    public static final String ABOUT_URL = "http://api.service.example/app/about";
    public static final String FEEDBACK_URL = "http://api.service.example/app/feedback?accessToken=";
    public static final String QINIU_URL = "http://cdn.service.example/";
    public static final String SETAPP = "http://api.service.example/persistent/view?query.mobileModel=";
}
