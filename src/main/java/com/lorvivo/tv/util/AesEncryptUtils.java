/*
 * Symmetric AES helpers. encrypt turns UTF-8 text into Base64 ciphertext, and decryptIv reverses
 * it. Both build a fresh Cipher through cipher(mode) with the same fixed key and IV. For example,
 * 20 bytes of input pad to 32 bytes and encode to 44 characters, while empty input pads to 16
 * bytes and gives 24 characters.
 */
package com.lorvivo.tv.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The transport encoding of the API: request JSON goes out as the form field "data" made by
 * encrypt, and the "data" of a reply is opened with decryptIv. AES/CBC/PKCS5Padding, Base64 text;
 * the server uses the same key and IV.
 */
public class AesEncryptUtils {

    private static final String KEY = "Lv7tQ2pX9kR4mZ1c";
    private static final String IV = "c8N3wE6yB0uH5jT2";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String content) throws Exception {
        // A null content throws NullPointerException here, before any cipher work.
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    /**
     * Null or empty text is handed back as it is, so callers can tell an empty reply apart.
     */
    public static String decryptIv(String content) throws Exception {
        if (content == null || content.isEmpty()) {
            return content;
        }
        // The MIME decoder accepts Base64 broken into lines, which the basic encoder in encrypt
        // never produces. Bad padding or a wrong key throws.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(content));
        return new String(out, StandardCharsets.UTF_8);
    }

    /**
     * A new Cipher is built on every call, so no cipher state is shared between calls or threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key and IV are used as their raw UTF-8 bytes with no derivation, so the key's length
        // sets the AES key size.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
