/*
 * Collects preference changes for an EncryptedPreferences instance and stores every value as an
 * encrypted string in one underlying editor obtained at construction. Each put turns its value
 * into text, encrypts it through the owning preferences and writes it with putString. The matching
 * getters there must therefore decrypt and parse. Nothing is stored until apply or commit is
 * called.
 */
package com.zennetra.passistant.util;

import android.content.SharedPreferences.Editor;

import java.util.Set;

/**
 * Editor that encrypts the values it stores.
 */
public final class EncryptedEditor implements Editor {
	final EncryptedPreferences preferences;
	protected Editor editor = null;

	@Override
	public final Editor clear() {
		this.editor.clear();
		return this;
	}

	@Override
	public final Editor putBoolean(final String key, final boolean value) {
		// Stored as encrypted "true" or "false" text, which getBoolean later decrypts and parses.
		this.editor.putString(key, this.preferences.encrypt(Boolean.toString(value)));
		return this;
	}

	@Override
	public final Editor putFloat(final String key, final float value) {
		this.editor.putString(key, this.preferences.encrypt(Float.toString(value)));
		return this;
	}

	@Override
	public final Editor putInt(final String key, final int value) {
		this.editor.putString(key, this.preferences.encrypt(Integer.toString(value)));
		return this;
	}

	@Override
	public final Editor putLong(final String key, final long value) {
		this.editor.putString(key, this.preferences.encrypt(Long.toString(value)));
		return this;
	}

	@Override
	public final Editor putString(final String key, final String value) {
		this.editor.putString(key, this.preferences.encrypt(value));
		return this;
	}

	@Override
	public final Editor putStringSet(final String key, final Set values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Editor remove(final String key) {
		this.editor.remove(key);
		return this;
	}
	public EncryptedEditor(final EncryptedPreferences preferences) {
		super();

		this.preferences = preferences;
		// The underlying editor is created once here, so every put on this instance lands in the
		// same batch that apply or commit flushes.
		this.editor = preferences.prefs.edit();
	}

	@Override
	public final void apply() {
		this.editor.apply();
	}

	@Override
	public final boolean commit() {
		return this.editor.commit();
	}
}
