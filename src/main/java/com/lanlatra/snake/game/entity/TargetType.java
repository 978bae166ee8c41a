/*
 * Five target kinds; ALL lists the four drawn at random.
 */
package com.lanlatra.snake.game.entity;

public enum TargetType {
	TARGET_0 , TARGET_1 , TARGET_2 , TARGET_3 , TARGET_4;
	
	public static final TargetType [] ALL = {TargetType.TARGET_1, TargetType.TARGET_2, TargetType.TARGET_3, TargetType.TARGET_4};
}
