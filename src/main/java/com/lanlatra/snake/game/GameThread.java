package com.lanlatra.snake.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.lanlatra.snake.game.controller.Controller;

import roboguice.util.Ln;

public class GameThread extends Thread {

	private SurfaceHolder surfaceHolder;
	/**
	 * Set to 2 on pause, so the loop draws two more frames without updating and then exits. While
	 * running it just keeps decreasing. The UI thread sets it while this thread decreases it, so
	 * both writes hold this thread's lock.
	 */
	private volatile int finishDrawing = 0;
	private Handler handler;
	private Context context;
	private Paint clearPaint;

	private Controller controller;
	private Renderer renderer;

	private long sleepTime; 
	
	public GameThread(final SurfaceHolder surfaceHolder, final Context context, final Handler handler, final Controller controller, final Renderer renderer) {
		this.surfaceHolder = surfaceHolder;
		this.handler = handler;
		this.context = context;

		this.controller = controller;
		this.renderer = renderer;

		clearPaint = new Paint();
		clearPaint.setColor(Color.WHITE);
	}
	
	public synchronized void setFinishDrawing() {
		finishDrawing = 2;
	}
	
	@Override
	public void run() {
		while (this.controller.getGameState() == GameState.RUNNING || finishDrawing > 0) {
			final long beforeTime = System.nanoTime();

			if (!this.controller.isGameOver() && finishDrawing < 1) {
				this.controller.update();
			}
			
			Canvas canvas = null;
			try {
				// lockCanvas returns null while the surface is unavailable, so drawing is skipped
				// for that frame.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), clearPaint);
						renderer.draw(canvas, controller.getStage(), controller.getGameState());
					}
				}
			} finally {
				synchronized (this) {
					finishDrawing--;
				}
				if (surfaceHolder != null && canvas != null) {
					// Runs in finally, so the surface is released and posted even if drawing
					// throws.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			
			if (finishDrawing < 1) {
				// set thread to sleep
				sleepTime = ((controller.getDelay() - (System.nanoTime() - beforeTime) / 1000000L));
				try { 
					if(sleepTime > 0) {
						Thread.sleep(sleepTime);
					}
				} catch (InterruptedException ex) {
					Ln.e(ex);
				}
			}
		}
	}
}
