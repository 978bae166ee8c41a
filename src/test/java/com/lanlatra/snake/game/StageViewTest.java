/*
 * Renders a small stage through StageView under Robolectric and checks the pixels. Without a
 * renderer nothing is drawn. Once HoloRenderer is set, each cell of the 2-by-2 stage fills a
 * 50-pixel square of the 100-pixel view, in the wall or grid colour from the resources.
 */
package com.lanlatra.snake.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanlatra.snake.R;
import com.lanlatra.snake.game.entity.Score;
import com.lanlatra.snake.game.entity.StageParser;
import com.lanlatra.snake.game.renderer.HoloRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric draw real pixels, which the pixel assertions need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageViewTest {

	@Test
	public void drawsItsStageOnceRendererAndStageAreSet() {
		final Context context = RuntimeEnvironment.getApplication();
		final StageView view = new StageView(context);
		// A 100-by-100 layout gives the 2-by-2 stage cells of 50 pixels each.
		view.layout(0, 0, 100, 100);
		final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.setStage(StageParser.parse("guid", "name", "b0.00.", null, new Score()));
		view.draw(new Canvas(bitmap));
		// Before a renderer is set, drawing leaves the bitmap transparent, which reads as 0.
		assertEquals(0, bitmap.getPixel(25, 25));

		view.setRenderer(new HoloRenderer());
		view.draw(new Canvas(bitmap));
		// (25, 25) is the centre of the top-left cell and (75, 75) the centre of the bottom-right
		// one.
		assertEquals(context.getColor(R.color.wall), bitmap.getPixel(25, 25));
		assertEquals(context.getColor(R.color.grid), bitmap.getPixel(75, 75));
	}
}
