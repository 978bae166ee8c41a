/*
 * Holds the board: its size, its snakes, and its tiles, which are bound to this stage. Each add
 * method registers the tile in its per-kind list and/or in the position-keyed tiles map. Lookups,
 * the count of available cells and random placement all read that map. Backgrounds go only into
 * their list, unavailable cells only into the map, and targets into both the tiles map and the
 * targets map. Snakes sit outside the map, so free-cell checks scan their parts separately.
 */
package com.lanlatra.snake.game.entity;

import com.lanlatra.snake.game.tiles.Background;
import com.lanlatra.snake.game.tiles.ControlInverter;
import com.lanlatra.snake.game.tiles.DirectionChanger;
import com.lanlatra.snake.game.tiles.Paralyser;
import com.lanlatra.snake.game.tiles.Splitter;
import com.lanlatra.snake.game.tiles.Target;
import com.lanlatra.snake.game.tiles.Teleporter;
import com.lanlatra.snake.game.tiles.Tile;
import com.lanlatra.snake.game.tiles.Unavailable;
import com.lanlatra.snake.game.tiles.Wall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Stage implements Serializable {

	private static final long serialVersionUID = -5379668491198931903L;
	private String guid;
	private String name;
	private String requiresIab = null;
	private Score highscore = null;

	protected Random randomGenerator = new Random();

	private int rows = 0;
	private int columns = 0;

	private List<Snake> snakes = new ArrayList<Snake>();
	private List<Background> backgrounds = new ArrayList<Background>();
	private List<Wall> walls = new ArrayList<Wall>();
	private List<ControlInverter> controlInverters = new ArrayList<ControlInverter>();
	private List<DirectionChanger> directionChangers = new ArrayList<DirectionChanger>();
	private List<Splitter> splitters = new ArrayList<Splitter>();
	private List<Paralyser> paralysers = new ArrayList<Paralyser>();
	/**
	 * Keys rely on Vector's equals by row and column. A second tile added at the same position
	 * replaces the first here but stays in its kind list.
	 */
	private Map<Vector, Tile> tiles = new HashMap<Vector, Tile>();
	private Map<Vector, Target> targets = new HashMap<Vector, Target>();
	private List<Teleporter> teleporters = new ArrayList<Teleporter>();

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRequiresIab() {
		return requiresIab;
	}

	public void setRequiresIab(String requiresIab) {
		this.requiresIab = requiresIab;
	}

	public Score getHighscore() {
		return highscore;
	}

	public void setHighscore(Score highscore) {
		this.highscore = highscore;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * The snake is not put into tiles; its cells are seen as occupied only through the part scan
	 * in isEmptyPosition.
	 */
	public void addSnake(Vector position, Direction direction) {
		Snake snake = new Snake(position, direction);
		snakes.add(snake);
	}

	public void addControlInverter(Vector position) {
		ControlInverter tile = new ControlInverter(this, position);
		controlInverters.add(tile);
		tiles.put(tile.getPosition(), tile);
	}

	public List<ControlInverter> getControlInverters() {
		return this.controlInverters;
	}

	public void addDirectionChanger(Vector position, Direction direction) {
		DirectionChanger tile = new DirectionChanger(this, position, direction);
		directionChangers.add(tile);
		tiles.put(tile.getPosition(), tile);
	}

	public List<DirectionChanger> getDirectionChangers() {
		return this.directionChangers;
	}

	public void addParalyser(Vector position) {
		Paralyser tile = new Paralyser(this, position);
		paralysers.add(tile);
		tiles.put(tile.getPosition(), tile);
	}

	public List<Paralyser> getParalysers() {
		return this.paralysers;
	}

	public void addSplitter(Vector position) {
		Splitter tile = new Splitter(this, position);
		splitters.add(tile);
		tiles.put(tile.getPosition(), tile);
	}

	public List<Splitter> getSplitters() {
		return this.splitters;
	}

	public Target addTarget(Vector position, TargetType type, Snake owner) {
		Target tile = new Target(this, position, type, owner);
		tiles.put(tile.getPosition(), tile);
		targets.put(tile.getPosition(), tile);
		return tile;
	}

	/**
	 * Removes by position, so any entry at that cell is dropped from both maps, whichever object
	 * it is.
	 */
	public void removeTarget(Target target) {
		tiles.remove(target.getPosition());
		targets.remove(target.getPosition());
	}

	public void addTeleporter(Vector position, Direction exitDirection) {
		Teleporter tile = new Teleporter(this, position, exitDirection);
		tiles.put(tile.getPosition(), tile);
		teleporters.add(tile);
	}

	public List<Teleporter> getTeleporters() {
		return this.teleporters;
	}

	/**
	 * Stored only in tiles, so it blocks placement and lowers the available count but has no list
	 * of its own.
	 */
	public void addUnavailable(Vector position) {
		Unavailable tile = new Unavailable(this, position);
		tiles.put(tile.getPosition(), tile);
	}

	public void addWall(Vector position) {
		Wall tile = new Wall(this, position);
		walls.add(tile);
		tiles.put(tile.getPosition(), tile);
	}

	public List<Wall> getWalls() {
		return this.walls;
	}

	/**
	 * Not put into tiles, so a background neither blocks placement nor lowers the available count.
	 */
	public void addBackground(Vector position, Background.Type type) {
		Background tile = new Background(this, position, type);
		backgrounds.add(tile);
	}

	public List<Snake> getSnakes() {
		return this.snakes;
	}

	public Tile getTileAt(Vector position) {
		return tiles.get(position);
	}

	public Map<Vector, Tile> getTiles() {
		return this.tiles;
	}

	public Target getTargetAt(Vector position) {
		return targets.get(position);
	}

	/**
	 * A target of another type is treated the same as no target and gives null.
	 */
	public Target getTargetAt(Vector position, TargetType type) {
		Target candidate = targets.get(position);
		if (candidate != null && !candidate.getType().equals(type)) {
			candidate = null;
		}
		return candidate;
	}

	public Map<Vector, Target> getTargets() {
		return this.targets;
	}

	public List<Background> getBackgrounds() {
		return this.backgrounds;
	}

	/**
	 * Cycles through teleporters in the order they were added and wraps at the end. With three
	 * teleporters, the third leads to the first, and a lone teleporter leads to itself. A
	 * teleporter not in the list gets index -1, plus 1 gives 0, so it leads to the first.
	 */
	public Teleporter getNextTeleporterFor(Teleporter current) {
		Teleporter result = null;
		if (current == null) {
			result = null;
		} else {
			int nextTeleporterIndex = this.teleporters.indexOf(current) + 1;
			if (nextTeleporterIndex > this.teleporters.size() - 1) {
				nextTeleporterIndex = 0;
				result = this.teleporters.get(nextTeleporterIndex);
			} else {
				result = this.teleporters.get(nextTeleporterIndex);
			}
		}
		return result;
	}

	/**
	 * For example, a 10 by 10 stage with 12 map entries gives 100 - 12 = 88. Snake parts and
	 * backgrounds are not subtracted.
	 */
	public int getAvailableTileCount() {
		return rows * columns - tiles.size();
	}

	/**
	 * Makes up to rows times columns random draws, not a full scan, so it can return null even
	 * when a valid cell exists. With zero rows or columns the loop never runs and the result is
	 * null. One Vector is reused through set, so the returned instance holds the last draw.
	 */
	public Vector getRandomPosition() {
		int tries = columns * rows;
		int _row = 0;
		int _column = 0;
		Vector result = new Vector(_row, _column);
		boolean success = false;
		for (int i = 0; i < tries && !success; i++) {
			_row = randomGenerator.nextInt(rows);
			_column = randomGenerator.nextInt(columns);
			result.set(_row, _column);
			if (isValidPosition(result)) {
				success = true;
			}
		}
		if (!success) {
			result = null;
		}
		return result;
	}

	/**
	 * ALL leaves out TARGET_0, so that type is never drawn here.
	 */
	public TargetType getRandomTargetType() {
		return TargetType.ALL[randomGenerator.nextInt(TargetType.ALL.length)];
	}

	/**
	 * The cell and its four orthogonal neighbours must all be free. A neighbour outside the grid
	 * has no map entry, so it counts as free unless a snake part is there.
	 */
	private boolean isValidPosition(Vector current) {
		return isEmptyPosition(current) && isEmptyPosition(current.getPrevious()) && isEmptyPosition(current.getAbove())
				&& isEmptyPosition(current.getNext()) && isEmptyPosition(current.getBelow());
	}

	/**
	 * A cell is free when it has no entry in tiles and no part of any snake lies on it; the part
	 * check scans every part of every snake.
	 */
	private boolean isEmptyPosition(Vector current) {
		boolean result = false;
		if (!tiles.containsKey(current)) {
			result = true;
			for (Snake snake : this.snakes) {
				for (SnakePart part : snake.getParts()) {
					if (current.equals(part.getPosition())) {
						result = false;
						break;
					}
				}
				if (!result) {
					break;
				}
			}
		}
		return result;
	}
}
