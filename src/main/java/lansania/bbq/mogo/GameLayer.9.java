package lansania.bbq.mogo;
import android.view.MotionEvent;

import java.util.ArrayList;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CCLayer {
	int 					GrillFoodX, GrillFoodY, GrillFoodW, GrillFoodH;
	int 					GrillFoodAmount;
	int[]					gridData;
	public int				customer_x, customer_w;
	public int				customerArrow_y, customerForbid_y;
	public int				foodmoving_z;

	CCSprite 				sprite_trashbin;
	CCSprite 				sprite_trashbinarrow;
	CCSprite 				sprite_customerforbid;
	CGPoint					foodPos;
	JCActor 				jactor_trashbin;
	JCActor 				jactor_customerarrow;
	boolean					placingFood;
	int						deliveringfood, holdingBottle;
	private boolean			isTouchesMoved;
	private int				tutorialStep;

	Food		 			foodMoving;
	ArrayList				array_customer;
	ArrayList		 		array_foodOnGrill;
	ArrayList				array_pepperOnGrill;
	ArrayList				array_saltOnGrill;
	ArrayList		 		array_grillarrows;
		
	/**
	 * Drag handler with three exclusive modes: placing a new food, dragging a food lifted from the
	 * grill, or lifting one. Nothing happens while a bottle is held.
	 */
	private void touchMovedGamePlay(MotionEvent touches, CGPoint p) 
	{
		PlayerData data = PlayerData.sharedData();
		int current_pos = -1;
		
		// Every hint is hidden on each move so that only the one for the current touch point is
		// shown again below.
		sprite_trashbinarrow.setVisible(false);					
		jactor_customerarrow.show = false;
		sprite_customerforbid.setVisible(false);
		
		if(holdingBottle < 0)
		{
			if(placingFood)
			{
				foodMoving.setPosition(p.x, p.y);
				
				// Slot index from x. For example, with GrillFoodX=100, GrillFoodW=50 and p.x=180,
				// (180-100)/50 gives slot 1.
				if(p.x > GrillFoodX && p.x < GrillFoodX + GrillFoodW * GrillFoodAmount &&
						p.y > 40 && p.y < GrillFoodY + GrillFoodH/2)
				{
					current_pos = (int)((p.x - GrillFoodX)/GrillFoodW);
				}
				
				// All slot arrows are shown dimmed at 60, and only the free target slots are
				// raised to 255. A gridData value of -1 means the slot is empty.
				for(int i = 0; i < GrillFoodAmount; i++)
				{
					JCActor jactor = (JCActor)array_grillarrows.get(i);
					jactor.show = true;
					jactor.setOpacity(60);
				}
				
				if(current_pos >= 0)
				{
					if(PlayerData.FOOD_SIZE[foodMoving.type] == 1)
					{
						if(gridData[current_pos] == -1)
						{
							JCActor jactor = (JCActor)array_grillarrows.get(current_pos);
							jactor.setOpacity(255);
						}
					}
					else if(PlayerData.FOOD_SIZE[foodMoving.type] == 2)
					{
						// two-slot food is anchored half a slot to the left
						current_pos = (int)((p.x - GrillFoodX - GrillFoodW/2)/GrillFoodW);
						
						// The food covers current_pos and current_pos+1, so the left slot must be
						// at most GrillFoodAmount-2. With x=180, (180-100-25)/50 gives slots 1 and
						// 2.
						if(current_pos >= 0 && current_pos < GrillFoodAmount - 1)
						{
							if(gridData[current_pos] == -1 && gridData[current_pos + 1] == -1)
							{
								JCActor jactor = (JCActor)array_grillarrows.get(current_pos);
								jactor.setOpacity(255);
								jactor = (JCActor)array_grillarrows.get(current_pos+1);
								jactor.setOpacity(255);
							}
						}
					}
					else if(PlayerData.FOOD_SIZE[foodMoving.type] == 3)
					{
						// Three-slot food is centred on current_pos, so it needs a slot on each
						// side. Both edge slots are excluded.
						if(current_pos > 0 && current_pos < GrillFoodAmount-1)
						{
							if(gridData[current_pos] == -1 && gridData[current_pos - 1] == -1 && gridData[current_pos + 1] == -1)
							{
								JCActor jactor = (JCActor)array_grillarrows.get(current_pos-1);
								jactor.setOpacity(255);
								jactor = (JCActor)array_grillarrows.get(current_pos);
								jactor.setOpacity(255);
								jactor = (JCActor)array_grillarrows.get(current_pos+1);
								jactor.setOpacity(255);
							}
						}
					}
				}
			}
			else if(deliveringfood >= 0)
			{
				// The trash bin hint never appears during the tutorial.
				if(((isTouched(jactor_trashbin, touches) && jactor_trashbin.show) || 
						(isTouchedSprite(sprite_trashbin, touches) && sprite_trashbin.getVisible())) && !data.tutorial)
				{
					sprite_trashbinarrow.setVisible(true);
				}					
				else
				{
					for(int i = 0; i < array_customer.size(); i++)
					{
						int x = 0, w = 0;
						Customer customer;
						
						customer = (Customer)array_customer.get(i);
						
						// The customer slot centre and width depend on the screen type. For any
						// other screen value, both stay 0 and no customer can match.
						if(Data.screen == 1)
						{
							x = 60; w = 90;
						}
						else if(Data.screen == 2)
						{
							x = 100; w = 150;
						}
						
						if(customer.waiting == 0 && isTouched(customer, touches))
						{
							if(p.x > x-w/2 + customer.pos*w && p.x < x+w/2 + customer.pos*w)
							{
								Food foodMoving = (Food)array_foodOnGrill.get(deliveringfood);
								// The first two characters of the current demand are read as a
								// food type number.
								int demand = Integer.parseInt(((String)customer.demand.get(customer.demandIndex)).substring(0, 2));
								
								if(foodMoving.type == demand)
								{
									jactor_customerarrow.setPosition(customer_x + customer_w*customer.pos, data.screenHeight - customerArrow_y);
									jactor_customerarrow.show = true;
								}
								else
								{
									sprite_customerforbid.setPosition(customer_x + customer_w*customer.pos, data.screenHeight - customerForbid_y);
									sprite_customerforbid.setVisible(true);
								}
								
								// Only the first matching customer gets a hint.
								break;
							}
						}
					}
				}
				
				Food food = (Food)array_foodOnGrill.get(deliveringfood);
				food.setPosition(p.x, p.y);
				food.smoking = 0;
				
				// While delivering, the y band is centred on GrillFoodY. When placing, the band
				// only requires p.y > 40.
				if(p.x > GrillFoodX && p.x < GrillFoodX + GrillFoodW*GrillFoodAmount &&
						p.y > GrillFoodY - GrillFoodH/2 && p.y < GrillFoodY + GrillFoodH/2)
				{
					current_pos = (int)((p.x - GrillFoodX)/GrillFoodW);
				}
				
				for(int i = 0; i < GrillFoodAmount; i++)
				{
					JCActor jactor = (JCActor)array_grillarrows.get(i);
					jactor.show = true;
					jactor.setOpacity(60);
				}
				
				if(current_pos >= 0)
				{
					if(PlayerData.FOOD_SIZE[food.type] == 1)
					{
						if(gridData[current_pos] == -1)
						{
							JCActor jactor = (JCActor)array_grillarrows.get(current_pos);
							jactor.setOpacity(255);
						}
					}
					else if(PlayerData.FOOD_SIZE[food.type] == 2)
					{
						current_pos = (int)((p.x - GrillFoodX - GrillFoodW/2)/GrillFoodW);
						
						if(current_pos >= 0 && current_pos < GrillFoodAmount - 1)
						{
							if(gridData[current_pos] == -1 && gridData[current_pos + 1] == -1)
							{
								JCActor jactor = (JCActor)array_grillarrows.get(current_pos);
								jactor.setOpacity(255);
								jactor = (JCActor)array_grillarrows.get(current_pos+1);
								jactor.setOpacity(255);
							}
						}
					}
					else if(PlayerData.FOOD_SIZE[food.type] == 3)
					{
						if(current_pos > 0 && current_pos < GrillFoodAmount-1)
						{
							if(gridData[current_pos] == -1 && gridData[current_pos - 1] == -1 && gridData[current_pos + 1] == -1)
							{
								JCActor jactor = (JCActor)array_grillarrows.get(current_pos-1);
								jactor.setOpacity(255);
								jactor = (JCActor)array_grillarrows.get(current_pos);
								jactor.setOpacity(255);
								jactor = (JCActor)array_grillarrows.get(current_pos+1);
								jactor.setOpacity(255);
							}
						}
					}
				}
			}
			else if(p.y > 40)
			{
				for(int i = 0; i < array_foodOnGrill.size(); i++)
				{
					CCSprite pepper, salt;
					boolean ignore = false;
					Food food = (Food)array_foodOnGrill.get(i);
					
					if(isTouched(food, touches))
					{
						// In tutorial stages 0 and 1, food cannot be lifted during the listed
						// steps.
						if(data.tutorial)
						{
							if(data.curStage == 0)
							{
								switch(tutorialStep)
								{
								case 1:
								case 2:
								case 3:
								case 4:
									ignore = true;
									break;
								}
							}
							else if(data.curStage == 1)
							{
								switch(tutorialStep)
								{
								case 1:
								case 2:
									ignore = true;
									break;
								}
							}
						}
						
						if(!ignore)
						{
							pepper = (CCSprite)array_pepperOnGrill.get(i);
							salt = (CCSprite)array_saltOnGrill.get(i);
							pepper.setVisible(false);
							salt.setVisible(false);
							
							// The food's grill position is kept before it follows the finger.
							foodPos = food.getPosition();
							food.setPosition(p.x, p.y);
							deliveringfood = i;						
							
							// free the grill slots the picked-up food occupied
							for(int j = 0; j < PlayerData.FOOD_SIZE[food.type]; j++)					
							{
								// food.pos is the leftmost slot. Because the slots are freed on
								// pickup, the food's own slots count as free while it is being
								// delivered.
								gridData[food.pos + j] = -1;
							}
							
							// Raised above the other grill sprites so the dragged food draws on
							// top.
							reorderChild(food.spriteList, foodmoving_z + 60);
							break;
						}
					}
				}
			}					
		}
		
		isTouchesMoved = false;
	}
}
