package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Defines areas that must not be touched by the player
 *
 */
public class Unavailable extends AbstractTile implements Serializable {

	private static final long serialVersionUID = 5510035319717946349L;

	/**
	 * setup an area that must not be touched by the player
	 *
	 * @param stage stage
	 * @param position
	 */
	public Unavailable(final Stage stage, final Vector position) {
		super(stage, position);
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		return false;
	}
}
