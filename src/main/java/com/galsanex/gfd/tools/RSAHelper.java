package com.galsanex.gfd.tools;

import android.util.Base64;

import com.galsanex.sdk.GFDAgent;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding，按117字节分段）
 */
public class RSAHelper {
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * 用 SDK 自带的公钥加密
     */
    public static byte[] encryptData(byte[] data) throws Exception {
        return encryptData(GFDAgent.MOBILE_KEY_STR, data);
    }

    /**
     * publicKey 为 Base64 编码的 X.509 公钥
     */
    public static byte[] encryptData(String publicKey, byte[] data) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
        }
        return out.toByteArray();
    }
}
