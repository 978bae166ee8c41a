package com.lanlatra.snake.game.controller;

import com.lanlatra.snake.game.GameState;
import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Stage;

import java.io.Serializable;

/**
 * Because this extends Serializable, an implementation's non-transient fields must be serializable
 * for the controller to be serialized.
 */
public interface Controller extends Serializable {

	/**
	 * Both callbacks are optional, and the controllers call them from within update().
	 */
	public static interface OnGameEventListener {

		/**
		 * Callback when the score has changed.
		 * 
		 * @param score
		 */
		public void onScoreChanged(int score);

		/**
		 * Callback when the controller detected that no Snake is alive anymore.
		 */
		public void onGameOver();
	}

	/**
	 * To keep the main loop running a delay should be added. The delay might depend on the
	 * current game state.
	 * 
	 * @return the game loops delay
	 */
	public int getDelay();

	/**
	 * Update the frame.
	 */
	public void update();

	/**
	 * Get the current field
	 * 
	 * @return stage
	 */
	public Stage getStage();

	/**
	 * Get the current game state
	 * 
	 * @return game state
	 */
	public GameState getGameState();

	/**
	 * Set the current game state
	 * 
	 * @param gameState
	 */
	public void setGameState(GameState gameState);

	/**
	 * Get the current score
	 * 
	 * @return score of the snakes
	 */
	public int getScore();

	/**
	 * Set the OnGameEventListener
	 * 
	 * @param onGameEventListener
	 */
	public void setOnGameEventListener(OnGameEventListener onGameEventListener);

	/**
	 * Called when the direction has to be changed due to user interaction.
	 * 
	 * @param direction
	 */
	public void onDirectionChange(Direction direction);

	/**
	 * Called when the direction can be modified due to user interaction.
	 * 
	 * @param direction
	 */
	public void onSteer(Direction direction);

	/**
	 * True if no Snake is alive anymore.
	 * 
	 * @return true if no Snake is alive anymore.
	 */
	public boolean isGameOver();
}
