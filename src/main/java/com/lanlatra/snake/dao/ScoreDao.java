/*
 * Contract for storing a finished game's score and reading the best score for a stage and game
 * mode.
 */
package com.lanlatra.snake.dao;

import com.lanlatra.snake.game.entity.Score;

public interface ScoreDao {
	long createScore(String stageGuid, int gamemode, int score, int snakeLength);
	Score getHighscore(String stageGuid, int gamemode);
}
