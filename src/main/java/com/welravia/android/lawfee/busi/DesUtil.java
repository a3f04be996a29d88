/*
 * Provides two string-encryption paths. The one-argument encrypt and decrypt hand the work to
 * AESCipher. The two-argument pair URL-encodes the text as UTF-8, encrypts it with DES in CBC mode
 * with PKCS5 padding and returns upper-case hex; decrypt runs the same steps in reverse. In both
 * two-argument methods any exception is swallowed and the method returns an empty string.
 */
package com.welravia.android.lawfee.busi;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

    private static String key = "PLACEHOLDER_KEY";
    private byte[] desKey;

    public static String encrypt(String des) {
        return AESCipher.aesEncryptString(des);

    }

    public static String encrypt(String str, String key) {
        String des = "";
        try {
            des = URLEncoder.encode(str, "UTF-8");
            byte[] encryptStr = encr(des, key);
            // Upper-casing does not affect the round trip, since convertHexString parses either
            // case.
            des = toHexString(encryptStr).toUpperCase();
        } catch (Exception e) {

        }
        return des;
    }

    public static String decrypt(String code) {
        return AESCipher.aesDecryptString(code);
    }

    public static String decrypt(String code, String key) {
        String source = "";
        try {
            source = decr(code, key);

            // URL-decoding last undoes the URLEncoder step in encrypt, restoring non-ASCII
            // characters.
            source = URLDecoder.decode(source, "UTF-8");
        } catch (Exception e) {
        }
        return source;
    }

    private static String decr(String code, String seckey) throws Exception {
        byte[] srcBytes = convertHexString(code);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(seckey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        // The key bytes also serve as the IV, and DES/CBC needs an eight-byte IV, so a key must
        // encode to exactly eight UTF-8 bytes. Shorter keys fail in DESKeySpec and longer ones at
        // init, each ending in an empty string from the public method.
        IvParameterSpec paramSpec = new IvParameterSpec(seckey.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        byte[] decryBytes = cipher.doFinal(srcBytes);
        // The plaintext was URL-encoded and so is plain ASCII, which an ASCII-compatible default
        // charset decodes the same as UTF-8.
        return new String(decryBytes);
    }

    private static byte[] encr(String srcstr, String seckey) throws Exception {

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(seckey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec paramSpec = new IvParameterSpec(seckey.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
        byte[] encryBall = cipher.doFinal(srcstr.getBytes("UTF-8"));
        return encryBall;
    }

    private static byte[] convertHexString(String code) {
        // Two hex digits make one byte, so an odd-length input drops its last character. A non-hex
        // pair throws NumberFormatException, which decrypt turns into an empty string.
        byte[] srcBytes = new byte[code.length() / 2];

        for (int i = 0; i < srcBytes.length; i++) {
            srcBytes[i] = (byte) Integer.parseInt(code.substring(i * 2, i * 2 + 2), 16);
        }
        return srcBytes;
    }

    private static String toHexString(byte srcBytes[]) {
        StringBuffer retBuffer = new StringBuffer();
        for (int i = 0; i < srcBytes.length; ++i) {
            // Masking with 0xFF stops sign extension, so byte -1 gives ff, not ffffffff; single
            // digits are padded, 0x05 becoming 05.
            String temp = Integer.toHexString(0xFF & srcBytes[i]);
            if (temp.length() < 2) {
                temp = "0" + temp;
            }
            retBuffer.append(temp);
        }
        return retBuffer.toString();
    }


    //测试
    public static void main(String args[]) throws Exception {
        String str = " 中国ADsampleuser@!@2345";
        String seckey = "12345678";
        // Round-trips a sample string with an eight-byte key and prints both results.
        String code = DesUtil.encrypt(str, seckey);
        System.out.println("加密后的数据为:" + code);
        String source = DesUtil.decrypt(code, seckey);
        System.out.println("解密后的数据:" + source);
    }


}
