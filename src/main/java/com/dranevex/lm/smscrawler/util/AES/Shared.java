package com.dranevex.lm.smscrawler.util.AES;

/**
 * Fields shared among Base64InputStream and Base64OutputStream.
 */
class Shared
{
  static String ALPHABET =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
  static char PAD = '=';
}
