package com.elmelor.http;

/**
 * The only constant here is 1. Every user of REQUEST_CODE shares that same value.
 */
public class RequestCode {
    public static final int REQUEST_CODE = 1;
}
