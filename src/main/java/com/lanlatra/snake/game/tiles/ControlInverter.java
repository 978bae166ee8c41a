/*
 * A stage tile that calls the snake's setControlInverted on every collision and returns true. It
 * keeps no state beyond the stage and position passed to its parent.
 */
package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Inverts snake's controls
 *
 */
public class ControlInverter extends AbstractTile implements Serializable {

	private static final long serialVersionUID = -8284583504879693412L;

	/**
	 * @param stage stage
	 * @param position
	 */
	public ControlInverter(final Stage stage, final Vector position) {
		super(stage, position);
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		snake.setControlInverted();
		// The result is true for every contact, whatever the snake's state.
		return true;
	}

}
