/*
 * Wraps BackAES as a string-in, string-out helper that always uses ECB mode and uses DEFAULT_KEY
 * unless a key is given. Every failure is printed and becomes a null return.
 */
package com.dranevex.lm.smscrawler.util.AES;

/**
 * AES加密解密算法,全局使用
 */

public class AESUtils {

    private static final String TAG = "AESUtils";

    // 密钥，请保持和服务器统一
    private static final String DEFAULT_KEY = "YOUR-AES-KEY-16B";

    /**
     * 根据默认的密钥加密字符串
     *
     * @param sSrc 明文
     * @return Base64编码的密文, 失败时返回 null
     */
    public static String encrypt(String sSrc) {
        return encrypt(sSrc, DEFAULT_KEY);
    }

    /**
     * 根据密钥加密字符串
     *
     * @param sSrc 明文
     * @param sKey 密钥
     * @return Base64编码的密文, 失败时返回 null
     */
    public static String encrypt(String sSrc, String sKey) {
        String encryptStr = null;
        try {
            // BackAES.encrypt already returns Base64 text as bytes, so this only converts it to a
            // String; any exception, such as an invalid key length, leaves null.
            encryptStr = new String(BackAES.encrypt(sSrc, sKey, BackAES.MODE_ECB));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    /**
     * 根据默认的密钥解密字符串
     *
     * @param sSrc 密文
     */
    public static String decrypt(String sSrc) {
        return decrypt(sSrc, DEFAULT_KEY);
    }

    /**
     * 根据密钥解密字符串
     *
     * @param sSrc 密文
     * @param sKey 密钥
     */
    public static String decrypt(String sSrc, String sKey) {
        String decryptStr = null;
        try {
            // BackAES.decrypt returns null for its own cipher and Base64 errors, so this catch
            // only sees a null key thrown from its padKey step.
            decryptStr = BackAES.decrypt(sSrc, sKey, BackAES.MODE_ECB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }

    public static void printDemo(String[] args) {
        String cipherText =
                "8Pt+5kC5A6omJkbKWGBbx4cMQe/MPEu2zbCHbFHLMtncXA0Jk3RPt3oJaTh0Nk/Ye" 
                        + "HO84jInW8PBMgZRcDga1GbgxYSJKD57mlZKnlF+v5CmQ0X5alt1+8X78s/0ov2ec0v7TmGgeM" 
                        + "EDpqc6hTUSXZxLLcDmjIRhLZKjX5YDeoovb9Pdw3s4sdu9U/ls2ruy97B0gaXKzPuzoJtIQt" 
                        + "yr0o/bEO1JNx1VJZzA+4UXJIU=";

        // Decrypts the fixed Base64 text with DEFAULT_KEY and prints "null" if that fails.
        String result = AESUtils.decrypt(cipherText);
        System.out.println(result);

    }
}
