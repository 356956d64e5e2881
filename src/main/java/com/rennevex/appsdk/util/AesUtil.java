/*
 * Encrypts and decrypts strings and computes MD5 hex digests. Both cipher directions build their
 * Cipher through one helper, so a text decrypts only with the identical key string used to encrypt
 * it.
 */
package com.rennevex.appsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key's UTF-8 bytes as both key and IV (16 bytes: a 13-digit time
 * plus a 3-character constant); Base64 text without line breaks.
 */
public class AesUtil {

    public static String encryptWithCBC(String text, String keyString) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, keyString).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decryptWithCBC(String text, String keyString) throws Exception {
        // The MIME decoder ignores line breaks and other characters outside the Base64 alphabet,
        // so wrapped input still decodes.
        byte[] out = cipher(Cipher.DECRYPT_MODE, keyString).doFinal(Base64.getMimeDecoder().decode(text));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String keyString) throws Exception {
        // The same bytes serve as both key and IV. AES in CBC mode needs a 16-byte IV, so a key
        // string whose UTF-8 form is not 16 bytes makes init throw.
        byte[] key = keyString.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    public static String md5Decode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the unsigned value, and %02x pads it to two lowercase hex digits.
                // A 16-byte digest therefore yields 32 characters; for example, byte -1 becomes
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, yields an empty string instead of an exception.
            return "";
        }
    }
}
