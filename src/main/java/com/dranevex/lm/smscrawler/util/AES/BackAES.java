/*
 * Encrypts and decrypts strings with AES in four modes, and also offers a seed-derived key variant
 * and hex helpers. encrypt and decrypt pad the key with padKey, then call buildTransformation,
 * which stores its result in the static fields transformation and useIv. They read useIv right
 * after that call to decide whether to pass the fixed IV. Ciphertext travels as Base64 through the
 * package's Base64 class.
 */
package com.dranevex.lm.smscrawler.util.AES;

import android.util.Log;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackAES {

    private static final String TAG = "BackAES";

    public static final int MODE_ECB = 0; 
    public static final int MODE_CBC = 1; 
    public static final int MODE_CFB = 2; 
    public static final int MODE_OFB = 3;

    public static final String ALGORITHM = "AES"; 
    public static final String PADDING = "PKCS5Padding"; 
    public static final String CHARSET = "utf-8"; 
    public static final String SEPARATOR = "/"; 

    /**
     * Sixteen ASCII characters give the 16-byte IV that CBC, CFB and OFB require.
     */
    private static String IV = "0102030405060708"; 
    /**
     * Stays empty until a known mode is passed; Cipher.getInstance rejects an empty
     * transformation.
     */
    private static String transformation = ""; 
    /**
     * False only for ECB, which accepts no IV.
     */
    private static boolean useIv = false; 

    /**
     * With the one-character PAD_STRING, padKey lengthens any shorter key to exactly 16.
     */
    private static int KEY_LENGTH = 16; 
    private static String PAD_STRING = "0"; 

    /**
     * MODE_CBC yields "AES/CBC/PKCS5Padding". With no default branch, an unknown model keeps the
     * transformation and useIv left by the previous call.
     */
    public static String buildTransformation(int model) { 
        switch (model) {
            case MODE_ECB:
                useIv = false;
                transformation = ALGORITHM + SEPARATOR + AESType.ECB.key() + SEPARATOR + PADDING;
                break;
            case MODE_CBC:
                useIv = true;
                transformation = ALGORITHM + SEPARATOR + AESType.CBC.key() + SEPARATOR + PADDING;
                break;
            case MODE_CFB:
                useIv = true;
                transformation = ALGORITHM + SEPARATOR + AESType.CFB.key() + SEPARATOR + PADDING;
                break;
            case MODE_OFB:
                useIv = true;
                transformation = ALGORITHM + SEPARATOR + AESType.OFB.key() + SEPARATOR + PADDING;
                break;
        }
        return transformation;
    }

    /**
     * AES encryption method
     * <p>
     * 密钥不足16个字符时用"0"补齐, 填充类型: pkcs5, 加密方式由 model 指定, 输出：Base64编码
     *
     * @param cleartext 明文
     * @param encrPwd 密钥
     * @param model 加密模式
     * @return Base64编码的密文
     * @throws Exception
     */
    public static byte[] encrypt(String cleartext, String encrPwd, int model) throws Exception {
        String tempKey = encrPwd;
        // Keys over 16 characters pass through unchanged and work only if they form a 24- or
        // 32-byte key; otherwise cipher.init throws.
        tempKey = padKey(tempKey, KEY_LENGTH, PAD_STRING);
        Cipher cipher = Cipher.getInstance(buildTransformation(model));

        byte[] encodedKey = tempKey.getBytes();

        SecretKeySpec secretKey = new SecretKeySpec(encodedKey, "AES");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        // ECB is initialised without parameters because passing it an IV would throw.
        if (!useIv) {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        }

        // Output is Base64 without line breaks, returned as ASCII bytes rather than a String.
        return Base64.encode(cipher.doFinal(cleartext.getBytes("utf-8")));
    }

    /**
     * AES decryption method
     *
     * @param encrypted Base64编码的密文
     * @param decPwd 密钥
     * @param model 加密模式
     * @return 明文, 失败时返回 null
     * @throws Exception
     */
    public static String decrypt(String encrypted, String decPwd, int model) throws Exception {

        String tempKey = decPwd;
        // Runs outside the try, so a null key throws NullPointerException instead of returning
        // null.
        tempKey = padKey(tempKey, KEY_LENGTH, PAD_STRING);
        try {
            byte[] encodedKey = tempKey.getBytes("US-ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(encodedKey, "AES");
            Cipher cipher = Cipher.getInstance(buildTransformation(model));
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            if (!useIv) {
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            }
            // Bad Base64 input, a wrong key or broken padding all throw here and end in the catch,
            // which logs and returns null.
            byte[] decrypted = cipher.doFinal(Base64.decode(encrypted.getBytes()));
            return new String(decrypted, CHARSET);
        } catch (Exception e) {
            Log.e(TAG, "decrypt Exception: " + e);
            return null;
        }
    }

    /**
     * Appends keyStr to the key string until it reaches keyLen characters
     *
     * @param text 原始密钥
     * @param keyLen 目标长度
     * @param keyStr 填充字符串
     * @return 补齐后的密钥
     */
    private static String padKey(String text, int keyLen, String keyStr) {
        // "abc" gains one "0" per pass until it is "abc0000000000000"; a longer keyStr could
        // overshoot keyLen, since length is checked only after each append.
        int strLen = text.length();

        if (strLen < keyLen) { // 如果没有达到密钥的位数，自动填充用户自定义字符串

            while (strLen < keyLen) {
                StringBuffer buff = new StringBuffer();
                buff.append(text).append(keyStr);
                text = buff.toString();
                strLen = text.length();
            }
        }
        return text;
    }

    /**
     * ****************************AES加密算法进阶************************************
     */

    public static byte[] encryptWithSeed(String str, String seed) {
        byte[] encrypt = null;
        try {
            SecretKey key = keyFromSeed(seed);
            byte[] enCodeFormat = key.getEncoded();
            SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, ALGORITHM);
            // Plain "AES" leaves mode and padding to the provider default; decryptWithSeed uses
            // the same string, so both sides match.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            byte[] bytes = str.getBytes(CHARSET);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            encrypt = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypt;
    }

    /**
     * Needs the same seed as encryptWithSeed; a wrong key or invalid ciphertext prints the stack
     * trace and returns null.
     */
    public static byte[] decryptWithSeed(byte[] encrypt, String seed) {
        byte[] decrypt = null;
        try {
            SecretKey key = keyFromSeed(seed);
            byte[] enCodeFormat = key.getEncoded();
            SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            decrypt = cipher.doFinal(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypt;
    }

    private static SecretKey keyFromSeed(String seed) throws Exception {
        // SHA-256 of the UTF-8 seed, cut to its first 16 bytes, gives an AES-128 key for any seed
        // length.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(CHARSET));
        return new SecretKeySpec(Arrays.copyOf(digest, 128 / 8), ALGORITHM);
    }

    /*--------------------------------------------- Hex编码 ---------------------------------------------*/

    /**
     * 字节码转十六进制字符串
     *
     * @param sourceObject
     * @return
     */
    public static String toHex(byte[] sourceObject) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sourceObject.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "ff", not "ffffffff"; byte
            // 10 becomes "a", padded to "0A" below.
            String temp = Integer.toHexString(sourceObject[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节码, 空字符串返回 null
     *
     * @param sourceStr
     * @return
     */
    public static byte[] fromHex(String sourceStr) {
        // Only empty input returns null; null input throws NullPointerException.
        if (sourceStr.length() < 1) {
            return null;
        } else {
            byte[] curveBytes = new byte[sourceStr.length() / 2];
            for (int i = 0; i < sourceStr.length() / 2; i++) {
                // High digit times 16 plus low digit: "FF" gives 255, stored as byte -1; odd
                // lengths drop the last character and non-hex input throws NumberFormatException.
                curveBytes[i] =
                        (byte) (Integer.parseInt(sourceStr.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
                                .parseInt(sourceStr.substring(i * 2 + 1, i * 2 + 2), 16));
            }
            return curveBytes;
        }
    }

}
