/*
 * A mutable row and column pair with a one-step undo: set stores the previous values and restore
 * puts them back. equals compares row and column, which lets Stage key its maps by cell. The
 * neighbour methods each return a new instance and do no bounds checks, so they can give -1 or a
 * value past the grid.
 */
package com.lanlatra.snake.game.entity;

import java.io.Serializable;

public class Vector implements Comparable<Vector>, Serializable {

	private static final long serialVersionUID = 1113861838918492901L;

	/**
	 * Hold the coordinates from before the latest set. The constructor seeds them with the initial
	 * values, so restore before any set changes nothing.
	 */
	private int tmpRow = 0;
	private int tmpColumn = 0;

	private int row;
	private int column;

	public Vector(int row, int column) {
		this.row = row;
		this.column = column;
		this.tmpRow = row;
		this.tmpColumn = column;
	}

	/**
	 * Only one step is kept. For example, from (1,1), set(2,2), then set(3,3), then restore gives
	 * (2,2).
	 */
	public void set(int row, int column) {
		this.tmpRow = this.row;
		this.tmpColumn = this.column;
		this.row = row;
		this.column = column;
	}

	public void restore() {
		this.row = tmpRow;
		this.column = tmpColumn;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public Vector getPrevious() {
		return new Vector(row, column - 1);
	}

	public Vector getAbove() {
		return new Vector(row - 1, column);
	}

	public Vector getNext() {
		return new Vector(row, column + 1);
	}

	public Vector getBelow() {
		return new Vector(row + 1, column);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof Vector) {
			Vector v = (Vector) obj;
			if (column == v.getColumn() && row == v.getRow()) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		int hash = column ^ (column >>> 32);
		hash = hash * 31 + (row ^ (row >>> 32));
		return hash;
	}

	@Override
	public String toString() {
		return "column => " + column + ", row => " + row;
	}

	/**
	 * Orders by row, then by column within a row, and puts null before any vector.
	 */
	@Override
	public int compareTo(Vector o) {
		int result = 0;
		if (o == null) {
			result = 1;
		} else {
			result = 1;
			if (row == o.getRow() && column == o.getColumn()) {
				result = 0;
			} else if (row < o.getRow()) {
				result = -1;
			} else if (row <= o.getRow()) {
				result = column - o.getColumn();
			}
		}
		return result;
	}
}
