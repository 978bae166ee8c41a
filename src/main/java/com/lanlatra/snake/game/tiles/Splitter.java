package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Meant to split the snake, collision currently has no effect
 *
 */
public class Splitter extends AbstractTile implements Serializable {

	private static final long serialVersionUID = -2900596474504920326L;

	/**
	 * @param stage stage
	 * @param position
	 */
	public Splitter(final Stage stage, final Vector position) {
		super(stage, position);
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		return false;
	}

}
