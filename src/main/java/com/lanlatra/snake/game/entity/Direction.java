/*
 * Four headings listed in clockwise order. getNext turns a quarter clockwise and getPrevious turns
 * a quarter counter-clockwise, so UP.getNext() is RIGHT and UP.getPrevious() is LEFT.
 */
package com.lanlatra.snake.game.entity;

public enum Direction {
	UP, RIGHT, DOWN, LEFT;

	public Direction getNext() {
		Direction result = null;
		switch (this) {
		case DOWN:
			result = LEFT;
			break;
		case LEFT:
			result = UP;
			break;
		case RIGHT:
			result = DOWN;
			break;
		case UP:
			result = RIGHT;
			break;
		default:
			break;
		}
		return result;
	}

	public Direction getPrevious() {
		Direction result = null;
		switch (this) {
		case DOWN:
			result = RIGHT;
			break;
		case LEFT:
			result = DOWN;
			break;
		case RIGHT:
			result = UP;
			break;
		case UP:
			result = LEFT;
			break;
		default:
			break;
		}
		return result;
	}
}
