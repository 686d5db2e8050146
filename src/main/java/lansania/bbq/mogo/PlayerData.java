/*
 * Keeps one shared PlayerData object with the player's progress flags, counters and per-item
 * ownership arrays, next to a large set of static tables: tuning numbers, image file names,
 * message text, store prices and screen coordinates. sharedData() creates the instance on its
 * first call through the private constructor, which runs init(). init() picks one of two
 * coordinate sets by whether the director's window height is exactly 320, and writes them into
 * static fields. Those static positions therefore read 0 until sharedData() has been called once.
 * Many tables are parallel arrays sized by the *_AMOUNT constants: 8 stages, 9 customer types, 10
 * grills, 12 recipes, 19 gift packs and 4 goods.
 */
package lansania.bbq.mogo;

import org.cocos2d.nodes.CCDirector;

public class PlayerData {
	/**
	 * The single instance handed out by sharedData(); null until that method is first called.
	 */
	static PlayerData sharedData;
	/**
	 * The constructor sets none of the instance fields, so these flags and counters start at Java
	 * defaults (false, 0) until other code writes them.
	 */
	boolean mute;
	int allMoney;
	int allMusicbox;
	boolean tutorial;
	int life;
	int stageCustomerAmount;
	boolean endless;
	
	int screenWidth;
	int screenHeight;
	boolean isShowShopPannel2;
	boolean isShowGiftShop;
	int giftPackGoods;
	boolean pause;
	boolean isdevice_iphone; 
	
	/**
	 * Holds one of the PSTATE_ codes below; it starts at 0, which matches none of them.
	 */
	int purchaseState;
	int curRestoreID;
	
	/**
	 * Tip flags and round counters start false and 0; nothing in this class resets them.
	 */
	boolean beggar_tip;
	boolean rogue_tip;
	boolean isNewRecord;
	boolean isRated;
	int lostCustomerAmount;
	int satisfiedCustomerAmount;
	int stageMoney;
	int timer;
	int tips;
	
	
	/**
	 * Store prices kept as text rather than numbers; four of them share the same "40".
	 */
	public static final String VOLCANO_PRICE = "40";
	public static final String CANDY_PRICE = "40";
	public static final String PANDA_PRICE = "40";
	public static final String RABBIT_PRICE = "40";
	public static final String BIGBONE_PRICE = "20";
	public static final String MODENSHOW_PRICE = "60";
	/**
	 * Not final: init() sets it to 10 each time it runs, so it reads 0 before the shared instance
	 * exists.
	 */
	public static int TOUCH_RANGE;
	
	/**
	 * PSTATE_ codes fall into bands: 1 for waiting, 10 to 12 for entering and connecting, 20 to 27
	 * for outcomes and prompts, 30 to 34 for verification and restore, and 100 for verified. All
	 * values are distinct, so any of them can be stored in purchaseState without clashing.
	 */
	public static final int PSTATE_WAITING = 1;
	
	public static final int PSTATE_CONNECT_ENTER = 11;
	public static final int PSTATE_CONNECTING = 12;
	public static final int PSTATE_VERIFY_ENTER = 30;
	
	public static final int PSTATE_ENTER = 10;
	
	public static final int PSTATE_TIMEOUT = 20;
	public static final int PSTATE_FAILED = 21;
	public static final int PSTATE_CANNOTAFFORD = 22;
	public static final int PSTATE_NOTVALID = 23;
	public static final int PSTATE_MAXMUSICBOX = 24;
	public static final int PSTATE_CONFIRM = 25;
	
	public static final int PSTATE_BUYGOLD = 26;
	public static final int PSTATE_BUYFULL = 27;

	public static final int PSTATE_RESTOREBEGIN = 31;
	public static final int PSTATE_RESTOREEND = 32;
	public static final int PSTATE_RESTOREFAILED = 33;
	public static final int PSTATE_RESTORENETFAILED = 34;	
	
	public static final int PSTATE_VERIFIED = 100;
	
	
	/**
	 * Layer ids run 0 to 4, and CURLAYER_NONE is 0, the same as curLayer's default value.
	 */
	public static final int CURLAYER_NONE = 0;
	public static final int CURLAYER_TITLE = 1;
	public static final int CURLAYER_MAP = 2;
	public static final int CURLAYER_SHOP = 3;
	public static final int CURLAYER_GAME = 4;
	
	public static final String IMG_NAME_SHOPBACKGROUND = "ui-back.png";
	public static final String IMG_NAME_SHOPMUSICBOX = "s-liushengji.png";
	public static final String IMG_NAME_BUY = "s-buy.png";
	public static final String IMG_NAME_SOLDBIG = "ui-sold01.png";
	public static final String IMG_NAME_SOLDSMALL = "ui-sold02.png";
	public static final String IMG_NAME_GIRL = "ui-zhangyumei.png";
	public static final String IMG_NAME_DIALOGICON = "ui-duihua.png";
	public static final String IMG_NAME_CASHBOX = "chuxuguan.png";
	public static final String IMG_NAME_MUSICBOX = "liushengji.png";
	public static final String IMG_NAME_MUSICBOXBACK = "chendi.png";
	public static final String IMG_NAME_COIN = "ui-coin.png";
	public static final String IMG_NAME_DOLLAR = "ui-qian.png";
	public static final String IMG_NAME_MENUBUTTON = "resume.png";
	public static final String IMG_NAME_MAP = "xuanzemap.png";
	public static final String IMG_NAME_RETURN = "fanhui.png";
	public static final String IMG_NAME_TITLE = "menu-logo.png";
	
	public static final String IMG_NAME_CIRCLE1 = "xuanzhong01.png";
	public static final String IMG_NAME_CIRCLE2 = "xuanzhong02.png";
	public static final String IMG_NAME_CIRCLE3 = "xuanzhong03.png";
	public static final String IMG_NAME_CIRCLE4 = "xuanzhong04.png";
	public static final String IMG_NAME_STAGEICON = "guankatubiao.png";
	
	/**
	 * Screen positions filled by init(); until then every one of them reads 0. init() is public,
	 * and calling it again repeats the height test and rewrites each value.
	 */
	public static int music_x;
	public static int music_y;
	public static int cash_x;
	public static int cash_y;
	public static int return_x;
	public static int return_y;
	public static int cashbox_x;
	public static int cashbox_y;
	public static int musicbox_x;
	public static int musicbox_y;
	public static int musicboxback_x;
	public static int musicboxback_y;
	public static int shop_x;
	public static int shop_y;
	/**
	 * Eight entries each once init() has run, one per stage as in STAGE_AMOUNT; null before that.
	 */
	public static int[] stageicon_x;
	public static int[] stageicon_y;
	
	/**
	 * Set by init(): z_icon to 10, msgPanel_z and lmsgPanel_z to 700.
	 */
	public static int z_icon;
	public static int msgPanel_x;
	public static int msgPanel_y;
	public static int msgPanel_z;
	public static int okButton_x;
	public static int okButton_y;
	public static int lmsgPanel_x;
	public static int lmsgPanel_y;
	public static int lmsgPanel_z;
	public static int lmsg_x;
	public static int lmsg_y;
	
	public static int yesButton_x;
	public static int yesButton_y;
	public static int noButton_x;
	public static int noButton_y;
	
	/**
	 * Set by init() to the same values for both layouts: cash, cashbox and shop 100, stage icons
	 * 50, return 550.
	 */
	public static int cash_z;
	public static int cashbox_z;
	public static int shop_z;
	public static int stageicon_z;
	public static int return_z;
	
	/**
	 * Values run 0 to 11, and the food TYPE_ constants further down reuse 0 to 8. So TYPE_MYSTERY
	 * and TYPE_OCTOPUS are both 7, and TYPE_BBQ and TYPE_HOLAPOP are both 8. The same number can
	 * mean a customer or a recipe slot depending on the table it indexes.
	 */
	public static final int TYPE_STUDENT = 0;
	public static final int TYPE_WORKER = 1;
	public static final int TYPE_FATTY = 2;
	public static final int TYPE_ROGUE = 3;
	public static final int TYPE_PANDA = 4;
	public static final int TYPE_EPICURE = 5;
	public static final int TYPE_BEGGAR = 6;
	public static final int TYPE_MYSTERY = 7;
	public static final int TYPE_BBQ = 8;
	public static final int TYPE_BIGBONE = 9;
	public static final int TYPE_SAURY = 10;
	public static final int TYPE_BACON = 11;
	// for gamecenter
	public static final String IMG_NAME_GAMECENTER = "gamecenter.png";
	
	public static final String IMG_NAME_MOREGAMES = "moregames.png";
	public static final String IMG_NAME_RANKICON = "SABC.png";
	public static final String IMG_NAME_NEWSTAGEICON = "guankatubiao2.png";
	
	  
	public static final String IMG_NAME_NEWSTAGE = "ach00.png";
	
	

	
	//for RANK png
	public static final String IMG_NAME_RANKS = "rankS.png";
	public static final String IMG_NAME_RANKA = "rankA.png";
	public static final String IMG_NAME_RANKB = "rankB.png";
	public static final String IMG_NAME_RANKC = "rankC.png";
	public static final String IMG_NAME_RANKFAIL = "rank0.png";
	
	public static final String IMG_NAME_LIST = "bantouming.png";
	public static final String IMG_NAME_ARROW1 = "jiantou03.png";
	public static final String IMG_NAME_ARROW2 = "jiantou02.png";
	
	public static final String IMG_NAME_MSGPANEL = "di.png";
	public static final String IMG_NAME_OKBUTTON = "ok.png";
	public static final String IMG_NAME_YESBUTTON = "yes.png";
	public static final String IMG_NAME_NOBUTTON = "no.png";
	public static final String IMG_NAME_RESTORE = "restore.png";
	public static final String IMG_NAME_RESET = "reset.png";
	public static final String IMG_NAME_STAFF = "staff.png";
	public static final String IMG_NAME_STAFFBG = "staffdi.png";
	public static final String IMG_NAME_SOUND = "soundFX.png";
	public static final String IMG_NAME_GRILLNAME = "grill.png";
	public static final String IMG_NAME_STAGENAME = "camping.png";
	public static final String IMG_NAME_SPICEICON = "lajiaoyan.png";
	public static final String IMG_NAME_DEMANDSPICE = "ui-lajiaoyan.png";
	public static final String IMG_NAME_SALT = "yan.png";
	public static final String IMG_NAME_PEPPER = "lajiao.png";
	public static final String IMG_NAME_EQUIPICON = "equip.png";
	public static final String IMG_NAME_MUL = "chenghao.png";
	public static final String IMG_NAME_ADD = "jia.png";
	
	public static final String IMG_NAME_FOODNAME = "BBQ.png";
	public static final String IMG_NAME_FLOWER = "biaoqing-kaixin.png";
	public static final String IMG_NAME_FACE = "smile.png";
	public static final String IMG_NAME_FIRELEVEL = "huolicao-a.png";
	public static final String IMG_NAME_FIRECOVER = "huolicao-b.png";
	public static final String IMG_NAME_FIREADD = "huoli-jia.png";
	public static final String IMG_NAME_FIRESUB = "huoli-jian.png";
	public static final String IMG_NAME_COALR = "tan02.png";
	public static final String IMG_NAME_COALB = "tan01.png";
	public static final String IMG_NAME_BLACKSMOKE1 = "heiyan1.png";
	public static final String IMG_NAME_BLACKSMOKE2 = "heiyan2.png";
	public static final String IMG_NAME_WHITESMOKE1 = "baiyan1.png";
	public static final String IMG_NAME_WHITESMOKE2 = "baiyan2.png";
	public static final String IMG_NAME_TIMEBAR = "ui-shijian.png";
	public static final String IMG_NAME_TRASHBIN = "lajitong.png";
	public static final String IMG_NAME_TRASHBINARROW = "lajitongjiantou.png";
	public static final String IMG_NAME_NEWGRILL = "newgrill.png";
	public static final String IMG_NAME_CUSTOMERFORBID = "jinzhi.png";
	public static final String IMG_NAME_FOODICON = "ui-tujian.png";
	public static final String IMG_NAME_TRASHBINDIALOGICON = "ui-lajitong.png";
	public static final String IMG_NAME_STAR = "kaoshu.png";
	public static final String IMG_NAME_BOUNS = "bonus.png";
	
	//for tutorial
	public static final String IMG_NAME_TUTORIAL_ROAST = "roast.png";
	public static final String IMG_NAME_TUTORIAL_START = "good.png";
	public static final String IMG_NAME_TUTORIAL_FLIP = "click.png";
	public static final String IMG_NAME_TUTORIAL_EARN = "goodjob.png";
	public static final String IMG_NAME_TUTORIAL_TAKEUP = "takeitup.png";
	public static final String IMG_NAME_TUTORIAL_DROP = "drop.png";
	public static final String IMG_NAME_TUTORIAL_DRAG = "dragthebbq.png";
	public static final String IMG_NAME_TUTORIAL_ADD = "add.png";
	public static final String IMG_NAME_TUTORIAL_GIVE = "dragto.png";
	public static final String IMG_NAME_TUTORIAL_MUSICBOX = "patient.png";
	public static final String IMG_NAME_TUTORIAL_SPICEY = "wantspicy.png";
	public static final String IMG_NAME_TUTORIAL_ORDER = "customer order.png";

	
	// for gift shop
	public static final String IMG_NAME_GIFT_MONEY = "gift-jinbi.png";
	public static final String IMG_NAME_GIFT_MUSICBOX = "gift-liushengji.png";
	public static final String IMG_NAME_GIFT_CANDYSPARTY = "gift-kaojia08.png";
	public static final String IMG_NAME_GIFT_MECHAAGE = "gift-kaojia09.png";
	public static final String IMG_NAME_GIFT_MODENSHOW = "gift-kaojia10.png";
	public static final String IMG_NAME_GIFT_THEVALCANO = "gift-kaojia07.png";
	public static final String IMG_NAME_GIFT_BIGBONE = "gift-darou.png";
	
	public static final String IMG_NAME_GIFT_INFOBOX = "miaoshu.png";
	
	/**
	 * Four bin types, matching the four names in IMG_NAME_TRASHBINCARD.
	 */
	public static final int TRASHBIN_TYPE_AMOUNT = 4;
	public static final int TRASHBIN_NANGUO_TIME = 120;
	public static final int TRASHBIN_GAOXING_TIME = 50;
	public static final int ANIM_TRASHBIN_NANGUO = 0;
	public static final int ANIM_TRASHBIN_PUTONG = 1;
	public static final int ANIM_TRASHBIN_GAOXING = 2;
	/**
	 * Each count equals the length of its tables below. CUSTOMER_TYPE_AMOUNT 9 matches
	 * CUSTOMER_RARITY, GRILL_TYPE_AMOUNT 10 matches GRILLCOST, RECIPE_AMOUNT 12 matches PRICE, and
	 * GIFTPACK_AMOUNT 19 matches the GIFTPACKGOODS rows. A count and its arrays have to change
	 * together.
	 */
	public static final int CUSTOMER_TYPE_AMOUNT = 9;
	public static final int GRILL_TYPE_AMOUNT = 10;
	public static final int RECIPE_AMOUNT = 12;
	public static final int GOODS_AMOUNT = 4;
	public static final int GIFTPACK_AMOUNT = 19;
	public static final int STAGE_AMOUNT = 8;
	/**
	 * GOODS_NUMBER_INT and GOODS_NUMBER hold the same four amounts as int and as text, and
	 * GOODS_PRICE pairs with them by index, so index 2 pairs 40 with price "20". Editing one array
	 * means editing the others to match.
	 */
	public static final int[] GOODS_NUMBER_INT = {150000, 450000, 40, 120};
	public static final String[] GOODS_NUMBER = {"150000", "450000", "40", "120"};
	public static final String[] GOODS_PRICE = {"20", "40", "20", "40"};
	
	/**
	 * IMG_NAME_GRILL, IMG_NAME_GRILLCOVER and IMG_NAME_GRILLCARD each hold ten names in the same
	 * numbered order, with index i using number i+1, e.g. index 0 uses 01.
	 */
	public static final String[] IMG_NAME_GRILL = {"kaojia01-a.png","kaojia02-a.png","kaojia03-a.png","kaojia04-a.png","kaojia05-a.png","kaojia06-a.png","kaojia07-a.png","kaojia08-a.png","kaojia09-a.png","kaojia10-a.png"};
	public static final String[] IMG_NAME_GRILLCOVER = {"kaojia01-b.png","kaojia02-b.png","kaojia03-b.png","kaojia04-b.png","kaojia05-b.png","kaojia06-b.png","kaojia07-b.png","kaojia08-b.png","kaojia09-b.png","kaojia10-b.png"};
	/**
	 * Eight stages reuse four backgrounds. Sky and ground lists keep the same order, so stage 4
	 * takes the same pair as stage 2.
	 */
	public static final String[] IMG_NAME_SKY = {"senlin-02.png","xiangcun-02.png","shatan-02.png","chengshi-02.png","shatan-02.png","xiangcun-02.png","chengshi-02.png","senlin-02.png"};
	public static final String[] IMG_NAME_GROUND = {"senlin-01.png","xiangcun-01.png","shatan-01.png","chengshi-01.png","shatan-01.png","xiangcun-01.png","chengshi-01.png","senlin-01.png"};
	/**
	 * Four panel backgrounds, each paired by index with a text image in IMG_NAME_PANELTEXT.
	 */
	public static final String[] IMG_NAME_PANEL = {"ui-kaojia.png","ui-kaochuan.png","ui-goumaijinbi.png","ui-gift.png"};
	public static final String[] IMG_NAME_PANELTEXT = {"ui-grill.png","ui-bbq.png","ui-goumaijinbi1.png","gift.png"};
	public static final String[] IMG_NAME_GRILLCARD = {"ui-kaojia01.png","ui-kaojia02.png","ui-kaojia03.png","ui-kaojia04.png","ui-kaojia05.png","ui-kaojia06.png","ui-kaojia07.png","ui-kaojia08.png","ui-kaojia09.png","ui-kaojia10.png"};
	public static final String[] IMG_NAME_TRASHBINCARD = {"box-normal.png","box-bear.png","box-panda.png","box-rabbit.png"};
	/**
	 * Twelve food cards, one per recipe index, in the same order as FOODCOST and PRICE.
	 */
	public static final String[] IMG_NAME_FOODCARD = {"ui-xiangchang.png", "ui-yumi.png","ui-kaorou.png","ui-jingcong.png","ui-xianggu.png","ui-jichi.png","ui-yu.png","ui-zhangyu.png","ui-tuerqi.png","ui-darou.png","ui-qiudaoyu.png","ui-peigen.png"};


	/**
	 * Each message is split into short pieces, one array element per piece; arrays range from one
	 * to four pieces.
	 */
	public static final String[] STR_RESETCONFIRM = {"All player data will be lost.","This operation can not be","undone. Are you sure?"};
	public static final String[] STR_RESTARTCONFIRM = {"Restart the stage. Current","progress will be lost.","Are you sure?"};
	public static final String[] STR_QUITCONFIRM = {"Quit to map. Current ","progress will be lost.","Are you sure?"};
	public static final String[] STR_ROGUETIP = {"Your customer demands","something you don't have.","Unlock more foods in the","SHOP."};
	public static final String[] STR_BEGGARTIP = {"Beggars are smelly and","they won't pay. You can","give them raw foods."};
	
	/**
	 * All four strings are 16 characters, padded with trailing spaces, so swapping one for another
	 * changes only how many dots show, not the length.
	 */
	public static final String[] STR_COMMUNICATING1 = {"Communicating   "};
	public static final String[] STR_COMMUNICATING2 = {"Communicating.  "};
	public static final String[] STR_COMMUNICATING3 = {"Communicating.. "};
	public static final String[] STR_COMMUNICATING4 = {"Communicating..."};
	public static final String[] STR_TIMEOUT = {"Request time out","Purchase failed."};
	public static final String[] STR_PURCHASEFAILED = {"Purchase failed."};
	public static final String[] STR_RESTOREFAILED = {"You must use the ","account previously ","purchased this item."};
	public static final String[] STR_RESTORENETFAILED = {"Restore failed."};
	public static final String[] STR_CANNOTAFFORD = {"You can't afford it.","Get more gold now?"};
	public static final String[] STR_NOTVALID = {"You can't buy this yet.","Complete BEACH stage first."};
	public static final String STR_CANNOTAFFORDSTAGE = "You can't afford it.";
	public static final String STR_BUYSTAGE = "to unlock this stage.";

	
	/**
	 * Per-stage unlock cost: the first five stages are free, and the last three cost 250000,
	 * 300000 and 350000.
	 */
	public static final int[] STAGECOST = {0,0,0,0,0,250000,300000,350000};
	/**
	 * Per-grill cost, indexed like IMG_NAME_GRILL; index 0 costs nothing, and indexes 6, 7 and 9
	 * hold 9999999.
	 */
	public static final int[] GRILLCOST = {0,2200,15000,50000,100000,300000,9999999,9999999,600000,9999999};
	/**
	 * Per-recipe cost in recipe order; the first four are 0, and index 9 holds 9999999, the same
	 * figure used in GRILLCOST.
	 */
	public static final int[] FOODCOST = {0,0,0,0,900,2800,3000,3200,3800,9999999,14500,45000};
	
	/**
	 * None of these arrays is created in this class, so each stays null until assigned elsewhere.
	 */
	boolean stagegot[];
	boolean stagebought[];
	int[] stageScore;
	int curStage;
	int curGrill;
	int curLayer;
	int curProductIndex;
	int curGiftPack;
	int curTrashbinIndex;
	boolean grillgot[];
	boolean trashbingot[];
	boolean customergot[];
	boolean giftPackIsBought [];
	boolean giftPackIsIncludeMyGoods [];
	boolean giftPackIsLockByRank[];
	
	boolean recipegot[];
	public static final int QUEUE_LENGTH_MAX = 5;
	
	public static final int TURNING_TIME = 6;
	public static final int MAX_LIFE = 3;
	public static final int ROGUE_ROB_MONEY = 200;
	public static final int PATIENCE_LIMIT = 500;
	public static final int WAITING_TIME = 60;
	public static final int SMOKE_TIME = 80;
	public static final int LOST_PATIENCE = 60;
	/**
	 * Evaluates to 30 * 60 = 1800.
	 */
	public static final int TIMEOUT = 30*60;
	
	
	
	/**
	 * Ten entries, one per grill, as in GRILL_TYPE_AMOUNT; the two shorter tables list 3 and 5
	 * settings, each starting at 0.
	 */
	public static final int[] GRILLFIRE = {10,10,10,10,15,17,20,20,15,20};
	public static final int[] MECHAAGE_GRILLFIRE = {0,10,15};
	public static final int[] MODENSHOW_GRILLFIRE = {0,10,15,17,20};
	
	//customer rarity and patience
	public static final int[] CUSTOMER_RARITY = {450,450,200,130,90,140,75,40,10};  
	/**
	 * These patience tables and CUSTOMER_RARITY have nine entries, one per customer type. Index 6
	 * (TYPE_BEGGAR) starts at 99999, with zero add, minus, bonus patience and bonus. Index 3
	 * (TYPE_ROGUE) also has zero bonus patience and zero bonus.
	 */
	public static final int[]	CUSTOMER_PATIENCE_INIT = {920,1150,1150,690,920,575,99999,3000,460};
	public static final int[] 	CUSTOMER_PATIENCE_ADD = {500,500,700,600,100,500,0,0,100};
	public static final int[]	CUSTOMER_PATIENCE_MINUS = {100,400,700,100,100,5000,0,0,300};
	public static final int[]	CUSTOMER_BONUS_PATIENCE = {1070,1350,1450,0,670,1025,0,2500,0};
	public static final int[]  CUSTOMER_BONUS =  {5,10,8,0,10,25,0,10,20};
	// for Demand Bubble
	public static final int[] CUSTOMER_DEMAND_MIN = {1,1,3,1,1,2,1,1,1};
	/**
	 * For every type the minimum does not exceed the maximum: type 2 ranges 3 to 4, and types 0, 6
	 * and 7 are exactly 1.
	 */
	public static final int[] CUSTOMER_DEMAND_MAX = {1,2,4,2,3,3,1,1,3};
	
	/**
	 * Nine rows, one per customer type, by twelve columns, one per recipe, with values from 0 to
	 * 200. Row 6 is nonzero only in its first five columns, and row 8 is 100 throughout.
	 */
	public static final int[][] CUSTOMER_DEMAND_FOODTYPE =  {
		{100,100,100,100,100,25,25,25,0,0,75,75},
		{100,100,100,100,100,50,50,25,25,25,75,75},
		{100,100,100,100,100,100,100,100,100,100,200,200},
		{100,100,100,100,100,100,100,0,0,0,0,0},
		{50,50,50,50,50,50,100,100,50,0,0,0},
		{50,50,50,50,50,100,100,100,100,100,100,100},
		{100,100,100,100,100,0,0,0,0,0,0,0},
		{20,20,20,20,50,50,50,50,100,100,50,50},
		{100,100,100,100,100,100,100,100,100,100,100,100}
	};
	 
	/**
	 * One row per stage and one 0/1 column per customer type. The last column is 1 in every row,
	 * columns 6 and 7 first turn on in row 4, and row 5 has column 7 off again.
	 */
	public static final int[][] STAGE_CUSTOMER = {
		{1,1,0,0,0,0,0,0,1},
		{1,1,1,0,0,0,0,0,1},
		{1,1,1,1,0,0,0,0,1},
		{1,1,1,1,1,1,0,0,1},
		{1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,0,1},
		{1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1}
	};
	
	/**
	 * Four heat thresholds per recipe. For every recipe they rise from HEATLEVEL1 to HEATLEVEL3,
	 * and HEATLEVEL3 is always exactly 600 above HEATLEVEL2_3, e.g. index 0 goes 1200, 3000, 5100,
	 * 5700.
	 */
	public static final int[] 	HEATLEVEL1 = {1200,1800,1000,1200,1500,1800,900,3300,2400,3000,1600,1100};
	public static final int[]	HEATLEVEL2 = {3000,3600,3000,2400,2500,4800,3600,5400,4500,7500,3200,2200};
	public static final int[]	HEATLEVEL2_3 = {5100,6600,4500,4200,5400,7200,5700,7200,6600,10200,5900,3800};
	public static final int[]	HEATLEVEL3 = {5700,7200,5100,4800,6000,7800,6300,7800,7200,10800,6500,4400};
	
	public static final int[] PRICE= {60,75,55,45,85,300,250,390,355,999,325,400};
	public static final int SPICE_PROFIT = 15;
	public static final int BASE_PROFIT = 80;
	public static final int HALF_PROFIT = 40;
	public static final int SPICE_PROFIT_HIGH = 50;
	/**
	 * FOOD_SIZE pairs with PRICE by index: 1 for most recipes, 2 for indexes 5 to 8, and 3 for
	 * index 9.
	 */
	public static final int[] FOOD_SIZE= {1,1,1,1,1,2,2,2,2,3,1,1};
	
	/**
	 * Eight per-stage limits; stages 5 to 7 repeat the values of stages 1 to 3.
	 */
	public static final int[] TIME_LIMIT = {180,210,240,270,300,210,240,270};
	/**
	 * Five entries each. In every column APPEAR_TIME_1 > APPEAR_TIME_2 > APPEAR_TIME_3, e.g. 450,
	 * 350, 250. The FIX tables differ only in their last entry (40, 40, 0).
	 */
	public static final int[] APPEAR_TIME_1= {450,380,250,200,300};
	public static final int[] APPEAR_TIME_2= {350,300,200,150,200};
	public static final int[] APPEAR_TIME_3= {250,210,150,100,100};
	public static final int[] APPEAR_TIME_FIX1 = {30,30,30,25,40};
	public static final int[] APPEAR_TIME_FIX2 = {30,30,30,25,40};
	public static final int[] APPEAR_TIME_FIX3 = {30,30,30,25,0};
	public static final int APPEAR_TIME_BEGIN = 50;
	public static final int TYPE_HOLAPOP = 8;
	public static final int ANIM_HAPPY = 2;
	public static final int ANIM_NORMAL = 0;
	public static final int ANIM_ANXIOUS = 1;
	public static final int ANIM_NOT = 3;
	public static final int TYPE_OCTOPUS = 7;
	public static final int TYPE_FISH = 6;
	public static final int TYPE_WING = 5;
	public static final int TYPE_MUSHROOM = 4;
	public static final int TYPE_ONION = 3;
	public static final int TYPE_MEAT = 2;
	public static final int TYPE_MAIZE = 1;
	public static final int TYPE_SAUSAGE = 0;
	/**
	 * Four base food states, 0 to 3; each _FANZHUAN twin is its base plus 4, e.g. ANIM_FOOD_SHU 2
	 * pairs with ANIM_FOOD_SHU_FANZHUAN 6.
	 */
	public static final int ANIM_FOOD_SHENG = 0;
	public static final int ANIM_FOOD_SHU = 2;
	public static final int ANIM_FOOD_JIAO = 3;
	public static final int ANIM_FOOD_BANSHU = 1;
	public static final int ANIM_FOOD_SHENG_FANZHUAN = 4;
	public static final int ANIM_FOOD_BANSHU_FANZHUAN = 5;
	public static final int ANIM_FOOD_SHU_FANZHUAN = 6;
	public static final int ANIM_FOOD_JIAO_FANZHUAN = 7;
	
	public static final int MUSICBOX_LIMIT = 5;
	public static final int MUSICBOX_PATIENCE = 1000;

	public static final int DEFAULT_MUSICBOX = 10;
	public static final int MUSICBOX_SOUNDTRACK = 5;
	
	public static final int RECIPEICON_H = 40;
	
	//for The stage's permit record
	public static final int[][] RANK_GOLD = 
		{ 	{1000, 1600, 2400, 3000},
			{2100, 3100, 4500, 6000},
			{3600, 5300, 8000, 12000},
			{8600, 10000, 13000, 17000},
			{1, 20000, 50000, 100000},
			{9000, 12000, 14000, 17000},
			{11000, 14000, 17000, 20000},
			{13000, 17000, 20000, 27000}
		};
	
	/**
	 * Nineteen rows, one per gift pack, with eight columns each and -1 for an unused slot. In rows
	 * 0 to 3, column 1 is the percentage of column 0 named in GIFTPACK_DESCRIBE: 150000 × 5% =
	 * 7500 and 450000 × 20% = 90000. Column 0 reuses coin amounts from GOODS_NUMBER_INT.
	 */
	public static final int[][] GIFTPACKGOODS = 
		{
			{150000, 7500, -1, -1, -1, -1, -1, -1},
			{150000, 22500, -1, -1, -1, -1, -1, -1},
			{450000, 67500, -1, -1, -1, -1, -1, -1},
			{450000, 90000, -1, -1, -1, -1, -1, -1},
			{-1, -1, 40, 6, -1, -1, -1, -1},
			{-1, -1, 120, 24, -1, -1, -1, -1},
			{-1, -1, -1, 10, 0, -1, -1, -1},
			{-1, -1, -1, 15, 0, -1, -1, -1},
			{-1, 15000, -1, -1, -1, 1, -1, -1},
			{-1, 20000, -1, -1, -1, 1, -1, -1},
			{-1, 25000, -1, -1, -1, 0, -1, -1},
			{-1, 30000, -1, -1, -1, 0, -1, -1},
			{-1, 5000, -1, -1, -1, 2, -1, -1},
			{-1, -1 , -1, 5, -1, 2, -1, -1},
			{-1, 5000, -1, -1, -1, 3, -1, -1},
			{-1, 7500, -1, -1, -1, 3, -1, -1},
			{-1, -1, -1, -1, 0, 0, -1, -1},
			{-1, -1, -1, -1, 0, 3, -1, -1},
			{-1, -1, -1, 120, 0, 3, -1, -1}
		};
	
	/**
	 * Has 19 entries, one per gift pack row.
	 */
	public static final String[] GIFTPACK_PRICE = {"20", "20", "40", "40", "20", "40", "20", "20", "40", "40", "40", "40", "40"
													, "40", "60", "60", "40", "40", "80"};
	/**
	 * Nineteen descriptions, indexed like GIFTPACK_PRICE and the GIFTPACKGOODS rows.
	 */
	public static final String[] GIFTPACK_DESCRIBE = {"5% Coins bonus", "15% Coins bonus", "15% Coins bonus", "20% Coins bonus", "5% Music box bonus"
													, "20% Music box bonus", "10 Music box bonus", "15 Music box bonus", "15000 Coins bonus"
													, "20000 Coins bonus", "25000 Coins bonus", "30000 Coins bonus"
													, "A Regulable Grill", "A Regulable Grill", "5000 Coins bonus", "7500 Coins bonus"
													, "This is All You Need!", "A Top level Gift Pack!", "A Top level Gift Pack!"};
													

	/**
	 * Eight rows, one per stage, with four entries each to match the four columns of RANK_GOLD;
	 * entries run from 0 to 19.
	 */
	public static final int[][] STAGEANDRANK = 
		{
			{3, 2, 0, 0},
			{4, 1, 0, 0},
			{6, 5, 9, 3},
			{8, 7, 12, 11},
			{17, 10, 4, 6},
			{16, 13, 10, 15},
			{18, 14, 16, 13},
			{19, 18, 14, 16}
		};
	
	/**
	 * The layout depends on what CCDirector reports as the window size at the moment of the call,
	 * and every branch writes the same set of fields, so no field keeps a value from the other
	 * layout.
	 */
	public void init(){
		// Exact float comparison: only a height of exactly 320 gets the small set, and every other
		// height, larger or smaller, takes the else branch.
		if (CCDirector.sharedDirector().winSize().height == 320.0F) {
			stageicon_x = new int[] {147, 78, 311, 364, 280, 187, 430, 59};
			stageicon_y = new int[] {154, 233, 114, 252, 250, 262, 203, 127};

			cashbox_x = 12;
			cashbox_y = 6;
			musicbox_x = 326;
			musicbox_y = 22;
			musicboxback_x = 356;
			musicboxback_y = 24;
			cash_x = 62;
			cash_y = 12;
			music_x = 374;
			music_y = 12;
			shop_x = 440;
			shop_y = 25;
			
			return_x = 450;
			return_y = 295;
		
			// Panels sit at (240, 160), half of 480 by 320, and the OK button shares their x.
			msgPanel_x = 240;
			msgPanel_y = 160;
			okButton_x = 240;
			okButton_y = 263;
			lmsgPanel_x = 240;
			lmsgPanel_y = 160;
			lmsg_x = 240;
			lmsg_y = 160;
			
			yesButton_x = 170;
			yesButton_y = 228;
			noButton_x = 310;
			noButton_y = 228;
			
		} else {
			// Many x values here are about 5/3 of the small set, rounded down. For example, the
			// music box goes 326 → 543 and the shop 440 → 733, while the return button is exactly
			// 450 → 750.
			stageicon_x = new int[] {250, 130, 518, 606, 466, 312, 716, 98};
			stageicon_y = new int[] {250, 350, 171, 378, 375, 393, 304, 190};

			// The music box backing keeps a fixed offset from the music box: +30, +2 in the small
			// set and +50, +3 here.
			cashbox_x = 24;
			cashbox_y = 12;
			musicbox_x = 543;
			musicbox_y = 33;
			musicboxback_x = 593;
			musicboxback_y = 36;
			cash_x = 103;
			cash_y = 18;
			music_x = 623;
			music_y = 18;
			shop_x = 733;
			shop_y = 36;
			
			return_x = 750;
			return_y = 442;
			
			msgPanel_x = 400;
			msgPanel_y = 240;
			okButton_x = 400;
			okButton_y = 384;
			lmsgPanel_x = 400;
			lmsgPanel_y = 240;
			lmsg_x = 400;
			lmsg_y = 240;
			
			yesButton_x = 300;
			yesButton_y = 338;
			noButton_x = 500;
			noButton_y = 338;
		}
		// Set after the branch, so these depths, TOUCH_RANGE and z_icon are the same for both
		// layouts.
		stageicon_z = 50;
		cashbox_z = 100;
		cash_z = 100;
		shop_z = 100;
		return_z = 550;
		msgPanel_z = 700;
		lmsgPanel_z = 700;
		
		TOUCH_RANGE = 10;
		z_icon = 10;
	}
	
	/**
	 * Lazy creation: the first call builds the instance, which runs init(), and later calls return
	 * that same object without running init() again.
	 */
	public static PlayerData sharedData() {
		if (sharedData == null) {
			sharedData = new PlayerData();
		}
		return sharedData;
	}
	
	
	
	/**
	 * Private, so sharedData() is the only way to get an instance from outside this class. It sets
	 * no instance field, leaving all progress state at defaults.
	 */
	private PlayerData() {
		
		init();
	}
	
}
