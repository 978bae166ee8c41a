/*
 * Maps a game mode constant to a new controller built on the given stage.
 */
package com.lanlatra.snake.game.controller;

import com.lanlatra.snake.game.entity.Stage;

public class ControllerFactory {

	public static final int MODE_PAYBACK = 1;

	public static final int MODE_CLASSIC = 2;

	public static Controller createController(int mode, Stage stage) {
		Controller controller = null;
		switch (mode) {
		case MODE_PAYBACK:
			controller = new PaybackController(stage);
			break;
		case MODE_CLASSIC:
			controller = new ClassicController(stage);
			break;
		}
		// Any mode other than the two constants yields null.
		return controller;
	}
}
