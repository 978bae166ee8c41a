/*
 * Opens the app's SQLite database and, when it is first created, builds the score table plus an
 * index over game mode and stage identifier for highscore lookups.
 */
package com.lanlatra.snake.dao.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class SnakeDbHelper extends SQLiteOpenHelper {

	@Inject
	protected static Provider<Context> contextProvider;

	private static final String DATABASE_NAME = "com.lanlatra.snake.db";
	private static final int SCHEMA_VERSION = 1;

	/**
	 * The static context provider must already be injected; if it is still null, get() throws a
	 * NullPointerException before the helper exists.
	 */
	public SnakeDbHelper() {
		super(contextProvider.get(), DATABASE_NAME, null, SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final StringBuilder b = new StringBuilder();
		b.append("CREATE TABLE score (");
		b.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		b.append("stage_guid TEXT NOT NULL, ");
		b.append("game_mode INTEGER NOT NULL, ");
		b.append("score INTEGER NOT NULL, ");
		b.append("rating INTEGER NOT NULL");
		b.append(");");
		db.execSQL(b.toString());

		// The index columns match the highscore query, which filters on game_mode and stage_guid.
		db.execSQL("CREATE INDEX IDX_SCORE ON score (game_mode, stage_guid);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
