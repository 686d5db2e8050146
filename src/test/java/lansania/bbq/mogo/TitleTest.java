/*
 * Tests the title screen's buttons by building MainActivity at 800x480, tapping fixed positions
 * and checking the running scene, the PlayerData singleton, the sound engine's mute state and the
 * saved preferences. clean() clears the static PlayerData.sharedData field and unmutes the engine
 * before each test, because both are static and outlive a test. Some tests call start() twice, to
 * check what a fresh start reads back from the preferences. A tap waits only three frames, which
 * is enough for these buttons.
 */
package lansania.bbq.mogo;

import static org.junit.Assert.*;
import static lansania.bbq.mogo.Play.prefs;
import static lansania.bbq.mogo.Play.scene;

import android.view.View;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The title's jobs: start, sound on/off, reset progress, staff screen. Positions: TitleLayer.init, PlayerData.init. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TitleTest {

	View window;
	/**
	 * The object that sharedData() returns right after the activity is set up. A second start()
	 * replaces it.
	 */
	PlayerData pd;

	@Before
	public void clean() {
		// Without this, a test would begin with the PlayerData of the one before.
		PlayerData.sharedData = null;
		SoundEngine.sharedEngine().unmute();
	}

	void start() {
		window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		pd = PlayerData.sharedData();
		// 250 ms of game time pass before the first tap.
		Play.frames(5);
	}

	void tap(float x, float y) {
		Play.tap(window, x, y);
		Play.frames(3);
	}

	/** A node of the title layer, by its field name. */
	boolean shown(String field) throws Exception {
		// The title layer is the first child of the running scene. Reflection reaches its fields
		// even when they are private, and a wrong name throws NoSuchFieldException.
		Object layer = CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		java.lang.reflect.Field f = TitleLayer.class.getDeclaredField(field);
		f.setAccessible(true);
		return ((CCNode) f.get(layer)).getVisible();
	}

	@Test
	public void startOpensTheMap() {
		start();
		tap(150, 300);
		assertEquals(MapScene.class, scene());
		assertEquals(PlayerData.CURLAYER_MAP, pd.curLayer);
	}

	@Test
	public void soundButtonTogglesMuteAndSavesIt() throws Exception {
		start();
		// The sound button sits at the bottom left.
		tap(40, 442);
		assertTrue(SoundEngine.sharedEngine().isMute());
		assertTrue(prefs().getBoolean("mute", false));
		assertTrue(shown("sprite_soundMute") && !shown("sprite_sound"));
		start(); // the next start reads it back
		assertTrue(pd.mute);
		assertTrue(SoundEngine.sharedEngine().isMute());
		assertTrue(shown("sprite_soundMute") && !shown("sprite_sound"));
		tap(40, 442);
		assertFalse(SoundEngine.sharedEngine().isMute());
		assertFalse(prefs().getBoolean("mute", true));
		assertTrue(shown("sprite_sound") && !shown("sprite_soundMute"));
	}

	void saveProgress() {
		// The progress is saved before start(), so the game loads it when it starts.
		prefs().edit().putBoolean("stagegot0", true).putBoolean("stagegot1", true).putInt("allMoney", 5000)
				.putInt("allMusicbox", 2).putInt("stageScore0", 3000).putBoolean("grillgot3", true)
				.putBoolean("recipegot5", true).putBoolean("giftPackIsBought4", true).commit();
	}

	@Test
	public void resetYesClearsAndSavesProgress() {
		saveProgress();
		start();
		// The reset button opens a yes/no panel. Yes is at 300,338 and no at 500,338.
		tap(740, 440);
		tap(300, 338);
		// Defaults of -1 and true make a missing key fail the assertion instead of passing as 0 or
		// false.
		assertEquals(0, prefs().getInt("allMoney", -1));
		// Reset sets the music boxes to 10 rather than 0, and stage 0 stays unlocked.
		assertEquals(10, prefs().getInt("allMusicbox", -1));
		assertFalse(prefs().getBoolean("stagegot1", true));
		assertTrue(prefs().getBoolean("stagegot0", false));
		assertEquals(0, prefs().getInt("stageScore0", -1));
		assertFalse(prefs().getBoolean("grillgot3", true));
		assertFalse(prefs().getBoolean("recipegot5", true));
		assertFalse(prefs().getBoolean("giftPackIsBought4", true));
		assertEquals(0, pd.allMoney);
		assertFalse(pd.stagegot[1]);
		tap(150, 300); // the start button works again
		assertEquals(MapScene.class, scene());
	}

	@Test
	public void resetNoKeepsEverything() throws Exception {
		saveProgress();
		start();
		tap(740, 440);
		assertTrue(shown("sbn_lmsgPanel"));
		tap(150, 300); // start is blocked while the panel is open
		assertEquals(TitleScene.class, scene());
		tap(500, 338);
		assertFalse(shown("sbn_lmsgPanel"));
		assertEquals(5000, prefs().getInt("allMoney", -1));
		assertEquals(2, prefs().getInt("allMusicbox", -1));
		assertTrue(prefs().getBoolean("stagegot1", false));
		assertEquals(3000, prefs().getInt("stageScore0", -1));
		assertEquals(5000, pd.allMoney);
		assertTrue(pd.stagegot[1] && pd.grillgot[3]);
		tap(150, 300);
		assertEquals(MapScene.class, scene());
	}

	@Test
	public void staffScreenOpensAndReturns() throws Exception {
		start();
		// The staff button sits at the top left, and its return button at 750,442.
		tap(50, 50);
		assertTrue(shown("sprite_staffBG") && shown("sprite_return"));
		tap(150, 300); // the staff screen covers the start button
		assertEquals(TitleScene.class, scene());
		tap(750, 442);
		assertFalse(shown("sprite_staffBG") || shown("sprite_return"));
		tap(150, 300);
		assertEquals(MapScene.class, scene());
	}
}
