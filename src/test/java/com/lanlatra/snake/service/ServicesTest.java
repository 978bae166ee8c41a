/*
 * Checks the stage and preference services as the app's injector hands them out, and runs the
 * stage pack purchase screen from start to finish. Each service is looked up through service(), so
 * a test gets the same bindings the app gets. Preferences are written straight to the default
 * shared preferences and then read back through PreferenceService. The purchase tests set the
 * response that IabHelper reports before they build PurchaseStagePackActivity, and the @After hook
 * sets it back to a user cancel.
 */
package com.lanlatra.snake.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.vending.billing.util.IabHelper;
import com.lanlatra.snake.game.controller.ControllerFactory;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.iab.PurchaseStagePackActivity;
import com.lanlatra.snake.iab.items.StagePacks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import roboguice.RoboGuice;

/**
 * The services as SnakeModule binds them, and the stage pack purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Resolves a type through the RoboGuice injector of the Robolectric application, so the test
	 * gets whatever SnakeModule binds for that type.
	 */
	private static <T> T service(final Class<T> type) {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
	}

	@After
	public void unpaid() {
		// The purchase response is set through a static call, so it is reset after every test;
		// otherwise an OK set by one test could unlock packs in the next.
		IabHelper.setPurchaseResponse(IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED);
	}

	@Test
	public void stagesLoadFromTheAssetsWithTheHighscoreOfTheirMode() {
		final StageService stages = service(StageService.class);
		final List<Stage> classic = stages.getStages(ControllerFactory.MODE_CLASSIC);
		// The classic list has six stages in asset order. Meadow comes first and needs no pack,
		// the fifth stage (index 4) needs SKU_01, and the second stage has 14 rows and 52 wall
		// cells.
		assertEquals(6, classic.size());
		assertEquals("Meadow", classic.get(0).getName());
		assertNull(classic.get(0).getRequiresIab());
		assertEquals(StagePacks.SKU_01, classic.get(4).getRequiresIab());
		assertEquals(14, classic.get(1).getRows());
		assertEquals(52, classic.get(1).getWalls().size());

		final String guid = classic.get(2).getGuid();
		// Three scores go to the same stage. In classic, the higher 30 must survive the later 20.
		// The payback score of 10 is kept apart because it is stored under another mode.
		stages.createHighscore(guid, 30, ControllerFactory.MODE_CLASSIC);
		stages.createHighscore(guid, 20, ControllerFactory.MODE_CLASSIC);
		stages.createHighscore(guid, 10, ControllerFactory.MODE_PAYBACK);
		assertEquals(30, stages.getStages(ControllerFactory.MODE_CLASSIC).get(2).getHighscore().getScore());
		// A best score of 30 maps to star indicator 2.
		assertEquals(2, stages.getStageByGuid(guid, ControllerFactory.MODE_CLASSIC).getHighscore().getStarIndicator());
		assertEquals(10, stages.getStageByGuid(guid, ControllerFactory.MODE_PAYBACK).getHighscore().getScore());
		// A stage with no stored score still returns a highscore object with score 0, not null.
		assertEquals(0, stages.getHighscore(classic.get(0).getGuid(), ControllerFactory.MODE_CLASSIC).getScore());
		// An unknown guid gives null instead of a stage.
		assertNull(stages.getStageByGuid("none", ControllerFactory.MODE_CLASSIC));
	}

	@Test
	public void preferencesHaveTheirDefaultsAndReadWhatIsStored() {
		final PreferenceService preferences = service(PreferenceService.class);
		assertTrue(preferences.isFullscreen());
		assertTrue(preferences.isPauseOnDoubletap());
		assertEquals(PreferenceService.CONTROL_MODE_TOUCH, preferences.getControlMode());
		assertEquals(PreferenceService.TOUCH_SENSITIVITY_MEDIUM, preferences.getTouchSensitivity());
		assertFalse(preferences.isIabUnlocked(StagePacks.SKU_01));

		// The values are written behind the service's back and are seen on the next call. List
		// preferences hold strings: control mode "3" reads as steering and sensitivity "1" reads
		// as low.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(PreferenceService.KEY_FULLSCREEN, false)
				.putString(PreferenceService.KEY_CONTROL_MODE, "3")
				.putString(PreferenceService.KEY_TOUCH_SENSITIVITY, "1").commit();
		assertFalse(preferences.isFullscreen());
		assertEquals(PreferenceService.CONTROL_MODE_STEERING, preferences.getControlMode());
		assertEquals(PreferenceService.TOUCH_SENSITIVITY_LOW, preferences.getTouchSensitivity());
		// Unlocking works per SKU, so any other SKU stays locked.
		preferences.unlockIab(StagePacks.SKU_01);
		assertTrue(preferences.isIabUnlocked(StagePacks.SKU_01));
		assertFalse(preferences.isIabUnlocked("another"));
	}

	@Test
	public void releaseNotesShowOnceForEachNewerVersion() {
		final PreferenceService preferences = service(PreferenceService.class);
		// The first call for version 3 answers true and records the version, and a repeat answers
		// false. Version 4 is newer, so it shows once. After that, 3 is older than what is stored
		// and stays hidden.
		assertTrue(preferences.isShowReleaseNotes(3));
		assertFalse(preferences.isShowReleaseNotes(3));
		assertTrue(preferences.isShowReleaseNotes(4));
		assertFalse(preferences.isShowReleaseNotes(3));
	}

	/**
	 * Starts the purchase screen for SKU_01 the way an intent would, then lets the main looper run
	 * the work posted during setup. The screen must have finished on its own by then.
	 */
	private static Activity purchase() {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseStagePackActivity.class)
				.putExtra("sku", StagePacks.SKU_01);
		final Activity activity = Robolectric.buildActivity(PurchaseStagePackActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void anUnpaidPurchaseEndsCancelledAndLocked() {
		// Without an OK response, the screen finishes with RESULT_CANCELED and the SKU stays
		// locked.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase()).getResultCode());
		assertFalse(service(PreferenceService.class).isIabUnlocked(StagePacks.SKU_01));
	}

	@Test
	public void aPurchaseOrAnOwnedItemUnlocksTheSku() {
		// ALREADY_OWNED must unlock just as OK does, so both responses are run through the same
		// checks.
		final int[] responses = { IabHelper.BILLING_RESPONSE_RESULT_OK, IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED };
		for (int response : responses) {
			// The stored preferences are cleared before each response, so the second pass cannot
			// pass on the unlock left by the first.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
			IabHelper.setPurchaseResponse(response);
			assertEquals(Activity.RESULT_OK, shadowOf(purchase()).getResultCode());
			assertTrue(service(PreferenceService.class).isIabUnlocked(StagePacks.SKU_01));
		}
	}
}
