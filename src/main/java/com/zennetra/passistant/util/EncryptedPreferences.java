/*
 * Wraps another SharedPreferences so that values are read and written as Base64 text made by
 * password-based encryption, with the device's ANDROID_ID bytes as salt. Writes go through
 * EncryptedEditor, which calls encrypt. The typed getters fetch the stored string, decrypt it and
 * parse it, and fall back to the default only when the key is absent. Keys are stored as given, so
 * contains and change listeners pass straight to the wrapped preferences. String sets and getAll
 * are unsupported and throw.
 */
package com.zennetra.passistant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.zennetra.passistant.log.Analytics;

/**
 * Wrapper for other SharedPreferences objects with an added layer of encryption.
 * Values are encrypted with a password stored in the app and the device's ANDROID_ID as salt.
 */
public class EncryptedPreferences implements SharedPreferences {
	private static final char[] secret = new char[] { 'C', 'H', 'A', 'N', 'G', 'E', '_', 'M', 'E' };

	protected SharedPreferences prefs = null;
	protected Context context;

	@Override
	public Editor edit() {
		return new EncryptedEditor(this);
	}

	public EncryptedPreferences(final Context context, final SharedPreferences prefs) {
		super();

		this.prefs = prefs;
		this.context = context;
	}

	@Override
	public Map getAll() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getBoolean(final String key, final boolean defValue) {
		// A value that cannot be decrypted comes back from decrypt as its stored text.
		// parseBoolean then yields false for anything but "true", while getInt, getLong and
		// getFloat throw NumberFormatException on such text.
		final String value = this.prefs.getString(key, null);
		if (value != null) {
			return Boolean.parseBoolean(this.decrypt(value));
		}
		return defValue;
	}

	@Override
	public float getFloat(final String key, final float defValue) {
		final String value = this.prefs.getString(key, null);
		if (value != null) {
			return Float.parseFloat(this.decrypt(value));
		}
		return defValue;
	}

	@Override
	public int getInt(final String key, final int defValue) {
		final String value = this.prefs.getString(key, null);
		if (value != null) {
			return Integer.parseInt(this.decrypt(value));
		}
		return defValue;
	}

	@Override
	public long getLong(final String key, final long defValue) {
		final String value = this.prefs.getString(key, null);
		if (value != null) {
			return Long.parseLong(this.decrypt(value));
		}
		return defValue;
	}

	@Override
	public String getString(final String key, final String defValue) {
		final String encrvalue = this.prefs.getString(key, null);
		String decrvalue;
		if (encrvalue != null) {
			decrvalue = this.decrypt(encrvalue);
		} else {
			decrvalue = defValue;
		}
		
		return decrvalue;
	}

	@Override
	public Set getStringSet(final String key, final Set defValues) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean contains(final String key) {
		return this.prefs.contains(key);
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
		this.prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
		this.prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	protected final String encrypt(final String value) {
		return encrypt(value, this.context);
	}

	private String decrypt(final String value) {
		return decrypt(value, this.context);
	}
	
	public static String encrypt(final String value, final Context context) {
		String result = null;
		try {
			byte[] bytes;
			// A null value is encrypted as zero bytes, so reading it back gives an empty string
			// rather than null.
			if (value != null) {
				bytes = value.getBytes("utf-8");
			} else {
				bytes = new byte[0];
			}
			final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			final SecretKey key = factory.generateSecret(new PBEKeySpec(secret));

			final Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
			// The salt comes from ANDROID_ID and the iteration count is 20, so values written on
			// one device do not decrypt on another device whose id differs.
			pbeCipher.init(Cipher.ENCRYPT_MODE, key,  new PBEParameterSpec(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));

			bytes = pbeCipher.doFinal(bytes);
			// NO_WRAP keeps the stored text on one line, and decrypt reads it back with DEFAULT
			// decoding.
			result = new String(Base64.encode(bytes, Base64.NO_WRAP), "utf-8");
		} catch (final Exception exc) {
			Analytics.logException(exc, context, EncryptedPreferences.class);
			// Encryption failures are logged and rethrown unchecked, so the put call fails rather
			// than writing a value.
			throw new RuntimeException(exc);
		}
		return result;
	}

	public static String decrypt(final String value, final Context context) {
		// Starts as the input, so any failure below returns the stored string unchanged, such as
		// text that is not Base64 or was not encrypted with this key and salt.
		String result = value;
		try {
			byte[] bytes;
			if (value != null) {
				bytes = Base64.decode(value, Base64.DEFAULT);
			} else {
				bytes = new byte[0];
			}
			final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			final SecretKey key = factory.generateSecret(new PBEKeySpec(secret));

			final Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
			pbeCipher.init(Cipher.DECRYPT_MODE, key,  new PBEParameterSpec(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));

			bytes = pbeCipher.doFinal(bytes);
			result = new String(bytes, "utf-8");
		} catch (final Exception ex) {
			// Not decryptable: the stored value is returned as it is
		}
		
		return result;
	}
}
