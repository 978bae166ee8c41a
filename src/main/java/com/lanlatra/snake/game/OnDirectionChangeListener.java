/*
 * Receives the player's input either as a new direction or as a steer towards a direction.
 */
package com.lanlatra.snake.game;

import com.lanlatra.snake.game.entity.Direction;

public interface OnDirectionChangeListener {
	void onDirectionChange(final Direction direction);
    void onSteer(final Direction direction);
}
