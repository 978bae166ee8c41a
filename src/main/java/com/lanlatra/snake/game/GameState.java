/*
 * Marks whether play is advancing (RUNNING) or halted (PAUSED).
 */
package com.lanlatra.snake.game;

public enum GameState {
	RUNNING, PAUSED;
}
