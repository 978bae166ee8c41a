/*
 * Stores scores in the score table and reads the best one per stage and game mode; each call opens
 * the database through the injected helper and closes it before returning.
 */
package com.lanlatra.snake.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlatra.snake.dao.ScoreDao;
import com.lanlatra.snake.game.entity.Score;
import com.google.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class SqliteScoreDao implements ScoreDao {

	@Inject
	SnakeDbHelper dbHelper;

	private static final String TABLE_NAME = "score";

	private static final String COLUMN_NAME_GUID = "stage_guid";
	private static final String COLUMN_NAME_GAME_MODE = "game_mode";
	private static final String COLUMN_NAME_SCORE = "score";
	private static final String COLUMN_NAME_RATING = "rating";

	/**
	 * MAX without GROUP BY makes this return one row even when nothing matches, with highscore
	 * then 0 through IFNULL; in SQLite the bare rating column comes from the row holding that
	 * maximum.
	 */
	private static final String QRY_GET_HIGHSCORE_BY_GUID = 
			"SELECT   " +
			"game_mode, " +
			"IFNULL(MAX(score), 0) highscore, " +
			"rating " +
			"FROM     " +
			"score " +
			"WHERE    " +
			"game_mode = ? " +
			"AND " +
			"stage_guid = ?";

	@Override
	public Score getHighscore(final String stageGuid, final int gameMode) {
		final Score score = new Score();

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor cursor = db.rawQuery(QRY_GET_HIGHSCORE_BY_GUID, new String[] {String.valueOf(gameMode), stageGuid});
		// Only the first row is read; if none arrives, the Score keeps the values it was
		// constructed with.
		if (cursor.moveToNext()) {
			score.setGameMode(cursor.getInt(0));
			score.setScore(cursor.getInt(1));
			score.setRating(cursor.getInt(2));
		}
		cursor.close();
		db.close();

		return score;
	}

	@Override
	public long createScore(final String stageGuid, final int gameMode, final int score, final int snakeLength) {
		final ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_GUID, stageGuid);
		values.put(COLUMN_NAME_GAME_MODE, gameMode);
		values.put(COLUMN_NAME_SCORE, score);
		// The snake length is stored in the rating column, which getHighscore returns as the
		// score's rating.
		values.put(COLUMN_NAME_RATING, snakeLength);

		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		// insertOrThrow raises an SQLException on failure instead of returning -1, so a returned
		// value is the new row's _id.
		final long rowId = db.insertOrThrow(TABLE_NAME, null, values);
		db.close();

		return rowId;
	}
}
