/*
 * Keeps settings in the app's default SharedPreferences under the key and default constants of
 * PreferenceService. Boolean settings are read directly, and list settings are stored as strings
 * and parsed to ints. The release-notes check both reads and updates a stored version code.
 * Purchased items are boolean flags whose key is a common prefix followed by the sku.
 */
package com.lanlatra.snake.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Inject;
import com.lanlatra.snake.service.PreferenceService;

/**
 * The app's default shared preferences under the keys of {@link PreferenceService}; list settings
 * are stored as strings
 *
 */
public class DefaultPreferenceService implements PreferenceService {

	private final SharedPreferences preferences;

	@Inject
	public DefaultPreferenceService(final Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public boolean isFullscreen() {
		return preferences.getBoolean(KEY_FULLSCREEN, DEFAULT_FULLSCREEN);
	}

	@Override
	public boolean isPauseOnDoubletap() {
		return preferences.getBoolean(KEY_PAUSE_ON_DOUBLETAP, DEFAULT_PAUSE_ON_DOUBLETAP);
	}

	/**
	 * true once for each version code newer than the last one shown
	 */
	@Override
	public boolean isShowReleaseNotes(final int versionCode) {
		// The stored code defaults to 0. A call with 3 on a fresh install shows the notes and
		// stores 3, a second call with 3 returns false, and a later call with 4 shows them again.
		final boolean show = preferences.getInt(KEY_SHOW_RELEASE_NOTES, 0) < versionCode;
		if (show) {
			preferences.edit().putInt(KEY_SHOW_RELEASE_NOTES, versionCode).commit();
		}
		return show;
	}

	@Override
	public int getControlMode() {
		// The list preference holds the mode as text, so a stored value that is not a number makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(preferences.getString(KEY_CONTROL_MODE, DEFAULT_CONTROL_MODE));
	}

	@Override
	public int getTouchSensitivity() {
		return Integer.parseInt(preferences.getString(KEY_TOUCH_SENSITIVITY, DEFAULT_TOUCH_SENSITIVITY));
	}

	@Override
	public boolean isIabUnlocked(final String sku) {
		// Each sku gets its own key, and an sku that was never unlocked reads as false.
		return preferences.getBoolean(KEY_IAB_UNLOCKED + sku, false);
	}

	@Override
	public void unlockIab(final String sku) {
		// commit writes synchronously, so a following isIabUnlocked call already sees the flag.
		preferences.edit().putBoolean(KEY_IAB_UNLOCKED + sku, true).commit();
	}
}
