/*
 * Plays one stage. onCreate reads the mode and stage guid from the intent, loads the stage
 * together with its highscore for that mode, builds a controller for the mode and hands it to the
 * GameView, then wires the control scheme chosen in the settings. Touches on the game view go
 * first to a gesture detector that handles pause and resume, then to the swipe listener when touch
 * controls are active. The controller reports score changes and game over through this activity's
 * listener methods, which post their work to the UI thread. Game over stores the highscore and
 * offers a replay or a way back.
 */
package com.lanlatra.snake.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.inject.Inject;
import com.lanlatra.snake.R;
import com.lanlatra.snake.game.GameState;
import com.lanlatra.snake.game.GameView;
import com.lanlatra.snake.game.OnDirectionChangeListener;
import com.lanlatra.snake.game.TouchControlListener;
import com.lanlatra.snake.game.controller.Controller;
import com.lanlatra.snake.game.controller.ControllerFactory;
import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.renderer.HoloRenderer;
import com.lanlatra.snake.service.PreferenceService;
import com.lanlatra.snake.service.StageService;
import com.lanlatra.snake.service.UiService;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * Plays one stage in one game mode: the controls chosen in the settings, pause and resume, and the
 * highscore at game over
 *
 */
public class GameActivity extends RoboActivity implements Controller.OnGameEventListener {

	/** intent extra: the guid of the stage */
	public static final String EXTRA_GUID = "guid";

	@Inject
	StageService stageService;

	@Inject
	PreferenceService preferenceService;

	@Inject
	UiService uiService;

	@InjectView(R.id.game)
	GameView gameView;

	@InjectView(R.id.name)
	TextView name;

	@InjectView(R.id.score)
	TextView score;

	@InjectView(R.id.highscore)
	TextView highscore;

	@InjectView(R.id.direction_controls)
	View directionControls;

	@InjectView(R.id.steer_controls)
	View steerControls;

	/**
	 * Created in onCreate and shared by the button, gesture and dialog listeners; a replay starts
	 * a new activity, which builds a new controller.
	 */
	Controller controller;

	/**
	 * Selects both the controller type and the set of highscores that reads and writes go to.
	 */
	private int mode;

	private String guid;

	/**
	 * Stays null unless swipe control is chosen, and onTouch relies on that null to tell the
	 * schemes apart.
	 */
	private TouchControlListener touchControlListener = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flag is set before setContentView.
		if (preferenceService.isFullscreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.game_activity);
		mode = getIntent().getIntExtra(SelectStageActivity.EXTRA_MODE, ControllerFactory.MODE_CLASSIC);
		guid = getIntent().getStringExtra(EXTRA_GUID);

		// The stage arrives with the highscore stored for this mode, which feeds the highscore
		// label below.
		final Stage stage = stageService.getStageByGuid(guid, mode);
		controller = ControllerFactory.createController(mode, stage);
		controller.setOnGameEventListener(this);
		gameView.initialise(controller, new HoloRenderer());
		name.setText(stage.getName());
		score.setText(String.valueOf(controller.getScore()));
		highscore.setText(String.valueOf(stage.getHighscore().getScore()));

		// The directions and steering settings each reveal a button panel. Any other stored value
		// falls back to swipe control.
		switch (preferenceService.getControlMode()) {
		case PreferenceService.CONTROL_MODE_DIRECTIONS:
			directionControls.setVisibility(View.VISIBLE);
			setControl(R.id.direction_up, Direction.UP, false);
			setControl(R.id.direction_down, Direction.DOWN, false);
			setControl(R.id.direction_left, Direction.LEFT, false);
			setControl(R.id.direction_right, Direction.RIGHT, false);
			break;
		case PreferenceService.CONTROL_MODE_STEERING:
			steerControls.setVisibility(View.VISIBLE);
			setControl(R.id.steer_left, Direction.LEFT, true);
			setControl(R.id.steer_right, Direction.RIGHT, true);
			break;
		default:
			touchControlListener = new TouchControlListener(preferenceService.getTouchSensitivity());
			// The cast requires the controller from ControllerFactory to also implement
			// OnDirectionChangeListener.
			touchControlListener.addDirectionChangeListener((OnDirectionChangeListener) controller);
		}

		final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(final MotionEvent event) {
				// A single tap resumes only a paused game that is not over. A finished game also
				// ends in the PAUSED state, so without the game-over check a tap would resume it.
				if (controller.getGameState() == GameState.PAUSED && !controller.isGameOver()) {
					gameView.unpause();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(final MotionEvent event) {
				// A double tap pauses only when the setting allows it and the game is running.
				if (preferenceService.isPauseOnDoubletap() && controller.getGameState() == GameState.RUNNING) {
					gameView.pause();
				}
				return true;
			}
		});
		gameView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, final MotionEvent event) {
				// The detector sees every event, but its result is ignored, so it never consumes a
				// touch.
				gestureDetector.onTouchEvent(event);
				// Without swipe control this returns true, so the view keeps receiving the rest of
				// each gesture for the detector. With swipe control, the touch listener's answer
				// decides.
				return touchControlListener == null || touchControlListener.onTouch(view, event);
			}
		});
	}

	/**
	 * a control button turns the snake (direction) or steers it (left, right)
	 */
	private void setControl(final int id, final Direction direction, final boolean steer) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Steering turns relative to the current heading, while direction buttons set an
				// absolute heading.
				if (steer) {
					controller.onSteer(direction);
				} else {
					controller.onDirectionChange(direction);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// Pausing before super stops play whenever the activity leaves the foreground.
		gameView.pause();
		super.onPause();
	}

	@Override
	public void onScoreChanged(final int newScore) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				score.setText(String.valueOf(newScore));
			}
		});
	}

	@Override
	public void onGameOver() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The score is read from the controller when the runnable runs on the UI thread.
				showGameOver(controller.getScore());
			}
		});
	}

	private void showGameOver(final int finalScore) {
		// The comparison must come before createHighscore; afterwards the stored highscore would
		// already equal finalScore and this would be false. An equal score is not new, and
		// createHighscore stores only higher ones.
		final boolean newHighscore = finalScore > stageService.getHighscore(guid, mode).getScore();
		stageService.createHighscore(guid, finalScore, mode);

		final View view = getLayoutInflater().inflate(R.layout.game_over_dialog, null);
		((TextView) view.findViewById(R.id.title)).setText(newHighscore ? R.string.new_highscore : R.string.game_over);
		((TextView) view.findViewById(R.id.text)).setText(getString(newHighscore ? R.string.new_highscore_text
				: R.string.game_over_text, finalScore));
		view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View button) {
				uiService.shareScreen(GameActivity.this);
			}
		});
		// The dialog cannot be cancelled, so the player has to pick replay or back.
		new AlertDialog.Builder(this).setView(view).setCancelable(false)
				.setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// Restarting with the same intent keeps the mode and guid and gives a
						// fresh game, and finish removes this finished instance.
						startActivity(getIntent());
						finish();
					}
				}).setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						finish();
					}
				}).show();
	}
}
