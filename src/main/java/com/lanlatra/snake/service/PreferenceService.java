package com.lanlatra.snake.service;

/**
 * Passthroug to shared preferences, for easier injection and faster typing. :-)
 *
 */
public interface PreferenceService {

	/** key for preference key for fullscreen */
	String KEY_FULLSCREEN = "preference_key_fullscreen";

	/** key for preference key for pause on doubletap */
	String KEY_PAUSE_ON_DOUBLETAP = "preference_key_pause_on_doubletap";

	/** key for preference key for show release notes */
	String KEY_SHOW_RELEASE_NOTES = "preference_key_show_release_notes";

	/** key for preference key for control mode */
	String KEY_CONTROL_MODE = "preference_key_control_mode";

	/** key for preference key for touch sensitivity */
	String KEY_TOUCH_SENSITIVITY = "preference_key_touch_sensitivity";

	/** key for preference value iab package purchased */
	String KEY_IAB_UNLOCKED = "preference_key_iab_unlocked";

	/** default value for fullscreen */
	boolean DEFAULT_FULLSCREEN = true;

	/** holds the default value for pause on doubletap */
	boolean DEFAULT_PAUSE_ON_DOUBLETAP = true;

	int CONTROL_MODE_TOUCH = 1;
	int CONTROL_MODE_DIRECTIONS = 2;
	int CONTROL_MODE_STEERING = 3;

	/** holds the default value for control mode */
	String DEFAULT_CONTROL_MODE = String.valueOf(CONTROL_MODE_TOUCH);

	int TOUCH_SENSITIVITY_LOW = 1;
	int TOUCH_SENSITIVITY_MEDIUM = 2;
	int TOUCH_SENSITIVITY_HIGH = 3;

	/** holds the default value for touch sensitivity */
	String DEFAULT_TOUCH_SENSITIVITY = String.valueOf(TOUCH_SENSITIVITY_MEDIUM);

	/**
	 * load the value for fullscreen from preferences
	 *
	 * @return fullscreen
	 */
	boolean isFullscreen();

	/**
	 * load the value for pause-on-doubletap from preferences
	 *
	 * @return pauseOnDoubletap
	 */
	boolean isPauseOnDoubletap();

	/**
	 * check whether release notes should be shown
	 *
	 * @param versionCode current (app) version code
	 * @return showReleaseNotes
	 */
	boolean isShowReleaseNotes(int versionCode);

	/**
	 * get the controlMode
	 *
	 * @return controlMode
	 */
	int getControlMode();

	/**
	 * get the touch sensitivity
	 *
	 * @return touchSensitivity
	 */
	int getTouchSensitivity();

	/**
	 * check if iab package has been unlocked (purchased)
	 *
	 * @param sku
	 * @return isUnlocked
	 */
	boolean isIabUnlocked(String sku);

	/**
	 * set iab package purchased
	 *
	 * @param sku
	 */
	void unlockIab(String sku);

}
