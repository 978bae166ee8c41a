/*
 * Square view that draws a stage preview once a renderer and a stage have been set,
 * re-initialising the renderer for the current size and a white background on every draw.
 */
package com.lanlatra.snake.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.lanlatra.snake.game.entity.Stage;

public class StagePreviewView extends View {

    private Renderer renderer;
    private Stage stage;

	public StagePreviewView(final Context context) {
		super(context);
	}

	public StagePreviewView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public StagePreviewView(final Context context, final AttributeSet attrs) {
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
        // Until both setters have run, nothing is drawn, so the view stays blank instead of
        // failing.
        if (renderer == null || stage == null) {
            return;
        }

        // Sizing is redone on each draw, so the preview follows any change of the view's
        // dimensions.
        renderer.initialisePreview(getResources(), stage, getWidth(), getHeight(), getPaddingLeft());
        renderer.setBackgroundColor(Color.WHITE);
        renderer.drawPreview(canvas, stage);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The smaller side wins, e.g. a measured 300x200 becomes 200x200, so the preview is always
        // square.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension(size, size);
    }
}
