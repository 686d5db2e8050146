/*
 * Drives MainActivity under Robolectric as a scripted player, with the screen size, a saved
 * preferences file and a list of steps taken from system properties. play() copies the preferences
 * file into the app's shared_prefs before the activity is built, runs each step through take, and
 * prints the running scene after it. At the end it copies the preferences back out, so the next
 * run with the same play.prefs starts from them. The static helpers turn taps, drags and waits
 * into MotionEvents sent to the decor view, each followed by idled frames of the main looper, and
 * ShopTest and TitleTest use them too.
 */
package lansania.bbq.mogo;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for MainActivity and takes the steps of -Dplay.steps.
 * mvn -q test -Dtest=Play -Dplay.steps="wait 20; shot title; tap 400 300"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	/**
	 * Each frame moves the main looper's clock on by 50 ms, so "wait 20" lets one second of game
	 * time pass.
	 */
	static final int FRAME_MS = 50;

	MainActivity activity;

	@Test
	public void play() throws Exception {
		// play.screen is width x height in dp: "1024x600" gives the qualifiers
		// w1024dp-h600dp-land-mdpi.
		String[] screen = System.getProperty("play.screen", "800x480").split("x");
		// The qualifiers are set before the activity is built, because the window takes its size
		// from them when it is created.
		RuntimeEnvironment.setQualifiers("w" + screen[0] + "dp-h" + screen[1] + "dp-land-mdpi");
		File prefs = new File(System.getProperty("play.prefs", "target/play/prefs.xml"));
		// This is where the app's "BBQTycoon" preferences are kept, the same name that prefs()
		// opens.
		File kept = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/BBQTycoon.xml");
		if (prefs.exists()) {
			kept.getParentFile().mkdirs();
			Files.copy(prefs.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// setup() takes the activity through create, start and resume, so the steps act on a shown
		// window.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Steps are separated by semicolons and their words by whitespace. The default waits one
		// second and saves title.png.
		for (String step : System.getProperty("play.steps", "wait 20; shot title").split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			take(step.split("\\s+"));
			System.out.println(step + " -> " + scene().getSimpleName());
		}
		// The preferences are copied back only if the app wrote them. A run that saved nothing
		// leaves play.prefs as it was.
		if (kept.exists()) {
			prefs.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(kept.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * The number arguments are parsed before any event is sent, so "tap 400" throws at s[2] and
	 * nothing is sent for that step.
	 */
	void take(String[] s) throws Exception {
		View window = activity.getWindow().getDecorView();
		switch (s[0]) {
		case "wait":
			frames(Integer.parseInt(s[1]));
			break;
		case "tap":
			tap(window, Float.parseFloat(s[1]), Float.parseFloat(s[2]));
			break;
		case "down":
			// "down" presses without lifting, so the next steps see the finger still held.
			touch(window, MotionEvent.ACTION_DOWN, Float.parseFloat(s[1]), Float.parseFloat(s[2]));
			break;
		case "drag":
			drag(window, Float.parseFloat(s[1]), Float.parseFloat(s[2]), Float.parseFloat(s[3]), Float.parseFloat(s[4]));
			break;
		case "back":
			// Back is sent to the activity as a down and an up, followed by one frame for the game
			// to react.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			frames(1);
			break;
		case "shot":
			shot(window, s[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + String.join(" ", s));
		}
	}

	// The host's touches and frames, shared with the tests.

	static void tap(View window, float x, float y) {
		// Each touch idles one frame, so a tap takes two frames (100 ms).
		touch(window, MotionEvent.ACTION_DOWN, x, y);
		touch(window, MotionEvent.ACTION_UP, x, y);
	}

	/** A player's drag: the finger rests a little on the start, then moves to the end. */
	static void drag(View window, float x1, float y1, float x2, float y2) {
		touch(window, MotionEvent.ACTION_DOWN, x1, y1);
		// After the rest, five equal steps reach the end: a drag from x 400 to 440 passes 408,
		// 416, 424, 432 and 440. With the down and the up, that makes twelve touches and twelve
		// frames (600 ms).
		for (int i = 0; i < 5; i++)
			touch(window, MotionEvent.ACTION_MOVE, x1, y1);
		for (int i = 1; i <= 5; i++)
			touch(window, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(window, MotionEvent.ACTION_UP, x2, y2);
	}

	/** One MotionEvent to the window, then a frame for the game to read it. */
	static void touch(View window, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both set to now, so each event stands alone, with
		// no meta keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		window.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatched, so the window must not hold on to it.
		event.recycle();
		frames(1);
	}

	static Bitmap draw(View window) {
		// The bitmap takes the view's laid-out size. A width or height of zero makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void shot(View window, String name) throws Exception {
		Bitmap bitmap = draw(window);
		// The path is relative to the working directory, and an existing file is overwritten:
		// "shot title" writes target/play/title.png.
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("BBQTycoon", 0);
	}

	static Class<?> scene() {
		return CCDirector.sharedDirector().getRunningScene().getClass();
	}

	static void frames(int n) {
		// idleFor moves the paused looper's clock on by FRAME_MS and runs everything that is due
		// by then, so the game's scheduled ticks run as if that time had passed.
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
	}
}
