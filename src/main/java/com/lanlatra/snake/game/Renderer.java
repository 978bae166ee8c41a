/*
 * Draws a stage onto a canvas, either as a game board or as a preview; the callers shown run the
 * matching initialise with the view's size and left padding before each draw.
 */
package com.lanlatra.snake.game;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.lanlatra.snake.game.entity.Stage;

public interface Renderer {
	void draw(final Canvas canvas, final Stage stage, final GameState gameState);
	void drawPreview(final Canvas canvas, final Stage stage);
	void setBackgroundColor(int backgroundColor);
	void initialise(Resources resources, Stage stage, int width, int height, float paddingLeft);
	void initialisePreview(Resources resources, Stage stage, int width, int height, float paddingLeft);
}
