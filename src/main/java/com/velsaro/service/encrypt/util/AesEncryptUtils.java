/*
 * Encrypts and decrypts text with AES under one shared key held in a static field, exchanging
 * cipher bytes as Base64 text. Each call builds a new Cipher from whatever key is stored at that
 * moment.
 */
package com.velsaro.service.encrypt.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/ECB/PKCS5Padding，Base64），秘钥由 /aesSign/ 接口设置
 */
public class AesEncryptUtils {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /** 当前秘钥，16位 */
    private static volatile String rsaPrivateKey;

    /**
     * Although this is an instance method, it writes the static field, so a key set through any
     * instance applies to all callers; volatile makes the new key visible to other threads at
     * once.
     */
    public void setRsaPrivateKey(String privateKey) {
        rsaPrivateKey = privateKey;
    }

    /**
     * 加密
     */
    public static String encrypt(String content) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 解密
     */
    public static String decrypt(String content) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(content.trim())), StandardCharsets.UTF_8);
    }

    /**
     * 以当前秘钥初始化
     */
    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher for each call, since a Cipher keeps state between init and doFinal.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // The key's UTF-8 bytes are used as they are, so there must be 16, 24 or 32 of them or
        // init throws; a null key fails here with NullPointerException.
        cipher.init(mode, new SecretKeySpec(rsaPrivateKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
