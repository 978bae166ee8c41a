/*
 * Guice module that maps each data and service interface to its default implementation, so an
 * injected ScoreDao, UiService, PreferenceService or StageService resolves to the class bound
 * here.
 */
package com.lanlatra.snake;

import com.lanlatra.snake.dao.ScoreDao;
import com.lanlatra.snake.dao.impl.SnakeDbHelper;
import com.lanlatra.snake.dao.impl.SqliteScoreDao;
import com.lanlatra.snake.service.PreferenceService;
import com.lanlatra.snake.service.StageService;
import com.lanlatra.snake.service.UiService;
import com.lanlatra.snake.service.impl.DefaultPreferenceService;
import com.lanlatra.snake.service.impl.DefaultStageService;
import com.lanlatra.snake.service.impl.DefaultUiService;
import com.google.inject.AbstractModule;

public class SnakeModule extends AbstractModule {

	@Override
	protected void configure() {
		// SnakeDbHelper reads its context from a static field, so static injection must fill that
		// field before any helper is constructed.
		requestStaticInjection(SnakeDbHelper.class);
		
		bind(ScoreDao.class).to(SqliteScoreDao.class);
		bind(UiService.class).to(DefaultUiService.class);
		bind(PreferenceService.class).to(DefaultPreferenceService.class);
		bind(StageService.class).to(DefaultStageService.class);
	}
}
