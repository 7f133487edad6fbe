// Stand-in for the Wintone OCR engine's cipher: decodes a Base64 text into a string.
package com.wintone.cipher;

import java.nio.charset.StandardCharsets;

public class Base64 {
    /** Returns "" for text that is not Base64. */
    public String decodeStrFromStr(String text) {
        try {
            return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
