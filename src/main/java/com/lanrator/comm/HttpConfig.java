/*
 * Collects fixed service addresses. FEEDBACK_URL and SETAPP end with a query parameter name, so
 * callers append the access token or mobile model string directly to them.
 */
package com.lanrator.comm;

public class HttpConfig {
    public static final String AGREEMENT_URL = "https://api.service.example/app/agreement";
    public static final String ABOUT_URL = "https://api.service.example/app/about";
    public static final String FEEDBACK_URL = "https://api.service.example/app/feedback?accessToken=";
    public static final String QINIU_URL = "https://cdn.service.example/";
    public static final String SETAPP = "https://api.service.example/persistent/view?query.mobileModel=";
}
