package lansania.bbq.mogo;
import android.view.MotionEvent;
import com.lansania.R;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Shop screen layer. Handles touch input for the shop: hit-testing the panels,
 * cards and buttons, and reacting to purchases and selections.
 */
public class ShopLayer extends CCLayer {
	
	/**
	 * This reports a hit if any sprite in the actor's spriteList contains the touch. An empty list
	 * always returns false.
	 */
	private boolean isTouched(JCActor actor, MotionEvent event) {
		// MotionEvent coordinates are converted to GL coordinates before the bounding-box test.
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
			
		for(int i = 0; i < actor.spriteList.size(); i++)
		{
			CCSprite mouse = actor.spriteList.get(i);
			CGRect buttonRect = mouse.getBoundingBox();
			if(CGRect.containsPoint(buttonRect, touchPoint))
				return true;
		}
		return false;
	}
	
	private boolean isTouchedSprite(CCSprite actor, MotionEvent event) {
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		CGRect buttonRect = actor.getBoundingBox();
		return CGRect.containsPoint(buttonRect, touchPoint);
	}
	
	// rect is given in top-left screen coordinates, touchPoint in GL coordinates
	private boolean isTouchedRect(CGRect rect, CGPoint touchPoint)
	{
		// The rect uses top-left screen coordinates and the touch uses GL coordinates, so y is
		// flipped with screenHeight first. With screenHeight 320, a GL y of 100 becomes 220, which
		// falls inside a rect spanning 122 to 320. The inequalities are strict, so a touch exactly
		// on an edge misses.
		return (touchPoint.x > rect.origin.x && touchPoint.x < rect.origin.x + rect.size.width &&
				PlayerData.sharedData().screenHeight - touchPoint. y > rect.origin.y && PlayerData.sharedData().screenHeight - touchPoint. y < rect.origin.y + rect.size.height);
	}
	
	// PANEL = 0 GRILLS / TRASH BINS
	// PANEL = 1 RECIPES
	// PANEL = 2 GOODS
	// PANEL = 3 GIFT PACK
	
	float HDFLAG_X;
	float HDFLAG_Y;
	int testNum;
	int curPanel;
	int curGrillcard;
	int curFoodcard;
	
	int touchStartX;
	int touchStartTime;
	float cardRollV;
	float cardRollA;
	int touchLastX;
	ArrayList array_goodsbuy;
	JCActor jactor_buy;
	JCActor jactor_buyActive;
	JCActor jactor_use;
	JCActor jactor_useActive;
	JCActor jactor_map;
	JCActor jactor_mapActive;
	CCSprite sprite_goodsbuyActive;
	CCSpriteSheet sbn_lmsgPanel;
	CCLabel[] label_mainText;
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
	CCSprite sprite_yesbutton;
	CCSprite sprite_yesbuttonActive;
	CCSprite sprite_nobutton;
	CCSprite sprite_nobuttonActive;
	CCSprite sprite_freemoney;
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		// The map button is reset to its normal sprite first, so only a press that lands on it
		// shows the active sprite.
		jactor_map.show = true;
		jactor_mapActive.show = false;
		if(PlayerData.sharedData().purchaseState == 0)
		{
			if(isTouched(jactor_map, event))	//map button
			{
				jactor_mapActive.show = true;
				jactor_map.show = false;
			}
			else if(jactor_buy.show && isTouched(jactor_buy, event))	//buy button
			{
				jactor_buy.show = false;
				jactor_buyActive.show = true;
			}
			else if(jactor_use.show && isTouched(jactor_use, event))     //use button
			{
				jactor_use.show = false;
				jactor_useActive.show = true;
			}
			else if(isTouchedSprite(sprite_freemoney, event))
			{
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
			else if(isTouchedRect(CGRect.make(32 * HDFLAG_X, 122 * HDFLAG_Y, 416 * HDFLAG_X, 198 * HDFLAG_Y), touchPoint))
			{
				if(curPanel == 2)
				{
					sprite_goodsbuyActive.setVisible(false);
					for(int i = 0; i < 4; i++)
					{
						CCSprite sprite_goodsbuy = (CCSprite)array_goodsbuy.get(i);
						sprite_goodsbuy.setVisible(true);
						if(isTouchedSprite(sprite_goodsbuy, event))
						{
							sprite_goodsbuy.setVisible(false);
							// The active sprite is moved onto the pressed goods sprite, which is
							// hidden while pressed.
							sprite_goodsbuyActive.setPosition(sprite_goodsbuy.getPosition());
							sprite_goodsbuyActive.setVisible(true);
						}
					}
				}
				else
				{
					// A value of -1 means no card drag is in progress. Only the first touch of a
					// drag records the start x and the timer; ccTouchesEnded sets it back to -1.
					if(touchStartTime == -1)
					{
						cardRollV = 0;
						cardRollA = 0;
						touchStartX = (int)touchPoint.x;
						touchLastX = touchStartX;
						touchStartTime = PlayerData.sharedData().timer;
					}
				}
			}
			else if(isTouchedRect(CGRect.make(32 * HDFLAG_X, 75 * HDFLAG_Y, 72 * HDFLAG_X, 47 * HDFLAG_Y), touchPoint))
			{
				curPanel = 0;
				testNum = 0;
				refreshPanel();
				refreshCards();
			}
			else if(isTouchedRect(CGRect.make(104 * HDFLAG_X, 75 * HDFLAG_Y, 72 * HDFLAG_X, 47 * HDFLAG_Y), touchPoint))
			{
				curPanel = 1;
				testNum = -2;
				refreshPanel();
				refreshCards();
			}
			else if(isTouchedRect(CGRect.make(176 * HDFLAG_X, 75 * HDFLAG_Y, 72 * HDFLAG_X, 47 * HDFLAG_Y), touchPoint))
			{
				curPanel = 2;
				refreshPanel();
				refreshCards();
			}
			else if(isTouchedRect(CGRect.make(238 * HDFLAG_X, 75 * HDFLAG_Y, 72 * HDFLAG_X, 47 * HDFLAG_Y), touchPoint))
			{
				// This tab spans 238 to 310, which overlaps tab 2 (176 to 248) between 238 and
				// 248. Tab 2 is tested first, so it wins in that strip.
				curPanel = 3;
				refreshPanel();
				refreshCards();
				refreshGiftPack();
			}
		}
		else if(PlayerData.sharedData().purchaseState == 25)
		{
			// States 25, 26 and 27 are dialogs. Every press resets the buttons, then highlights
			// the one that was hit.
			sprite_okbutton.setVisible(true);
			sprite_okbuttonActive.setVisible(false);
			if(isTouchedSprite(sprite_okbutton, event))
			{
				sprite_okbutton.setVisible(false);
				sprite_okbuttonActive.setVisible(true);
			}
		}
		else if(PlayerData.sharedData().purchaseState == 26)
		{
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if(sprite_yesbutton.getVisible() && isTouchedSprite(sprite_yesbutton, event))
			{
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			}
			else if(sprite_nobutton.getVisible() && isTouchedSprite(sprite_nobutton, event))
			{
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
		}
		else if(PlayerData.sharedData().purchaseState == 27)
		{
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if(sprite_yesbutton.getVisible() && isTouchedSprite(sprite_yesbutton, event))
			{
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			}
			else if(sprite_nobutton.getVisible() && isTouchedSprite(sprite_nobutton, event))
			{
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
		}
			
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		if(PlayerData.sharedData().purchaseState == 0)
		{
			if(touchStartTime >= 0)
			{
				// This is the x change since the previous move event, not since the drag started.
				// Going from a last x of 200 to 215 gives 15.
				cardRollA = (touchPoint.x - touchLastX);
				touchLastX = (int)touchPoint.x;
			}
		}
		
		return super.ccTouchesMoved(event);
	}
		
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		jactor_map.show = true;
		jactor_mapActive.show = false;
		// The drag ends on every release, whatever the purchase state or where the finger lifts.
		if(touchStartTime >= 0)
			touchStartTime = -1;
		
		if(PlayerData.sharedData().purchaseState == 0)
		{
			if(isTouched(jactor_map, event))	//map button
			{
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				MainActivity.instance.switchScene = 1;
			}
			else if(jactor_buyActive.show && isTouched(jactor_buyActive, event))	//buy button
			{
				switch(curPanel)
				{
					case 0:	//GRILLS / TRASH BINS
						// Cards 6, 7, 9, 12 and 13 hand off to purchaseState 10 with a product
						// index and spend no in-game money here.
						if(curGrillcard == 6)
						{
							PlayerData.sharedData().curProductIndex = 0;
							PlayerData.sharedData().purchaseState = 10;	
						}
						else if(curGrillcard == 7)
						{
							PlayerData.sharedData().curProductIndex = 6;
							PlayerData.sharedData().purchaseState = 10;	
						}
						else if(curGrillcard == 9)
						{
							PlayerData.sharedData().curProductIndex = 7;
							PlayerData.sharedData().purchaseState = 10;	
						}
						else if(curGrillcard == 10) //NO NEED  BUY
						{
							
						}
						else if (curGrillcard == 11)
						{
							if(PlayerData.sharedData().allMoney >= 100000)
							{
								PlayerData.sharedData().allMoney -= 100000;
								PlayerData.sharedData().curTrashbinIndex = curGrillcard - 10;
								
								MainActivity.instance.writeInt("curTrashbinIndex", PlayerData.sharedData().curTrashbinIndex);

								PlayerData.sharedData().trashbingot[curGrillcard - 10] = true;
								MainActivity.instance.writeBoolean("trashbingot" + (curGrillcard - 10), PlayerData.sharedData().trashbingot[curGrillcard - 10]);
									
								MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
								refreshMoney();
								refreshCards();
								
								SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
								SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
							}
							else
							{
								// State 22 is set whenever allMoney is below the cost, and nothing
								// is deducted.
								PlayerData.sharedData().purchaseState = 22;
							}
						}
						else if (curGrillcard == 12)
						{
							PlayerData.sharedData().curProductIndex = 27;
							PlayerData.sharedData().purchaseState = 10;
						}
						else if (curGrillcard == 13)
						{
							PlayerData.sharedData().curProductIndex = 28;
							PlayerData.sharedData().purchaseState = 10;
						}
						else
						{
							// Every other card, including 8, is priced from GRILLCOST and must be
							// a valid index into it and into grillgot.
							if(PlayerData.sharedData().allMoney >= PlayerData.GRILLCOST[curGrillcard])
							{
								// Money is deducted in memory before being persisted. SendData's
								// total is updated only after both writes and refreshes.
								PlayerData.sharedData().allMoney -= PlayerData.GRILLCOST[curGrillcard];
								PlayerData.sharedData().grillgot[curGrillcard] = true;
								PlayerData.sharedData().curGrill = curGrillcard;
								
								MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
								MainActivity.instance.writeBoolean("grillgot" + curGrillcard, PlayerData.sharedData().grillgot[curGrillcard]);
								MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
								
								refreshMoney();
								refreshCards();
								
								SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
								SendData.sharedData().isBuyAnyGrill = true;
								MainActivity.instance.writeBoolean("isBuyAnyGrill", SendData.sharedData().isBuyAnyGrill);
								
								SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);				
							}
							else
							{
								PlayerData.sharedData().purchaseState = 22;
							}
						}
						break;
					case 1:	//RECIPES
						if(curFoodcard == 9)
						{
							PlayerData.sharedData().curProductIndex = 1;
							PlayerData.sharedData().purchaseState = 10;
						}		
						else
						{
							if(PlayerData.sharedData().allMoney >= PlayerData.FOODCOST[curFoodcard])
							{
								PlayerData.sharedData().allMoney -= PlayerData.FOODCOST[curFoodcard];
								PlayerData.sharedData().recipegot[curFoodcard] = true;
								
								MainActivity.instance.writeBoolean("recipegot" + curFoodcard, PlayerData.sharedData().recipegot[curFoodcard]);
								
								// some recipes also unlock a customer
								if(curFoodcard == 4)
								{
									PlayerData.sharedData().customergot[8] = true;
									MainActivity.instance.writeBoolean("customergot8", PlayerData.sharedData().customergot[8]);
								}
								else if(curFoodcard == 6)
								{
									PlayerData.sharedData().customergot[7] = true;
									MainActivity.instance.writeBoolean("customergot7", PlayerData.sharedData().customergot[7]);
								}
								
								refreshMoney();
								refreshCards();
								
								SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;
								SendData.sharedData().isBuyAnyRecipe = true;
								MainActivity.instance.writeBoolean("isBuyAnyRecipe", SendData.sharedData().isBuyAnyRecipe);
								
								SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
							}
							else
							{
								PlayerData.sharedData().purchaseState = 22;
							}
						}
						
						break;
					case 3:	//GIFT PACK
						// The gift pack product index is offset by 7, so curGiftPack 2 gives
						// product 9. Panel 2 has no case here; goods are bought through the loop
						// below.
						PlayerData.sharedData().curProductIndex = PlayerData.sharedData().curGiftPack + 7;
						PlayerData.sharedData().purchaseState = 10;
						break;
				}
			}
			else if(jactor_useActive.show && isTouched(jactor_useActive, event))	//use button
			{
				// Cards below 10 are grills. From 10 up they select trash bin curGrillcard - 10,
				// so card 12 selects bin 2.
				if(curGrillcard < 10)
				{
					PlayerData.sharedData().curGrill = curGrillcard;
					MainActivity.instance.writeInt("curGrill", PlayerData.sharedData().curGrill);
				}
				else
				{
					PlayerData.sharedData().curTrashbinIndex = curGrillcard - 10;
					MainActivity.instance.writeInt("curTrashbinIndex", PlayerData.sharedData().curTrashbinIndex);
				}
				
				refreshCards();
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
			}
			
			// Buy and use are restored to their normal sprites on every release, including one
			// that lands off the button.
			if(jactor_buyActive.show)
			{
				jactor_buy.show = true;
				jactor_buyActive.show = false;
			}
			if(jactor_useActive.show)
			{
				jactor_use.show = true;
				jactor_useActive.show = false;
			}
			
			if(curPanel == 2)
			{
				if(sprite_goodsbuyActive.getVisible())
					sprite_goodsbuyActive.setVisible(false);
				// array_goodsbuy must hold at least 4 sprites. Every goods sprite is made visible
				// again, then only the first one hit is acted on.
				for(int i = 0; i < 4; i++)
				{
					CCSprite sprite_goodsbuy = (CCSprite)array_goodsbuy.get(i);
					sprite_goodsbuy.setVisible(true);
					if(isTouchedSprite(sprite_goodsbuy, event))
					{
						sprite_goodsbuy.setVisible(true);
						
						// Goods 2 and 3 need a nonzero stageScore[2]. Otherwise state 23 is set
						// instead of a purchase.
						if(i >= 2 && PlayerData.sharedData().stageScore[2] == 0)
						{
							PlayerData.sharedData().purchaseState = 23;
						}
						else
						{
							// Goods 0 to 3 map to product indexes 2 to 5.
							PlayerData.sharedData().curProductIndex = i + 2;
							PlayerData.sharedData().purchaseState = 10;
						}
							
						break;
					}
				}
			}
		}
		else if(PlayerData.sharedData().purchaseState == 25)
		{
			sprite_okbutton.setVisible(true);
			sprite_okbuttonActive.setVisible(false);
			if(isTouchedSprite(sprite_okbutton, event))
			{
				sbn_lmsgPanel.setVisible(false);
				for(int j = 0; j < label_mainText.length; j++)
				{
					label_mainText[j].setVisible(false);
				}
				sprite_okbutton.setVisible(false);
				PlayerData.sharedData().purchaseState = 0;
				refreshCards();
			}
		}
		else if(PlayerData.sharedData().purchaseState == 26)
		{
			sprite_yesbutton.setVisible(true);
			sprite_nobutton.setVisible(true);
			// Yes only fires if the press also began on yes, which showed its active sprite. It
			// then jumps to the goods panel.
			if(sprite_yesbuttonActive.getVisible() && isTouchedSprite(sprite_yesbutton, event))
			{
				sbn_lmsgPanel.setVisible(false);
				for(int j = 0; j < label_mainText.length; j++)
				{
					label_mainText[j].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				curPanel = 2;
				refreshPanel();
				refreshCards();
				PlayerData.sharedData().purchaseState = 0;
			}
			else if(sprite_nobuttonActive.getVisible() && isTouchedSprite(sprite_nobutton, event))
			{
				sbn_lmsgPanel.setVisible(false);
				for(int j = 0; j < label_mainText.length; j++)
				{
					label_mainText[j].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				PlayerData.sharedData().purchaseState = 0;
			}
			// The highlights are cleared whatever happened, so the next press starts from the
			// normal sprites.
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobuttonActive.setVisible(false);
		}
		else if(PlayerData.sharedData().purchaseState == 27)
		{
			sprite_yesbutton.setVisible(true);
			sprite_nobutton.setVisible(true);
			if(sprite_yesbuttonActive.getVisible())
			{
				// Releasing off the highlighted button cancels that press and keeps the dialog
				// open.
				if(isTouchedSprite(sprite_yesbuttonActive, event))
				{
					sprite_nobutton.setVisible(false);
					sprite_nobuttonActive.setVisible(false);
					sprite_yesbutton.setVisible(false);
					sprite_yesbuttonActive.setVisible(false);
					sbn_lmsgPanel.setVisible(false);
					for(int j = 0; j < label_mainText.length; j++)
					{
						label_mainText[j].setVisible(false);
						// The labels are blanked as well as hidden, so old text does not reappear
						// the next time the panel is shown.
						label_mainText[j].setString(" ");
					}
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					PlayerData.sharedData().purchaseState = 0;
				}
				else
				{
					sprite_yesbutton.setVisible(true);
					sprite_yesbuttonActive.setVisible(false);
				}
			}
			
			if(sprite_nobuttonActive.getVisible())
			{
				if(isTouchedSprite(sprite_nobuttonActive, event))
				{
					sprite_nobutton.setVisible(false);
					sprite_nobuttonActive.setVisible(false);
					sprite_yesbutton.setVisible(false);
					sprite_yesbuttonActive.setVisible(false);
					sbn_lmsgPanel.setVisible(false);
					for(int j = 0; j < label_mainText.length; j++)
					{
						label_mainText[j].setVisible(false);
						label_mainText[j].setString(" ");
					}
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					PlayerData.sharedData().purchaseState = 0;
				}
				else
				{
					sprite_nobutton.setVisible(true);
					sprite_nobuttonActive.setVisible(false);
				}
			}
			
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobuttonActive.setVisible(false);
		}
		

		return super.ccTouchesEnded(event);
	}
	
}
