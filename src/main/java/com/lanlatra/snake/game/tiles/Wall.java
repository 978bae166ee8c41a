/*
 * A stage tile that kills the snake on every collision by calling setAlive(false), then returns
 * true.
 */
package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * A basic wall, collision kills snake
 *
 */
public class Wall extends AbstractTile implements Serializable {

	private static final long serialVersionUID = -8819295149147063996L;

	/**
	 * @param stage stage
	 * @param position
	 */
	public Wall(final Stage stage, final Vector position) {
		super(stage, position);
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		// Unlike Target, this tile never checks its own alive flag before killing the snake.
		snake.setAlive(false);
		return true;
	}

}
