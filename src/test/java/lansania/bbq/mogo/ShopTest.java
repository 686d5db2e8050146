package lansania.bbq.mogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.mappn.sdk.pay.PayAs;
import com.tapjoy.EarnPoints;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The shop at 800x480, reached from the map's shop button as a player reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {

	ActivityController<MainActivity> controller;
	View window;

	@After
	public void unpaid() {
		PayAs.user(null);
	}

	/** Saves the progress given as key, value pairs (stage 0 played), starts and opens the shop. */
	ShopLayer open(Object... progress) {
		SharedPreferences.Editor e = prefs().edit().clear().putBoolean("stagegot0", true).putInt("stageScore0", 500);
		for (int i = 0; i < progress.length; i += 2) {
			if (progress[i + 1] instanceof Boolean)
				e.putBoolean((String) progress[i], (Boolean) progress[i + 1]);
			else
				e.putInt((String) progress[i], (Integer) progress[i + 1]);
		}
		e.commit();
		ShopLayer.isGetFreeGold = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		window = controller.get().getWindow().getDecorView();
		Play.frames(20);
		tap(150, 300);		// title: start
		tap(760, 50);		// map: shop
		return shop();
	}

	static ShopLayer shop() {
		return (ShopLayer) CCDirector.sharedDirector().getRunningScene().getChild(0);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BBQTycoon", 0);
	}

	void tap(float x, float y) {
		Play.tap(window, x, y);
		Play.frames(20);
	}

	/** A short drag on the card row; it coasts on to the next card (dx > 0: the one on the left). */
	void roll(int dx) {
		Play.drag(window, 400, 320, 400 + dx, 320);
		Play.frames(120);
	}

	static String text(CCLabel label) throws Exception {
		Field f = CCLabel.class.getDeclaredField("string");
		f.setAccessible(true);
		return (String) f.get(label);
	}

	static boolean shown(Object sprite) {
		return ((CCNode) sprite).getVisible();
	}

	static final float TAB_Y = 130, GRILLS = 110, RECIPES = 230, GOLD = 350, GIFT = 460;
	static final float BUY_X = 533, BUY_Y = 192, YES_X = 300, NO_X = 500, OK_X = 400, MSG_Y = 338;

	@Test
	public void tabsShowTheirGoodsAndTheCardRowStopsOnACard() throws Exception {
		ShopLayer shop = open("grillgot1", true);
		tap(GRILLS, TAB_Y);
		assertEquals(0, shop.curPanel);
		assertEquals(2, shop.curGrillcard);		// the first grill not owned
		assertTrue(shown(shop.array_grillname.get(2)));
		assertEquals("" + PlayerData.GRILLCOST[2], text(shop.label_costgold));
		assertTrue(shop.jactor_buy.show);

		roll(40);
		assertEquals(1, shop.curGrillcard);
		assertEquals(0, shop.grillcardBaseX[1]);
		assertTrue(shown(shop.array_grillname.get(1)));
		assertFalse(shown(shop.array_grillname.get(2)));
		assertFalse(shop.jactor_buy.show);
		assertTrue(shop.jactor_use.show);
		assertTrue(shown(shop.sprite_soldbig));
		assertTrue(shown(shop.sprite_equip));	// on grill 0, at the side

		tap(RECIPES, TAB_Y);
		assertEquals(1, shop.curPanel);
		roll(-300);
		assertTrue(shop.curFoodcard > 4);
		assertEquals(0, shop.cardRollV, 0);
		assertEquals(0, shop.foodcardBaseX[shop.curFoodcard]);
		assertTrue(shown(shop.array_foodname.get(shop.curFoodcard)));

		tap(GOLD, TAB_Y);
		assertEquals(2, shop.curPanel);
		assertTrue(shown(shop.array_goodsbuy.get(0)));
		tap(GIFT, TAB_Y);
		assertEquals(3, shop.curPanel);
	}
}
