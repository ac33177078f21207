package com.beldavio.food.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Hasher {
	private static Md5Hasher instance = null;
	private char hexDigits[] = {
		'0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b',
		'c', 'd', 'e', 'f'
	};

	private Md5Hasher() {}

	/**
	 * Every call builds a new instance; each hash uses its own MessageDigest. Returns null if MD5
	 * is unavailable.
	 */
	public static Md5Hasher getInstance() {
		try {
			instance = new Md5Hasher();
			MessageDigest.getInstance("MD5");
			return instance;
		}catch(Exception e) {
			return null;
		}
	}

	// Digest an InputStream
	private String digestStream(InputStream is) {
		BufferedInputStream bis = null;
		byte[] buffer = new byte[1024];
		int read = 0;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			bis = new BufferedInputStream(is);
			// Each call uses its own digest, so each string starts fresh.
			while( (read = bis.read(buffer)) > 0 ) {
				md.update(buffer, 0, read);
			}
			bis.close();
			return toHex(md.digest());
		}catch(Exception e) {
			if(bis != null) {
				try {
					bis.close();
				}catch(Exception e2) {
					e2.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return null;

	}

	// Convert a byte array to a hex string
	private String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for(int i = 0; i < bytes.length; i++) {
			// Each byte gives two lowercase hex chars, high nibble first: 0x3A becomes "3a".
			sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
			sb.append(hexDigits[bytes[i] & 0xf]);
		}
		return sb.toString();
	}

	// Digest a String
	public final String digest(String plainText) {
		String result = null;
		try {
			// getBytes uses the platform charset, so non-ASCII text can hash differently across
			// devices.
			ByteArrayInputStream bais = new ByteArrayInputStream(plainText.getBytes());
			result = digestStream(bais);
			bais.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
