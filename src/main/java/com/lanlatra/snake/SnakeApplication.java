/*
 * Application subclass whose onCreate only defers to the platform's default setup.
 */
package com.lanlatra.snake;

import android.app.Application;

public class SnakeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
