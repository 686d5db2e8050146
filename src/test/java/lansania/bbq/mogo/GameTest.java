/*
 * Robolectric tests that play stages of the grill game by simulated touches on the window. enter()
 * saves progress into preferences, builds MainActivity, taps from the title to the map to a stage
 * icon, then seeds the GameLayer's Random so customers repeat. Helpers turn cocos2d bounding
 * boxes, whose y grows upward, into window points from the top left using the fixed 480 height,
 * and place, cook, waitCustomer and runOut run frames through Play until a state is reached. Most
 * waiting loops are capped so a failing case ends in an assertion instead of running on. Tests
 * read and set GameLayer and PlayerData fields directly.
 */
package lansania.bbq.mogo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static lansania.bbq.mogo.Play.prefs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game screen's jobs, from the title through the map's stage icon, played by touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {

	/**
	 * The decor view: every tap, drag and drawing in these tests goes through it.
	 */
	View w;
	GameLayer g;
	PlayerData pd;

	/** Which customers come and what they want is drawn from the layer's Random: seeded, each case meets the same ones. */
	static final long SEED = 3;

	/** Saved progress (key, value pairs), then title → map → the stage's icon; returns the game layer. */
	GameLayer enter(int stage, Object... kv) {
		// Stage 0 is always opened; the pairs follow. Values that are not Boolean must be Integer,
		// or the cast throws.
		SharedPreferences.Editor e = prefs().edit().putBoolean("stagegot0", true);
		// kv is read in key, value pairs; an odd length fails at kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Boolean)
				e.putBoolean((String) kv[i], (Boolean) kv[i + 1]);
			else
				e.putInt((String) kv[i], (Integer) kv[i + 1]);
		}
		e.commit();
		w = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		Play.frames(20);
		// The same title point MapTest taps to reach the map.
		Play.tap(w, 150, 300);
		Play.frames(20);
		// Icon coordinates are window points from the top, as MapTest's pressed-icon check shows
		// by flipping them with 480 - y.
		Play.tap(w, PlayerData.stageicon_x[stage], PlayerData.stageicon_y[stage]);
		Play.frames(30);
		assertTrue(running() instanceof GameScene);
		// The game layer is the scene's first child.
		g = (GameLayer) GameScene.gameScene.getChildren().get(0);
		// Seeding here fixes every draw the layer makes from now on, so each case meets the same
		// customers.
		g.random.setSeed(SEED);
		pd = PlayerData.sharedData();
		return g;
	}

	static Object running() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** Screen point (from the top left) at the middle of the sprites. */
	static float[] at(List<CCSprite> sprites) {
		// Starting from the extremes lets the first sprite set all four bounds; an empty list
		// gives a meaningless point.
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for (CCSprite s : sprites) {
			CGRect b = s.getBoundingBox();
			x0 = Math.min(x0, b.origin.x);
			y0 = Math.min(y0, b.origin.y);
			x1 = Math.max(x1, b.origin.x + b.size.width);
			y1 = Math.max(y1, b.origin.y + b.size.height);
		}
		// The middle of the union box, with y flipped from cocos2d's bottom origin; a box spanning
		// y 100 to 140 gives 120, so window y 360.
		return new float[] { (x0 + x1) / 2, 480 - (y0 + y1) / 2 };
	}

	static float[] at(CCNode s) {
		// The node must be a CCSprite or the cast throws.
		return at(java.util.Collections.singletonList((CCSprite) s));
	}

	static float[] at(JCActor a) {
		// An actor is covered by the union of all its sprites.
		return at(a.spriteList);
	}

	/** Whether the node is seen down its middle: the window's pixels there change when it is hidden. */
	boolean shows(CCSprite n) {
		for (Object smoke : g.array_effect)	// the food's smoke drifts over all
			((CCNode) smoke).setVisible(false);
		// Two renders that differ only in whether the node is drawn.
		Bitmap seen = Play.draw(w);
		n.setVisible(false);
		Bitmap hidden = Play.draw(w);
		n.setVisible(true);
		CGRect b = n.getBoundingBox();
		// Samples are taken down the middle column of the box.
		int x = (int) (b.origin.x + b.size.width / 2);
		for (int i = 1; i < 4; i++) {
			// Points at a quarter, half and three quarters of the height: a box at y 100 with
			// height 40 samples y 110, 120, 130, so window rows 370, 360, 350.
			int y = (int) (480 - b.origin.y - b.size.height * i / 4);
			// An unchanged pixel means something covers the node there or it draws nothing there;
			// all three samples must differ.
			if (seen.getPixel(x, y) == hidden.getPixel(x, y))
				return false;
		}
		return true;
	}

	void tap(float[] p) {
		Play.tap(w, p[0], p[1]);
	}

	void drag(float[] a, float[] b) {
		Play.drag(w, a[0], a[1], b[0], b[1]);
	}

	float[] slot(int i) {
		// Centre of slot i: with GrillFoodX 100 and GrillFoodW 80, slot 1 is at x 100 + 80 + 40 =
		// 220; y is flipped from GrillFoodY.
		return new float[] { g.GrillFoodX + g.GrillFoodW * i + g.GrillFoodW / 2, 480 - g.GrillFoodY };
	}

	/** Drags recipe icon `icon` onto grill slot `slot`; returns the food now on the grill there, or null. */
	Food place(int icon, int slot) {
		int before = g.array_foodOnGrill.size();
		drag(at((CCSprite) g.array_foodicon.get(icon)), slot(slot));
		// A new food lands at index before; an unchanged size means the drop was refused.
		return g.array_foodOnGrill.size() > before ? (Food) g.array_foodOnGrill.get(before) : null;
	}

	/** Lets frames run until the face down is done, flips (tap), then until the other face is done. */
	void cook(Food f) {
		// State 2 is done; up to 2000 frames wait for it.
		for (int i = 0; i < 2000 && f.state_down < 2; i++)
			Play.frames(1);
		// Tapping a food on the grill flips it.
		tap(at(f));
		for (int i = 0; i < 2000 && f.state_up < 2; i++)
			Play.frames(1);
	}

	/** Taps OK on the start panel; the clock starts. */
	void start() {
		// The start panel's OK works only in the begin state.
		assertEquals(GameLayer.GAMESTATE_BEGIN, GameLayer.gameState);
		tap(at(g.sprite_okbutton));
		assertEquals(GameLayer.GAMESTATE_PLAY, GameLayer.gameState);
	}

	/** Frames until a seated customer that is not yet served has one demand; returns it. */
	Customer waitCustomer() {
		for (int n = 0; n < 4000; n++) {
			for (Object o : g.array_customer) {
				Customer c = (Customer) o;
				// Exactly one demand, not yet being served and patience above 900.
				if (c.demand.size() == 1 && c.waiting == 0 && c.patience > 900)
					return c;
			}
			Play.frames(1);
		}
		throw new AssertionError("no customer came");
	}

	static int wanted(Customer c) {
		// The first two characters of a demand are the recipe number: "0101" gives 1.
		return Integer.parseInt(((String) c.demand.get(c.demandIndex)).substring(0, 2));
	}

	// ---- the jobs ----

	@Test
	public void startPanelOkStartsClockAndCustomersComeWithDemands() {
		enter(0, "stageScore0", 100);
		assertTrue(g.sbn_lmsgPanel.getVisible());
		// Before OK, 100 frames bring no customer.
		Play.frames(100);
		assertTrue(g.array_customer.isEmpty());
		start();
		assertFalse(g.sbn_lmsgPanel.getVisible());
		Play.frames(1000);
		assertTrue(pd.timer > 900);
		assertFalse(g.array_customer.isEmpty());
		// Each customer has its own speech bubble.
		assertEquals(g.array_customer.size(), g.array_dialog.size());
		for (Object o : g.array_customer) {
			Customer c = (Customer) o;
			// queueData holds the customer type at each seat.
			assertEquals(c.type, g.queueData[c.pos]);
			assertTrue(c.demand.size() >= PlayerData.CUSTOMER_DEMAND_MIN[c.type]);
			// stage 0: only the owned recipes 0..3, without salt or pepper
			assertTrue(((String) c.demand.get(0)).matches("0[0-3]00"));
		}
	}

	@Test
	public void placeFoodOnFreeSlotAndTooBigFoodIsTakenBack() {
		enter(0, "stageScore0", 100, "recipegot0", true, "recipegot5", true);
		start();
		Food f = place(0, 1);
		assertNotNull(f);
		assertEquals(0, f.type);
		assertEquals(1, f.pos);
		// gridData holds the recipe of the food on each slot.
		assertEquals(0, g.gridData[1]);
		// a taken slot takes nothing more
		assertNull(place(1, 1));
		// the wing (two slots, icon 1 of recipes 0 and 5) has no room between slot 0 and the sausage
		assertNull(place(1, 0));
		// -1 marks a free slot; the refused wing leaves slot 0 free.
		assertEquals(-1, g.gridData[0]);
		assertEquals(1, g.array_foodOnGrill.size());
		// Each food on the grill has a matching pepper entry.
		assertEquals(g.array_foodOnGrill.size(), g.array_pepperOnGrill.size());
		assertFalse(g.placingFood);
		// slots 2 and 3 are free for it: dropped where they meet
		drag(at((CCSprite) g.array_foodicon.get(1)), new float[] { g.GrillFoodX + 3 * g.GrillFoodW, 480 - g.GrillFoodY });
		Food wing = (Food) g.array_foodOnGrill.get(1);
		assertEquals(2, wing.pos);
		assertEquals(5, g.gridData[2]);
		assertEquals(5, g.gridData[3]);
	}

	@Test
	public void flipCooksBothSidesThroughRawHalfDoneDoneBurnt() {
		enter(0, "stageScore0", 100);
		start();
		Food f = place(0, 0);
		// Counts the frames spent in each state of the face down, 0 to 3.
		int[] seen = new int[4];
		for (int i = 0; i < 700; i++) {
			Play.frames(1);
			seen[f.state_down]++;
		}
		assertTrue(seen[0] > 0 && seen[1] > 0 && seen[2] > 0);
		assertEquals(3, f.state_down);
		assertEquals(2, f.state_up);
		tap(at(f));
		assertTrue(f.turning > 0);
		// Waits exactly the frames the flip takes, after which the other face is down.
		Play.frames(f.turning);
		assertEquals(1, f.side);
		int up = f.heat_up;
		Play.frames(10);
		// The face down gains 10 heat a frame here: 10 frames add 100.
		assertEquals(up + 100, f.heat_up);
		for (int i = 0; i < 2000 && f.state_up < 3; i++)
			Play.frames(1);
		assertEquals(3, f.state_up);
	}

	@Test
	public void fireButtonsOnGrill8StepThroughItsLevels() {
		enter(0, "stageScore0", 100, "grillgot8", true, "curGrill", 8);
		start();
		assertTrue(shows(g.fire_button_add) && shows(g.fire_button_sub));
		// The start level is 2 and add does not go beyond it.
		assertEquals(2, g.currentGrillFireLevel);
		tap(at(g.fire_button_add));
		assertEquals(2, g.currentGrillFireLevel);
		tap(at(g.fire_button_sub));
		assertEquals(1, g.currentGrillFireLevel);
		// Level 1 gives fire 10.
		assertEquals(10, g.currentGrillFire);
		tap(at(g.fire_button_sub));
		tap(at(g.fire_button_sub));
		assertEquals(0, g.currentGrillFireLevel);
		// The second level marker hides at level 0.
		assertFalse(((CCSprite) g.firelevel_array.get(1)).getVisible());
		Food f = place(0, 0);
		Play.frames(20);
		// At level 0 the grill gives no heat.
		assertEquals(0, f.heat_down);
		tap(at(g.fire_button_add));
		tap(at(g.fire_button_add));
		// Two adds from level 0 reach level 2, which gives fire 15.
		assertEquals(15, g.currentGrillFire);
		int heat = f.heat_down;
		Play.frames(10);
		// Heat grows by the fire each frame: 10 frames at 15 add 150.
		assertEquals(heat + 150, f.heat_down);
	}

	@Test
	public void saltAndPepperPouredOnAFood() {
		enter(1, "stagegot1", true, "stageScore0", 100, "stageScore1", 100);
		start();
		Food f = place(0, 0);
		tap(at(g.sprite_pepper));
		// holdingBottle is 1 for pepper, 2 for salt and -1 for none.
		assertEquals(1, g.holdingBottle);
		tap(at(f));
		assertEquals(1, f.pepper);
		// Twenty frames let the pour finish and the bottle go back.
		Play.frames(20);
		assertEquals(-1, g.holdingBottle);
		assertTrue(shows((CCSprite) g.array_pepperOnGrill.get(0)));
		tap(at(g.sprite_salt));
		assertEquals(2, g.holdingBottle);
		tap(at(f));
		assertEquals(1, f.salt);
		Play.frames(20);
		assertTrue(shows((CCSprite) g.array_saltOnGrill.get(0)));
		// a bottle tapped away from any food goes back unused
		tap(at(g.sprite_pepper));
		// No food lies at this point.
		tap(new float[] { 100, 300 });
		assertEquals(-1, g.holdingBottle);
	}

	@Test
	public void deliverCookedFoodPaysWithTipWhenCustomerLeaves() {
		enter(0, "stageScore0", 100);
		start();
		Customer c = waitCustomer();
		int want = wanted(c);
		// (want + 1) % 4 picks another owned recipe: want 3 gives 0.
		Food other = place((want + 1) % 4, 1);
		Food f = place(want, 0);
		// a food the customer does not want goes back to its slot
		drag(at(other), at(c));
		assertTrue(g.array_foodOnGrill.contains(other));
		assertEquals(1, other.pos);
		assertEquals(other.type, g.gridData[1]);
		// The wrong food is not taken.
		assertEquals(0, c.waiting);
		cook(f);
		assertEquals(2, f.state_down);
		drag(at(f), at(c));
		assertFalse(g.array_foodOnGrill.contains(f));
		assertEquals(-1, g.gridData[0]);
		// State 2 marks a served customer; money is paid when the customer leaves.
		assertEquals(2, c.state);
		assertEquals(0, pd.stageMoney);
		// Sixty-one frames cover the customer's leaving.
		Play.frames(61);
		assertFalse(g.array_customer.contains(c));
		assertEquals(1, pd.satisfiedCustomerAmount);
		assertTrue(pd.tips > 0);
		// Type 8 pays three times the price.
		int price = PlayerData.PRICE[want] * (c.type == 8 ? 3 : 1);
		assertEquals(price + pd.tips, pd.stageMoney);
	}

	@Test
	public void trashBinTakesADroppedFood() {
		enter(0, "stageScore0", 100);
		start();
		Food f = place(2, 2);
		drag(at(f), at(g.sprite_trashbin));
		assertTrue(g.array_foodOnGrill.isEmpty());
		assertTrue(g.array_saltOnGrill.isEmpty());
		assertEquals(-1, g.gridData[2]);
		assertEquals(-1, g.deliveringfood);
		// The trash bin's reaction timer is set to 50.
		assertEquals(50, g.trashbin_happytime);
	}

	@Test
	public void musicBoxGivesPatienceAndIsSaved() {
		// The tip flags are already saved as shown, so no tip panel stops play.
		enter(2, "stagegot2", true, "stageScore0", 100, "stageScore2", 100, "allMusicbox", 2, "rogue_tip", true);
		start();
		Customer c = waitCustomer();
		int p = c.patience;
		tap(at(g.sprite_musicbox));
		// The box adds 1000; the other 2 are lost over the frames the tap takes.
		assertEquals(p + 1000 - 2, c.patience);
		// The count is saved at once: 2 becomes 1.
		assertEquals(1, prefs().getInt("allMusicbox", -1));
		// while it plays, another tap uses none
		tap(at(g.sprite_musicbox));
		assertEquals(1, pd.allMusicbox);
		Play.frames(100);
		tap(at(g.sprite_musicbox));
		assertEquals(0, prefs().getInt("allMusicbox", -1));
		// none left: nothing happens
		Play.frames(100);
		p = c.patience;
		tap(at(g.sprite_musicbox));
		// With no box left, patience keeps falling.
		assertTrue(c.patience < p);
		assertEquals(0, pd.allMusicbox);
	}

	@Test
	public void pauseMenuResumesRestartsAndQuitsWithYesNo() {
		enter(0, "stageScore0", 100);
		start();
		Play.frames(100);
		tap(at(g.jactor_menu));
		assertEquals(GameLayer.GAMESTATE_PAUSE, GameLayer.gameState);
		int t = pd.timer;
		Play.frames(20);
		// The clock stands still while paused.
		assertEquals(t, pd.timer);
		tap(at(g.sprite_resume));
		assertEquals(GameLayer.GAMESTATE_PLAY, GameLayer.gameState);
		Play.frames(10);
		assertTrue(pd.timer > t);
		// restart: no, then yes
		tap(at(g.jactor_menu));
		tap(at(g.sprite_restart));
		assertEquals(GameLayer.GAMESTATE_RESTART, GameLayer.gameState);
		tap(at(g.sprite_nobutton));
		assertEquals(GameLayer.GAMESTATE_PAUSE, GameLayer.gameState);
		tap(at(g.sprite_restart));
		tap(at(g.sprite_yesbutton));
		assertEquals(GameLayer.GAMESTATE_BEGIN, GameLayer.gameState);
		// Restart empties the seats and goes back to the begin state, so start() works again.
		assertTrue(g.array_customer.isEmpty());
		start();
		// quit: no brings the menu back, yes goes to the map
		tap(at(g.jactor_menu));
		tap(at(g.sprite_quit));
		assertEquals(GameLayer.GAMESTATE_QUIT, GameLayer.gameState);
		tap(at(g.sprite_nobutton));
		assertEquals(GameLayer.GAMESTATE_PAUSE, GameLayer.gameState);
		assertTrue(g.sprite_resume.getVisible());
		tap(at(g.sprite_quit));
		tap(at(g.sprite_yesbutton));
		Play.frames(5);
		assertTrue(running() instanceof MapScene);
	}

	/** The clock is moved to its end; the game's own update ends the stage. */
	void runOut(int money) {
		pd.stageMoney = money;
		// Sets the timer to TIME_LIMIT times 20, the point this helper treats as the clock's end.
		pd.timer = PlayerData.TIME_LIMIT[pd.curStage] * 20;
		// At most 200 frames for the layer's own update to end the stage.
		for (int i = 0; i < 200 && GameLayer.gameState != GameLayer.GAMESTATE_END; i++)
			Play.frames(1);
		assertEquals(GameLayer.GAMESTATE_END, GameLayer.gameState);
	}

	@Test
	public void stageEndSavesMoneyRecordAndStage3OpensStages4And5() {
		enter(3, "stagegot3", true, "stageScore0", 100, "allMoney", 500);
		start();
		runOut(9000);
		assertTrue(g.sprite_msgPanel.getVisible());
		assertTrue(g.label_rightText[4].getVisible());
		// 500 saved plus 9000 earned is 9500.
		assertEquals(500 + 9000, prefs().getInt("allMoney", -1));
		assertEquals(9000, prefs().getInt("stageScore3", -1));
		assertTrue(g.jactor_newrecord.show);
		assertTrue(prefs().getBoolean("stagegot4", false));
		assertTrue(prefs().getBoolean("stagegot5", false));
		tap(at(g.sprite_okbutton));
		Play.frames(5);
		// After this end OK leads to the shop; in the case below it leads to the map.
		assertTrue(running() instanceof ShopScene);
	}

	@Test
	public void tutorialOfStage0LeadsThroughPlaceCookAndDeliver() {
		// With no saved score, stage 0 opens with its tutorial.
		enter(0);
		assertTrue(pd.tutorial);
		Play.frames(5);
		Customer c = (Customer) g.array_customer.get(0);
		assertEquals(1, c.pos);
		// The tutorial refuses slot 0 and takes slot 3.
		assertNull(place(0, 0));
		Food f = place(0, 3);
		assertNotNull(f);
		// Both faces done, within 1000 frames.
		for (int i = 0; i < 1000 && !(f.state_up == 2 && f.state_down == 2); i++)
			Play.frames(1);
		// the tutorial keeps the food from burning
		Play.frames(300);
		assertEquals(2, f.state_down);
		drag(at(f), at(c));
		assertEquals(2, c.state);
		for (int i = 0; i < 1000 && pd.tutorial; i++)
			Play.frames(1);
		assertFalse(pd.tutorial);
		start();
	}

	@Test
	public void tutorialOfStage1TeachesPepper() {
		enter(1, "stagegot1", true, "stageScore0", 100);
		assertTrue(pd.tutorial);
		Play.frames(5);
		Customer c = (Customer) g.array_customer.get(0);
		// This demand ends in 01, where stage 0's demands end in 00.
		assertEquals("0101", c.demand.get(0));
		// The tutorial puts this food on the grill itself.
		Food f = (Food) g.array_foodOnGrill.get(0);
		tap(at(g.sprite_pepper));
		tap(at(f));
		assertEquals(1, f.pepper);
		Play.frames(20);
		drag(at(f), at(c));
		assertEquals(2, c.state);
		for (int i = 0; i < 1000 && pd.tutorial; i++)
			Play.frames(1);
		assertFalse(pd.tutorial);
		start();
	}

	@Test
	public void tutorialOfStage2TeachesTheMusicBoxWithoutSpendingOne() {
		enter(2, "stagegot2", true, "stageScore0", 100, "stageScore1", 100, "allMusicbox", 4);
		assertTrue(pd.tutorial);
		Play.frames(5);
		Customer c = (Customer) g.array_customer.get(0);
		assertEquals(4, c.pos);
		tap(at(g.sprite_musicbox));
		// The asserted patience after the tutorial's music box tap.
		assertEquals(1300, c.patience);
		for (int i = 0; i < 1000 && pd.tutorial; i++)
			Play.frames(1);
		assertFalse(pd.tutorial);
		// The saved count is still 4.
		assertEquals(4, prefs().getInt("allMusicbox", -1));
		start();
	}

	/** Frames until the tip panel shows (at most the stage's length). */
	void waitTip() {
		// At most 6000 frames wait for the tip.
		for (int i = 0; i < 6000 && GameLayer.gameState != GameLayer.GAMESTATE_TIP; i++)
			Play.frames(1);
		assertEquals(GameLayer.GAMESTATE_TIP, GameLayer.gameState);
	}

	/** OK closes the tip; it does not come again in the frames after. */
	void tipOnce() {
		int t = pd.timer;
		Play.frames(10);
		// The clock stands still while the tip shows.
		assertEquals(t, pd.timer);
		tap(at(g.sprite_okbutton));
		assertEquals(GameLayer.GAMESTATE_PLAY, GameLayer.gameState);
		// For 2000 frames after OK the tip does not show again.
		for (int i = 0; i < 2000; i++) {
			Play.frames(1);
			assertTrue(GameLayer.gameState != GameLayer.GAMESTATE_TIP);
		}
	}

	@Test
	public void missingRecipeTipShownOnceAndSaved() {
		// Only recipe 0 is owned, and the beggar tip is already marked shown.
		enter(3, "stagegot3", true, "stageScore0", 100, "recipegot0", true, "beggar_tip", true);
		start();
		waitTip();
		assertTrue(prefs().getBoolean("rogue_tip", false));
		assertTrue(g.label_mainText[3].getVisible());
		boolean missing = false;
		for (Object o : g.array_customer)
			missing |= !pd.recipegot[wanted((Customer) o)];
		assertTrue(missing);
		tipOnce();
	}

	@Test
	public void beggarTipShownOnceAndSaved() {
		enter(7, "stagegot7", true, "stagebought7", true, "stageScore0", 100, "rogue_tip", true);
		start();
		waitTip();
		assertTrue(prefs().getBoolean("beggar_tip", false));
		boolean beggar = false;
		for (Object o : g.array_customer)
			beggar |= ((Customer) o).type == 6;
		assertTrue(beggar);
		tipOnce();
	}

	@Test
	public void endlessStage4EndsWhenItsThreeLivesAreLost() {
		enter(4, "stagegot4", true, "stageScore0", 100, "rogue_tip", true, "beggar_tip", true, "grillgot7", true);
		assertTrue(pd.endless);
		start();
		pd.stageMoney = 200000;
		// nobody is served: customers leave out of patience, each taking a life; the clock sets no end
		for (int i = 0; i < 20000 && GameLayer.gameState == GameLayer.GAMESTATE_PLAY; i++)
			Play.frames(1);
		assertEquals(GameLayer.GAMESTATE_END, GameLayer.gameState);
		// The stage ends with no lives left, and all three crosses are shown.
		assertEquals(0, pd.life);
		assertTrue(pd.lostCustomerAmount >= 3);
		for (int i = 0; i < 3; i++)
			assertTrue(((CCSprite) g.array_cross.get(i)).getVisible());
		assertTrue(g.sprite_msgPanel.getVisible());
		// the endless weights are the draw's own; a later stage draws from the table as given
		assertArrayEquals(new int[] { 450, 450, 200, 130, 90, 140, 75, 40, 10 }, PlayerData.CUSTOMER_RARITY);
		// rank S here offers pack 17, whose grill 6 is missing
		assertEquals(17, pd.curGiftPack);
	}

	// ---- rules the jobs rest on ----

	@Test
	public void rawFoodDeliveredPaysNothingAndCostsDoublePatience() {
		enter(0, "stageScore0", 100);
		start();
		Customer c = waitCustomer();
		Food f = place(wanted(c), 0);
		int p = c.patience;
		drag(at(f), at(c));
		assertEquals(3, c.state);
		assertFalse(c.satisfied);
		// Patience must drop by about twice the type's loss: with a loss of 100 and p of 1200 it
		// must be under 1020.
		assertTrue(c.patience < p - 2 * PlayerData.CUSTOMER_PATIENCE_MINUS[c.type] + 20);
		Play.frames(61);
		assertFalse(g.array_customer.contains(c));
		assertEquals(0, pd.stageMoney);
		assertEquals(0, pd.tips);
		assertEquals(0, pd.satisfiedCustomerAmount);
	}

	@Test
	public void patienceRunsOutAngryThenLostAndOthersLose60() {
		enter(0, "stageScore0", 100);
		start();
		Customer c = waitCustomer();
		// These two waits have no frame cap.
		while (c.patience >= 500)
			Play.frames(1);
		Play.frames(1);
		// Below 500 patience the customer's state is 1.
		assertEquals(1, c.state);
		while (c.patience > 0)
			Play.frames(1);
		Customer other = null;
		for (Object o : g.array_customer)
			if (o != c)
				other = (Customer) o;
		// p stays 0 when no other customer is seated.
		int p = other == null ? 0 : other.patience, lost = pd.lostCustomerAmount;
		Play.frames(1);
		assertFalse(g.array_customer.contains(c));
		// The seat is freed.
		assertEquals(-1, g.queueData[c.pos]);
		assertEquals(lost + 1, pd.lostCustomerAmount);
		// The heartbroken mark shows at the freed seat.
		assertTrue(((JCActor) g.array_heartbroken.get(c.pos)).show);
		if (other != null)
			assertTrue(other.patience <= p - 60);
	}

	@Test
	public void stageEndBelowRankOpensNothingKeepsRecordAndOkGoesToMap() {
		enter(0, "stageScore0", 100, "stageScore1", 100, "allMoney", 7);
		start();
		runOut(50);
		// 7 saved plus 50 earned is 57.
		assertEquals(57, prefs().getInt("allMoney", -1));
		// 50 is below the record of 100, so the record stays.
		assertEquals(100, prefs().getInt("stageScore0", -1));
		assertFalse(g.jactor_newrecord.show);
		// Stage 1 is not opened.
		assertFalse(prefs().getBoolean("stagegot1", false));
		tap(at(g.sprite_okbutton));
		Play.frames(5);
		assertTrue(running() instanceof MapScene);
	}
}
