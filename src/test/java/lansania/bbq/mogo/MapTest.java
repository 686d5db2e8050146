/*
 * Robolectric tests of the stage map at 800x480. map() saves the given progress with stage 0
 * opened, builds MainActivity and taps the title to reach the map. tap() runs three frames after
 * each touch so the scene reacts before the assertion. texts() and badges() read the running
 * scene's node tree through reflection on private fields of CCLabel and CCSprite, and count a node
 * only when it and every ancestor are visible. Coordinates are window points from the top left.
 */
package lansania.bbq.mogo;

import static org.junit.Assert.*;
import static lansania.bbq.mogo.Play.prefs;
import static lansania.bbq.mogo.Play.scene;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The map's jobs. Positions (800x480) from PlayerData.init: stage icons, yes/no/ok, shop, return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MapTest {

	View window;
	PlayerData pd;

	@Before
	public void clean() {
		// Each test builds a fresh PlayerData from its own saved progress.
		PlayerData.sharedData = null;
	}

	/** Starts with this saved progress and goes from the title to the map. */
	void map(SharedPreferences.Editor saved) {
		// Committed before the activity is built, so PlayerData reads this progress.
		saved.putBoolean("stagegot0", true).commit();
		window = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		pd = PlayerData.sharedData();
		Play.frames(3);
		tap(150, 300);
		assertEquals(MapScene.class, scene());
	}

	void tap(float x, float y) {
		Play.tap(window, x, y);
		// Three frames after each touch let the scene react before it is checked.
		Play.frames(3);
	}

	void tapStage(int i) {
		tap(PlayerData.stageicon_x[i], PlayerData.stageicon_y[i]);
	}

	static Object get(Object o, Class<?> c, String name) throws Exception {
		// getDeclaredField looks only in c itself, so callers pass the class that declares the
		// field (CCLabel, CCSprite, MapLayer), not the node's runtime class.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Texts on screen: labels shown, with all their parents shown. */
	List<String> texts() throws Exception {
		List<String> out = new ArrayList<String>();
		collect(CCDirector.sharedDirector().getRunningScene(), out);
		return out;
	}

	void collect(CCNode n, List<String> out) throws Exception {
		// A hidden node hides its whole subtree.
		if (!n.getVisible())
			return;
		if (n instanceof CCLabel)
			out.add((String) get(n, CCLabel.class, "string"));
		for (CCNode c : n.getChildren())
			collect(c, out);
	}

	/** The rank badges shown, as their frame's x in SABC.png (0 S, 42 A, 84 B, 126 C at 800x480). */
	List<Float> badges() throws Exception {
		List<Float> out = new ArrayList<Float>();
		// Only direct children of the layer at stageicon_z + 3 that are visible count.
		for (CCNode n : CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getChildren())
			if (n.getZOrder() == PlayerData.stageicon_z + 3 && n.getVisible())
				out.add(((CGRect) get(n, CCSprite.class, "rect")).origin.x / Data.sprite_scaleX);
		return out;
	}

	@Test
	public void openStageStartsTheGameAtThatStage() {
		map(prefs().edit().putBoolean("stagegot1", true));
		tapStage(1);
		Play.frames(15);
		assertEquals(GameScene.class, scene());
		assertEquals(1, pd.curStage);
		assertEquals(PlayerData.CURLAYER_GAME, pd.curLayer);
	}

	@Test
	public void aFingerOnAStageIconShowsItsPressedLookOverIt() throws Exception {
		map(prefs().edit().putBoolean("stagegot1", true));
		// Only a down event is sent, so the pressed look stays up.
		Play.touch(window, MotionEvent.ACTION_DOWN, PlayerData.stageicon_x[1], PlayerData.stageicon_y[1]);
		CCSprite pressed = (CCSprite) get(CCDirector.sharedDirector().getRunningScene().getChild(0), MapLayer.class, "sprite_stageiconActive");
		assertTrue(pressed.getVisible());
		// The window y is flipped to cocos2d's bottom origin for the check.
		assertTrue(CGRect.containsPoint(pressed.getBoundingBox(), CGPoint.ccp(PlayerData.stageicon_x[1], 480 - PlayerData.stageicon_y[1])));
	}

	@Test
	public void lockedStageDoesNothing() {
		map(prefs().edit());
		tapStage(2);
		Play.frames(15);
		assertEquals(MapScene.class, scene());
	}

	@Test
	public void buyingAStageWithEnoughGoldTakesItsCostAndOpensIt() throws Exception {
		// A score on stage 3 opens stage 5, as AppTest shows; 300000 gold covers its cost.
		map(prefs().edit().putInt("stageScore3", 8600).putInt("allMoney", 300000));
		tapStage(5);
		assertTrue(texts().contains("Spend 250000 gold"));
		tap(PlayerData.yesButton_x, PlayerData.yesButton_y);
		// 300000 less 250000 leaves the 50000 shown below.
		assertEquals(300000 - PlayerData.STAGECOST[5], prefs().getInt("allMoney", -1));
		assertTrue(prefs().getBoolean("stagebought5", false));
		assertTrue(texts().contains("50000"));
		assertFalse(texts().contains("Spend 250000 gold"));
		tapStage(5);
		Play.frames(15);
		assertEquals(GameScene.class, scene());
		assertEquals(5, pd.curStage);
	}

	@Test
	public void tooLittleGoldSaysSoAndOkOpensTheShopGoldPanel() throws Exception {
		// 249999 is one short of the cost.
		map(prefs().edit().putInt("stageScore3", 8600).putInt("allMoney", 249999));
		tapStage(5);
		tap(PlayerData.yesButton_x, PlayerData.yesButton_y);
		assertTrue(texts().contains("You can't afford it."));
		assertEquals(249999, prefs().getInt("allMoney", -1));
		assertFalse(prefs().getBoolean("stagebought5", false));
		// The OK button shares the yes button's row.
		tap(PlayerData.okButton_x, PlayerData.yesButton_y);
		Play.frames(15);
		assertEquals(ShopScene.class, scene());
		// The shop opens on panel 2.
		assertEquals(2, ((ShopLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0)).curPanel);
	}

	@Test
	public void noClosesTheBuyPanel() throws Exception {
		map(prefs().edit().putInt("stageScore3", 8600).putInt("allMoney", 300000));
		tapStage(5);
		tap(PlayerData.noButton_x, PlayerData.noButton_y);
		assertFalse(texts().contains("Spend 250000 gold"));
		assertEquals(300000, prefs().getInt("allMoney", -1));
		assertFalse(prefs().getBoolean("stagebought5", false));
		tapStage(0);
		Play.frames(15);
		assertEquals(GameScene.class, scene());
		assertEquals(0, pd.curStage);
	}

	@Test
	public void shopOpensOnceStageZeroHasAScore() {
		map(prefs().edit().putInt("stageScore0", 1));
		// A point inside the shop button, offset from its corner.
		tap(PlayerData.shop_x + 30, PlayerData.shop_y + 10);
		Play.frames(15);
		assertEquals(ShopScene.class, scene());
		assertEquals(PlayerData.CURLAYER_SHOP, pd.curLayer);
	}

	@Test
	public void shopIsClosedWithoutAScore() {
		map(prefs().edit());
		tap(PlayerData.shop_x + 30, PlayerData.shop_y + 10);
		Play.frames(15);
		assertEquals(MapScene.class, scene());
	}

	@Test
	public void returnGoesBackToTheTitle() {
		map(prefs().edit());
		tap(PlayerData.return_x, PlayerData.return_y);
		Play.frames(15);
		assertEquals(TitleScene.class, scene());
	}

	@Test
	public void showsMoneyMusicBoxesAndRankBadgesFromSavedProgress() throws Exception {
		map(prefs().edit().putBoolean("stagegot1", true).putBoolean("stagegot2", true).putBoolean("stagegot3", true)
				.putInt("allMoney", 1234).putInt("allMusicbox", 1500).putInt("stageScore0", 3000)
				.putInt("stageScore1", 3100).putInt("stageScore2", 5000).putInt("stageScore3", 8600));
		List<String> texts = texts();
		assertTrue(texts.contains("1234"));
		// 1500 boxes are shown as 999.
		assertTrue(texts.contains("999")); // the count shows at most 999
		assertTrue(texts.containsAll(Arrays.asList("3000", "3100", "5000", "8600")));
		// S for stage 0, B for stage 1, C for stages 2 and 3; none for stage 5 (open, no score)
		assertEquals(Arrays.asList(0f, 84f, 126f, 126f), badges());
	}

	@Test
	public void firstRunMapShowsNoGoldNoMusicBoxCountAndNoBadge() throws Exception {
		map(prefs().edit());
		assertTrue(texts().contains("0"));
		// The first run saves 10 boxes, as AppTest shows, but no count shows on the map.
		assertFalse(texts().contains("10"));
		assertEquals(Arrays.asList(), badges());
	}
}
