/*
 * Draws a stage as a game board in a plain view, using the renderer and stage set from outside,
 * and measures itself so the board area inside its padding keeps the ratio below.
 */
package com.lanlatra.snake.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanlatra.snake.game.entity.Stage;

public class StageView extends View {

    /**
     * Content width divided by content height; 1.0 keeps the board square.
     */
    private static final float RATIO = 1.0f;

	private Renderer renderer;
	private Stage stage;

	public StageView(final Context context) {
		super(context);
	}

	public StageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public StageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

	@Override
	protected void onDraw(final Canvas canvas) {
        // Until both setters have run, nothing is drawn and the view stays blank.
        if (renderer == null || stage == null) {
            return;
        }

        // The renderer is sized again on every draw so the board follows the view's current
        // dimensions, and the stage is always drawn in the RUNNING state.
        renderer.initialise(getResources(), stage, getWidth(), getHeight(), getPaddingLeft());
        renderer.draw(canvas, stage, GameState.RUNNING);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
        int heigthWithoutPadding = height - getPaddingTop() - getPaddingBottom();

        int maxWidth = (int) (heigthWithoutPadding * RATIO);
        int maxHeight = (int) (widthWithoutPadding / RATIO);

        // Example with no padding and AT_MOST specs: 400x300 gives maxWidth 300, so width shrinks
        // to 300; 300x400 takes the else branch and height becomes 300, giving 300x300 either way.
        if (widthWithoutPadding > maxWidth) {
            width = getPaddingLeft() + maxWidth + getPaddingRight();
        } else {
            height = getPaddingTop() + maxHeight + getPaddingBottom();
        }

        // An EXACTLY spec restores the size the parent imposed, so the square fit only holds on
        // axes measured AT_MOST or UNSPECIFIED.
        switch(View.MeasureSpec.getMode(widthMeasureSpec)) {
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.EXACTLY:
                width = getMeasuredWidth();
        }

        switch(View.MeasureSpec.getMode(heightMeasureSpec)) {
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.EXACTLY:
                height = getMeasuredHeight();
        }

        setMeasuredDimension(width, height);
    }
}
