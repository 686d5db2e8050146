package lansania.bbq.mogo;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CCLayer{

	private int soundeffectPUT;

	public static int gameState;

	public static GameLayer node() {
		return new GameLayer();
	}

	private void makeIsTouchable() {
		this.isTouchEnabled_ = true;
	}

	// places the actor's sprites relative to a top-left origin (y measured downwards)
	private void placeComponent(JCActor jactor, int index, int inx, int iny,
			int dz, boolean show) {
		jactor.type = 0;
		jactor.show = show;
		jactor.setActionIndex(index);
		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite spr = jactor.spriteList.get(i);
			addChild(spr, spr.getZOrder() + dz);
			spr.setAnchorPoint(0, 1);
			// Sprite rects are given in a y-down layout, so each sprite's y is flipped against
			// screenHeight. With screenHeight 320, iny 100 and a rect minY of 10, the sprite's top
			// edge lands at y 210.
			spr.setPosition(inx + CGRect.minX(jactor.spriteRect.get(i)),
					PlayerData.sharedData().screenHeight
							- (CGRect.minY(jactor.spriteRect.get(i)) + iny));
		}
		jactor.x = inx;
		// The actor keeps its origin in flipped (y-up) coordinates, matching the sprite positions
		// set above.
		jactor.y = PlayerData.sharedData().screenHeight - iny;
		jactor.z = dz;
	}
	
	/**
	 * Unlike placeComponent, inx and iny are already in y-up screen coordinates, so only the rect
	 * offset is subtracted.
	 */
	private void resetJActor(JCActor jactor, int index, float inx, float iny,
			int dz) {
		jactor.setActionIndex(index);
		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite spr = jactor.spriteList.get(i);
			addChild(spr, spr.getZOrder() + dz);
			spr.setAnchorPoint(0, 1);
			spr.setPosition(inx + CGRect.minX(jactor.spriteRect.get(i)), iny
					- CGRect.minY(jactor.spriteRect.get(i)));

		}
		jactor.x = inx;
		jactor.y = iny;
		jactor.z = dz;
	}

	private void restart() {
		PlayerData playerdata = PlayerData.sharedData();
		// -1 means no end countdown is running.
		endCounter = -1;
		playerdata.stageMoney = 0;
		refreshMoney();
		playerdata.stageCustomerAmount = 0;
		playerdata.satisfiedCustomerAmount = 0;
		playerdata.lostCustomerAmount = 0;
		playerdata.tips = 0;
		clearEffect();

		// Running actions are stopped first, so they cannot move the time bar away from the reset
		// position set next.
		sprite_timebarf.stopAllActions();
		sprite_timebarf.setPosition(timeBar_x + 42 * Data.scaleW,
				playerdata.screenHeight - timeBar_y + 2 * Data.scaleH);
		sprite_timebarf.setScale(1.0f * Data.sprite_scale);
		sprite_timebarp.stopAllActions();
		sprite_timebarp.setPosition(timeBar_x - 50 * Data.scaleW,
				playerdata.screenHeight - timeBar_y - 5 * Data.scaleH);
		sprite_timebarp.setRotation(0);

		playerdata.life = 3;
		refreshLife(2);
	}

	public int[] pepper_y;
	public int[] salt_y;
	public int[] pepper_x;
	public int[] salt_x;
	public int spiceicon_z;
	public int[] spiceicon_y;
	int appear_time;

	private void clearEffect() {
		SoundEngine.sharedEngine().stopEffect(MainActivity.instance,
				soundeffectPUT);
		// The dragged food's sprites are detached only while it is being placed. Otherwise they
		// are already on the grill or were never added.
		if (placingFood) {
			this.removeActorChild(foodMoving.spriteList);
		}
		placingFood = false;
		deliveringfood = -1;
		holdingBottle = -1;
		for (int i = 0; i < GrillFoodAmount; i++) {
			gridData[i] = -1;
		}
		for (int i = 0; i < 5; i++) {
			queueData[i] = -1;
		}
		// array_dialog is indexed in step with array_customer, so both must hold the same number
		// of entries.
		for (int i = 0; i < array_customer.size(); i++) {
			Customer c = (Customer) array_customer.get(i);
			this.removeActorChild(c.spriteList);
			CCSprite s = (CCSprite) array_dialog.get(i);
			this.removeChild(s, true);
		}
		array_customer.clear();
		array_dialog.clear();
		// The pepper and salt lists are indexed in step with array_foodOnGrill and are cleared
		// together below.
		for (int i = 0; i < array_foodOnGrill.size(); i++) {
			Food c = (Food) array_foodOnGrill.get(i);
			this.removeActorChild(c.spriteList);
			CCSprite s;
			s = (CCSprite) array_pepperOnGrill.get(i);
			this.removeChild(s, true);
			s = (CCSprite) array_saltOnGrill.get(i);
			this.removeChild(s, true);

		}
		array_foodOnGrill.clear();
		array_pepperOnGrill.clear();
		array_saltOnGrill.clear();
		for (int i = 0; i < GrillFoodAmount; i++) {
			((JCActor) array_grillarrows.get(i)).show = false;
		}
		for (int i = 0; i < array_effect.size(); i++) {
			CCSprite s = (CCSprite) array_effect.get(i);
			this.removeChild(s, true);
		}
		array_effect.clear();
		for (int i = 0; i < 5; i++) {
			((JCActor) array_beggarsmell.get(i)).show = false;
			((JCActor) array_heartbroken.get(i)).show = false;
		}

		// The spice bottles are only reset after stage 0. Their rest position is taken from the
		// tables for the current grill.
		if (PlayerData.sharedData().curStage > 0) {
			sprite_pepper.stopAllActions();
			sprite_pepper.setPosition(pepper_x[PlayerData.sharedData().curGrill], PlayerData.sharedData().screenHeight
					- pepper_y[PlayerData.sharedData().curGrill]);
			sprite_pepper.setRotation(0);
			sprite_salt.stopAllActions();
			sprite_salt.setPosition(salt_x[PlayerData.sharedData().curGrill], PlayerData.sharedData().screenHeight
					- salt_y[PlayerData.sharedData().curGrill]);
			sprite_salt.setRotation(0);
		}
		

	}
	int tempMusicbox;

	private int tutorialStep;
	public int tutorial_drag_x, tutorial_drag_y, tutorial_order_x,
			tutorial_order_y, tutorial_text_z, tutorial_spicy_x,
			tutorial_spicy_y, tutorial_takeup_x, tutorial_takeup_y,
			tutorial_musicbox_x, tutorial_musicbox_y;

	private void showTutorial() {

		sprite_arrow1.setVisible(false);
		sprite_arrow2.setVisible(false);

		sprite_circle1.stopAllActions();
		sprite_circle2.stopAllActions();
		sprite_circle3.stopAllActions();
		sprite_circle4.stopAllActions();
		sprite_circle1.setVisible(false);
		sprite_circle2.setVisible(false);
		sprite_circle3.setVisible(false);
		sprite_circle4.setVisible(false);

		for (int i = 0; i < array_foodicon.size(); i++) {
			CCSprite s = (CCSprite) array_foodicon.get(i);
			// In stage 0 only the first food icon is left at full brightness; every other icon is
			// dimmed to 60. In stages 1 and 2 all icons are dimmed.
			switch (PlayerData.sharedData().curStage) {
			case 0: {
				if (i == 0) {
					ccColor3B c = s.getColor();
					c.r = 255;
					c.g = 255;
					c.b = 255;
					s.setColor(c);

				} else {
					ccColor3B c = s.getColor();
					c.r = 60;
					c.g = 60;
					c.b = 60;
					s.setColor(c);
				}
				break;
			}
			case 1:
			case 2: {
				ccColor3B c = s.getColor();
				c.r = 60;
				c.g = 60;
				c.b = 60;
				s.setColor(c);
				break;
			}
			}
		}
		if (PlayerData.sharedData().curStage == 0) {
			// The old tutorial sprite is removed before a new one is made, so repeated calls leave
			// only one on screen.
			this.removeChild(sprite_tutorial1, true);
			sprite_tutorial1 = CCSprite.sprite(Data.dir + "dragthebbq.png");
			addChild(sprite_tutorial1, tutorial_text_z);
			sprite_tutorial1.setScale(Data.sprite_scale);
			sprite_tutorial1.setPosition(tutorial_drag_x, PlayerData
					.sharedData().screenHeight
					- tutorial_drag_y);
			sprite_tutorial1.setVisible(true);

			this.removeChild(sprite_tutorial2, true);
			sprite_tutorial2 = CCSprite.sprite(Data.dir
					+ "customer order.png");
			addChild(sprite_tutorial2, tutorial_text_z);
			sprite_tutorial2.setScale(Data.sprite_scale);
			sprite_tutorial2.setPosition(tutorial_order_x, PlayerData
					.sharedData().screenHeight
					- tutorial_order_y);
			sprite_tutorial2.setVisible(true);

			sprite_arrow1.setVisible(true);

			sprite_circle3.setPosition(circle3_x, PlayerData.sharedData().screenHeight
					- circle3_y);
			sprite_circle3.setVisible(true);

			CCShow s1 = CCShow.action_2();
			CCDelayTime t1 = CCDelayTime.action_3(0.5f);
			CCHide s2 = CCHide.action_2();
			CCDelayTime t2 = CCDelayTime.action_3(0.3f);

			// One blink cycle shows the circle for 0.5 s and hides it for 0.3 s, so it repeats
			// every 0.8 s.
			CCSequence seq = CCSequence.actions(s1, t1, s2, t2);

			CCRepeatForever up = CCRepeatForever.action(seq);

			sprite_circle3.runAction(up);

		} else if (PlayerData.sharedData().curStage == 1) {

			this.removeChild(sprite_tutorial1, true);
			sprite_tutorial1 = CCSprite.sprite(Data.dir + "wantspicy.png");
			addChild(sprite_tutorial1, tutorial_text_z);
			sprite_tutorial1.setScale(Data.sprite_scale);
			sprite_tutorial1.setPosition(tutorial_spicy_x, PlayerData
					.sharedData().screenHeight
					- tutorial_spicy_y);
			sprite_tutorial1.setVisible(true);

			this.removeChild(sprite_tutorial2, true);
			sprite_tutorial2 = CCSprite.sprite(Data.dir + "takeitup.png");
			addChild(sprite_tutorial2, tutorial_text_z);
			sprite_tutorial2.setScale(Data.sprite_scale);
			sprite_tutorial2.setPosition(tutorial_takeup_x, PlayerData
					.sharedData().screenHeight
					- tutorial_takeup_y);
			sprite_tutorial2.setVisible(true);

			sprite_circle2.setPosition(circle2_x, PlayerData.sharedData().screenHeight
					- circle2_y);
			sprite_circle2.setVisible(true);

			CCShow s1 = CCShow.action_2();
			CCDelayTime t1 = CCDelayTime.action_3(0.5f);
			CCHide s2 = CCHide.action_2();
			CCDelayTime t2 = CCDelayTime.action_3(0.3f);

			CCSequence seq = CCSequence.actions(s1, t1, s2, t2);

			CCRepeatForever up = CCRepeatForever.action(seq);

			sprite_circle2.runAction(up);

			// put a half-cooked popcorn on the second grill slot
			int pos = 1;
			int dx = GrillFoodX + GrillFoodW / 2 + GrillFoodW * pos;

			foodMoving = new Food(ani_popcorn);
			// Passing screenHeight - GrillFoodY as the y-down value cancels the flip, so the
			// food's origin ends at y = GrillFoodY. The x is the centre of slot pos: with
			// GrillFoodW 60 and pos 1, that is GrillFoodX + 90.
			placeComponent(foodMoving, 2, dx,
					PlayerData.sharedData().screenHeight - GrillFoodY, foodmoving_z, true);

			foodMoving.type = 1;
			// The slot is marked as occupied with the food's type, so the grill treats it like any
			// placed food.
			gridData[pos] = foodMoving.type;
			foodMoving.pos = pos;
			// Each food on the grill needs a pepper icon and a salt icon at the same index,
			// because clearEffect walks all three lists together.
			array_foodOnGrill.add(foodMoving);
			foodMoving.startAnimation();
			foodMoving.state_up = 2;
			foodMoving.state_down = 2;
			foodMoving.side = 0;
			foodMoving.heat_up = 3650;
			foodMoving.heat_down = 3650;
			foodMoving.salt = 0;
			foodMoving.pepper = 0;
			foodMoving.turning = 0;
			foodMoving.smoking = 0;

			CCSprite saltIcon, pepperIcon;
			pepperIcon = null;saltIcon = null;
			// Both icons are cut from one sheet, pepper from the left part and salt from the
			// right. The cut sizes depend on Data.screen.
			if (Data.screen == 1) {
				pepperIcon = CCSprite.sprite(Data.dir
						+ "lajiaoyan.png", CGRect.make(0, 0,
						20 * Data.sprite_scaleX, 23 * Data.sprite_scaleY));

				saltIcon = CCSprite.sprite(Data.dir + "lajiaoyan.png",
						CGRect.make(20 * Data.sprite_scaleX, 0,
								19 * Data.sprite_scaleX, 23 * Data.sprite_scaleY));

			} else if (Data.screen == 2) {
				pepperIcon = CCSprite.sprite(Data.dir
						+ "lajiaoyan.png", CGRect.make(0, 0,
						28 * Data.sprite_scaleX, 34 * Data.sprite_scaleY));

				saltIcon = CCSprite.sprite(Data.dir + "lajiaoyan.png",
						CGRect.make(28 * Data.sprite_scaleX, 0,
								28 * Data.sprite_scaleX, 34 * Data.sprite_scaleY));

			}

			pepperIcon.setScale(Data.sprite_scale);
			pepperIcon.setAnchorPoint(0.5f, 0.5f);
			pepperIcon.setPosition(dx - 10 * Data.scaleW, PlayerData
					.sharedData().screenHeight
					- spiceicon_y[PlayerData.sharedData().curGrill] - 25
					* Data.scaleH);
			array_pepperOnGrill.add(pepperIcon);
			addChild(pepperIcon, spiceicon_z);
			pepperIcon.setVisible(false);
			saltIcon.setScale(Data.sprite_scale);
			saltIcon.setAnchorPoint(0.5f, 0.5f);
			saltIcon.setPosition(dx + 10 * Data.scaleW, PlayerData
					.sharedData().screenHeight
					- spiceicon_y[PlayerData.sharedData().curGrill] - 25
					* Data.scaleH);
			array_saltOnGrill.add(saltIcon);
			addChild(saltIcon, spiceicon_z);
			saltIcon.setVisible(false);
			// The food now lives only in array_foodOnGrill. Clearing foodMoving keeps it from
			// being treated as a food still being dragged.
			foodMoving = null;
		} else if (PlayerData.sharedData().curStage == 2) {
			this.removeChild(sprite_tutorial1, true);
			sprite_tutorial1 = CCSprite.sprite(Data.dir + "patient.png");
			addChild(sprite_tutorial1, tutorial_text_z);
			sprite_tutorial1.setScale(Data.sprite_scale);
			sprite_tutorial1.setPosition(tutorial_musicbox_x, PlayerData
					.sharedData().screenHeight
					- tutorial_musicbox_y);
			sprite_tutorial1.setVisible(true);

			sprite_circle4.setVisible(true);

			CCShow s1 = CCShow.action_2();
			CCDelayTime t1 = CCDelayTime.action_3(0.5f);
			CCHide s2 = CCHide.action_2();
			CCDelayTime t2 = CCDelayTime.action_3(0.3f);

			CCSequence seq = CCSequence.actions(s1, t1, s2, t2);

			CCRepeatForever up = CCRepeatForever.action(seq);

			sprite_circle4.runAction(up);

			// The music box is set to 1 before the refresh, so the refresh uses the new value.
			tempMusicbox = 1;
			refreshMusicbox();
		}
		appear_time = 0;

		// A timer of -1 holds the stage clock while the tutorial is up.
		PlayerData.sharedData().timer = -1;

		tutorialStep = 1;

		// tutorial state
		gameState = 1;

	}

	CCSprite sprite_msgPanel, sprite_stagename, sprite_okbutton,
			sprite_okbuttonActive;
	CCLabel[] label_leftText, label_rightText;
	CCSpriteSheet sbn_lmsgPanel;
	public int stageName_x, stageName_y, stageName3_y, goalPanel_x, goalPanel_y,
			goalPanel_lx, goalPanel_rx;

	private void showBeginMsg() {
		sprite_msgPanel.setVisible(false);
		sbn_lmsgPanel.setVisible(true);
		sprite_stagename.setVisible(true);
		sprite_okbutton.setVisible(true);
		sprite_okbuttonActive.setVisible(false);

		// Endless mode puts the stage name at its own height.
		if (PlayerData.sharedData().endless) {
			sprite_stagename.setPosition(stageName_x, PlayerData
					.sharedData().screenHeight
					- stageName3_y);

		} else {
			sprite_stagename.setPosition(stageName_x, PlayerData
					.sharedData().screenHeight
					- stageName_y);
		}

		for (int i = 0; i < label_leftText.length; i++) {
			if (i < 2) {
				// The loop needs at least two left labels. Only the first two are shown; any
				// others are hidden.
				label_leftText[0].setString("TIME LIMIT:");
				label_leftText[1].setString("GOAL:");

				label_leftText[i].setVisible(true);
				label_leftText[i].setPosition(goalPanel_x - goalPanel_lx,
						PlayerData.sharedData().screenHeight
								- (goalPanel_y + Data.lineHeight * i));
			} else {
				label_leftText[i].setVisible(false);
			}
		}

		int m = PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] / 60;
		int s = PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] % 60;
		// The seconds are written as two digits, so a limit of 125 seconds shows as "2:05".
		String time = m + ":" + (s / 10) + (s % 10);

		String[] shortMsg = { "" + time,
				"" + PlayerData.RANK_GOLD[PlayerData.sharedData().curStage][0] };

		// Only as many right labels as shortMsg entries are shown, in the same rows as the left
		// labels.
		for (int i = 0; i < label_rightText.length; i++) {
			if (i < shortMsg.length) {
				label_rightText[i].setPosition(goalPanel_x + goalPanel_rx,
						PlayerData.sharedData().screenHeight
								- (goalPanel_y + Data.lineHeight * i));
				label_rightText[i].setString("" + shortMsg[i]);
				label_rightText[i].setVisible(true);

			} else {
				label_rightText[i].setVisible(false);
			}
		}

		sprite_okbutton.setPosition(PlayerData.okButton_x, PlayerData
				.sharedData().screenHeight
				- PlayerData.yesButton_y);
		sprite_okbuttonActive.setPosition(PlayerData.okButton_x, PlayerData
				.sharedData().screenHeight
				- PlayerData.yesButton_y);

		// The menu actor is hidden while the start message is shown.
		jactor_menu.show = false;

	}

	CCSprite sprite_timebarp, sprite_timebarf;
	public int timeBar_x, timeBar_y;

	int deliveringfood;

	int holdingBottle;

	Food foodMoving;
	boolean placingFood;

	int[] gridData; // grill slot contents; -1 is empty, otherwise the food type
	int[] queueData; // queue slot contents; -1 is empty

	ArrayList array_customer, array_dialog, array_foodOnGrill,
			array_foodicon, array_pepperOnGrill, array_saltOnGrill,
			array_effect, array_grillarrows, array_beggarsmell, array_heartbroken;

	CCSprite sprite, sprite_pepper, sprite_salt;
	JCAnimation ani_popcorn;

	JCActor jactor_menu;

	public int circle2_x, circle2_y, circle3_x, circle3_y, foodmoving_z;
	CCSprite sprite_tutorial1, sprite_tutorial2, sprite_arrow1, sprite_arrow2, sprite_circle1,
			sprite_circle2, sprite_circle3, sprite_circle4;
	
	int GrillFoodX, GrillFoodY, GrillFoodW, GrillFoodAmount ;
	int endCounter;
}
