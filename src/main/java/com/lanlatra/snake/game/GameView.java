package com.lanlatra.snake.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanlatra.snake.game.controller.Controller;

import roboguice.util.Ln;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    private static final float RATIO = 1.0f;

	private Controller controller;
	private Renderer renderer;

	private GameThread thread;

	SurfaceHolder surfaceHolder;
	Context context;

	long lastUpdate = 0;
	long sleepTime = 0;

	public GameView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void initialise(Controller controller, Renderer renderer) {
		this.controller = controller;
		this.renderer = renderer;
	
		final SurfaceHolder holder = this.getHolder();
		holder.addCallback(this);

		this.thread = new GameThread(holder, context, new Handler(), controller, renderer);

		// make the view focusable so it can handle events
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		// at this point the surface changed
		Ln.i("surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Ln.i("surfaceDestroyed");
		boolean retry = true;
		// The loop ends once the state is PAUSED and the pending frames are drawn. Join blocks
		// until then and is retried if interrupted.
		controller.setGameState(GameState.PAUSED);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// try again and again
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Ln.i("surfaceCreated, game stage => " + controller.getGameState());

		// Runs on every surface creation, so the renderer always uses the current view size.
		renderer.initialise(getResources(), controller.getStage(), getWidth(), getHeight(), getPaddingLeft());

		if (controller.getGameState() == GameState.PAUSED) {
			// A Thread can be started only once. When paused, a fresh thread redraws the current
			// frame and then exits.
			thread = new GameThread(getHolder(), this.context, new Handler(), this.controller, this.renderer);
			thread.setFinishDrawing();
			thread.start();
		} else {
			// This starts the thread made in initialise, so initialise must be called before the
			// surface is created.
			thread.start(); // at this point the surface is created and we may
                            // start the game loop
		}
	}

	// control the game
	public void pause() {
		controller.setGameState(GameState.PAUSED);
		// The thread draws its final frames, then stops by itself.
		thread.setFinishDrawing();
	}

	public void unpause() {
		controller.setGameState(GameState.RUNNING);
		// The previous thread has finished or is finishing and cannot be restarted, so a new one
		// is created.
		thread = new GameThread(getHolder(), this.context, new Handler(), this.controller, this.renderer);
		thread.start();
	}

	/**
	 * The board is drawn on the surface, which a drawing of the window does not hold, so a software
	 * canvas (a screenshot) gets it here from the renderer as the player sees it. The renderer
	 * centres the pause image on its canvas, so it draws on a bitmap of the view's size.
	 */
	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!canvas.isHardwareAccelerated()) {
			final Bitmap board = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			synchronized (getHolder()) {
				renderer.initialise(getResources(), controller.getStage(), getWidth(), getHeight(), getPaddingLeft());
				renderer.draw(new Canvas(board), controller.getStage(), controller.getGameState());
			}
			canvas.drawBitmap(board, 0, 0, null);
		}
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
        int heigthWithoutPadding = height - getPaddingTop() - getPaddingBottom();

        // RATIO 1 keeps the area inside the padding square. For example, 800x600 with no padding
        // becomes 600x600, and 400x700 becomes 400x400.
        int maxWidth = (int) (heigthWithoutPadding * RATIO);
        int maxHeight = (int) (widthWithoutPadding / RATIO);

        if (widthWithoutPadding > maxWidth) {
            width = getPaddingLeft() + maxWidth + getPaddingRight();
        } else {
            height = getPaddingTop() + maxHeight + getPaddingBottom();
        }

        // An EXACTLY spec keeps the parent's size on that axis. AT_MOST and UNSPECIFIED keep the
        // squared value.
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
