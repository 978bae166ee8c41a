package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Vector;

/**
 * Defines an interface for objects that can be located on a stage
 *
 */
public interface Tile {

	/**
	 * check if tile is alive to decide if it is affected by collision
	 *
	 * @return isAlive
	 */
	boolean isAlive();

	/**
	 * set tile alive / not alive
	 *
	 * @param isAlive
	 */
	void setAlive(boolean isAlive);

	/**
	 * event listener for any type of collision
	 *
	 * @param snake
	 * @return mustSnakeGrow indicator
	 */
	boolean handleCollision(Snake snake);

	/**
	 * @return position of tile
	 */
	Vector getPosition();
}
