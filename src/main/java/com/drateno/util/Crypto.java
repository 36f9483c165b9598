/*
 * Encrypts a UTF-8 string with AES-CBC under a key derived from a passphrase; decrypt expects
 * exactly the layout encrypt produces.
 */
package com.drateno.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of stored texts; the result is the Base64 of a random IV followed by the cipher text.
 */
public class Crypto {

	public static String encrypt(String key, String content) throws Exception {
		byte[] iv = new byte[16];
		// A fresh IV per call makes equal texts encrypt differently; it is stored unencrypted
		// ahead of the data.
		new SecureRandom().nextBytes(iv);
		// PKCS5 pads to whole 16-byte blocks: 3 bytes of text give 16 bytes, 32 with the IV
		// prepended.
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("utf-8"));
		byte[] out = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return Codec.encode(out);
	}

	public static String decrypt(String key, String encrypted) throws Exception {
		byte[] in = Codec.decode(encrypted);
		byte[] iv = new byte[16];
		System.arraycopy(in, 0, iv, 0, iv.length);
		return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, iv.length, in.length - iv.length), "utf-8");
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		// The first 16 bytes of the SHA-256 digest form an AES-128 key, so any key string length
		// works.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("utf-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
