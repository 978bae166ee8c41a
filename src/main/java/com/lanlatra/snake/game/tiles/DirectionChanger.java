/*
 * A stage tile holding one Direction, fixed at construction. On collision it turns the snake that
 * way, passes true to setDirectionChangeLocked and returns true.
 */
package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Changes snake's direction
 *
 */
public class DirectionChanger extends AbstractTile implements Serializable {

	private static final long serialVersionUID = -6296364102101427846L;
	/**
	 * Only the constructor assigns it, so every collision applies the same value that getDirection
	 * returns.
	 */
	private Direction direction;

	/**
	 * setup a direction changer
	 *
	 * @param stage stage
	 * @param position
	 * @param direction
	 */
	public DirectionChanger(final Stage stage, final Vector position, final Direction direction) {
		super(stage, position);
		this.direction = direction;
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		snake.setDirection(direction);
		// The direction is set before the lock. This class never passes false, so it only ever
		// sets the lock.
		snake.setDirectionChangeLocked(true);
		return true;
	}

	/**
	 * @return direction
	 */
	public Direction getDirection() {
		return direction;
	}
}
