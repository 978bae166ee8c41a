/*
 * Checks the app from its launcher: the mode buttons that open the stage grid, the release notes,
 * the menu, the settings screen and buying a locked stage pack. grid() clicks a launcher button
 * and builds SelectStageActivity from the intent that click started. tap() clicks a grid position;
 * when that starts the purchase screen, it runs that screen and hands its result back to the grid.
 * Lock state is read from item views that the adapter builds fresh, so a resumed grid reflects
 * what the stored purchases now say.
 */
package com.lanlatra.snake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.lanlatra.snake.R;
import com.lanlatra.snake.game.controller.ControllerFactory;
import com.lanlatra.snake.iab.PurchaseStagePackActivity;
import com.lanlatra.snake.iab.items.StagePacks;
import com.lanlatra.snake.service.PreferenceService;
import com.lanlatra.snake.service.StageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import roboguice.RoboGuice;

/**
 * The launcher, the stage grid, the settings and the stage pack purchase, as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Grid position of the stage that needs SKU_01.
	 */
	private static final int TWINS = 4;

	@After
	public void unpaid() {
		// The purchase response is set statically, so it goes back to a cancel after every test
		// and an unlock cannot carry into the next test.
		IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED);
	}

	/** the launcher, and the grid that its button for the mode opens */
	private static ActivityController<SelectStageActivity> grid(final int button, final int mode) {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		final Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectStageActivity.class.getName(), intent.getComponent().getClassName());
		// The mode travels as an int extra. A missing extra would read as 0 and fail the check.
		assertEquals(mode, intent.getIntExtra(SelectStageActivity.EXTRA_MODE, 0));
		return Robolectric.buildActivity(SelectStageActivity.class, intent).setup();
	}

	private static View item(final Activity grid, final int position) {
		final GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		// Builds a new item view, with no view to recycle, so it shows the adapter's data at the
		// moment of the call.
		return gridView.getAdapter().getView(position, null, gridView);
	}

	private static void assertLocked(final Activity grid, final int position, final boolean locked) {
		final View item = item(grid, position);
		// A locked item shows the lock and hides the rating, and an unlocked item does the
		// opposite.
		assertEquals(locked ? View.VISIBLE : View.GONE, item.findViewById(R.id.locked).getVisibility());
		assertEquals(locked ? View.GONE : View.VISIBLE, item.findViewById(R.id.rating).getVisibility());
	}

	@Test
	public void theLauncherOpensTheGridOfEachModeWithItsHighscores() {
		assertEquals(6, ((GridView) grid(R.id.classic, ControllerFactory.MODE_CLASSIC).get().findViewById(R.id.gridview)).getCount());

		final StageService stages = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(StageService.class);
		// A payback score of 45 for stage-02 appears on the Box item as its highscore and selects
		// rating image 4.
		stages.createHighscore("stage-02", 45, ControllerFactory.MODE_PAYBACK);
		final SelectStageActivity grid = grid(R.id.payback, ControllerFactory.MODE_PAYBACK).get();
		final View box = item(grid, 1);
		assertEquals("Box", ((TextView) box.findViewById(R.id.name)).getText().toString());
		assertEquals("45", ((TextView) box.findViewById(R.id.highscore)).getText().toString());
		assertEquals(R.drawable.rating_4, shadowOf(((ImageView) box.findViewById(R.id.rating)).getDrawable()).getCreatedFromResId());
		assertLocked(grid, 0, false);
		// No pack has been bought, so Twins is locked in payback too.
		assertLocked(grid, TWINS, true);
	}

	@Test
	public void releaseNotesShowOnce() {
		// The first launch shows the release notes for version 3. reset() clears the recorded
		// dialog, so a second launch that shows none leaves getLatestDialog null.
		Robolectric.buildActivity(MainActivity.class).setup();
		final AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(notes.getContext().getString(R.string.release_notes_3_title), shadowOf(notes).getTitle().toString());
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theMenuSharesRatesAndOpensTheSettings() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ShadowActivity shadow = shadowOf(main);
		// Share goes through a chooser, and its text ends with the app's store page. Rate opens
		// that page directly through the market scheme.
		shadow.clickMenuItem(R.id.share);
		final Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanlatra.snake"));
		shadow.clickMenuItem(R.id.rate);
		assertEquals("market://details?id=com.lanlatra.snake", shadow.getNextStartedActivity().getDataString());
		shadow.clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void whatTheSettingsScreenStoresIsWhatThePreferenceServiceReads() {
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Setting a value on a preference widget stores it in the default shared preferences,
		// which the service then reads. "2" reads as directions and "3" as high.
		final PreferenceService preferences = RoboGuice.getInjector(settings.getApplication()).getInstance(PreferenceService.class);
		((CheckBoxPreference) settings.findPreference(PreferenceService.KEY_PAUSE_ON_DOUBLETAP)).setChecked(false);
		((ListPreference) settings.findPreference(PreferenceService.KEY_CONTROL_MODE)).setValue("2");
		((ListPreference) settings.findPreference(PreferenceService.KEY_TOUCH_SENSITIVITY)).setValue("3");
		assertEquals(false, preferences.isPauseOnDoubletap());
		assertEquals(PreferenceService.CONTROL_MODE_DIRECTIONS, preferences.getControlMode());
		assertEquals(PreferenceService.TOUCH_SENSITIVITY_HIGH, preferences.getTouchSensitivity());
	}

	/** taps a stage; returns the purchase it starts, having finished it, or null for the game */
	private static ShadowActivity.IntentForResult tap(final SelectStageActivity grid, final int position) {
		final GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		gridView.performItemClick(null, position, 0);
		// The grid starts both the game and the purchase for a result. A stage that needs no
		// purchase starts the game, and tap() returns null.
		final ShadowActivity.IntentForResult started = shadowOf(grid).getNextStartedActivityForResult();
		if (!PurchaseStagePackActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
			assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
			return null;
		}
		// The purchase screen runs to its end with whatever response the test set. Its result code
		// is then passed to the grid's onActivityResult without data.
		final Activity purchase = Robolectric.buildActivity(PurchaseStagePackActivity.class, started.intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(purchase.isFinishing());
		shadowOf(grid).receiveResult(started.intent, shadowOf(purchase).getResultCode(), null);
		return started;
	}

	@Test
	public void aLockedStageStartsItsPurchaseAndOpensOnlyOncePaid() {
		final ActivityController<SelectStageActivity> screen = grid(R.id.classic, ControllerFactory.MODE_CLASSIC);
		assertNull(tap(screen.get(), 0));

		// Twins starts the purchase of SKU_01 with the pack request code. With the cancel
		// response, it is still locked after the grid resumes.
		final ShadowActivity.IntentForResult purchase = tap(screen.get(), TWINS);
		assertEquals(StagePacks.SKU_01, purchase.intent.getStringExtra("sku"));
		assertEquals(StagePacks.REQUEST_STAGEPACK_PURCHASE, purchase.requestCode);
		// The grid is paused and resumed, as it would be on return from the purchase, before the
		// lock is read.
		screen.pause().resume();
		assertLocked(screen.get(), TWINS, true);

		// With OK, the purchase unlocks the SKU. After resuming, the grid shows Twins as open, and
		// tapping it now starts the game.
		IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_OK);
		tap(screen.get(), TWINS);
		screen.pause().resume();
		assertLocked(screen.get(), TWINS, false);
		assertNull(tap(screen.get(), TWINS));
	}
}
