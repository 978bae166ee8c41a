/*
 * A snake is an ordered list of parts together with a heading, a flag for alive and a list of
 * owned targets. changeDirection takes an absolute heading and steer takes a left or right turn
 * relative to the current heading. Both pass through isDirectionChangeValid, which accepts only a
 * perpendicular turn and only while the lock is off. Every accepted turn, and every setDirection
 * call, sets the lock. releaseLocks clears it again, so at most one turn is taken between
 * releases. A control inversion flag, toggled from outside, flips the input before validation.
 */
package com.lanlatra.snake.game.entity;

import com.lanlatra.snake.game.tiles.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Snake implements Serializable {

	private static final long serialVersionUID = -684389480061136622L;

	/**
	 * The head is index 0 and appendPart adds at the end, so the last element is the tail.
	 */
	private List<SnakePart> parts = new ArrayList<SnakePart>();

	private Direction direction;

	/**
	 * While true, isDirectionChangeValid rejects every change, whatever the requested direction.
	 */
	private boolean isDirectionChangeLocked = false;
	private boolean isControlInverted = false;

	private boolean alive = true;

	private int newTargetCount = 1;

	/**
	 * Filled by addOwnedTarget and handed out as this same list by getOwnedTargets.
	 */
	private List<Target> ownedTargets = new ArrayList<Target>();

	public Snake(Vector position, Direction direction) {
		super();
		parts.add(new SnakePart(position));
		this.direction = direction;
	}

	/**
	 * The new part sits on the tail's cell and uses its own Vector rather than sharing the tail's,
	 * because Vector is mutable through set.
	 */
	public void appendPart(TargetType type) {
		Vector tailPosition = parts.get(parts.size() - 1).getPosition();
		this.parts.add(new SnakePart(new Vector(tailPosition.getRow(), tailPosition.getColumn()), type));
	}

	public SnakePart getHead() {
		return parts.get(0);
	}

	/**
	 * A snake with only its head has no tail, so this returns null rather than the head.
	 */
	public SnakePart getTail() {
		int size = parts.size();
		return size < 2 ? null : parts.get(size - 1);
	}

	/**
	 * Returns the internal list itself, so changes made by a caller change this snake.
	 */
	public List<SnakePart> getParts() {
		return parts;
	}

	public void removePart(SnakePart part) {
		parts.remove(part);
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirectionChangeLocked(boolean isDirectionChangeLocked) {
		this.isDirectionChangeLocked = isDirectionChangeLocked;
	}

	/**
	 * Toggles rather than sets, so passing two inverters leaves controls normal.
	 */
	public void setControlInverted() {
		this.isControlInverted = !this.isControlInverted;
	}

	/**
	 * Under inversion each heading becomes its opposite before validation. For example, heading
	 * RIGHT with inverted controls, a request for UP becomes DOWN, which is perpendicular and is
	 * accepted if unlocked.
	 */
	public boolean changeDirection(Direction _direction) {
		boolean accepted = true;
		Direction direction = _direction;
		if (this.isControlInverted) {
			switch (_direction) {
			case DOWN:
				direction = Direction.UP;
				break;
			case LEFT:
				direction = Direction.RIGHT;
				break;
			case RIGHT:
				direction = Direction.LEFT;
				break;
			case UP:
				direction = Direction.DOWN;
				break;
			default:
				break;
			}
		}

		if (isDirectionChangeValid(this.direction, direction)) {
			this.direction = direction;
			isDirectionChangeLocked = true;
		} else {
			accepted = false;
		}
		return accepted;
	}

	/**
	 * LEFT turns counter-clockwise through getPrevious and RIGHT turns clockwise through getNext,
	 * and inversion swaps the two. For example, heading UP, steer RIGHT gives RIGHT. Because both
	 * methods always give a perpendicular heading, a LEFT or RIGHT request is refused only when
	 * the lock is set.
	 */
	public boolean steer(Direction _direction) {
		boolean accepted = true;
		Direction direction = _direction;
		Direction directionFinal = null;
		if (this.isControlInverted) {
			switch (_direction) {
			case LEFT:
				direction = Direction.RIGHT;
				break;
			case RIGHT:
				direction = Direction.LEFT;
				break;
			default:
				break;
			}
		}
		if (direction == Direction.LEFT) {
			directionFinal = this.direction.getPrevious();
		} else if (direction == Direction.RIGHT) {
			directionFinal = this.direction.getNext();
		}
		if (isDirectionChangeValid(this.direction, directionFinal)) {
			this.direction = directionFinal;
			isDirectionChangeLocked = true;
		} else {
			accepted = false;
		}
		return accepted;
	}

	/**
	 * Skips the perpendicular check, so a reversal is possible here, but it still sets the lock.
	 */
	public void setDirection(Direction direction) {
		this.direction = direction;
		isDirectionChangeLocked = true;
	}

	public void releaseLocks() {
		isDirectionChangeLocked = false;
	}

	/**
	 * A new heading on the same axis as the current one is refused, whether it is the same heading
	 * or the reverse. Every change is refused while the lock is set.
	 */
	private boolean isDirectionChangeValid(Direction currentDirection, Direction newDirection) {
		boolean valid = false;
		if (!isDirectionChangeLocked) {
			valid = false;
			switch (currentDirection) {
			case DOWN:
				if (newDirection != Direction.UP && newDirection != Direction.DOWN) {
					valid = true;
				} else {
					valid = false;
				}
				break;
			case LEFT:
				if (newDirection != Direction.RIGHT && newDirection != Direction.LEFT) {
					valid = true;
				} else {
					valid = false;
				}
				break;
			case RIGHT:
				if (newDirection != Direction.LEFT && newDirection != Direction.RIGHT) {
					valid = true;
				} else {
					valid = false;
				}
				break;
			case UP:
				if (newDirection != Direction.DOWN && newDirection != Direction.UP) {
					valid = true;
				} else {
					valid = false;
				}
				break;
			default:
				break;
			}
		}
		return valid;
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public int getNewTargetCount() {
		return newTargetCount;
	}

	public void setNewTargetCount(int newTargetCount) {
		this.newTargetCount = newTargetCount;
	}

	public List<Target> getOwnedTargets() {
		return ownedTargets;
	}

	public void addOwnedTarget(Target target) {
		ownedTargets.add(target);
	}
}
