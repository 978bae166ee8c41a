/*
 * Drives the app in Robolectric the way a person tapping would, and prints and captures what each
 * screen shows. Open activities are kept as a stack of controllers, with a stack of request codes
 * alongside it. tap() finds and clicks a view, puts any activity of this package that was started
 * on top, and closes finished screens, passing each result down when it was asked for. show()
 * prints the texts of the top activity and of its showing dialog, and writes a numbered screenshot
 * of each. Game screens get their surface callbacks played by hand when they open and close.
 */
package com.lanlatra.snake.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app in Robolectric, the Android host here, as Android starts it: the manifest's
 * MAIN/LAUNCHER activity. Each word of -Dtaps (comma separated) then taps the view with that id
 * name or text on the top screen or dialog ("wait" lets a game run for a second, "back" presses
 * back); after each step the texts on screen are printed and a screenshot is written to
 * target/screens/. Not run by the plain test command: mvn test -Dtest=AppStart -Dtaps=classic,Meadow
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

	/**
	 * Controllers of the open screens, with the top screen first. This stack is always pushed and
	 * popped together with requestCodes.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();
	/**
	 * The code each screen was started with. A negative code means no result is wanted, and
	 * close() then passes nothing down.
	 */
	private final Deque<Integer> requestCodes = new ArrayDeque<Integer>();
	/**
	 * Counts screenshots, so the file names sort in the order the shots were taken.
	 */
	private int step = 0;

	@Test
	public void start() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// Resolves the launcher entry from the manifest instead of naming a class, so the run
		// starts where a tap on the home screen would.
		final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		final ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
		// The launcher is opened with -1 because it returns a result to no one.
		open(launch.setClassName(context, launcher.activityInfo.name), -1);
		show();
		// An unset property splits into one empty word, which the length check skips.
		for (String word : System.getProperty("taps", "").split(",")) {
			if (word.trim().length() > 0) {
				tap(word.trim());
				show();
			}
		}
		// Every remaining screen is closed from the top down, so each one is paused, stopped and
		// destroyed.
		while (!screens.isEmpty()) {
			close();
		}
	}

	private Activity top() {
		return screens.peek().get();
	}

	@SuppressWarnings("unchecked")
	private void open(final Intent intent, final int requestCode) throws Exception {
		// The intent names a class of this app, so Class.forName can load it. setup() then takes
		// the activity through create, start and resume.
		final Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		screens.push(Robolectric.buildActivity(type, intent).setup());
		requestCodes.push(requestCode);
		// Runs the posted work so the new screen is laid out before any surface callback or tap.
		idle(0);
		// The surface callbacks are played by hand, because the fake holder of Robolectric does
		// not call them.
		if (top() instanceof GameActivity) {
			GameTest.surface((GameActivity) top(), true);
		}
	}

	private void close() {
		final ActivityController<? extends Activity> closing = screens.pop();
		final int requestCode = requestCodes.pop();
		// A game screen is paused before its surface goes away, which is the order Android uses
		// when a screen is left.
		if (closing.get() instanceof GameActivity) {
			closing.pause();
			GameTest.surface((GameActivity) closing.get(), false);
		}
		closing.pause().stop().destroy();
		// The result code and data are read after destroy. finish() has already stored them on the
		// shadow.
		final ShadowActivity result = shadowOf(closing.get());
		System.out.println("closed " + closing.get().getClass().getSimpleName() + ", result " + result.getResultCode());
		if (!screens.isEmpty()) {
			// Only a screen opened for a result hands that result to onActivityResult of the
			// screen below it.
			if (requestCode >= 0) {
				shadowOf(top()).receiveResult(closing.getIntent(), result.getResultCode(), result.getResultIntent());
			}
			// The screen below comes back to the front by being restarted and resumed, as it would
			// be on Android.
			screens.peek().restart().resume();
		}
	}

	private void tap(final String word) throws Exception {
		System.out.println("> " + word);
		// Lets a second of real time pass while the looper keeps handling work posted from other
		// threads.
		if ("wait".equals(word)) {
			idle(1000);
		} else if ("back".equals(word)) {
			top().onBackPressed();
		} else {
			// A showing dialog of the top screen is searched first, because it covers that screen.
			// The screen itself is searched only when the dialog has no match.
			final Dialog dialog = dialog();
			View view = dialog != null ? find(dialog.getWindow().getDecorView(), word) : null;
			view = view != null ? view : find(top().getWindow().getDecorView(), word);
			// When no view matches, the word is taken as the id name of a menu item. getIdentifier
			// returns 0 when no such id exists.
			if (view == null) {
				final int id = top().getResources().getIdentifier(word, "id", top().getPackageName());
				shadowOf(top()).clickMenuItem(id);
			} else {
				click(view);
			}
		}
		idle(0);
		// Picks up an activity that the tap started. One of this package becomes the new top
		// screen. Any other intent, such as a chooser without a component, is only printed.
		final ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
		if (next != null && next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(top().getPackageName())) {
			open(next.intent, next.requestCode);
		} else if (next != null) {
			System.out.println("started " + next.intent + " " + next.intent.getExtras());
		}
		// Closes finished screens from the top down, so a screen that finishes on a result it has
		// just received is closed as well.
		while (!screens.isEmpty() && top().isFinishing()) {
			close();
		}
		idle(0);
	}

	private void click(final View view) {
		View child = view;
		// Walks up the parents. The first AdapterView found gets an item click for the row under
		// it, because grid and list rows are handled by the item listener of that AdapterView.
		for (View parent = (View) view.getParent(); parent instanceof View; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
			if (parent instanceof AdapterView) {
				final AdapterView<?> list = (AdapterView<?>) parent;
				// child is the ancestor of the view that sits directly under the AdapterView,
				// which gives the row's position.
				final int position = list.getPositionForView(child);
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				return;
			}
			child = parent;
		}
		// No AdapterView encloses the view, so it gets a plain click.
		view.performClick();
	}

	private View find(final View view, final String word) {
		// Hidden views and everything under them are skipped, so only what is on screen can be
		// tapped.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// An id matches by name only when its package byte is 0x7f, that is, an app resource.
		// Framework ids therefore never match. Otherwise, a TextView whose whole text equals the
		// word matches. The search goes depth first in child order, and the first match wins.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f && word.equals(view.getResources().getResourceEntryName(view.getId()))
				|| view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void idle(final long millis) throws InterruptedException {
		// With 0 ms, the loop runs once without sleeping. With more, it idles every 20 ms until
		// the time is up. The final idle handles whatever arrived during the last sleep.
		final long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper();
			Thread.sleep(millis > 0 ? 20 : 0);
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	private void show() throws Exception {
		final Activity activity = top();
		System.out.println("== " + activity.getClass().getSimpleName() + " " + activity.getTitle());
		final View decor = activity.getWindow().getDecorView();
		print(decor);
		// The decor view is drawn into a bitmap of its own size. The NATIVE graphics mode on the
		// class makes this render real pixels.
		final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		write(bitmap, activity.getClass().getSimpleName());
		// A dialog has its own window, so it is printed and captured on its own.
		final Dialog dialog = dialog();
		if (dialog != null) {
			final View window = dialog.getWindow().getDecorView();
			System.out.println("== dialog");
			print(window);
			final Bitmap dialogBitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(dialogBitmap));
			write(dialogBitmap, "dialog");
		}
	}

	private Dialog dialog() {
		// The latest dialog may belong to an earlier screen or may already be dismissed. It counts
		// only when it is showing and its context, unwrapped through ContextWrappers, is the top
		// activity.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		Context owner = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner == top() ? dialog : null;
	}

	private void write(final Bitmap bitmap, final String name) throws Exception {
		// For example, step 3 on GameActivity writes target/screens/03-GameActivity.png. mkdirs
		// creates the folder on first use.
		final File file = new File("target/screens/" + String.format("%02d", step++) + "-" + name + ".png");
		file.getParentFile().mkdirs();
		final FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot " + file);
	}

	private void print(final View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are not printed. Hidden subtrees are skipped, as they are in find().
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
