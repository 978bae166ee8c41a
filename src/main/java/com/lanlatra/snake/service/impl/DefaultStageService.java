package com.lanlatra.snake.service.impl;

import android.content.Context;

import com.google.inject.Inject;
import com.lanlatra.snake.dao.ScoreDao;
import com.lanlatra.snake.game.entity.Score;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.StageParser;
import com.lanlatra.snake.service.StageService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stages from the assets file {@value #STAGES_FILE}: one stage a line as
 * guid|name|sku|definition, the sku {@value #NO_IAB} for a stage that needs no purchase. The packId
 * of each call is the game mode that the highscores are kept for.
 *
 */
public class DefaultStageService implements StageService {

	private static final String STAGES_FILE = "stages.txt";

	private static final String NO_IAB = "-";

	@Inject
	Context context;

	@Inject
	ScoreDao scoreDao;

	@Override
	public List<Stage> getStages(final int packId) {
		final List<Stage> stages = new ArrayList<Stage>();
		for (String[] fields : readStages()) {
			stages.add(parse(fields, packId));
		}
		return stages;
	}

	@Override
	public Stage getStageByGuid(final String guid, final int packId) {
		for (String[] fields : readStages()) {
			if (fields[0].equals(guid)) {
				return parse(fields, packId);
			}
		}
		return null;
	}

	@Override
	public Score getHighscore(final String guid, final int packId) {
		return scoreDao.getHighscore(guid, packId);
	}

	/**
	 * the score is stored as the rating too, it is the only figure there is
	 */
	@Override
	public void createHighscore(final String guid, final int score, final int stagePackId) {
		if (score > getHighscore(guid, stagePackId).getScore()) {
			scoreDao.createScore(guid, stagePackId, score, score);
		}
	}

	private Stage parse(final String[] fields, final int packId) {
		final String iabRequired = NO_IAB.equals(fields[2]) ? null : fields[2];
		return StageParser.parse(fields[0], fields[1], fields[3], iabRequired, getHighscore(fields[0], packId));
	}

	private List<String[]> readStages() {
		final List<String[]> stages = new ArrayList<String[]>();
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(STAGES_FILE), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().length() > 0) {
					stages.add(line.trim().split("\\|"));
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + STAGES_FILE, e);
		}
		return stages;
	}
}
