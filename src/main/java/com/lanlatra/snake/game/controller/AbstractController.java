package com.lanlatra.snake.game.controller;

import com.lanlatra.snake.game.GameState;
import com.lanlatra.snake.game.OnDirectionChangeListener;
import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.SnakePart;
import com.lanlatra.snake.game.entity.Stage;

import java.util.Random;

/**
 * Shared rules for all modes: grid movement with wraparound, collisions, multiplied scoring and a
 * shrinking loop delay.
 */
public abstract class AbstractController implements Controller, OnDirectionChangeListener {

	// delay for the initial stage
	private static final int START_DELAY = 160;

	private static final int MIN_DELAY = 100;

	protected Stage stage = null;

	protected int delay = START_DELAY;

	protected int delayStep = 1;

	protected int score = 0;

	protected Random randomGenerator = new Random();

	protected GameState gameState = GameState.RUNNING;

	protected OnGameEventListener onGameEventListener = null;

	protected boolean gameOver = false;

	public AbstractController(Stage stage) {
		this.stage = stage;
		// Smaller stages get a longer delay. For example, 400 available tiles add 16000/400 = 40,
		// giving 200.
		int stageDelayBonus = (int) (16000.0f / stage.getAvailableTileCount());
		delay = START_DELAY + stageDelayBonus;
	}

	@Override
	abstract public void update();

	@Override
	public int getDelay() {
		// Only the returned value is clamped. The delay field keeps decreasing below MIN_DELAY.
		return delay >= MIN_DELAY ? delay : MIN_DELAY;
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public GameState getGameState() {
		return gameState;
	}

	@Override
	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}

	@Override
	public int getScore() {
		return score;
	}

	@Override
	public void setOnGameEventListener(OnGameEventListener onGameEventListener) {
		this.onGameEventListener = onGameEventListener;
	}

	@Override
	public void onDirectionChange(Direction direction) {
		// Every snake on the stage receives the same direction.
		for (Snake snake : stage.getSnakes()) {
			snake.changeDirection(direction);
		}
	}

	@Override
	public void onSteer(Direction direction) {
		for (Snake snake : stage.getSnakes()) {
			snake.steer(direction);
		}
	}

	protected void notifyGameOver() {
		gameOver = true;
		// Game over also pauses the game, and the listener is optional.
		gameState = GameState.PAUSED;
		if (onGameEventListener != null) {
			onGameEventListener.onGameOver();
		}
	}

	@Override
	public boolean isGameOver() {
		return gameOver;
	}

	protected void updateSnake(Snake snake) {
		int row = snake.getHead().getPosition().getRow();
		int column = snake.getHead().getPosition().getColumn();
		// Modify the head vectors coordinates due to the current walking
		// direction
		switch (snake.getDirection()) {
			case UP:
				row--;
				break;
			case DOWN:
				row++;
				break;
			case LEFT:
				column--;
				break;
			case RIGHT:
				column++;
				break;
		}

		// Check if the new vector must be located on the other side of the
		// field (wrap around if the Snake leaves the field.)
		if (column > stage.getColumns() - 1) {
			// Only one coordinate changes per step, so at most one branch of this chain applies.
			column = 0;
		} else if (column < 0) {
			column = stage.getColumns() - 1;
		} else if (row > stage.getRows() - 1) {
			row = 0;
		} else if (row < 0) {
			row = stage.getRows() - 1;
		}

		// Move all parts down the line. So each part got position of its
		// predecessor.
		for (SnakePart part : snake.getParts()) {
			// The first part receives the new head cell and each later part takes its
			// predecessor's old cell. For example, a head at (2,3) moving right goes to (2,4) and
			// the next part takes (2,3).
			int tmpRow = part.getPosition().getRow();
			int tmpColumn = part.getPosition().getColumn();
			part.getPosition().set(row, column);
			row = tmpRow;
			column = tmpColumn;
		}

		// Check if head hit any other tile
		SnakePart head = snake.getHead();
		for (Snake otherSnake : stage.getSnakes()) {
			for (SnakePart otherPart : otherSnake.getParts()) {
				// Only the head itself is skipped, so touching its own body also kills. Both
				// snakes are marked dead, so a head-on meeting kills both.
				if (head != otherPart && head.getPosition().equals(otherPart.getPosition())) {
					snake.setAlive(false);
					otherSnake.setAlive(false);
				}
			}
		}
	}

	protected void descreaseDelay() {
		delay -= delayStep;
	}

	protected void increaseScore() {
		// Add score for each alive snake. In that way the score is multiplied if
		// multiple snakes are alive.
		score += getAliveSnakeCount();
		if (onGameEventListener != null) {
			onGameEventListener.onScoreChanged(score);
		}
	}

	private int getAliveSnakeCount() {
		int count = 0;
		for (Snake snake : stage.getSnakes()) {
			if (snake.isAlive()) {
				count++;
			}
		}
		return count;
	}
}
