package lansania.bbq.mogo;
import android.view.MotionEvent;

import com.lansania.R;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class GameLayer extends CCLayer {
	static public int gameState; //0:开始提示;1:游戏中;2:游戏结果;6:新手提示;	
	int GrillFoodAmount;
	int count;
	Customer customerComing;
	int deliveringfood;
	int curkaojiaofood;
	int curkaojiaofoodTpye;
	int trashbin_happytime;
	int trashbin_sadtime;
	int holdingBottle;//-1无;1辣椒,2盐
	public int customer_x, customer_y, customer_z, customer_w, dialog_z, smoke_z;
	public int circle1_x, circle1_y;
	public int tutorial_start_x, tutorial_start_y, tutorial_flip_x, tutorial_flip_y, 
	tutorial_give_x, tutorial_give_y, tutorial_earn_x, tutorial_earn_y, tutorial_drop_x, tutorial_drop_y, 
	tutorial_roast_x, tutorial_roast_y, tutorial_text_z;
	public int[] salt_x, salt_y, pepper_x, pepper_y;
	private int tutorialStep;
	//食客actor
	JCAnimation ani_studenta, ani_studentb, ani_workera, ani_workerb, ani_fatty, ani_rogue, ani_panda, ani_bear, ani_epicure, ani_beggar,
	ani_mystery, ani_holapop;
	int appear_time;
	int endCounter;
	int preGrill;
	JCActor jactor_trashbin, jactor_newrecord;
	int[] queueData;
	ArrayList array_customer;
	ArrayList array_dialog;
	ArrayList array_foodOnGrill;
	ArrayList array_grillarrows;
	ArrayList array_effect;	
	ArrayList array_beggarsmell;
	ArrayList array_heartbroken;
	CCSprite sprite_pepper, sprite_salt;
	JCActor jactor_customerarrow;
	CCSprite sprite_timebarf, sprite_timebarp, sprite_tutorial1;
	//游戏辅助光圈
	CCSprite sprite_circle1, sprite_circle4;


	public void update(float dt) {
		count++;
		if (count >= 20) {
			// Touch turns on only after 20 ticks, so early touches are ignored.
			this.setIsTouchEnabled(true);
		}		
		jactor_newrecord.nextFrame();
		jactor_trashbin.nextFrame();
		switch (gameState) {		
		case 1: //游戏中
			//•垃圾桶显示判断
			if (trashbin_sadtime > 1) {
				// The sad image is set once, on the tick the countdown starts. At 1 the state is
				// reset to normal and the warned food is cleared so a new warning can begin.
				if (trashbin_sadtime == 120) {
					makeTrashbinAsType(0);
				}
				trashbin_sadtime--;
			} else if (trashbin_sadtime == 1) {
				curkaojiaofood = -1;
				makeTrashbinAsType(1);
				trashbin_sadtime = 0;
			}
			if (trashbin_happytime > 1) {
				if (trashbin_happytime == 50) {
					makeTrashbinAsType(2);
				}
				trashbin_happytime--;
			} else if (trashbin_happytime == 1) {
				curkaojiaofood = -1;
				makeTrashbinAsType(1);
				trashbin_happytime = 0;
			}
			//响应玩家操作		
			if (isTouchesBegan) {
				// Touches are handled here on the game tick and only while playing.
				touchBeganGamePlay(touches, touchPoint);
			}
			if (isTouchesMoved) {
				touchMovedGamePlay(touches, touchPoint);
			}
			if (isTouchesEnded) {
				touchEndedGamePlay(touches, touchPoint);
			}
			//烤食信息			
			for (int i = 0; i < array_foodOnGrill.size(); i++) {
				Food f = (Food) array_foodOnGrill.get(i);
				f.nextFrame();
				// Food type 4 keeps its down-face frames 8 slots after its up-face frames. Other
				// types use the same frame indexes for both faces.
				int index_fix = 0;
				if (f.type == 4)	{
					index_fix = 8;
				}
				// The food currently being dragged (deliveringfood) gets no heat and no smoke, but
				// its state images below still update.
				if (i != deliveringfood) {
					//•食物积温
					if (f.side == 0) { //朝下面积温较快
						// The face against the grill gains the full fire value and the other face
						// half, using integer division. With fire 7 the other face gains 3; with
						// fire 1 it gains 0.
						f.heat_up += currentGrillFire * 5 / 10;
						f.heat_down += currentGrillFire;
					} else { //朝上面积温较快
						f.heat_down += currentGrillFire * 5 / 10;
						f.heat_up += currentGrillFire;
					}
					//教程模式下防止烤老
					if (PlayerData.sharedData().tutorial) {
						if (f.heat_up > PlayerData.HEATLEVEL2[f.type] + 10) {
							f.heat_up = PlayerData.HEATLEVEL2[f.type] + 10;
						}
						if (f.heat_down > PlayerData.HEATLEVEL2[f.type] + 10) {
							f.heat_down = PlayerData.HEATLEVEL2[f.type] + 10;
						}
					} else {
						// The burn warning covers only the band between HEATLEVEL2_3 and
						// HEATLEVEL3. Trash bin index 1 pushes the start of the band 300 higher.
						int f_maxheat = Math.max(f.heat_up, f.heat_down);
						int heat_warn = PlayerData.HEATLEVEL2_3[f.type];
						if (PlayerData.sharedData().curTrashbinIndex == 1)	{
							heat_warn += 300;
						}
						if (f_maxheat > heat_warn && f_maxheat < PlayerData.HEATLEVEL3[f.type]) {
							//第一个烤煳的食材,烤煳警告记时为120
							if (curkaojiaofood == -1) {
								curkaojiaofood = i;
								curkaojiaofoodTpye = f.type;
								// Switching to a different burning food restarts the 120-tick sad
								// countdown. The same food does not restart it every tick.
								trashbin_sadtime = 120;
								//若已有烤煳食材,烤煳警告继续刷新
							} else if (curkaojiaofood != i) {
								curkaojiaofood = i;
								curkaojiaofoodTpye = f.type;
								trashbin_sadtime = 120;
							}
						}
					}
					//•煳滞记时
					//未滞,双烤好状态
					if (f.state_up == 2 && f.state_down == 2 && f.smoking == 0) {
						// The smoke timer starts only when smoking is 0, so a finished food is not
						// restarted every tick.
						f.smoking = 160;
					}
					//•食物冒烟
					if (f.smoking > 0) {
						//•冒烟逻辑
						if (f.smoking % 14 == 0) {
							//双烤好状态
							if (f.state_up == 2 && f.state_down == 2) {
								// Smoke spawns every 14 ticks at a random point along the food's
								// width. Type 2 means both faces done, 1 means a face is burnt,
								// and 0 covers the rest.
								makeSmoke(f.pos + (int) (ccRandom_0_1() * PlayerData.FOOD_SIZE[f.type]), 2);
								//已有烤过煳状态
							} else if (f.state_up == 3 || f.state_down == 3) {
								makeSmoke(f.pos + (int) (ccRandom_0_1() * PlayerData.FOOD_SIZE[f.type]), 1);
								//未有过煳状态
							} else {
								makeSmoke(f.pos + (int) (ccRandom_0_1() * PlayerData.FOOD_SIZE[f.type]), 0);
							}
						}
						//•煳滞记时
						f.smoking--;
					}
				}
				//•状态图变化						
				if (f.turning > 0) { //正在翻面逻辑
					f.turning--;
					if (f.turning == 0) {
						// After a flip the image is rebuilt from whichever face is now up. All
						// four levels are checked because the shown state can go down as well as
						// up.
						f.side = 1 - f.side;
						if (f.side == 0) {//翻之后朝上
							//状态图
							if (f.heat_up > PlayerData.HEATLEVEL3[f.type]) {
								removeActorChild(f.spriteList);
								resetJActor(f, 3, f.x, f.y, f.z);
								f.startAnimation();
								f.state_up = 3;
							} else if (f.heat_up > PlayerData.HEATLEVEL2[f.type]) {
								removeActorChild(f.spriteList);
								resetJActor(f, 2, f.x, f.y, f.z);
								f.startAnimation();
								f.state_up = 2;
							} else if (f.heat_up > PlayerData.HEATLEVEL1[f.type]) {
								removeActorChild(f.spriteList);
								resetJActor(f, 1, f.x, f.y, f.z);
								f.startAnimation();
								f.state_up = 1;
							} else {
								removeActorChild(f.spriteList);
								resetJActor(f, 0, f.x, f.y, f.z);
								f.startAnimation();
								f.state_up = 0;
							}
						} else {//翻之后朝下
							//状态图
							if (f.heat_down > PlayerData.HEATLEVEL3[f.type]) {
								removeActorChild(f.spriteList);
								// Down-face images are mirrored with a negative scaleX.
								resetJActor(f, index_fix + 3, f.x, f.y, f.z);
								f.startAnimation();
								f.setScaleX(-1 * Data.actor_scale);
								f.state_down = 3;
							} else if (f.heat_down > PlayerData.HEATLEVEL2[f.type]) {
								removeActorChild(f.spriteList);
								resetJActor(f, index_fix + 2, f.x, f.y, f.z);
								f.startAnimation();
								f.setScaleX(-1 * Data.actor_scale);
								f.state_down = 2;
							} else if (f.heat_down > PlayerData.HEATLEVEL1[f.type]) {
								removeActorChild(f.spriteList);
								resetJActor(f, index_fix + 1, f.x, f.y, f.z);
								f.startAnimation();
								f.setScaleX(-1 * Data.actor_scale);
								f.state_down = 1;
							} else {
								removeActorChild(f.spriteList);
								resetJActor(f, index_fix + 0, f.x, f.y, f.z);
								f.startAnimation();
								f.setScaleX(-1 * Data.actor_scale);
								f.state_down = 0;
							}
						}
					}
				} else { //未翻面时的状态变化
					if (f.side == 0) { //烤的是下面
						//煳滞判断
						if (f.heat_down > PlayerData.HEATLEVEL3[f.type]
								&& f.state_down < 3) {
							// On the face touching the grill, reaching a level only sets smoke and
							// state. The image shows the opposite face, which is handled below.
							// The "< level" checks make each level fire once.
							f.smoking = 160;
							f.state_down = 3;
						} else if (f.heat_down > PlayerData.HEATLEVEL2[f.type]
								&& f.state_down < 2) 							
						{
							// Smoke lasts 160 ticks once both faces are done and 80 ticks
							// otherwise.
							if (f.state_up == 2) {
								f.smoking = 160;
							} else {
								f.smoking = 80;
							}
							f.state_down = 2;
						} else if (f.heat_down > PlayerData.HEATLEVEL1[f.type]
								&& f.state_down < 1) 							
						{
							f.smoking = 80;
							f.state_down = 1;
						}
						//朝上一面的状态图
						if (f.heat_up > PlayerData.HEATLEVEL3[f.type]
								&& f.state_up < 3) {
							removeActorChild(f.spriteList);
							resetJActor(f, 3, f.x, f.y, f.z);
							f.startAnimation();
							f.state_up = 3;
						} else if (f.heat_up > PlayerData.HEATLEVEL2[f.type]
								&& f.state_up < 2) {
							removeActorChild(f.spriteList);
							resetJActor(f, 2, f.x, f.y, f.z);
							f.startAnimation();
							f.state_up = 2;
						} else if (f.heat_up > PlayerData.HEATLEVEL1[f.type]
								&& f.state_up < 1) {
							removeActorChild(f.spriteList);
							resetJActor(f, 1, f.x, f.y, f.z);
							f.startAnimation();
							f.state_up = 1;
						}
					} else { //烤的是上面
						if (f.heat_up > PlayerData.HEATLEVEL3[f.type]
								&& f.state_up < 3) {
							f.smoking = 160;
							f.state_up = 3;
						} else if (f.heat_up > PlayerData.HEATLEVEL2[f.type]
								&& f.state_up < 2) {
							if (f.state_down == 2) {
								f.smoking = 160;
							} else {
								f.smoking = 80;
							}
							f.state_up = 2;
						} else if (f.heat_up > PlayerData.HEATLEVEL1[f.type]
								&& f.state_up < 1) {
							f.smoking = 80;
							f.state_up = 1;
						}
						//朝下一面的状态图
						if (f.heat_down > PlayerData.HEATLEVEL3[f.type]
								&& f.state_down < 3) {
							removeActorChild(f.spriteList);
							resetJActor(f, index_fix + 3, f.x, f.y, f.z);
							f.startAnimation();
							f.setScaleX(-1 * Data.actor_scale);
							f.state_down = 3;
						} else if (f.heat_down > PlayerData.HEATLEVEL2[f.type]
								&& f.state_down < 2) {
							removeActorChild(f.spriteList);
							resetJActor(f, index_fix + 2, f.x, f.y, f.z);
							f.startAnimation();
							f.setScaleX(-1 * Data.actor_scale);
							f.state_down = 2;
						} else if (f.heat_down > PlayerData.HEATLEVEL1[f.type]
								&& f.state_down < 1) {
							removeActorChild(f.spriteList);
							resetJActor(f, index_fix + 1, f.x, f.y, f.z);
							f.startAnimation();
							f.setScaleX(-1 * Data.actor_scale);
							f.state_down = 1;
						}
					}
				}
			}
			//•食客
			for (int i = 0; i < array_customer.size(); i++) {
				Customer c = (Customer) array_customer.get(i);
				c.nextFrame();
				//首次出现乞丐时提示
				if (c.type == 6 && !PlayerData.sharedData().beggar_tip) {
					showTipMsg(1);
					sprite_timebarf.pauseSchedulerAndActions();
					sprite_timebarp.pauseSchedulerAndActions();
					gameState = 6;
					PlayerData.sharedData().beggar_tip = true;
					MainActivity.instance.writeBoolean("beggar_tip", PlayerData.sharedData().beggar_tip);
				}
				boolean deleteCustomer = false;
				//•食客状态
				if (c.state >= 2) {
					//为等下一个物品,只记时等待
					if (c.waiting > 0) {
						// While waiting between items, flowers appear every 14 ticks only in state
						// 2.
						if (c.state == 2 && c.waiting % 14 == 0) {
							makeFlower(c.pos);
						}
						c.waiting--;
					} else {
						//•食客满足并付款
						//有下一个物品,继续等候
						if (c.patience > 0) {
							if (c.demandIndex < c.demand.size() - 1) {
								// Moving to the next demand reuses this customer and its slot i in
								// array_dialog. The mirrored scaleX is saved and restored because
								// resetJActor rebuilds the actor. Patience is then topped up by
								// HEATLEVEL2 * 4 / 10 / 3 in integer steps: 300 gives 40.
								float c_scalex = c.getScaleX();
								removeActorChild(c.spriteList);
								resetJActor(c, 0, c.x, c.y, c.z);
								c.startAnimation();
								c.setScaleX(c_scalex);
								c.state = 0;
								c.demandIndex++;
								//更新当前需求
								CCSprite s = (CCSprite) array_dialog.get(i);
								removeChild(s, true);
								String demand_s = (String) c.demand.get(c.demandIndex);
								// This splits the demand string built when the customer is
								// created. Characters 0 and 1 are the food type, 2 is salt and 3
								// is spicy.
								int demand_foodtype = Integer.parseInt(demand_s.substring(0, 2));
								int demand_salt = Integer.parseInt(demand_s.substring(2, 3));
								int demand_spicy = Integer.parseInt(demand_s.substring(3, 4));
								s = null;
								if (Data.screen == 1) {
									s = CCSprite.sprite(Data.dir + "ui-duihua.png",							
											CGRect.make(demand_foodtype * 31 * Data.sprite_scaleX, 0, 31 * Data.sprite_scaleX, 48 * Data.sprite_scaleY));
								} else if (Data.screen == 2) {
									s = CCSprite.sprite(Data.dir + "ui-duihua.png",							
											CGRect.make(demand_foodtype * 56 * Data.sprite_scaleX, 0, 56 * Data.sprite_scaleX, 87 * Data.sprite_scaleY));
								}								
								//加上盐辣椒
								if (demand_spicy > 0) {
									CCSprite s2 = null;
									if (Data.screen == 1) {
										s2 = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",							
												CGRect.make(0, 0, 12 * Data.sprite_scaleX, 11 * Data.sprite_scaleY));
										s2.setPosition(10 * Data.sprite_scaleX, 11 * Data.sprite_scaleY);
									} else if (Data.screen == 2) {
										s2 = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",							
												CGRect.make(0, 0, 20 * Data.sprite_scaleX, 18 * Data.sprite_scaleY));
										s2.setPosition(18 * Data.sprite_scaleX, 18 * Data.sprite_scaleY);
									}									
									s.addChild(s2);
								}
								if (demand_salt > 0) {
									CCSprite s2 = null;
									if (Data.screen == 1) {
										s2 = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",							
												CGRect.make(12 * Data.sprite_scaleX, 0, 10 * Data.sprite_scaleX, 11 * Data.sprite_scaleY));
										s2.setPosition(23 * Data.sprite_scaleX, 11 * Data.sprite_scaleY);
									} else if (Data.screen == 2) {
										s2 = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",							
												CGRect.make(20 * Data.sprite_scaleX, 0, 16 * Data.sprite_scaleX, 18 * Data.sprite_scaleY));
										s2.setPosition(42 * Data.sprite_scaleX, 18 * Data.sprite_scaleY);
									}									
									s.addChild(s2);
								}
								addChild(s, dialog_z);
								s.setScale(Data.sprite_scale);
								s.setAnchorPoint(0.5f, 1f);
								s.setPosition(c.x - 40 * Data.scaleW, c.y + 130 * Data.scaleH);
								array_dialog.set(i, s);
								//按新需求食物的烤制时长补充耐心
								c.patience += PlayerData.HEATLEVEL2[demand_foodtype] * 4 / 10 / 3;
							} else {
								//•顾客给小费
								if (c.satisfied && c.patience >= PlayerData.CUSTOMER_BONUS_PATIENCE[c.type]) {
									// The tip is paid only on patience above the per-type
									// threshold. Example: patience 700, threshold 500 and bonus 50
									// give (700 - 500) * 50 / 100 = 100.
									int bonusPay = (c.patience - PlayerData.CUSTOMER_BONUS_PATIENCE[c.type]) * PlayerData.CUSTOMER_BONUS[c.type] / 100;
									c.pay += bonusPay;
									//累积小费
									PlayerData.sharedData().tips += bonusPay;
								}
								//乞丐永远不给钱
								if (c.type == 6) {
									c.pay = 0;
								}
								//•付款结算
								PlayerData.sharedData().stageMoney += c.pay;
								refreshMoney();
								//•金币特效
								if (c.pay != 0) {
									SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
									CCLabel l = CCLabel.makeLabel("+" + c.pay, "DroidSans", Data.fontsize);
									addChild(l, smoke_z);
									l.setAnchorPoint(0.5f, 0.5f);
									l.setScale(0.8f);
									l.setPosition(customer_x + customer_w * c.pos
											, PlayerData.sharedData().screenHeight - customer_y + 50 * Data.scaleH);
									CCMoveBy ac1 = CCMoveBy.action_3(1f, CGPoint.ccp(0, 60 * Data.scaleH));
									CCDelayTime ac2 = CCDelayTime.action_3(0.5f);
									CCFadeOut ac3 = CCFadeOut.action_3(0.5f);
									CCSequence ac4 = CCSequence.actions(ac2, ac3);
									CCSpawn ac5 = CCSpawn.actions(ac1, ac4);
									l.runAction(ac5);
									array_effect.add(l);
								}
								//•食客离开
								deleteCustomer = true;
							}
						}
					}
				}
				//•耐心记时
				if (c.waiting == 0) {
					//•顾客：耐心耗尽
					if (c.patience <= 0) {
						//无赖闹事扣钱
						if (c.type == 3) {
							// A type 3 customer who runs out of patience takes 200 off the stage
							// money.
							c.pay = -200;
							PlayerData.sharedData().stageMoney += c.pay;
							refreshMoney();
							SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
							CCLabel l = CCLabel.makeLabel("+" + c.pay, "DroidSans", Data.fontsize);
							addChild(l, smoke_z);
							l.setAnchorPoint(0.5f, 0.5f);
							l.setScale(0.8f);
							l.setPosition(customer_x + customer_w * c.pos
									, PlayerData.sharedData().screenHeight - customer_y + 50 * Data.scaleH);
							CCMoveBy ac1 = CCMoveBy.action_3(1f, CGPoint.ccp(0, 60 * Data.scaleH));
							CCDelayTime ac2 = CCDelayTime.action_3(0.5f);
							CCFadeOut ac3 = CCFadeOut.action_3(0.5f);
							CCSequence ac4 = CCSequence.actions(ac2, ac3);
							CCSpawn ac5 = CCSpawn.actions(ac1, ac4);
							l.runAction(ac5);
							array_effect.add(l);
						}
						JCActor jactor_heartbroken = (JCActor) array_heartbroken.get(c.pos);
						jactor_heartbroken.setFrameIndex(0);
						jactor_heartbroken.setLoopTime(1);
						jactor_heartbroken.startAnimation();
						jactor_heartbroken.show = true;
						c.satisfied = false;
						PlayerData.sharedData().lostCustomerAmount++;
						//所有顾客耐心各减60
						for (int n = 0; n < array_customer.size(); n++) {
							// One lost customer costs every customer still in line 60 patience,
							// including the one leaving.
							Customer cc = (Customer) array_customer.get(n);
							cc.patience -= 60;
						}
						//•顾客：离开
						deleteCustomer = true;
					} else {
						//•顾客：生气变色
						if (c.patience < 500) {
							// The warning circle flashes three times. It is skipped while a flash
							// is already running and before stage 2 is scored or stage 1 is
							// passed.
							if ((PlayerData.sharedData().stageScore[2] > 0 || PlayerData.sharedData().curStage > 1) && sprite_circle4.numberOfRunningActions() == 0) {
								sprite_circle4.setVisible(true);
								CCShow ac1 = CCShow.action_2();
								CCDelayTime ac2 = CCDelayTime.action_3(0.5f);
								CCHide ac3 = CCHide.action_2();
								CCDelayTime ac4 = CCDelayTime.action_3(0.3f);
								CCSequence ac5 = CCSequence.actions(ac1, ac2, ac3, ac4);
								CCRepeat ac6 = CCRepeat.action(ac5, 3);
								sprite_circle4.runAction(ac6);
							}
							// Below 500 patience the customer switches to the angry frames (state
							// 1). They switch back to state 0 once patience is at 500 or above.
							if (c.state == 0) {
								float c_scalex = c.getScaleX();
								removeActorChild(c.spriteList);
								resetJActor(c, 1, c.x, c.y, c.z);
								c.startAnimation();
								c.setScaleX(c_scalex);
								c.state = 1;
							}
						} else { 
							if (c.state == 1) {
								float c_scalex = c.getScaleX();
								removeActorChild(c.spriteList);
								resetJActor(c, 0, c.x, c.y, c.z);
								c.startAnimation();
								c.setScaleX(c_scalex);
								c.state = 0;
							}
						}
						if (!PlayerData.sharedData().tutorial) {
							//耐心随时间减少
							c.patience--;
							// Outside the tutorial, patience drops 1 per tick, or 3 when the
							// wanted recipe is not unlocked. The first such case shows a one-time
							// tip and pauses the time bars.
							int demand_foodtype = Integer.parseInt(((String) c.demand.get(c.demandIndex)).substring(0, 2));
							//未获得该菜谱时耐心消耗更快
							if (!PlayerData.sharedData().recipegot[demand_foodtype]) {
								c.patience -= 2;
								if (!PlayerData.sharedData().rogue_tip) {
									showTipMsg(0);
									sprite_timebarf.pauseSchedulerAndActions();
									sprite_timebarp.pauseSchedulerAndActions();									
									gameState = 6;
									PlayerData.sharedData().rogue_tip = true;
									MainActivity.instance.writeBoolean("rogue_tip", PlayerData.sharedData().rogue_tip);
								}
							}
						}
					}
					if (deleteCustomer) { //顾客离开
						//无尽模式下未付款或耐心耗尽扣一条命,乞丐除外
						if (PlayerData.sharedData().endless && (c.pay <= 0 || c.patience <= 0) && c.type != 6 && PlayerData.sharedData().life > 0) {
							// In endless mode, leaving unpaid or out of patience costs a life.
							// Beggars never cost one, and life never goes below 0.
							PlayerData.sharedData().life--;
							refreshLife(0);
						}
						JCActor jactor_beggarsmell = (JCActor) array_beggarsmell.get(c.pos);
						jactor_beggarsmell.show = false;
						//记录满意食客数
						if (c.satisfied) {
							// In endless mode a satisfied type 8 customer restores a life, up to
							// 3.
							PlayerData.sharedData().satisfiedCustomerAmount++;
							if (PlayerData.sharedData().endless) {
								if (c.type == 8 && PlayerData.sharedData().life < 3) {
									PlayerData.sharedData().life++;
									refreshLife(1);
								}
							}
						}
						//清场
						CCSprite s = (CCSprite) array_dialog.get(i);
						// array_dialog is kept index-aligned with array_customer, so both are
						// removed at the same i. The seat in queueData is freed so spawning can
						// use it again.
						array_dialog.remove(i);
						removeChild(s, true);
						queueData[c.pos] = -1;						
						array_customer.remove(i);
						removeActorChild(c.spriteList);
					} else {
						//队伍中有乞丐时其他食客闻到臭味
						boolean beggar_inline = false;
						// A beggar anywhere in the five seats makes every non-beggar lose 1 extra
						// patience on about half of ticks.
						if (c.type != 6) {
							for(int n = 0; n < 5; n++) {
								if (queueData[n] == 6) {
									beggar_inline = true;
									break;
								}
							}
						}
						JCActor jactor_beggarsmell = (JCActor) array_beggarsmell.get(c.pos);
						jactor_beggarsmell.show = beggar_inline;
						if (beggar_inline && ccRandom_0_1() < 0.5f) {
							c.patience--;
						}
					}
				}
			}
			//状态箭头
			for (int i = 0; i < GrillFoodAmount; i++) {
				JCActor jactor_grillarrow = (JCActor) array_grillarrows.get(i);
				jactor_grillarrow.nextFrame();
			}
			jactor_customerarrow.nextFrame();
			//特效
			for (int i = 0; i < array_effect.size(); i++) {
				CCSprite s = (CCSprite) array_effect.get(i);
				if (s.numberOfRunningActions() == 0) {
					removeChild(s, true);
					array_effect.remove(s);
					// Step back after removing so the next effect is not skipped.
					i--;
				}
			}
			for (int j = 0; j < 5; j++) {
				JCActor jactor_beggarsmell = (JCActor) array_beggarsmell.get(j);
				jactor_beggarsmell.nextFrame();
				JCActor jactor_heartbroken = (JCActor) array_heartbroken.get(j);
				jactor_heartbroken.nextFrame();
				if (jactor_heartbroken.show && jactor_heartbroken.isAnimationStopped()) {
					jactor_heartbroken.show = false;
					jactor_heartbroken.showFrame();
				}				
			}
			//瓶子
			if (holdingBottle > 0) {
				// Once the pepper or salt shake action has finished, the bottle snaps back to its
				// rest spot for the current grill.
				if (holdingBottle == 1 && sprite_pepper.numberOfRunningActions() == 0) {
					sprite_pepper.stopAllActions();
					sprite_pepper.setPosition(pepper_x[PlayerData.sharedData().curGrill], PlayerData.sharedData().screenHeight - pepper_y[PlayerData.sharedData().curGrill]);
					sprite_pepper.setRotation(0);
					holdingBottle = -1;
				} else if (holdingBottle == 2 && sprite_salt.numberOfRunningActions() == 0) {
					sprite_salt.stopAllActions();
					sprite_salt.setPosition(salt_x[PlayerData.sharedData().curGrill], PlayerData.sharedData().screenHeight - salt_y[PlayerData.sharedData().curGrill]);
					sprite_salt.setRotation(0);
					holdingBottle = -1;
				}
			}			
			//加客
			if (appear_time > 0) {
				// During the tutorial the spawn delay never counts down.
				if (!PlayerData.sharedData().tutorial) {
					appear_time--;
				}
			} else {
				// New customers are seated only while the stage clock is under TIME_LIMIT * 20
				// ticks, or at any time in endless mode.
				if (PlayerData.sharedData().timer < PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * 20 || PlayerData.sharedData().endless) {
					int emptyAmount = 0;
					for (int i = 0; i < 5; i++) {
						if (queueData[i] >= 0) {
							emptyAmount++;
						}
					}
					if (emptyAmount < 5) {
						//生成座位
						int ii = (int) ((5 - emptyAmount) * ccRandom_0_1());
						int pos = -1;
						for (int i = 0; i < 5; i++) {
							if (queueData[i] == -1) {
								if (ii == 0) {
									pos = i;
									break;
								} else {
									ii--;
								}																	
							}									
						}
						//生成食客
						JCActor jactor_heartbroken = (JCActor) array_heartbroken.get(pos);
						// A seat whose broken-heart animation is still showing is not filled.
						// appear_time stays 0, so a new seat is drawn on the next tick.
						if (!jactor_heartbroken.show) {
							//计算出每种食客的出现概率
							int[] rarity = PlayerData.CUSTOMER_RARITY;
							if (PlayerData.sharedData().endless) {
								int p_none = 0;
								int p_total = 1000;
								double p1_min = 111.11;
								double p1_max = p_total;
								double p1_param1 = 38000;
								double p1_param2 = 50;
								double p2_min = 138.9;
								double p2_max = p_total;
								double p2_param1 = 38000;
								double p2_param2 = 80;
								double p3_min = p_none;
								double p3_max = p_total;
								double p3_param1 = 0.55;
								double p4_min = p_none;
								double p4_max = 95.0;
								double p4_param1 = 0.5;
								double p4_param2 = -50;
								double p5_min = 55.56;
								double p5_max = p5_min;
								double p6_max = p_total;
								double p7_min = p_none;
								double p7_max = 118.34;
								double p7_param1 = 0.08;
								double p7_param2 = 0;
								double p8_min = 45.0;
								double p8_max = p8_min;
								double p9_min = 20.0;
								double p9_max = p9_min;
								int p = 0;
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								// In endless mode the weights are filled in a fixed order: 0, 1,
								// 4, 7, 8, 3, 6, 2, then 5. Each later weight is capped at 1000
								// minus the running sum p, so earlier types win when space runs
								// out. Type 5 takes whatever is left, so the nine weights add to
								// 1000. Example at x = 0: type 0 gets 38000/50 + 111.11 = 871 and
								// type 1 is capped at 129, so every other type gets 0. At x = 300
								// the weights are 219, 238, 55, 45, 20, 95, 24, 167 and 137.
								rarity[0] = (int) Math.min(p1_max, p1_param1 / (x + p1_param2) + p1_min);
								p += rarity[0];
								rarity[1] = (int) Math.min(Math.min(p2_max, p_total - p), p2_param1 / (x + p2_param2) + p2_min);
								p += rarity[1];
								rarity[4] = (int) Math.min(Math.min(p5_max, p_total - p), p5_min);
								rarity[4] = (int) Math.max(p4_min, rarity[4]);
								p += rarity[4];
								rarity[7] = (int) Math.min(Math.min(p8_max, p_total - p), p8_min);
								rarity[7] = (int) Math.max(p7_min, rarity[7]);
								p += rarity[7];
								rarity[8] = (int) Math.min(Math.min(p9_max, p_total - p), p9_min);
								p += rarity[8];
								rarity[3] = (int) Math.min(Math.min(p4_max, p_total - p), x * p4_param1 + p4_param2);
								rarity[3] = (int) Math.max(p3_min, rarity[3]);
								p += rarity[3];
								rarity[6] = (int) Math.min(Math.min(p7_max, p_total - p), x * p7_param1 + p7_param2);
								p += rarity[6];
								rarity[2] = (int) Math.min(Math.min(p3_max, p_total - p), (p_total - p) * p3_param1);
								rarity[2] = Math.max(0, rarity[2]);
								p += rarity[2];
								rarity[5] = (int) Math.min(Math.min(p6_max, p_total - p), p_total - p);
							} else if (PlayerData.sharedData().curStage == 5) {
								int p_none = 0;
								int p_total = 1000;
								double p1_min = 111.11;
								double p1_max = p_total;
								double p1_param1 = 16000;
								double p1_param2 = 50;
								double p2_min = 138.9;
								double p2_max = p_total;
								double p2_param1 = 17000;
								double p2_param2 = 80;
								double p3_min = p_none;
								double p3_max = p_total;
								double p3_param1 = 0.45;
								double p4_min = p_none;
								double p4_max = 95.0;
								double p4_param1 = 0.8;
								double p4_param2 = -30;
								double p5_min = 83.34;
								double p5_max = p5_min;
								double p6_max = p_total;
								double p7_min = p_none;
								double p7_max = 118.34;
								double p7_param1 = 0.28;
								double p7_param2 = 0;
								double p8_min = p_none;
								double p8_max = p_none;
								double p9_min = 20.0;
								double p9_max = p9_min;
								int p = 0;
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								rarity[0] = (int) Math.min(p1_max, p1_param1 / (x + p1_param2) + p1_min);
								p += rarity[0];
								rarity[1] = (int) Math.min(Math.min(p2_max, p_total - p), p2_param1 / (x + p2_param2) + p2_min);
								p += rarity[1];
								rarity[4] = (int) Math.min(Math.min(p5_max, p_total - p), p5_min);
								rarity[4] = (int) Math.max(p4_min, rarity[4]);
								p += rarity[4];
								rarity[7] = (int) Math.min(Math.min(p8_max, p_total - p), p8_min);
								rarity[7] = (int) Math.max(p7_min, rarity[7]);
								p += rarity[7];
								rarity[8] = (int) Math.min(Math.min(p9_max, p_total - p), p9_min);
								p += rarity[8];
								rarity[3] = (int) Math.min(Math.min(p4_max, p_total - p), x * p4_param1 + p4_param2);
								rarity[3] = (int) Math.max(p3_min, rarity[3]);
								p += rarity[3];
								rarity[6] = (int) Math.min(Math.min(p7_max, p_total - p), x * p7_param1 + p7_param2);
								p += rarity[6];
								rarity[2] = (int) Math.min(Math.min(p3_max, p_total - p), (p_total - p) * p3_param1);
								rarity[2] = Math.max(0, rarity[2]);
								p += rarity[2];
								rarity[5] = (int) Math.min(Math.min(p6_max, p_total - p), p_total - p);
							} else if (PlayerData.sharedData().curStage == 6) {
								int p_none = 0;
								int p_total = 1000;
								double p1_min = 138.9;
								double p1_max = p_total;
								double p1_param1 = 14000;
								double p1_param2 = 50;
								double p2_min = 156.6;
								double p2_max = p_total;
								double p2_param1 = 14000;
								double p2_param2 = 80;
								double p3_min = p_none;
								double p3_max = p_total;
								double p3_param1 = 0.42;
								double p4_min = p_none;
								double p4_max = 95.0;
								double p4_param1 = 0.4;
								double p4_param2 = -20;
								double p5_min = 83.34;
								double p5_max = p5_min;
								double p6_max = p_total;
								double p7_min = p_none;
								double p7_max = 118.34;
								double p7_param1 = 0.28;
								double p7_param2 = -10;
								double p8_min = 45.0;
								double p8_max = p8_min;
								double p9_min = 20.0;
								double p9_max = p9_min;
								int p = 0;
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								rarity[0] = (int) Math.min(p1_max, p1_param1 / (x + p1_param2) + p1_min);
								p += rarity[0];
								rarity[1] = (int) Math.min(Math.min(p2_max, p_total - p), p2_param1 / (x + p2_param2) + p2_min);
								p += rarity[1];
								rarity[4] = (int) Math.min(Math.min(p5_max, p_total - p), p5_min);
								rarity[4] = (int) Math.max(p4_min, rarity[4]);
								p += rarity[4];
								rarity[7] = (int) Math.min(Math.min(p8_max, p_total - p), p8_min);
								rarity[7] = (int) Math.max(p7_min, rarity[7]);
								p += rarity[7];
								rarity[8] = (int) Math.min(Math.min(p9_max, p_total - p), p9_min);
								p += rarity[8];
								rarity[3] = (int) Math.min(Math.min(p4_max, p_total - p), x * p4_param1 + p4_param2);
								rarity[3] = (int) Math.max(p3_min, rarity[3]);
								p += rarity[3];
								rarity[6] = (int) Math.min(Math.min(p7_max, p_total - p), x * p7_param1 + p7_param2);
								p += rarity[6];
								rarity[2] = (int) Math.min(Math.min(p3_max, p_total - p), (p_total - p) * p3_param1);
								rarity[2] = Math.max(0, rarity[2]);
								p += rarity[2];
								rarity[5] = (int) Math.min(Math.min(p6_max, p_total - p), p_total - p);
							} else if (PlayerData.sharedData().curStage == 7) {
								int p_none = 0;
								int p_total = 1000;
								double p1_min = 83.34;
								double p1_max = p_total;
								double p1_param1 = 13000;
								double p1_param2 = 50;
								double p2_min = 83.34;
								double p2_max = p_total;
								double p2_param1 = 14000;
								double p2_param2 = 80;
								double p3_min = p_none;
								double p3_max = p_total;
								double p3_param1 = 0.47;
								double p4_min = p_none;
								double p4_max = 95.0;
								double p4_param1 = 0.35;
								double p4_param2 = -10;
								double p5_min = 144.43;
								double p5_max = p5_min;
								double p6_max = p_total;
								double p7_min = p_none;
								double p7_max = 118.34;
								double p7_param1 = 0.48;
								double p7_param2 = -30;
								double p8_min = 118.34;
								double p8_max = p8_min;
								double p9_min = 121.5;
								double p9_max = p9_min;
								int p = 0;
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								rarity[0] = (int) Math.min(p1_max, p1_param1 / (x + p1_param2) + p1_min);
								p += rarity[0];
								rarity[1] = (int) Math.min(Math.min(p2_max, p_total - p), p2_param1 / (x + p2_param2) + p2_min);
								p += rarity[1];
								rarity[4] = (int) Math.min(Math.min(p5_max, p_total - p), p5_min);
								rarity[4] = (int) Math.max(p4_min, rarity[4]);
								p += rarity[4];
								rarity[7] = (int) Math.min(Math.min(p8_max, p_total - p), p8_min);
								rarity[7] = (int) Math.max(p7_min, rarity[7]);
								p += rarity[7];
								rarity[8] = (int) Math.min(Math.min(p9_max, p_total - p), p9_min);
								p += rarity[8];
								rarity[3] = (int) Math.min(Math.min(p4_max, p_total - p), x * p4_param1 + p4_param2);
								rarity[3] = (int) Math.max(p3_min, rarity[3]);
								p += rarity[3];
								rarity[6] = (int) Math.min(Math.min(p7_max, p_total - p), x * p7_param1 + p7_param2);
								p += rarity[6];
								rarity[2] = (int) Math.min(Math.min(p3_max, p_total - p), (p_total - p) * p3_param1);
								rarity[2] = Math.max(0, rarity[2]);
								p += rarity[2];
								rarity[5] = (int) Math.min(Math.min(p6_max, p_total - p), p_total - p);
							}	
							// Only types that are unlocked (customergot) and allowed in this stage
							// take part in the draw. rnd falls in [0, p), and the first type whose
							// running sum exceeds rnd is chosen. If no type qualifies, p is 0 and
							// the type stays 0.
							int p = 0;
							for (int i = 0; i < 9; i++) {
								if (PlayerData.sharedData().customergot[i] && PlayerData.STAGE_CUSTOMER[PlayerData.sharedData().curStage][i] == 1) {
									p += rarity[i];
								}
							}
							float rnd = p * ccRandom_0_1();
							int rarity_index = 0;
							p = 0;
							for (int i = 0; i < 9; i++) {
								if (PlayerData.sharedData().customergot[i] && PlayerData.STAGE_CUSTOMER[PlayerData.sharedData().curStage][i] == 1) {
									p += rarity[i];
									if (rnd < p) {
										rarity_index = i;
										break;
									}
								}
							}
							// These tutorial steps force a fixed seat and customer type after the
							// random draw.
							if (PlayerData.sharedData().tutorial) {
								if (PlayerData.sharedData().curStage == 0) {
									switch (tutorialStep) {
									case 1:
										pos = 1;
										rarity_index = 0;
										break;
									}
								} else if (PlayerData.sharedData().curStage == 1) {
									switch (tutorialStep) {
									case 1:
										pos = 3;
										rarity_index = 0;
										break;
									}
								} else if (PlayerData.sharedData().curStage == 2) {
									switch (tutorialStep) {
									case 1:
										pos = 4;
										rarity_index = 2;
										break;
									}
								}
							}
							// queueData holds the seated customer's type per seat, or -1 when the
							// seat is empty.
							queueData[pos] = rarity_index;
							//生成食客
							switch (rarity_index) {
							case 0:
								if (ccRandom_0_1() < 0.5f) {
									customerComing = new Customer(ani_studenta);
								} else {
									customerComing = new Customer(ani_studentb);
								}
								break;
							case 1:
								if (ccRandom_0_1() < 0.5f) {
									customerComing = new Customer(ani_workera);
								} else {
									customerComing = new Customer(ani_workerb);
								}
								break;
							case 2:
								customerComing = new Customer(ani_fatty);
								break;
							case 3:
								customerComing = new Customer(ani_rogue);
								break;
							case 4:
								if (ccRandom_0_1() < 0.5f) {
									customerComing = new Customer(ani_panda);
								} else {
									customerComing = new Customer(ani_bear);
								}
								break;
							case 5:
								customerComing = new Customer(ani_epicure);
								break;
							case 6:
								customerComing = new Customer(ani_beggar);
								break;
							case 7:
								customerComing = new Customer(ani_mystery);
								break;
							case 8:
								customerComing = new Customer(ani_holapop);
								break;
							}
							placeComponent(customerComing, 0, customer_x + customer_w * pos, customer_y, customer_z, true);
							// Customers in seats 3 and 4 are mirrored to face the grill.
							if (pos > 2) {
								customerComing.setScaleX(-1 * Data.actor_scale);
							}
							customerComing.type = rarity_index;
							customerComing.state = 0;
							customerComing.demandIndex = 0;
							customerComing.pos = pos;
							customerComing.patience = PlayerData.CUSTOMER_PATIENCE_INIT[rarity_index];
							customerComing.satisfied = true;
							customerComing.demand = new ArrayList<String>();
							// The number of demands is spread evenly from MIN to MAX inclusive.
							// Example: MIN 1 and MAX 3 give 1 + 3 * r truncated, so 1, 2 or 3.
							int demandAmount = (int) (PlayerData.CUSTOMER_DEMAND_MIN[rarity_index] + (PlayerData.CUSTOMER_DEMAND_MAX[rarity_index] + 1 - PlayerData.CUSTOMER_DEMAND_MIN[rarity_index]) * ccRandom_0_1()); //需求个数
							for (int i = 0; i < demandAmount; i++) {
								p = 0;
								//计算出每种食物的出现概率
								for (int j = 0; j < 12; j++) {
									// Types 3, 4 and 7 may order any of the 12 foods. Other types
									// order only unlocked recipes.
									if ((rarity_index == 3 ||
											rarity_index == 4 ||
											rarity_index == 7 ||
											PlayerData.sharedData().recipegot[j]))
									{
										p += PlayerData.CUSTOMER_DEMAND_FOODTYPE[rarity_index][j];
									}
								}
								rnd = (int) (p * ccRandom_0_1());
								//决定生成哪种食物
								int demand_foodtype = 0;
								p = 0;
								for (int j = 0; j < 12; j++) {
									if ((rarity_index == 3 ||
											rarity_index == 4 ||
											rarity_index == 7 ||
											PlayerData.sharedData().recipegot[j])) {
										p += PlayerData.CUSTOMER_DEMAND_FOODTYPE[rarity_index][j];
										if (rnd < p) {
											demand_foodtype = j;
											break;
										}
									}
								}
								//是否选择盐辣椒这两种参数
								int demand_salt = 0;
								int demand_spicy = 0;
								// Only types 1, 2, 5 and 8 ask for seasoning. Type 5 always asks
								// for at least one.
								if (rarity_index == 1) {
									if (ccRandom_0_1() < 0.2f) {
										demand_salt = 1;
									}
									if (ccRandom_0_1() < 0.2f) {
										demand_spicy = 1;
									}
								} else if (rarity_index == 2 || rarity_index == 8) {
									if (ccRandom_0_1() < 0.3f) {
										demand_salt = 1;
									}
									if (ccRandom_0_1() < 0.3f) {
										demand_spicy = 1;
									}
								} else if (rarity_index == 5) {
									if (ccRandom_0_1() < 0.5f) {
										demand_salt = 1;
									}
									if (ccRandom_0_1() < 0.5f) {
										demand_spicy = 1;
									}
									//至少要一种调料
									if (demand_salt == 0 && demand_spicy == 0) {
										demand_salt = 1;
										demand_spicy = 1;
									}
								}
								//第一关后才能点咸辣
								if (PlayerData.sharedData().curStage == 0) {
									// Stage 0 never asks for salt or spice, whatever the type.
									demand_salt = 0;
									demand_spicy = 0;
								}
								if (PlayerData.sharedData().tutorial) {
									if (PlayerData.sharedData().curStage == 0) {
										switch (tutorialStep) {
										case 1:
											demand_foodtype = 0;
											demand_salt = 0;
											demand_spicy = 0;
											break;
										}
									} else if (PlayerData.sharedData().curStage == 1) {
										switch (tutorialStep) {
										case 1:
											demand_foodtype = 1;
											demand_salt = 0;
											demand_spicy = 1;
											break;
										}
									}
								}
								// The demand is stored as a four-digit string: two digits of food
								// type, then salt, then spicy. Food 7 with salt and no spice gives
								// "0710". The leading "" forces string concatenation, and the
								// parse at each demand step relies on food type staying below 100
								// and the flags being 0 or 1.
								customerComing.demand.add("" + demand_foodtype / 10 + demand_foodtype % 10 + demand_salt + demand_spicy);
								// Only the first demand adds patience at creation. Later demands
								// add theirs when the customer moves on to them.
								if (i == 0) {
									//按第一个需求食物的烤制时长补充耐心
									customerComing.patience += PlayerData.HEATLEVEL2[demand_foodtype] * 4 / 10 / 3;
								}
							}
							if (PlayerData.sharedData().tutorial && PlayerData.sharedData().curStage == 2) {
								switch (tutorialStep) {
								case 1:
									customerComing.patience = 300;
									break;
								}
							}
							customerComing.startAnimation();
							// showDialog gets the customer just appended, so its dialog lands at
							// the same index in array_dialog.
							array_customer.add(customerComing); customerComing = null;
							//显示需求
							showDialog((Customer) array_customer.get(array_customer.size() - 1));
							PlayerData.sharedData().stageCustomerAmount++;
							//---------------------------------------------------------------------顾客生成cd---------------------------------------------------------------------//							
							if (PlayerData.sharedData().endless) {
								// This sets the endless spawn delay in ticks. Before d = 180
								// seconds it falls as 340 - (0.018x² + 1)/2.5. Example: x = 100
								// gives 340 - 72 = 268.
								int sep_max = 340; double a = 0.018; int b = 0; int c = 1; int d = 180; double g = 2.5;
								int h = 140; double i = 0.07; int j = 0; 
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								if (x < d) {
									appear_time = sep_max - (int) ((x * a * x + b * x + c) / g);
								} else {
									// After d, k repeats through 80..179 in 100-second windows, so
									// the delay rises and falls like a saw. The y2 term drifts
									// down by 0.07 per second relative to its value at d (127).
									// Example: x = 200 gives k = 100 and 268 + 126 - 127 = 267. x
									// = 280 gives k = 80 and 294 + 120 - 127 = 287.
									int k = x - ((x - d) / 100 + 1) * 100;
									int y1 = sep_max - (int) ((k * a * k + b * k + c) / g);
									int y2 = (int) (h - (x + j) * i);
									// The delay is clamped so appear_time never goes negative.
									appear_time = Math.max(0, y1 + y2 - (int) (h - d * i));
								}
							} else if (PlayerData.sharedData().curStage == 5) {
								int sep_max = 200; double a = 0.009; int b = 0; int c = 1; int d = 210; double g = 2.5;
								int h = 140; double i = 0.07; int j = 0;
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								if (x < d) {
									appear_time = sep_max - (int) ((x * a * x + b * x + c) / g);
								} else {
									int k = x - ((x - d) / 130 + 1) * 130;
									int y1 = sep_max - (int) ((k * a * k + b * k + c) / g);
									int y2 = (int) (h - (x + j) * i);
									appear_time = Math.max(0, y1 + y2 - (int) (h - d * i));
								}
							} else if (PlayerData.sharedData().curStage == 6) {
								int sep_max = 180; double a = 0.007; int b = 0; int c = 1; int d = 240; double g = 2.5;
								int h = 140; double i = 0.07; int j = 0; 
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								if (x < d) {
									appear_time = sep_max - (int) ((x * a * x + b * x + c) / g);
								} else {
									int k = x - ((x - d) / 160 + 1) * 160;
									int y1 = sep_max - (int) ((k * a * k + b * k + c) / g);
									int y2 = (int) (h - (x + j) * i);
									appear_time = Math.max(0, y1 + y2 - (int) (h - d * i));
								}
							} else if (PlayerData.sharedData().curStage == 7) {
								int sep_max = 200; double a = 0.02; int b = 0; int c = 1; int d = 90; double g = 4.5;
								int h = 140; double i = 0.9; int j = 0; 
								int x = PlayerData.sharedData().timer / 20; //每秒钟
								if (x < d) {
									appear_time = sep_max - (int) ((x * a * x + b * x + c) / g);
								} else {
									int k = x - ((x - d) / 60 + 1) * 60;
									int y1 = sep_max - (int) ((k * a * k + b * k + c) / g);
									int y2 = (int) (h - (x + j) * i);
									appear_time = Math.max(0, y1 + y2 - (int) (h - d * i));
								}
							} else {
								// Outside endless mode and stages 5 to 7, the delay is a per-stage
								// base plus or minus a random spread. The first half of the time
								// limit uses set 1 and the second half set 2.
								if (PlayerData.sharedData().timer < PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * 10) {
									appear_time = (int) (PlayerData.APPEAR_TIME_1[PlayerData.sharedData().curStage] + PlayerData.APPEAR_TIME_FIX1[PlayerData.sharedData().curStage] * ccRandom_minus1_1());
								} else if (PlayerData.sharedData().timer < PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * 20) {
									appear_time = (int) (PlayerData.APPEAR_TIME_2[PlayerData.sharedData().curStage] + PlayerData.APPEAR_TIME_FIX2[PlayerData.sharedData().curStage] * ccRandom_minus1_1());
								} else {
									appear_time = (int) (PlayerData.APPEAR_TIME_3[PlayerData.sharedData().curStage] + PlayerData.APPEAR_TIME_FIX3[PlayerData.sharedData().curStage] * ccRandom_minus1_1());
								}															
							} 
						}
					}
				}
			}
			// When time is up outside endless mode and every seat is empty, a 40-tick countdown to
			// the result screen starts. -1 means no countdown is running.
			if (PlayerData.sharedData().timer >= PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * 20 && !PlayerData.sharedData().endless) {
				int emptyAmount = 0;
				for (int i = 0; i < 5; i++) {
					if (queueData[i] >= 0) {
						emptyAmount++;
					}
				}
				if (emptyAmount == 0 && endCounter == -1) {
					endCounter = 40;
				}
			}
			//•进行教程
			if (PlayerData.sharedData().tutorial) {
				if (PlayerData.sharedData().curStage == 0) {
					switch (tutorialStep) {
					case 2:
						PlayerData.sharedData().timer++;
						if (PlayerData.sharedData().timer == 150) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "click.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_flip_x, PlayerData.sharedData().screenHeight - tutorial_flip_y);
							sprite_tutorial1.setVisible(true);
							tutorialStep = 3;
						}
						break;
					case 3:
						PlayerData.sharedData().timer++;
						if (PlayerData.sharedData().timer == 250) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "roast.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_roast_x, PlayerData.sharedData().screenHeight - tutorial_roast_y);
							sprite_tutorial1.setVisible(true);
							tutorialStep = 4;
						}
						break;
					case 4:
						// Step 4 reads the first food on the grill and needs it to exist.
						Food f1 = (Food) array_foodOnGrill.get(0);
						if (f1.state_up == 2 && f1.state_down == 2) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "dragto.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_give_x, PlayerData.sharedData().screenHeight - tutorial_give_y);
							sprite_circle1.setPosition(circle1_x, PlayerData.sharedData().screenHeight - circle1_y);
							sprite_tutorial1.setVisible(true);
							sprite_circle1.setVisible(true);
							CCShow ac1 = CCShow.action_2();
							CCDelayTime ac2 = CCDelayTime.action_3(0.5f);
							CCHide ac3 = CCHide.action_2();
							CCDelayTime ac4 = CCDelayTime.action_3(0.3f);
							CCSequence ac5 = CCSequence.actions(ac1, ac2, ac3, ac4);
							CCRepeatForever ac6 = CCRepeatForever.action(ac5);
							sprite_circle1.runAction(ac6);
							tutorialStep = 5;
						}
						break;
					case 6:
						PlayerData.sharedData().timer++;
						if (PlayerData.sharedData().timer == 350) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "goodjob.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_earn_x, PlayerData.sharedData().screenHeight - tutorial_earn_y);
							sprite_tutorial1.setVisible(true);
						} else if (PlayerData.sharedData().timer == 500) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "drop.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_drop_x, PlayerData.sharedData().screenHeight - tutorial_drop_y);
							sprite_tutorial1.setVisible(true);
						} else if (PlayerData.sharedData().timer == 650) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "good.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_start_x, PlayerData.sharedData().screenHeight - tutorial_start_y);
							sprite_tutorial1.setVisible(true);
						} else if (PlayerData.sharedData().timer == 750) {
							// Ending the tutorial restores the grill chosen before it and redraws
							// it. Grills 8 and 9 also need their fire level refreshed.
							sprite_tutorial1.setVisible(false);
							resetFoodicon();
							PlayerData.sharedData().curGrill = preGrill;
							removeGrill();
							drawGrill();
							if (PlayerData.sharedData().curGrill == 8 || PlayerData.sharedData().curGrill == 9) {
								refreshFireLevel();
							}
							PlayerData.sharedData().tutorial = false;
							restart();
							gameState = 0;
							showBeginMsg();
						}
						break;
					}
				} else if (PlayerData.sharedData().curStage == 1) {
					switch (tutorialStep) {
					case 4:
						PlayerData.sharedData().timer++;
						if (PlayerData.sharedData().timer == 100) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "good.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_start_x, PlayerData.sharedData().screenHeight - tutorial_start_y);
							sprite_tutorial1.setVisible(true);
						} else if (PlayerData.sharedData().timer == 200) {
							sprite_tutorial1.setVisible(false);
							resetFoodicon();
							PlayerData.sharedData().curGrill = preGrill;
							removeGrill();
							drawGrill();
							if (PlayerData.sharedData().curGrill == 8 || PlayerData.sharedData().curGrill == 9) {
								refreshFireLevel();
							}
							PlayerData.sharedData().tutorial = false;
							restart();
							gameState = 0;
							showBeginMsg();
						}
						break;
					}
				} else if (PlayerData.sharedData().curStage == 2) {
					switch (tutorialStep) {
					case 2:
						PlayerData.sharedData().timer++;
						if (PlayerData.sharedData().timer == 130) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "good.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_start_x, PlayerData.sharedData().screenHeight - tutorial_start_y);
							sprite_tutorial1.setVisible(true);
						} else if (PlayerData.sharedData().timer == 230) {
							sprite_tutorial1.setVisible(false);
							resetFoodicon();							
							PlayerData.sharedData().tutorial = false;
							refreshMusicbox();
							restart();
							gameState = 0;
							showBeginMsg();
						}
						break;
					}
				}
			} else {
				// timer counts ticks, and x = timer / 20 is treated as seconds. In the tutorial it
				// advances only inside the steps above, so the clock and spawning wait for the
				// player.
				PlayerData.sharedData().timer++;
			}
			//无尽模式命用完
			if (PlayerData.sharedData().endless && PlayerData.sharedData().life <= 0 && endCounter == -1) {
				endCounter = 40;
			}
			//游戏结束
			if (endCounter == 0) {
				// The result screen runs once the countdown reaches 0, and gameState 2 stops
				// further play ticks.
				clearEffect();
				showEndMsg();
				sprite_timebarp.stopAllActions();
				gameState = 2;
			} else if (endCounter > 0) {
				endCounter--;
			}
			break;
		}
		if (MainActivity.instance.switchScene == 3) {
			// switchScene is reset to -1 before release, so the scene is replaced only once.
			MainActivity.instance.switchScene = -1;
			release();
			CCDirector.sharedDirector().replaceScene(ShopScene.showScene());
		} else if (MainActivity.instance.switchScene == 1) {
			MainActivity.instance.switchScene = -1;
			release();
			CCDirector.sharedDirector().replaceScene(MapScene.showScene());
		}
	}

	int currentGrillFire; //当前火力
	private MotionEvent touches;
	private boolean isTouchesBegan, isTouchesMoved, isTouchesEnded;
	private CGPoint touchPoint;

}
