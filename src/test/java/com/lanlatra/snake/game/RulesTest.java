/*
 * Checks the game rules on plain JVM objects: stage parsing, movement with wrap-around, eating,
 * death and delayed game over, special tiles, turn rules, payback waves and star bands. Stages are
 * built from definition strings through the stage helper, and controllers advance one tick per
 * update call. The gameOvers field counts game-over events from any controller passed through
 * listen, so a test can check that the event fires exactly once.
 */
package com.lanlatra.snake.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlatra.snake.game.controller.ClassicController;
import com.lanlatra.snake.game.controller.Controller;
import com.lanlatra.snake.game.controller.PaybackController;
import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Score;
import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.StageParser;
import com.lanlatra.snake.game.entity.TargetType;
import com.lanlatra.snake.game.entity.Vector;
import com.lanlatra.snake.game.tiles.Target;

import org.junit.Test;

/**
 * The game's rules, without Android: parser, moves, collisions, scoring, waves and stars.
 */
public class RulesTest {

	/**
	 * Counts onGameOver calls from controllers registered through listen.
	 */
	private int gameOvers = 0;

	/**
	 * Every stage gets a fresh empty Score and no required sku.
	 */
	private static Stage stage(final String definition) {
		return StageParser.parse("guid", "name", definition, null, new Score());
	}

	private static Vector head(final Controller controller) {
		// The first snake's head stands for the snake's position in the movement checks.
		return controller.getStage().getSnakes().get(0).getHead().getPosition();
	}

	private Controller listen(final Controller controller) {
		controller.setOnGameEventListener(new Controller.OnGameEventListener() {
			@Override
			public void onScoreChanged(final int score) {
			}

			@Override
			public void onGameOver() {
				gameOvers++;
			}
		});
		return controller;
	}

	@Test
	public void parserPlacesEveryTileAndCountsRowsAndColumns() {
		// The first row holds 9 cells before its '.', and the second holds 12, so there are 2 rows
		// and the column count is the longer row's 12.
		final Stage stage = stage("1234abcde.fghijklmnop?.");
		assertEquals(2, stage.getRows());
		assertEquals(12, stage.getColumns());
		assertEquals(4, stage.getSnakes().size());
		assertEquals(Direction.LEFT, stage.getSnakes().get(0).getDirection());
		assertEquals(Direction.DOWN, stage.getSnakes().get(3).getDirection());
		assertEquals(1, stage.getWalls().size());
		assertEquals(3, stage.getBackgrounds().size());
		assertEquals(4, stage.getTeleporters().size());
		assertEquals(Direction.DOWN, stage.getTeleporters().get(3).getExitDirection());
		assertEquals(1, stage.getControlInverters().size());
		assertEquals(Direction.UP, stage.getDirectionChangers().get(1).getDirection());
		assertEquals(1, stage.getSplitters().size());
		assertEquals(1, stage.getParalysers().size());
		// unavailable, wall, 4 teleporters, inverter, 4 changers, splitter, paralyser; backgrounds block nothing
		assertEquals(13, stage.getTiles().size());
		// Available cells are rows times columns minus the listed tiles: 2 × 12 − 13 = 11.
		assertEquals(2 * 12 - 13, stage.getAvailableTileCount());
	}

	@Test
	public void classicMovesWrapsAroundEatsGrowsAndScores() {
		// A stage of 3 rows by 5 columns with the snake's head at (1, 1).
		final Controller controller = new ClassicController(stage("00000.03000.00000."));
		final Snake snake = controller.getStage().getSnakes().get(0);
		assertEquals(5, snake.getParts().size());
		final int delay = controller.getDelay();
		// The target is placed on the cell the head enters next, so the first tick eats it.
		controller.getStage().addTarget(new Vector(1, 2), TargetType.TARGET_0, snake);
		controller.update();
		assertEquals(new Vector(1, 2), head(controller));
		assertEquals(new Vector(1, 1), snake.getParts().get(1).getPosition());
		// Eating grows the snake from 5 to 6 parts, scores 1 and shortens the delay by 1.
		assertEquals(6, snake.getParts().size());
		assertEquals(1, controller.getScore());
		assertEquals(delay - 1, controller.getDelay());
		assertNull(controller.getStage().getTargetAt(new Vector(1, 2)));
		controller.update();
		// From (1, 2) three more ticks go to (1, 3), then (1, 4), then wrap to (1, 0) on the
		// 5-column grid.
		controller.update();
		controller.update();
		assertEquals(new Vector(1, 0), head(controller));
		controller.onDirectionChange(Direction.UP);
		// Moving up twice from row 1 reaches row 0 and then wraps to row 2 of 3, giving (2, 0).
		controller.update();
		controller.update();
		assertEquals(new Vector(2, 0), head(controller));
	}

	@Test
	public void wallsAndOwnBodyKillAndTheGameEndsATickLater() {
		final Controller controller = listen(new ClassicController(stage("03b.")));
		// The snake dies on this tick but its head stays at (0, 1), and the game only ends on the
		// next update.
		controller.update();
		assertFalse(controller.getStage().getSnakes().get(0).isAlive());
		assertEquals(new Vector(0, 1), head(controller));
		assertFalse(controller.isGameOver());
		controller.update();
		// Game over leaves the controller paused and fires the listener once.
		assertTrue(controller.isGameOver());
		assertEquals(GameState.PAUSED, controller.getGameState());
		assertEquals(1, gameOvers);

		final Controller looping = new ClassicController(stage("0000.0300.0000."));
		final Snake snake = looping.getStage().getSnakes().get(0);
		for (int i = 0; i < 3; i++) {
			// Three extra parts make the body long enough to still cover the start of the loop.
			snake.appendPart(TargetType.TARGET_0);
		}
		looping.update();
		final Direction[] turns = { Direction.DOWN, Direction.LEFT, Direction.UP };
		// The moves right, down, left and up trace a square back into the snake's own body.
		for (Direction turn : turns) {
			looping.onDirectionChange(turn);
			looping.update();
		}
		assertFalse(snake.isAlive());
	}

	@Test
	public void teleportersInvertersAndChangersActOnTheHead() {
		// The first tick moves the head onto a teleporter, which puts it at (2, 3). The next tick
		// wraps it from the last row to row 0.
		final Controller teleported = new ClassicController(stage("3h000.00000.000i0."));
		teleported.update();
		assertEquals(new Vector(2, 3), head(teleported));
		teleported.update();
		assertEquals(new Vector(0, 3), head(teleported));

		final Controller inverted = new ClassicController(stage("3j000.00000.00000."));
		inverted.update();
		inverted.onDirectionChange(Direction.UP);
		// With controls inverted, asking for up moves the head down to (1, 1).
		inverted.update();
		assertEquals(new Vector(1, 1), head(inverted));

		final Controller changed = new ClassicController(stage("3n000.00000.00000."));
		final Snake snake = changed.getStage().getSnakes().get(0);
		changed.update();
		assertEquals(Direction.DOWN, snake.getDirection());
		// The changer set the direction to down on this tick, so a further turn is refused until
		// the next tick.
		assertFalse(snake.changeDirection(Direction.LEFT));
		changed.update();
		assertEquals(new Vector(1, 1), head(changed));
	}

	@Test
	public void snakeTurnsOnlyAcrossItsAxisOncePerTickAndSteersRelatively() {
		// Turns across the current axis are allowed once per tick, and releaseLocks opens the next
		// tick.
		final Snake snake = new Snake(new Vector(0, 0), Direction.RIGHT);
		assertFalse(snake.changeDirection(Direction.LEFT));
		assertFalse(snake.changeDirection(Direction.RIGHT));
		assertTrue(snake.changeDirection(Direction.UP));
		assertFalse(snake.changeDirection(Direction.LEFT));
		snake.releaseLocks();
		// Steering right from up gives right. With inverted control, steering right from right
		// gives up, which is a left turn.
		assertTrue(snake.steer(Direction.RIGHT));
		assertEquals(Direction.RIGHT, snake.getDirection());
		snake.releaseLocks();
		snake.setControlInverted();
		assertTrue(snake.steer(Direction.RIGHT));
		assertEquals(Direction.UP, snake.getDirection());
	}

	@Test
	public void paybackWavesAddTypedTailsThatParkOnMatchingTargets() {
		final Controller controller = new PaybackController(stage("00000000.00000000.03000000.00000000.00000000.00000000.00000000.00000000."));
		final Stage stage = controller.getStage();
		final Snake snake = stage.getSnakes().get(0);
		// The first tick starts a wave: one extra part and one target whose type matches the new
		// tail.
		controller.update();
		assertEquals(2, snake.getParts().size());
		assertEquals(1, stage.getTargets().size());
		final Target wave = stage.getTargets().values().iterator().next();
		final TargetType type = snake.getTail().getType();
		assertEquals(wave.getType(), type);
		// The wave target is removed so only the two targets placed below are on the grid.
		stage.removeTarget(wave);

		// the tail passes a target of another type, then parks on one of its own
		final TargetType other = type == TargetType.TARGET_1 ? TargetType.TARGET_2 : TargetType.TARGET_1;
		stage.addTarget(new Vector(2, 3), other, snake);
		stage.addTarget(new Vector(2, 4), type, snake);
		controller.update();
		// Passing the other type's target changes neither length nor score.
		controller.update();
		assertEquals(2, snake.getParts().size());
		assertEquals(0, controller.getScore());
		// Parking on a target of its own type drops the tail, scores 1 and marks the target
		// achieved.
		controller.update();
		assertEquals(1, snake.getParts().size());
		assertEquals(1, controller.getScore());
		assertTrue(stage.getTargetAt(new Vector(2, 4)).isAchieved());

		// the next wave is larger, and the achieved target turns into an obstacle
		controller.update();
		assertEquals(3, snake.getParts().size());
		assertFalse(stage.getTargetAt(new Vector(2, 4)).isAlive());
		assertTrue(stage.getTargetAt(new Vector(2, 3)).isAlive());
	}

	@Test
	public void starBandsFollowTheGameMode() {
		// Pairs of score and expected stars. The first Score argument picks the mode, and each
		// pair tests one side of a band edge, such as 10 giving 0 stars and 11 giving 1.
		final int[][] payback = { { 10, 0 }, { 11, 1 }, { 30, 2 }, { 50, 4 }, { 60, 5 }, { 61, 6 } };
		for (int[] band : payback) {
			assertEquals(band[1], new Score(1, band[0], band[0]).getStarIndicator());
		}
		final int[][] classic = { { 5, 0 }, { 6, 1 }, { 35, 2 }, { 36, 3 }, { 65, 4 }, { 80, 5 }, { 81, 6 } };
		for (int[] band : classic) {
			assertEquals(band[1], new Score(2, band[0], band[0]).getStarIndicator());
		}
		// A first argument of 0 gives no stars even at a score of 100.
		assertEquals(0, new Score(0, 100, 100).getStarIndicator());
	}
}
