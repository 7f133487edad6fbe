package com.obbevel.userclear.utils;

/**
 * 存库前的字母替换：密码表是按 "userclear" 移位的字母表
 */
public class SecurePrefs {
    private static final SubstitutionCipher decoder = new SubstitutionCipher();
    private static final SubstitutionCipher encoder = new SubstitutionCipher();

    static {
        String key = decoder.shift("userclear");
        decoder.setKey(key);
        // 反向的密码表：明文字母换成密码表里同一位置的字母
        char[] inverse = new char[key.length()];
        for (int i = 0; i < key.length(); i++) {
            inverse[key.charAt(i) - 'a'] = decoder.alphabet.charAt(i);
        }
        encoder.setKey(new String(inverse));
    }

    public static synchronized String encrypt(String text) {
        return encoder.substitute(text);
    }

    public static synchronized String decrypt(String text) {
        return decoder.substitute(text);
    }
}
