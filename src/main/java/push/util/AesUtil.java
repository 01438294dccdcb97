/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of
 * the key string as the raw key. encrypt puts a fresh random 16-byte IV before the ciphertext and
 * Base64-encodes the pair, and decrypt splits that same layout apart. Both return an empty string
 * on any error instead of throwing.
 */
package push.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * title: 加密 解密工具类
 */

public class AesUtil {

    public static byte[] generateIv() {
        try {
            // 16 bytes is the AES block size, which CBC requires for the IV.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            return iv;
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String key, String value) {
        try {
            // The key's UTF-8 length must be 16, 24 or 32 bytes to form an AES key; otherwise init
            // throws and the result is an empty string.
            byte[] keyBytes = key.getBytes("UTF-8");
            byte[] data = value.getBytes("UTF-8");

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] ivBytes = generateIv();
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] result = cipher.doFinal(data);
            // Layout: IV, then ciphertext. Example: 20 plaintext bytes pad to 32, so this array is
            // 48 bytes before Base64.
            byte[] share = new byte[result.length + ivBytes.length];

            System.arraycopy(ivBytes, 0, share, 0, ivBytes.length);
            System.arraycopy(result, 0, share, ivBytes.length, result.length);
            // Base64.DEFAULT inserts line breaks, so the returned string can contain newlines.
            share = Base64.encode(share, Base64.DEFAULT);
            return new String(share);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String key, String value) {
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            byte[] b = Base64.decode(value, Base64.DEFAULT);
            // Fewer than 16 decoded bytes give a negative array size, which lands in the catch and
            // returns an empty string.
            byte[] data = new byte[b.length - 16];
            System.arraycopy(b, 16, data, 0, b.length - 16);
            byte[] ivBytes = new byte[16];
            System.arraycopy(b, 0, ivBytes, 0, 16);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] result = cipher.doFinal(data);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
