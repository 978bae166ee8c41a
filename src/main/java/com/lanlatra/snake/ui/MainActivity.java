/*
 * Starts the app. Each mode button opens the stage grid for its game mode, passed as an intent
 * extra. On first creation after an update, a release-notes dialog appears once, because the
 * preference check records the version code it was asked about. The options menu leads to
 * settings, sharing and rating, where the last two go through UiService.
 */
package com.lanlatra.snake.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.inject.Inject;
import com.lanlatra.snake.R;
import com.lanlatra.snake.game.controller.ControllerFactory;
import com.lanlatra.snake.service.PreferenceService;
import com.lanlatra.snake.service.UiService;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * The launcher: picks the game mode, shows the release notes of a new version once and offers
 * settings, sharing and rating
 *
 */
public class MainActivity extends RoboActivity {

	@Inject
	PreferenceService preferenceService;

	@Inject
	UiService uiService;

	@InjectView(R.id.classic)
	View classic;

	@InjectView(R.id.payback)
	View payback;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Each button gets its own listener that carries its mode constant.
		classic.setOnClickListener(new ModeListener(ControllerFactory.MODE_CLASSIC));
		payback.setOnClickListener(new ModeListener(ControllerFactory.MODE_PAYBACK));

		// The version code comes from this package's installed info, and isShowReleaseNotes is
		// true only the first time a code higher than the stored one is passed.
		if (preferenceService.isShowReleaseNotes(getVersionCode())) {
			new AlertDialog.Builder(this).setTitle(R.string.release_notes_3_title)
					.setMessage(R.string.release_notes_3_message).setPositiveButton(android.R.string.ok, null).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// Settings, share and rate are handled here and return true; any other item falls through
		// to the default handling.
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.share:
			uiService.share(this);
			return true;
		case R.id.rate:
			uiService.rate(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private int getVersionCode() {
		try {
			// Flag 0 asks for no extra package details. Looking up the app's own package is not
			// expected to fail, so the checked exception is rethrown as an unchecked one.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * opens the stage grid for a game mode
	 */
	private class ModeListener implements View.OnClickListener {

		/**
		 * The mode this listener opens, fixed when the listener is built.
		 */
		private final int mode;

		ModeListener(final int mode) {
			this.mode = mode;
		}

		@Override
		public void onClick(final View view) {
			// EXTRA_MODE is read back by SelectStageActivity, which defaults to classic without
			// it.
			startActivity(new Intent(MainActivity.this, SelectStageActivity.class).putExtra(SelectStageActivity.EXTRA_MODE, mode));
		}
	}
}
