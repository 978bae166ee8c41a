package com.lanlatra.snake.game.tiles;

import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.entity.Vector;

import java.io.Serializable;

/**
 * a simple background
 *
 */
public class Background extends AbstractTile implements Serializable {

	private static final long serialVersionUID = 4655593054556907556L;
	private Type type;

	/**
	 * differnt subtypes of background
	 *
	 */
	public enum Type {
		BACKGROUND_1, BACKGROUND_2, BACKGROUND_3
	};

	/**
	 * @param stage stage
	 * @param position
	 * @param type
	 */
	public Background(final Stage stage, final Vector position, final Type type) {
		super(stage, position);
		this.type = type;
	}

	@Override
	public boolean handleCollision(final Snake snake) {
		return false;
	}

	/**
	 * get type of background
	 *
	 * @return type
	 */
	public Type getType() {
		return type;
	}

}
