/*
 * Runs the in-game shop screen as a cocos2d layer with four tabs: a carousel of 10 grills and 4
 * trash bins (panel 0), a carousel of 12 recipes (panel 1), a list of two coin rows and two music
 * box rows (panel 2) and a gift pack offer (panel 3). The private constructor builds the fixed
 * sprites once, mostly hidden, and refreshCards, refreshCardsLoc and refreshGiftPack then switch
 * visibility and positions for the chosen tab. Touch handlers record presses and releases, start
 * drags and write a code into PlayerData.purchaseState; update(), scheduled every frame, scrolls
 * and snaps the carousels and steps through that purchase state. Paid items go through
 * startGfanPay, whose success callback raises ispaysuccess, which update() turns into state 100 to
 * grant and save the goods through MainActivity. Owned items, balances, analytics counters and
 * scene switching live in the PlayerData, SendData and MainActivity singletons shared with the
 * rest of the game.
 */
package lansania.bbq.mogo;

import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lansania.R;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Instances come only from node() or nodeAsCCLayer(), because the constructor is private. Each one
 * holds the screen's sprites, the carousel scroll state and the touch state, while owned items and
 * balances are read from and written to PlayerData.sharedData().
 */
public class ShopLayer extends CCLayer{
	/**
	 * Static flag polled by update(): when it is true, the next tick clears it, plays the cash
	 * sound, sets MainActivity.instance.gold to 0 and redraws the money label. Being static, it
	 * can be raised without a reference to the layer; nothing in this class sets it to true.
	 */
	public static boolean isGetFreeGold=false;
	
	//商店的停留状态
	public static final int SHOPSTAYSTATE_NONE = 0;         //none
	/**
	 * update() writes these states as plain numbers: 1 while recipe card 9 is centred on panel 1;
	 * 2, 3 and 4 while grill card 6, 7 or 9 is centred on panel 0; 5 on panel 3; 6 on panel 2. Any
	 * other view gives 0.
	 */
	public static final int SHOPSTAYSTATE_BIGBONE = 1;
	public static final int SHOPSTAYSTATE_THEVOLCANO = 2;
	public static final int SHOPSTAYSTATE_CANDYSPARTY = 3;
	public static final int SHOPSTAYSTATE_MODENSHOW = 4;
	public static final int SHOPSTAYSTATE_GIFTPACK = 5;
	public static final int SHOPSTAYSTATE_MONEYANDMUSICBOX = 6;
	
	//以CCLayer类型返回node()
	public static CCLayer nodeAsCCLayer() 
    {
		// Same as node(), typed as CCLayer for callers that only need the base type.
		return node();
    }		
	
	//需要获得的商品英文名
	private String[] chargeTitle = {"烤架 The Volcano","烤架 Candy's Party","烤架 Modern Show",
									"垃圾桶 Panda","垃圾桶 Rabbit","烤串 Big Bone",
									"150000金币","450000金币","40音乐盒","120音乐盒",
									"礼包(150000金币附赠7500金币)","礼包(150000金币附赠22500金币)",
									"礼包(450000金币附赠67500金币)","礼包(450000金币附赠90000金币)",
									"礼包(40音乐盒附赠6音乐盒)","礼包(120音乐盒附赠24音乐盒)",
									"礼包(烤串Big Bone附赠10音乐盒)","礼包(烤串Big Bone附赠15音乐盒)",
									"礼包(烤架Candy's Party附赠15000金币)","礼包(烤架Candy's Party附赠20000金币)",
									"礼包(烤架The Volcano附赠25000金币)","礼包(烤架The Volcano附赠30000金币)",
									"礼包(烤架Mecha Age附赠5000金币)","礼包(烤架Mecha Age附赠5音乐盒)",
									"礼包(烤架Modern Show附赠5000金币)","礼包(烤架Modern Show附赠7500金币)",
									"礼包(烤架The Volcano烤串Big Bone)","礼包(烤架Moden Show烤串Big Bone)",
									"礼包(烤架Moden Show烤串Big Bone附赠120音乐盒)"};
	//说明
	private String[] chargeDetail = {"获得烤架 The Volcano将消费40机锋券","获得烤架 Candy's Party将消费40机锋券",
									"获得烤架 Modern Show将消费60机锋券","获得垃圾桶 Panda将消费40机锋券",
									"获得垃圾桶 Rabbit将消费40机锋券","获得烤串 Big Bone将消费20机锋券",
									"获得150000金币将消费20机锋券","获得450000金币将消费40机锋券",
									"获得40音乐盒将消费20机锋券","获得120音乐盒将消费40机锋券",
									"获得礼包(150000金币附赠7500金币)将消费20机锋券","获得礼包(150000金币附赠22500金币)将消费20机锋券",
									"获得礼包(450000金币附赠67500金币)将消费40机锋券","获得礼包(450000金币附赠90000金币)将消费40机锋券",
									"获得礼包(40音乐盒附赠6音乐盒)将消费20机锋券","获得礼包(120音乐盒附赠24音乐盒)将消费40机锋券",
									"获得礼包(烤串Big Bone附赠10音乐盒)将消费20机锋券","获得礼包(烤串Big Bone附赠15音乐盒)将消费20机锋券",
									"获得礼包(烤架Candy's Party附赠15000金币)将消费40机锋券","获得礼包(烤架Candy's Party附赠20000金币)将消费40机锋券",
									"获得礼包(烤架The Volcano附赠25000金币)将消费40机锋券","获得礼包(烤架The Volcano附赠30000金币)将消费40机锋券",
									"获得礼包(烤架Mecha Age附赠5000金币)将消费40机锋券","获得礼包(烤架Mecha Age附赠5音乐盒)将消费40机锋券",
									"获得礼包(烤架Modern Show附赠5000金币)将消费60机锋券","获得礼包(烤架Modern Show附赠7500金币)将消费60机锋券",
									"获得礼包(烤架The Volcano烤串Big Bone)将消费40机锋券","获得礼包(烤架Modern Show烤串Big Bone)将消费40机锋券",
									"获得礼包(烤架Modern Show烤串Big Bone附赠120音乐盒)将消费80机锋券"};
	//花费
	// price of each payment item, indexed by the id from getpayid
	private int[] chargeAmount = {40,40,60,40,40,20,20,40,20,40,20,20,40,40,20,40,20,20,40,40,40,40,40,40,60,60,40,40,80};
	
	//主要是为了HD屏幕的
	/**
	 * Layout scale factors: 1 on screen 1; on screen 2, 1.666 overall and for x, and 1.5 for y.
	 */
	//HD屏幕的放大倍数，
	float HDFLAG ;
	//X坐标的修正
	float HDFLAG_X ;
	//Y坐标的修正
	float HDFLAG_Y ;
	
	/**
	 * Top-down position of the plus sign on the gift pack panel; initGiftPackPanel converts the y
	 * with screenHeight - add_y, like the other layout y values here.
	 */
	public int add_x;               //加号
	public int add_y;
	
	/**
	 * Top-down position of the equals sign on the gift pack panel, converted the same way.
	 */
	public int equal_x;             //等号
	public int equal_y;
	
	/**
	 * Horizontal gap for the default spot of each multiply sign, card x - mul_w. Every gift pack
	 * case that shows a sign moves it to a point computed from its amount label instead.
	 */
	public int mul_w; 
	
	//tabgoods
	public int panel_x;
	/**
	 * Top-down y of the four tab panel images, which all share one spot. panel_z is their base z,
	 * and refreshPanel lifts the selected one to panel_z + 1 so it covers the others.
	 */
	public int panel_y; 
	public int panel_z; 
	
	/**
	 * Tab label sprites sit at paneltext_z, above the panels, in a row starting at paneltext_x and
	 * spaced paneltext_w apart: on screen 1 the four labels land at x 64, 137, 210 and 283.
	 */
	public int paneltext_z; 
	public int paneltext_x; 
	public int paneltext_y;
	public int paneltext_w; 	//文字framesize		
	
	/**
	 * Vertical drop from a gift card to its amount label; the multiply signs sit on that same row
	 * raised by 5.
	 */
	public int label_h;
	
	/**
	 * Set by the GfanPay success callback and cleared by update(). It starts false.
	 */
	public boolean ispaysuccess;
	
	/**
	 * Selected tab, 0 to 3. It decides what refreshCards shows, which carousel update() scrolls
	 * and how touches in the content area are read; the constructor picks the first value from
	 * flags in PlayerData.
	 */
	int	curPanel;		//当前页面
	
	/**
	 * Horizontal shift, in pixels, of the centre card when it has moved one full slot.
	 * refreshCardsLoc also adds it for cards beyond the first slot, so the two formulas meet at
	 * one slot (84 px on screen 1).
	 */
	public int card_bw;				//大cardbig宽
	/**
	 * Width of one carousel slot in the virtual units of grillcardBaseX and foodcardBaseX, not in
	 * pixels. init sets 1000 on both screens, and all slot maths divides or multiplies by it.
	 */
	public int card_pw;				//普通card宽
	/**
	 * Pixel step between neighbouring side cards for each slot beyond the first.
	 */
	public int card_w;				//真的宽
	public int card_z;				//card层级
	/**
	 * Top-down y of the small side cards; the centre card rises from here to cardbig_y as its
	 * offset reaches 0.
	 */
	public int card_y;				//card坐标
	
	public int cardl_x;				//左右
	public int cardr_x;				
	
	/**
	 * Screen x of the carousel centre; every card's computed horizontal offset is added to it.
	 */
	public int cardbig_x;
	public int cardbig_y;
	
	/**
	 * Index of the centred card in the combined carousel, 0 to 9 for grills and 10 to 13 for trash
	 * bins. update() changes it when a card snaps to slot 0, and the buy, use, price and stay-time
	 * logic all read it.
	 */
	int	curGrillcard;			//当前烤架	// 当前折叠的烤架样式
	/**
	 * Index of the centred recipe card, 0 to 11, updated the same way on panel 1.
	 */
	int curFoodcard;			//当前食物	//当前折叠的食谱样式
	int tarGrillcard;			//当前目标烤架
	int tarFoodcard;			//当前目标食物
	
	/**
	 * GL x of the previous touch event during a drag; ccTouchesMoved measures each finger step
	 * from it.
	 */
	int touchLastX;
	int touchStartX;					//触摸时的滑动起点X坐标
	/**
	 * Holds a value of 0 or more while a drag is in progress. It is set to -1 after release, which
	 * lets the rows coast and snap.
	 * A value of -1 marks that no touch is in progress.
	 */
	int touchStartTime;				//触摸时间	// 按下时间

	/**
	 * Countdown in update() ticks for the waiting states 1, 12 and 31. States 10, 11, 30 and 32
	 * set it to 1800, and the timeout, failure and restore message states set it to -1.
	 */
	int timeout_count;

	/**
	 * Scroll speed in slot units per tick, where one slot is 1000. It is added to every card base
	 * each tick while it is non-zero or the cards are off their slots.
	 */
	float cardRollV;
	/**
	 * Holds the last finger step in GL pixels from ccTouchesMoved; while the finger is down,
	 * update() adds it to cardRollV on every tick until the next move event replaces it.
	 */
	float cardRollA;	//card因滑动产生的加速度
	
	/**
	 * Z order inside giftPackNode for every gift pack part; the description text goes one higher
	 * so it sits above its box.
	 */
	public int gift_z;
	
	/**
	 * Top-down spot of the equipped marker when the owned item is centred; for side cards the
	 * marker is moved onto the card instead.
	 */
	public int equip_x;
	public int equip_y;
	
	/**
	 * Shared by the buy and use buttons and their pressed copies; only their show flags decide
	 * which one is drawn.
	 */
	public int buy_x;				//购买按钮坐标
	public int buy_y;
	
	/**
	 * Signed offset of each of the 14 grill and trash bin cards from the centre, in card_pw units:
	 * 0 is the centre, -1000 one slot left. refreshCards sets whole slots, update() shifts them
	 * while scrolling, and refreshCardsLoc turns them into position and scale.
	 */
	int[] grillcardBaseX;
	/**
	 * Same offsets for the 12 recipe cards.
	 */
	int[] foodcardBaseX;
	
	/**
	 * Top-down spot of the coin or cash icon beside the centred card's price; both icons share it
	 * and refreshCards shows only one.
	 */
	public int costgold_x;
	public int costgold_y;
	
	/**
	 * Right edge of the price labels, which are anchored at their right side; the labels are
	 * placed 5 px above costgoldnum_y.
	 */
	public int costgoldnum_x;
	public int costgoldnum_y;
	
	/**
	 * Column x values shared by the four goods rows: item icon, amount, cash icon, price and buy
	 * button.
	 */
	public int goodsIcon_x; 
	public int goodsNumber_x; 
	public int dollarIcon_x;
	public int dollarPrice_x;
	public int goodsBuy_x;
	
	/**
	 * Spot shared by every grill, trash bin and recipe name strip; only the centred card's strip
	 * is shown.
	 */
	public int name_x;
	public int name_y; 
	
	/**
	 * Position and z of the shop keeper image, which never changes after the constructor.
	 */
	public int girl_x;
	public int girl_y; 
	public int girl_z;
	
	//goods
	public int list_x;
	/**
	 * Top-down y of the first goods row; row i sits list_h lower, so on screen 1 the rows are at
	 * 153, 198, 243 and 288.
	 */
	public int list_y;
	public int list_h;
	
	/**
	 * Spot of the large sold marker shown when the centred item is owned.
	 */
	public int soldbig_x;
	public int soldbig_y;
	
	//CommuniCation
	public int communi_text_y ;
	public int communi_w ;
	public int communi_h ;
	
	/**
	 * Top-down spot of the bonus image on the gift pack panel.
	 */
	public int bonus_x;
	public int bonus_y;
	
	/**
	 * Cash icon spot on the gift pack panel; the price label from PlayerData.GIFTPACK_PRICE goes
	 * at giftdollar_label_x and giftdollar_label_y.
	 */
	public int giftdollar_x;
	public int giftdollar_y;

	public int giftdollar_label_x;
	public int giftdollar_label_y;
	
	/**
	 * Centre of the description box on the gift pack panel; the text is drawn 5 px below the box
	 * centre.
	 */
	public int giftinfo_x;
	public int giftinfo_y;
	
	//tab 一些静态位置偏移量
	public int giftcard_a_x;
		/**
		 * Upper and lower y for column A, used only by gift pack 19, which stacks two item cards
		 * there; giftcard_a_y is the normal row for column A.
		 */
		public int giftcard_a_up_y;
		public int giftcard_a_down_y;
		public int giftcard_a_y;
	/**
	 * Column B of the gift pack panel, which holds the second amount or the second item card.
	 */
	public int giftcard_b_x;
	public int giftcard_b_y;
	
	/**
	 * Animations loaded from .bsprite files; each is shared by a button and its pressed copy,
	 * which use action index 0 and 1.
	 */
	JCAnimation ani_map;
	JCAnimation ani_buy;
	JCAnimation ani_use;
	
	//--------------------Common数组资源---------------------
	ArrayList array_panels;
	/**
	 * Parallel lists filled in the constructor: array_foodcards and array_foodname hold 12 recipe
	 * cards and name strips, array_grillcards and array_grillname 10 grills, array_trashbincards
	 * and array_trashbinname 4 trash bins, and array_sold 14 small sold markers. Trash bin list
	 * index i - 10 pairs with combined carousel index i.
	 */
	ArrayList array_foodcards;
	ArrayList array_foodname;
	ArrayList array_grillcards;
	ArrayList array_trashbincards;
	ArrayList array_grillname;
	ArrayList array_trashbinname;
	ArrayList array_sold;
	/**
	 * Four goods rows; each row's background, icon, amount, cash icon, price and buy sprite sit at
	 * the same index across array_lists through array_goodsbuy.
	 */
	ArrayList array_lists;	
	ArrayList array_goodsicon;	
	ArrayList array_goodsnumber;	
	ArrayList array_dollaricon;	
	ArrayList array_dollarprice;	
	
	ArrayList array_goodsbuy;	

	//-------------交互控件--------------------
	JCActor jactor_buy;          	//购买按钮
	/**
	 * Pressed copies of the buy, use and map buttons. Touch start swaps show from the normal actor
	 * to its pressed copy, and touch end acts only if the pressed copy is shown and hit, so a tap
	 * must start and end on the button.
	 */
	JCActor jactor_buyActive;
	JCActor jactor_use;          	//使用按钮
	JCActor jactor_useActive;
	JCActor jactor_map;
	JCActor jactor_mapActive;
	//-----------------------------------------------------------------------
	CCLabel label_money;
	/**
	 * One pressed buy sprite for the goods list, moved onto whichever row the finger is on.
	 */
	CCSprite sprite_goodsbuyActive;
	
	CCNode giftPackNode;		//礼包层
	/**
	 * Large sold marker shared by both carousels, placed on demand.
	 */
	CCSprite sprite_soldbig;	//售罄大标
	
	/**
	 * Coin icon and label for prices in gold; sprite_dollar and label_costdollar show paid prices
	 * at the same spot.
	 */
	CCSprite sprite_coin;
	CCLabel label_costgold;
	
	CCSprite sprite_dollar;
	CCLabel label_costdollar;
		
	/**
	 * Equipped markers for the current grill and for the current trash bin; they are separate
	 * because both items can be in view on panel 0 at once.
	 */
	CCSprite sprite_equip;
	CCSprite sprite_trashbinequip;
	
	/**
	 * Message dialog built from two slices of di.png; it backs the communicating text, the timeout
	 * and error messages and the ok or yes/no prompts.
	 */
	CCSpriteSheet sbn_lmsgPanel;
	CCLabel[] label_mainText;		// 购买面板信息
	/**
	 * Ok button and its pressed look, used while waiting in state 25.
	 */
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
	/**
	 * Yes and no buttons of the prompts in states 26 and 27; yes in state 26 opens the goods tab.
	 */
	CCSprite sprite_yesbutton;  //确定按钮
	CCSprite sprite_yesbuttonActive;  //选中确定按钮
	CCSprite sprite_nobutton;  //取消按钮
	CCSprite sprite_nobuttonActive;
	
	/**
	 * Pulsing badge; a tap on it in idle state opens the Tapjoy offer wall.
	 */
	CCSprite sprite_freemoney;
	
	int testNum;
	/**
	 * Set when a payment request starts in state 10. State 30 clears it, and state 1 clears it on
	 * the tick where timeout_count reaches 1799.
	 */
	boolean isRequestProduct = false;
	
	/**
	 * Current stay state 0 to 6, recomputed from curPanel and the centred card every tick.
	 */
	int shopStayState;
	/**
	 * Ticks spent in each stay state without leaving it. Every counter but the active one resets
	 * to 0 each tick, and each report fires when its count equals 90, so one continuous stay
	 * reports once.
	 */
	int stayTime_bigbone;
	int stayTime_thevolcano;
	int stayTime_candysparty;
	int stayTime_modenshow;
	int stayTime_giftpack;
	int stayTime_moneyandmusicbox;
	
	/**
	 * Ticks spent in the communicating states; its value mod 40 picks one of four messages, each
	 * shown for 10 ticks.
	 */
	int CommunicatingCount;


	
	/**
	 * Builds the whole shop scene once: layout values first, then the background, buttons, money,
	 * goods rows, gift pack, tabs, cards, price and equip markers, the message dialog and its
	 * buttons, then it starts music and the per-frame update.
	 */
	private ShopLayer() {
		PlayerData userData = PlayerData.sharedData();
		
		// init() fills the layout fields for the current screen; it must run before anything is
		// placed, because the sprites below read those fields and they would all be 0 otherwise.
		init();
		
		// Scale factors for the touch rectangles and gift pack spacing; a screen value other than
		// 1 or 2 leaves all three at 0.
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

		// Tells the shared player data that the shop is the active layer.
		userData.curLayer = PlayerData.CURLAYER_SHOP;
		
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
		
		// Needed for ccTouchesBegan, ccTouchesMoved, ccTouchesEnded and ccTouchesCancelled to be
		// called on this layer.
		this.isTouchEnabled_ = true;
		
		// Start idle; the carousel scroll in update() and most touch handling run only in state 0.
		userData.purchaseState = 0;
		
		// Initial tab: a pending request for the goods tab wins and is cleared; else a player with
		// no score at stageScore[1] lands on recipes; else a pending gift shop request opens panel
		// 3 and is cleared. When the recipe branch is taken, isShowGiftShop is left as it was.
		curPanel = 0;
		
		if (userData.isShowShopPannel2) {
			curPanel = 2;
			userData.isShowShopPannel2 = false;
		} else if (userData.stageScore[1] == 0) {
			curPanel = 1;
		} else if (userData.isShowGiftShop) {
			curPanel = 3;
			userData.isShowGiftShop = false;
		}
		
		// Start the grill carousel on the first grill, 0 to 9, that the player lacks; only when
		// all ten are owned does it stay on the equipped grill. Example: ownership true, true,
		// false gives card 2.
		curGrillcard = userData.curGrill;
		for (int i = 0; i < 10; i++) {
			if (!userData.grillgot[i]) {
				curGrillcard = i;
				break;
			}
		}
		
		// Same for recipes, falling back to card 0 when all 12 are owned.
		curFoodcard = 0;
		for (int i = 0; i < 12; i++) {
			if (!userData.recipegot[i]) {
				curFoodcard = i;
				break;
			}
		}
		
		// -1 marks no touch in progress and no countdown running.
		touchStartX = -1;
		touchStartTime = -1;
		timeout_count = -1;
		cardRollV = 0;
		cardRollA = 0;
		
		// 14 slots: grills 0 to 9 followed by trash bins 10 to 13; 12 recipe slots.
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

		// Cocos2d measures y up from the bottom, while this layout uses y down from the top, so
		// positions are written as screenHeight - y; the background is anchored top-left at the
		// top edge.
		CCSprite sprite = CCSprite.sprite(Data.dir + "ui-back.png");
		this.addChild(sprite, 0);
		sprite.setScale(Data.sprite_scale);
		sprite.setAnchorPoint(0, 1);
		sprite.setPosition(0, userData.screenHeight);

	
		// Buy button: action index 0 is the normal look, placed hidden; refreshCards decides when
		// its show flag is set.
		jactor_buy = new JCActor(ani_buy);
		this.placeComponent(jactor_buy, 0, buy_x, buy_y, card_z, false);
		
		jactor_buy.startAnimation();
		
		// Pressed copy at the same spot, using action index 1.
		jactor_buyActive = new JCActor(ani_buy);
		this.placeComponent(jactor_buyActive, 1, buy_x, buy_y, card_z, false);

	
		jactor_use = new JCActor(ani_use);
		this.placeComponent(jactor_use, 0, buy_x, buy_y, card_z, false);
		
		jactor_use.startAnimation();

		jactor_useActive = new JCActor(ani_use);
		this.placeComponent(jactor_useActive, 1, buy_x, buy_y, card_z, false);

	
		// The map button is the only one shown from the start; its pressed copy takes over during
		// a touch.
		jactor_map = new JCActor(ani_map);
		this.placeComponent(jactor_map, 0, PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z, true);
		
		jactor_mapActive = new JCActor(ani_map);
		this.placeComponent(jactor_mapActive, 1, PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z, false);

	    	
		// Cash box image with the balance label drawn over it.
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
		
		// Overwrites the placeholder "0" with the current balance.
		this.refreshMoney();
		
		// Four goods rows, each a translucent background, an item icon, amount, cash icon, price
		// and buy button at top-down y = list_y + list_h * i; all start hidden until panel 2 is
		// chosen.
		for (int i = 0; i < 4; i++) {
			CCSprite sprite_list = CCSprite.sprite(Data.dir + "bantouming.png");
			this.addChild(sprite_list, card_z);
			sprite_list.setScale(Data.sprite_scale);
			sprite_list.setAnchorPoint(0.5f, 0.5f);
			sprite_list.setPosition(list_x, userData.screenHeight - list_y - list_h * i);
			sprite_list.setVisible(false);
				
			array_lists.add(sprite_list);
						
			// Rows 0 and 1 sell coins and show the coin icon; rows 2 and 3 sell music boxes and
			// show s-liushengji.png. ccTouchesEnded uses the same split when it blocks rows 2 and
			// 3.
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
			
			
			// Amount and price text come from PlayerData.GOODS_NUMBER and GOODS_PRICE at the row
			// index.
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
			
			// The normal buy look is the left part of s-buy.png, 51 by 29 on screen 1 or 100 by 57
			// on screen 2, scaled by the sprite scale factors; the pressed look is cut from the
			// part to its right.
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
		
		// One pressed buy sprite shared by the four rows; it starts hidden and unpositioned and is
		// placed when a row is pressed.
		if( Data.screen == 1 ){
			sprite_goodsbuyActive = CCSprite.sprite(Data.dir + "s-buy.png", CGRect.make(51 * Data.sprite_scaleX, 0f, 49 * Data.sprite_scaleX, 29 * Data.sprite_scaleY));
		} else if( Data.screen == 2 ){
			sprite_goodsbuyActive = CCSprite.sprite(Data.dir + "s-buy.png", CGRect.make(100 * Data.sprite_scaleX, 0f, 100 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}

		this.addChild(sprite_goodsbuyActive, card_z + 1);
		sprite_goodsbuyActive.setScale(Data.sprite_scale);
		sprite_goodsbuyActive.setAnchorPoint(0.5f, 0.5f);
		sprite_goodsbuyActive.setVisible(false);
		
		// All gift pack sprites go into this node so refreshGiftPack can drop and rebuild them in
		// one call.
		giftPackNode = CCNode.node();
		this.addChild(giftPackNode, card_z);
		// Needs jactor_buy to exist already, because a missing pack hides it.
		this.refreshGiftPack();

		// Four tab panel images at one spot; the label for tab i is placed paneltext_w further
		// right each time. refreshPanel then puts the selected panel on top.
		for (int i = 0; i < 4; i++) {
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
		
		// Twelve recipe cards, hidden until refreshCards places them; each name is band i of the
		// BBQ.png strip, 20 px tall on screen 1 (band 3 starts at y 60) or 30 px on screen 2.
		for (int i = 0; i < 12; i++) {	
			CCSprite sprite_card = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_FOODCARD[i]);
			this.addChild(sprite_card, card_z);
			sprite_card.setScale(Data.sprite_scale);
			sprite_card.setAnchorPoint(0.5f, 0.5f);
			array_foodcards.add(sprite_card);
			sprite_card.setVisible(false);
			
			CCSprite sprite_name = null;
			
			if( Data.screen == 1) { 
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
		
		// One small sold marker for each of the 14 slots, then either a grill card (i < 10) or a
		// trash bin card from IMG_NAME_TRASHBINCARD[i - 10]. Both kinds take their name from band
		// i of grill.png, so the trash bin names are bands 10 to 13.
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
				CCSprite sprite_card = CCSprite.sprite(Data.dir + PlayerData.IMG_NAME_TRASHBINCARD[i - 10]);
				this.addChild(sprite_card, card_z);
				sprite_card.setScale(Data.sprite_scale);
				sprite_card.setAnchorPoint(0.5f, 0.5f);
				array_trashbincards.add(sprite_card);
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
				array_trashbinname.add(sprite_name);
				sprite_name.setVisible(false);
			}
		}
		
		// Large sold marker, placed by refreshCards when the centred item is owned.
		sprite_soldbig = CCSprite.sprite(Data.dir + "ui-sold01.png");
		this.addChild(sprite_soldbig, card_z + 1);
		sprite_soldbig.setScale(Data.sprite_scale);
		sprite_soldbig.setAnchorPoint(0.5f, 0.5f);
		sprite_soldbig.setVisible(false);
		
		// The coin and cash icons share one spot; refreshCards shows the coin for gold prices and
		// the cash icon for paid ones.
		sprite_coin = CCSprite.sprite(Data.dir + "ui-coin.png");
		this.addChild(sprite_coin, card_z + 1);
		sprite_coin.setScale(Data.sprite_scale);
		sprite_coin.setAnchorPoint(0.0f, 0.5f);
		sprite_coin.setPosition(costgold_x, userData.screenHeight - costgold_y);
		sprite_coin.setVisible(false);
		
		
		// Anchored at its right edge so the price grows leftward from costgoldnum_x whatever its
		// length.
		label_costgold = CCLabel.makeLabel("0", "DroidSans", Data.fontsize);
		this.addChild(label_costgold, card_z + 1);
		label_costgold.setAnchorPoint(1, 0.5f);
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
		

		// Equipped marker for the grill; the trash bin one below uses the same image and default
		// spot.
		sprite_equip = CCSprite.sprite(Data.dir + "equip.png");
		this.addChild(sprite_equip, card_z + 1);
		sprite_equip.setScale(Data.sprite_scale);
		sprite_equip.setAnchorPoint(0.5f, 0.5f);
		sprite_equip.setPosition(equip_x, userData.screenHeight - equip_y);
		sprite_equip.setVisible(false);

		
		sprite_trashbinequip = CCSprite.sprite(Data.dir + "equip.png");
		this.addChild(sprite_trashbinequip, card_z + 1);
		sprite_trashbinequip.setScale(Data.sprite_scale);
		sprite_trashbinequip.setAnchorPoint(0.5f, 0.5f);
		sprite_trashbinequip.setPosition(equip_x, userData.screenHeight - equip_y);
		sprite_trashbinequip.setVisible(false);
		
		// Cards, names and price parts all exist now, so refreshCards can index the arrays and
		// show the starting view.
		this.refreshCards();
		
		CCSprite sprite_girl = CCSprite.sprite(Data.dir + "ui-zhangyumei.png");
		this.addChild(sprite_girl, girl_z);
		sprite_girl.setScale(Data.sprite_scale);
		sprite_girl.setAnchorPoint(0.5f, 0.5f);
		sprite_girl.setPosition(girl_x, userData.screenHeight - girl_y);
		
		// Dialog frame: two slices of di.png added to a sprite sheet node and placed half their
		// height above and below its centre. On screen 1 the slices are 70 px tall from texture y
		// 0 and 136, drawn at +35 and -35; on screen 2 they are 100 px from 0 and 189, drawn at
		// +50 and -50.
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
		
		// The dialog sits at lmsgPanel_z and starts hidden.
		this.addChild(sbn_lmsgPanel, PlayerData.lmsgPanel_z);
		sbn_lmsgPanel.setAnchorPoint(0.5f, 0.5f);
		sbn_lmsgPanel.setPosition(PlayerData.lmsgPanel_x, userData.screenHeight - PlayerData.lmsgPanel_y);
		sbn_lmsgPanel.setVisible(false);
		
		label_mainText = new CCLabel[4];
		for (int i = 0; i < label_mainText.length; i++) {
			label_mainText[i] = CCLabel.makeLabel(" ", "DroidSans", Data.fontsize);
			label_mainText[i].setAnchorPoint(0.5f, 0.5f);
			label_mainText[i].setPosition(PlayerData.msgPanel_x,
										  userData.screenHeight - (PlayerData.lmsgPanel_y + Data.lineHeight * (i - label_mainText.length / 2)));
		
			this.addChild(label_mainText[i], PlayerData.msgPanel_z + 1);
			label_mainText[i].setVisible(false);
		}
		
		// Ok button and pressed look are the top and bottom halves of ok.png, 41 px each on screen
		// 1; on screen 2 the pressed half starts at y 58.
		if( Data.screen == 1 ) {
			sprite_okbutton = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 0f, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
			sprite_okbuttonActive = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		} else if( Data.screen == 2 ) {
			sprite_okbutton = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 0f, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
			sprite_okbuttonActive = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0f, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
		
		this.addChild(sprite_okbutton, PlayerData.msgPanel_z + 1);
		sprite_okbutton.setScale(Data.sprite_scale);
		sprite_okbutton.setAnchorPoint(0.5f, 0.5f);
		// The ok button uses the yes button's y, so it sits on the same row.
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
		
		// Yes and no buttons use lmsgPanel_z + 1, while the ok button and message lines use
		// msgPanel_z + 1.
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
		// Fixed z of 750 and fixed positions per screen, set apart from the layout fields filled
		// by init().
		this.addChild(sprite_freemoney, 750);
		sprite_freemoney.setScale(Data.sprite_scale);
		if( Data.screen == 1) {
			sprite_freemoney.setPosition(30f, 260f);
		} else if (Data.screen == 2) {
			sprite_freemoney.setPosition(50f, 390f);
		}
		// Grows to 1.1 times and back over 0.2 s each, repeated forever, so one pulse takes 0.4 s;
		// both scales are multiplied by sprite_scale to keep the base size.
		CCScaleTo ac1 = CCScaleTo.action(0.2f, 1.1f * Data.sprite_scale);
	    CCScaleTo ac2 = CCScaleTo.action(0.2f, 1.0f * Data.sprite_scale);
		CCSequence ac3 = CCSequence.actions(ac1, ac2);
	    CCRepeatForever ac4 = CCRepeatForever.action(ac3);
	    sprite_freemoney.runAction(ac4);
		
		
		// Title music, looping.
		SoundEngine.sharedEngine().playSound(MainActivity.instance, R.raw.title,
				true);

		// Registers update(float) to run each frame; the tick counts used for stay times and
		// timeouts are counts of these calls.
		this.schedule("update");
	}
	
	public static ShopLayer node(){
		// The only way to build a shop layer outside this class.
		return new ShopLayer();
	}
	
	// Works out whether the current gift pack still holds goods the player lacks,
	// then rebuilds the gift pack panel (or hides it when there is no pack).
	private void refreshGiftPack(){
		PlayerData playerdata = PlayerData.sharedData();
		
		// Drops the sprites from an earlier build so repeated calls don't stack them;
		// removeAllChildren(true) also cleans them up.
		if(giftPackNode.getChildren()!=null && giftPackNode.getChildren().size()>0){
			giftPackNode.removeAllChildren(true);
		}
		if(testNum<19){
			testNum++;
		}
		
		// -1 means no pack is on offer: hide the buy button and the pack node and build nothing.
		if (playerdata.curGiftPack == -1) {	
			jactor_buy.show = false;
			giftPackNode.setVisible(false);
		}else{
			// curGiftPack is 1-based, so pack id p uses index p - 1. The flag is true only while
			// the pack is unbought and, for packs with an item, the player still lacks it: indices
			// 0 to 5 have no item, 6 and 7 need recipe 9, 8 and 9 grill 7, 10 and 11 grill 6, 12
			// and 13 grill 8, 14 and 15 grill 9, 16 recipe 9 and grill 6, 17 and 18 recipe 9 and
			// grill 9. Larger indices leave the flag as it was.
			int curgiftpackindex = playerdata.curGiftPack-1;
			if(curgiftpackindex>=0 && curgiftpackindex<6){
				if(playerdata.giftPackIsBought[curgiftpackindex] == false){
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				}else{
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<8){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<10){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[7] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<12){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[6] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<14){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[8] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<16){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<17){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false
						&& playerdata.grillgot[6] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<18){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false
						&& playerdata.grillgot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<19){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false
						&& playerdata.grillgot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}

			// The panel is built whatever the flag says; the flag is only stored in PlayerData.
			initGiftPackPanel();
		}
	}

	/**
	 * Builds the gift pack panel for PlayerData.curGiftPack inside giftPackNode: it creates every
	 * possible part, shows the shared ones, hides the item ones and then reveals the parts for the
	 * current pack id.
	 */
	private void initGiftPackPanel(){

		PlayerData pd = PlayerData.sharedData();
		int giftpack_id = pd.curGiftPack;
		// Ids outside 1 to 19 only hide the buy button; the node stays empty because
		// refreshGiftPack has just cleared it.
		if (giftpack_id <= 0 || giftpack_id > 19) {
			jactor_buy.show = false;
		}else{

			giftPackNode.setVisible(true);

			// Price and description tables are indexed by id - 1.
			String[] prices = PlayerData.GIFTPACK_PRICE;
			String[] describes = PlayerData.GIFTPACK_DESCRIBE;

			// GIFTPACKGOODS[id - 1] holds four amounts: gold for columns A and B, then music boxes
			// for columns A and B.
			CCSprite giftCard_moneyA = CCSprite.sprite(Data.dir
					+ "gift-jinbi.png");
			CCLabel giftCard_moneyA_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][0],
					"DroidSans", Data.fontsize);

			CCSprite giftCard_moneyB = CCSprite.sprite(Data.dir
					+ "gift-jinbi.png");
			CCLabel giftCard_moneyB_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][1],
					"DroidSans", Data.fontsize);

			CCSprite giftCard_musicboxA = CCSprite.sprite(Data.dir
					+ "gift-liushengji.png");
			CCLabel giftCard_musicboxA_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][2],
					"DroidSans", Data.fontsize);

			CCSprite giftCard_musicboxB = CCSprite.sprite(Data.dir
					+ "gift-liushengji.png");
			CCLabel giftCard_musicboxB_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][3],
					"DroidSans", Data.fontsize);

			// Two multiply signs, one for each column's amount.
			CCSprite mulA = CCSprite.sprite(Data.dir + "chenghao.png");
			CCSprite mulB = CCSprite.sprite(Data.dir + "chenghao.png");

			CCSprite giftCard_bigbone = CCSprite.sprite(Data.dir
					+ "gift-darou.png");
			CCSprite giftCard_candysparty = CCSprite.sprite(Data.dir
					+ "gift-kaojia08.png");
			CCSprite giftCard_thevolcano = CCSprite.sprite(Data.dir
					+ "gift-kaojia07.png");
			CCSprite giftCard_mechaage = CCSprite.sprite(Data.dir
					+ "gift-kaojia09.png");
			CCSprite giftCard_modenshow = CCSprite.sprite(Data.dir
					+ "gift-kaojia10.png");

			CCSprite add = null, equal = null;

			// jia.png holds the plus sign on the left and the equals sign beside it; the cut sizes
			// differ per screen.
			if (Data.screen == 1) {

				add = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						0.0f,
						0.0f,
						22.0f * Data.sprite_scaleX,
						22.0f * Data.sprite_scaleY
				));

				equal = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						22.0f * Data.sprite_scaleX,
						0.0f,
						22.0f * Data.sprite_scaleX,
						22.0f * Data.sprite_scaleY
				));
			}

			else if (Data.screen == 2) {

				add = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						0.0f,
						0.0f,
						31.5f * Data.sprite_scaleX,
						32.0f * Data.sprite_scaleY
				));

				equal = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						33.5f * Data.sprite_scaleX,
						0.0f,
						32.5f * Data.sprite_scaleX,
						32.0f * Data.sprite_scaleY
				));
			}

			CCSprite bonus = CCSprite.sprite(Data.dir + "bonus.png");

			CCSprite dollar = CCSprite.sprite(Data.dir + "ui-qian.png");

			CCLabel giftdollar = CCLabel.makeLabel(prices[giftpack_id - 1],
					"DroidSans", Data.fontsize);

			CCLabel giftinfo = CCLabel.makeLabel(describes[giftpack_id - 1],
					"DroidSans", Data.fontsize);

			CCSprite infobox = CCSprite.sprite(Data.dir + "miaoshu.png");

			giftPackNode.addChild(giftCard_moneyA, gift_z);
			giftPackNode.addChild(giftCard_moneyA_amount, gift_z);
			giftPackNode.addChild(giftCard_moneyB, gift_z);
			giftPackNode.addChild(giftCard_moneyB_amount, gift_z);
			giftPackNode.addChild(giftCard_musicboxA, gift_z);
			giftPackNode.addChild(giftCard_musicboxA_amount, gift_z);
			giftPackNode.addChild(giftCard_musicboxB, gift_z);
			giftPackNode.addChild(giftCard_musicboxB_amount, gift_z);
			giftPackNode.addChild(mulA, gift_z);
			giftPackNode.addChild(mulB, gift_z);
			giftPackNode.addChild(giftCard_bigbone, gift_z);
			giftPackNode.addChild(giftCard_candysparty, gift_z);
			giftPackNode.addChild(giftCard_thevolcano, gift_z);
			giftPackNode.addChild(giftCard_mechaage, gift_z);
			giftPackNode.addChild(giftCard_modenshow, gift_z);
			giftPackNode.addChild(bonus, gift_z);
			giftPackNode.addChild(add, gift_z);
			giftPackNode.addChild(equal, gift_z);
			giftPackNode.addChild(dollar, gift_z);
			giftPackNode.addChild(giftdollar, gift_z);
			giftPackNode.addChild(giftinfo, gift_z + 1);
			giftPackNode.addChild(infobox, gift_z);

			// Labels are not scaled; only the sprites take sprite_scale.
			giftCard_moneyA.setScale(Data.sprite_scale);
			giftCard_moneyB.setScale(Data.sprite_scale);
			giftCard_musicboxA.setScale(Data.sprite_scale);
			giftCard_musicboxB.setScale(Data.sprite_scale);
			mulA.setScale(Data.sprite_scale);
			mulB.setScale(Data.sprite_scale);
			giftCard_bigbone.setScale(Data.sprite_scale);
			giftCard_candysparty.setScale(Data.sprite_scale);
			giftCard_thevolcano.setScale(Data.sprite_scale);
			giftCard_mechaage.setScale(Data.sprite_scale);
			giftCard_modenshow.setScale(Data.sprite_scale);
			bonus.setScale(Data.sprite_scale);
			add.setScale(Data.sprite_scale);
			equal.setScale(Data.sprite_scale);
			dollar.setScale(Data.sprite_scale);
			infobox.setScale(Data.sprite_scale);

			// Item parts start hidden and the switch below reveals those of the current pack; the
			// shared parts (bonus, plus, equals, cash icon, price and description) start shown.
			giftCard_moneyA.setVisible(false);
			giftCard_moneyA_amount.setVisible(false);
			giftCard_moneyB.setVisible(false);
			giftCard_moneyB_amount.setVisible(false);
			giftCard_musicboxA.setVisible(false);
			giftCard_musicboxA_amount.setVisible(false);
			giftCard_musicboxB.setVisible(false);
			giftCard_musicboxB_amount.setVisible(false);
			mulA.setVisible(false);
			mulB.setVisible(false);
			giftCard_bigbone.setVisible(false);
			giftCard_candysparty.setVisible(false);
			giftCard_thevolcano.setVisible(false);
			giftCard_mechaage.setVisible(false);
			giftCard_modenshow.setVisible(false);
			bonus.setVisible(true);
			add.setVisible(true);
			equal.setVisible(true);
			dollar.setVisible(true);
			giftdollar.setVisible(true);
			giftinfo.setVisible(true);
			infobox.setVisible(true);

			// position
			giftCard_moneyA.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			// Amount labels sit right of their card and label_h lower: x = card x + half the
			// multiply sign's width + 3 * HDFLAG. If the sign is 20 px wide on screen 1, column
			// A's amount lands at x 100 + 10 + 3 = 113.
			giftCard_moneyA_amount
					.setPosition(
							giftcard_a_x + mulA.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_a_y - label_h);

			giftCard_moneyB.setPosition(giftcard_b_x, pd.screenHeight
					- giftcard_b_y);
			giftCard_moneyB_amount
					.setPosition(
							giftcard_b_x + mulB.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_b_y - label_h);

			giftCard_musicboxA.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_musicboxA_amount
					.setPosition(
							giftcard_a_x + mulA.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_a_y - label_h);

			giftCard_musicboxB.setPosition(giftcard_b_x, pd.screenHeight
					- giftcard_b_y);
			giftCard_musicboxB_amount
					.setPosition(
							giftcard_b_x + mulB.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_b_y - label_h);

			// Default sign spots, used only if a case leaves them in place.
			mulA.setPosition(giftcard_a_x - mul_w, pd.screenHeight
					- giftcard_a_y - label_h + 5);
			mulB.setPosition(giftcard_b_x - mul_w, pd.screenHeight
					- giftcard_b_y - label_h + 5);

			// All five item cards start in column A; packs 17 to 19 move one or both of them.
			giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_candysparty.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_thevolcano.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_mechaage.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_modenshow.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);

			bonus.setPosition(bonus_x, pd.screenHeight - bonus_y);
			add.setPosition(add_x, pd.screenHeight - add_y);
			equal.setPosition(equal_x, pd.screenHeight - equal_y);
			dollar.setPosition(giftdollar_x, pd.screenHeight - giftdollar_y);
			giftdollar.setPosition(giftdollar_label_x, pd.screenHeight
					- giftdollar_label_y);
			giftinfo.setPosition(giftinfo_x, pd.screenHeight - giftinfo_y - 5);
			infobox.setPosition(giftinfo_x, pd.screenHeight - giftinfo_y);

			/** a && b mul **/
			CGPoint points_moneyA = CGPoint.ccp(
					giftCard_moneyA_amount.getPosition().x
							- giftCard_moneyA_amount.getContentSize().width
							/ 2.0f - mulA.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_a_y - label_h
							+ 5);
			// Like points_moneyA above, each sign point sits just left of its amount label: the
			// label's centre x minus half its width gives its left edge, then minus half the
			// sign's width and a 3 * HDFLAG gap. A label centred at 120 and 40 wide with a 14 px
			// sign on screen 1 gives 120 - 20 - 7 - 3 = 90; y is 5 above the label row.
			CGPoint points_moneyB = CGPoint.ccp(
					giftCard_moneyB_amount.getPosition().x
							- giftCard_moneyB_amount.getContentSize().width
							/ 2.0f - mulB.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_b_y - label_h
							+ 5);
			CGPoint points_musicA = CGPoint.ccp(
					giftCard_musicboxA_amount.getPosition().x
							- giftCard_musicboxA_amount.getContentSize().width
							/ 2.0f - mulA.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_a_y - label_h
							+ 5);
			CGPoint points_musicB = CGPoint.ccp(
					giftCard_musicboxB_amount.getPosition().x
							- giftCard_musicboxB_amount.getContentSize().width
							/ 2.0f - mulB.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_b_y - label_h
							+ 5);

			// Parts shown per pack id: 1 to 4 two gold amounts, 5 and 6 two music box amounts, 7
			// and 8 an item card plus music boxes, 9 to 13, 15 and 16 an item card plus gold, 14
			// an item card plus music boxes, 17 and 18 two item cards, 19 two stacked item cards
			// plus music boxes.
			switch (giftpack_id) {

			case 1:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 2:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 3:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 4:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 5:

				giftCard_musicboxA.setVisible(true);
				giftCard_musicboxA_amount.setVisible(true);
				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_musicA);
				mulB.setPosition(points_musicB);

				break;

			case 6:

				giftCard_musicboxA.setVisible(true);
				giftCard_musicboxA_amount.setVisible(true);
				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_musicA);
				mulB.setPosition(points_musicB);

				break;

			case 7:

				giftCard_bigbone.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				break;

			case 8:

				giftCard_bigbone.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				break;

			case 9:

				giftCard_candysparty.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 10:

				giftCard_candysparty.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 11:

				giftCard_thevolcano.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 12:

				giftCard_thevolcano.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 13:

				giftCard_mechaage.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 14:

				giftCard_mechaage.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				break;

			case 15:

				giftCard_modenshow.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 16:

				giftCard_modenshow.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			// Two item cards, one per column, with no amounts or signs.
			case 17:

				giftCard_bigbone.setVisible(true);
				giftCard_thevolcano.setVisible(true);

				giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_y);
				giftCard_thevolcano.setPosition(giftcard_b_x, pd.screenHeight
						- giftcard_b_y);

				break;

			case 18:

				giftCard_bigbone.setVisible(true);
				giftCard_modenshow.setVisible(true);

				giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_y);
				giftCard_modenshow.setPosition(giftcard_b_x, pd.screenHeight
						- giftcard_b_y);

				break;

			// Both item cards stacked in column A at giftcard_a_up_y and giftcard_a_down_y,
			// leaving column B for the music box amount.
			case 19:

				giftCard_bigbone.setVisible(true);
				giftCard_modenshow.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_up_y);
				giftCard_modenshow.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_down_y);

				break;

			default:

				giftCard_moneyA.setVisible(false);
				giftCard_moneyA_amount.setVisible(false);
				giftCard_moneyB.setVisible(false);
				giftCard_moneyB_amount.setVisible(false);

				giftCard_musicboxA.setVisible(false);
				giftCard_musicboxA_amount.setVisible(false);
				giftCard_musicboxB.setVisible(false);
				giftCard_musicboxB_amount.setVisible(false);

				mulA.setVisible(false);
				mulB.setVisible(false);

				giftCard_bigbone.setVisible(false);
				giftCard_candysparty.setVisible(false);
				giftCard_thevolcano.setVisible(false);
				giftCard_mechaage.setVisible(false);
				giftCard_modenshow.setVisible(false);

				bonus.setVisible(false);
				add.setVisible(false);
				equal.setVisible(false);
				dollar.setVisible(false);
				giftdollar.setVisible(false);
				giftinfo.setVisible(false);
				infobox.setVisible(false);

				break;
			}
		}

	}

	/**
	 * Adds each sprite of an actor to this layer, raising its own z by z and shifting its position
	 * by (x, y). The sprite's own position is read as a top-down offset, so an offset of (10, 5)
	 * at x 320, y 128 on a 320 px tall screen lands at GL (330, 187). The actor keeps x and the GL
	 * form of y.
	 */
	public void placeComponent(JCActor jactor, int actionIndex, int x, int y, int z, boolean show) {
		jactor.type = 0;
		jactor.show = show;
		// The action index picks the frame set: 0 for the normal look and 1 for the pressed look
		// in this class; spriteList is read after it is set.
		jactor.setActionIndex(actionIndex);
		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite sprite = jactor.spriteList.get(i);
			this.addChild(sprite, jactor.spriteList.get(i).getZOrder() + z);
			sprite.setAnchorPoint(0.0f, 1.0f);
			sprite.setPosition(x + sprite.getPosition().x,
					PlayerData.sharedData().screenHeight - (y + sprite.getPosition().y));
		}
		jactor.x = x;
		jactor.y = PlayerData.sharedData().screenHeight - y;
		jactor.z = z;
	}

	/**
	 * Only z order changes; the panels never move or hide.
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
	 * Resets panels 0 to 2 to a blank state: prices, every card, name, sold and equip marker, the
	 * buy and use buttons and the goods rows. refreshCards calls it first and then shows only what
	 * the current view needs; scrolling calls it before refreshCardsLoc so prices and names vanish
	 * while cards move.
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
	 * Turns each card's slot offset into a scale, position and visibility for carousel panels 0
	 * and 1; other panels are left alone.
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
				// Within one slot of the centre, the card shrinks from full size at 0 to 0.42 at
				// one slot, slides up to card_bw pixels sideways and drops from cardbig_y to
				// card_y. Example on screen 1 at loc 500: scale 0.71, x 240 + 42 = 282, top-down y
				// 252, halfway between 214 and 290.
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
					// Cards more than three slots away are hidden.
					sprite_card.setVisible(false);
				}
				posX += cardbig_x;
				posY += card_y;
				// posY is top-down, so it is flipped to GL here.
				sprite_card.setPosition(posX, PlayerData.sharedData().screenHeight - posY);
			}
			break;
		// Recipes use the same rules over their own offsets.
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
		// Start from everything hidden, then reveal what the current tab needs.
		hideCards();
		switch (curPanel) {
		case 0:
			giftPackNode.setVisible(false);
			for (int i = 0; i < 14; i++) {
				// Offset of card i from the centred card, folded round the ring of 14: differences
				// 11 to 13 become -3 to -1 and -13 to -11 become 1 to 3. Example: centred card 1
				// and card 13 give 12, then -2, two slots left. Other offsets keep a value beyond
				// three slots, and refreshCardsLoc hides those cards.
				int offest = i - curGrillcard;
				if (offest >= 4) {
					offest -= 14;
				}
				if (offest <= -4) {
					offest += 14;
				}
				grillcardBaseX[i] = offest * card_pw;
				// Only the centred card shows its name, a price and a buy or use button.
				if (offest == 0) {
					CCSprite sprite_name;
					if (i < 10) {
						sprite_name = (CCSprite) array_grillname.get(i);
					} else {
						sprite_name = (CCSprite) array_trashbinname.get(i - 10);
					}
					sprite_name.setVisible(true);

					if (i < 10) {
						// Unowned grills 6, 7 and 9 are paid items and show the cash price; other
						// grills show their gold cost from GRILLCOST. Owned grills get a use
						// button unless already equipped.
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
							if (i != PlayerData.sharedData().curGrill) {
								jactor_use.show = true;
							}
						}
					} else {
						// Unowned trash bins: 11 costs 100000 gold, 12 and 13 are paid items, and
						// 10 shows no price. Owned bins get a use button unless already equipped.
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
				// Recipes fold round a ring of 12 the same way: differences 8 to 11 become -4 to
				// -1 and -11 to -8 become 1 to 4.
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
					// Recipe 9 is a paid item; other unowned recipes show gold from FOODCOST.
					// Owned recipes get no use button.
					if (!PlayerData.sharedData().recipegot[i]) {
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
			// The gift pack node is shown even when no pack is on offer; the buy button then
			// follows curGiftPack.
			giftPackNode.setVisible(true);
			if (PlayerData.sharedData().curGiftPack != -1) {
				jactor_buy.show = true;
			} else {
				jactor_buy.show = false;
			}
			break;
		default:
			break;
		}

		// Positions must be current before the markers below copy card positions.
		refreshCardsLoc();

		// Second pass places sold and equip markers: the centred owned item gets the large sold
		// marker at a fixed spot, and owned side cards within three slots get a small marker
		// placed on the card.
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
							if (i == PlayerData.sharedData().curGrill) {
								sprite_equip.setPosition(equip_x,
										PlayerData.sharedData().screenHeight - equip_y);
								sprite_equip.setVisible(true);
							}
						} else {
							if (Math.abs(offest) <= 3) {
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

	/**
	 * Shows PlayerData.allMoney in the cash label and logs it through Data.print; it is called
	 * after each change to the balance in this class.
	 */
	public void refreshMoney() {
		label_money.setString("" + PlayerData.sharedData().allMoney);
		Data.print("money = " + PlayerData.sharedData().allMoney);
	}

	
	
	/**
	 * Per-frame driver: animates the map button, tracks how long the player stays on paid items,
	 * shows the communicating dialog, runs one step of the purchase state machine, then handles
	 * payment success, free gold and the scene switch.
	 */
	public void update(float dt) {
		jactor_map.nextFrame();
		jactor_mapActive.nextFrame();
		
		//判断停留时间
		
		switch(curPanel){
		// The stay state follows the view: paid grills 6, 7 and 9 give 2, 3 and 4, paid recipe 9
		// gives 1, the goods tab gives 6 and the gift pack tab gives 5; anything else is 0.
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
		case 2:
			shopStayState=6;
			break;
		case 3:
			shopStayState=5;
			break;
		default:
			break;
		}
		
		// Counts ticks for the current stay state only; every other counter drops to 0, so leaving
		// and returning starts over.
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
		
		// Each counter reports when it equals 90 exactly, so one continuous stay adds 1 once;
		// counts go to SendData and are saved with MainActivity.writeInt. The four paid-item stays
		// and the goods tab also add to stayInPayShop3sCount; the gift pack stay does not.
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
		if(stayTime_giftpack==90){
			SendData.sharedData().stayInGiftPack3s++;
			MainActivity.instance.writeInt("stayInGiftPack3s", SendData.sharedData().stayInGiftPack3s);
		}
		if(stayTime_moneyandmusicbox==90){
			SendData.sharedData().stayInPayShop3sCount++;
			MainActivity.instance.writeInt("stayInPayShop3sCount", SendData.sharedData().stayInPayShop3sCount);
		}

		// States 1, 10, 11, 12 and 31 wait on the payment side: keep the dialog up and cycle its
		// text. CommunicatingCount mod 40 picks the text: 0-9 the first, 10-19 the second, 20-29
		// the third and 30-39 the fourth, so a count of 25 shows the third.
		if(PlayerData.sharedData().purchaseState == 31 || PlayerData.sharedData().purchaseState == 1|| PlayerData.sharedData().purchaseState == 11 || PlayerData.sharedData().purchaseState == 12 || PlayerData.sharedData().purchaseState == 10){
			sbn_lmsgPanel.setVisible(true);
			
			CommunicatingCount ++;
			if(CommunicatingCount%40<10){
				for( int i=0; i<label_mainText.length; i++ ) {
		    		if( i < PlayerData.STR_COMMUNICATING1.length ) {
		    			label_mainText[i].setString(PlayerData.STR_COMMUNICATING1[i]);
		    			// Lines are centred on the dialog at lineHeight * (i - length / 2) with
		    			// integer division, so a 3-line text sits at -1, 0 and +1 lines.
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
		
		// One step of the purchase state machine in PlayerData.purchaseState: 0 is idle, 10
		// requests payment, 1 and 31 wait with a timeout, 11 and 12 wait for a fixed time, 20 to
		// 23, 33 and 34 show a message, 30 starts a restore, 32 ends it, and 100 grants the bought
		// item. Touch handlers move 25, 26 and 27 back to 0.
		switch (PlayerData.sharedData().purchaseState) {
		// 购买物品中
		case 0:
			
			// 烤架、食谱滚动
			switch (curPanel) {
			// Grill and trash bin carousel scrolling.
			case 0:
				boolean bNeedRefreash = false;
    			// While a finger is down, the speed grows by the latest finger step each tick.
    			if( touchStartTime >= 0 ) {
    				bNeedRefreash = true;
    				cardRollV += cardRollA;
    				
    			} else {
    				// After release, motion continues while there is speed or slot 0 is off a slot
    				// boundary. Speed shrinks to 96% per tick but never below 20 in size, so the
    				// ring always reaches a slot: 100 becomes 96, then 92, and later holds at 20.
    				// With no speed but off a slot, the else branch sets -20 and the ring drifts
    				// left.
    				if( cardRollV != 0 || grillcardBaseX[0]%card_pw!=0 ) {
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
    				// Moves every card; a base beyond four slots either side wraps by 14 slots so
    				// the ring stays closed.
    				for( int i=0; i<14; i++ ) {
    					if( i<10 ) {
    					int nBaseX = grillcardBaseX[i];
    					nBaseX += cardRollV;
    					if( nBaseX > card_pw*4 )
    						nBaseX -= card_pw*14;
    					else if( nBaseX < -card_pw*4 )
    						nBaseX += card_pw*14;
    					grillcardBaseX[i] = nBaseX;
    					
    					if( touchStartTime == -1 ) {	// 拖动结束后缓和滚动
    						// Once slower than 30, a card within 25 units of a slot boundary
    						// counts as on it. Adding 20 slots keeps the modulo non-negative:
    						// -1010 gives 18990 mod 1000 = 990, which rounds up to -1000. The
    						// rounded value only decides arrival and is not stored.
    						if( Math.abs(cardRollV) < 30 ) {
    							int x = ((nBaseX+card_pw*20)%card_pw);
    							if( x < 25 )
    								nBaseX -= x;
    							else if( x > card_pw-25 )
    								nBaseX += (card_pw-x);
    						}
    					
    						// The first card to reach slot 0 becomes the centred card; the speed
    						// stops, refreshCards rebuilds every base as whole slots, and the loop
    						// ends.
    						if( nBaseX == 0 ) {
    							cardRollV = 0;
    							curGrillcard = i;
    							refreshCards();
    							break;
    						}
    					}
    					}else{
    					// Trash bin slots 10 to 13 follow the same steps.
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
    					
    					
    					// While motion goes on, prices, names and markers stay hidden and the
    					// cards are laid out again; this check runs inside the card loop.
    					if( cardRollV != 0 || grillcardBaseX[0]%card_pw!=0  ) {
    						hideCards();
    						refreshCardsLoc();
    					}
    				}
    			}
				break;
				
			// Recipe carousel: the same steps over 12 slots, wrapping beyond five slots by 12.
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

			// Button animations advance only in the idle state.
			jactor_buy.nextFrame();
			jactor_buyActive.nextFrame();
			jactor_use.nextFrame();
			jactor_useActive.nextFrame();

			
			// Shared tick counter, advanced only here in state 0; ccTouchesBegan copies it into
			// touchStartTime.
			PlayerData.sharedData().timer++;

			break;
			
		// Counts down and moves to the timeout message (20) at 0. If isRequestProduct is set, it
		// clears on the tick where the count reaches 1799, the first tick after it was set to
		// 1800.
		case 1:
			timeout_count--;
			if(isRequestProduct && timeout_count==1799){
				isRequestProduct=false;
			}
			if( timeout_count <= 0 ) PlayerData.sharedData().purchaseState = 20;
			break;
			
		// Starts a paid purchase: arms the 1800-tick countdown, records the product in SendData
		// and hands off to GfanPay. The dialog is hidden again and the state returns to 0 in the
		// same tick; the outcome arrives later through ispaysuccess.
		case 10:	// 发出购买申请
		{		    
			sbn_lmsgPanel.setVisible(true);
			
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(true);
			}
			timeout_count = 60*30;
			isRequestProduct = true;
			SendData.sharedData().goodsID = PlayerData.sharedData().curProductIndex;
			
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
		// Hides the dialog and waits up to 1800 ticks in state 12 before returning to idle. State
		// 12 is in the communicating set above, so the dialog shows again while it waits.
		case 11:
		{
			sbn_lmsgPanel.setVisible(false);
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(false);
			}
			timeout_count = 60*30;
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
		// Timeout: replace the text, show ok and wait in 25 for the tap that closes it.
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
		    
		    timeout_count = -1;
		    PlayerData.sharedData().purchaseState = 25;
			break;
			
		// Payment failed: message plus ok, then wait in 25.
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
			
		// Not enough gold: ask with yes and no and wait in 26; yes leads to the goods tab.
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
		    PlayerData.sharedData().purchaseState = 26;
			break;

		// Item not available yet; ccTouchesEnded sets this when a music box row is tapped while
		// stage 2 has no score.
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
		    PlayerData.sharedData().purchaseState = 25;
			break;
			
		// Starts a restore: show the dialog, arm 1800 ticks, reset the message cycle and wait in
		// state 1.
		case 30:	// 开始发送恢复购买
			
			sbn_lmsgPanel.setVisible(true);
			
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(true);
			}
			timeout_count = 60*30;
			CommunicatingCount = 0;
			PlayerData.sharedData().purchaseState = 1;
			isRequestProduct = false;
		    break;
		    
		// Same countdown as state 1, without the isRequestProduct step.
		case 31:	// 超时
			timeout_count--;
			if( timeout_count <= 0 ) PlayerData.sharedData().purchaseState = 20;
			break;
			
		// Restore finished: close the dialog, hide the gift pack and its buy button, and return to
		// idle.
		case 32:	// 恢复购买ok按键
			for( int i=0; i<label_mainText.length; i++ ) {
				label_mainText[i].setVisible(false);
			}
			sbn_lmsgPanel.setVisible(false);
			jactor_buy.show = false;
			giftPackNode.setVisible(false);
			timeout_count = 60*30;
			PlayerData.sharedData().purchaseState = 0;
			break;
			
		// Restore found nothing: message and ok; the gift pack stays visible but its buy button is
		// hidden.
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
		    giftPackNode.setVisible(true);
		    
		    timeout_count = -1;
		    PlayerData.sharedData().purchaseState = 25;
			break;
		// Restore failed: same handling as state 33 with its own text.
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
			
		// Grants the item in PlayerData.curProductIndex, saves it and returns to idle.
		case 100:	// 实现购买
		    sbn_lmsgPanel.setVisible(false);
		    for( int i=0; i<label_mainText.length; i++ ) {
		    	label_mainText[i].setVisible(false);
		    }
		    
			// 新手礼包
			if( PlayerData.sharedData().curProductIndex>7 && PlayerData.sharedData().curProductIndex <27) {
				// Products 8 to 26 are gift packs, product p being pack id p - 7: mark
				// giftPackIsBought[p - 8], save it, copy it to SendData and clear the offer so the
				// tab shows none.
				PlayerData.sharedData().giftPackIsBought[PlayerData.sharedData().curProductIndex-8] = true;	
				MainActivity.instance.writeBoolean("giftPackIsBought"+(PlayerData.sharedData().curProductIndex-8), PlayerData.sharedData().giftPackIsBought[PlayerData.sharedData().curProductIndex-8]);
				SendData.sharedData().isBuyGiftPack[PlayerData.sharedData().curProductIndex-8] = PlayerData.sharedData().giftPackIsBought[PlayerData.sharedData().curProductIndex-8];
				PlayerData.sharedData().curGiftPack = -1;
				jactor_buy.show = false;
				giftPackNode.setVisible(false);
			}
				
			// Grants by product index: 0, 6 and 7 the centred grill; 1 the centred recipe; 2 to 5
			// the goods rows; 8 to 26 gift pack contents; 27 and 28 trash bins 2 and 3.
			switch (PlayerData.sharedData().curProductIndex) {
			case 0:	// 烤架
				// Grants whatever grill is centred when this state runs, not a value saved at
				// purchase time, and equips it.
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
				// Rows 0 and 1: product 2 or 3 maps to GOODS_NUMBER_INT[0] or [1].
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
				// Rows 2 and 3 add music boxes from GOODS_NUMBER_INT[2] or [3], capped at 999.
				PlayerData.sharedData().allMusicbox += PlayerData.GOODS_NUMBER_INT[PlayerData.sharedData().curProductIndex-2];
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
				// Gold packs pay amount plus bonus: 150000 + 7500 = 157500, and so on for products
				// 9 to 11.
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
				// 40 + 6 music boxes; product 13 gives 120 + 24 = 144. Both are capped at 999.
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
				
			// Recipe 9 plus 10 music boxes (15 for product 15).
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
				// Grill 7, equipped, plus 15000 gold (20000 for product 17); products 18 and 19 do
				// the same for grill 6, and 20 to 23 for grills 8 and 9.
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
				// Recipe 9 plus grill 6; products 25 and 26 give grill 9 instead, with 26 adding
				// 120 music boxes.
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
				
			case 27:	// 垃圾桶
				// Trash bins 2 and 3 are granted and equipped at once.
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
			// Every grant ends in idle.
			PlayerData.sharedData().purchaseState = 0;
			break;
			
		}
		
		// Checked after the switch, so the grant runs on the next tick.
		if(ispaysuccess){
			PlayerData.sharedData().purchaseState=100;
			ispaysuccess=false;
		}
		
		// Consumes the static free gold flag once.
		if(isGetFreeGold){
			isGetFreeGold=false;
			SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
			MainActivity.instance.gold = 0;
			refreshMoney();
		}
		
		// The map button sets switchScene; the switch happens here after the references are
		// dropped, and resetting switchScene to -1 keeps it from firing again.
		if(MainActivity.instance.switchScene==MainActivity.SCENE_MAP){
			MainActivity.instance.switchScene=-1;
			
			release();
			CCDirector.sharedDirector().replaceScene(MapScene.showScene());
		}
		
		
	}

	/**
	 * Converts the touch from view coordinates to GL and tests it against the bounding box of each
	 * sprite in the actor; any hit counts.
	 */
	private boolean isTouched(JCActor actor, MotionEvent event) {
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
			
		for(int i = 0; i < actor.spriteList.size(); i++)
		{
			CCSprite sprite = actor.spriteList.get(i);
			CGRect buttonRect = sprite.getBoundingBox();
			if(CGRect.containsPoint(buttonRect, touchPoint))
				return true;
		}
		return false;
	}
	
	/**
	 * Same test against one sprite's bounding box.
	 */
	private boolean isTouchedSprite(CCSprite sprite, MotionEvent event) {
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		CGRect buttonRect = sprite.getBoundingBox();
		return CGRect.containsPoint(buttonRect, touchPoint);
	}
	
	// rect is given in top-left screen coordinates, touchPoint in GL coordinates
	private boolean isTouchedRect(CGRect rect, CGPoint touchPoint)
	{
		// Flips the touch's y back to top-down and tests strictly inside, so a point exactly on an
		// edge misses. Example: on a 320 px tall screen, GL y 200 is top-down 120.
		return (touchPoint.x > rect.origin.x && touchPoint.x < rect.origin.x + rect.size.width &&
				PlayerData.sharedData().screenHeight - touchPoint. y > rect.origin.y && PlayerData.sharedData().screenHeight - touchPoint. y < rect.origin.y + rect.size.height);
	}
	
	// PANEL = 0 GRILLS / TRASH BINS
	// PANEL = 1 RECIPES
	// PANEL = 2 GOODS
	// PANEL = 3 GIFT PACK
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Every touch starts by putting the map button back to its normal look.
		CGPoint touchPoint = CGPoint.make(event.getX(), event.getY());
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
		jactor_map.show = true;
		jactor_mapActive.show = false;
		// In idle state the first matching target wins, in this order: map, buy, use, free badge,
		// content area, then the four tabs.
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
				// Opens the Tapjoy offer wall.
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
			else if(isTouchedRect(CGRect.make(32 * HDFLAG_X, 122 * HDFLAG_Y, 416 * HDFLAG_X, 198 * HDFLAG_Y), touchPoint))
			{
				// Content area, 416 by 198 at (32, 122) on screen 1, scaled by HDFLAG_X and
				// HDFLAG_Y: on the goods tab it highlights the row buy button under the finger; on
				// other tabs it starts a drag unless one is running.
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
							sprite_goodsbuyActive.setPosition(sprite_goodsbuy.getPosition());
							sprite_goodsbuyActive.setVisible(true);
						}
					}
				}
				else
				{
					if(touchStartTime == -1)
					{
						// A new drag stops any coasting and records where and when it began.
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
				// Tab strip: four 72-wide tabs from x 32, top-down y 75 to 122, scaled like the
				// content area. On screen 2 the recipe tab spans about x 173 to 293.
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
			else if(isTouchedRect(CGRect.make(248 * HDFLAG_X, 75 * HDFLAG_Y, 72 * HDFLAG_X, 47 * HDFLAG_Y), touchPoint))
			{
				curPanel = 3;
				refreshPanel();
				refreshCards();
				// The gift pack tab also rebuilds its pack panel.
				refreshGiftPack();
			}
		}
		else if(PlayerData.sharedData().purchaseState == 25)
		{
			// In state 25 only the ok button reacts; the press shows the pressed look and the
			// release decides.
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
			// States 26 and 27 show the pressed look of whichever prompt button the finger is on.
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
				// Records the finger step since the last event; update() adds it to cardRollV each
				// tick.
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
		// Any release ends a drag, whatever the purchase state, so update() can coast and snap.
		if(touchStartTime >= 0)
			touchStartTime = -1;
		
		if(PlayerData.sharedData().purchaseState == 0)
		{
			// Only flags the switch; update() performs it on its next tick.
			if(isTouched(jactor_map, event))	//map button
			{
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				MainActivity.instance.switchScene = MainActivity.SCENE_MAP;
			}
			else if(jactor_buyActive.show && isTouched(jactor_buyActive, event))	//buy button
			{
				// Buys the centred item. Grills 6, 7 and 9 and trash bins 12 and 13 are paid and
				// start state 10 with products 0, 6, 7, 27 and 28; bin 11 and the other grills are
				// bought with gold here, or open the not-enough-gold prompt (22). Bin 10 takes no
				// action.
				switch(curPanel)
				{
					case 0:	//GRILLS / TRASH BINS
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
							// Bin 11 costs 100000 gold: deduct, mark owned, equip, save balance
							// and item, then refresh and report.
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
							// Gold grill purchase: deduct GRILLCOST, mark owned, equip, save,
							// refresh and report.
							if(PlayerData.sharedData().allMoney >= PlayerData.GRILLCOST[curGrillcard])
							{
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
							// Gold recipe purchase: deduct FOODCOST, mark owned and save; recipes
							// 4 and 6 also unlock a customer.
							if(PlayerData.sharedData().allMoney >= PlayerData.FOODCOST[curFoodcard])
							{
								PlayerData.sharedData().allMoney -= PlayerData.FOODCOST[curFoodcard];
								PlayerData.sharedData().recipegot[curFoodcard] = true;
								
								MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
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
						// Pack id p becomes product p + 7, so packs 1 to 19 map to products 8 to
						// 26.
						PlayerData.sharedData().curProductIndex = PlayerData.sharedData().curGiftPack + 7;
						PlayerData.sharedData().purchaseState = 10;
						break;
				}
			}
			else if(jactor_useActive.show && isTouched(jactor_useActive, event))	//use button
			{
				// Use equips the centred item: a grill by its index, a trash bin as index - 10.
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
			
			// Restores the normal looks after any release.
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
			
			// Goods tab: releasing over a row's buy button starts its purchase; rows 2 and 3 need
			// a score in stage 2 first, else state 23. Row i is product i + 2, so row 3 is product
			// 5, payment item 9 at 40.
			if(curPanel == 2)
			{
				if(sprite_goodsbuyActive.getVisible())
					sprite_goodsbuyActive.setVisible(false);
				for(int i = 0; i < 4; i++)
				{
					CCSprite sprite_goodsbuy = (CCSprite)array_goodsbuy.get(i);
					sprite_goodsbuy.setVisible(true);
					if(isTouchedSprite(sprite_goodsbuy, event))
					{
						sprite_goodsbuy.setVisible(true);
						
						if(i >= 2 && PlayerData.sharedData().stageScore[2] == 0)
						{
							PlayerData.sharedData().purchaseState = 23;
						}
						else
						{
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
			// Ok closes the message, returns to idle and redraws the cards.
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
			// Yes counts only if the press began on it (its pressed look is showing) and ends on
			// it; it closes the prompt and opens the goods tab.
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
			// Clears the pressed looks whatever was hit.
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobuttonActive.setVisible(false);
		}
		else if(PlayerData.sharedData().purchaseState == 27)
		{
			// State 27 closes the dialog on either button and clears the text; a release off the
			// pressed button restores its normal look.
			sprite_yesbutton.setVisible(true);
			sprite_nobutton.setVisible(true);
			if(sprite_yesbuttonActive.getVisible())
			{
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

	    @Override
	    public boolean ccTouchesCancelled(MotionEvent touches) {//触碰取消

	        // A cancelled touch ends the drag the same way as a release, so the carousel coasts
	        // and snaps.
	        if (touchStartTime >= 0) {
	            touchStartTime = -1;
	        }

	        return super.ccTouchesCancelled(touches);
	    }
	    
	    // sets the layout offsets for the current screen size
	    private void init() {

	        // Layout values for screen 1; the screen 2 branch sets the same fields for the larger
	        // screen, with card_pw 1000 on both because it is a virtual unit.
	        if (Data.screen == 1) {
	            giftcard_a_x = 100;
	            giftcard_a_y = 220;
	            giftcard_a_up_y = 170;
	            giftcard_a_down_y = 265;
	            giftcard_b_x = 193;
	            giftcard_b_y = 220;
	            label_h = 40;
	            mul_w = 33;
	            add_x = 145;
	            add_y = 220;
	            equal_x = 250;
	            equal_y = 220;
	            bonus_x = 207;
	            bonus_y = 176;
	            giftinfo_x = 350;
	            giftinfo_y = 290;
	            giftdollar_x = 280;
	            giftdollar_y = 220;
	            giftdollar_label_x = 310;
	            giftdollar_label_y = 222;
	            gift_z = 35;
	            
	            panel_x = 240;
	            panel_y = 198;
	            panel_z = 20;
	        
	            paneltext_x = 64;
	            paneltext_y = 95;
	            paneltext_w = 73;
	            paneltext_z = 25;
	        
	            girl_x = 375;
	            girl_y = 73;
	            girl_z = 15;
	        
	            buy_x = 320;
	            buy_y = 128;
	        
	            cardl_x = 156;
	            cardr_x = 324;
	        
	            card_y = 290;
	            card_w = 49;
	            card_z = 35;
	        
	            card_bw = 84;
	        
	            cardbig_x = 240;
	            cardbig_y = 214;
	        
	            card_pw = 1000;
	        
	            name_x = 109;
	            name_y = 154;
	        
	            soldbig_x = 262;
	            soldbig_y = 284;
	        
	            equip_x = 200;
	            equip_y = 150;
	        
	            costgold_x = 188;
	            costgold_y = 291;
	        
	            costgoldnum_x = 288;
	            costgoldnum_y = 295;
	        
	            list_x = 240;
	            list_y = 153;
	        
	            list_h = 45;
	        
	            goodsIcon_x = 130;
	            goodsNumber_x = 195;
	        
	            dollarIcon_x = 265;
	            dollarPrice_x = 310;
	            goodsBuy_x = 372;
	            
	            communi_w = 200;
	            communi_h = 100;
	            
	            communi_text_y = -15;
	        } else if (Data.screen == 2) {
	            giftcard_a_x = 167;
	            giftcard_a_y = 330;
	            giftcard_a_up_y = 283;
	            giftcard_a_down_y = 398;
	            giftcard_b_x = 322;
	            giftcard_b_y = 330;
	            label_h = 60;
	            mul_w = 55;
	            add_x = 242;
	            add_y = 330;
	            equal_x = 416;
	            equal_y = 330;
	            bonus_x = 330;
	            bonus_y = 264;
	            giftinfo_x = 583;
	            giftinfo_y = 435;
	            giftdollar_x = 486;
	            giftdollar_y = 330;
	            giftdollar_label_x = 540;
	            giftdollar_label_y = 332;
	            gift_z = 35;
	            
	            panel_x = 400;
	            panel_y = 277;
	            panel_z = 20;
	        
	            paneltext_x = 120;
	            paneltext_y = 117;
	            paneltext_w = 115;
	            paneltext_z = 25;
	        
	            girl_x = 625;
	            girl_y = 110;
	            girl_z = 15;
	        
	            buy_x = 533;
	            buy_y = 192;
	        
	            cardl_x = 260;
	            cardr_x = 540;
	        
	            card_y = 435;
	            card_w = 80;
	            card_z = 35;
	        
	            card_bw = 136;
	        
	            cardbig_x = 400;
	            cardbig_y = 321;
	        
	            card_pw = 1000;
	        
	            name_x = 182;
	            name_y = 231;
	        
	            soldbig_x = 417;
	            soldbig_y = 417;
	        
	            equip_x = 340;
	            equip_y = 238;
	        
	            costgold_x = 325;
	            costgold_y = 436;
	        
	            costgoldnum_x = 470;
	            costgoldnum_y = 442;
	        
	            list_x = 400;
	            list_y = 230;
	        
	            list_h = 68;
	        
	            goodsIcon_x = 216;
	            goodsNumber_x = 333;
	        
	            dollarIcon_x = 453;
	            dollarPrice_x = 522;
	            goodsBuy_x = 620;
	            
	            communi_w = 200;
	            communi_h = 100;
	            
	            communi_text_y = -15;
	        }
	    }
	    
	    /**
	     * Drops the references to animations, arrays, actors and offset arrays before update()
	     * replaces the scene.
	     */
	    private void release() {
	        ani_map = null;
	        ani_buy = null;
	        ani_use = null;
	    
	        array_panels = null;
	        array_foodcards = null;
	        array_foodname = null;
	        array_grillcards = null;
	        array_grillname = null;
	        array_trashbincards = null;
	        array_trashbinname = null;
	    
	        array_sold = null;
	    
	        array_lists = null;
	        array_goodsicon = null;
	        array_goodsnumber = null;
	        array_dollaricon = null;
	        array_dollarprice = null;
	        array_goodsbuy = null;
	    
	        jactor_map = null;
	        jactor_mapActive = null;
	        
	        jactor_buy = null;
	        jactor_buyActive = null;
	        jactor_use = null;
	        jactor_useActive = null;
	    
	        grillcardBaseX = null;
	        foodcardBaseX = null;
	    }

	    /**
	     * Turns the current product into a GfanPay order and starts payment; the callbacks report
	     * back only through a toast and, on success, ispaysuccess.
	     */
	    private void startGfanPay() {//启动GfanPay支付
	        Log.v("miro", "start gfan pay");

	        // Product index to payment item id, which indexes chargeTitle, chargeDetail and
	        // chargeAmount, 29 entries each. Example: product 1 gives id 5 and an amount of 20.
	        int pid = getpayid(PlayerData.sharedData().curProductIndex);
	        Order order = new Order(chargeTitle[pid], chargeDetail[pid], chargeAmount[pid]);

	        GfanPay.getInstance(MainActivity.instance).pay(order, new GfanPayCallback() {

	            @Override
	            public void onSuccess(User user, Order order) {
	                Toast.makeText(
					MainActivity.instance,
					"支付成功 user：" + user.getUserName() + "金额："
							+ order.getMoney(), Toast.LENGTH_SHORT)
					.show();
	                // This flag is the only result the success callback leaves for the game.
	                // update() turns it into purchase state 100 and sets it back to false, so each
	                // payment is delivered once.
	                ispaysuccess = true;
	            }

	            @Override
	            public void onError(User user) {
	                if (user != null) {
	                    Toast.makeText(MainActivity.instance,
	                                   "支付失败 user：" + user.getUserName(),
	                                   Toast.LENGTH_SHORT).show();
	                } else {
	                    Toast.makeText(MainActivity.instance, "用户未登录",
	                                   Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
	    }
	
	    // maps a shop product index to its payment item id; unknown indexes give 0
	    public int getpayid(int curProductIndex) {
	    	
	    	// Mapping groups: products 0 and 1 give 0 and 5, 2 to 5 give 6 to 9, 6 and 7 give 1
	    	// and 2, 8 to 26 give product + 2 (10 to 28), and 27 and 28 give 3 and 4. Each id 0 to
	    	// 28 comes from exactly one product.
	    	int payid = 0;
	    	
	    	switch (curProductIndex) {
			case 0:			
				payid = 0;
				break;
			case 1:			
				payid = 5;
				break;
			case 2:			
				payid = 6;
				break;
			case 3:			
				payid = 7;
				break;
			case 4:			
				payid = 8;
				break;
			case 5:			
				payid = 9;
				break;
			case 6:			
				payid = 1;
				break;
			case 7:			
				payid = 2;
				break;
			case 8:			
				payid = 10;
				break;
			case 9:			
				payid = 11;
				break;
			case 10:			
				payid = 12;
				break;
			case 11:			
				payid = 13;
				break;
			case 12:			
				payid = 14;
				break;
			case 13:			
				payid = 15;
				break;
			case 14:			
				payid = 16;
				break;
			case 15:			
				payid = 17;
				break;
			case 16:			
				payid = 18;
				break;
			case 17:			
				payid = 19;
				break;
			case 18:			
				payid = 20;
				break;
			case 19:			
				payid = 21;
				break;
			case 20:			
				payid = 22;
				break;
			case 21:			
				payid = 23;
				break;
			case 22:			
				payid = 24;
				break;
			case 23:			
				payid = 25;
				break;
			case 24:			
				payid = 26;
				break;
			case 25:			
				payid = 27;
				break;
			case 26:			
				payid = 28;
				break;
			case 27:			
				payid = 3;
				break;
			case 28:			
				payid = 4;
				break;

			default:				
				break;
			}
			return payid;
		}

		private void productsRequest() {//商业计费请求

		}
}
