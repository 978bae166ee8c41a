package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Base of every tile: the stage it lies on, its position, and whether it is alive (from the start)
 *
 */
public abstract class AbstractTile implements Tile, Serializable {

	private static final long serialVersionUID = 2207385402519034212L;

	protected Stage stage;
	protected Vector position;
	protected boolean alive = true;

	/**
	 * @param stage stage
	 * @param position
	 */
	public AbstractTile(final Stage stage, final Vector position) {
		this.stage = stage;
		this.position = position;
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	@Override
	public void setAlive(final boolean isAlive) {
		this.alive = isAlive;
	}

	@Override
	public Vector getPosition() {
		return position;
	}
}
