package com.lanlatra.snake.service;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

public interface UiService {

	public static enum Font {
		CONDENSED("Roboto-Condensed.ttf"), LIGHT("Roboto-Light.ttf"), THIN("Roboto-Thin.ttf"), BOLD("Roboto-Bold.ttf");

		private final String key;

		Font(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	};

	/**
	 * offers sharing of current screen (takes a screenshot)
	 *
	 * @param activity
	 */
	boolean shareScreen(final Activity activity);

	/**
	 * share the app with a friend
	 *
	 * @param activity
	 */
	void share(final Activity activity);

	/**
	 * rate the app
	 *
	 * @param activity
	 */
	void rate(final Activity activity);

	/**
	 * apply a custom font to a text view
	 *
	 * @param context
	 * @param textview
	 * @param font
	 */
	void setFont(final Context context, final TextView textview, final Font font);
}
