package com.lanlatra.snake.service.impl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the screenshot that {@link DefaultUiService#shareScreen} writes to the app it is shared
 * with, which gets read access through the share intent
 *
 */
public class ScreenshotProvider extends ContentProvider {

	/** the screenshot's address */
	public static final Uri SCREENSHOT = Uri.parse("content://com.lanlatra.snake.screenshot/screenshot.png");

	/**
	 * @param context
	 * @return the file that holds the screenshot
	 */
	public static File getFile(final Context context) {
		return new File(context.getCacheDir(), SCREENSHOT.getLastPathSegment());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/png";
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(getFile(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
			final String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
