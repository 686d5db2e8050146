package lansania.bbq.mogo;

import android.os.Message;
import android.view.MotionEvent;

import com.lansania.R;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The game's main layer: customer demand dialogs, touch hit-testing
 * and the touch handlers for each game state.
 */
public class GameLayer extends CCLayer {
	private boolean isTouchesBegan = false;
	private boolean isTouchesMoved = false;
	private boolean isTouchesEnded = false;
	private MotionEvent touches = null;
	private CGPoint touchPoint = null;
	/**
	 * Number of move events in the current touch. It is reset when the touch ends.
	 */
	private int touchTime = 0;
	
	public static int gameState;
	/* 
	 0 - begin message
	 1 - gaming
	 2 - stage result message
	 3 - pause - menu 
	 4 - pause - restart confirm
	 5 - pause - quit confirm
	 6 - in-game message
	*/
	
	private int soundeffectPUT;
	CCSprite sprite_musicbox;
	CCSprite sprite_musicboxActive;
	CCSprite sprite_timebarf;
	CCSprite sprite_timebarp;
	//menu
	JCActor jactor_menu;
	JCActor jactor_menuActive;
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
	CCLabel[] label_mainText;
	//btn
	CCSprite sprite_resume;
	CCSprite sprite_resumeActive;
	CCSprite sprite_restart;
	CCSprite sprite_restartActive;
	CCSprite sprite_quit;
	CCSprite sprite_quitActive;
	//yesno - show 2 btn
	CCSpriteSheet sbn_lmsgPanel;
	CCSprite sprite_yesbutton;
	CCSprite sprite_yesbuttonActive;
	CCSprite sprite_nobutton;
	CCSprite sprite_nobuttonActive;
	//pause
	CCColorLayer layercolor_cover;
	//fire btn
	CCSprite fire_button_add;
	CCSprite fire_button_addActive;
	CCSprite fire_button_sub;
	CCSprite fire_button_subActive;
	//customer demand dialog
	ArrayList array_dialog;
	int appear_time;
	public int dialog_z;
	/**
	 * Parses the current demand as a 4-digit string: two digits of food, one of salt, one of
	 * pepper. Shorter or non-digit strings throw. For example, "0312" gives food 3, salt 1 and
	 * pepper 2.
	 */
	private void showDialog(Customer customer){
		// demand string: 2 digits food, 1 digit salt, 1 digit pepper
		String content = (String) customer.demand.get(customer.demandIndex);
		int demandFood = Integer.parseInt(content.substring(0, 2));
		int demandSalt = Integer.parseInt(content.substring(2, 3));
		int demandPepper = Integer.parseInt(content.substring(3, 4));

		CCSprite dialog = null;
		// The food number picks a column of the dialog sheet. On screen 1, food 3 starts at 3 * 31
		// = 93 (times sprite_scaleX) and is 31 wide.
		if (Data.screen == 1){
			dialog = CCSprite.sprite(Data.dir + "ui-duihua.png",
				CGRect.make(
						demandFood * 31 * Data.sprite_scaleX, 0,
						31 * Data.sprite_scaleX, 48 * Data.sprite_scaleY)
			);
		} else if (Data.screen == 2){
			dialog = CCSprite.sprite(Data.dir + "ui-duihua.png",
				CGRect.make(
						demandFood * 56 * Data.sprite_scaleX, 0,
						56 * Data.sprite_scaleX, 87 * Data.sprite_scaleY)
			);
		}
		
		// Pepper and salt are cut side by side from the same image, pepper first. Only their
		// presence is drawn, not the amount.
		if (demandPepper > 0){
			CCSprite sprite_demandpepper = null;
			if (Data.screen == 1){
				sprite_demandpepper = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(0, 0, 12 * Data.sprite_scaleX, 11 * Data.sprite_scaleY));
				sprite_demandpepper.setPosition(10 * Data.sprite_scaleX, 11 * Data.sprite_scaleY);
			} else if (Data.screen == 2){
				sprite_demandpepper = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(0, 0, 20 * Data.sprite_scaleX, 18 * Data.sprite_scaleY));
				sprite_demandpepper.setPosition(18 * Data.sprite_scaleX, 18 * Data.sprite_scaleY);
			}
			dialog.addChild(sprite_demandpepper);
		}
		
		if (demandSalt > 0){
			CCSprite sprite_demandsalt = null;
			if (Data.screen == 1){
				sprite_demandsalt = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(12 * Data.sprite_scaleX, 0, 10 * Data.sprite_scaleX, 11 * Data.sprite_scaleY));
				sprite_demandsalt.setPosition(23 * Data.sprite_scaleX, 11 * Data.sprite_scaleY);
			} else if (Data.screen == 2){
				sprite_demandsalt = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(20 * Data.sprite_scaleX, 0, 16 * Data.sprite_scaleX, 18 * Data.sprite_scaleY));
				sprite_demandsalt.setPosition(42 * Data.sprite_scaleX, 18 * Data.sprite_scaleY);
			}
			dialog.addChild(sprite_demandsalt);
		}
		
		this.addChild(dialog, dialog_z);
		dialog.setScale(Data.sprite_scale);
		// A top-centre anchor makes the position below the top edge of the bubble, placed up and
		// to the left of the customer.
		dialog.setAnchorPoint(0.5f, 1.0f);
		dialog.setPosition(customer.x - 40 * Data.scaleW, customer.y + 130 * Data.scaleH);
		
		array_dialog.add(dialog);
	}
	//utility functions
	private boolean isTouched(JCActor jactor, MotionEvent touches){
		boolean result = false;
		// Android touch coordinates start at the top-left. Bounding boxes use GL coordinates,
		// which start at the bottom-left, so the point is converted first.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		//check whether any sprite of the actor contains the point
		for(int i = 0; i < jactor.spriteList.size(); i++){
			CCSprite module = (CCSprite) jactor.spriteList.get(i);
			CGRect rect = module.getBoundingBox();
			if (CGRect.containsPoint(rect, location)){
				result = true;
				break;
			}
		}
		return result;
	}
	private boolean isTouchedSprite(CCSprite actor, MotionEvent touches){
		boolean result = false;
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		//check whether the sprite's bounding box contains the point
		CCSprite module = actor;
		// The bounding box is tested whether or not the sprite is visible, so hidden sprites still
		// register hits.
		CGRect rect = module.getBoundingBox();
		if (CGRect.containsPoint(rect, location)){
			result = true;
		}
		return result;
	}
	private void setOpacity(ArrayList<CCSprite> arrayList, int opa){
		for(int i = 0; i < arrayList.size(); i++){
			CCSprite temp = arrayList.get(i);
			temp.setOpacity(opa);
		}
	}
	/**
	 * Calls the node's reorderChild for each sprite, so every sprite in the list must already be a
	 * child of this layer.
	 */
	private void reorderChild(ArrayList<CCSprite> arrayList, int zOrder){
		for(int i = 0; i < arrayList.size(); i++){
			CCSprite temp = arrayList.get(i);
			reorderChild(temp, zOrder);
		}
	}
	int preGrill;
	
	protected void registerWithTouchDispatcher() {
		super.registerWithTouchDispatcher();
	}
	public boolean ccTouchesBegan(MotionEvent touches) {
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		switch(gameState){
		case 0:
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_okbuttonActive.setVisible(true);
				sprite_okbutton.setVisible(false);
			}
			break;
		case 1:
			
			// The menu is set back to its normal look before the hit test, so only a touch on it
			// shows the pressed look.
			jactor_menu.show = true;
			jactor_menuActive.show = false;
			//music button
			if (sprite_musicbox.getVisible()){
				sprite_musicbox.setVisible(true);
				sprite_musicboxActive.setVisible(false);
			}
			//menu btn
			if (isTouched(jactor_menu, touches)){
				jactor_menuActive.show = true;
				jactor_menu.show = false;
				
			}
			//add btn
			if (fire_button_add.getVisible()){
				if (isTouchedSprite(fire_button_add, touches)){
					fire_button_add.setVisible(false);
					fire_button_addActive.setVisible(true);
				}
			}
			if (fire_button_sub.getVisible()){
				if (isTouchedSprite(fire_button_sub, touches)){
					fire_button_sub.setVisible(false);
					fire_button_subActive.setVisible(true);
				}
			}
			
			// During play the handler only records the press and its point in fields.
			isTouchesBegan = true;
			this.touches = touches;
			this.touchPoint = touchPoint;
			break;
		case 2:
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_okbuttonActive.setVisible(true);
				sprite_okbutton.setVisible(false);
			}
			break;
		case 3:		
			// All three buttons are reset first, then only the first hit is highlighted, in the
			// order resume, restart, quit.
			sprite_resume.setVisible(true);
			sprite_resumeActive.setVisible(false);
			sprite_restart.setVisible(true);
			sprite_restartActive.setVisible(false);
			sprite_quit.setVisible(true);
			sprite_quitActive.setVisible(false);
			if (isTouchedSprite(sprite_resume, touches)){
				sprite_resume.setVisible(false);
				sprite_resumeActive.setVisible(true);
			} else if (isTouchedSprite(sprite_restart, touches)){
				sprite_restart.setVisible(false);
				sprite_restartActive.setVisible(true);
			} else if (isTouchedSprite(sprite_quit, touches)){
				sprite_quit.setVisible(false);
				sprite_quitActive.setVisible(true);
			}
			break;
		case 4:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
			break;
		case 5:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
			break;
		case 6:
			sprite_okbutton.setVisible(true);
			sprite_okbuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_okbutton.setVisible(false);
				sprite_okbuttonActive.setVisible(true);
			}
			break;
		}
		return true;
	}
	public boolean ccTouchesMoved(MotionEvent touches) {
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		switch (gameState) {
			case 1:
				// A drag counts only after 2 move events on screen 1 or 5 on screen 2, so small
				// jitter during a tap is not treated as a move.
				touchTime ++;
				if (Data.screen == 1){
					if (touchTime >= 2){
						isTouchesMoved = true;
					}
				} else if (Data.screen == 2){
					if (touchTime >= 5){
						isTouchesMoved = true;
					}
				}
				
				this.touches = touches;
				this.touchPoint = touchPoint;
			break;
		}
		return true;
	}
	public boolean ccTouchesEnded(MotionEvent touches) {
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(touches.getX(), touches.getY()));
		PlayerData playerData = PlayerData.sharedData();
		switch (gameState) {
		case 0:
			sprite_okbuttonActive.setVisible(false);
			sprite_okbutton.setVisible(true);
			// This tests the pressed sprite after hiding it. That works because the hit test
			// ignores visibility.
			if (isTouchedSprite(sprite_okbuttonActive, touches)){
				hideMsg();
				//time actions
	    		CCMoveBy ac1 = CCMoveBy.action_3(
	    				PlayerData.TIME_LIMIT[playerData.curStage], CGPoint.ccp(92 * Data.scaleW, 0));
	    		CCRotateBy ac2 = CCRotateBy.action(5, 360);
		    	CCRepeatForever ac3 = CCRepeatForever.action(ac2);
		    	sprite_timebarp.runAction(ac3);
		    	sprite_timebarp.runAction(ac1);
		    	CCScaleTo ac11 = CCScaleTo.action(
		    			PlayerData.TIME_LIMIT[playerData.curStage], 0.0f, 1 * Data.sprite_scale
		    	);
		    	sprite_timebarf.runAction(ac11);
		    	//menu special
		    	jactor_menu.show = true;
		    	appear_time = 50;
		    	playerData.timer = -1;
		    	
		    	SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
		    	gameState = 1;
			}
			
			
		break;
		case 1:
			
			
			isTouchesEnded = true;
			// Resets the move counter so the next touch needs its own run of move events before it
			// counts as a drag.
			touchTime = 0;
			
			this.touches = touches;
			this.touchPoint = touchPoint;
			
			break;
		case 2:
			sprite_okbuttonActive.setVisible(false);
			sprite_okbutton.setVisible(true);
			if (isTouchedSprite(sprite_okbuttonActive, touches)){
				
				SoundEngine.sharedEngine().pauseSound();
				SoundEngine.sharedEngine().stopEffect(MainActivity.instance, soundeffectPUT);
				
				if(playerData.isShowGiftShop){
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					MainActivity.instance.switchScene = 3;
				}
				else if((playerData.curStage+1 < 8)&&(playerData.stageScore[playerData.curStage+1] == 0)){
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					MainActivity.instance.switchScene = 3;
				}else{
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					MainActivity.instance.switchScene = 1;
				}
				
				
			}
			
			break;
		case 3: 
			sprite_resume.setVisible(true);
			sprite_resumeActive.setVisible(false);
			sprite_restart.setVisible(true);
			sprite_restartActive.setVisible(false);
			sprite_quit.setVisible(true);
			sprite_quitActive.setVisible(false);
			if (isTouchedSprite(sprite_resume, touches)){
				sprite_timebarf.resumeSchedulerAndActions();
				sprite_timebarp.resumeSchedulerAndActions();
				
				layercolor_cover.setVisible(false);
				sprite_resume.setVisible(false);
				sprite_restart.setVisible(false);
				sprite_quit.setVisible(false);

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				SoundEngine.sharedEngine().resumeSound();
				
				
				gameState = 1;
				// The same what = 3 message is sent on resume, on restart and on quit.
				Message msg = new Message();
				msg.what = 3;
				MainActivity.handler.sendMessage(msg);
			} else if (isTouchedSprite(sprite_restart, touches)){
				// The confirm lines are centred on lmsg_y, measured down from the top. With 3
				// lines, length / 2 is 1 by integer division, so the offsets are -1, 0 and +1 line
				// heights. Labels past the message length are hidden so text from a longer message
				// does not remain.
				for (int i=0; i<label_mainText.length; i++){
					if (i < PlayerData.STR_RESTARTCONFIRM.length){
						label_mainText[i].setString(PlayerData.STR_RESTARTCONFIRM[i]);
						label_mainText[i].setPosition(
								PlayerData.lmsg_x,
								playerData.screenHeight -
								(PlayerData.lmsg_y
								+ Data.lineHeight * (i - PlayerData.STR_RESTARTCONFIRM.length / 2)));
						label_mainText[i].setVisible(true);
					} else {
						label_mainText[i].setVisible(false);
					}
					
				}
				
				// The restart confirm leaves the pause cover and buttons in place. The quit
				// confirm hides them and brings them back on "no".
				sbn_lmsgPanel.setVisible(true);
				sprite_yesbutton.setVisible(true);
				sprite_nobutton.setVisible(true);

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 4;
			} else if (isTouchedSprite(sprite_quit, touches)){
				for (int i=0; i<label_mainText.length; i++){
					if (i < PlayerData.STR_QUITCONFIRM.length){
						label_mainText[i].setString(PlayerData.STR_QUITCONFIRM[i]);
						label_mainText[i].setPosition(
								PlayerData.lmsg_x, 
								playerData.screenHeight - 
								(PlayerData.lmsg_y 
								+ Data.lineHeight * (i - PlayerData.STR_QUITCONFIRM.length / 2)));
						label_mainText[i].setVisible(true);	
					} else {
						label_mainText[i].setVisible(false);
					}
					
					
				}
				sbn_lmsgPanel.setVisible(true);
				sprite_yesbutton.setVisible(true);
				sprite_nobutton.setVisible(true);

				layercolor_cover.setVisible(false);
				sprite_resume.setVisible(false);
				sprite_restart.setVisible(false);

				sprite_quit.setVisible(false);				

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 5;
			}
			break;
			
		case 6:
			sprite_okbutton.setVisible(true);
			sprite_okbuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_timebarf.resumeSchedulerAndActions();
				sprite_timebarp.resumeSchedulerAndActions();
				hideMsg();
				jactor_menu.show = true;
				
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				gameState = 1;
			}
			break;
		case 4:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				
				// The panel and labels are hidden first. The game is restarted before the paused
				// time bar actions resume and the pause overlay is cleared.
				this.restart();
				
				sprite_timebarf.resumeSchedulerAndActions();
				sprite_timebarp.resumeSchedulerAndActions();
				
				layercolor_cover.setVisible(false);
				sprite_resume.setVisible(false);
				sprite_restart.setVisible(false);
				sprite_quit.setVisible(false);
				SoundEngine.sharedEngine().resumeSound();

				// gameState is set to 0 here only when there is no tutorial.
				if (playerData.tutorial){
					showTutorial();
				}
				else{
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					gameState = 0;
					showBeginMsg();
				}

				Message msg = new Message();
				msg.what = 3;
				MainActivity.handler.sendMessage(msg);

			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 3;
				
			}
			break;
		case 5:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				// Going back to the pause state before the scene switch keeps later touches on
				// this layer from reaching gameplay.
				gameState = 3;
				// Restores the grill value saved in preGrill.
				playerData.curGrill = preGrill;
				// Endless mode adds the stage money to the stored total and saves it. The best
				// score is replaced only when the new amount is strictly greater.
				if(playerData.endless){
					playerData.allMoney += playerData.stageMoney;
					MainActivity.instance.writeInt("allMoney", playerData.allMoney);
					SendData.sharedData.totalMoney = playerData.allMoney;
					
					if(playerData.stageMoney > playerData.stageScore[playerData.curStage]){
						playerData.stageScore[playerData.curStage] = playerData.stageMoney;
						MainActivity.instance.writeInt("stageScore"+playerData.curStage, playerData.stageScore[playerData.curStage]);
					}
				}
				SoundEngine.sharedEngine().pauseSound();
				SoundEngine.sharedEngine().stopEffect(MainActivity.instance, soundeffectPUT);
				
				
				
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				MainActivity.instance.switchScene = 1;
				Message msg = new Message();
				msg.what = 3;
				MainActivity.handler.sendMessage(msg);
			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				
				// The quit confirm hid the pause menu, so it is shown again on "no".
				layercolor_cover.setVisible(true);
				sprite_resume.setVisible(true);
				sprite_restart.setVisible(true);
				sprite_quit.setVisible(true);

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 3;
				
			}
			break;
		}
		
		return true;
	}
}
