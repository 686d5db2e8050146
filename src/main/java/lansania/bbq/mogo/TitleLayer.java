/*
 * Builds and runs the title menu: a start animation, a sound toggle, reset and staff buttons, a
 * staff panel with a return button, and a yes/no dialog that resets saved progress. The
 * constructor lays everything out once, using coordinates that init picks for Data.screen 1 or 2,
 * and hides the panel and dialog parts. Touches drive a three-state machine held in titleState:
 * ccTouchesBegan only swaps sprites to their pressed look, and ccTouchesEnded performs the action
 * and changes state. Leaving for the map is deferred: the release handler sets
 * MainActivity.instance.switchScene, and the scheduled update sees it on its next tick and
 * replaces the scene.
 */
package lansania.bbq.mogo;

import android.view.MotionEvent;

import com.lansania.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class TitleLayer extends CCLayer {
	/**
	 * Shared by both start actors, which differ only in the action index placeComponent gives
	 * them: 0 for the actor shown normally, 1 for the one shown while a press is held on it.
	 */
	private JCAnimation ani_start;

	/**
	 * The touch handlers move the show flag between this pair, so only one of them is drawn at a
	 * time; while the reset dialog is open, neither is shown.
	 */
	private JCActor jactor_start;
	private JCActor jactor_startActive;
	private CCSprite sprite_sound;
	private CCSprite sprite_soundMute;
	private CCSprite sprite_reset;
	private CCSprite sprite_resetActive;
	private CCSprite sprite_gameCenter;
	private CCSprite sprite_staff;
	private CCSprite sprite_staffActive;
	private CCSprite sprite_staffBG;
	private CCSprite sprite_return;
	private CCSpriteSheet sbn_lmsgPanel;
	private CCLabel[] label_mainText;
	private CCSprite sprite_yesbutton;
	private CCSprite sprite_yesbuttonActive;
	private CCSprite sprite_nobutton;
	private CCSprite sprite_nobuttonActive;
	private CCSprite sprite_moregames;
	private CCSprite sprite_moregamesActive;

	/**
	 * Positions set by init, with y measured down from the top edge; each use subtracts y from
	 * pudi.screenHeight to get cocos2d's bottom-up coordinate. For example, with a screenHeight of
	 * 320, screen 1's sound_y of 294 puts the icon's centre 26 units above the bottom.
	 */
	private int start_x;
	private int start_y;
	private int sound_x;
	private int sound_y;
	private int reset_x;
	private int reset_y;
	private int newGrill_x;
	private int newGrill_y;
	private int gameCenter_x;
	private int gameCenter_y;
	private int moreGames_x;
	private int moreGames_y;
	private int staff_x;
	private int staff_y;
	private int staffBg_x;
	private int staffBg_y;
	
	/**
	 * Draw order: buttons at 50 and the staff background at 500, so the background covers the
	 * buttons while it is shown.
	 */
	private int button_z;
	private int gameCenter_z;
	private int staffBg_z;
	
	/**
	 * Selects the touch handling. STATE_START is the main menu, STATE_STAFF leaves only the return
	 * button live, and STATE_RESET leaves only yes and no live.
	 */
	public static final int STATE_START = 0;
	public static final int STATE_STAFF = 1;
	public static final int STATE_RESET = 2;
	private int titleState;

	/**
	 * Returns the same kind of new instance as node(), typed as the base CCLayer.
	 */
	public static CCLayer nodeAsCCLayer() {
		return node();
	}

	public static TitleLayer node() {
		return new TitleLayer();
	}

	/**
	 * init must run first, because every position below reads the coordinate fields it sets, and
	 * those fields would otherwise still be 0.
	 */
	private TitleLayer() {
		init();
		
		setIsTouchEnabled(true);
		titleState = STATE_START;
		
		PlayerData pudi = PlayerData.sharedData();
		// Records in the shared PlayerData which layer is currently on screen.
		pudi.curLayer = PlayerData.CURLAYER_TITLE;

		CCSprite bg = CCSprite.sprite(Data.dir + "menu-logo.png");
		bg.setScale(Data.sprite_scale);
		addChild(bg, 0);
		// Anchored at its top-left corner and placed at screenHeight, so the logo hangs down from
		// the top-left of the screen.
		bg.setAnchorPoint(0f, 1f);
		bg.setPosition(0, pudi.screenHeight);

		ani_start = null;
		ani_start = new JCAnimation("start.bsprite");
		jactor_start = null;
		jactor_start = new JCActor(ani_start);
		// The normal actor starts visible and animating; the pressed actor uses action 1 at the
		// same spot and starts hidden.
		placeComponent(jactor_start, 0, start_x, start_y, button_z, true);
		jactor_start.startAnimation();
		jactor_startActive = null;
		jactor_startActive = new JCActor(ani_start);
		placeComponent(jactor_startActive, 1, start_x, start_y, button_z, false);
		
		//sprite_sound
		if(Data.screen == 1){
			// Both icons are cut from one sheet. The left region is the normal icon and the region
			// beside it is the muted one, and each rectangle is scaled by sprite_scaleX/Y to match
			// the loaded art.
			sprite_sound = CCSprite.sprite(Data.dir + "soundFX.png",
					CGRect.make(0, 0, 50*Data.sprite_scaleX,46*Data.sprite_scaleY));
			sprite_soundMute = CCSprite.sprite(Data.dir + "soundFX.png",
					CGRect.make(50*Data.sprite_scaleX, 0, 50*Data.sprite_scaleX,
							46*Data.sprite_scaleY));
		}
		else if (Data.screen == 2){
			sprite_sound = CCSprite.sprite(Data.dir + "soundFX.png",
					CGRect.make(0, 0, 68*Data.sprite_scaleX,64*Data.sprite_scaleY));
			sprite_soundMute = CCSprite.sprite(Data.dir + "soundFX.png",
					CGRect.make(69*Data.sprite_scaleX, 0, 68*Data.sprite_scaleX,
							64*Data.sprite_scaleY));
		}
		addChild(sprite_sound, button_z);
		sprite_sound.setScale(Data.sprite_scale);
		sprite_sound.setAnchorPoint(0.5f,0.5f);
		sprite_sound.setPosition(sound_x, pudi.screenHeight - sound_y);
		// Only one of the two icons is visible, chosen from the saved mute flag; the release
		// handler flips both together.
		sprite_sound.setVisible(!pudi.mute);
		addChild(sprite_soundMute, button_z);
		sprite_soundMute.setScale(Data.sprite_scale);
		sprite_soundMute.setAnchorPoint(0.5f,0.5f);
		sprite_soundMute.setPosition(sound_x, pudi.screenHeight - sound_y);
		sprite_soundMute.setVisible(pudi.mute);

		//sprite_reset
		if(Data.screen == 1){
			// The normal and pressed looks are stacked vertically in reset.png, with the pressed
			// row starting one button-height down (29 on screen 1, 58 on screen 2).
			sprite_reset = CCSprite.sprite(Data.dir + "reset.png",
					CGRect.make(0, 0, 50*Data.sprite_scaleX,29*Data.sprite_scaleY));
			sprite_resetActive = CCSprite.sprite(Data.dir + "reset.png",
					CGRect.make(0, 29*Data.sprite_scaleY, 50*Data.sprite_scaleX,
							29*Data.sprite_scaleY));
		}
		else if (Data.screen == 2){
			sprite_reset = CCSprite.sprite(Data.dir + "reset.png",
					CGRect.make(0, 0, 100*Data.sprite_scaleX,58*Data.sprite_scaleY));
			sprite_resetActive = CCSprite.sprite(Data.dir + "reset.png",
					CGRect.make(0, 58*Data.sprite_scaleY, 100*Data.sprite_scaleX,
							58*Data.sprite_scaleY));
		}
		
		addChild(sprite_reset, button_z);
		sprite_reset.setScale(Data.sprite_scale);
		sprite_reset.setAnchorPoint(0.5f, 0.5f);
		sprite_reset.setPosition(reset_x, pudi.screenHeight - reset_y);
		addChild(sprite_resetActive, button_z);
		sprite_resetActive.setScale(Data.sprite_scale);
		sprite_resetActive.setAnchorPoint(0.5f, 0.5f);
		sprite_resetActive.setPosition(reset_x, pudi.screenHeight - reset_y);
		// Pressed variants start hidden. ccTouchesBegan shows them, and ccTouchesEnded in
		// STATE_START hides them again before acting.
		sprite_resetActive.setVisible(false);
		
		//sprite_staff
		if(Data.screen == 1){
			sprite_staff = CCSprite.sprite(Data.dir+"staff.png",
					CGRect.make(0,0,44*Data.sprite_scaleX,42*Data.sprite_scaleY));
			sprite_staffActive = CCSprite.sprite(Data.dir+"staff.png",
					CGRect.make(44*Data.sprite_scaleX,0,44*Data.sprite_scaleX,42*Data.sprite_scaleY));
		}
		else if(Data.screen == 2){
			sprite_staff = CCSprite.sprite(Data.dir+"staff.png",
					CGRect.make(0,0,69*Data.sprite_scaleX,66*Data.sprite_scaleY));
			sprite_staffActive = CCSprite.sprite(Data.dir+"staff.png",
					CGRect.make(70*Data.sprite_scaleX,0,69*Data.sprite_scaleX,66*Data.sprite_scaleY));
		}
		addChild(sprite_staff, button_z);
		sprite_staff.setScale(Data.sprite_scale);
		sprite_staff.setAnchorPoint(0.5f, 0.5f);
		sprite_staff.setPosition(staff_x, pudi.screenHeight - staff_y);
		addChild(sprite_staffActive, button_z);
		sprite_staffActive.setScale(Data.sprite_scale);
		sprite_staffActive.setAnchorPoint(0.5f, 0.5f);
		sprite_staffActive.setPosition(staff_x, pudi.screenHeight - staff_y);
		sprite_staffActive.setVisible(false);
		
		sprite_staffBG = CCSprite.sprite(Data.dir+"staffdi.png");
		addChild(sprite_staffBG, staffBg_z);
		sprite_staffBG.setScale(Data.sprite_scale);
		sprite_staffBG.setAnchorPoint(0f,1f);
		sprite_staffBG.setPosition(staffBg_x, pudi.screenHeight-staffBg_y);
		// The staff panel and the return button stay hidden until the staff button is released in
		// STATE_START.
		sprite_staffBG.setVisible(false);
		sprite_return = CCSprite.sprite(Data.dir+"fanhui.png");
		addChild(sprite_return, PlayerData.return_z);
		sprite_return.setScale(Data.sprite_scale);
		sprite_return.setAnchorPoint(0.5f,0.5f);
		sprite_return.setPosition(PlayerData.return_x, pudi.screenHeight - PlayerData.return_y);
		sprite_return.setVisible(false);
		//masPanel
		sbn_lmsgPanel = CCSpriteSheet.spriteSheet(Data.dir+"di.png");
		// The dialog backdrop is two strips of di.png held in one sprite sheet, placed 35 units
		// above and below the sheet's centre (50 on screen 2). The sheet as a whole is then
		// positioned at PlayerData.lmsgPanel_x/y and shown or hidden as one node.
		CCSprite sprite_masPanelPart1 = null;
		CCSprite sprite_masPanelPart2 = null;
		if(Data.screen == 1){
			sprite_masPanelPart1 = CCSprite.sprite(Data.dir + "di.png",
					CGRect.make(0, 0, 284 * Data.sprite_scaleX, 70 * Data.sprite_scaleY));
			sprite_masPanelPart2 = CCSprite.sprite(Data.dir + "di.png",
					CGRect.make(0, 136*Data.sprite_scaleY, 284 * Data.sprite_scaleX,
							70 * Data.sprite_scaleY));
			sprite_masPanelPart1.setPosition(0, 35);
			sprite_masPanelPart2.setPosition(0, -35);

		}
		else if(Data.screen == 2){
			sprite_masPanelPart1 = CCSprite.sprite(Data.dir + "di.png",
					CGRect.make(0, 0, 400 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));
			sprite_masPanelPart2 = CCSprite.sprite(Data.dir + "di.png",
					CGRect.make(0, 189*Data.sprite_scaleY, 400 * Data.sprite_scaleX,
							100 * Data.sprite_scaleY));
			sprite_masPanelPart1.setPosition(0, 50);
			sprite_masPanelPart2.setPosition(0, -50);
		}
		sbn_lmsgPanel.addChild(sprite_masPanelPart1);
		sprite_masPanelPart1.setScale(Data.sprite_scale);
		sprite_masPanelPart1.setAnchorPoint(0.5f, 0.5f);
		sbn_lmsgPanel.addChild(sprite_masPanelPart2);
		sprite_masPanelPart2.setScale(Data.sprite_scale);
		sprite_masPanelPart2.setAnchorPoint(0.5f,0.5f);
		addChild(sbn_lmsgPanel, PlayerData.lmsgPanel_z);
		sbn_lmsgPanel.setAnchorPoint(0.5f,0.5f);
		sbn_lmsgPanel.setPosition(PlayerData.lmsgPanel_x,
				pudi.screenHeight - PlayerData.lmsgPanel_y);
		sbn_lmsgPanel.setVisible(false);
		//sprite_yesbutton
		if(Data.screen == 1){
			sprite_yesbutton = CCSprite.sprite(Data.dir+"yes.png",
					CGRect.make(0,0,89*Data.sprite_scaleX,41*Data.sprite_scaleY));
			sprite_yesbuttonActive = CCSprite.sprite(Data.dir+"yes.png",
					CGRect.make(0,41*Data.sprite_scaleY,89*Data.sprite_scaleX,41*Data.sprite_scaleY));
		}
		else if (Data.screen == 2){
			sprite_yesbutton = CCSprite.sprite(Data.dir+"yes.png",
					CGRect.make(0,0,125*Data.sprite_scaleX,57*Data.sprite_scaleY));
			sprite_yesbuttonActive = CCSprite.sprite(Data.dir+"yes.png",
					CGRect.make(0,58*Data.sprite_scaleY,125*Data.sprite_scaleX,57*Data.sprite_scaleY));			
		}
		// The yes and no buttons sit one z level above the panel so they draw on top of it.
		addChild(sprite_yesbutton, PlayerData.lmsgPanel_z + 1);
		sprite_yesbutton.setScale(Data.sprite_scale);
		sprite_yesbutton.setAnchorPoint(0.5f, 0.5f);
		sprite_yesbutton.setPosition(PlayerData.yesButton_x, pudi.screenHeight - PlayerData.yesButton_y);
		sprite_yesbutton.setVisible(false);
		addChild(sprite_yesbuttonActive, PlayerData.lmsgPanel_z + 1);
		sprite_yesbuttonActive.setScale(Data.sprite_scale);
		sprite_yesbuttonActive.setAnchorPoint(0.5f, 0.5f);
		sprite_yesbuttonActive.setPosition(PlayerData.yesButton_x, pudi.screenHeight - PlayerData.yesButton_y);
		sprite_yesbuttonActive.setVisible(false);
		//sprite_nobutton
		if(Data.screen == 1){
			sprite_nobutton = CCSprite.sprite(Data.dir+"no.png",
					CGRect.make(0,0,89*Data.sprite_scaleX,41*Data.sprite_scaleY));
			sprite_nobuttonActive = CCSprite.sprite(Data.dir+"no.png",
					CGRect.make(0,41*Data.sprite_scaleY,89*Data.sprite_scaleX,41*Data.sprite_scaleY));
		}
		else if(Data.screen == 2){
			sprite_nobutton = CCSprite.sprite(Data.dir+"no.png",
					CGRect.make(0,0,125*Data.sprite_scaleX,57*Data.sprite_scaleY));
			sprite_nobuttonActive = CCSprite.sprite(Data.dir+"no.png",
					CGRect.make(0,58*Data.sprite_scaleY,125*Data.sprite_scaleX,57*Data.sprite_scaleY));			
		}
		addChild(sprite_nobutton, PlayerData.lmsgPanel_z + 1);
		sprite_nobutton.setScale(Data.sprite_scale);
		sprite_nobutton.setAnchorPoint(0.5f, 0.5f);
		sprite_nobutton.setPosition(PlayerData.noButton_x, pudi.screenHeight - PlayerData.noButton_y);
		sprite_nobutton.setVisible(false);
		addChild(sprite_nobuttonActive, PlayerData.lmsgPanel_z + 1);
		sprite_nobuttonActive.setScale(Data.sprite_scale);
		sprite_nobuttonActive.setAnchorPoint(0.5f, 0.5f);
		sprite_nobuttonActive.setPosition(PlayerData.noButton_x, pudi.screenHeight - PlayerData.noButton_y);
		sprite_nobuttonActive.setVisible(false);
		//mainText
		label_mainText = new CCLabel[PlayerData.STR_RESETCONFIRM.length];
		for (int i = 0; i < label_mainText.length; i++) {
			label_mainText[i] = CCLabel.makeLabel(PlayerData.STR_RESETCONFIRM[i],
					"DroidSans", Data.fontsize);
			label_mainText[i].setAnchorPoint(0.5f,0.5f);
			label_mainText[i].setPosition(PlayerData.lmsg_x, pudi.screenHeight -
					(PlayerData.lmsg_y + Data.lineHeight * (i-label_mainText.length/2)));
			label_mainText[i].setString(PlayerData.STR_RESETCONFIRM[i]);
			addChild(label_mainText[i], PlayerData.msgPanel_z + 1);
			label_mainText[i].setVisible(false);
		}

		// Title music starts looping as soon as the layer is built.
		SoundEngine.sharedEngine().playSound(MainActivity.instance,
				R.raw.title, true);
		// Makes cocos2d call update(float) every frame for the life of this layer.
		schedule("update");
	}

	/**
	 * Advances both start actors each frame, including the hidden one, so the pair stay on the
	 * same frame when the show flag swaps between them.
	 */
	public void update(float dt) {
		jactor_start.nextFrame();
		jactor_startActive.nextFrame();

		PlayerData pudi = PlayerData.sharedData();
		pudi.timer++;

		// The flag is cleared before the switch so the scene is replaced only once, even though
		// the flag lives on the shared activity.
		if (MainActivity.instance.switchScene == MainActivity.SCENE_MAP) {
			MainActivity.instance.switchScene = -1;
			// Drops the animation and actor references before this layer is replaced by the map
			// scene.
			release();
			CCDirector.sharedDirector().replaceScene(MapScene.showScene());
		}
	}

	/**
	 * Restores progress to its starting values and writes each one through MainActivity.instance
	 * under the field name plus its index, for example grillgot0 to grillgot9. The loop counts are
	 * fixed and must match the sizes of the PlayerData arrays.
	 */
	private void resetPlayerData() {
		PlayerData pudi = PlayerData.sharedData();
		// Each array is cleared first and its default entries are then set to true, so the write
		// loop that follows stores the defaults too.
		for (int i = 0; i < 10; i++)
			pudi.grillgot[i] = false;
		pudi.grillgot[0] = true;
		for (int i = 0; i < 10; i++)
			MainActivity.instance
					.writeBoolean("grillgot" + i, pudi.grillgot[i]);

		// Recipes 0 to 3 stay unlocked after a reset.
		for (int i = 0; i < 12; i++)
			pudi.recipegot[i] = false;
		pudi.recipegot[0] = true;
		pudi.recipegot[1] = true;
		pudi.recipegot[2] = true;
		pudi.recipegot[3] = true;
		for (int i = 0; i < 12; i++)
			MainActivity.instance.writeBoolean("recipegot" + i,
					pudi.recipegot[i]);

		// Customers 0 to 6 stay unlocked after a reset.
		for (int i = 0; i < 9; i++)
			pudi.customergot[i] = false;
		pudi.customergot[0] = true;
		pudi.customergot[1] = true;
		pudi.customergot[2] = true;
		pudi.customergot[3] = true;
		pudi.customergot[4] = true;
		pudi.customergot[5] = true;
		pudi.customergot[6] = true;
		for (int i = 0; i < 9; i++)
			MainActivity.instance.writeBoolean("customergot" + i,
					pudi.customergot[i]);

		// Every stage is cleared of got, bought and score, then stage 0 is unlocked again before
		// the combined write loop runs.
		for (int i = 0; i < 8; i++)
			pudi.stagegot[i] = false;
		for (int i = 0; i < 8; i++)
			pudi.stagebought[i] = false;
		for (int i = 0; i < 8; i++)
			pudi.stageScore[i] = 0;
		pudi.stagegot[0] = true;
		for (int i = 0; i < 8; i++) {
			MainActivity.instance
					.writeBoolean("stagegot" + i, pudi.stagegot[i]);
			MainActivity.instance.writeBoolean("stagebought" + i,
					pudi.stagebought[i]);
			MainActivity.instance.writeInt("stageScore" + i, pudi.stageScore[i]);
		}

		// Money returns to 0, the music box count to 10, the grill selection to 0, and both tip
		// flags to false.
		pudi.allMoney = 0;
		pudi.allMusicbox = 10;
		pudi.curGrill = 0;
		pudi.rogue_tip = false;
		pudi.beggar_tip = false;
		MainActivity.instance.writeInt("allMoney", pudi.allMoney);
		MainActivity.instance.writeInt("allMusicbox", pudi.allMusicbox);
		MainActivity.instance.writeInt("curGrill", pudi.curGrill);
		MainActivity.instance.writeBoolean("rogue_tip", pudi.rogue_tip);
		MainActivity.instance.writeBoolean("beggar_tip", pudi.beggar_tip);

		// All 19 gift-pack flags are cleared and written, and the current pack is set to -1.
		for (int i = 0; i < 19; i++) {
			pudi.giftPackIsBought[i] = false;
			MainActivity.instance.writeBoolean("giftPackIsBought" + i,
					pudi.giftPackIsBought[i]);
		}
		pudi.curGiftPack = -1;

		for (int i = 0; i < 4; i++) {
			pudi.trashbingot[i]=false;
			MainActivity.instance.writeBoolean("trashbingot"+i, pudi.trashbingot[i]);
		}
		pudi.trashbingot[0]=true;
		pudi.curTrashbinIndex = 0;
		MainActivity.instance.writeInt("curTrashbinIndex", pudi.curTrashbinIndex);
	}

	private void showWebview() {
	}

	/**
	 * Adds every sprite of the actor to this layer. Each sprite's z order is offset by z, and its
	 * current position is treated as an offset from the actor's top-left origin, measured
	 * downward. setActionIndex runs before the loop, so the loop works on whatever spriteList
	 * holds after it. The actor keeps x, z and the flipped y for later use.
	 */
	private void placeComponent(JCActor jactor, int actionIndex, int x, int y,
			int z, boolean show) {
		jactor.type = 0;
		jactor.show = show;
		jactor.setActionIndex(actionIndex);

		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite sprite = jactor.spriteList.get(i);
			addChild(sprite, jactor.spriteList.get(i).getZOrder() + z);
			sprite.setAnchorPoint(0f, 1f);
			// Converts from the top-down layout to cocos2d's bottom-up coordinates. For example, a
			// sprite offset of (10, 5) on an actor at (78, 200) goes to (88, screenHeight - 205).
			sprite.setPosition(x + sprite.getPosition().x, PlayerData.sharedData().screenHeight-(y + sprite.getPosition().y));
		}

		jactor.x = x;
		jactor.y = PlayerData.sharedData().screenHeight - y;
		jactor.z = z;
	}

	/**
	 * convertToGL turns the touch's top-left-origin pixel position into the layer's bottom-up
	 * coordinates. The actor counts as touched if any of its sprites' bounding boxes holds the
	 * point, and an empty spriteList gives false.
	 */
	private boolean isTouched(JCActor jactor, MotionEvent touches) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(touches.getX(), touches.getY()));
		
		for(int i = 0; i < jactor.spriteList.size(); i ++){
			CCSprite module = jactor.spriteList.get(i);
			CGRect rect_module = module.getBoundingBox();
			if (CGRect.containsPoint(rect_module, location))
				return true;
		}
		return false;
	}

	/**
	 * The test ignores visibility, so hidden sprites still register hits; which buttons respond is
	 * decided only by titleState in the handlers.
	 */
	private boolean isTouchedSprite(CCSprite sprite, MotionEvent touches) {

		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(touches.getX(), touches.getY()));

		CGRect bb = sprite.getBoundingBox();
		return CGRect.containsPoint(bb, location);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		super.registerWithTouchDispatcher();
	}

	/**
	 * Press feedback only; no action happens here. Returning true keeps the touch sequence coming
	 * so that ccTouchesEnded is called.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent touches) {
		switch (titleState) {
		case STATE_START:
			// Clears any leftover pressed look first, so at most one of reset or staff appears
			// pressed.
			sprite_reset.setVisible(true);
			sprite_resetActive.setVisible(false);
			sprite_staff.setVisible(true);
			sprite_staffActive.setVisible(false);
			// The show check means a press counts on the start actor only while it is visible,
			// which rules out the reset dialog's state.
			if(jactor_start != null && jactor_start.show && isTouched(jactor_start, touches)){
				jactor_start.show = false;
				jactor_startActive.show = true;
			}
			else if(isTouchedSprite(sprite_reset, touches)){
				sprite_reset.setVisible(false);
				sprite_resetActive.setVisible(true);
			}
			else if(isTouchedSprite(sprite_staff, touches)){
				sprite_staff.setVisible(false);
				sprite_staffActive.setVisible(true);
			}
			break;
		case STATE_STAFF:
			if (isTouchedSprite(sprite_return, touches)) {
				// Shrinks the return button to 90% while pressed; ccTouchesEnded restores it.
				sprite_return.setScale(0.9f * Data.sprite_scale);
			}
			break;
		case STATE_RESET:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)) {
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			}
			else if(isTouchedSprite(sprite_nobutton, touches)){
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
			break;
		default:
			break;
		}
		
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

	/**
	 * Performs the action for the sprite under the release point, then changes titleState. A
	 * release that misses every button changes nothing except restoring the normal looks.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent touches) {
		
		switch(titleState){
		case STATE_START:
			sprite_reset.setVisible(true);
			sprite_resetActive.setVisible(false);
			sprite_staff.setVisible(true);
			sprite_staffActive.setVisible(false);
			// The start action needs both a press that began on the start actor (startActive.show)
			// and a release still over it, so dragging off the button cancels the action.
			if(jactor_startActive != null && jactor_startActive.show && isTouched(jactor_startActive, touches)){
				SoundEngine.sharedEngine().playEffect(MainActivity.instance,
						R.raw.click);				
				MainActivity.instance.switchScene = MainActivity.SCENE_MAP;
			}
			else if(isTouchedSprite(sprite_sound, touches)){
				// Mute has no press look and acts on release. It flips the shared flag, swaps the
				// icons, mutes or unmutes the engine, and saves the flag under the key mute.
				PlayerData.sharedData().mute = !PlayerData.sharedData().mute;
				sprite_sound.setVisible(!PlayerData.sharedData().mute);
				sprite_soundMute.setVisible(PlayerData.sharedData().mute);
				if(PlayerData.sharedData().mute)
					SoundEngine.sharedEngine().mute();
				else 
					SoundEngine.sharedEngine().unmute();
				MainActivity.instance.writeBoolean("mute", PlayerData.sharedData().mute);
			}
			else if(isTouchedSprite(sprite_reset, touches)){
				// Hiding the start actor also stops ccTouchesBegan from pressing it while the
				// dialog is open.
				jactor_start.show = false;
				
				sbn_lmsgPanel.setVisible(true);
				for(int i=0; i<label_mainText.length; i++)
					label_mainText[i].setVisible(true);
				sprite_yesbutton.setVisible(true);
				sprite_nobutton.setVisible(true);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				titleState = STATE_RESET;
			}
			else if(isTouchedSprite(sprite_staff, touches)){
				sprite_staffBG.setVisible(true);
				sprite_return.setVisible(true);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				titleState = STATE_STAFF;
			}
			// Runs after any branch: if the start actor was pressed, normal display is restored,
			// whether or not the press turned into a scene switch.
			if(jactor_startActive != null && jactor_startActive.show){
				jactor_start.show = true;
				jactor_startActive.show = false;
			}
			break;
		case STATE_STAFF:
			if (isTouchedSprite(sprite_return, touches)) {
				sprite_staffBG.setVisible(false);
				sprite_return.setVisible(false);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				titleState = STATE_START;
			}
			// Restores the scale on any release in this state, including one outside the return
			// button, so the button never stays shrunk.
			if (sprite_return.getScale() < Data.sprite_scale *1.0f)
				sprite_return.setScale(Data.sprite_scale *1.0f);
			break;
		case STATE_RESET:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			// Only yes calls resetPlayerData. Both yes and no close the dialog, show the start
			// actor again and return to STATE_START, while a release elsewhere leaves the dialog
			// open.
			if (isTouchedSprite(sprite_yesbutton, touches)) {
				// 状态复位
				resetPlayerData();

				jactor_start.show = true;

				sbn_lmsgPanel.setVisible(false);
				for (int i = 0; i < label_mainText.length; i++)
					label_mainText[i].setVisible(false);
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				titleState = STATE_START;
			} else if (isTouchedSprite(sprite_nobutton, touches)) {
				jactor_start.show = true;

				sbn_lmsgPanel.setVisible(false);
				for (int i = 0; i < label_mainText.length; i++)
					label_mainText[i].setVisible(false);
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.click);				
				titleState = STATE_START;
			}
			break;
		default:
			break;
		}

		// Returns the base class's result, unlike ccTouchesBegan, which always returns true.
		return super.ccTouchesEnded(touches);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}
	
	/**
	 * Picks layout coordinates for the two supported screen modes; y values are measured from the
	 * top edge. The z values are set for every mode.
	 */
	private void init() {
		if (Data.screen == 1) {
			start_x = 78;
			start_y = 200;
			sound_x = 30;
			sound_y = 294;
			reset_x = 440;
			reset_y = 300;
			staff_x = 28;
			staff_y = 28;
			staffBg_x = 0;
			staffBg_y = 0;
			
		} else if (Data.screen == 2) {
			start_x = 150;
			start_y = 300;
			sound_x = 40;
			sound_y = 442;
			reset_x = 740;
			reset_y = 440;
			staff_x = 50;
			staff_y = 50;
			staffBg_x = 0;
			staffBg_y = 0;
		}

		button_z = 50;
		staffBg_z = 500;
	}
	
	/**
	 * Called from update just before replaceScene. After this the actor fields are null, so
	 * nothing may touch them again.
	 */
	private void release(){
		ani_start = null;

		jactor_start = null;
		jactor_startActive = null;
	}
}
