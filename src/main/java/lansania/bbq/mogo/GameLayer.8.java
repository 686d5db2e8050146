package lansania.bbq.mogo;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

// The game screen layer: grill, spice bottles, food icons and the tutorial overlays.
public class GameLayer extends CCLayer
{

int GrillFoodAmount;

public int circle12_x;

public int circle1_y;

Food foodMoving;

CGPoint foodPos;

public int foodmoving_z;

int gridData[];

private boolean isTouchesBegan;

public int pepper_x[];

public int pepper_y[];

public int salt_x[];

public int salt_y[];

public int[] spiceicon_y;

private int tutorialStep;

public int tutorial_add_x;

public int tutorial_add_y;

public int tutorial_give2_x;

public int tutorial_give_y;

public int tutorial_text_z;

JCAnimation ani_sausage;
JCAnimation ani_popcorn;
JCAnimation ani_meat;
JCAnimation ani_leek;
JCAnimation ani_mushroom;
JCAnimation ani_wing;
JCAnimation ani_fish;
JCAnimation ani_squid;
JCAnimation ani_kebab;
JCAnimation ani_bigmeat;
JCAnimation ani_saury;
JCAnimation ani_bacon;

boolean placingFood;

int deliveringfood;

int holdingBottle; 

ArrayList array_foodOnGrill;

ArrayList array_pepperOnGrill;

ArrayList array_saltOnGrill;

ArrayList array_foodicon;

ArrayList array_grillarrows;

CCSprite sprite_pepper;

CCSprite sprite_salt;

CCSprite sprite_musicbox;

CCSprite sprite_musicboxActive;

CCSprite sprite_tutorial1;
CCSprite sprite_tutorial2;

CCSprite sprite_circle1;
CCSprite sprite_circle2;

@Override
public boolean ccTouchesCancelled(android.view.MotionEvent touches) {
	PlayerData playerData = PlayerData.sharedData();

	if(placingFood)
	{
		for(int i=0; i<GrillFoodAmount; i++)
		{
			JCActor jactor_arrow = (JCActor) array_grillarrows.get(i);
			jactor_arrow.show = false;
		}
		// The dragged food has not been committed to the grill yet, so its sprites are removed and
		// nothing in gridData changes.
		removeActorChild(foodMoving.spriteList);
		foodMoving = null;	
		placingFood = false;
		return true;
	}

	// deliveringfood holds the index of the grill food being dragged, or -1 when none is.
	if(deliveringfood >= 0)
	{		
		for(int i=0; i<GrillFoodAmount; i++)
		{
			JCActor jactor_arrow = (JCActor) array_grillarrows.get(i);
			jactor_arrow.show = false;
		}

		Food food = (Food) array_foodOnGrill.get(deliveringfood);
		CCSprite sprite_pepperIcon = (CCSprite) array_pepperOnGrill.get(deliveringfood);
		CCSprite sprite_saltIcon = (CCSprite) array_saltOnGrill.get(deliveringfood);

		// The food goes back to its saved z-order and position.
		reorderChild(food.spriteList,foodmoving_z);
		food.setPosition(foodPos);

		// Re-marks the grid cells the food occupies: FOOD_SIZE gives 1 to 3 consecutive cells
		// starting at food.pos, so a size-2 item at pos 4 fills cells 4 and 5.
		if(PlayerData.FOOD_SIZE[food.type] == 1)
		{
			gridData[food.pos] = food.type;
		}
		else if(PlayerData.FOOD_SIZE[food.type] == 2)
		{
			gridData[food.pos] = food.type;
			gridData[food.pos+1] = food.type;
		}
		else if(PlayerData.FOOD_SIZE[food.type] == 3)
		{
			gridData[food.pos] = food.type;
			gridData[food.pos+1] = food.type;
			gridData[food.pos+2] = food.type;
		}		

		// Unused spice icons sit 25*scaleH below the visible slot, because applying a spice later
		// raises the icon by exactly that much to reach the slot.
		if(food.pepper > 0)
		{
			sprite_pepperIcon.setPosition(food.getPosition().x - Data.scaleW*10, playerData.screenHeight - spiceicon_y[playerData.curGrill]);
			sprite_pepperIcon.setVisible(true);
		}
		else
		{
			sprite_pepperIcon.setPosition(food.getPosition().x - Data.scaleW*10, playerData.screenHeight - spiceicon_y[playerData.curGrill] - Data.scaleH*25);	
			sprite_pepperIcon.setVisible(false);
		}

		if(food.salt > 0)
		{
			sprite_saltIcon.setPosition(food.getPosition().x + Data.scaleW*10, playerData.screenHeight - spiceicon_y[playerData.curGrill]);	
			sprite_saltIcon.setVisible(true);
		}
		else
		{
			sprite_saltIcon.setPosition(food.getPosition().x + Data.scaleW*10, playerData.screenHeight - spiceicon_y[playerData.curGrill] - Data.scaleH*25);	
			sprite_saltIcon.setVisible(false);
		}

		deliveringfood = -1;
		return true;
	}

	return true;
}

//------------------------------------------------------------------------------------------------------------------------------------
//---------------------------------------------------------INPUTS-------------------------------------------------------------------------
//------------------------------------------------------------------------------------------------------------------------------------

private void touchBeganGamePlay(android.view.MotionEvent touches, CGPoint touchPoint) {
	PlayerData playerData = PlayerData.sharedData();
	// While food is being placed, no other touch is handled.
	if(placingFood)
	{
		isTouchesBegan = false;
		return;
	}

	// holdingBottle is -1 when no bottle is held, 1 for pepper and 2 for salt.
	if(holdingBottle == -1)
	{		
		if(sprite_musicbox.getVisible() && this.isTouchedSprite(sprite_musicbox, touches))
		{
			// The music box only switches while none of its actions are running.
			if(sprite_musicbox.numberOfRunningActions() == 0)
			{
				sprite_musicbox.setVisible(false);
				sprite_musicboxActive.setVisible(true);
			}
		}

		else if(playerData.curStage > 0)//Bottle input
		{
			if(this.isTouchedSprite(sprite_pepper, touches))
			{
				boolean skip = false;
				if(playerData.tutorial)
				{
					// In tutorial stage 1, the first pepper tap advances from step 1 to step 2; in
					// steps 2 to 4 picking up pepper is blocked. Pepper is always blocked in stage
					// 2, and salt throughout the tutorial.
					if(playerData.curStage == 1)
					{
						switch(tutorialStep)
						{
						case 1:
						{
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "add.png");
							this.addChild( sprite_tutorial1, tutorial_text_z);	
							sprite_tutorial1.setScale(Data.sprite_scale);										
							sprite_tutorial1.setPosition(tutorial_add_x, playerData.screenHeight - tutorial_add_y);
							sprite_tutorial1.setVisible(true);
							sprite_tutorial2.setVisible(false);
							
							sprite_circle2.stopAllActions();
							sprite_circle2.setVisible(false);

							tutorialStep = 2;
							break;
						}
						case 2:
						case 3:
						case 4:
							skip = true;
							break;
						default:
							break;
						}
					}
					else if(playerData.curStage == 2)
					{
						skip = true;
					}										
				}	

				if(!skip)
				{
					holdingBottle = 1;
					sprite_pepper.setPosition(sprite_pepper.getPosition().x, sprite_pepper.getPosition().y + 20*Data.scaleH);
					// Starting at -3 and then rotating +6/-6 every 0.1 s makes the held bottle
					// wobble between -3 and +3 degrees until another action replaces it.
					sprite_pepper.setRotation(-3);
					CCRotateBy ac1 = CCRotateBy.action(0.1f, 6);
					CCRotateBy ac2 = CCRotateBy.action(0.1f, -6);
					CCSequence ac3 = CCSequence.actions(ac1,ac2);
					CCRepeatForever ac4 = CCRepeatForever.action(ac3);
					sprite_pepper.runAction(ac4);
				}
			}
			else if(this.isTouchedSprite(sprite_salt, touches))
			{
				boolean skip = false;
				if(playerData.tutorial)
				{
					skip = true;
				}	

				if(!skip)
				{
					holdingBottle = 2;
					sprite_salt.setPosition(sprite_salt.getPosition().x, sprite_salt.getPosition().y + 20);
					sprite_salt.setRotation(-3);
					CCRotateBy ac1 = CCRotateBy.action(0.1f, 6);
					CCRotateBy ac2 = CCRotateBy.action(0.1f, -6);
					CCSequence ac3 = CCSequence.actions(ac1,ac2);
					CCRepeatForever ac4 = CCRepeatForever.action(ac3);
					sprite_salt.runAction(ac4);
				}				
			}		
		}
	}
	else
	{
		boolean valid = false;
		//Bottle usage on grill; a rotation of 205 means a bottle is already pouring
		if(sprite_pepper.getRotation() != 205 && sprite_salt.getRotation() != 205 && touchPoint.y > 40)
		{
			for(int i=0; i<array_foodOnGrill.size(); i++)
			{
				Food food = (Food) array_foodOnGrill.get(i);
				if(this.isTouched(food, touches))
				{
					if(holdingBottle == 1)
					{
						sprite_pepper.setPosition(food.x + 10*Data.scaleW, food.y + 110*Data.scaleH);
						sprite_pepper.setRotation(205);
						// Four 0.2 s up-down bobs give a pour of about 0.8 s. stopAllActions first
						// cancels the endless wobble, which would otherwise keep rotating the
						// bottle.
						CCMoveBy ac1 = CCMoveBy.action_3(0.1f, CGPoint.ccp(0, 10));
						CCMoveBy ac2 = CCMoveBy.action_3(0.1f, CGPoint.ccp(0, -10));
						CCSequence ac3 = CCSequence.actions(ac1,ac2);
						CCRepeat ac4 = CCRepeat.action(ac3,4);
						sprite_pepper.stopAllActions();
						sprite_pepper.runAction(ac4);

						CCSprite sprite_pepperIcon = (CCSprite) array_pepperOnGrill.get(i);
						sprite_pepperIcon.setVisible(true);

						// The icon only rises the first time; after that pepper stays 1, so
						// repeated pours do not move it again.
						if(food.pepper == 0)
						{							
							ac1 = CCMoveBy.action_3(0.1f, CGPoint.ccp(0, 25*Data.scaleH));
							CCCallFuncN ac5 = CCCallFuncN.action_2(this, "refreshPepperIcon");
							CCSequence ac6 = CCSequence.actions(ac1, ac5);	
							sprite_pepperIcon.runAction(ac6);
						}

						food.pepper = 1;
					}
					else
					{	
						sprite_salt.setPosition(food.x + 10*Data.scaleW, food.y + 110*Data.scaleH);
						sprite_salt.setRotation(205);
						CCMoveBy ac1 = CCMoveBy.action_3(0.1f, CGPoint.ccp(0, 10*Data.scaleH));
						CCMoveBy ac2 = CCMoveBy.action_3(0.1f, CGPoint.ccp(0, -10*Data.scaleH));
						CCSequence ac3 = CCSequence.actions(ac1,ac2);
						CCRepeat ac4 = CCRepeat.action(ac3,4);
						sprite_salt.stopAllActions();
						sprite_salt.runAction(ac4);

						CCSprite sprite_saltIcon = (CCSprite) array_saltOnGrill.get(i);
						sprite_saltIcon.setVisible(true);

						if(food.salt == 0)
						{							
							ac1 = CCMoveBy.action_3(0.1f, CGPoint.ccp(0, 25*Data.scaleH));
							CCCallFuncN ac5 = CCCallFuncN.action_2(this, "refreshSaltIcon");
							CCSequence ac6 = CCSequence.actions(ac1, ac5);	
							sprite_saltIcon.runAction(ac6);
						}

						food.salt = 1;
					}

					if(playerData.tutorial && playerData.curStage==1)
					{
						switch(tutorialStep)
						{
						case 2:
						{
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "dragto.png");
							this.addChild( sprite_tutorial1, tutorial_text_z);	
							sprite_tutorial1.setScale(Data.sprite_scale);
							
							sprite_tutorial1.setPosition(tutorial_give2_x, playerData.screenHeight - tutorial_give_y);
							
							sprite_circle1.setPosition(circle12_x, playerData.screenHeight - circle1_y);
							sprite_tutorial1.setVisible(true);
							sprite_circle1.setVisible(true);

							// The circle blinks, visible for 0.5 s and hidden for 0.3 s, in an
							// endless 0.8 s cycle.
							CCShow ac11 = CCShow.action_2();
							CCDelayTime ac12 = CCDelayTime.action_3(0.5f);
							CCHide ac13 = CCHide.action_2();
							CCDelayTime ac14 = CCDelayTime.action_3(0.3f);
							CCSequence ac15 = CCSequence.actions(ac11,ac12,ac13,ac14);
							CCRepeatForever ac16 = CCRepeatForever.action(ac15);
							sprite_circle1.runAction(ac16);

							tutorialStep = 3;						
							break;
						}
						default:
							break;
						}
					}	

					valid = true;
					// Only the first food under the touch gets the spice.
					break;
				}
			}
		}if(!valid && !playerData.tutorial) //Unload bottle
		{
			sprite_pepper.stopAllActions();
			sprite_pepper.setPosition(pepper_x[playerData.curGrill], playerData.screenHeight - pepper_y[playerData.curGrill]);
			sprite_pepper.setRotation(0);
			sprite_salt.stopAllActions();
			sprite_salt.setPosition(salt_x[playerData.curGrill], playerData.screenHeight - salt_y[playerData.curGrill]);
			sprite_salt.setRotation(0);
			int preBottle = holdingBottle;
			holdingBottle = -1;
			if(playerData.curStage > 0)
			{
				// The bottle positions have already been reset, so the hit test uses the home
				// spots. Checking preBottle means tapping the bottle just dropped does not pick it
				// up again, while tapping the other bottle swaps to it.
				if(preBottle != 1 && this.isTouchedSprite(sprite_pepper, touches))
				{
					holdingBottle = 1;
					sprite_pepper.setPosition(sprite_pepper.getPosition().x, sprite_pepper.getPosition().y + 20*Data.scaleH);
					sprite_pepper.setRotation(-3);
					CCRotateBy ac1 = CCRotateBy.action(0.1f, 6);
					CCRotateBy ac2 = CCRotateBy.action(0.1f, -6);
					CCSequence ac3 = CCSequence.actions(ac1,ac2);
					CCRepeatForever ac4 = CCRepeatForever.action(ac3);
					sprite_pepper.runAction(ac4);
				}
				else if(preBottle != 2 && this.isTouchedSprite(sprite_salt, touches))
				{
					holdingBottle = 2;
					sprite_salt.setPosition(sprite_salt.getPosition().x, sprite_salt.getPosition().y + 20*Data.scaleH);
					sprite_salt.setRotation(-3);
					CCRotateBy ac1 = CCRotateBy.action(0.1f, 6);
					CCRotateBy ac2 = CCRotateBy.action(0.1f, -6);
					CCSequence ac3 = CCSequence.actions(ac1,ac2);
					CCRepeatForever ac4 = CCRepeatForever.action(ac3);
					sprite_salt.runAction(ac4);
				}	
			}	
		}
	}	

	//Food input
	for(int i=0; i<array_foodicon.size(); i++)
	{
		boolean skip = false;
		// In the tutorial, only the first icon accepts input, and only at stage 0, step 1.
		if(playerData.tutorial)
		{
			skip = true;
			if(playerData.curStage == 0)
			{
				if(tutorialStep == 1)
				{				
					if(i == 0)
					{
						skip = false;
					}					
				}
			}		
		}

		if(!skip)
		{
			CCSprite foodicon = (CCSprite) array_foodicon.get(i);

			// map the icon index to the recipe index among the unlocked recipes
			int counter = 0;
			int convertIndex = 0;
			for(convertIndex = 0; convertIndex<12; convertIndex++)
			{
				if(playerData.recipegot[convertIndex])
				{
					counter++;
				}
				if(counter-1 == i)
				{
					break;
				}
			}	

			// Once one icon starts a drag, placingFood stops any later icon in the loop from
			// starting another.
			if(isTouchedSprite(foodicon,touches) && !placingFood)
			{			
				placingFood = true;

				switch(convertIndex)
				{
				case 0:
					foodMoving = new Food(ani_sausage);
					break;
				case 1:
					foodMoving = new Food(ani_popcorn);
					break;
				case 2:
					foodMoving = new Food(ani_meat);
					break;
				case 3:
					foodMoving = new Food(ani_leek);
					break;
				case 4:
					foodMoving = new Food(ani_mushroom);
					break;
				case 5:
					foodMoving = new Food(ani_wing);
					break;
				case 6:
					foodMoving = new Food(ani_fish);
					break;
				case 7:
					foodMoving = new Food(ani_squid);
					break;
				case 8:
					foodMoving = new Food(ani_kebab);
					break;
				case 9:
					foodMoving = new Food(ani_bigmeat);
					break;
				case 10:
					foodMoving = new Food(ani_saury);
					break;
				case 11:
					foodMoving = new Food(ani_bacon);
					break;
				default:
					break;
				}					

				// The touch y is flipped against screenHeight, and the ghost is drawn at opacity
				// 150 of 255 while it is dragged.
				placeComponent(foodMoving, 0, (int)touchPoint.x, (int)playerData.screenHeight - (int)touchPoint.y, foodmoving_z, true);
				setOpacity(foodMoving.spriteList, 150);
				// type is the recipe index, which FOOD_SIZE and gridData use later.
				foodMoving.type = convertIndex;
			}	
		}	
	}	

	isTouchesBegan = false;
}
}
