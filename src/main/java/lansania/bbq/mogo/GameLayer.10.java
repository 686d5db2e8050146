package lansania.bbq.mogo;

import android.os.Message;
import android.view.MotionEvent;

import com.lansania.R;

import java.util.ArrayList;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Game-play layer; this method finishes a touch by releasing pressed buttons, then placing,
 * delivering, binning or flipping plates, or using the music box.
 */
public class GameLayer extends CCLayer {

	public static int gameState;

	private boolean isTouchesEnded = false;

	/**
	 * Only one of new-plate placement, plate delivery, music box or flip is handled per release,
	 * in that priority.
	 */
	private void touchEndedGamePlay(MotionEvent event, CGPoint pos) 
	{
		PlayerData playerData = PlayerData.sharedData();
		sprite_trashbinarrow.setVisible(false);
		jactor_customerarrow.show = false;
		sprite_customerforbid.setVisible(false);
		jactor_menu.show = true;
		jactor_menuActive.show = false;

		// Reset the pressed music box
		if (sprite_musicboxActive.getVisible()) {
			sprite_musicbox.setVisible(true);
			sprite_musicboxActive.setVisible(false);
		}

		// change fire level
		if (fire_button_addActive.getVisible()) {
			if (isTouchedSprite(fire_button_addActive, event)) {
				fire_button_add.setVisible(true);
				fire_button_addActive.setVisible(false);

				if (playerData.curGrill == 8)// mecha grill
				{
					// The mecha grill has fire levels 0..2 and grill 9 has 0..4; the level indexes
					// the matching fire table, so these bounds must match those table lengths.
					if (currentGrillFireLevel < 2) {
						++currentGrillFireLevel;
						currentGrillFire = PlayerData.MECHAAGE_GRILLFIRE[currentGrillFireLevel];

						refreshFireLevel();
					}
				} else if (playerData.curGrill == 9) {
					if (currentGrillFireLevel < 4) {
						++currentGrillFireLevel;
						currentGrillFire = PlayerData.MODENSHOW_GRILLFIRE[currentGrillFireLevel];

						refreshFireLevel();
					}
				}
			}
		}
		if (fire_button_subActive.getVisible()) {
			if (isTouchedSprite(fire_button_subActive, event)) {
				fire_button_sub.setVisible(true);
				fire_button_subActive.setVisible(false);
				if (playerData.curGrill == 8)
				{
					if (currentGrillFireLevel > 0) {
						--currentGrillFireLevel;
						currentGrillFire = PlayerData.MECHAAGE_GRILLFIRE[currentGrillFireLevel];
						refreshFireLevel();
					}
				} else if (playerData.curGrill == 9) {
					if (currentGrillFireLevel > 0) {
						--currentGrillFireLevel;
						currentGrillFire = PlayerData.MODENSHOW_GRILLFIRE[currentGrillFireLevel];
						refreshFireLevel();
					}
				}
			}
		}
		// Whether or not the release landed on a fire button, any pressed button goes back to its
		// normal image.
		if (fire_button_addActive.getVisible()) {
			fire_button_add.setVisible(true);
			fire_button_addActive.setVisible(false);
		}
		if (fire_button_subActive.getVisible()) {
			fire_button_sub.setVisible(true);
			fire_button_subActive.setVisible(false);
		}

		// If now menu button is touched
		if (isTouched(jactor_menu, event)) {
			// open the pause menu
			layercolor_cover.setVisible(true);
			sprite_resume.setVisible(true);
			sprite_restart.setVisible(true);
			sprite_quit.setVisible(true);
			// Freezing the time bars stops the round timer while the pause menu is open.
			sprite_timebarf.pauseSchedulerAndActions();
			sprite_timebarp.pauseSchedulerAndActions();
			
			SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
			SoundEngine.sharedEngine().pauseSound();
			
			// State 3 marks the game as paused; message 1 tells MainActivity about the pause.
			gameState = 3;
			Message msg = new Message();
			msg.what = 1;
			MainActivity.handler.sendMessage(msg);
		}

		// cannot place or take food while editing spice
		if(holdingBottle < 0)
		{

			//------------------------------------------------------
			// Place a piece of food onto grill
			if(placingFood)
			{
				int grillPlacePos = -1;
				// Find the grill slot under the touch
				if(pos.x > GrillFoodX && pos.x < (GrillFoodX + GrillFoodW*GrillFoodAmount) && pos.y > 40.0f && pos.y < GrillFoodY + GrillFoodH/2)
					grillPlacePos = (int)((pos.x - GrillFoodX)/GrillFoodW);
				// Reset grill arrows
				int i;
				for(i=0;i<GrillFoodAmount;i++)
				{
					JCActor grillArrow = (JCActor)array_grillarrows.get(i);
					grillArrow.show = false;
				}
				// x position where the food gets placed, -1 if none
				int usedPos = -1;
				if(grillPlacePos >= 0)
				{
					boolean tutorialBlocked = false;
					// In tutorial, some locations are coerced
					if(playerData.tutorial)
					{
						// In stage walkthrough, you can only place pieces in a certain pos
						if(playerData.curStage == 0)
						{
							switch(tutorialStep)
							{
							case 1:
								// Tutorial stage 0 step 1 accepts only slot 3; any other slot
								// blocks the placement, and the carried plate is then discarded.
								if(grillPlacePos == 3)
								{
									sprite_arrow1.setVisible(false);
									sprite_circle3.stopAllActions();
									sprite_circle3.setVisible(false);
									sprite_tutorial1.setVisible(false);
									sprite_tutorial2.setVisible(false);
									// dim the recipe icons
									for(i=0;i<12;i++)
										if(playerData.recipegot[i])
										{
											CCSprite sprite_foodIcon = (CCSprite)array_foodicon.get(i);
											ccColor3B color = sprite_foodIcon.getColor();
											// Recipes the player owns among the first 12 are
											// dimmed to grey level 60.
											color.r = color.g = color.b = 60;
											sprite_foodIcon.setColor(color);
										}
									tutorialStep = 2;
								}
								else
									tutorialBlocked = true;
								break;
							}
						}
						else
						{
							switch(playerData.curStage)
							{
							default:
								break;
							}
						}
					}
					// Operate after tutorial data check
					if(tutorialBlocked != true)
					{
						// Check the free slots depending on the food size
						if(PlayerData.FOOD_SIZE[foodMoving.type]==1)
						{
							if(gridData[grillPlacePos] == -1)
							{
								// If this pos is empty
								// Plate is placed in the center
								usedPos = GrillFoodX+GrillFoodW/2 + GrillFoodW*grillPlacePos;
								// Store the information for this plate
								gridData[grillPlacePos] = foodMoving.type;
								// A plate's pos is always its leftmost slot, which is what the
								// return-to-grill code relies on when it re-marks pos..pos+size-1.
								foodMoving.pos = grillPlacePos;
							}
						}
						else if(PlayerData.FOOD_SIZE[foodMoving.type]==2)
						{
							// Check on the next pos
							int nextPos = (int)((pos.x - GrillFoodX-GrillFoodW/2)/GrillFoodW);
							if(nextPos >= 0 && nextPos < GrillFoodAmount-1)
							{
								if(gridData[nextPos] == -1 && gridData[nextPos+1] == -1)
								{
									// If these two pos are both empty 
									usedPos = GrillFoodX+GrillFoodW+ GrillFoodW*nextPos;
									gridData[nextPos] = gridData[nextPos+1] = foodMoving.type;
									foodMoving.pos = nextPos;
								}
							}
						}
						else if(PlayerData.FOOD_SIZE[foodMoving.type]==3)
						{
							// Check on grillPlacePos, followed by two pos on its left and right
							if(grillPlacePos > 0 && grillPlacePos < GrillFoodAmount-1)
							{
								if(gridData[grillPlacePos] == -1 && gridData[grillPlacePos-1] == -1 && gridData[grillPlacePos+1] == -1)
								{
									// If all three pos are empty
									usedPos = GrillFoodX+GrillFoodW/2 + GrillFoodW*grillPlacePos;
									gridData[grillPlacePos-1] = gridData[grillPlacePos] = gridData[grillPlacePos+1] = foodMoving.type;
									// Stored as the left cell, not the touched centre.
									foodMoving.pos = grillPlacePos-1;
								}
							}
						}
					}
				}
				// Place the plate here
				if(usedPos >= 0)
				{
					foodMoving.setPosition(usedPos, GrillFoodY);
					// Make the plate appear
					setOpacity(foodMoving.spriteList, 255);
					// Move this plate to array of existing plates
					array_foodOnGrill.add(foodMoving);
					// Start the animation ordered
					foodMoving.startAnimation();
					// Other operations to indicate that this plate is just placed
					foodMoving.state_up = 0;
					foodMoving.state_down = 0;
					foodMoving.side = 0;
					foodMoving.heat_up = 0;
					foodMoving.heat_down = 0;
					foodMoving.salt = 0;
					foodMoving.pepper = 0;
					foodMoving.turning = 0;
					// A newly placed plate starts raw on both sides, unspiced, not flipping, with
					// the smoke counter at 80.
					foodMoving.smoking = 80;

					// Create spice info to show on the plate
					CCSprite foodSpicePepperSprite = null;
					CCSprite foodSpiceSaltSprite = null;
					// Data.screen must be 1 or 2; any other value leaves both spice sprites null
					// and the calls below fail.
					if(Data.screen == 1)
					{
						foodSpicePepperSprite = CCSprite.sprite(Data.dir + "lajiaoyan.png", CGRect.make(0, 0, 20*Data.sprite_scaleX, 23*Data.sprite_scaleY));
						foodSpiceSaltSprite = CCSprite.sprite(Data.dir + "lajiaoyan.png", CGRect.make(20*Data.sprite_scaleX, 0, 19*Data.sprite_scaleX, 23*Data.sprite_scaleY));
					}
					else if(Data.screen == 2)
					{
						foodSpicePepperSprite = CCSprite.sprite(Data.dir + "lajiaoyan.png", CGRect.make(0, 0, 28*Data.sprite_scaleX, 34*Data.sprite_scaleY));
						foodSpiceSaltSprite = CCSprite.sprite(Data.dir + "lajiaoyan.png", CGRect.make(28*Data.sprite_scaleX, 0, 28*Data.sprite_scaleX, 34*Data.sprite_scaleY));
					}
					foodSpicePepperSprite.setScale(Data.sprite_scale);
					foodSpicePepperSprite.setAnchorPoint(0.5f,0.5f);
					foodSpicePepperSprite.setPosition(usedPos - 10*Data.scaleW, playerData.screenHeight-spiceicon_y[playerData.curGrill] - 25*Data.scaleH);
					// Added right after the plate itself so the spice lists stay aligned with
					// array_foodOnGrill.
					array_pepperOnGrill.add(foodSpicePepperSprite);
					addChild(foodSpicePepperSprite, spiceicon_z);
					// Spice icons start hidden and 25 units below the icon row; they are shown at
					// the row only once salt or pepper is above zero.
					foodSpicePepperSprite.setVisible(false);
					
					foodSpiceSaltSprite.setScale(Data.sprite_scale);
					foodSpiceSaltSprite.setAnchorPoint(0.5f,0.5f);
					foodSpiceSaltSprite.setPosition(usedPos + 10*Data.scaleW, playerData.screenHeight-spiceicon_y[playerData.curGrill] - 25*Data.scaleH);
					array_saltOnGrill.add(foodSpiceSaltSprite);
					addChild(foodSpiceSaltSprite, spiceicon_z);
					foodSpiceSaltSprite.setVisible(false);

					// Play the sfx
					if(ccRandom_0_1() < 0.5f)
					{
						SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx1);
						soundeffectPUT = R.raw.bbq_sfx1;
					}
					else
					{
						SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx2);
						soundeffectPUT = R.raw.bbq_sfx2;
					}
					
				}
				else
					// If failed to put the plate on grill, the plate is removed
					removeActorChild(foodMoving.spriteList);
				// Clear the variable indicating a holding plate
				foodMoving = null;
				placingFood = false;
			}
			//------------------------------------------------------
			// Move an existing plate on grill
			else if(deliveringfood >= 0)
			{
				// Reset grill arrows
				int i;
				for(i=0;i<GrillFoodAmount;i++)
				{
					JCActor grillArrow = (JCActor)array_grillarrows.get(i);
					grillArrow.show = false;
				}
				// If dropped the plate in trash bin
				if(((isTouched(jactor_trashbin, event) && jactor_trashbin.show)
						|| (isTouchedSprite(sprite_trashbin, event) && sprite_trashbin.getVisible()))
						&& !playerData.tutorial)
				{
					// start the happy time
					trashbin_happytime = 50;
					// Remove the plate
					Food delfood = (Food)array_foodOnGrill.get(deliveringfood);
					CCSprite foodSpicePepperSprite = (CCSprite)array_pepperOnGrill.get(deliveringfood);
					CCSprite foodSpiceSaltSprite = (CCSprite)array_saltOnGrill.get(deliveringfood);
					array_foodOnGrill.remove(deliveringfood);
					array_pepperOnGrill.remove(deliveringfood);
					// All three lists lose the same index so they stay aligned; deliveringfood is
					// cleared because it no longer points at this plate.
					array_saltOnGrill.remove(deliveringfood);
					removeActorChild(delfood.spriteList);
					removeChild(foodSpicePepperSprite, true);
					removeChild(foodSpiceSaltSprite, true);
					deliveringfood = -1;
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_bin);
				}
				else
				{
					// Detect if a customer is hit
					for(i=0;i<array_customer.size();i++)
					{
						Customer customer = (Customer)array_customer.get(i);
						int character_width = 0, character_interval = 0;
						if(Data.screen == 1)
						{
							character_width = 90;
							character_interval = 60;
						}
						else if(Data.screen == 2)
						{
							character_width = 150;
							character_interval = 100;
						}
						// Hit box is one character_width wide, centred at character_interval +
						// pos*character_width; on screen 1 a customer at pos 2 spans 195..285. For
						// any other Data.screen value the width is 0 and no customer can be hit.
						// Customers with a nonzero waiting counter are skipped.
						if(customer.waiting == 0 && isTouched(customer, event)
								&& pos.x > character_interval - character_width/2 + customer.pos * character_width
								&& pos.x < character_interval + character_width/2 + customer.pos * character_width)
						{
							Food delfood = (Food)array_foodOnGrill.get(deliveringfood);
							CCSprite foodSpicePepperSprite = (CCSprite)array_pepperOnGrill.get(deliveringfood);
							CCSprite foodSpiceSaltSprite = (CCSprite)array_saltOnGrill.get(deliveringfood);
							// Determine if this plate is satisfactory

							String demandstr = (String)customer.demand.get(customer.demandIndex);
							// The demand string holds a two-digit food type, then a one-digit salt
							// count, then a one-digit pepper count; "0312" means type 3, salt 1,
							// pepper 2. A shorter string or a non-digit throws.
							int demand_type = Integer.parseInt(demandstr.substring(0, 2));
							int demand_salt = Integer.parseInt(demandstr.substring(2, 3));
							int demand_pepper = Integer.parseInt(demandstr.substring(3, 4));

							if(delfood.type == demand_type)
							{
								// Demand is correct when coming to the same type of food
								
								// Hide this customer's dialog
								CCSprite dialog = (CCSprite)array_dialog.get(i);
								dialog.setVisible(false);
								// Set the customer's waiting counter
								customer.waiting = 60;
								if(delfood.state_up==2 && delfood.state_down==2 &&
										delfood.salt == demand_salt && delfood.pepper == demand_pepper)
								{
									// Delivered plate is satisfactory
									// Make customer delighted if food is just satisfactory
									float direction = customer.getScaleX();
									removeActorChild(customer.spriteList);
									resetJActor(customer,2,customer.x,customer.y,customer.z);
									customer.startAnimation();
									customer.setScaleX(direction);
									customer.state = 2;
									
									// Integer maths: each product is taken before dividing, so
									// with PRICE 100, pepper 2 and salt 1 the normal pay is
									// 100+30+15 = 145, type 8 pays 3*145 = 435, and type 5 pays
									// 100+100+50 = 250.
									if(customer.type==8)
										// this customer type pays triple
										customer.pay += 3*(PlayerData.PRICE[delfood.type] + PlayerData.PRICE[delfood.type]*demand_pepper*15/100 + PlayerData.PRICE[delfood.type]*demand_salt*15/100);
									else if(customer.type == 5)
										customer.pay += PlayerData.PRICE[delfood.type] + PlayerData.PRICE[delfood.type]*demand_pepper*50/100 + PlayerData.PRICE[delfood.type]*demand_salt*50/100;
									else
										customer.pay += PlayerData.PRICE[delfood.type] + PlayerData.PRICE[delfood.type]*demand_pepper*15/100 + PlayerData.PRICE[delfood.type]*demand_salt*15/100;
									customer.patience += PlayerData.CUSTOMER_PATIENCE_ADD[customer.type];
								}
								else
								{
									// Delivered plate is not that satisfactory
									float direction = customer.getScaleX();
									removeActorChild(customer.spriteList);
									resetJActor(customer, 3, customer.x, customer.y, customer.z);
									customer.startAnimation();
									customer.setScaleX(direction);
									customer.state = 3;
									customer.satisfied = false;
									// State 2 on a side counts as properly cooked. Both sides
									// right but wrong spices earns 80% of the price; one side
									// right earns 40% and costs patience; neither side earns
									// nothing and costs double patience.
									if(delfood.state_up == 2 && delfood.state_down == 2)
									{
										// Food is cooked on both sides but the spices are wrong
										customer.pay += PlayerData.PRICE[delfood.type]*80/100;
									}
									else if(delfood.state_up != 2 && delfood.state_down != 2)
										// Customer intensively upset if neither side is properly cooked
										customer.patience -= PlayerData.CUSTOMER_PATIENCE_MINUS[customer.type]*2;
									else
									{
										// Customer upset if only one side is properly cooked
										customer.pay += PlayerData.PRICE[delfood.type]*40/100;
										customer.patience -= PlayerData.CUSTOMER_PATIENCE_MINUS[customer.type];
									}
								}
								// Remove plate on grill
								array_foodOnGrill.remove(deliveringfood);
								array_pepperOnGrill.remove(deliveringfood);
								array_saltOnGrill.remove(deliveringfood);
								removeActorChild(delfood.spriteList);
								removeChild(foodSpicePepperSprite, true);
								removeChild(foodSpiceSaltSprite, true);
								deliveringfood = -1;
							}
							// In tutorial, some constraints exist
							if(playerData.tutorial)
							{
								// stage dependent
								if(playerData.curStage == 0)
								{
									switch (tutorialStep) {
									case 5:
										sprite_tutorial1.setVisible(false);
										sprite_circle1.stopAllActions();
										sprite_circle1.setVisible(false);
										tutorialStep = 6;
										break;
									}
								}
								else if(playerData.curStage == 1)
								{
									switch (tutorialStep) {
									case 3:
										sprite_tutorial1.setVisible(false);
										sprite_circle1.stopAllActions();
										sprite_circle1.setVisible(false);
										tutorialStep = 4;
										break;
									}
								}
							}
							// Only the first customer under the touch is tried, whether or not the
							// food type matched. On a mismatch deliveringfood stays set and the
							// plate goes back to the grill below.
							break;
						}
					}
					// If this plate is not used
					if(deliveringfood >= 0)
					{
						Food foodmoving = (Food)array_foodOnGrill.get(deliveringfood);
						CCSprite foodSpicePepperSprite = (CCSprite)array_pepperOnGrill.get(deliveringfood);
						CCSprite foodSpiceSaltSprite = (CCSprite)array_saltOnGrill.get(deliveringfood);
						// Put the plate back to where it is supposed to be
						reorderChild(foodmoving.spriteList, foodmoving_z);
						int droppos = -1;
						// Find the grill slot under the touch
						if(pos.x > GrillFoodX && pos.x < (GrillFoodX + GrillFoodW*GrillFoodAmount) && pos.y > GrillFoodY-GrillFoodH/2 && pos.y < GrillFoodY + GrillFoodH/2)
							droppos = (int)((pos.x - GrillFoodX)/GrillFoodW);
						// In tutorial, disable drop back
						if(playerData.tutorial)
							droppos = -1;
						int usedPos = -1;
						if(droppos >= 0)
						{
							if(PlayerData.FOOD_SIZE[foodmoving.type]==1)
							{
								if(gridData[droppos] == -1)
								{
									// If this pos is empty
									usedPos = GrillFoodX+GrillFoodW/2 + GrillFoodW*droppos;
									gridData[droppos] = foodmoving.type;
									foodmoving.pos = droppos;
								}
							}
							else if(PlayerData.FOOD_SIZE[foodmoving.type]==2)
							{
								// Detect the next pos
								int nextPos = (int)((pos.x - GrillFoodX-GrillFoodW/2)/GrillFoodW);
								if(nextPos >= 0 && nextPos < GrillFoodAmount-1)
								{
									if(gridData[nextPos] == -1 && gridData[nextPos+1] == -1)
									{
										// If these two pos are both empty 
										usedPos = GrillFoodX+GrillFoodW+ GrillFoodW*nextPos;
										gridData[nextPos] = gridData[nextPos+1] = foodmoving.type;
										foodmoving.pos = nextPos;
									}
								}
							}
							else if(PlayerData.FOOD_SIZE[foodmoving.type]==3)
							{
								// Detect the center pos followed by the pos on its left and right
								if(droppos > 0 && droppos < GrillFoodAmount-1)
								{
									if(gridData[droppos] == -1 && gridData[droppos-1] == -1 && gridData[droppos+1] == -1)
									{
										// If all three pos are empty
										usedPos = GrillFoodX+GrillFoodW/2 + GrillFoodW*droppos;
										gridData[droppos-1] = gridData[droppos] = gridData[droppos+1] = foodmoving.type;
										foodmoving.pos = droppos-1;
									}
								}
							}
						}
						if(usedPos >= 0)
							foodmoving.setPosition(usedPos, GrillFoodY);
						else
						{
							// set plate to where it used to be
							foodmoving.setPosition(foodPos);
							// update placing status of this plate
							if(PlayerData.FOOD_SIZE[foodmoving.type]==1)
							{
								gridData[foodmoving.pos] = foodmoving.type;
							}
							else if(PlayerData.FOOD_SIZE[foodmoving.type]==2)
							{
								gridData[foodmoving.pos] = foodmoving.type;
								gridData[foodmoving.pos+1] = foodmoving.type;
							}
							else if(PlayerData.FOOD_SIZE[foodmoving.type]==3)
							{
								gridData[foodmoving.pos] = foodmoving.type;
								gridData[foodmoving.pos+1] = foodmoving.type;
								gridData[foodmoving.pos+2] = foodmoving.type;
							}
						}
						if(foodmoving.pepper > 0)
						{
							foodSpicePepperSprite.setPosition(foodmoving.getPosition().x - 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill]);
							foodSpicePepperSprite.setVisible(true);
						}
						else
						{
							foodSpicePepperSprite.setPosition(foodmoving.getPosition().x - 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill] - 25*Data.scaleH);
							foodSpicePepperSprite.setVisible(false);
						}
						if(foodmoving.salt > 0)
						{
							foodSpiceSaltSprite.setPosition(foodmoving.getPosition().x + 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill]);
							foodSpiceSaltSprite.setVisible(true);
						}
						else
						{
							foodSpiceSaltSprite.setPosition(foodmoving.getPosition().x + 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill] - 25*Data.scaleH);
							foodSpiceSaltSprite.setVisible(false);
						}
						deliveringfood = -1;
					}
				}
			}
			//------------------------------------------------------
			// When music box is touched
			else if(sprite_musicbox.getVisible() && isTouchedSprite(sprite_musicbox, event))
			{
				// Add patience to every customer
				if(((!playerData.tutorial)&&playerData.allMusicbox > 0) || (playerData.tutorial&&tempMusicbox > 0))
				{
					// Not already playing
					if(sprite_musicbox.numberOfRunningActions() == 0)
					{
						// For a random value in [0,1), playsong is 1..5, so the offset added to
						// the fixed base is 0..4.
						int playsong =  (int)(ccRandom_0_1()*5) + 1;
						int SongNumToSound = 2130968582 + (playsong-1);
						SoundEngine.sharedEngine().playEffect(MainActivity.instance, SongNumToSound);
						CCScaleTo CCScaleToBig = CCScaleTo.action(0.25f, 1.3f*Data.sprite_scale);
						CCScaleTo CCScaleToSmall = CCScaleTo.action(0.25f, 1.f*Data.sprite_scale);
						CCRepeat CCRepeatForeverPlay = CCRepeat.action(CCSequence.actions(CCScaleToBig, CCScaleToSmall),8); 
						sprite_musicbox.runAction(CCRepeatForeverPlay);
						
						// For tutorial
						if(playerData.tutorial)
							tempMusicbox--;
						else
							playerData.allMusicbox--;
						MainActivity.instance.writeInt("allMusicbox", playerData.allMusicbox);
						refreshMusicbox();
						for(int i=0;i<array_customer.size();i++)
						{
							Customer customer = (Customer)array_customer.get(i);
							// Every customer present gains 1000 patience, including those already
							// being served.
							customer.patience += 1000;
						}
						// Tutorial variable is modified
						if(playerData.tutorial && playerData.curStage == 2)
						{
							switch (tutorialStep) {
							case 1:
								sprite_tutorial1.setVisible(false);
								sprite_circle4.stopAllActions();
								sprite_circle4.setVisible(false);
								tutorialStep = 2;
								break;
							}
						}
					}
				}
			}
			//------------------------------------------------------
			// A plate is being touched
			else if(pos.y > 40.0f)
			{
				for(int i=0;i<array_foodOnGrill.size();i++)
				{
					Food foodmoving = (Food)array_foodOnGrill.get(i);
					int ainum = 0;
					if(foodmoving.side == 1)
					{
						if(foodmoving.type == 4)
						{
							// food type 4 uses other flip animations for this side
							ainum = 8;
						}
					}
					
					if(isTouched(foodmoving, event) && foodmoving.turning == 0)
					{
						removeActorChild(foodmoving.spriteList);
						
						int rotateAninum = 0;
						int rotateState = 0;
						if(foodmoving.side == 0)
							rotateState = foodmoving.state_up;
						else
							rotateState = foodmoving.state_down;
						// Flip animation is 4..7 plus the side offset, picked by the cooking state
						// 0..3 of the side now facing up; any other state leaves it at 0.
						switch (rotateState) {
						case 0:
							rotateAninum = ainum + 4;
							break;
						case 1:
							rotateAninum = ainum + 5;
							break;
						case 2:
							rotateAninum = ainum + 6;
							break;
						case 3:
							rotateAninum = ainum + 7;
							break;
						}

						resetJActor(foodmoving,rotateAninum,foodmoving.x,foodmoving.y,foodmoving.z);
						foodmoving.startAnimation();
						// A nonzero turning counter blocks another flip of this plate; only the
						// first touched plate flips.
						foodmoving.turning = 6;
						break;
					}
				}
			}

		}
		// If a plate is carried but not placed onto grill
		// Then remove this plate
		if(placingFood)
		{
			// Reset grill arrows
			int i;
			for(i=0;i<GrillFoodAmount;i++)
			{
				JCActor grillArrow = (JCActor)array_grillarrows.get(i);
				grillArrow.show = false;
			}
			removeActorChild(foodMoving.spriteList);
			foodMoving = null;
			placingFood = false;
		}
		// If a plate is dragged around but put back to grill
		// Then put this plate back
		else if(deliveringfood >= 0)
		{
			// Reset grill arrows
			int i;
			for(i=0;i<GrillFoodAmount;i++)
			{
				JCActor grillArrow = (JCActor)array_grillarrows.get(i);
				grillArrow.show = false;
			}

			Food foodmoving = (Food)array_foodOnGrill.get(deliveringfood);
			CCSprite foodSpicePepperSprite = (CCSprite)array_pepperOnGrill.get(deliveringfood);
			CCSprite foodSpiceSaltSprite = (CCSprite)array_saltOnGrill.get(deliveringfood);
			reorderChild(foodmoving.spriteList, foodmoving_z);
			// Same return-to-grill rule as above: back to foodPos, old cells re-marked from the
			// leftmost slot pos.
			foodmoving.setPosition(foodPos);
			if(PlayerData.FOOD_SIZE[foodmoving.type]==1)
			{
				gridData[foodmoving.pos] = foodmoving.type;
			}
			else if(PlayerData.FOOD_SIZE[foodmoving.type]==2)
			{
				gridData[foodmoving.pos] = foodmoving.type;
				gridData[foodmoving.pos+1] = foodmoving.type;
			}
			else if(PlayerData.FOOD_SIZE[foodmoving.type]==3)
			{
				gridData[foodmoving.pos] = foodmoving.type;
				gridData[foodmoving.pos+1] = foodmoving.type;
				gridData[foodmoving.pos+2] = foodmoving.type;
			}
			if(foodmoving.pepper > 0)
			{
				foodSpicePepperSprite.setPosition(foodmoving.getPosition().x - 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill]);
				foodSpicePepperSprite.setVisible(true);
			}
			else
			{
				foodSpicePepperSprite.setPosition(foodmoving.getPosition().x - 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill] - 25*Data.scaleH);
				foodSpicePepperSprite.setVisible(false);
			}
			if(foodmoving.salt > 0)
			{
				foodSpiceSaltSprite.setPosition(foodmoving.getPosition().x + 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill]);
				foodSpiceSaltSprite.setVisible(true);
			}
			else
			{
				foodSpiceSaltSprite.setPosition(foodmoving.getPosition().x + 10*Data.scaleW, playerData.screenHeight - spiceicon_y[playerData.curGrill] - 25*Data.scaleH);
				foodSpiceSaltSprite.setVisible(false);
			}
			deliveringfood = -1;
		}
		// A touch session is now done
		isTouchesEnded = false;
	}

	// Variables
	
	// Grill fire
	int currentGrillFire;
	int currentGrillFireLevel;
	CCSprite fire_button_add;
	CCSprite fire_button_addActive;
	CCSprite fire_button_sub;
	CCSprite fire_button_subActive;
	// Customers
	ArrayList array_customer;
	// Customer dialogs
	ArrayList array_dialog;
	boolean placingFood;
	/**
	 * Index of the plate being dragged in the parallel grill lists, or -1 when none is dragged.
	 */
	int deliveringfood;
	int holdingBottle;
	Food foodMoving;
	/**
	 * Screen position the dragged plate returns to when it lands nowhere valid.
	 */
	CGPoint foodPos;
	public int foodmoving_z;
	public int spiceicon_z;
	

	// Plates on grill
	ArrayList array_foodOnGrill;
	/**
	 * These three lists are parallel: index k in each belongs to the same plate, so every add and
	 * remove must hit all three at the same index.
	 */
	ArrayList array_pepperOnGrill;
	ArrayList array_saltOnGrill;
	/**
	 * One entry per grill slot: -1 means empty, otherwise the type of the food covering it. A
	 * plate of size n fills n adjacent entries.
	 */
	int[] gridData;
	// Spice location
	public int[] spiceicon_y;

	// Tutorial temporary data
	private int tutorialStep;
	private int soundeffectPUT;
	int tempMusicbox;
	int trashbin_happytime;
	
	// Grill data
	int GrillFoodX, GrillFoodY, GrillFoodW, GrillFoodH, GrillFoodAmount;
	
	// Header data
	CCSprite sprite_timebarf;
	CCSprite sprite_timebarp;
	JCActor jactor_menu;
	JCActor jactor_menuActive;
	CCSprite sprite_resume;
	CCSprite sprite_restart;
	CCSprite sprite_quit;
	
	// Trash bin data
	CCSprite sprite_trashbin;
	JCActor jactor_trashbin;
	
	// Music box data
	CCSprite sprite_musicbox;
	CCSprite sprite_musicboxActive;

	// Customer area data
	JCActor jactor_customerarrow;
	CCSprite sprite_customerforbid;
	ArrayList array_foodicon;

	// Tutorial data
	CCSprite sprite_tutorial1;
	CCSprite sprite_tutorial2;
	CCSprite sprite_arrow1;
	CCSprite sprite_circle1;
	CCSprite sprite_circle3;
	CCSprite sprite_circle4;

	CCSprite sprite_trashbinarrow;
	CCColorLayer layercolor_cover;

	// Grill arrow data
	ArrayList array_grillarrows;
}
