package lansania.bbq.mogo;

import java.util.ArrayList;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Shop screen layer. Places actors on the layer, orders the panel sprites, and shows, hides and
 * positions the shop cards, prices and sold markers.
 */
public class ShopLayer extends CCLayer {
	public int card_bw;
	public int card_pw;
	public int card_w;
	public int card_y;
	public int cardbig_x;
	public int cardbig_y;
	public int equip_x;
	public int equip_y;
	public int panel_z;
	public int soldbig_x;
	public int soldbig_y;

	int curPanel;
	int curGrillcard;
	int curFoodcard;
	int[] grillcardBaseX;
	int[] foodcardBaseX;

	ArrayList array_panels;
	ArrayList array_foodcards;
	ArrayList array_foodname;
	ArrayList array_grillcards;
	ArrayList array_trashbincards;
	ArrayList array_grillname;
	ArrayList array_trashbinname;
	ArrayList array_sold;
	ArrayList array_lists;
	ArrayList array_goodsicon;
	ArrayList array_goodsnumber;
	ArrayList array_dollaricon;
	ArrayList array_dollarprice;
	ArrayList array_goodsbuy;

	JCActor jactor_buy;
	JCActor jactor_buyActive;
	JCActor jactor_use;
	JCActor jactor_useActive;

	CCLabel label_money;

	CCNode giftPackNode;

	CCSprite sprite_soldbig;
	CCSprite sprite_coin;
	CCLabel label_costgold;
	CCSprite sprite_dollar;
	CCLabel label_costdollar;
	CCSprite sprite_equip;
	CCSprite sprite_trashbinequip;

	/**
	 * Places every sprite of the actor with a top-left anchor. x and y are measured from the
	 * screen's top-left with y growing downward, and each sprite's own offset is added. Example: y
	 * = 100 with a sprite offset of 20 gives layer y = screenHeight - 120.
	 */
	public void placeComponent(JCActor jactor, int actionIndex, int x, int y, int z, boolean show) {
		jactor.type = 0;
		jactor.show = show;
		jactor.setActionIndex(actionIndex);
		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite sprite = jactor.spriteList.get(i);
			// z is added to each sprite's own z order, so the actor's internal layering is kept.
			this.addChild(sprite, jactor.spriteList.get(i).getZOrder() + z);
			sprite.setAnchorPoint(0.0f, 1.0f);
			sprite.setPosition(x + sprite.getPosition().x,
					PlayerData.sharedData().screenHeight - (y + sprite.getPosition().y));
		}
		jactor.x = x;
		// The stored y is already flipped into layer coordinates, unlike the y passed in.
		jactor.y = PlayerData.sharedData().screenHeight - y;
		jactor.z = z;
	}

	/**
	 * Raises the current panel one z step above the others, which all share panel_z.
	 */
	private void refreshPanel() {
		for (int i = 0; i < array_panels.size(); i++) {
			CCSprite sprite_panel = (CCSprite) array_panels.get(i);
			if (i == curPanel) {
				this.reorderChild(sprite_panel, panel_z + 1);
			} else {
				this.reorderChild(sprite_panel, panel_z);
			}
		}
	}

	/**
	 * Assumes 10 grill cards, 4 trash bin cards, 14 sold markers, 12 food cards and 4 goods rows.
	 * Shorter lists throw IndexOutOfBoundsException.
	 */
	private void hideCards() {
		sprite_coin.setVisible(false);
		label_costgold.setVisible(false);
		sprite_dollar.setVisible(false);
		label_costdollar.setVisible(false);

		for (int i = 0; i < 14; i++) {
			if (i < 10) {
				CCSprite sprite_card = (CCSprite) array_grillcards.get(i);
				sprite_card.setVisible(false);
				CCSprite sprite_name = (CCSprite) array_grillname.get(i);
				sprite_name.setVisible(false);
			} else {
				CCSprite sprite_card = (CCSprite) array_trashbincards.get(i - 10);
				sprite_card.setVisible(false);
				CCSprite sprite_name = (CCSprite) array_trashbinname.get(i - 10);
				sprite_name.setVisible(false);
			}
			CCSprite sprite_soldsmall = (CCSprite) array_sold.get(i);
			sprite_soldsmall.setVisible(false);
		}

		for (int i = 0; i < 12; i++) {
			CCSprite sprite_card = (CCSprite) array_foodcards.get(i);
			sprite_card.setVisible(false);
			CCSprite sprite_name = (CCSprite) array_foodname.get(i);
			sprite_name.setVisible(false);
		}

		sprite_soldbig.setVisible(false);

		jactor_buy.show = false;
		jactor_buyActive.show = false;
		jactor_use.show = false;
		jactor_useActive.show = false;
		sprite_equip.setVisible(false);
		sprite_trashbinequip.setVisible(false);

		for (int i = 0; i < 4; i++) {
			CCSprite sprite_list = (CCSprite) array_lists.get(i);
			sprite_list.setVisible(false);
			CCSprite sprite_goodsicon = (CCSprite) array_goodsicon.get(i);
			sprite_goodsicon.setVisible(false);
			CCLabel label_goodsnumber = (CCLabel) array_goodsnumber.get(i);
			label_goodsnumber.setVisible(false);
			CCSprite sprite_dollaricon = (CCSprite) array_dollaricon.get(i);
			sprite_dollaricon.setVisible(false);
			CCLabel label_dollarprice = (CCLabel) array_dollarprice.get(i);
			label_dollarprice.setVisible(false);
			CCSprite sprite_buy = (CCSprite) array_goodsbuy.get(i);
			sprite_buy.setVisible(false);
		}
	}

	/**
	 * Lays out the current panel's cards as a carousel. loc is the card's distance from centre,
	 * with card_pw as one slot. Panels other than 0 and 1 place nothing.
	 */
	private void refreshCardsLoc() {
		switch (curPanel) {
		case 0:
			for (int i = 0; i < 14; i++) {
				CCSprite sprite_card = null;
				if (i < 10) {
					sprite_card = (CCSprite) array_grillcards.get(i);
				} else {
					sprite_card = (CCSprite) array_trashbincards.get(i - 10);
				}
				int loc = grillcardBaseX[i];

				float posX = 0;
				float posY = 0;
				// Within one slot of centre the card shrinks linearly from full size to 0.42 and
				// slides from centre height down to card_y. Example: loc = card_pw / 2 gives scale
				// 0.71 * sprite_scale, posX = card_bw / 2 and posY halfway.
				if (Math.abs(loc) < card_pw) {
					sprite_card.setScale((1.0f
							- (float) Math.abs(loc) * 0.58f / (float) card_pw)
							* Data.sprite_scale);
					// The product is computed in int arithmetic before the cast, so the quotient
					// is truncated toward zero.
					posX = (float) (card_bw * loc / card_pw);
					posY = (float) (cardbig_y - card_y - Math.abs(loc)
							* (cardbig_y - card_y) / card_pw);
					sprite_card.setVisible(true);
				} else if (Math.abs(loc) <= card_pw * 3) {
					sprite_card.setScale(Data.sprite_scale * 0.42f);
					if (loc > 0) {
						posX = (float) (card_w * loc / card_pw + card_bw - card_w);
					} else {
						posX = (float) (card_w * loc / card_pw - card_bw + card_w);
					}
					posY = 0;
					sprite_card.setVisible(true);
				} else {
					sprite_card.setVisible(false);
				}
				posX += cardbig_x;
				posY += card_y;
				// posY is measured down from the top of the screen, so it is flipped here into the
				// layer's bottom-up y.
				sprite_card.setPosition(posX, PlayerData.sharedData().screenHeight - posY);
			}
			break;
		case 1:
			for (int i = 0; i < 12; i++) {
				CCSprite sprite_card = (CCSprite) array_foodcards.get(i);
				int loc = foodcardBaseX[i];

				float posX = 0;
				float posY = 0;
				if (Math.abs(loc) < card_pw) {
					sprite_card.setScale((1.0f
							- (float) Math.abs(loc) * 0.58f / (float) card_pw)
							* Data.sprite_scale);
					posX = (float) (card_bw * loc / card_pw);
					posY = (float) (cardbig_y - card_y - Math.abs(loc)
							* (cardbig_y - card_y) / card_pw);
					sprite_card.setVisible(true);
				} else if (Math.abs(loc) <= card_pw * 3) {
					sprite_card.setScale(Data.sprite_scale * 0.42f);
					if (loc > 0) {
						posX = (float) (card_w * loc / card_pw + card_bw - card_w);
					} else {
						posX = (float) (card_w * loc / card_pw - card_bw + card_w);
					}
					posY = 0;
					sprite_card.setVisible(true);
				} else {
					sprite_card.setVisible(false);
				}
				posX += cardbig_x;
				posY += card_y;
				sprite_card.setPosition(posX, PlayerData.sharedData().screenHeight - posY);
			}
			break;
		default:
			break;
		}
	}

	private void refreshCards() {
		// Everything is hidden first, so only the centred card's name, price and buttons end up
		// visible.
		hideCards();
		switch (curPanel) {
		case 0:
			giftPackNode.setVisible(false);
			for (int i = 0; i < 14; i++) {
				// Wraps the offset so cards just across the seam sit next to the centre. With 14
				// cards and curGrillcard = 0, card 13 gets offset -1 and card 11 gets -3. Raw
				// offsets 4 to 10 stay unchanged and land past three slots, so refreshCardsLoc
				// hides them.
				int offest = i - curGrillcard;
				if (offest >= 4) {
					offest -= 14;
				}
				if (offest <= -4) {
					offest += 14;
				}
				grillcardBaseX[i] = offest * card_pw;
				if (offest == 0) {
					CCSprite sprite_name;
					if (i < 10) {
						sprite_name = (CCSprite) array_grillname.get(i);
					} else {
						sprite_name = (CCSprite) array_trashbinname.get(i - 10);
					}
					sprite_name.setVisible(true);

					if (i < 10) {
						// Grills 6, 7 and 9 are priced in dollars with fixed amounts. The others
						// take their gold price from GRILLCOST.
						if (!PlayerData.sharedData().grillgot[i]) {
							if (i == 6) {
								sprite_dollar.setVisible(true);
								label_costdollar.setString("40");
								label_costdollar.setVisible(true);
							} else if (i == 7) {
								sprite_dollar.setVisible(true);
								label_costdollar.setString("40");
								label_costdollar.setVisible(true);
							} else if (i == 9) {
								sprite_dollar.setVisible(true);
								label_costdollar.setString("60");
								label_costdollar.setVisible(true);
							} else {
								sprite_coin.setVisible(true);
								label_costgold.setString(""
										+ PlayerData.GRILLCOST[i]);
								label_costgold.setVisible(true);
							}
							jactor_buy.show = true;
						} else {
							// An owned item shows the use button only when it is not the one
							// already equipped.
							if (i != PlayerData.sharedData().curGrill) {
								jactor_use.show = true;
							}
						}
					} else {
						if (!PlayerData.sharedData().trashbingot[i - 10]) {
							if (i != 10) {
								if (i == 11) {
									sprite_coin.setVisible(true);
									label_costgold.setString("100000");
									label_costgold.setVisible(true);
								} else if (i == 12) {
									sprite_dollar.setVisible(true);
									label_costdollar.setString("40");
									label_costdollar.setVisible(true);
								} else if (i == 13) {
									sprite_dollar.setVisible(true);
									label_costdollar.setString("40");
									label_costdollar.setVisible(true);
								}
							}
							jactor_buy.show = true;
						} else {
							if (i - 10 != PlayerData.sharedData().curTrashbinIndex) {
								jactor_use.show = true;
							}
						}
					}
				}
			}
			break;
		case 1:
			giftPackNode.setVisible(false);
			for (int i = 0; i < 12; i++) {
				// Same wrap for 12 food cards with threshold 5. Raw 8 to 11 become -4 to -1, and
				// raw 5 to 7 stay and are hidden.
				int offest = i - curFoodcard;
				if (offest >= 5) {
					offest -= 12;
				}
				if (offest <= -5) {
					offest += 12;
				}
				foodcardBaseX[i] = offest * card_pw;
				if (offest == 0) {
					CCSprite sprite_name = (CCSprite) array_foodname.get(i);
					sprite_name.setVisible(true);
					if (!PlayerData.sharedData().recipegot[i]) {
						// Recipe 9 is priced in dollars. The others use FOODCOST.
						if (i == 9) {
							sprite_dollar.setVisible(true);
							label_costdollar.setString("20");
							label_costdollar.setVisible(true);
						} else {
							sprite_coin.setVisible(true);
							label_costgold.setString(""
									+ PlayerData.FOODCOST[i]);
							label_costgold.setVisible(true);
						}
						jactor_buy.show = true;
					}
				}
			}
			break;
		case 2:
			giftPackNode.setVisible(false);
			for (int i = 0; i < 4; i++) {
				CCSprite sprite_list = (CCSprite) array_lists.get(i);
				sprite_list.setVisible(true);
				CCSprite sprite_goodsicon = (CCSprite) array_goodsicon.get(i);
				sprite_goodsicon.setVisible(true);
				CCLabel label_goodsnumber = (CCLabel) array_goodsnumber.get(i);
				label_goodsnumber.setVisible(true);
				CCSprite sprite_dollaricon = (CCSprite) array_dollaricon.get(i);
				sprite_dollaricon.setVisible(true);
				CCLabel label_dollarprice = (CCLabel) array_dollarprice.get(i);
				label_dollarprice.setVisible(true);
				CCSprite sprite_buy = (CCSprite) array_goodsbuy.get(i);
				sprite_buy.setVisible(true);
			}
			break;
		case 3:
			giftPackNode.setVisible(true);
			// On the gift pack panel, buy is offered only while curGiftPack is not -1.
			if (PlayerData.sharedData().curGiftPack != -1) {
				jactor_buy.show = true;
			} else {
				jactor_buy.show = false;
			}
			break;
		default:
			break;
		}

		// Must run before the sold markers below, because the small markers copy each card's
		// freshly set position.
		refreshCardsLoc();

		switch (curPanel) {
		case 0:
			for (int i = 0; i < 14; i++) {
				CCSprite sprite_card = null;
				if (i < 10) {
					sprite_card = (CCSprite) array_grillcards.get(i);
				} else {
					sprite_card = (CCSprite) array_trashbincards.get(i - 10);
				}
				int offest = i - curGrillcard;
				if (offest >= 4) {
					offest -= 14;
				}
				if (offest <= -4) {
					offest += 14;
				}
				if (i < 10) {
					if (PlayerData.sharedData().grillgot[i]) {
						if (offest == 0) {
							sprite_soldbig.setPosition(soldbig_x,
									PlayerData.sharedData().screenHeight - soldbig_y);
							sprite_soldbig.setVisible(true);
							// sprite_equip is a single sprite, so it marks only the grill equal to
							// curGrill, whether centred or to the side.
							if (i == PlayerData.sharedData().curGrill) {
								sprite_equip.setPosition(equip_x,
										PlayerData.sharedData().screenHeight - equip_y);
								sprite_equip.setVisible(true);
							}
						} else {
							if (Math.abs(offest) <= 3) {
								// array_sold is indexed by card index on both the grill panel (0
								// to 13) and the food panel (0 to 11).
								CCSprite sprite_soldsmall = (CCSprite) array_sold
										.get(i);
								sprite_soldsmall.setPosition(sprite_card
										.getPosition());
								sprite_soldsmall.setVisible(true);
								if (i == PlayerData.sharedData().curGrill) {
									sprite_equip.setPosition(sprite_card
											.getPosition());
									sprite_equip.setVisible(true);
								}
							}
						}
					}
				} else {
					if (PlayerData.sharedData().trashbingot[i - 10]) {
						if (offest == 0) {
							sprite_soldbig.setPosition(soldbig_x,
									PlayerData.sharedData().screenHeight - soldbig_y);
							sprite_soldbig.setVisible(true);
							if (i - 10 == PlayerData.sharedData().curTrashbinIndex) {
								sprite_trashbinequip.setPosition(equip_x,
										PlayerData.sharedData().screenHeight - equip_y);
								sprite_trashbinequip.setVisible(true);
							}
						} else {
							if (Math.abs(offest) <= 3) {
								CCSprite sprite_soldsmall = (CCSprite) array_sold
										.get(i);
								sprite_soldsmall.setPosition(sprite_card
										.getPosition());
								sprite_soldsmall.setVisible(true);
								if (i - 10 == PlayerData.sharedData().curTrashbinIndex) {
									sprite_trashbinequip.setPosition(sprite_card
											.getPosition());
									sprite_trashbinequip.setVisible(true);
								}
							}
						}
					}
				}
			}
			break;
		case 2:
			break;
		case 1:
			for (int i = 0; i < 12; i++) {
				CCSprite sprite_card = (CCSprite) array_foodcards.get(i);
				int offest = i - curFoodcard;
				if (offest >= 5) {
					offest -= 12;
				}
				if (offest <= -5) {
					offest += 12;
				}
				if (PlayerData.sharedData().recipegot[i]) {
					if (offest == 0) {
						sprite_soldbig.setPosition(soldbig_x,
								PlayerData.sharedData().screenHeight - soldbig_y);
						sprite_soldbig.setVisible(true);
					} else {
						if (Math.abs(offest) <= 3) {
							CCSprite sprite_soldsmall = (CCSprite) array_sold
									.get(i);
							sprite_soldsmall.setPosition(sprite_card
									.getPosition());
							sprite_soldsmall.setVisible(true);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public void refreshMoney() {
		label_money.setString("" + PlayerData.sharedData().allMoney);
		Data.print("money = " + PlayerData.sharedData().allMoney);
	}

}
