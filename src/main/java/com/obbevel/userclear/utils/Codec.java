/*
 * Turns strings into digests, hex text and compressed Base64. md5 gives a lowercase hex string,
 * used as a session id. sha1 returns raw bytes that toHex can render, and gzipBase64 compresses
 * text into single-line URL-safe Base64. Failures in md5 and gzipBase64 return "" rather than
 * throwing.
 */
package com.obbevel.userclear.utils;

import android.util.Base64;

import com.obbevel.userclear.utils.DebugLog.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

public class Codec {

    /**
     * <pre>
     * 对字符串进行MD5摘要，返回小写十六进制字符串
     * </pre>
     */
    public static String md5(String string) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() here uses the platform default charset, unlike sha1, which fixes UTF-8.
            digest.update(string.getBytes());
            byte byteArray[] = digest.digest();
            StringBuilder md5StrBuff = new StringBuilder();

            for (byte b : byteArray) {
                // Masking to 0..255 removes the sign, and values below 16 get a leading zero so
                // every byte yields two digits. For example, byte 10 gives "0a" and byte -1 gives
                // "ff".
                int v = b & 0xff;//去符号位
                if (v < 16){
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(v));
            }
            result = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            ClearLog.error("md5_error", "");
            e.printStackTrace();
        }

        return result;
    }
    
    
    public static byte[] sha1(String data) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        
        byte[] bytes = data.getBytes("utf-8");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        messageDigest.update(bytes);
        return messageDigest.digest();
    }
    
    public static String toHex(byte[] bytes) {
        char hexDigits[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
        // Two characters per byte: for example, 0x3c becomes '3' from the high nibble and 'c' from
        // the low nibble.
        char str[] = new char[bytes.length * 2];
        
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;                   //注意此处int范围，无符号右移动
            str[i * 2] = hexDigits[b >>> 4];           //b/16 ，第一个字符
            str[i * 2 + 1] = hexDigits[b & 0xf];       //b%16
        }
        
        return new String(str);
    }
 
    
    public static String gzipBase64(String str) {
            
                byte[] compressedData = null;
                String compressedBase64 = null;
                
                ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                try {
                    GZIPOutputStream gzOut = new GZIPOutputStream(out);
                    byte[] buffer = new byte[512];
                    int n = 0;
                    int count = 0;
                    // Input is read in 512-byte chunks and at most 65535 chunks are compressed;
                    // any further data is left out. The chunk count is passed to Reporter.
                    while ((n = in.read(buffer)) != -1) {
                        if(count++ >= 65535) 
                            break;
                        else 
                            gzOut.write(buffer, 0, n);
                    }
                    
                    String prefix = "EU ";
                    String key = "B6Z ";
                    
                    Reporter.report(prefix, key, "" + count);
                    
                    // finish writes the gzip trailer, so it must come before toByteArray or the
                    // output would be incomplete.
                    gzOut.finish();
                    gzOut.close();
                    compressedData = out.toByteArray();
                    out.flush();
                    out.close();
                    in.close();
                    // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP keeps the text
                    // on one line.
                    compressedBase64 = Base64.encodeToString(compressedData, Base64.URL_SAFE | Base64.NO_WRAP);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError("b64zip_except: ", e.toString());
                    compressedBase64 = "";
                }

                return compressedBase64;
            }

    
    
}
