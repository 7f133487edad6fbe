/*
 * Takes a prefix, key and text; Codec and StreamUtils pass their read-chunk counts.
 */
package com.obbevel.userclear.utils;

public class Reporter {
    public static void report(String prefix, String key, String text) {
    }
    
}
