/*
 * Decrypts a value from the VelsavexPoints app with AES-128 in CBC mode. The key is the first half
 * of the SHA-256 of the app name, and the IV is the first 16 decoded bytes.
 */
package jp.co.velsavex.VelsavexPoints;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * VelsavexPointsアプリから届く暗号化された値を復号する。
 * 方式: 鍵 = SHA-256(アプリ名のUTF-8)の先頭16バイト、AES/CBC/PKCS5Padding、
 * 値 = Base64(IV 16バイト + 暗号文)、平文はUTF-8の文字列
 */
public class VelsavexPointsCrypto
{
	public static String decode(String appName, String encoded)
	{
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(appName.getBytes(StandardCharsets.UTF_8));
			byte[] data = Base64.decode(encoded, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Example: a 32-byte decoded value gives the IV from bytes 0 to 15 and a 16-byte
			// ciphertext starting at byte 16. A wrong key or bad padding ends in the
			// GeneralSecurityException below.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
					new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			// Crypto failures become IllegalArgumentException, the same type that Base64.decode
			// already throws for a malformed string.
			throw new IllegalArgumentException("VelsavexPoints: 復号できません", e);
		}
	}
}
