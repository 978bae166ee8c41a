/*
 * Builds a Stage from a string in which each character is one cell in row-major order and '.' ends
 * a row. Known characters add a tile, background or snake at the current row and column. Any other
 * character adds nothing but still uses up a column. The stage size comes from the characters
 * read: rows is the number of separators and columns is the longest row.
 */
package com.lanlatra.snake.game.entity;

import com.lanlatra.snake.game.tiles.Background;

public class StageParser {
	private static final char ROW_SEPARATOR = '.';

	private static final char SNAKE_LEFT = '1';
	private static final char SNAKE_UP = '2';
	private static final char SNAKE_RIGHT = '3';
	private static final char SNAKE_DOWN = '4';

	private static final char UNAVAILABLE = 'a';
	private static final char WALL = 'b';

	private static final char BACKGROUND_1 = 'c';
	private static final char BACKGROUND_2 = 'd';
	private static final char BACKGROUND_3 = 'e';

	private static final char TELEPORTER_EXIT_LEFT = 'f';
	private static final char TELEPORTER_EXIT_UP = 'g';
	private static final char TELEPORTER_EXIT_RIGHT = 'h';
	private static final char TELEPORTER_EXIT_DOWN = 'i';

	private static final char CONTROL_INVERTER = 'j';

	private static final char DIRECTION_CHANGER_LEFT = 'k';
	private static final char DIRECTION_CHANGER_UP = 'l';
	private static final char DIRECTION_CHANGER_RIGHT = 'm';
	private static final char DIRECTION_CHANGER_DOWN = 'n';

	private static final char SPLITTER = 'o';
	private static final char PARALYSER = 'p';

	public static Stage parse(String guid, String name, String gameDefinition, String iabRequired, Score highscore) {
		Stage stage = new Stage();
		stage.setGuid(guid);
		stage.setName(name);
		stage.setRequiresIab(iabRequired);
		stage.setHighscore(highscore);

		// row and column give the current cell; the global pair records the largest values
		// reached, which become the stage size.
		int globalRow = 0;
		int globalColumn = 0;
		int row = 0;
		int column = 0;
		for (char singleChar : gameDefinition.toCharArray()) {
			// Each character is placed at the current cell before the cursor moves on.
			switch (singleChar) {
			case PARALYSER:
				stage.addParalyser(new Vector(row, column));
				break;
			case SPLITTER:
				stage.addSplitter(new Vector(row, column));
				break;
			case DIRECTION_CHANGER_DOWN:
				stage.addDirectionChanger(new Vector(row, column), Direction.DOWN);
				break;
			case DIRECTION_CHANGER_RIGHT:
				stage.addDirectionChanger(new Vector(row, column), Direction.RIGHT);
				break;
			case DIRECTION_CHANGER_UP:
				stage.addDirectionChanger(new Vector(row, column), Direction.UP);
				break;
			case DIRECTION_CHANGER_LEFT:
				stage.addDirectionChanger(new Vector(row, column), Direction.LEFT);
				break;
			case CONTROL_INVERTER:
				stage.addControlInverter(new Vector(row, column));
				break;
			case TELEPORTER_EXIT_DOWN:
				stage.addTeleporter(new Vector(row, column), Direction.DOWN);
				break;
			case TELEPORTER_EXIT_RIGHT:
				stage.addTeleporter(new Vector(row, column), Direction.RIGHT);
				break;
			case TELEPORTER_EXIT_UP:
				stage.addTeleporter(new Vector(row, column), Direction.UP);
				break;
			case TELEPORTER_EXIT_LEFT:
				stage.addTeleporter(new Vector(row, column), Direction.LEFT);
				break;
			case BACKGROUND_3:
				stage.addBackground(new Vector(row, column), Background.Type.BACKGROUND_3);
				break;
			case BACKGROUND_2:
				stage.addBackground(new Vector(row, column), Background.Type.BACKGROUND_2);
				break;
			case BACKGROUND_1:
				stage.addBackground(new Vector(row, column), Background.Type.BACKGROUND_1);
				break;
			case WALL:
				stage.addWall(new Vector(row, column));
				break;
			case UNAVAILABLE:
				stage.addUnavailable(new Vector(row, column));
				break;
			case SNAKE_LEFT:
				stage.addSnake(new Vector(row, column), Direction.LEFT);
				break;
			case SNAKE_UP:
				stage.addSnake(new Vector(row, column), Direction.UP);
				break;
			case SNAKE_RIGHT:
				stage.addSnake(new Vector(row, column), Direction.RIGHT);
				break;
			case SNAKE_DOWN:
				stage.addSnake(new Vector(row, column), Direction.DOWN);
				break;
			// The separator and any unknown character land here and place nothing.
			default:
				break;
			}

			// A separator starts the next row at column 0 and takes no column itself.
			if (singleChar == ROW_SEPARATOR) {
				row++;
				column = 0;
			} else {
				column++;
			}

			// row rises only on a separator, so a last row with no trailing '.' is not counted.
			// For example, "bb.b1." gives 2 rows and 2 columns, with a snake heading LEFT at row
			// 1, column 1.
			if (row > globalRow) {
				globalRow = row;
			}

			// column is one past the last cell placed, so its maximum is the longest row's length.
			if (column > globalColumn) {
				globalColumn = column;
			}
		}
		stage.setRows(globalRow);
		stage.setColumns(globalColumn);

		return stage;
	}
}
