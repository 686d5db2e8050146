package lansania.bbq.mogo;

import java.util.ArrayList;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCBezierBy;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Layer for the grill scene: it refreshes the money, life and music-box readouts and spawns
 * short-lived smoke, flower and trash-bin effects.
 */
public class GameLayer extends CCLayer {
	public int customer_x;
	public int customer_y;
	public int customer_w;

	int GrillFoodX;
	int GrillFoodY;
	int GrillFoodW;
	int GrillFoodH;

	JCActor jactor_trashbin;

	public int smoke_hy;
	public int smoke_z;

	int currentGrillFireLevel;
	public int trashbinDialog_tag;

	int curkaojiaofoodTpye;
	CCLabel label_musicbox;
	CCLabel label_money;

	int tempMusicbox;

	ArrayList array_effect;

	ArrayList firelevel_array;
	ArrayList array_faces;
	ArrayList array_cross;

	private void refreshFireLevel() {
		CCSprite firelevel;
		// Lights markers 0..currentGrillFireLevel. Level 2 shows three markers, -1 shows none, and
		// 4 or more shows all five. firelevel_array needs at least five sprites.
		for (int i = 0; i < 5; i++) {
			firelevel = (CCSprite) firelevel_array.get(i);
			if (i <= currentGrillFireLevel) {
				firelevel.setVisible(true);
			} else {
				firelevel.setVisible(false);
			}
		}
	}

	private void refreshMoney() {
		// The clamp writes back into PlayerData, so stageMoney itself never stays negative after a
		// refresh, not just the label.
		if (PlayerData.sharedData().stageMoney < 0) {
			PlayerData.sharedData().stageMoney = 0;
		}
		label_money.setString("" + PlayerData.sharedData().stageMoney);
	}

	private void refreshMusicbox() {
		if (PlayerData.sharedData().tutorial) {
			// The label is capped at 999 in both modes. During the tutorial the local tempMusicbox
			// is shown instead of the saved total.
			label_musicbox.setString("" + Math.min(tempMusicbox, 999));
		} else {
			label_musicbox.setString("" + Math.min(PlayerData.sharedData().allMusicbox, 999));
		}
	}

	private void refreshLife(int type) {
		// type 0 blinks the newest cross, type 1 blinks the face that came back
		for (int i = 0; i < 3; i++) {
			CCSprite sprite_cross = (CCSprite) array_cross.get(i);
			CCSprite sprite_face = (CCSprite) array_faces.get(i);
			// Crosses fill from index 0, one per lost life. With life 1, indices 0 and 1 show
			// crosses and index 2 does not. array_cross and array_faces need at least three
			// sprites each.
			if (i < (3 - PlayerData.sharedData().life)) {
				sprite_cross.setVisible(true);
				if (type == 0) {
					if (i == (3 - PlayerData.sharedData().life - 1)) {
						CCHide ac1 = CCHide.action_2();
						CCDelayTime ac2 = CCDelayTime.action_3(0.2f);
						CCShow ac3 = CCShow.action_2();
						CCDelayTime ac4 = CCDelayTime.action_3(0.3f);
						// Show, wait 0.3s, hide, wait 0.2s, show, run three times. The trailing
						// show leaves the sprite visible when the blink ends.
						CCRepeat ac6 = CCRepeat.action(CCSequence.actions(ac3, ac4, ac1, ac2, ac3), 3);
						sprite_cross.runAction(ac6);
					}
				}
			} else {
				sprite_cross.setVisible(false);

				if (type == 1) {
					// Index 3 - life is the first slot without a cross, which is the slot a
					// regained life just cleared.
					if (i == (3 - PlayerData.sharedData().life)) {
						CCHide ac1 = CCHide.action_2();
						CCDelayTime ac2 = CCDelayTime.action_3(0.2f);
						CCShow ac3 = CCShow.action_2();
						CCDelayTime ac4 = CCDelayTime.action_3(0.3f);
						CCRepeat ac6 = CCRepeat.action(CCSequence.actions(ac3, ac4, ac1, ac2, ac3), 3);
						sprite_face.runAction(ac6);
					}
				}
			}
		}
	}

	private void makeFlower(int type) {
		CGRect rect = null;
		if (Data.screen == 1) {

			if (ccRandom_0_1() < 0.5f) {
				rect = CGRect.make(0f, 0f, 30 * Data.sprite_scaleX, 32 * Data.sprite_scaleY);
			} else {
				// The screen 2 crop values are exactly double the screen 1 values, so both select
				// the same region at two resolutions.
				rect = CGRect.make(32 * Data.sprite_scaleX, 1 * Data.scaleH, 20 * Data.sprite_scaleX, 21 * Data.sprite_scaleY);
			}

		} else if (Data.screen == 2) {

			if (ccRandom_0_1() < 0.5f) {
				rect = CGRect.make(0f, 0f, 60 * Data.sprite_scaleX, 64 * Data.sprite_scaleY);
			} else {
				rect = CGRect.make(64 * Data.sprite_scaleX, 2 * Data.scaleH, 40 * Data.sprite_scaleX, 42 * Data.sprite_scaleY);
			}

		}
		CCSprite sprite_flower = CCSprite.sprite(Data.dir + "biaoqing-kaixin.png", rect);
		{
			addChild(sprite_flower, smoke_z);
			sprite_flower.setScale(Data.sprite_scale);
			sprite_flower.setAnchorPoint(0.5f, 0.5f);

			// type picks a customer slot one customer_w to the right per step, with up to
			// ±customer_w/4 of jitter. Subtracting customer_y from screenHeight turns a top-based
			// y into the layer's bottom-based y.
			sprite_flower.setPosition(customer_x + customer_w * type + (float) ccRandom_minus1_1() * customer_w / 4, PlayerData.sharedData().screenHeight - customer_y + 80);
		}
		CCBezierConfig bezier = new CCBezierConfig();
		bezier.controlPoint_1 = CGPoint.ccp((-20 + ccRandom_minus1_1() * 5) * Data.scaleW, (25 + ccRandom_minus1_1() * 5) * Data.scaleH);
		bezier.controlPoint_2 = CGPoint.ccp((30 + ccRandom_minus1_1() * 5) * Data.scaleW, (55 + ccRandom_minus1_1() * 5) * Data.scaleH);
		bezier.endPosition = CGPoint.ccp((5 + ccRandom_minus1_1() * 5) * Data.scaleW, (80 + ccRandom_minus1_1() * 5) * Data.scaleH);

		CCBezierBy ac1 = CCBezierBy.action(2.0f, bezier);

		// 900 degrees is two and a half turns over the 2s flight.
		CCRotateBy ac2 = CCRotateBy.action(2.0f, 900);

		CCDelayTime ac4 = CCDelayTime.action_3(1f);
		CCFadeOut ac5 = CCFadeOut.action_3(1f);

		// The fade starts after 1s and lasts 1s, so the sprite is fully faded exactly when the 2s
		// path and spin end.
		CCSequence ac12 = CCSequence.actions(ac4, ac5);
		CCSpawn ac20 = CCSpawn.actions(ac1, ac2, ac12);

		sprite_flower.runAction(ac20);
		// array_effect keeps a reference to every spawned effect sprite.
		array_effect.add(sprite_flower);
	}

	private void makeSmoke(int type, int foodtype) {
		CCSprite sprite_smoke;

		CGRect rect = null;
		// Only foodtype 0, 1 and 2 spawn anything. Any other value adds no sprite.
		if (foodtype == 0 || foodtype == 1) {
			if (foodtype == 0) {
				String smoke_name;
				if (ccRandom_0_1() < 0.5f) {
					smoke_name = "baiyan1.png";
				} else {
					smoke_name = "baiyan2.png";
				}
				sprite_smoke = CCSprite.sprite(Data.dir + smoke_name);

			} else {
				String smoke_name;
				if (ccRandom_0_1() < 0.5f) {
					smoke_name = "heiyan1.png";
				} else {
					smoke_name = "heiyan2.png";
				}

				sprite_smoke = CCSprite.sprite(Data.dir + smoke_name);

			}

			addChild(sprite_smoke, smoke_z);

			sprite_smoke.setAnchorPoint(0.5f, 0.5f);

			// x is the centre of grill slot type plus up to ±GrillFoodW/4. For example, GrillFoodX
			// 100, GrillFoodW 80 and type 1 give 220 ± 20. GrillFoodW / 2 and GrillFoodH / 4 use
			// integer division.
			sprite_smoke.setPosition(GrillFoodX + GrillFoodW * type + GrillFoodW / 2 + (float) ccRandom_minus1_1() * GrillFoodW / 4, PlayerData.sharedData().screenHeight - GrillFoodY
					- GrillFoodH / 4 - smoke_hy - (float) ccRandom_0_1() * GrillFoodH / 4);
			sprite_smoke.setScale(0.5f * Data.sprite_scale);

			CCBezierConfig bezier = new CCBezierConfig();
			bezier.controlPoint_1 = CGPoint.ccp((-20 + ccRandom_minus1_1() * 5) * Data.scaleW, (25 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.controlPoint_2 = CGPoint.ccp((30 + ccRandom_minus1_1() * 5) * Data.scaleW, (55 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.endPosition = CGPoint.ccp((5 + ccRandom_minus1_1() * 5) * Data.scaleW, (80 + ccRandom_minus1_1() * 5) * Data.scaleH);

			CCBezierBy ac1 = CCBezierBy.action(2.0f, bezier);
			// Scale runs from 0.5 up to 0.7 in the first second, then down to 0.1 in the second,
			// matching the 2s path.
			CCScaleTo ac2 = CCScaleTo.action(1.0f, 0.7f * Data.sprite_scale);
			CCScaleTo ac3 = CCScaleTo.action(1.0f, 0.1f * Data.sprite_scale);

			CCDelayTime ac4 = CCDelayTime.action_3(1f);
			CCFadeOut ac5 = CCFadeOut.action_3(1f);

			CCSequence ac11 = CCSequence.actions(ac2, ac3);
			CCSequence ac12 = CCSequence.actions(ac4, ac5);
			CCSpawn ac20 = CCSpawn.actions(ac1, ac11, ac12);

			sprite_smoke.runAction(ac20);
			array_effect.add(sprite_smoke);

		} else if (foodtype == 2) {

			if (Data.screen == 1) {

				// The 0.55 threshold makes the first crop slightly more likely than the second.
				if (ccRandom_0_1() < 0.55f) {
					rect = CGRect.make(10 * Data.sprite_scaleX, 0f, 11 * Data.sprite_scaleX, 15 * Data.sprite_scaleY);
				} else {
					rect = CGRect.make(0f, 0f, 9 * Data.sprite_scaleX, 15 * Data.sprite_scaleY);
				}

			} else if (Data.screen == 2) {

				if (ccRandom_0_1() < 0.55f) {
					rect = CGRect.make(20 * Data.sprite_scaleX, 0f, 22 * Data.sprite_scaleX, 30 * Data.sprite_scaleY);
				} else {
					rect = CGRect.make(0f, 0f, 18 * Data.sprite_scaleX, 30 * Data.sprite_scaleY);
				}
			}
			sprite_smoke = CCSprite.sprite(Data.dir + "kaoshu.png", rect);

			addChild(sprite_smoke, smoke_z);

			sprite_smoke.setScale(Data.sprite_scale);

			sprite_smoke.setAnchorPoint(0.5f, 0.5f);

			sprite_smoke.setPosition(GrillFoodX + GrillFoodW * type + GrillFoodW / 2 + (float) ccRandom_minus1_1() * GrillFoodW / 4, PlayerData.sharedData().screenHeight - GrillFoodY
					- GrillFoodH / 4 - smoke_hy - (float) ccRandom_0_1() * GrillFoodH / 4);

			CCBezierConfig bezier = new CCBezierConfig();
			bezier.controlPoint_1 = CGPoint.ccp((-20 + ccRandom_minus1_1() * 5) * Data.scaleW, (25 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.controlPoint_2 = CGPoint.ccp((30 + ccRandom_minus1_1() * 5) * Data.scaleW, (55 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.endPosition = CGPoint.ccp((5 + ccRandom_minus1_1() * 5) * Data.scaleW, (80 + ccRandom_minus1_1() * 5) * Data.scaleH);

			CCBezierBy ac1 = CCBezierBy.action(2.0f, bezier);

			CCScaleTo ac2 = CCScaleTo.action(1.0f, 1.2f * Data.sprite_scale);
			CCScaleTo ac3 = CCScaleTo.action(1.0f, 1f * Data.sprite_scale);

			CCDelayTime ac4 = CCDelayTime.action_3(1f);
			CCFadeOut ac5 = CCFadeOut.action_3(1f);

			CCSequence ac11 = CCSequence.actions(ac2, ac3);
			CCSequence ac12 = CCSequence.actions(ac4, ac5);
			CCSpawn ac20 = CCSpawn.actions(ac1, ac11, ac12);

			sprite_smoke.runAction(ac20);
			array_effect.add(sprite_smoke);
		}
	}

	private void makeTrashbinAsType(int type) {
		if (jactor_trashbin.show) {

			removeActorChild(jactor_trashbin.spriteList);

			// The actor is rebuilt with the new type at the same x, y and z, after its old sprites
			// have been removed.
			resetJActor(jactor_trashbin, type, jactor_trashbin.x, jactor_trashbin.y, jactor_trashbin.z);
			jactor_trashbin.startAnimation();

			if (type == 0) {

				// Any existing dialog under trashbinDialog_tag is removed first, so at most one
				// exists at a time.
				if ((CCSprite) getChild(trashbinDialog_tag) != null) {
					removeChild(trashbinDialog_tag, true);
				}

				CCSprite transbin_dialog = null;
				if (Data.screen == 1) {

					// curkaojiaofoodTpye selects a horizontal frame: columns are 40 wide on screen
					// 1 and 70 wide on screen 2.
					transbin_dialog = CCSprite.sprite(Data.dir + "ui-lajitong.png", CGRect.make(curkaojiaofoodTpye * 40 * Data.sprite_scaleX, 0, 40 * Data.sprite_scaleX, 50 * Data.sprite_scaleY));

				} else if (Data.screen == 2) {
					transbin_dialog = CCSprite.sprite(Data.dir + "ui-lajitong.png", CGRect.make(curkaojiaofoodTpye * 70 * Data.sprite_scaleX, 0, 70 * Data.sprite_scaleX, 88 * Data.sprite_scaleY));
				}
				addChild(transbin_dialog, 200, trashbinDialog_tag);

				transbin_dialog.setScale(Data.sprite_scale);

				// With anchor (0.5, 1) the dialog hangs downward from the given point.
				transbin_dialog.setAnchorPoint(0.5f, 1.0f);
				if (PlayerData.sharedData().curTrashbinIndex == 2) {
					transbin_dialog.setPosition(jactor_trashbin.x + Data.scaleW * 45, jactor_trashbin.y + 27 * Data.scaleH);
				} else {
					transbin_dialog.setPosition(jactor_trashbin.x + Data.scaleW * 45, jactor_trashbin.y + 15 * Data.scaleH);
				}
			} else {

				if ((CCSprite) getChild(trashbinDialog_tag) != null) {
					removeChild(trashbinDialog_tag, true);
				}
			}
		}
	}
}
