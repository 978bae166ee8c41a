/*
 * One body segment, holding its cell and, for parts added by appendPart, the target type it came
 * from; the head is built without a type, which stays null.
 */
package com.lanlatra.snake.game.entity;

import java.io.Serializable;

public class SnakePart implements Serializable {

	private static final long serialVersionUID = 1861796486055423596L;

	private Vector position;

	private TargetType type = null;

	public SnakePart(Vector position) {
		super();
		this.position = position;
	}

	public SnakePart(Vector position, TargetType type) {
		super();
		this.position = position;
		this.type = type;
	}

	public TargetType getType() {
		return type;
	}

	public Vector getPosition() {
		return position;
	}

}
