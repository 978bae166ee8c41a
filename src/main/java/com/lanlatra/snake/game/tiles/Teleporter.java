/*
 * A stage tile that moves a snake's head to another teleporter. On collision it asks the stage for
 * the next teleporter after this one. If there is one, the head's position is overwritten in place
 * with that tile's row and column, and the snake takes that tile's exit direction.
 */
package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Default teleporter used by classic snake to move player around the stage
 *
 */
public class Teleporter extends AbstractTile implements Comparable<Teleporter>, Serializable {

	private static final long serialVersionUID = -5660203476496337859L;
	private Direction exitDirection = null;

	/**
	 * @param stage stage
	 * @param position
	 * @param exitDirection
	 */
	public Teleporter(final Stage stage, final Vector position, final Direction exitDirection) {
		super(stage, position);
		this.exitDirection = exitDirection;
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		boolean result = false;
		// A null result leaves the snake untouched, and the method returns false.
		Teleporter target = stage.getNextTeleporterFor(this);
		if (target != null) {
			// set copies the target's coordinates into the head's own Vector, so the head lands on
			// the target tile.
			snake.getHead().getPosition().set(target.getPosition().getRow(), target.getPosition().getColumn());
			snake.setDirection(target.getExitDirection());
			result = true;
		}
		return result;
	}

	/**
	 * @return exitDirection
	 */
	public Direction getExitDirection() {
		return exitDirection;
	}

	@Override
	public int compareTo(Teleporter another) {
		// Otherwise the order follows position; a null argument makes this tile compare as
		// greater.
		return another == null ? 1 : position.compareTo(another.getPosition());
	}

}
