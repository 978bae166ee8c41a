/*
 * Draws a stage's grid of tiles onto an Android Canvas, with a lighter path for stage previews.
 * One of the two initialise methods must run first. Each sizes square tiles so the whole stage
 * fits inside the given width, height and padding, then loads colors and dimensions from resources
 * into fields; the full one also decodes and scales the tile bitmaps and the pause image. The draw
 * methods then paint layer by layer, mapping each entity's column and row to pixels through
 * getLeft and getTop and filling inset cells through drawTile. One Paint object is shared by every
 * drawing call, so each method sets the style and color it relies on before drawing.
 */
package com.lanlatra.snake.game.renderer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanlatra.snake.R;
import com.lanlatra.snake.game.GameState;
import com.lanlatra.snake.game.Renderer;
import com.lanlatra.snake.game.entity.Snake;
import com.lanlatra.snake.game.entity.SnakePart;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.tiles.Background;
import com.lanlatra.snake.game.tiles.ControlInverter;
import com.lanlatra.snake.game.tiles.DirectionChanger;
import com.lanlatra.snake.game.tiles.Paralyser;
import com.lanlatra.snake.game.tiles.Splitter;
import com.lanlatra.snake.game.tiles.Target;
import com.lanlatra.snake.game.tiles.Teleporter;
import com.lanlatra.snake.game.tiles.Wall;

/**
 * Layout fields come from the stage passed at initialisation, and no stage reference is kept, so a
 * stage with a different column or row count would be drawn at that earlier tile size and offset.
 */
public class HoloRenderer implements Renderer {
    /**
     * Bit flags combined with | into the options argument of drawTile, which tests FILL and STROKE
     * with a bitwise and, so a tile can be filled, outlined or both.
     */
    private static final int FILL = 1;
    private static final int STROKE = 2;
    private static final int ANTIALIAS = 8;

    /**
     * Shared by every draw helper and changed on each call; its style, color, stroke width and
     * anti-alias setting are whatever the last helper left.
     */
    private Paint paint;
    private int backgroundColor;
    private int gridColor;
    private int snakeHeadColor;
    private int wallColor;
    private int background1Color;
    private int background2Color;
    private int background3Color;

    private int target0Color;
    private int target1Color;
    private int target2Color;
    private int target3Color;
    private int target4Color;

    /**
     * Whole-pixel tile edge length and the pixel offset of the grid from the canvas edge, both set
     * by the initialise methods; padding grows past the given value to absorb the fraction cut
     * from tileSize.
     */
    private float tileSize;
    private float tilePadding;
    private float tileStrokeWidth;
    private float padding;

    /**
     * Set only by initialise, each scaled to one tile; draw needs them, while drawPreview does not
     * use them.
     */
    private Bitmap teleporterTile;
    private Bitmap controlInverterTile;
    private Bitmap directionChangerLeftTile;
    private Bitmap directionChangerUpTile;
    private Bitmap directionChangerRightTile;
    private Bitmap directionChangerDownTile;
    private Bitmap pause;

    /**
     * Only the Paint exists after construction; colors, sizes and bitmaps stay unset until an
     * initialise method runs.
     */
    public HoloRenderer() {
        paint = new Paint();
    }

    /**
     * Sets up only what drawPreview uses: layout, base colors, background colors and tile
     * dimensions, but no target colors and no bitmaps.
     */
    @Override
    public void initialisePreview(Resources resources, Stage stage, int width, int height, float padding) {
        this.padding = padding;
        float canvasWidth = width - this.padding * 2;
        float canvasHeight = height - this.padding * 2;

        int columns = stage.getColumns();
        int rows = stage.getRows();

        // Taking the smaller per-tile size of the two axes keeps the whole grid inside the canvas;
        // the field then keeps it truncated to whole pixels.
        float tileSize = Math.min(canvasWidth / columns, canvasHeight / rows);
        this.tileSize = (int) tileSize;
        // Example: width and height 1000, padding 10, 15 columns and 10 rows give a 980 canvas,
        // 980/15 = 65.33 and 980/10 = 98, so tileSize is 65 and padding becomes 10 + 0.33 * 15 / 2
        // = 12.5; the grid then spans 15 * 65 = 975 pixels with 12.5 on each side.
        this.padding += (tileSize - this.tileSize) * Math.max(columns, rows) / 2f;

        backgroundColor = resources.getColor(R.color.background);
        gridColor = resources.getColor(R.color.grid);
        snakeHeadColor = resources.getColor(R.color.snake_head);
        wallColor = resources.getColor(R.color.wall);

        background1Color = resources.getColor(R.color.background_1);
        background2Color = resources.getColor(R.color.background_2);
        background3Color = resources.getColor(R.color.background_3);

        tileStrokeWidth = resources.getDimension(R.dimen.tile_stroke_width);
        tilePadding = resources.getDimension(R.dimen.tile_padding);
    }

    /**
     * Same layout and color setup as initialisePreview, plus the five target colors and the
     * bitmaps that draw uses.
     */
    @Override
    public void initialise(Resources resources, Stage stage, int width, int height, float padding) {
        this.padding = padding;
        float canvasWidth = width - this.padding * 2;
        float canvasHeight = height - this.padding * 2;

        int columns = stage.getColumns();
        int rows = stage.getRows();

        float tileSize = Math.min(canvasWidth / columns, canvasHeight / rows);
        this.tileSize = (int) tileSize;
        this.padding += (tileSize - this.tileSize) * Math.max(columns, rows) / 2f;

        backgroundColor = resources.getColor(R.color.background);
        gridColor = resources.getColor(R.color.grid);
        snakeHeadColor = resources.getColor(R.color.snake_head);
        wallColor = resources.getColor(R.color.wall);

        background1Color = resources.getColor(R.color.background_1);
        background2Color = resources.getColor(R.color.background_2);
        background3Color = resources.getColor(R.color.background_3);

        target0Color = resources.getColor(R.color.target_0);
        target1Color = resources.getColor(R.color.target_1);
        target2Color = resources.getColor(R.color.target_2);
        target3Color = resources.getColor(R.color.target_3);
        target4Color = resources.getColor(R.color.target_4);

        tileStrokeWidth = resources.getDimension(R.dimen.tile_stroke_width);
        tilePadding = resources.getDimension(R.dimen.tile_padding);


        // Each bitmap is decoded and then replaced by a filtered copy scaled to tileSize by
        // tileSize, so the draw helpers can place it at the cell's top-left without scaling.
        teleporterTile = BitmapFactory.decodeResource(resources, R.drawable.teleporter_tile);
        teleporterTile = Bitmap.createScaledBitmap(teleporterTile, (int)tileSize, (int)tileSize, true);

        controlInverterTile = BitmapFactory.decodeResource(resources, R.drawable.control_inverter_tile);
        controlInverterTile = Bitmap.createScaledBitmap(controlInverterTile, (int)tileSize, (int)tileSize, true);

        directionChangerLeftTile = BitmapFactory.decodeResource(resources, R.drawable.direction_changer_left_tile);
        directionChangerLeftTile = Bitmap.createScaledBitmap(directionChangerLeftTile, (int)tileSize, (int)tileSize, true);

        directionChangerUpTile = BitmapFactory.decodeResource(resources, R.drawable.direction_changer_up_tile);
        directionChangerUpTile = Bitmap.createScaledBitmap(directionChangerUpTile, (int)tileSize, (int)tileSize, true);

        directionChangerRightTile = BitmapFactory.decodeResource(resources, R.drawable.direction_changer_right_tile);
        directionChangerRightTile = Bitmap.createScaledBitmap(directionChangerRightTile, (int)tileSize, (int)tileSize, true);

        directionChangerDownTile = BitmapFactory.decodeResource(resources, R.drawable.direction_changer_down_tile);
        directionChangerDownTile = Bitmap.createScaledBitmap(directionChangerDownTile, (int)tileSize, (int)tileSize, true);

        // The pause image is scaled to half the given view width and height, not to the tile size;
        // drawPause centers it on the canvas.
        pause = BitmapFactory.decodeResource(resources, R.drawable.pause);
        pause = Bitmap.createScaledBitmap(pause, width / 2, height / 2, true);
    }

    /**
     * Gives the grid the same color as the canvas background, so the grid rectangle no longer
     * stands out from it.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = this.gridColor = backgroundColor;
    }

    /**
     * Paints only the static layers (background, grid, background tiles and walls), so it needs
     * only what initialisePreview loads.
     */
    @Override
    public void drawPreview(Canvas canvas, Stage stage) {
        drawBackground(canvas);
        drawGrid(canvas, stage);

        for (Background background: stage.getBackgrounds()) {
            drawBackgroundTile(canvas, background);
        }

        for (Wall wall: stage.getWalls()) {
            drawWall(canvas, wall);
        }
    }

    /**
     * Layers are painted in order, so later ones cover earlier ones on the same cell: background
     * tiles, then snakes, walls, targets, teleporters, control inverters, direction changers,
     * splitters and paralysers, with the pause image on top.
     */
    @Override
    public void draw(Canvas canvas, Stage stage, GameState gameState) {
        drawBackground(canvas);
        drawGrid(canvas, stage);

        for (Background background: stage.getBackgrounds()) {
            drawBackgroundTile(canvas, background);
        }

        for (Snake snake: stage.getSnakes()) {
            drawSnake(canvas, snake);
        }

        for (Wall wall: stage.getWalls()) {
            drawWall(canvas, wall);
        }

        for (Target target: stage.getTargets().values()) {
            drawTarget(canvas, target);
        }

        for (Teleporter teleporter: stage.getTeleporters()) {
            drawTeleporter(canvas, teleporter);
        }

        for (ControlInverter controlInverter: stage.getControlInverters()) {
            drawControlInverter(canvas, controlInverter);
        }

        for (DirectionChanger directionChanger: stage.getDirectionChangers()) {
            drawDirectionChanger(canvas, directionChanger);
        }

        for (Splitter splitter: stage.getSplitters()) {
            drawSplitter(canvas, splitter);
        }

        for (Paralyser paralyser: stage.getParalysers()) {
            drawParalyser(canvas, paralyser);
        }

        // The pause overlay is drawn only in the PAUSED state, and last, so it sits above the
        // board.
        if (gameState == GameState.PAUSED) {
            drawPause(canvas);
        }
    }

    /**
     * Uses integer division on the canvas and bitmap sizes; a 1080-wide canvas and a 540-wide
     * pause image give left = 540 - 270 = 270.
     */
    private void drawPause(Canvas canvas) {
        float left = canvas.getWidth() / 2 - pause.getWidth() / 2;
        float top = canvas.getHeight() / 2 - pause.getHeight() / 2;
        canvas.drawBitmap(pause, left, top, paint);
    }

    /**
     * Fills the whole canvas, including the padding margin around the grid.
     */
    private void drawBackground(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
    }

    /**
     * Right and bottom edges are absolute coordinates, padding plus the grid's pixel size; for
     * example, 15 columns of 65 with padding 12.5 end at 987.5.
     */
    private void drawGrid(Canvas canvas, Stage stage) {
        float width = stage.getColumns() * tileSize + padding;
        float height = stage.getRows() * tileSize + padding;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridColor);
        canvas.drawRect(padding, padding, width, height, paint);
    }

    /**
     * Color stays 0 when the type matches none of the three cases.
     */
    private void drawBackgroundTile(Canvas canvas, Background background) {
        int color = 0;

        switch (background.getType()) {
            case BACKGROUND_1:
                color = background1Color;
                break;

            case BACKGROUND_2:
                color = background2Color;
                break;

            case BACKGROUND_3:
                color = background3Color;
                break;
        }

        float left = getLeft(background.getPosition().getColumn(), tileSize);
        float top = getTop(background.getPosition().getRow(), tileSize);

        drawTile(canvas, tileSize, FILL | ANTIALIAS, left, top, color);
    }

    private void drawWall(Canvas canvas, Wall wall) {
        float left = getLeft(wall.getPosition().getColumn(), tileSize);
        float top = getTop(wall.getPosition().getRow(), tileSize);

        drawTile(canvas, tileSize, FILL | ANTIALIAS, left, top, wallColor);
    }

    /**
     * Draws the pre-scaled bitmap with its top-left at the cell origin, without the tilePadding
     * inset that drawTile applies; control inverters and direction changers are placed the same
     * way.
     */
    private void drawTeleporter(Canvas canvas, Teleporter teleporter) {
        float left = getLeft(teleporter.getPosition().getColumn(), tileSize);
        float top = getTop(teleporter.getPosition().getRow(), tileSize);

        canvas.drawBitmap(teleporterTile, left, top, paint);
    }

    /**
     * Splitters and paralysers fill the full cell in black, with no inset and with anti-aliasing
     * off.
     */
    private void drawSplitter(Canvas canvas, Splitter splitter) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);

        float left = getLeft(splitter.getPosition().getColumn(), tileSize);
        float top = getTop(splitter.getPosition().getRow(), tileSize);

        canvas.drawRect(left, top, left + tileSize, top + tileSize, paint);
    }

    private void drawParalyser(Canvas canvas, Paralyser paralyser) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);

        float left = getLeft(paralyser.getPosition().getColumn(), tileSize);
        float top = getTop(paralyser.getPosition().getRow(), tileSize);

        canvas.drawRect(left, top, left + tileSize, top + tileSize, paint);
    }

    /**
     * Targets have three looks. One that is not alive is filled in the wall color; an alive one
     * with getAchievedBy set is filled in its type color; an alive one without it is only outlined
     * in that color.
     */
    private void drawTarget(Canvas canvas, Target target) {
        float left = getLeft(target.getPosition().getColumn(), tileSize);
        float top = getTop(target.getPosition().getRow(), tileSize);
        int color = this.wallColor;

        if (target.isAlive()) {
            switch (target.getType()) {
                case TARGET_0:
                    color = this.target0Color;
                    break;

                case TARGET_1:
                    color = this.target1Color;
                    break;

                case TARGET_2:
                    color = this.target2Color;
                    break;

                case TARGET_3:
                    color = this.target3Color;
                    break;

                case TARGET_4:
                    color = this.target4Color;
                    break;
            }

            if (target.getAchievedBy() != null) {
                drawTile(canvas, tileSize, FILL | ANTIALIAS, left, top, color);
            } else {
                drawTile(canvas, tileSize, STROKE | ANTIALIAS, left, top, color);
            }
        } else {
            drawTile(canvas, tileSize, FILL | ANTIALIAS, left, top, color);
        }
    }

    private void drawControlInverter(Canvas canvas, ControlInverter controlInverter) {
        float left = getLeft(controlInverter.getPosition().getColumn(), tileSize);
        float top = getTop(controlInverter.getPosition().getRow(), tileSize);

        canvas.drawBitmap(controlInverterTile, left, top, paint);
    }

    /**
     * Picks one of four pre-scaled bitmaps by direction; any other direction draws nothing.
     */
    private void drawDirectionChanger(Canvas canvas, DirectionChanger directionChanger) {
        float left = getLeft(directionChanger.getPosition().getColumn(), tileSize);
        float top = getTop(directionChanger.getPosition().getRow(), tileSize);

        switch (directionChanger.getDirection()) {
            case DOWN:
                canvas.drawBitmap(directionChangerDownTile, left, top, paint);
                break;

            case LEFT:
                canvas.drawBitmap(directionChangerLeftTile, left, top, paint);
                break;

            case RIGHT:
                canvas.drawBitmap(directionChangerRightTile, left, top, paint);
                break;

            case UP:
                canvas.drawBitmap(directionChangerUpTile, left, top, paint);
                break;
        }
    }

    /**
     * color is declared outside the loop, so a part whose type matches no case keeps the color of
     * the part before it.
     */
    private void drawSnake(Canvas canvas, Snake snake) {
        int color = 0;

        for (SnakePart snakePart: snake.getParts()) {
            float left = getLeft(snakePart.getPosition().getColumn(), tileSize);
            float top = getTop(snakePart.getPosition().getRow(), tileSize);

            if (snake.isAlive()) {
                // A part with a null type is drawn as the head; other parts take the color of the
                // target type they carry.
                if (snakePart.getType() == null) {
                    color = snakeHeadColor;
                } else {
                    switch (snakePart.getType()) {
                        case TARGET_0:
                            color = target0Color;
                            break;

                        case TARGET_1:
                            color = target1Color;
                            break;

                        case TARGET_2:
                            color = target2Color;
                            break;

                        case TARGET_3:
                            color = target3Color;
                            break;

                        case TARGET_4:
                            color = target4Color;
                            break;
                    }
                }

                drawTile(canvas, tileSize, FILL | ANTIALIAS, left, top, color);
            } else {
                // A snake that is not alive has every part filled in the wall color, the same look
                // as a target that is not alive.
                color = this.wallColor;

                drawTile(canvas, tileSize, FILL | ANTIALIAS, left, top, color);
            }
        }
    }

    /**
     * Draws a rectangle inset by tilePadding on every side; the tileSize argument is the cell
     * size, and left and top are the cell origin from getLeft and getTop.
     */
    private void drawTile(Canvas canvas, float tileSize, int options, float left, float top, int color) {
        // Example: cell origin 12.5, tileSize 65 and tilePadding 2 give right = 75.5 and left =
        // 14.5, a 61-pixel-wide rectangle.
        float right = left + tileSize - tilePadding;
        float bottom = top + tileSize - tilePadding;
        left += tilePadding;
        top += tilePadding;

        paint.setAntiAlias(false);

        // A Canvas stroke is centered on the rectangle edge, so the outline rect is shrunk by half
        // the stroke width to keep the whole line inside the filled area. With stroke width 4, the
        // outline rect runs from 16.5 to 73.5 and its outer edges land on 14.5 and 75.5.
        float offset = tileStrokeWidth / 2;

        if ((options & FILL) > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(new RectF(left, top, right, bottom), paint);
        }

        if ((options & STROKE) > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(tileStrokeWidth);
            canvas.drawRect(new RectF(left + offset, top + offset, right - offset, bottom - offset), paint);
        }
    }

    /**
     * Maps a grid column to the x pixel of the cell's left edge; with tileSize 65 and padding
     * 12.5, column 3 starts at 207.5. getTop does the same for rows.
     */
    private float getLeft(int column, float tileSize) {
        return column * tileSize + padding;
    }

    private float getTop(int row, float tileSize) {
        return row * tileSize + padding;
    }
}
