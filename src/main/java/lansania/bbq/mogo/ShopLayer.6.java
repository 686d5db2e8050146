package lansania.bbq.mogo;

import com.lansania.R;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;

/**
 * Shop screen. Each update advances animations, counts how long the player stays on paid items,
 * scrolls the grill and recipe card rows, and runs the purchase state machine kept in
 * PlayerData.purchaseState.
 */
public class ShopLayer extends CCLayer {

	CCLabel[] label_mainText;		// 购买面板信息
	CCSpriteSheet sbn_lmsgPanel;

	public static boolean isGetFreeGold = false;
	
	CCSprite sprite_okbutton;
	CCSprite sprite_yesbutton;	
	CCSprite sprite_nobutton;

	JCActor jactor_buy;
	JCActor jactor_buyActive;
	JCActor jactor_use;
	JCActor jactor_useActive;
	JCActor jactor_map;
	JCActor jactor_mapActive;

	CCNode giftPackNode;

	/**
	 * Index of the shown panel. 0 is the grill cards, 1 is the recipe cards, and 2 and 3 are the
	 * other panels tracked by the stay counters.
	 */
	int curPanel = 0;
	int curGrillcard = 0;	// 当前折叠的烤架样式
	int curFoodcard = 0;	//当前折叠的食谱样式

	/**
	 * Width of one card step. A card whose base x is a multiple of it is resting on a slot.
	 */
	public int card_pw;
	
	/**
	 * Holds a value of 0 or more while a drag is in progress. It is set to -1 after release, which
	 * lets the rows coast and snap.
	 */
	int touchStartTime;		// 按下时间
	/**
	 * Counts down once per update in the waiting states. It is set to -1 while a result message
	 * waits for its button.
	 */
	int timeout_count;

	float cardRollV;
	float cardRollA;

	/**
	 * Per-card x offsets relative to the centre slot. An offset of 0 marks the centred card.
	 */
	int[] grillcardBaseX;
	int[] foodcardBaseX;


	public boolean ispaysuccess;
	
	int shopStayState;
	int stayTime_bigbone;
	int stayTime_thevolcano;
	int stayTime_candysparty;
	int stayTime_modenshow;
	int stayTime_giftpack;
	int stayTime_moneyandmusicbox;
	
	int CommunicatingCount;
	boolean isRequestProduct;
	
	
	/**
	 * Called once per scheduled tick. Every counter and timeout here is measured in calls, not
	 * seconds.
	 */
	public void update(float dt) {
		jactor_map.nextFrame();
		jactor_mapActive.nextFrame();
		
		//判断停留时间
		
		switch(curPanel){
		// Only grill cards 6, 7 and 9 and recipe card 9 have their own stay counters. Any other
		// card resets them all. An unknown panel leaves shopStayState at its previous value.
		case 0:
			if(curGrillcard==6) shopStayState=2;
			else if(curGrillcard==7) shopStayState=3;
			else if(curGrillcard==9) shopStayState=4;
			else shopStayState=0;
			break;
		case 1:
			if(curFoodcard==9) shopStayState=1;
			else shopStayState=0;
			break;
		// Panel 2 counts toward the money/music-box stay, and panel 3 counts toward the gift-pack
		// stay.
		case 2:
			shopStayState=6;
			break;
		case 3:
			shopStayState=5;
			break;
		default:
			break;
		}
		
		// Only the counter for the current state grows; every other counter is set back to 0.
		// Moving to another item therefore restarts its count.
		switch(shopStayState){
		case 0:
			stayTime_bigbone=0;
			stayTime_thevolcano=0;
			stayTime_candysparty=0;
			stayTime_modenshow=0;
			stayTime_giftpack=0;
			stayTime_moneyandmusicbox=0;
			break;
		case 1:
			stayTime_bigbone++;
			stayTime_thevolcano=0;
			stayTime_candysparty=0;
			stayTime_modenshow=0;
			stayTime_giftpack=0;
			stayTime_moneyandmusicbox=0;
			break;
		case 2:
			stayTime_bigbone=0;
			stayTime_thevolcano++;
			stayTime_candysparty=0;
			stayTime_modenshow=0;
			stayTime_giftpack=0;
			stayTime_moneyandmusicbox=0;
			break;
		case 3:
			stayTime_bigbone=0;
			stayTime_thevolcano=0;
			stayTime_candysparty++;
			stayTime_modenshow=0;
			stayTime_giftpack=0;
			stayTime_moneyandmusicbox=0;
			break;
		case 4:
			stayTime_bigbone=0;
			stayTime_thevolcano=0;
			stayTime_candysparty=0;
			stayTime_modenshow++;
			stayTime_giftpack=0;
			stayTime_moneyandmusicbox=0;
			break;
		case 5:
			stayTime_bigbone=0;
			stayTime_thevolcano=0;
			stayTime_candysparty=0;
			stayTime_modenshow=0;
			stayTime_giftpack++;
			stayTime_moneyandmusicbox=0;
			break;
		case 6:
			stayTime_bigbone=0;
			stayTime_thevolcano=0;
			stayTime_candysparty=0;
			stayTime_modenshow=0;
			stayTime_giftpack=0;
			stayTime_moneyandmusicbox++;
			break;
		default:
			break;
		}
		
		// The == test records each stay once, at exactly 90 updates. The counter keeps rising past
		// 90 without recording again, until it is reset by leaving the item.
		if(stayTime_bigbone==90){
			SendData.sharedData().stayInBigBone3s++;
			SendData.sharedData().stayInPayShop3sCount++;
			MainActivity.instance.writeInt("stayInBigBone3s", SendData.sharedData().stayInBigBone3s);
			MainActivity.instance.writeInt("stayInPayShop3sCount", SendData.sharedData().stayInPayShop3sCount);
		}
		if(stayTime_thevolcano==90){
			SendData.sharedData().stayInTheVolcano3s++;
			SendData.sharedData().stayInPayShop3sCount++;		
			MainActivity.instance.writeInt("stayInTheVolcano3s", SendData.sharedData().stayInTheVolcano3s);
			MainActivity.instance.writeInt("stayInPayShop3sCount", SendData.sharedData().stayInPayShop3sCount);
			
		}
		if(stayTime_candysparty==90){
			SendData.sharedData().stayInCandysParty3s++;
			SendData.sharedData().stayInPayShop3sCount++;		
			MainActivity.instance.writeInt("stayInCandysParty3s", SendData.sharedData().stayInCandysParty3s);
			MainActivity.instance.writeInt("stayInPayShop3sCount", SendData.sharedData().stayInPayShop3sCount);
		}
		if(stayTime_modenshow==90){
			SendData.sharedData().stayInModenShow3s++;
			SendData.sharedData().stayInPayShop3sCount++;	
			MainActivity.instance.writeInt("stayInModenShow3s", SendData.sharedData().stayInModenShow3s);
			MainActivity.instance.writeInt("stayInPayShop3sCount", SendData.sharedData().stayInPayShop3sCount);
		}
		// The gift-pack stay is not added to stayInPayShop3sCount. The money/music-box stay below
		// adds only to that total.
		if(stayTime_giftpack==90){
			SendData.sharedData().stayInGiftPack3s++;
			MainActivity.instance.writeInt("stayInGiftPack3s", SendData.sharedData().stayInGiftPack3s);
		}
		if(stayTime_moneyandmusicbox==90){
			SendData.sharedData().stayInPayShop3sCount++;
			MainActivity.instance.writeInt("stayInPayShop3sCount", SendData.sharedData().stayInPayShop3sCount);
		}

		if(PlayerData.sharedData().purchaseState == 31 || PlayerData.sharedData().purchaseState == 1|| PlayerData.sharedData().purchaseState == 11 || PlayerData.sharedData().purchaseState == 12 || PlayerData.sharedData().purchaseState == 10){
			sbn_lmsgPanel.setVisible(true);
			
			CommunicatingCount ++;
			// Each of the four communicating texts is shown for 10 updates in turn, repeating
			// every 40. For example, count 25 shows text 3. Only states 1, 10, 11, 12 and 31
			// animate this text.
			if(CommunicatingCount%40<10){
				for( int i=0; i<label_mainText.length; i++ ) {
		    		if( i < PlayerData.STR_COMMUNICATING1.length ) {
		    			label_mainText[i].setString(PlayerData.STR_COMMUNICATING1[i]);
		    			// Lines are centred on lmsgPanel_y. The offset is i - length/2, using
		    			// integer division. Three lines get offsets -1, 0, 1; four lines get -2,
		    			// -1, 0, 1.
		    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_COMMUNICATING1.length/2)));
		    			label_mainText[i].setVisible(true);
		    		}
		    		else
		    			label_mainText[i].setVisible(false);;
		    	}
			}else if(CommunicatingCount%40<20){
				for( int i=0; i<label_mainText.length; i++ ) {
		    		if( i < PlayerData.STR_COMMUNICATING2.length ) {
		    			label_mainText[i].setString(PlayerData.STR_COMMUNICATING2[i]);
		    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_COMMUNICATING2.length/2)));
		    			label_mainText[i].setVisible(true);
		    		}
		    		else
		    			label_mainText[i].setVisible(false);;
		    	}
			}else if(CommunicatingCount%40<30){
				for( int i=0; i<label_mainText.length; i++ ) {
		    		if( i < PlayerData.STR_COMMUNICATING3.length ) {
		    			label_mainText[i].setString(PlayerData.STR_COMMUNICATING3[i]);
		    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_COMMUNICATING3.length/2)));
		    			label_mainText[i].setVisible(true);
		    		}
		    		else
		    			label_mainText[i].setVisible(false);;
		    	}
			}else{
				for( int i=0; i<label_mainText.length; i++ ) {
		    		if( i < PlayerData.STR_COMMUNICATING4.length ) {
		    			label_mainText[i].setString(PlayerData.STR_COMMUNICATING4[i]);
		    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_COMMUNICATING4.length/2)));
		    			label_mainText[i].setVisible(true);
		    		}
		    		else
		    			label_mainText[i].setVisible(false);;
		    	}
			}
		}
		
		switch (PlayerData.sharedData().purchaseState) {
		// 购买物品中
		case 0:
			
			// 烤架、食谱滚动
			switch (curPanel) {
			case 0:
				boolean bNeedRefreash = false;
    			// While dragging, the speed changes by cardRollA every update, and the row moves
    			// by that speed.
    			if( touchStartTime >= 0 ) {
    				bNeedRefreash = true;
    				cardRollV += cardRollA;
    				
    			} else {
    				// Coasting continues while there is speed left or card 0 is not on a card
    				// boundary. If cardRollV is exactly 0 but the row is off-grid, the else branch
    				// sets it to -20, so the row drifts left until it snaps.
    				if( cardRollV != 0 || grillcardBaseX[0]%card_pw!=0 ) {
    					if( cardRollV > 0 ) {
    						// Each coasting update keeps 96% of the speed, but never drops below
    						// 20 in magnitude. The row therefore always keeps moving until a card
    						// lands at 0; it cannot stall between two cards.
    						cardRollV = cardRollV * 96 / 100;
    						if( cardRollV < 20 ) cardRollV = 20;
    					} else {
    						cardRollV = cardRollV * 96 / 100;
    						if( cardRollV > -20 ) cardRollV = -20;
    					}
    					bNeedRefreash = true;
    				}
    			}
    			
    			if( bNeedRefreash ) {
    				for( int i=0; i<14; i++ ) {
    					if( i<10 ) {
    					int nBaseX = grillcardBaseX[i];
    					nBaseX += cardRollV;
    					// The 14 grill cards span 14 widths. A card pushed past 4 widths on one
    					// side is moved by a full ring of 14 widths to the other side. With
    					// card_pw=100, a card at 420 jumps to -980.
    					if( nBaseX > card_pw*4 )
    						nBaseX -= card_pw*14;
    					else if( nBaseX < -card_pw*4 )
    						nBaseX += card_pw*14;
    					grillcardBaseX[i] = nBaseX;
    					
    					if( touchStartTime == -1 ) {	// 拖动结束后缓和滚动
    						if( Math.abs(cardRollV) < 30 ) {
    							// Adding 20 card widths before % keeps the operand positive,
    							// because Java's % takes the sign of the dividend. With
    							// card_pw=100 and nBaseX=-130, x = (-130+2000)%100 = 70. This
    							// holds only while nBaseX > -20*card_pw, which the ±4-width wrap
    							// guarantees.
    							int x = ((nBaseX+card_pw*20)%card_pw);
    							// Snapping happens only when speed is under 30. A card within 25
    							// of a boundary is pulled onto it, and only then can the nBaseX ==
    							// 0 test below fire.
    							if( x < 25 )
    								nBaseX -= x;
    							else if( x > card_pw-25 )
    								nBaseX += (card_pw-x);
    						}
    					
    						// A card whose offset is 0 is the centred one. It becomes
    						// curGrillcard, rolling stops, and the loop ends without moving the
    						// remaining cards this update.
    						if( nBaseX == 0 ) {
    							cardRollV = 0;
    							curGrillcard = i;
    							refreshCards();
    							break;
    						}
    					}
    					}else{
    					int nBaseX = grillcardBaseX[i];
    					nBaseX += cardRollV;
    					if( nBaseX > card_pw*4 )
    						nBaseX -= card_pw*14;
    					else if( nBaseX < -card_pw*4 )
    						nBaseX += card_pw*14;
    					grillcardBaseX[i] = nBaseX;
    					
    					if( touchStartTime == -1 ) {	// 拖动结束后缓和滚动
    						if( Math.abs(cardRollV) < 30 ) {
    							int x = ((nBaseX+card_pw*20)%card_pw);
    							if( x < 25 )
    								nBaseX -= x;
    							else if( x > card_pw-25 )
    								nBaseX += (card_pw-x);
    						}
    					
    						if( nBaseX == 0 ) {
    							cardRollV = 0;
    							curGrillcard = i;
    							refreshCards();
    							break;
    						}
    					}
    					}
    					
    					
    					// This check runs after each card is moved. The cards are redrawn as long
    					// as the row is still in motion or off-grid.
    					if( cardRollV != 0 || grillcardBaseX[0]%card_pw!=0  ) {
    						hideCards();
    						refreshCardsLoc();
    					}
    				}
    			}
				break;
				
			case 1:
				bNeedRefreash = false;
    			if( touchStartTime >= 0 ) {
    				bNeedRefreash = true;
    				cardRollV += cardRollA;
    				
    			} else {
    				if( cardRollV != 0 || foodcardBaseX[0]%card_pw!=0 ) {
    					if( cardRollV > 0 ) {
    						cardRollV = cardRollV * 96 / 100;
    						if( cardRollV < 20 ) cardRollV = 20;
    					} else {
    						cardRollV = cardRollV * 96 / 100;
    						if( cardRollV > -20 ) cardRollV = -20;
    					}
    					bNeedRefreash = true;
    				}
    			}
    			
    			if( bNeedRefreash ) {
    				for( int i=0; i<12; i++ ) {
    					int nBaseX = foodcardBaseX[i];
    					nBaseX += cardRollV;
    					// The 12 recipe cards form a ring of 12 widths that wraps beyond ±5
    					// widths. Both numbers must change together with the number of recipe
    					// cards.
    					if( nBaseX > card_pw*5 )
    						nBaseX -= card_pw*12;
    					else if( nBaseX < -card_pw*5 )
    						nBaseX += card_pw*12;
    					foodcardBaseX[i] = nBaseX;
    					
    					if( touchStartTime == -1 ) {	// 拖动结束后缓和滚动
    						if( Math.abs(cardRollV) < 30 ) {
    							int x = ((nBaseX+card_pw*20)%card_pw);
    							if( x < 25 )
    								nBaseX -= x;
    							else if( x > card_pw-25 )
    								nBaseX += (card_pw-x);
    						}
    					
    						// The same centring rule as for grills, but the result goes to
    						// curFoodcard.
    						if( nBaseX == 0 ) {
    							cardRollV = 0;
    							curFoodcard = i;
    							refreshCards();
    							break;
    						}
    					}
    				}
    				if( cardRollV != 0 || foodcardBaseX[0]%card_pw!=0  ) {
    					hideCards();
    					refreshCardsLoc();
    				}
    			}
				break;
			default:
				break;
			}

			jactor_buy.nextFrame();
			jactor_buyActive.nextFrame();
			jactor_use.nextFrame();
			jactor_useActive.nextFrame();

			
			PlayerData.sharedData().timer++;

			break;
			
		case 1:
			timeout_count--;
			// State 10 sets timeout_count to 1800 and isRequestProduct to true. This clears the
			// flag on the first state-1 update after that, when the count has dropped to 1799.
			if(isRequestProduct && timeout_count==1799){
				isRequestProduct=false;
			}
			// Running out of time turns a pending request into the timeout message (state 20).
			if( timeout_count <= 0 ) PlayerData.sharedData().purchaseState = 20;
			break;
			
		case 10:	// 发出购买申请
		{		    
			sbn_lmsgPanel.setVisible(true);
			
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(true);
			}
			// 60*30 = 1800 update calls before state 1 gives up. The payment call below resets the
			// state to 0 in this same update, so later handling depends on outside code setting
			// purchaseState or ispaysuccess.
			timeout_count = 60*30;
			isRequestProduct = true;
			SendData.sharedData().goodsID = PlayerData.sharedData().curProductIndex;
			
			// The panel and buttons are hidden immediately after this call. The communicating text
			// shown above is visible only while the call runs.
			startGfanPay();
			sbn_lmsgPanel.setVisible(false);
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(false);
			}
			sprite_yesbutton.setVisible(false);
			sprite_nobutton.setVisible(false);
			
			PlayerData.sharedData().purchaseState = 0;
			break;
		}
		case 11:
		{
			sbn_lmsgPanel.setVisible(false);
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(false);
			}
			timeout_count = 60*30;
			// Moves straight into a plain countdown of 1800 updates, with nothing shown. State 12
			// then returns to idle when the count runs out.
			PlayerData.sharedData().purchaseState = 12;
			break;
		}
		case 12:
		{
			timeout_count--;

			if( timeout_count <= 0 ){
				PlayerData.sharedData().purchaseState = 0;
				}
			break;
		}
		case 20:	// 超时
		    for( int i=0; i<label_mainText.length; i++ ) {
		    	if( i < PlayerData.STR_TIMEOUT.length ) {
	    			label_mainText[i].setString(PlayerData.STR_TIMEOUT[i]);
	    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_TIMEOUT.length/2)));
	    			label_mainText[i].setVisible(true);
	    		}
	    		else
	    			label_mainText[i].setVisible(false);;
	    	}
		    
		    sprite_okbutton.setVisible(true);
		    
		    // -1 keeps the countdown states from firing a second timeout while the message waits
		    // in state 25.
		    timeout_count = -1;
		    PlayerData.sharedData().purchaseState = 25;
			break;
			
		case 21:	// 购买失败
		    sbn_lmsgPanel.setVisible(true);
		    for( int i=0; i<label_mainText.length; i++ ) {
		    	if( i < PlayerData.STR_PURCHASEFAILED.length ) {
	    			label_mainText[i].setString(PlayerData.STR_PURCHASEFAILED[i]);
	    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_PURCHASEFAILED.length/2)));
	    			label_mainText[i].setVisible(true);
	    		}
	    		else
	    			label_mainText[i].setVisible(false);;
	    	}
		    
		    sprite_okbutton.setVisible(true);
		    timeout_count = -1;
		    PlayerData.sharedData().purchaseState = 25;
			break;
			
		case 22:	// 无法支付
		    sbn_lmsgPanel.setVisible(true);
		    for( int i=0; i<label_mainText.length; i++ ) {
		    	if( i < PlayerData.STR_CANNOTAFFORD.length ) {
	    			label_mainText[i].setString(PlayerData.STR_CANNOTAFFORD[i]);
	    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_CANNOTAFFORD.length/2)));
	    			label_mainText[i].setVisible(true);
	    		}
	    		else
	    			label_mainText[i].setVisible(false);;
	    	}
		    
		    sprite_yesbutton.setVisible(true);
		    sprite_nobutton.setVisible(true);
		    // Unlike the other result messages, this one offers yes/no buttons and moves to state
		    // 26 instead of 25.
		    PlayerData.sharedData().purchaseState = 26;
			break;

		case 23:	// 物品无效
		    sbn_lmsgPanel.setVisible(true);
		    for( int i=0; i<label_mainText.length; i++ ) {
		    	if( i < PlayerData.STR_NOTVALID.length ) {
	    			label_mainText[i].setString(PlayerData.STR_NOTVALID[i]);
	    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_NOTVALID.length/2)));
	    			label_mainText[i].setVisible(true);
	    		}
	    		else
	    			label_mainText[i].setVisible(false);;
	    	}
		    
		    sprite_okbutton.setVisible(true);
		    // timeout_count is not changed here, unlike in the other message states.
		    PlayerData.sharedData().purchaseState = 25;
			break;
			
		case 30:	// 开始发送恢复购买
			
			sbn_lmsgPanel.setVisible(true);
			
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(true);
			}
			timeout_count = 60*30;
			// Restarts the communicating text cycle at its first message. The request flag is
			// cleared, so the check in state 1 does not run for a restore.
			CommunicatingCount = 0;
			PlayerData.sharedData().purchaseState = 1;
			isRequestProduct = false;
		    break;
		    
		case 31:	// 超时
			timeout_count--;
			if( timeout_count <= 0 ) PlayerData.sharedData().purchaseState = 20;
			break;
			
		case 32:	// 恢复购买ok按键
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(false);
			}
			sbn_lmsgPanel.setVisible(false);
			jactor_buy.show = false;
			giftPackNode.setVisible(false);
			// The countdown is refilled, but the state returns straight to 0, so the countdown is
			// not used from here.
			timeout_count = 60*30;
			PlayerData.sharedData().purchaseState = 0;
			break;
			
		case 33:	// 无恢复购买信息
			sbn_lmsgPanel.setVisible(true);
			for( int i=0; i<label_mainText.length; i++ ) {
		    	if( i < PlayerData.STR_RESTOREFAILED.length ) {
	    			label_mainText[i].setString(PlayerData.STR_RESTOREFAILED[i]);
	    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_RESTOREFAILED.length/2)));
	    			label_mainText[i].setVisible(true);
	    		}
	    		else
	    			label_mainText[i].setVisible(false);;
	    	}
		    
		    sprite_okbutton.setVisible(true);
		    jactor_buy.show = false;
		    // Restore failures show the gift pack node again, while a successful restore (state
		    // 32) hides it.
		    giftPackNode.setVisible(true);
		    
		    timeout_count = -1;
		    PlayerData.sharedData().purchaseState = 25;
			break;
		case 34:	// 恢复购买失败
			sbn_lmsgPanel.setVisible(true);
			for( int i=0; i<label_mainText.length; i++ ) {
		    	if( i < PlayerData.STR_RESTORENETFAILED.length ) {
	    			label_mainText[i].setString(PlayerData.STR_RESTORENETFAILED[i]);
	    			label_mainText[i].setPosition(PlayerData.msgPanel_x, PlayerData.sharedData().screenHeight-(PlayerData.lmsgPanel_y+Data.lineHeight*(i-PlayerData.STR_RESTORENETFAILED.length/2)));
	    			label_mainText[i].setVisible(true);
	    		}
	    		else
	    			label_mainText[i].setVisible(false);;
	    	}
		    
		    sprite_okbutton.setVisible(true);
		    jactor_buy.show = false;
			giftPackNode.setVisible(true);		    
		    timeout_count = -1;
		    PlayerData.sharedData().purchaseState = 25;
			break;
			
		case 100:	// 实现购买
		    sbn_lmsgPanel.setVisible(false);
		    for( int i=0; i<label_mainText.length; i++ ) {
		    	label_mainText[i].setVisible(false);
		    }
		    
			// 新手礼包
			if( PlayerData.sharedData().curProductIndex>7 && PlayerData.sharedData().curProductIndex <27) {
				PlayerData.sharedData().giftPackIsBought[PlayerData.sharedData().curProductIndex-8] = true;	
				MainActivity.instance.writeBoolean("giftPackIsBought"+(PlayerData.sharedData().curProductIndex-8), PlayerData.sharedData().giftPackIsBought[PlayerData.sharedData().curProductIndex-8]);
				SendData.sharedData().isBuyGiftPack[PlayerData.sharedData().curProductIndex-8] = PlayerData.sharedData().giftPackIsBought[PlayerData.sharedData().curProductIndex-8];
				PlayerData.sharedData().curGiftPack = -1;
				jactor_buy.show = false;
				giftPackNode.setVisible(false);
			}
				
			switch (PlayerData.sharedData().curProductIndex) {
			case 0:	// 烤架
				// Index 0 grants whichever grill card is currently centred, not a fixed one.
				// curGrillcard must still match the card the purchase started from. Indices 6 and
				// 7 follow the same rule.
				PlayerData.sharedData().grillgot[curGrillcard] = true;
				PlayerData.sharedData().curGrill = curGrillcard;
				MainActivity.instance.writeBoolean("grillgot"+curGrillcard, PlayerData.sharedData().grillgot[curGrillcard]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				refreshCards();
				SendData.sharedData().isBuyAnyGrill = true;
				MainActivity.instance.writeBoolean("isBuyAnyGrill", SendData.sharedData().isBuyAnyGrill);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				if(SendData.sharedData().isGotTheVolcano==false)SendData.sharedData().isGotTheVolcano = true;
				break;
			case 1:	// 食谱
				
				PlayerData.sharedData().recipegot[curFoodcard] = true;
				MainActivity.instance.writeBoolean("recipegot"+curFoodcard, PlayerData.sharedData().recipegot[curFoodcard]);
				refreshMoney();
				refreshCards();
				SendData.sharedData().isBuyAnyRecipe = true;
				MainActivity.instance.writeBoolean("isBuyAnyRecipe", SendData.sharedData().isBuyAnyRecipe);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				if(SendData.sharedData().isGotBigBone==false)SendData.sharedData().isGotBigBone = true;
				break;
			case 2:
			case 3:	// 黄金
				// Indices 2 and 3 read GOODS_NUMBER_INT[0] and [1]. Indices 4 and 5 below read [2]
				// and [3] from the same table.
				PlayerData.sharedData().allMoney += PlayerData.GOODS_NUMBER_INT[PlayerData.sharedData().curProductIndex-2];
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				
				if(PlayerData.sharedData().curProductIndex==2){
					SendData.sharedData().buyGold150000Count++;
					MainActivity.instance.writeInt("buyGold150000Count", SendData.sharedData().buyGold150000Count);
				}
				if(PlayerData.sharedData().curProductIndex==3){
					SendData.sharedData().buyGold450000Count++;
					MainActivity.instance.writeInt("buyGold450000Count", SendData.sharedData().buyGold450000Count);
				}
				
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
					break;
			case 4:
			case 5:	// 乐器
				PlayerData.sharedData().allMusicbox += PlayerData.GOODS_NUMBER_INT[PlayerData.sharedData().curProductIndex-2];
				// Music boxes are capped at 999 after every grant. Amounts over the cap are
				// dropped, not carried over.
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
								
				if(PlayerData.sharedData().curProductIndex==4){
					SendData.sharedData().buyMusicBox40Count++;
					MainActivity.instance.writeInt("buyMusicBox40Count", SendData.sharedData().buyMusicBox40Count);
				}
				if(PlayerData.sharedData().curProductIndex==5){
					SendData.sharedData().buyMusicBox120Count++;
					MainActivity.instance.writeInt("buyMusicBox120Count", SendData.sharedData().buyMusicBox120Count);
				}
				
				break;
				
			case 6:	// 烤架
				PlayerData.sharedData().grillgot[curGrillcard] = true;
				PlayerData.sharedData().curGrill = curGrillcard;
				MainActivity.instance.writeBoolean("grillgot"+curGrillcard, PlayerData.sharedData().grillgot[curGrillcard]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				refreshCards();
				SendData.sharedData().isBuyAnyGrill = true;
				MainActivity.instance.writeBoolean("isBuyAnyGrill", SendData.sharedData().isBuyAnyGrill);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				if(SendData.sharedData().isGotCandysParty==false)SendData.sharedData().isGotCandysParty = true;
				break;
			case 7:	// 烤架
				PlayerData.sharedData().grillgot[curGrillcard] = true;
				PlayerData.sharedData().curGrill = curGrillcard;
				MainActivity.instance.writeBoolean("grillgot"+curGrillcard, PlayerData.sharedData().grillgot[curGrillcard]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				refreshCards();
				SendData.sharedData().isBuyAnyGrill = true;
				MainActivity.instance.writeBoolean("isBuyAnyGrill", SendData.sharedData().isBuyAnyGrill);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				if(SendData.sharedData().isGotModenShow==false)SendData.sharedData().isGotModenShow = true;
				break;
			case 8:	// 金币包
				PlayerData.sharedData().allMoney += 157500;
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				refreshMoney();
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 9:	// 金币包
				PlayerData.sharedData().allMoney += 172500;
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				refreshMoney();
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 10:	// 金币包
				PlayerData.sharedData().allMoney += 517500;
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				refreshMoney();
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 11:	// 金币包
				PlayerData.sharedData().allMoney += 540000;
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				refreshMoney();
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 12:	// 乐器包
				PlayerData.sharedData().allMusicbox += 46;
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 13:	// 乐器包
				PlayerData.sharedData().allMusicbox += 144;
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 14:	// 乐器包
				PlayerData.sharedData().allMusicbox += 10;
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				PlayerData.sharedData().recipegot[9] = true;
				MainActivity.instance.writeBoolean("recipegot9", PlayerData.sharedData().recipegot[9]);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 15:	// 乐器包
				PlayerData.sharedData().allMusicbox += 15;
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				PlayerData.sharedData().recipegot[9] = true;
				MainActivity.instance.writeBoolean("recipegot9", PlayerData.sharedData().recipegot[9]);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 16:	// 新手礼包
				PlayerData.sharedData().allMoney += 15000;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[7] = true;
				PlayerData.sharedData().curGrill = 7;
				MainActivity.instance.writeBoolean("grillgot7", PlayerData.sharedData().grillgot[7]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 17:	// 新手礼包
				PlayerData.sharedData().allMoney += 20000;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[7] = true;
				PlayerData.sharedData().curGrill = 7;
				MainActivity.instance.writeBoolean("grillgot7", PlayerData.sharedData().grillgot[7]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 18:	// 新手礼包
				PlayerData.sharedData().allMoney += 25000;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[6] = true;
				PlayerData.sharedData().curGrill = 6;
				MainActivity.instance.writeBoolean("grillgot6", PlayerData.sharedData().grillgot[6]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 19:	// 新手礼包
				PlayerData.sharedData().allMoney += 30000;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[6] = true;
				PlayerData.sharedData().curGrill = 6;
				MainActivity.instance.writeBoolean("grillgot6", PlayerData.sharedData().grillgot[6]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 20:	// 新手礼包
				PlayerData.sharedData().allMoney += 5000;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[8] = true;
				PlayerData.sharedData().curGrill = 8;
				MainActivity.instance.writeBoolean("grillgot8", PlayerData.sharedData().grillgot[8]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 21:	// 新手礼包
				PlayerData.sharedData().allMusicbox += 5;
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				PlayerData.sharedData().grillgot[8] = true;
				PlayerData.sharedData().curGrill = 8;
				MainActivity.instance.writeBoolean("grillgot8", PlayerData.sharedData().grillgot[8]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 22:	// 新手礼包
				PlayerData.sharedData().allMoney += 5000;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[9] = true;
				PlayerData.sharedData().curGrill = 9;
				MainActivity.instance.writeBoolean("grillgot9", PlayerData.sharedData().grillgot[9]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 23:	// 新手礼包
				PlayerData.sharedData().allMoney += 7500;	
				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
				PlayerData.sharedData().grillgot[9] = true;
				PlayerData.sharedData().curGrill = 9;
				MainActivity.instance.writeBoolean("grillgot9", PlayerData.sharedData().grillgot[9]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 24:	// 新手礼包
				PlayerData.sharedData().recipegot[9] = true;
				MainActivity.instance.writeBoolean("recipegot9", PlayerData.sharedData().recipegot[9]);
				PlayerData.sharedData().grillgot[6] = true;
				PlayerData.sharedData().curGrill = 6;
				MainActivity.instance.writeBoolean("grillgot6", PlayerData.sharedData().grillgot[6]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 25:	// 新手礼包
				PlayerData.sharedData().recipegot[9] = true;
				MainActivity.instance.writeBoolean("recipegot9", PlayerData.sharedData().recipegot[9]);
				PlayerData.sharedData().grillgot[9] = true;
				PlayerData.sharedData().curGrill = 9;
				MainActivity.instance.writeBoolean("grillgot9", PlayerData.sharedData().grillgot[9]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 26:	// 新手礼包
				PlayerData.sharedData().allMusicbox += 120;
				PlayerData.sharedData().allMusicbox = Math.min(PlayerData.sharedData().allMusicbox, 999);
				MainActivity.instance.writeInt("allMusicbox", PlayerData.sharedData().allMusicbox);
				PlayerData.sharedData().recipegot[9] = true;
				MainActivity.instance.writeBoolean("recipegot9", PlayerData.sharedData().recipegot[9]);
				PlayerData.sharedData().grillgot[9] = true;
				PlayerData.sharedData().curGrill = 9;
				MainActivity.instance.writeBoolean("grillgot9", PlayerData.sharedData().grillgot[9]);
				MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				refreshMoney();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			// Index 27 unlocks trash bin 2 and index 28 unlocks trash bin 3. Both are equipped
			// immediately and persisted.
			case 27:	// 垃圾桶
				PlayerData.sharedData().curTrashbinIndex = 2;
				MainActivity.instance.writeInt("curTrashbinIndex", PlayerData.sharedData().curTrashbinIndex);
				PlayerData.sharedData().trashbingot[2] = true;
				MainActivity.instance.writeBoolean("trashbingot2", PlayerData.sharedData().trashbingot[2]);
				refreshCards();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
				
			case 28:	// 垃圾桶
				PlayerData.sharedData().curTrashbinIndex = 3;
				MainActivity.instance.writeInt("curTrashbinIndex", PlayerData.sharedData().curTrashbinIndex);
				PlayerData.sharedData().trashbingot[3] = true;
				MainActivity.instance.writeBoolean("trashbingot3", PlayerData.sharedData().trashbingot[3]);
				refreshCards();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
				break;
			default:
				break;
			}
			// Every delivery ends back in the idle shop state, including unknown indices that the
			// default case ignores.
			PlayerData.sharedData().purchaseState = 0;
			break;
			
		}
		
		// This check runs after the state switch, so a success flag set during this update is
		// delivered by case 100 on the next update. The flag is cleared here so each success is
		// delivered exactly once.
		if(ispaysuccess){
			PlayerData.sharedData().purchaseState=100;
			ispaysuccess=false;
		}
		
		// A static flag, so it can be raised from outside the layer. It is consumed here once, the
		// pending gold counter in MainActivity is zeroed, and the money display is refreshed.
		if(isGetFreeGold){
			isGetFreeGold=false;
			SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
			MainActivity.instance.gold = 0;
			refreshMoney();
		}
		
		// switchScene is set to -1 before the scene change, so the switch runs only once even if
		// another update comes before the new scene takes over.
		if(MainActivity.instance.switchScene==1){
			MainActivity.instance.switchScene=-1;
			
			release();
			CCDirector.sharedDirector().replaceScene(MapScene.showScene());
		}
		
		
	}

}
