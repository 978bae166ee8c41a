/*
 * Runs the payback mode. When a live snake is down to its head alone, updateTargets places a batch
 * of random-typed targets and grows one matching tail part per placed target, with each batch one
 * larger than the last. Each tick, after the snake moves, its tail parts are checked from the last
 * one toward the head. A part resting on a live, unachieved target of its own type is dropped, and
 * the snake gains score and speed. When no snake is alive, all targets are revived and game over
 * is reported.
 */
package com.lanlatra.snake.game.controller;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.SnakePart;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.TargetType;
import com.lanlatra.snake.game.entity.Vector;
import com.lanlatra.snake.game.tiles.Target;
import com.lanlatra.snake.game.tiles.Tile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaybackController extends AbstractController implements Serializable {

	private static final long serialVersionUID = 3158214348578745074L;

	public PaybackController(Stage stage) {
		super(stage);
	}

	@Override
	public void update() {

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
				List<SnakePart> parts = snake.getParts();
				// Ignore the main part
				int partIndex = parts.size() - 1;

				// Check only those snake parts for collisions, that are not the main part of
				// the snake
				if (partIndex > 0) {
					// Iterate from tail to head
					boolean collidingTargetFound = true;
					List<SnakePart> partsToRemove = new ArrayList<SnakePart>();
					// Example: with parts [head, A, B], B is checked first and A only if B hit, so
					// only an unbroken trailing run of matching parts is dropped.
					do {
						SnakePart tail = parts.get(partIndex);
						Target collidingTarget = stage.getTargetAt(tail.getPosition(), tail.getType());
						if (collidingTarget != null && collidingTarget.isAlive()
								&& !collidingTarget.isAchieved()) {

							collidingTarget.setAchievedBy(snake);
							// Remove Tail
							partsToRemove.add(tail);
							collidingTargetFound = true;
							increaseScore();
							descreaseDelay();
						} else {
							collidingTargetFound = false;
						}
					} while (--partIndex > 0 && collidingTargetFound);

					// Removal waits until the scan ends so the indexes passed to parts.get stay
					// valid during it.
					for (SnakePart partToRemove : partsToRemove) {
						snake.removePart(partToRemove);
					}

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

			for (Target target : stage.getTargets().values()) {
				target.setAlive(true);
			}

			notifyGameOver();
		}
	}

	private void updateTargets(Snake snake) {
		// If all Targets have been hit, create new Targets
		boolean emptyTails = (snake.getParts().size() - 1) == 0;
		// A new batch is spawned only after every tail part has been delivered.
		if (emptyTails) {
			int targetCount = snake.getNewTargetCount();
			snake.setNewTargetCount(targetCount + 1);

			List<Target> rottenTargets = new ArrayList<Target>();

			for (Iterator<Target> iterator = stage.getTargets().values().iterator(); iterator
					.hasNext();) {
				Target target = iterator.next();

				// Targets already switched off and expired are collected and removed after the
				// loop, leaving the map unchanged while its values are iterated; this snake's
				// achieved targets are switched off instead.
				if (!target.isAlive() && target.isExpired()) {
					rottenTargets.add(target);
				} else if (target.getAchievedBy() != null && target.getAchievedBy().equals(snake)) {
					target.setAlive(false);
				}

			}
			for (Target rottenTarget : rottenTargets) {
				stage.removeTarget(rottenTarget);
			}

			for (int i = 0; i < targetCount; i++) {
				TargetType type = stage.getRandomTargetType();
				Vector position = stage.getRandomPosition();
				// With a null position neither a target nor a tail part is added, keeping the two
				// paired.
				if (position != null) {
					Target newTarget = stage.addTarget(position, type, snake);
					snake.appendPart(type);
					snake.addOwnedTarget(newTarget);
				}
			}
		}
	}
}
