/*
 * Runs the game screen the way the stage grid opens it, and checks scoring, the controls, pausing
 * and game over. play() builds SelectStageActivity for a mode, clicks a position on the grid, and
 * builds GameActivity from the intent the grid started, so the extras are the ones the app sets
 * itself. The game thread runs only after surface() has played the SurfaceHolder callbacks;
 * AppStart uses the same helper. The game over test skips the thread and calls controller.update()
 * directly. Stage and snake state are read and changed through the activity's controller field.
 */
package com.lanlatra.snake.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlatra.snake.R;
import com.lanlatra.snake.game.GameState;
import com.lanlatra.snake.game.OnDirectionChangeListener;
import com.lanlatra.snake.game.TouchControlListener;
import com.lanlatra.snake.game.controller.ControllerFactory;
import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.TargetType;
import com.lanlatra.snake.game.entity.Vector;
import com.lanlatra.snake.service.PreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The game screen as the stage grid starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Grid positions in the classic stage list. Box has 14 rows, and the screenshot check splits
	 * its square board into 14 cells.
	 */
	private static final int MEADOW = 0;
	private static final int BOX = 1;
	private static final int FULLSCREEN = WindowManager.LayoutParams.FLAG_FULLSCREEN;

	/** taps a stage on the grid of a mode and starts the game screen that the tap asks for */
	private static ActivityController<GameActivity> play(final int mode, final int stage) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStageActivity.class)
				.putExtra(SelectStageActivity.EXTRA_MODE, mode);
		final SelectStageActivity grid = Robolectric.buildActivity(SelectStageActivity.class, intent).setup().get();
		final GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		// Passing a null view works here, because the grid's item listener gets by on the position
		// alone.
		gridView.performItemClick(null, stage, 0);
		// Builds the game from exactly the intent the grid started, then creates and resumes it.
		return Robolectric.buildActivity(GameActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
	}

	/** plays the surface's callbacks as Android does when it is created or destroyed */
	static void surface(final GameActivity game, final boolean created) {
		// The GameView's shadow holds a fake holder. Every callback registered on it, including
		// the game's own, is called with that holder.
		final ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(game.gameView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	private static void awaitScore(final GameActivity game, final String score) throws InterruptedException {
		final TextView label = (TextView) game.findViewById(R.id.score);
		// Polls up to 300 times, 10 ms apart, which is about three seconds. Each pass idles the
		// looper so the label updates posted by the game thread take effect. The final assert
		// shows the label's text if it never matched.
		for (int i = 0; i < 300 && !score.equals(label.getText().toString()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(score, label.getText().toString());
	}

	private static Snake snake(final GameActivity game) {
		// The stage's first snake, which these tests steer and score with.
		return game.controller.getStage().getSnakes().get(0);
	}

	private static void setPreference(final String key, final String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	@Test
	public void classicGameRunsOnItsThreadAndTheScoreLabelFollows() throws Exception {
		final GameActivity game = play(ControllerFactory.MODE_CLASSIC, MEADOW).get();
		assertEquals("Meadow", ((TextView) game.findViewById(R.id.name)).getText().toString());
		final Vector head = snake(game).getHead().getPosition();
		// Places a TARGET_0 one cell to the right of the head. The snake starts out heading right,
		// so its first step eats the target and the label shows 1.
		game.controller.getStage().addTarget(new Vector(head.getRow(), head.getColumn() + 1), TargetType.TARGET_0, snake(game));
		surface(game, true);
		awaitScore(game, "1");
		surface(game, false);
	}

	@Test
	public void paybackGameRunsOnItsThreadAndTheScoreLabelFollows() throws Exception {
		final GameActivity game = play(ControllerFactory.MODE_PAYBACK, MEADOW).get();
		final Vector head = snake(game).getHead().getPosition();
		// In payback, a TARGET_3 is placed on the head cell and a TARGET_3 part is added to the
		// snake. From that pair the score must reach 1.
		game.controller.getStage().addTarget(new Vector(head.getRow(), head.getColumn()), TargetType.TARGET_3, snake(game));
		snake(game).appendPart(TargetType.TARGET_3);
		surface(game, true);
		awaitScore(game, "1");
		surface(game, false);
	}

	private static MotionEvent event(final int action, final long time, final float x, final float y) {
		// A single-pointer event at the given time, with a down time of 0 and no meta state.
		return MotionEvent.obtain(0, time, action, x, y, 0);
	}

	/** a swipe of five moves, 16 ms apart */
	private static void swipe(final View.OnTouchListener listener, final View view, final float dx, final float dy) {
		// Starts at (100,100) and moves by dx,dy in five equal steps. For example, a dx of 60
		// gives moves at x 112, 124, 136, 148 and 160, then the up at 160, 96 ms after the down.
		final long start = SystemClock.uptimeMillis();
		listener.onTouch(view, event(MotionEvent.ACTION_DOWN, start, 100, 100));
		for (int i = 1; i <= 5; i++) {
			listener.onTouch(view, event(MotionEvent.ACTION_MOVE, start + 16 * i, 100 + dx * i / 5, 100 + dy * i / 5));
		}
		listener.onTouch(view, event(MotionEvent.ACTION_UP, start + 96, 100 + dx, 100 + dy));
	}

	@Test
	public void eachControlModeSteersTheSnake() {
		final GameActivity touch = play(ControllerFactory.MODE_CLASSIC, MEADOW).get();
		// Sends the swipe through the view's own dispatch, so it reaches whatever touch listener
		// the game set on that view.
		swipe(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, final MotionEvent event) {
				return view.dispatchTouchEvent(event);
			}
		}, touch.gameView, 0, 100);
		// A downward swipe turns the snake, which is heading right, downward. Touch is the default
		// control mode: the direction buttons are hidden, and the window is fullscreen by default.
		assertEquals(Direction.DOWN, snake(touch).getDirection());
		assertEquals(View.GONE, touch.findViewById(R.id.direction_controls).getVisibility());
		assertEquals(FULLSCREEN, touch.getWindow().getAttributes().flags & FULLSCREEN);

		// Control mode "2" means direction buttons. The next game screen that is built reads these
		// settings, so it has no fullscreen flag and hides the steer buttons.
		setPreference(PreferenceService.KEY_CONTROL_MODE, "2");
		PreferenceManager.getDefaultSharedPreferences(touch).edit().putBoolean(PreferenceService.KEY_FULLSCREEN, false).commit();
		final GameActivity directions = play(ControllerFactory.MODE_CLASSIC, MEADOW).get();
		assertEquals(0, directions.getWindow().getAttributes().flags & FULLSCREEN);
		assertEquals(View.GONE, directions.findViewById(R.id.steer_controls).getVisibility());
		directions.findViewById(R.id.direction_up).performClick();
		assertEquals(Direction.UP, snake(directions).getDirection());

		setPreference(PreferenceService.KEY_CONTROL_MODE, "3");
		final GameActivity steering = play(ControllerFactory.MODE_CLASSIC, MEADOW).get();
		assertEquals(View.GONE, steering.findViewById(R.id.direction_controls).getVisibility());
		steering.findViewById(R.id.steer_right).performClick();
		// Steering is relative to the heading: steering right on a snake that is heading right
		// turns it down.
		assertEquals(Direction.DOWN, snake(steering).getDirection());
	}

	@Test
	public void swipesCountPastTheThresholdsOfTheSensitivity() {
		final List<Direction> turns = new ArrayList<Direction>();
		final OnDirectionChangeListener recorder = new OnDirectionChangeListener() {
			@Override
			public void onDirectionChange(final Direction direction) {
				turns.add(direction);
			}

			@Override
			public void onSteer(final Direction direction) {
			}
		};
		// The listeners are built without a view to test their thresholds. On LOW, a 60 pixel
		// sideways swipe is too short to count, but a 100 pixel swipe up counts. On HIGH, even 30
		// pixels to the left counts.
		final TouchControlListener low = new TouchControlListener(PreferenceService.TOUCH_SENSITIVITY_LOW);
		low.addDirectionChangeListener(recorder);
		swipe(low, null, 60, 0);
		assertEquals(0, turns.size());
		swipe(low, null, 0, -100);
		assertEquals(Direction.UP, turns.get(0));

		final TouchControlListener high = new TouchControlListener(PreferenceService.TOUCH_SENSITIVITY_HIGH);
		high.addDirectionChangeListener(recorder);
		turns.clear();
		swipe(high, null, -30, 0);
		assertEquals(Direction.LEFT, turns.get(0));
	}

	/**
	 * A down and an up 50 ms apart at one point. The start time sets the gap to the next tap.
	 */
	private static void tap(final View view, final long at) {
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at, 50, 50));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at + 50, 50, 50));
	}

	@Test
	public void doubleTapOrLeavingPausesAndATapResumes() {
		final ActivityController<GameActivity> screen = play(ControllerFactory.MODE_CLASSIC, MEADOW);
		final GameActivity game = screen.get();
		surface(game, true);
		final long now = SystemClock.uptimeMillis();
		// Two taps 150 ms apart make a double tap. This pauses the game, because pausing on double
		// tap is on by default.
		tap(game.gameView, now);
		tap(game.gameView, now + 150);
		assertEquals(GameState.PAUSED, game.controller.getGameState());

		// The single tap takes effect only once the looper has run a second's worth of delayed
		// work.
		tap(game.gameView, now + 1000);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(GameState.RUNNING, game.controller.getGameState());

		// Leaving the screen also pauses the game.
		screen.pause();
		assertEquals(GameState.PAUSED, game.controller.getGameState());
		surface(game, false);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gameOverStoresOnlyAHigherScoreAndShowsTheDialog() throws Exception {
		final GameActivity first = play(ControllerFactory.MODE_CLASSIC, BOX).get();
		final Stage stage = first.controller.getStage();
		final Vector head = snake(first).getHead().getPosition();
		// Six targets in a row to the right of the head let the first game score 6 before it ends.
		for (int i = 1; i <= 6; i++) {
			stage.addTarget(new Vector(head.getRow(), head.getColumn() + i), TargetType.TARGET_0, snake(first));
		}
		// update() runs on the test thread without a surface, so the game advances one step per
		// call and no game thread is involved.
		while (!first.controller.isGameOver()) {
			first.controller.update();
		}
		// 6 beats the stored 0, so the dialog announces a new highscore.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(first.getString(R.string.new_highscore), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals(first.getString(R.string.new_highscore_text, 6), ((TextView) dialog.findViewById(R.id.text)).getText().toString());

		// The share button sends a PNG through a chooser, and the image is read back from the
		// stream URI.
		dialog.findViewById(R.id.share).performClick();
		final Intent chooser = shadowOf(first).getNextStartedActivity();
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		final InputStream in = first.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
		final Bitmap image = BitmapFactory.decodeStream(in);
		in.close();
		// the board that the surface shows, square: the wall in Box's top left cell
		final int[] at = new int[2];
		first.gameView.getLocationInWindow(at);
		// The image uses window coordinates, and the board is square and 14 cells wide. For
		// example, a 700 px view gives 50 px cells, so the pixel read is 25 px right of and below
		// the view's corner, which is the centre of the top left wall cell.
		final int cell = first.gameView.getWidth() / 14;
		assertEquals(first.gameView.getWidth(), first.gameView.getHeight());
		assertEquals(first.getResources().getColor(R.color.wall), image.getPixel(at[0] + cell / 2, at[1] + cell / 2));

		final GameActivity second = play(ControllerFactory.MODE_CLASSIC, BOX).get();
		// The stored 6 shows on the next game of Box.
		assertEquals("6", ((TextView) second.findViewById(R.id.highscore)).getText().toString());
		// The second game has no added targets and does not beat 6, so the dialog says game over
		// and 6 stays stored.
		while (!second.controller.isGameOver()) {
			second.controller.update();
		}
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(second.getString(R.string.game_over), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals(6, second.stageService.getHighscore(second.controller.getStage().getGuid(), ControllerFactory.MODE_CLASSIC).getScore());
	}
}
