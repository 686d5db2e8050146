/*
 * Robolectric tests that build MainActivity on a landscape 800x480 screen (one case uses 480x320),
 * let the cocos2d frames run through Play, and check the title scene, saved preferences, key
 * handling, lifecycle pause and resume, and the gift pack choice. PlayerData.sharedData and
 * GameLayer.gameState are static, so clean() clears them before each test and leave() resets the
 * state afterwards. start() must run before anything reads controller, activity or pd.
 * getGiftPackNum can return different eligible packs on different draws, so offers() gathers 300
 * draws into a set and the tests compare whole sets.
 */
package lansania.bbq.mogo;

import static org.junit.Assert.*;
import static lansania.bbq.mogo.Play.prefs;
import static lansania.bbq.mogo.Play.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's jobs: start, Back, volume keys, pause/resume, the gift pack offer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppTest {

	/**
	 * Kept so tests can drive pause() and resume() on the same activity after setup.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;
	PlayerData pd;

	@Before
	public void clean() {
		PlayerData.sharedData = null; // its layout follows the screen of the first start only
		// Tests such as the resume loop set this static state; without the reset a later test
		// would start in it.
		GameLayer.gameState = 0;
	}

	@After
	public void leave() {
		GameLayer.gameState = 0;
	}

	void start() {
		// setup() takes the activity through create, start and resume, so the game view and its
		// first scene exist on return.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		pd = PlayerData.sharedData();
		// Lets the first scene get onto the screen before any assertion reads it.
		Play.frames(5);
	}

	void key(int code) {
		// A press is sent as both down and up, the way a real key arrives, so handlers that act on
		// either edge see it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void firstRunStartsOnTitleWithStageZeroNoGoldAndTenMusicBoxes() {
		start();
		assertEquals(TitleScene.class, scene());
		assertEquals("800x480/", Data.dir);
		// Stage 0 is opened and saved on the very first start; -1 and false defaults tell an
		// unsaved key from a saved zero.
		assertTrue(prefs().getBoolean("stagegot0", false));
		assertEquals(0, prefs().getInt("allMoney", -1));
		assertEquals(10, prefs().getInt("allMusicbox", -1));
		assertEquals(10, pd.allMusicbox);
		assertTrue(pd.stagegot[0] && !pd.stagegot[1]);
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land-mdpi")
	public void smallScreenStartsOnTitleWithSavedProgress() {
		// Committed before start() so PlayerData loads this progress instead of the first-run
		// values.
		prefs().edit().putBoolean("stagegot0", true).putBoolean("stagegot1", true).putInt("allMoney", 1234)
				.putInt("allMusicbox", 3).putInt("stageScore3", 9000).commit();
		start();
		assertEquals(TitleScene.class, scene());
		// The asset folder follows the screen size chosen by the qualifiers.
		assertEquals("480x320/", Data.dir);
		assertEquals(320, pd.screenHeight);
		assertEquals(1234, pd.allMoney);
		assertEquals(3, pd.allMusicbox);
		assertTrue(pd.stagegot[1]);
		// a score on stage 3 opens stage 5, and that is saved
		assertTrue(pd.stagegot[5]);
		assertTrue(prefs().getBoolean("stagegot5", false));
		// Coordinates are window pixels on the 480x320 layout, not the 800x480 one the other tests
		// use.
		Play.tap(activity.getWindow().getDecorView(), 78, 200); // start at 480x320
		Play.frames(3);
		assertEquals(MapScene.class, scene());
	}

	@Test
	public void backOnTitleAsksToQuitAndCancelKeepsTheGame() {
		start();
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// The negative button is the one that cancels quitting.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.frames(2);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(TitleScene.class, scene());
	}

	@Test
	public void volumeKeysSetMusicAndEffectVolumes() {
		start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// max / 2 rounds down, so the ratio starts at or below 0.5 and passing 0.5 shows the key
		// raised it.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		// The volume is compared as a fraction of the stream's maximum, the same scale the sound
		// engine's volumes are checked against.
		float up = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
		assertTrue(up > 0.5f);
		assertEquals(up, SoundEngine.sharedEngine().getSoundsVolume(), 1e-6);
		assertEquals(up, SoundEngine.sharedEngine().getEffectsVolume(), 1e-6);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		// Two steps down from one step up end below the level the first key produced.
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		float down = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
		assertTrue(down < up);
		assertEquals(down, SoundEngine.sharedEngine().getSoundsVolume(), 1e-6);
		assertEquals(down, SoundEngine.sharedEngine().getEffectsVolume(), 1e-6);
	}

	@Test
	public void pauseStopsEngineAndMusicAndResumeRestartsThem() {
		start();
		controller.pause();
		// Read after pause(): frames run while paused must leave the game clock where it is.
		int timer = pd.timer;
		Play.frames(5);
		assertEquals(timer, pd.timer);
		assertTrue(SoundEngine.sharedEngine().isSoundPaused());
		controller.resume();
		Play.frames(5);
		assertTrue(pd.timer > timer);
		assertFalse(SoundEngine.sharedEngine().isSoundPaused());
	}

	@Test
	public void resumeKeepsMusicPausedOnlyInGameStatesThreeToFive() {
		start();
		// States 2 and 6 sit just outside the 3..5 range, so both edges of the rule are checked.
		for (int state = 2; state <= 6; state++) {
			GameLayer.gameState = state;
			controller.pause();
			controller.resume();
			int timer = pd.timer;
			Play.frames(2);
			// Whatever the state, the clock runs again after resume; only the music's pause
			// depends on the state.
			assertTrue(pd.timer > timer);
			// The message names the state in which the check failed.
			assertEquals("state " + state, state >= 3 && state <= 5, SoundEngine.sharedEngine().isSoundPaused());
		}
	}

	/** The packs getGiftPackNum offers over many draws, from fresh rank flags. */
	Set<Integer> offers() {
		Set<Integer> seen = new HashSet<Integer>();
		for (int n = 0; n < 300; n++) {
			// Every draw starts from all-false lock flags so each one sees the same input.
			Arrays.fill(pd.giftPackIsLockByRank, false);
			int pack = activity.getGiftPackNum();
			// The chosen pack is also stored in curGiftPack.
			assertEquals(pack, pd.curGiftPack);
			seen.add(pack);
		}
		return seen;
	}

	static Set<Integer> set(Integer... ids) {
		// Builds the expected set of pack numbers for comparison.
		return new HashSet<Integer>(Arrays.asList(ids));
	}

	@Test
	public void giftPackOfferFollowsStageRanks() {
		start();
		// -1 is the result when no pack qualifies.
		assertEquals(set(-1), offers()); // no scores, no rank
		pd.stageScore[0] = 999; // under RANK_GOLD[0][0]
		assertEquals(set(-1), offers());
		pd.stageScore[0] = 1600; // rank 1: STAGEANDRANK[0] columns 3 and 2 hold no pack
		assertEquals(set(-1), offers());
		pd.stageScore[0] = 2400; // rank 2 adds column 1
		assertEquals(set(2), offers());
		pd.stageScore[0] = 3000; // rank 3 adds column 0
		assertEquals(set(2, 3), offers());
		pd.stageScore[0] = 0;
		pd.stageScore[7] = 13000; // stage 7 rank 0: column 3 only
		assertEquals(set(16), offers());
		// A higher stage 7 score widens the choice to four packs.
		pd.stageScore[7] = 27000;
		assertEquals(set(14, 16, 18, 19), offers());
	}

	@Test
	public void giftPackOfferLeavesOutBoughtPacksAndOwnedGoods() {
		start();
		pd.stageScore[3] = 17000; // packs 8, 7 (recipe 9), 12, 11 (grill 6)
		assertEquals(set(7, 8, 11, 12), offers());
		// giftPackIsBought is indexed one below the pack number: entry 7 drops pack 8.
		pd.giftPackIsBought[7] = true;
		assertEquals(set(7, 11, 12), offers());
		// Owning grill 6 drops both packs 11 and 12, leaving pack 7, which still waits on recipe
		// 9.
		pd.grillgot[6] = true;
		assertEquals(set(7), offers());
		// With recipe 9 owned, the last candidate goes and nothing is offered.
		pd.recipegot[9] = true;
		assertEquals(set(-1), offers());
		pd.stageScore[3] = 0;
		pd.stageScore[2] = 12000; // packs 6, 5, 9 (grill 7), 3: 3, 5 and 6 check only purchase
		assertEquals(set(3, 5, 6, 9), offers());
		pd.grillgot[7] = true;
		// Grill 7 drops pack 9, and bought entry 2 drops pack 3, leaving 5 and 6.
		pd.giftPackIsBought[2] = true;
		assertEquals(set(5, 6), offers());
	}
}
