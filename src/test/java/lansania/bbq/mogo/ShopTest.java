/*
 * Tests the shop screen by starting MainActivity with prepared preferences, going through the
 * title and the map to the shop, then tapping and dragging at fixed 800x480 positions. open()
 * writes the progress, resets the static free-gold flag and returns the ShopLayer found as child 0
 * of the running scene. The assertions then read that layer's fields, its labels' text through
 * reflection, and the saved preferences. Tests that need a paid answer set PayAs.user, and
 * unpaid() sets it back to null after every test. Every tap waits a fixed number of frames so that
 * the screen can settle before anything is checked.
 */
package lansania.bbq.mogo;

import static org.junit.Assert.assertEquals;
import static lansania.bbq.mogo.Play.prefs;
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	/**
	 * The activity of the last open(), which the free-gold test pauses and resumes.
	 */
	ActivityController<MainActivity> controller;
	/**
	 * Decor view of that activity; all touches go to it.
	 */
	View window;

	@After
	public void unpaid() {
		PayAs.user(null);
	}

	/** Saves the progress given as key, value pairs (stage 0 played), starts and opens the shop. */
	ShopLayer open(Object... progress) {
		// clear() drops every key left from an earlier test or an earlier open(), so only the base
		// progress plus the given pairs is saved.
		SharedPreferences.Editor e = prefs().edit().clear().putBoolean("stagegot0", true).putInt("stageScore0", 500)
				.putInt("allMusicbox", 10);
		// Arguments come as key, value pairs, and a pair written later replaces a base value:
		// "stageScore0", 2400 replaces the 500. An odd count throws. A value that is neither
		// Boolean nor Integer throws a ClassCastException.
		for (int i = 0; i < progress.length; i += 2) {
			if (progress[i + 1] instanceof Boolean)
				e.putBoolean((String) progress[i], (Boolean) progress[i + 1]);
			else
				e.putInt((String) progress[i], (Integer) progress[i + 1]);
		}
		// commit() writes at once, before the activity that reads the progress is built.
		e.commit();
		// A static field keeps its value from one test, or from an earlier open(), to the next, so
		// it is cleared here.
		ShopLayer.isGetFreeGold = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		window = controller.get().getWindow().getDecorView();
		// One second of game time passes before the title is tapped.
		Play.frames(20);
		tap(150, 300);		// title: start
		tap(760, 50);		// map: shop
		return shop();
	}

	static ShopLayer shop() {
		// The shop layer is the first child of the running scene. The cast fails if the shop is
		// not the scene on screen.
		return (ShopLayer) CCDirector.sharedDirector().getRunningScene().getChild(0);
	}

	void tap(float x, float y) {
		Play.tap(window, x, y);
		// Waits one second (20 frames) after each tap, so that scene changes and panel animations
		// finish before the assertions.
		Play.frames(20);
	}

	/** A short drag on the card row; it coasts on to the next card (dx > 0: the one on the left). */
	void roll(int dx) {
		Play.drag(window, 400, 320, 400 + dx, 320);
		// Ten seconds (200 frames) let the coasting row come to rest. The recipes check that
		// follows relies on this, since it expects cardRollV to be back at 0.
		Play.frames(200);
	}

	static String text(CCLabel label) throws Exception {
		// CCLabel's text is read by reflection from its declared field named string.
		Field f = CCLabel.class.getDeclaredField("string");
		f.setAccessible(true);
		return (String) f.get(label);
	}

	static boolean shown(Object sprite) {
		return ((CCNode) sprite).getVisible();
	}

	/**
	 * Y of the tab row and the X of each of the four tabs.
	 */
	static final float TAB_Y = 130, GRILLS = 110, RECIPES = 230, GOLD = 350, GIFT = 460;
	/**
	 * BUY_X, BUY_Y is the buy or use button. YES_X, NO_X and OK_X share MSG_Y on the message
	 * panel.
	 */
	static final float BUY_X = 533, BUY_Y = 192, YES_X = 300, NO_X = 500, OK_X = 400, MSG_Y = 338;

	@Test
	public void tabsShowTheirGoodsAndTheCardRowStopsOnACard() throws Exception {
		ShopLayer shop = open("grillgot1", true);
		tap(GRILLS, TAB_Y);
		assertEquals(0, shop.curPanel);
		// Grill 0 is owned and grill 1 is given, so the tab opens on card 2.
		assertEquals(2, shop.curGrillcard);		// the first grill not owned
		assertTrue(shown(shop.array_grillname.get(2)));
		assertEquals("" + PlayerData.GRILLCOST[2], text(shop.label_costgold));
		assertTrue(shop.jactor_buy.show);

		roll(40);
		assertEquals(1, shop.curGrillcard);
		// A base X of 0 means the card came to rest in the centre.
		assertEquals(0, shop.grillcardBaseX[1]);
		assertTrue(shown(shop.array_grillname.get(1)));
		assertFalse(shown(shop.array_grillname.get(2)));
		// Grill 1 is owned, so the use button is shown in place of buy.
		assertFalse(shop.jactor_buy.show);
		assertTrue(shop.jactor_use.show);
		assertTrue(shown(shop.sprite_soldbig));
		assertTrue(shown(shop.sprite_equip));	// on grill 0, at the side

		tap(RECIPES, TAB_Y);
		assertEquals(1, shop.curPanel);
		roll(-300);
		assertEquals(0, shop.curFoodcard);		// from 4, eight cards on round the ring of 12
		// The roll has stopped: its speed is exactly 0.
		assertEquals(0, shop.cardRollV, 0);
		assertEquals(0, shop.foodcardBaseX[shop.curFoodcard]);
		assertTrue(shown(shop.array_foodname.get(shop.curFoodcard)));

		tap(GOLD, TAB_Y);
		assertEquals(2, shop.curPanel);
		assertTrue(shown(shop.array_goodsbuy.get(0)));
		tap(GIFT, TAB_Y);
		assertEquals(3, shop.curPanel);
	}
	@Test
	public void recipeBoughtWithGoldTakesThePriceAndIsSaved() throws Exception {
		ShopLayer shop = open("allMoney", 5000);
		// With no recipes given, the shop opens on the recipes tab at card 4.
		assertEquals(4, shop.curFoodcard);		// recipes tab: the first recipe not owned
		assertEquals("900", text(shop.label_costgold));
		tap(BUY_X, BUY_Y);
		// 5000 − 900 = 4100.
		assertEquals(4100, prefs().getInt("allMoney", 0));
		assertTrue(prefs().getBoolean("recipegot4", false));
		// The purchase also unlocks a customer, which is saved under its own key.
		assertTrue(prefs().getBoolean("customergot8", false));
		assertEquals("4100", text(shop.label_money));
		assertTrue(shown(shop.sprite_soldbig));
		assertFalse(shop.jactor_buy.show);
	}

	@Test
	public void tooLittleGoldAsksForMore_yesOpensTheGoldPanel_noCloses() throws Exception {
		ShopLayer shop = open("allMoney", 100);
		tap(BUY_X, BUY_Y);
		// With 100 gold the 900 price cannot be paid, so a message panel opens with a nonzero
		// purchaseState.
		assertEquals(26, PlayerData.sharedData().purchaseState);
		assertTrue(shown(shop.sbn_lmsgPanel));
		assertEquals(PlayerData.STR_CANNOTAFFORD[0], text(shop.label_mainText[0]));
		assertTrue(shown(shop.sprite_yesbutton) && shown(shop.sprite_nobutton));
		// Yes clears the state and switches to the gold panel (2).
		tap(YES_X, MSG_Y);
		assertEquals(0, PlayerData.sharedData().purchaseState);
		assertEquals(2, shop.curPanel);
		assertFalse(shown(shop.sbn_lmsgPanel));

		tap(RECIPES, TAB_Y);
		tap(BUY_X, BUY_Y);
		assertEquals(26, PlayerData.sharedData().purchaseState);
		// No clears the state and stays on the recipes panel (1).
		tap(NO_X, MSG_Y);
		assertEquals(0, PlayerData.sharedData().purchaseState);
		assertEquals(1, shop.curPanel);
		assertFalse(shown(shop.sbn_lmsgPanel) || shown(shop.sprite_yesbutton));
		// Neither answer takes any gold or gives the recipe.
		assertEquals(100, prefs().getInt("allMoney", 0));
		assertFalse(prefs().getBoolean("recipegot4", false));
	}

	@Test
	public void grillAndBinBoughtWithGoldAreEquippedAndSaved() throws Exception {
		Object[] progress = {"allMoney", 700100, "grillgot1", true, "grillgot2", true, "grillgot3", true,
				"grillgot4", true, "grillgot5", true, "grillgot6", true, "grillgot7", true};
		ShopLayer shop = open(progress);
		tap(GRILLS, TAB_Y);
		// Grills 0 to 7 are owned, so card 8 is the first one not owned.
		assertEquals(8, shop.curGrillcard);
		tap(BUY_X, BUY_Y);
		// 700100 − 100100 shows that grill 8 cost 600000, and the grill is equipped as soon as it
		// is bought.
		assertEquals(100100, prefs().getInt("allMoney", 0));
		assertTrue(prefs().getBoolean("grillgot8", false));
		assertEquals(8, prefs().getInt("curGrill", 0));

		roll(-40);
		roll(-40);
		roll(-40);
		// Three short drags to the right move the row from 8 to 11, the trash bin card.
		assertEquals(11, shop.curGrillcard);
		assertEquals("100000", text(shop.label_costgold));
		tap(BUY_X, BUY_Y);
		// 100100 − 100000 = 100.
		assertEquals(100, prefs().getInt("allMoney", 0));
		assertTrue(prefs().getBoolean("trashbingot1", false));
		assertEquals(1, prefs().getInt("curTrashbinIndex", 0));
	}

	@Test
	public void ownedGrillOrBinIsUsedAndSaved() throws Exception {
		Object[] progress = {"curGrill", 9, "trashbingot1", true, "grillgot1", true, "grillgot2", true,
				"grillgot3", true, "grillgot4", true, "grillgot5", true, "grillgot6", true, "grillgot7", true,
				"grillgot8", true, "grillgot9", true};
		ShopLayer shop = open(progress);
		tap(GRILLS, TAB_Y);
		// The tab opens on the grill in use, which shows no use button.
		assertEquals(9, shop.curGrillcard);
		assertFalse(shop.jactor_use.show);		// the one in use
		roll(40);
		assertTrue(shop.jactor_use.show);
		tap(BUY_X, BUY_Y);
		// The use button on an owned card equips it and saves curGrill without charging.
		assertEquals(8, prefs().getInt("curGrill", 0));
		assertFalse(shop.jactor_use.show);
		assertTrue(shown(shop.sprite_equip));

		roll(-40);
		roll(-40);
		roll(-40);
		assertEquals(11, shop.curGrillcard);
		tap(BUY_X, BUY_Y);
		assertEquals(1, prefs().getInt("curTrashbinIndex", 0));
		assertTrue(shown(shop.sprite_trashbinequip));
	}

	@Test
	public void moneyPurchaseAnswersUnpaid_theGameSaysSoAndDeliversNothing() throws Exception {
		ShopLayer shop = open("allMoney", 5000);
		tap(GOLD, TAB_Y);
		// The first row of the gold panel.
		tap(620, 230);		// 150000 gold
		// The toast that the game shows when the payment answers with an error.
		assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
		// No message panel stays open, and no gold is added.
		assertEquals(0, PlayerData.sharedData().purchaseState);
		assertEquals(5000, prefs().getInt("allMoney", 0));
		assertEquals("5000", text(shop.label_money));
	}

	@Test
	public void paidGoldAndMusicBoxesAreDeliveredOnceAndSaved() throws Exception {
		PayAs.user("player");
		// stageScore2 unlocks the music-box rows checked below.
		ShopLayer shop = open("allMoney", 5000, "stageScore2", 3600);
		tap(GOLD, TAB_Y);
		tap(620, 230);		// 150000 gold
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
		// 5000 + 150000 = 155000.
		assertEquals(155000, prefs().getInt("allMoney", 0));
		assertEquals("155000", text(shop.label_money));
		// Rows are 68 px apart: 366 is the third row.
		tap(620, 230 + 2 * 68);		// 40 music boxes
		// 10 from open() + 40 = 50.
		assertEquals(50, prefs().getInt("allMusicbox", 0));

		PayAs.user(null);
		// With no payer set, the same row delivers nothing, so the total from the paid purchase
		// stays as it was.
		tap(620, 230);
		assertEquals(155000, prefs().getInt("allMoney", 0));
	}

	@Test
	public void musicBoxesAreNotSoldBeforeTheBeachStage() throws Exception {
		ShopLayer shop = open();
		tap(GOLD, TAB_Y);
		// 434 is the fourth row.
		tap(620, 230 + 3 * 68);		// 120 music boxes
		// A different nonzero state; only an OK button is offered.
		assertEquals(25, PlayerData.sharedData().purchaseState);
		assertEquals(PlayerData.STR_NOTVALID[0], text(shop.label_mainText[0]));
		assertTrue(shown(shop.sprite_okbutton));
		// No payment was attempted, so no toast was shown at all.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		tap(OK_X, MSG_Y);
		assertEquals(0, PlayerData.sharedData().purchaseState);
		assertFalse(shown(shop.sbn_lmsgPanel));
		assertEquals(10, prefs().getInt("allMusicbox", 0));
	}

	@Test
	public void paidPremiumGrillIsDeliveredEquippedAndSaved() throws Exception {
		PayAs.user("player");
		ShopLayer shop = open("grillgot1", true, "grillgot2", true, "grillgot3", true, "grillgot4", true, "grillgot5", true);
		tap(GRILLS, TAB_Y);
		// Grills 0 to 5 are owned, so card 6 is the first one not owned. It is priced in money,
		// shown on label_costdollar.
		assertEquals(6, shop.curGrillcard);
		assertEquals("40", text(shop.label_costdollar));
		tap(BUY_X, BUY_Y);
		assertTrue(prefs().getBoolean("grillgot6", false));
		assertEquals(6, prefs().getInt("curGrill", 0));
		assertTrue(shown(shop.sprite_equip));
	}

	@Test
	public void freeGoldOpensTheOffersAndEarnedPointsAreCreditedOnResume() throws Exception {
		ShopLayer shop = open("allMoney", 100);
		tap(50, 90);		// the free gold badge
		// TapjoyConnect.showOffers logs one line under this tag, so a single entry means the
		// offers were opened once.
		assertEquals(1, ShadowLog.getLogsForTag("TapjoyConnect").size());
		EarnPoints.earn(5000);
		// The earned points are credited only when the activity is paused and resumed.
		controller.pause().resume();
		// Two frames let the credit reach the money label.
		Play.frames(2);
		// 100 + 5000 = 5100.
		assertEquals(5100, prefs().getInt("allMoney", 0));
		assertEquals("5100", text(shop.label_money));
		// A second resume credits nothing more, so the same points are never counted twice.
		controller.pause().resume();
		assertEquals(5100, prefs().getInt("allMoney", 0));
	}

	@Test
	public void giftPackPanelShowsThePackOnOfferAndItsContents() throws Exception {
		ShopLayer shop = open("stageScore0", 2400);	// rank 2 on stage 0 offers pack 2 alone
		tap(GIFT, TAB_Y);
		assertEquals(3, shop.curPanel);
		assertTrue(shown(shop.giftPackNode) && shop.jactor_buy.show);
		StringBuilder seen = new StringBuilder();
		// Only the visible labels are collected, in child order.
		for (CCNode n : shop.giftPackNode.getChildren())
			if (n.getVisible() && n instanceof CCLabel)
				seen.append(text((CCLabel) n)).append(';');
		// 22500 is 15% of 150000.
		assertEquals("150000;22500;20;15% Coins bonus;", seen.toString());
	}

	@Test
	public void giftPack17IsOfferedWhileItsGrill6IsMissing() {
		// stage 4 at rank 3 offers packs 17, 10, 4 and 6; the last three are bought
		ShopLayer shop = open("stageScore4", 100000, "giftPackIsBought3", true, "giftPackIsBought5", true,
				"giftPackIsBought9", true, "grillgot7", true);
		tap(GIFT, TAB_Y);
		assertEquals(17, PlayerData.sharedData().curGiftPack);
		assertTrue(shown(shop.giftPackNode) && shop.jactor_buy.show);
		// open() again rewrites the preferences and builds a new activity. Only grillgot7 is
		// swapped for grillgot6, so pack 17 drops out and no pack is left.
		shop = open("stageScore4", 100000, "giftPackIsBought3", true, "giftPackIsBought5", true,
				"giftPackIsBought9", true, "grillgot6", true);
		tap(GIFT, TAB_Y);
		// -1 marks that no pack is on offer.
		assertEquals(-1, PlayerData.sharedData().curGiftPack);
		assertFalse(shown(shop.giftPackNode) || shop.jactor_buy.show);
	}

	@Test
	public void paidGiftPackIsDeliveredAndSaved() throws Exception {
		PayAs.user("player");
		ShopLayer shop = open("stageScore0", 2400);
		tap(GIFT, TAB_Y);
		tap(BUY_X, BUY_Y);
		// The balance starts at 0 after clear(), and the pack gives 150000 + 22500 = 172500.
		assertEquals(172500, prefs().getInt("allMoney", 0));
		// Pack 2 is saved under index 1: the key is the pack number minus one, as with packs 4, 6
		// and 10 and keys 3, 5 and 9 above.
		assertTrue(prefs().getBoolean("giftPackIsBought1", false));
		assertFalse(shown(shop.giftPackNode) || shop.jactor_buy.show);
	}

	@Test
	public void mapButtonReturnsToTheMap() {
		open();
		Play.tap(window, 735, 35);
		Play.tap(window, 400, 300);	// a quick second touch while the map takes over
		Play.frames(20);
		// Only after 20 frames is the map checked as the running scene.
		assertEquals(MapScene.class, Play.scene());
	}
}
