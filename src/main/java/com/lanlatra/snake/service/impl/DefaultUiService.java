/*
 * Carries out the UI actions that leave the app through intents. The screen can be shared as a PNG
 * served by ScreenshotProvider, the store page can be shared as text or opened for rating, and a
 * text view can be given a font loaded from the assets. Each action works from the activity passed
 * in, so the service holds no state of its own.
 */
package com.lanlatra.snake.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanlatra.snake.R;
import com.lanlatra.snake.service.UiService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import roboguice.util.Ln;

/**
 * Sharing, rating and fonts through the platform's intents and assets
 *
 */
public class DefaultUiService implements UiService {

	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

	private static final String MARKET_LINK = "market://details?id=";

	@Override
	public boolean shareScreen(final Activity activity) {
		final View view = activity.getWindow().getDecorView();
		try {
			// The bitmap takes the decor view's current size, so the window must already have been
			// laid out.
			final Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(screen));
			// Writes to the cache file that ScreenshotProvider serves, replacing any earlier
			// screenshot.
			final OutputStream out = new FileOutputStream(ScreenshotProvider.getFile(activity));
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			// The image goes out as the provider's content URI rather than as a file path, and the
			// read-permission flag lets the receiving app open that URI.
			intent.putExtra(Intent.EXTRA_STREAM, ScreenshotProvider.SCREENSHOT);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
			return true;
		} catch (IOException e) {
			Ln.e(e);
			return false;
		}
	}

	@Override
	public void share(final Activity activity) {
		final String appName = activity.getString(R.string.app_name);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// The shared text is the app name followed by the store page address built from this
		// package's name.
		intent.putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_LINK + activity.getPackageName());
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
	}

	@Override
	public void rate(final Activity activity) {
		// The market scheme opens the store's page for this package.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_LINK + activity.getPackageName())));
	}

	@Override
	public void setFont(final Context context, final TextView textview, final Font font) {
		// The font's key serves as the asset path, and a new Typeface is created on each call.
		textview.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getKey()));
	}
}
