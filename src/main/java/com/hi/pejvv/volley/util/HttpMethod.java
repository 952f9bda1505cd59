/*
 * Lists the two request types, POST and GET, as an enum.
 */
package com.hi.pejvv.volley.util;

public enum HttpMethod {
    
    //请求类型
    POST,
    GET;
}
