/*
 * Puts the preference store over Android SharedPreferences as one lazily created, process-wide
 * instance. Setters only stage values in a single shared editor, each under the editor's lock.
 * Nothing reaches the "jallarix_loan" file until commit() runs, and getters read the saved state
 * through preferences under a separate lock, so a value set but not yet committed is not visible
 * to them. release() clears the static reference, so the next getInstance() builds a new object
 * with a new editor.
 */
package com.jallarix.loan.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallarix.loan.YztApplication;

/**
 * Backed by one private file, "jallarix_loan", with a single editor shared by every write through
 * this instance.
 */
public class SharedPrefManager implements PreferenceStore {
	private static SharedPrefManager instance = null;

	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;

	private SharedPrefManager() {
		preferences = YztApplication.getInstance().getSharedPreferences(
				"jallarix_loan", Context.MODE_PRIVATE);

		editor = preferences.edit();
	}

	/**
	 * Double-checked creation: the outer null test skips locking once the object exists, and the
	 * inner test stops two racing threads from each constructing one.
	 */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			synchronized (SharedPrefManager.class) {
				if (instance == null) {
					instance = new SharedPrefManager();
				}
			}
		}

		return instance;
	}

	@Override
	public void release() {
		synchronized (this) {
			instance = null;
		}
	}

	/**
	 * Every put returns the same editor, so these setters return true whenever the call completes;
	 * the value stays staged until commit().
	 */
	public boolean setInt(String key, int value) {
		synchronized (editor) {
			return editor.putInt(key, value) != null;
		}
	}

	@Override
	public boolean setLong(String key, long value) {
		synchronized (editor) {
			return editor.putLong(key, value) != null;
		}
	}

	@Override
	public boolean setString(String key, String value) {
		synchronized (editor) {
			return editor.putString(key, value) != null;
		}
	}

	@Override
	public boolean setBoolean(String key, boolean value) {
		synchronized (editor) {
			return editor.putBoolean(key, value) != null;
		}
	}

	/**
	 * Not part of PreferenceStore, and getInstance() returns that interface, so callers must hold
	 * the concrete type to use getInt or setInt.
	 */
	public int getInt(String key, int defaultValue) {
		synchronized (preferences) {
			return preferences.getInt(key, defaultValue);
		}
	}

	@Override
	public long getLong(String key, long defaultValue) {
		synchronized (preferences) {
			return preferences.getLong(key, defaultValue);
		}
	}

	@Override
	public String getString(String key, String defaultValue) {
		synchronized (preferences) {
			return preferences.getString(key, defaultValue);
		}
	}

	@Override
	public boolean commit() {
		synchronized (editor) {
			return editor.commit();
		}
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		synchronized (preferences) {
			return preferences.getBoolean(key, defaultValue);
		}
	}
}
