/*
 * Holds shared string and integer constants: HTTP header names and values, common HTTP status
 * codes, request parameter keys describing the client, JSON field names in responses, and numeric
 * status and result codes. Every member is a public static final int or String, so each is a
 * compile-time constant and the class keeps no state.
 */
package com.hi.pejvv.volley.util;

/**
 * Api-Constants
 */
public class ApiConstants {

    /**
     * Basic Url Key
     */
    public static final String URL_KEY = "WAZWW_URL";
    /**
     * HTTP-SCHEME
     */
    public static final String HTTP_SCHEME = "http";
    /**
     * 400，BAD_REQUEST,请求无效
     */
    public static final int CODE_BAD_REQUEST = 400;
    /**
     * 404，NOT_FONUD,请求路径没有找到
     */
    public static final int CODE_NOT_FOUND = 404;
    /**
     * 500,SERVER ERROR
     */
    public static final int CODE_SERVER_ERROR = 500;
    /**
     * Charset
     */
    public static final String CHARSET_KEY = "Charset";
    /**
     * Content-Type
     */
    public static final String CONTENT_TYPE_KEY = "Content-Type";
    /**
     * Content-Type-JSON
     */
    public static final String JSON_CONTENT_TYPE = "application/json";
    /**
     * UTF-8
     */
    public static final String UTF_8_CHARSET = "UTF-8";
    /**
     * COOKIE-KEY
     */
    public static final String SET_COOKIE_KEY = "Set-Cookie";


    /**
     * OS_TYPE-KEY
     */

    public static final String OS_TYPE_KEY = "osType";
    /**
     * APP_VERSION_TYPE-KEY
     */
    public static final String APP_VERSION_TYPE_KEY = "appVersionType";
    /**
     * Differs from APP_VERSION_TYPE_KEY only in the case of its first letter, so the two are
     * distinct keys to any case-sensitive map or JSON lookup.
     */
    public static final String APP_VERSION_TYPE_KEY_ALT = "AppVersionType";
    /**
     * CHANNEL-ID
     */
    public static final String CHANNEL_ID_KEY = "channelId";
    /**
     * VERSION-CODE
     */
    public static final String VERSION_CODE_KEY = "versionCode";
    /**
     * PHONE-MODEL-KEY
     */
    public static final String PHONE_MODEL_KEY = "phoneModel";
    /**
     * PHONE-SYSTEM-KEY
     */
    public static final String PHONE_SYSTEM_KEY = "phoneSystem";

    /**
     * CODE-FIELD
     */
    public static final String CODE_FIELD = "code";

    /**
     * Plain lowercase format name, unlike JSON_CONTENT_TYPE, which holds the full media type.
     */
    public static final String JSON_FORMAT = "json";
    /**
     * SIGN-FIELD
     */
    public static final String SIGN_FIELD = "sign";
    /**
     * SUCCESS-FIELD
     */
    public static final String SUCCESS_FIELD = "success";
    /**
     * MESSAGE-FILED
     */
    public static final String MESSAGE_FIELD = "message";
    /**
     * DATA-FILED
     */
    public static final String DATA_FIELD = "data";
    /**
     * TOTAL-FIELD
     */
    public static final String TOTAL_FIELD = "total";
    /**
     * LIST-FILED
     */
    public static final String LIST_FIELD = "list";
    /**
     * CODE_1,成功
     */
    public static final int STATUS_1 = 1;

    public static final int STATUS_101 = 101;

    /**
     * STATUS_9 equals RESULT_9 and STATUS_10 equals RESULT_10, so one received value matches both
     * names and cannot tell them apart.
     */
    public static final int STATUS_9 = 9;

    public static final int STATUS_10 = 10;

    /**
     * RESULT_3 through RESULT_7 form a consecutive run of values.
     */
    public static final int RESULT_3 = 3;

    public static final int RESULT_4 = 4;

    public static final int RESULT_5 = 5;

    public static final int RESULT_6 = 6;

    public static final int RESULT_7 = 7;

    public static final int RESULT_9 = 9;

    public static final int RESULT_10 = 10;

    /**
     * RESULT_102 is one above STATUS_101 in value but is a separate constant, and none of these
     * codes overlaps the HTTP status constants.
     */
    public static final int RESULT_102 = 102;
}
