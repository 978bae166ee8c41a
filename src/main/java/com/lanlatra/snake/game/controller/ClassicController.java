package com.lanlatra.snake.game.controller;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.SnakePart;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.TargetType;
import com.lanlatra.snake.game.entity.Vector;
import com.lanlatra.snake.game.tiles.Target;
import com.lanlatra.snake.game.tiles.Tile;

import java.io.Serializable;

/**
 * Single target type; eating a target grows the snake.
 */
public class ClassicController extends AbstractController implements Serializable {

	private static final long serialVersionUID = -7435622288951154195L;

	public ClassicController(Stage stage) {
		super(stage);
		// Add initial parts to the snakes
		for (Snake snake : stage.getSnakes()) {
			// Each snake starts with four TARGET_0 parts behind its head.
			for (int i = 0; i < 4; i++) {
				snake.appendPart(TargetType.TARGET_0);
			}
		}
	}

	@Override
	public void update() {

		// This stays true only if no snake was alive when the tick began, so game over is reported
		// one tick after the last snake dies.
		boolean allSnakesDead = true;
		for (Snake snake : stage.getSnakes()) {
			if (snake.isAlive()) {
				allSnakesDead = false;

				snake.releaseLocks();

				updateSnake(snake);

				updateTargets(snake);

				SnakePart head = snake.getHead();

				Tile collidingTile = stage.getTileAt(head.getPosition());
				if (collidingTile != null) {
					collidingTile.handleCollision(snake);
				}

				// Get coordinates to determine if a target has been hit at that tile.
				Target collidingTarget = stage.getTargetAt(head.getPosition());
				if (collidingTarget != null) {
					// The score is raised after growth, counting the snakes alive at this point.
					snake.appendPart(collidingTarget.getType());
					// Remove Target
					stage.removeTarget(collidingTarget);
					increaseScore();
					descreaseDelay();
				}

				// Restore Snakes position if Snake is dead
				if (!snake.isAlive()) {
					for (SnakePart part : snake.getParts()) {
						part.getPosition().restore();
					}
				}

			}
		}

		// If all snakes are dead, the game is over
		if (allSnakesDead) {

			// All remaining targets are set alive before game over is announced.
			for (Target target : stage.getTargets().values()) {
				target.setAlive(true);
			}

			notifyGameOver();
		}
	}

	private void updateTargets(Snake snake) {
		// If all Targets have been hit, create new Targets
		if (stage.getTargets().size() == 0) {
			int targetCount = snake.getNewTargetCount();
			// Each cleared wave makes the next one larger by one. A null position skips that
			// target, so a wave can come out smaller.
			snake.setNewTargetCount(targetCount + 1);

			for (int i = 0; i < targetCount; i++) {
				TargetType type = TargetType.TARGET_0;
				Vector position = stage.getRandomPosition();
				if (position != null) {
					Target newTarget = stage.addTarget(position, type, snake);
					newTarget.setAchievedBy(snake);
					snake.addOwnedTarget(newTarget);
				}
			}
		}
	}
}
