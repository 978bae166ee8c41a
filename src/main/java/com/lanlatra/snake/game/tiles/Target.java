package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.TargetType;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * Defines something the player has to do
 *
 */
public class Target extends AbstractTile implements Serializable {

	private static final long serialVersionUID = 394684464352000798L;
	private Snake owner = null;
	private Snake achievedBy = null;
	private TargetType type;
	private int expiryCount = 3;

	/**
	 * setup a target
	 *
	 * @param stage stage
	 * @param position
	 * @param type
	 * @param owner
	 */
	public Target(final Stage stage, final Vector position, final TargetType type, final Snake owner) {
		super(stage, position);
		this.type = type;
		this.owner = owner;
	}

	/**
	 * @return the type
	 */
	public TargetType getType() {
		return type;
	}

	/**
	 * @return the owner
	 */
	public Snake getOwner() {
		return owner;
	}

	/**
	 * @return achievedBy
	 */
	public Snake getAchievedBy() {
		return achievedBy;
	}

	/**
	 * @param achievedBy
	 */
	public void setAchievedBy(final Snake achievedBy) {
		this.achievedBy = achievedBy;
	}

	/**
	 * @return isAchieved
	 */
	public boolean isAchieved() {
		return achievedBy != null;
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		boolean killed = false;
		if (!alive) {
			snake.setAlive(false);
			killed = true;
		}
		return killed;
	}

	/**
	 * decrements the expiry count on each call
	 *
	 * @return true once the expiry count dropped below 1
	 */
	public boolean isExpired() {
		expiryCount--;
		return expiryCount < 1;
	}

}
