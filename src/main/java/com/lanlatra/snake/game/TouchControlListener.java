package com.lanlatra.snake.game;

import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.lanlatra.snake.game.entity.Direction;
import com.lanlatra.snake.service.PreferenceService;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns swipes into Direction events. A swipe counts only when both its speed and its distance
 * from the last anchor point exceed the thresholds chosen by sensitivity.
 */
public class TouchControlListener implements View.OnTouchListener {

	private static float MIN_VELOCITY_LOW = 100;
	private static float MIN_DISTANCE_LOW = 75;
	private static float MIN_VELOCITY_MEDIUM = 75;
	private static float MIN_DISTANCE_MEDIUM = 50;
	private static float MIN_VELOCITY_HIGH = 50;
	private static float MIN_DISTANCE_HIGH = 25;

	private float minVelocity = MIN_VELOCITY_MEDIUM;
	private float minDistance = MIN_DISTANCE_MEDIUM;

	private VelocityTracker mVelocityTracker = null;

	private float initX = 0;
	private float initY = 0;

	private List<OnDirectionChangeListener> listeners = null;

	/**
	 * Low sensitivity needs 100 px/s and 75 px, high needs 50 px/s and 25 px, and any other value
	 * falls back to 75 px/s and 50 px.
	 */
	public TouchControlListener(int touchSensitivity) {
		listeners = new ArrayList<OnDirectionChangeListener>();
		switch (touchSensitivity) {
		case PreferenceService.TOUCH_SENSITIVITY_LOW:
			minVelocity = MIN_VELOCITY_LOW;
			minDistance = MIN_DISTANCE_LOW;
			break;
		case PreferenceService.TOUCH_SENSITIVITY_HIGH:
			minVelocity = MIN_VELOCITY_HIGH;
			minDistance = MIN_DISTANCE_HIGH;
			break;
		default:
			minVelocity = MIN_VELOCITY_MEDIUM;
			minDistance = MIN_DISTANCE_MEDIUM;
		}

	}

	/**
	 * Duplicates are not filtered, so a listener added twice receives every direction twice.
	 */
	public void addDirectionChangeListener(OnDirectionChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		int pointerId = MotionEventCompat.getActionIndex(event);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The press position becomes the anchor from which dx and dy are measured.
			initX = MotionEventCompat.getX(event, pointerId);
			initY = MotionEventCompat.getY(event, pointerId);
			if (mVelocityTracker == null) {
				// Retrieve a new VelocityTracker object to watch the velocity
				// of a motion.
				mVelocityTracker = VelocityTracker.obtain();
			} else {
				// Reset the velocity tracker back to its initial state.
				mVelocityTracker.clear();
			}
			// Add a user's movement to the tracker.
			mVelocityTracker.addMovement(event);
			break;

		// There is no break here, so ACTION_UP falls through to ACTION_CANCEL and the tracker is
		// recycled in both cases.
		case MotionEvent.ACTION_UP:
			if (mVelocityTracker != null) {
				initX = MotionEventCompat.getX(event, pointerId);
				initY = MotionEventCompat.getY(event, pointerId);
			}
		case MotionEvent.ACTION_CANCEL:
			if (mVelocityTracker != null) {
				initX = MotionEventCompat.getX(event, pointerId);
				initY = MotionEventCompat.getY(event, pointerId);
				// Return a VelocityTracker object back to be re-used by others.
				mVelocityTracker.recycle();
				// While the tracker is null, ACTION_MOVE events are ignored until the next
				// ACTION_DOWN.
				mVelocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mVelocityTracker != null) {
				// Add movement to velocity tracker
				mVelocityTracker.addMovement(event);
				// When you want to determine the velocity, call
				// computeCurrentVelocity(). Then call getXVelocity()
				// and getYVelocity() to retrieve the velocity for each pointer
				// ID.
				mVelocityTracker.computeCurrentVelocity(1000);
				// Velocity in pixels per second
				// Best practice to use VelocityTrackerCompat where possible.
				float vx = VelocityTrackerCompat.getXVelocity(mVelocityTracker, pointerId);
				float vy = VelocityTrackerCompat.getYVelocity(mVelocityTracker, pointerId);
				float x = MotionEventCompat.getX(event, pointerId);
				float y = MotionEventCompat.getY(event, pointerId);
				// The anchor is reset after every recognised turn, so one long drag can fire
				// several turns. For example, at medium sensitivity a 120 px drag fires at about
				// 51 px and again about 51 px later.
				float dx = x - initX;
				float dy = y - initY;

				if (Math.abs(vx) > minVelocity && Math.abs(dx) > minDistance) {
					if (vx > 0) {
						notifyListeners(Direction.RIGHT);
					} else {
						notifyListeners(Direction.LEFT);
					}
					initX = x;
					initY = y;
				}

				// Vertical movement is tested separately from horizontal, so one diagonal event
				// can notify a horizontal direction and then a vertical one.
				if (Math.abs(vy) > minVelocity) {
					if (Math.abs(dy) > minDistance) {
						if (vy > 0) {
							notifyListeners(Direction.DOWN);
						} else {
							notifyListeners(Direction.UP);
						}
						initX = x;
						initY = y;
					}
				}

			}
			break;
		}

		// This tells the framework that this event has been handled.
		return true;
	}

	/**
	 * Listeners are called synchronously, in the order they were added.
	 */
	private void notifyListeners(Direction direction) {
		for (OnDirectionChangeListener listener : listeners) {
			listener.onDirectionChange(direction);
		}
	}
}
