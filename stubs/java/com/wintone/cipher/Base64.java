// Stand-in for the Wintone OCR engine's cipher: decodes a Base64 text into a string.
package com.wintone.cipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64 {
    /** Text that is not Base64 is an IOException. */
    public String decodeStrFromStr(String text) throws IOException {
        try {
            return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64: " + text, e);
        }
    }
}
