/*
 * Pairs each AES mode name with a code string equal to BackAES's MODE_ numbers.
 */
package com.dranevex.lm.smscrawler.util.AES;

public enum AESType {
    /* ECB模式*/
    ECB("ECB", "0"),
    /*CBC模式*/
    CBC("CBC", "1"),
    /*CFB模式*/
    CFB("CFB", "2"),

    /*OFB模式*/
    OFB("OFB", "3");
    AESType(String key, String value) {
        this.label = key;
        this.code = value;

    }

    /**
     * Compares codes as decimal strings: get(2) gives CFB, and any unmatched number, such as 9,
     * gives CBC.
     */
    public static AESType get(int type) {
        for (AESType typeItem : values())
            if (typeItem.value().equals(String.valueOf(type))) {
                return typeItem;
            }
        return CBC;
    }

    private String label;
    private String code;

    public String key() {
        return label;
    }

    public String value() {
        return code;
    }
}
