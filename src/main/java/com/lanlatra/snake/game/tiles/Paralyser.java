package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Meant to freeze the snake for a short time, collision currently has no effect
 *
 */
public class Paralyser extends AbstractTile implements Serializable {

	private static final long serialVersionUID = -4543954963655747171L;

	/**
	 * @param stage stage
	 * @param position
	 */
	public Paralyser(final Stage stage, final Vector position) {
		super(stage, position);
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		// TODO implement paralyser tile
		return false;
	}

}
