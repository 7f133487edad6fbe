package com.elmelor.httputils;

/**
 * Has no members. HttpManager names the library HttpUtils by its full name.
 */
public class HttpUtils {

}
