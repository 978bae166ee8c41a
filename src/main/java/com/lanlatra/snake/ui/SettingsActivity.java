package com.lanlatra.snake.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lanlatra.snake.R;

/**
 * The settings screen; what it stores is read back through the PreferenceService
 *
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
