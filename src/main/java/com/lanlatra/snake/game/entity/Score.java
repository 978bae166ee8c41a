package com.lanlatra.snake.game.entity;

import com.lanlatra.snake.game.controller.ControllerFactory;

import java.io.Serializable;

public class Score implements Serializable {

	private static final long serialVersionUID = -381495231286010787L;

	private int gameMode = 0;
	private int score = 0;
	private int rating = 0;

	public Score() {
		this.gameMode = 0;
		this.score = 0;
		this.rating = 0;
	}

	public Score(int gameMode, int score, int rating) {
		super();
		this.gameMode = gameMode;
		this.score = score;
		this.rating = rating;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	/**
	 * Maps the rating to 0 to 6 stars. Each test is strict, so a rating equal to a threshold falls
	 * into the lower band. Any game mode other than payback or classic gives 0.
	 */
	public int getStarIndicator() {
		final int RATING_THRESHOLD_5 = 50;
		final int RATING_THRESHOLD_4 = 40;
		final int RATING_THRESHOLD_3 = 30;
		final int RATING_THRESHOLD_2 = 20;
		final int RATING_THRESHOLD_1 = 10;

		int result = 0;
		if (gameMode == ControllerFactory.MODE_PAYBACK) {
			// Payback bands are above 60, 50, 40, 30, 20 and 10, giving 6 down to 1. For example, a
			// rating of 50 gives 4.
			if (rating > RATING_THRESHOLD_5 + 10) {
				result = 6;
			} else if (rating > RATING_THRESHOLD_5) {
				result = 5;
			} else if (rating > RATING_THRESHOLD_4) {
				result = 4;
			} else if (rating > RATING_THRESHOLD_3) {
				result = 3;
			} else if (rating > RATING_THRESHOLD_2) {
				result = 2;
			} else if (rating > RATING_THRESHOLD_1) {
				result = 1;
			} else {
				result = 0;
			}
		} else if (gameMode == ControllerFactory.MODE_CLASSIC) {
			// Classic bands are above 80, 65, 50, 35, 20 and 5. The int rating is widened to double
			// for the scaled comparisons.
			if (rating > RATING_THRESHOLD_5 * 1.6) {
				result = 6;
			} else if (rating > RATING_THRESHOLD_5 * 1.3) {
				result = 5;
			} else if (rating > RATING_THRESHOLD_5) {
				result = 4;
			} else if (rating > RATING_THRESHOLD_3 + 5) {
				result = 3;
			} else if (rating > RATING_THRESHOLD_2) {
				result = 2;
			} else if (rating > RATING_THRESHOLD_1 * 0.5) {
				result = 1;
			} else {
				result = 0;
			}
		}
		return result;
	}
}
