/*
 * Stand-in for the Alipay SDK demo's SignUtils (not the real library): checks an RSA (SHA1withRSA)
 * signature of a text against a Base64 X.509 public key.
 */
package com.alipay.sdk.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignUtils {
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * true when sign (Base64) is the signature of content (encoded with charset) by the private key
	 * of publicKey (Base64); false when it is not or cannot be checked.
	 */
	public static boolean verify(String content, String sign, String publicKey, String charset) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes(charset));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
