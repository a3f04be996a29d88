/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text without line breaks. The string methods turn text into UTF-8 bytes, call the byte
 * methods, which both go through cipherOperation(), and then encode or decode Base64. The
 * one-argument forms use the built-in KEY and return an empty string on any failure. main() only
 * prints a sample Base64 string URL-encoded again and again.
 */
package com.welravia.android.lawfee.busi;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher {
	
	/**
	 * Each pass URL-encodes the previous output, so '+', '/' and '=' become percent escapes first
	 * and then the '%' signs themselves are escaped once more on every later line.
	 */
	public static void main(String args[]) {
		try {
			String str = "xB+UYqeL+zocF4JPlBL8VQ==";
			System.out.println(str);
			str = URLEncoder.encode(str, "UTF-8");
			System.out.println(str);
			str = URLEncoder.encode(str, "UTF-8");
			System.out.println(str);
			str = URLEncoder.encode(str, "UTF-8");
			System.out.println(str);
			str = URLEncoder.encode(str, "UTF-8");
			System.out.println(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static final String charset = "UTF-8";
	
	/**
	 * Its UTF-8 bytes become the IV for every call; CBC needs exactly 16 bytes, otherwise init
	 * throws InvalidAlgorithmParameterException.
	 */
	private static final String IV_STRING = "A-16-Byte-String";
	
	/**
	 * Used as the key bytes by the one-argument methods; AES accepts only 16, 24 or 32 byte keys.
	 */
	private static final String KEY = "YOUR_AES_KEY_16B";
	
	/********** 加密字符串 ***********/
	public static String aesEncryptString(String str) {
		// Every exception is swallowed, so an empty result can mean either a failure or an empty
		// input; a null str also ends here through its NullPointerException.
		String sret = "";
		try {
			sret = aesEncryptString(str, KEY);
		} catch (Exception e) {
		}
		return sret;
	}
	
	/**
	 * @desn AES 加密字符串
	 * @param content
	 *            需要被加密的字符串
	 * @param password
	 *            加密需要的密码
	 * @return 密文
	 */
	public static String aesEncryptString(String content, String password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		byte[] encryptResult = aesEncryptBytes(content.getBytes(charset), password.getBytes(charset));
		String encryptResultStr = Base64.encodeToString(encryptResult, Base64.NO_WRAP);
		return encryptResultStr;
	}
	
	/********** 解密字符串 ***********/
	public static String aesDecryptString(String str) {
		String sret = "";
		try {
			sret = aesDecryptString(str, KEY);
		} catch (Exception e) {
		}
		return sret;
	}
	
	/**
	 * @desn AES 解密字符串
	 * @param content
	 *            密文
	 * @param password
	 *            加密密码
	 * @return 解密后内容
	 */
	public static String aesDecryptString(String content, String password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		// A wrong key or damaged text usually fails the padding check in doFinal with
		// BadPaddingException rather than returning wrong text.
		byte[] decryptFrom = Base64.decode(content, Base64.NO_WRAP);
		byte[] decryptResult = aesDecryptBytes(decryptFrom, password.getBytes(charset));
		String decryptResultStr = new String(decryptResult, charset);
		return decryptResultStr;
	}
	
	/**
	 * @desn AES加密字节数组
	 */
	public static byte[] aesEncryptBytes(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return cipherOperation(content, password, Cipher.ENCRYPT_MODE);
	}
	
	/**
	 * @desn AES解密字节数组
	 */
	public static byte[] aesDecryptBytes(byte[] content, byte[] password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return cipherOperation(content, password, Cipher.DECRYPT_MODE);
	}
	
	private static byte[] cipherOperation(byte[] content, byte[] password, int mode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		
		// The password bytes are used as the raw key with no derivation, so their length picks the
		// AES variant: 16 bytes give AES-128 and 32 give AES-256.
		SecretKeySpec secretKey = new SecretKeySpec(password, "AES");
		byte[] ivByte = IV_STRING.getBytes(charset);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, secretKey, ivParameterSpec);
		// A new Cipher is built on each call, so the static methods keep no cipher state between
		// calls.
		return cipher.doFinal(content);
	}
}
