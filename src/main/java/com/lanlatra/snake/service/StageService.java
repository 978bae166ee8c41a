package com.lanlatra.snake.service;

import com.lanlatra.snake.game.entity.Score;
import com.lanlatra.snake.game.entity.Stage;

import java.util.List;

/**
 * provides stages and their highscores
 *
 */
public interface StageService {

	/**
	 * get all stages for a specific pack
	 *
	 * @param packId
	 * @return list of stages
	 */
	List<Stage> getStages(final int packId);

	/**
	 * @param guid
	 * @param packId
	 * @return a stage or null
	 */
	Stage getStageByGuid(final String guid, final int packId);

	/**
	 * get the highscore for a stage
	 *
	 * @param packId
	 * @param guid
	 * @return highscore
	 */
	Score getHighscore(final String guid, final int packId);

	/**
	 * persist a new highscore if existing score is lower, or persist new score if no highscore exists
	 *
	 * @param guid
	 * @param score
	 * @param stagePackId
	 */
	void createHighscore(final String guid, final int score, final int stagePackId);
}
