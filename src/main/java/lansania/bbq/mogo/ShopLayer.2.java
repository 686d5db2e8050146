package lansania.bbq.mogo;
import com.lansania.R;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

/**
 * Shop screen layer. The private constructor builds every node once, hides the optional ones, and
 * then starts the per-frame update. Y positions are given from the top and converted with
 * screenHeight - y, because cocos2d puts its origin at the bottom left.
 */
public class ShopLayer extends CCLayer {
	public int buy_x;
	public int buy_y;
	public int card_z;
	public int costgold_x;
	public int costgold_y;
	public int costgoldnum_x;
	public int costgoldnum_y;
	public int dollarIcon_x;
	public int dollarPrice_x;
	public int equip_x;
	public int equip_y;
	public int girl_x;
	public int girl_y;
	public int girl_z;
	public int goodsBuy_x;
	public int goodsIcon_x;
	public int goodsNumber_x;
	public int list_h;
	public int list_x;
	public int list_y;
	public int name_x;
	public int name_y;
	public int panel_x;
	public int panel_y;
	public int panel_z;
	public int paneltext_w;
	public int paneltext_x;
	public int paneltext_y;
	public int paneltext_z;
	/**
	 * Layout scale factors: 1 on screen 1; on screen 2, 1.666 overall and for x, and 1.5 for y.
	 */
	float HDFLAG;
	float HDFLAG_X;
	float HDFLAG_Y;
	int CommunicatingCount;
	boolean isRequestProduct;
	int testNum;
	int shopStayState;
	int stayTime_bigbone;
	int stayTime_thevolcano;
	int stayTime_candysparty;
	int stayTime_modenshow;
	int stayTime_giftpack;
	int stayTime_moneyandmusicbox;
	JCAnimation ani_map;
	JCAnimation ani_buy;
	JCAnimation ani_use;
	int curPanel;
	int curGrillcard;
	int curFoodcard;
	int touchStartX;
	int touchStartTime;
	int timeout_count;
	float cardRollV;
	float cardRollA;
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
	JCActor jactor_map;
	JCActor jactor_mapActive;
	CCLabel label_money;
	CCSprite sprite_goodsbuyActive;
	CCNode giftPackNode;
	CCSprite sprite_soldbig;
	CCSprite sprite_coin;
	CCLabel label_costgold;
	CCSprite sprite_dollar;
	CCLabel label_costdollar;
	CCSprite sprite_equip;
	CCSprite sprite_trashbinequip;
	CCSpriteSheet sbn_lmsgPanel;
	CCLabel[] label_mainText;
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
	CCSprite sprite_yesbutton;
	CCSprite sprite_yesbuttonActive;
	CCSprite sprite_nobutton;
	CCSprite sprite_nobuttonActive;
	CCSprite sprite_freemoney;
	
	private ShopLayer() {
		PlayerData userData = PlayerData.sharedData();
		
		init();
		
		// Only screen values 1 and 2 are handled. Any other value leaves the HD factors at 0 and
		// every sprite built in a screen branch null.
		if (Data.screen == 1) {
			HDFLAG = 1;
			HDFLAG_X = 1;
			HDFLAG_Y = 1;
		} else if (Data.screen == 2) {
			HDFLAG = 1.666f;
			HDFLAG_X = 1.666f;
			HDFLAG_Y = 1.5f;
		}
		
		CommunicatingCount = 0;
		isRequestProduct = false;
		testNum = 1;

		userData.curLayer = 3;
		
		shopStayState = 0;
		stayTime_bigbone = 0;
		stayTime_thevolcano = 0;
		stayTime_candysparty = 0;
		stayTime_modenshow = 0;
		stayTime_giftpack = 0;
		stayTime_moneyandmusicbox = 0;
		
		ani_map = new JCAnimation("map.bsprite");
		ani_buy = new JCAnimation("buy.bsprite");
		ani_use = new JCAnimation("use.bsprite");
		
		this.isTouchEnabled_ = true;
		
		// The purchase state is reset every time the shop is entered.
		userData.purchaseState = 0;
		
		curPanel = 0;
		
		// The checks run in priority order. Each one-shot flag is cleared only when its branch is
		// taken, so isShowGiftShop stays set while panel 2 or panel 1 wins.
		if (userData.isShowShopPannel2) {
			curPanel = 2;
			userData.isShowShopPannel2 = false;
		} else if (userData.stageScore[1] == 0) {
			curPanel = 1;
		} else if (userData.isShowGiftShop) {
			curPanel = 3;
			userData.isShowGiftShop = false;
		}
		
		curGrillcard = userData.curGrill;
		// Selects the first grill the player does not own. If all ten are owned, it stays on the
		// equipped grill, curGrill.
		for (int i = 0; i < 10; i++) {
			if (!userData.grillgot[i]) {
				curGrillcard = i;
				break;
			}
		}
		
		curFoodcard = 0;
		// Selects the first recipe the player does not own, or card 0 if all twelve are owned.
		for (int i = 0; i < 12; i++) {
			if (!userData.recipegot[i]) {
				curFoodcard = i;
				break;
			}
		}
		
		// -1 marks no value yet.
		touchStartX = -1;
		touchStartTime = -1;
		timeout_count = -1;
		cardRollV = 0;
		cardRollA = 0;
		
		// The extra four slots beyond the ten grills hold the trashbin cards.
		grillcardBaseX = new int[14];	
		foodcardBaseX = new int[12];
		
		array_panels = new ArrayList();
		array_foodcards = new ArrayList();
		array_foodname = new ArrayList();
		array_grillcards = new ArrayList();
		array_trashbincards = new ArrayList();
		array_grillname = new ArrayList();
		array_trashbinname = new ArrayList();
		array_sold = new ArrayList();
		array_lists = new ArrayList();
		array_goodsicon = new ArrayList();
		array_goodsnumber = new ArrayList();
		array_dollaricon = new ArrayList();
		array_dollarprice = new ArrayList();
		array_goodsbuy = new ArrayList();

		CCSprite sprite = CCSprite.sprite(Data.dir + "ui-back.png");
		this.addChild(sprite, 0);
		sprite.setScale(Data.sprite_scale);
		// Anchored at its top-left corner and placed at the top edge, so the background grows
		// downward from the top of the screen.
		sprite.setAnchorPoint(0, 1);
		sprite.setPosition(0, userData.screenHeight);

	
		jactor_buy = new JCActor(ani_buy);
		// Each button is a pair that shares one position and differs only in the second argument.
		// Only the first actor of each pair starts animating here.
		this.placeComponent(jactor_buy, 0, buy_x, buy_y, card_z, false);
		
		jactor_buy.startAnimation();
		
		jactor_buyActive = new JCActor(ani_buy);
		this.placeComponent(jactor_buyActive, 1, buy_x, buy_y, card_z, false);

	
		jactor_use = new JCActor(ani_use);
		this.placeComponent(jactor_use, 0, buy_x, buy_y, card_z, false);
		
		jactor_use.startAnimation();

		jactor_useActive = new JCActor(ani_use);
		this.placeComponent(jactor_useActive, 1, buy_x, buy_y, card_z, false);

	
		jactor_map = new JCActor(ani_map);
		// The map button is placed from PlayerData's shared shop coordinates, not from this
		// layer's fields.
		this.placeComponent(jactor_map, 0, PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z, true);
		
		jactor_mapActive = new JCActor(ani_map);
		this.placeComponent(jactor_mapActive, 1, PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z, false);

	    	
		CCSprite sprite_money = CCSprite.sprite(Data.dir + "chuxuguan.png");
		this.addChild(sprite_money, PlayerData.cashbox_z);
		sprite_money.setScale(Data.sprite_scale);
		sprite_money.setAnchorPoint(0, 1);
		sprite_money.setPosition(PlayerData.cashbox_x, userData.screenHeight - PlayerData.cashbox_y);

		label_money = CCLabel.makeLabel("0", "DroidSans", Data.fontsize);
		label_money.setAnchorPoint(0, 1);
		label_money.setPosition(PlayerData.cash_x, userData.screenHeight - PlayerData.cash_y);
		label_money.setScale(0.9f);
		this.addChild(label_money, PlayerData.cash_z);
		
		this.refreshMoney();
		
		for (int i = 0; i < 4; i++) {
			CCSprite sprite_list = CCSprite.sprite(Data.dir + "bantouming.png");
			this.addChild(sprite_list, card_z);
			sprite_list.setScale(Data.sprite_scale);
			sprite_list.setAnchorPoint(0.5f, 0.5f);
			// Row i is placed list_h below row i - 1. With screenHeight 320, list_y 100 and list_h
			// 50, row 2 sits at y = 120.
			sprite_list.setPosition(list_x, userData.screenHeight - list_y - list_h * i);
			sprite_list.setVisible(false);
				
			array_lists.add(sprite_list);
						
			// Rows 0 and 1 show the coin icon and rows 2 and 3 another icon. GOODS_NUMBER and
			// GOODS_PRICE must each hold at least four entries.
			if (i < 2) {
				CCSprite sprite_goodsicon = CCSprite.sprite(Data.dir + "ui-coin.png");
				this.addChild(sprite_goodsicon, card_z + 1);
				sprite_goodsicon.setScale(Data.sprite_scale);
				sprite_goodsicon.setAnchorPoint(0.5f, 0.5f);
				sprite_goodsicon.setPosition(goodsIcon_x, userData.screenHeight - list_y - list_h * i);
				sprite_goodsicon.setVisible(false);
				array_goodsicon.add(sprite_goodsicon);
			} else {
				CCSprite sprite_goodsicon = CCSprite.sprite(Data.dir + "s-liushengji.png");
				this.addChild(sprite_goodsicon, card_z + 1);
				sprite_goodsicon.setScale(Data.sprite_scale);
				sprite_goodsicon.setAnchorPoint(0.5f, 0.5f);
				sprite_goodsicon.setPosition(goodsIcon_x, userData.screenHeight - list_y - list_h * i);
				sprite_goodsicon.setVisible(false);
				array_goodsicon.add(sprite_goodsicon);
			}
			
			
			CCLabel label_goodsnumber = CCLabel.makeLabel(PlayerData.GOODS_NUMBER[i], "DroidSans", Data.fontsize);
			this.addChild(label_goodsnumber, card_z + 1);
			label_goodsnumber.setAnchorPoint(0.5f, 0.5f);
			label_goodsnumber.setPosition(goodsNumber_x, userData.screenHeight - list_y - list_h * i);
			label_goodsnumber.setVisible(false);
			array_goodsnumber.add(label_goodsnumber);
			
			CCSprite sprite_dollaricon = CCSprite.sprite(Data.dir + "ui-qian.png");
			this.addChild(sprite_dollaricon, card_z + 1);
			sprite_dollaricon.setScale(Data.sprite_scale);
			sprite_dollaricon.setAnchorPoint(0.5f, 0.5f);
			sprite_dollaricon.setPosition(dollarIcon_x, userData.screenHeight - list_y - list_h * i);
			sprite_dollaricon.setVisible(false);
			array_dollaricon.add(sprite_dollaricon);			
			
			CCLabel label_dollarprice = CCLabel.makeLabel(PlayerData.GOODS_PRICE[i], "DroidSans", Data.fontsize);
			this.addChild(label_dollarprice, card_z + 1);
			label_dollarprice.setAnchorPoint(0.5f, 0.5f);
			label_dollarprice.setPosition(dollarPrice_x, userData.screenHeight - list_y - list_h * i);
			label_dollarprice.setVisible(false);
			array_dollarprice.add(label_dollarprice);
			
			CCSprite sprite_buy = null;
			
			if( Data.screen == 1) {
				sprite_buy = CCSprite.sprite(Data.dir + "s-buy.png", CGRect.make(0f, 0f, 51 * Data.sprite_scaleX, 29 * Data.sprite_scaleY));
			} else if( Data.screen == 2 ){
				sprite_buy = CCSprite.sprite(Data.dir + "s-buy.png", CGRect.make(0f, 0f, 100 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));	
			}
			
		       
			this.addChild(sprite_buy, card_z + 1);
			sprite_buy.setScale(Data.sprite_scale);
			sprite_buy.setAnchorPoint(0.5f, 0.5f);
			sprite_buy.setPosition(goodsBuy_x, userData.screenHeight - list_y - list_h * i);
			sprite_buy.setVisible(false);
			array_goodsbuy.add(sprite_buy);
		}
		
		if( Data.screen == 1 ){
			// The pressed frame is the right-hand part of s-buy.png, starting where the normal
			// frame ends (x 51 on screen 1, x 100 on screen 2). One pressed sprite serves all four
			// rows, and it gets no position here.
			sprite_goodsbuyActive = CCSprite.sprite(Data.dir + "s-buy.png", CGRect.make(51 * Data.sprite_scaleX, 0f, 49 * Data.sprite_scaleX, 29 * Data.sprite_scaleY));
		} else if( Data.screen == 2 ){
			sprite_goodsbuyActive = CCSprite.sprite(Data.dir + "s-buy.png", CGRect.make(100 * Data.sprite_scaleX, 0f, 100 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}

		this.addChild(sprite_goodsbuyActive, card_z + 1);
		sprite_goodsbuyActive.setScale(Data.sprite_scale);
		sprite_goodsbuyActive.setAnchorPoint(0.5f, 0.5f);
		sprite_goodsbuyActive.setVisible(false);
		
		giftPackNode = CCNode.node();
		this.addChild(giftPackNode, card_z);
		this.refreshGiftPack();

		for (int i = 0; i < 4; i++) {
			// All four panels share one position, while their tab texts are spaced paneltext_w
			// apart. IMG_NAME_PANEL and IMG_NAME_PANELTEXT need at least four entries.
			CCSprite sprite_panel = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_PANEL[i]);
			this.addChild(sprite_panel, panel_z);
			sprite_panel.setScale(Data.sprite_scale);
			sprite_panel.setAnchorPoint(0.5f, 0.5f);
			sprite_panel.setPosition(panel_x, userData.screenHeight - panel_y);
			array_panels.add(sprite_panel);
			
			CCSprite sprite_paneltext = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_PANELTEXT[i]);
			this.addChild(sprite_paneltext, paneltext_z);
			sprite_paneltext.setScale(Data.sprite_scale);
			sprite_paneltext.setAnchorPoint(0.5f, 0.5f);
			sprite_paneltext.setPosition(paneltext_x + paneltext_w * i, userData.screenHeight - paneltext_y);
		}
		this.refreshPanel();
		
		for (int i = 0; i < 12; i++) {	
			CCSprite sprite_card = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_FOODCARD[i]);
			this.addChild(sprite_card, card_z);
			sprite_card.setScale(Data.sprite_scale);
			sprite_card.setAnchorPoint(0.5f, 0.5f);
			array_foodcards.add(sprite_card);
			sprite_card.setVisible(false);
			
			CCSprite sprite_name = null;
			
			if( Data.screen == 1) { 
				// Each food name is a 20-high strip of BBQ.png (30-high on screen 2), taken at row
				// i. For example, i = 3 on screen 1 starts at y = 60 * sprite_scaleY.
				sprite_name = CCSprite.sprite(Data.dir + "BBQ.png", CGRect.make(0f, i * 20 * Data.sprite_scaleY, 156 * Data.sprite_scaleX, 20 * Data.sprite_scaleY));
			} else if ( Data.screen == 2) {
				sprite_name = CCSprite.sprite(Data.dir + "BBQ.png", CGRect.make(0f, i * 30 * Data.sprite_scaleY, 234 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
			}
			
			this.addChild(sprite_name, card_z);
			sprite_name.setScale(Data.sprite_scale);
			sprite_name.setAnchorPoint(0.5f, 0.5f);
			sprite_name.setPosition(name_x, userData.screenHeight - name_y);
			array_foodname.add(sprite_name);
			sprite_name.setVisible(false);
		}
		
		// Fourteen slots cover ten grill cards (i < 10) and four trashbin cards, the same count as
		// grillcardBaseX and array_sold.
		for (int i = 0; i < 14; i++) {
			CCSprite sprite_soldsmall = CCSprite.sprite(Data.dir + "ui-sold02.png");
			this.addChild(sprite_soldsmall, card_z + 1);
			sprite_soldsmall.setScale(Data.sprite_scale);
			sprite_soldsmall.setAnchorPoint(0.5f, 0.5f);
			sprite_soldsmall.setVisible(false);
			array_sold.add(sprite_soldsmall);
			
			if (i < 10) {
				CCSprite sprite_card = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_GRILLCARD[i]);
				this.addChild(sprite_card, card_z);
				sprite_card.setScale(Data.sprite_scale);
				sprite_card.setAnchorPoint(0.5f, 0.5f);
				array_grillcards.add(sprite_card);
				sprite_card.setVisible(false);
				
				CCSprite sprite_name = null;
				
				if( Data.screen == 1 ) {
					sprite_name = CCSprite.sprite(Data.dir + "grill.png", CGRect.make(0f, i * 20 * Data.sprite_scaleY, 148 * Data.sprite_scaleX, 20 * Data.sprite_scaleY));
				} else if( Data.screen == 2 ) {
					sprite_name = CCSprite.sprite(Data.dir + "grill.png", CGRect.make(0f, i * 30 * Data.sprite_scaleY, 222 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
				}
				
				this.addChild(sprite_name, card_z);
				sprite_name.setScale(Data.sprite_scale);
				sprite_name.setAnchorPoint(0.5f, 0.5f);
				sprite_name.setPosition(name_x, userData.screenHeight - name_y);
				array_grillname.add(sprite_name);
				sprite_name.setVisible(false);
			} else {
				// The trashbin images are indexed i - 10, so IMG_NAME_TRASHBINCARD must hold at
				// least four entries.
				CCSprite sprite_card = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_TRASHBINCARD[i - 10]);
				this.addChild(sprite_card, card_z);
				sprite_card.setScale(Data.sprite_scale);
				sprite_card.setAnchorPoint(0.5f, 0.5f);
				array_trashbincards.add(sprite_card);
				sprite_card.setVisible(false);
				
				CCSprite sprite_name = null;
				
				if( Data.screen == 1 ) {
					// The trashbin names reuse the loop index i (10 to 13), so they read rows 10
					// to 13 of grill.png, after the ten grill names. For example, i = 10 on screen
					// 1 starts at y = 200 * sprite_scaleY.
					sprite_name = CCSprite.sprite(Data.dir + "grill.png", CGRect.make(0f, i * 20 * Data.sprite_scaleY, 148 * Data.sprite_scaleX, 20 * Data.sprite_scaleY));
				} else if( Data.screen == 2 ) {
					sprite_name = CCSprite.sprite(Data.dir + "grill.png", CGRect.make(0f, i * 30 * Data.sprite_scaleY, 222 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
				}
				
				this.addChild(sprite_name, card_z);
				sprite_name.setScale(Data.sprite_scale);
				sprite_name.setAnchorPoint(0.5f, 0.5f);
				sprite_name.setPosition(name_x, userData.screenHeight - name_y);
				array_trashbinname.add(sprite_name);
				sprite_name.setVisible(false);
			}
		}
		
		sprite_soldbig = CCSprite.sprite(Data.dir + "ui-sold01.png");
		this.addChild(sprite_soldbig, card_z + 1);
		sprite_soldbig.setScale(Data.sprite_scale);
		sprite_soldbig.setAnchorPoint(0.5f, 0.5f);
		sprite_soldbig.setVisible(false);
		
		sprite_coin = CCSprite.sprite(Data.dir + "ui-coin.png");
		this.addChild(sprite_coin, card_z + 1);
		sprite_coin.setScale(Data.sprite_scale);
		sprite_coin.setAnchorPoint(0.0f, 0.5f);
		// The coin and dollar price slots share one position. Each icon is left-anchored and each
		// number right-anchored at costgoldnum_x.
		sprite_coin.setPosition(costgold_x, userData.screenHeight - costgold_y);
		sprite_coin.setVisible(false);
		
		
		label_costgold = CCLabel.makeLabel("0", "DroidSans", Data.fontsize);
		this.addChild(label_costgold, card_z + 1);
		label_costgold.setAnchorPoint(1, 0.5f);
		// Subtracting 5 from the top-based y raises the number 5 units above costgoldnum_y.
		label_costgold.setPosition(costgoldnum_x, userData.screenHeight - (costgoldnum_y - 5));
		label_costgold.setVisible(false);
		
		sprite_dollar = CCSprite.sprite(Data.dir + "ui-qian.png");
		this.addChild(sprite_dollar, card_z + 1);
		sprite_dollar.setScale(Data.sprite_scale);
		sprite_dollar.setAnchorPoint(0.0f, 0.5f);
		sprite_dollar.setPosition(costgold_x, userData.screenHeight - costgold_y);
		sprite_dollar.setVisible(false);
		
		label_costdollar = CCLabel.makeLabel("0", "DroidSans", Data.fontsize);
		this.addChild(label_costdollar, card_z + 1);
		label_costdollar.setAnchorPoint(1, 0.5f);
		label_costdollar.setPosition(costgoldnum_x, userData.screenHeight - (costgoldnum_y - 5));
		label_costdollar.setVisible(false);
		

		sprite_equip = CCSprite.sprite(Data.dir + "equip.png");
		this.addChild(sprite_equip, card_z + 1);
		sprite_equip.setScale(Data.sprite_scale);
		sprite_equip.setAnchorPoint(0.5f, 0.5f);
		sprite_equip.setPosition(equip_x, userData.screenHeight - equip_y);
		sprite_equip.setVisible(false);

		
		// Same image and position as sprite_equip, kept as a separate node for the trashbin cards.
		sprite_trashbinequip = CCSprite.sprite(Data.dir + "equip.png");
		this.addChild(sprite_trashbinequip, card_z + 1);
		sprite_trashbinequip.setScale(Data.sprite_scale);
		sprite_trashbinequip.setAnchorPoint(0.5f, 0.5f);
		sprite_trashbinequip.setPosition(equip_x, userData.screenHeight - equip_y);
		sprite_trashbinequip.setVisible(false);
		
		this.refreshCards();
		
		CCSprite sprite_girl = CCSprite.sprite(Data.dir + "ui-zhangyumei.png");
		this.addChild(sprite_girl, girl_z);
		sprite_girl.setScale(Data.sprite_scale);
		sprite_girl.setAnchorPoint(0.5f, 0.5f);
		sprite_girl.setPosition(girl_x, userData.screenHeight - girl_y);
		
		sbn_lmsgPanel = CCSpriteSheet.spriteSheet(Data.dir + "di.png");
		
		CCSprite sprite_masPanelPart1 = null;
		CCSprite sprite_masPanelPart2 = null;
		
		if( Data.screen == 1) {
			sprite_masPanelPart1 = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0f, 0f, 284 * Data.sprite_scaleX, 70 * Data.sprite_scaleY));
			sprite_masPanelPart2 = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0f, 136 * Data.sprite_scaleY, 284 * Data.sprite_scaleX, 70 * Data.sprite_scaleY));
			
			sprite_masPanelPart1.setPosition(0.0f, 35.0f);
			sprite_masPanelPart2.setPosition(0.0f, -35.0f);
		}else if ( Data.screen == 2) {
			sprite_masPanelPart1 = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0f, 0f, 400 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));
			// Both halves come from the same di.png texture, as a CCSpriteSheet requires of its
			// children. Each half is 100 high and sits 50 above or below the sheet's centre, so
			// the two meet edge to edge in one 200-high panel. Screen 1 does the same with 70-high
			// halves at plus and minus 35.
			sprite_masPanelPart2 = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0f, 189 * Data.sprite_scaleY, 400 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));
			
			sprite_masPanelPart1.setPosition(0.0f, 50.0f);
			sprite_masPanelPart2.setPosition(0.0f, -50.0f);
		}
		
		sbn_lmsgPanel.addChild(sprite_masPanelPart1);
		sprite_masPanelPart1.setScale(Data.sprite_scale);
		sprite_masPanelPart1.setAnchorPoint(0.5f, 0.5f);
		
		sbn_lmsgPanel.addChild(sprite_masPanelPart2);
		sprite_masPanelPart2.setScale(Data.sprite_scale);
		sprite_masPanelPart2.setAnchorPoint(0.5f, 0.5f);
		
		this.addChild(sbn_lmsgPanel, PlayerData.lmsgPanel_z);
		sbn_lmsgPanel.setAnchorPoint(0.5f, 0.5f);
		sbn_lmsgPanel.setPosition(PlayerData.lmsgPanel_x, userData.screenHeight - PlayerData.lmsgPanel_y);
		sbn_lmsgPanel.setVisible(false);
		
		label_mainText = new CCLabel[4];
		for (int i = 0; i < label_mainText.length; i++) {
			label_mainText[i] = CCLabel.makeLabel(" ", "DroidSans", Data.fontsize);
			label_mainText[i].setAnchorPoint(0.5f, 0.5f);
			// Line i sits lineHeight * (i - 2) below lmsgPanel_y, and the result is subtracted
			// from screenHeight. With lineHeight 20 the offsets are -40, -20, 0 and 20, so line 0
			// is drawn highest and the lines read top to bottom.
			label_mainText[i].setPosition(PlayerData.msgPanel_x,
										  userData.screenHeight - (PlayerData.lmsgPanel_y + Data.lineHeight * (i - label_mainText.length / 2)));
		
			this.addChild(label_mainText[i], PlayerData.msgPanel_z + 1);
			label_mainText[i].setVisible(false);
		}
		
		if( Data.screen == 1 ) {
			sprite_okbutton = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 0f, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
			sprite_okbuttonActive = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		} else if( Data.screen == 2 ) {
			sprite_okbutton = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 0f, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
			// The pressed frame starts at y 58, one row below the 57-high normal frame. On screen
			// 1 the frames touch at 41.
			sprite_okbuttonActive = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
		
		this.addChild(sprite_okbutton, PlayerData.msgPanel_z + 1);
		sprite_okbutton.setScale(Data.sprite_scale);
		sprite_okbutton.setAnchorPoint(0.5f, 0.5f);
		// The OK button uses the yes button's y, so it shares that row.
		sprite_okbutton.setPosition(PlayerData.okButton_x, userData.screenHeight - PlayerData.yesButton_y);
		sprite_okbutton.setVisible(false);

		this.addChild(sprite_okbuttonActive, PlayerData.msgPanel_z + 1);
		sprite_okbuttonActive.setScale(Data.sprite_scale);
		sprite_okbuttonActive.setAnchorPoint(0.5f, 0.5f);
		sprite_okbuttonActive.setPosition(PlayerData.okButton_x, userData.screenHeight - PlayerData.yesButton_y);
		sprite_okbuttonActive.setVisible(false);
		
		if (Data.screen == 1) {
			sprite_yesbutton = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0f, 0f, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
			sprite_yesbuttonActive = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0f, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		} else if( Data.screen == 2 ) {
			sprite_yesbutton = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0f, 0f, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
			sprite_yesbuttonActive = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0f, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));	
		}
		
		this.addChild(sprite_yesbutton, PlayerData.lmsgPanel_z + 1);
		sprite_yesbutton.setScale(Data.sprite_scale);
		sprite_yesbutton.setAnchorPoint(0.5f, 0.5f);
		sprite_yesbutton.setPosition(PlayerData.yesButton_x, userData.screenHeight - PlayerData.yesButton_y);
		sprite_yesbutton.setVisible(false);

		this.addChild(sprite_yesbuttonActive, PlayerData.lmsgPanel_z + 1);
		sprite_yesbuttonActive.setScale(Data.sprite_scale);
		sprite_yesbuttonActive.setAnchorPoint(0.5f, 0.5f);
		sprite_yesbuttonActive.setPosition(PlayerData.yesButton_x, userData.screenHeight - PlayerData.yesButton_y);
		sprite_yesbuttonActive.setVisible(false);
		
		if (Data.screen == 1) {
			sprite_nobutton = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0f, 0f, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
			sprite_nobuttonActive = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0f, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		} else if( Data.screen == 2) {
			sprite_nobutton = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0f, 0f, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
			sprite_nobuttonActive = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0f, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
		
		this.addChild(sprite_nobutton, PlayerData.lmsgPanel_z + 1);
		sprite_nobutton.setScale(Data.sprite_scale);
		sprite_nobutton.setAnchorPoint(0.5f, 0.5f);
		sprite_nobutton.setPosition(PlayerData.noButton_x, userData.screenHeight - PlayerData.noButton_y);
		sprite_nobutton.setVisible(false);

		this.addChild(sprite_nobuttonActive, PlayerData.lmsgPanel_z + 1);
		sprite_nobuttonActive.setScale(Data.sprite_scale);
		sprite_nobuttonActive.setAnchorPoint(0.5f, 0.5f);
		sprite_nobuttonActive.setPosition(PlayerData.noButton_x, userData.screenHeight - PlayerData.noButton_y);
		sprite_nobuttonActive.setVisible(false);
		
		// pulsing "get free" money badge
		sprite_freemoney = CCSprite.sprite(Data.dir + "get free.png");
		// Its positions are fixed per screen type and not derived from the layout fields.
		this.addChild(sprite_freemoney, 750);
		sprite_freemoney.setScale(Data.sprite_scale);
		if( Data.screen == 1) {
			sprite_freemoney.setPosition(30f, 260f);
		} else if (Data.screen == 2) {
			sprite_freemoney.setPosition(50f, 390f);
		}
		// The scale targets are multiplied by sprite_scale so the pulse stays relative to the base
		// scale. With sprite_scale 0.5 it swings between 0.55 and 0.5, taking 0.4 s per cycle.
		CCScaleTo ac1 = CCScaleTo.action(0.2f, 1.1f * Data.sprite_scale);
	    CCScaleTo ac2 = CCScaleTo.action(0.2f, 1.0f * Data.sprite_scale);
		CCSequence ac3 = CCSequence.actions(ac1, ac2);
	    CCRepeatForever ac4 = CCRepeatForever.action(ac3);
	    sprite_freemoney.runAction(ac4);
		
		
		// The last argument makes the title music loop.
		SoundEngine.sharedEngine().playSound(MainActivity.instance, R.raw.title,
				true);

		// Comes last so the first update finds every node in place. cocos2d looks the method up by
		// this name, so renaming update breaks the schedule.
		this.schedule("update");
	}
}
