package lansania.bbq.mogo;
import android.os.Message;
import android.view.MotionEvent;

import com.lansania.R;

import java.util.ArrayList;
import java.util.Random;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCBezierBy;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameLayer extends CCLayer {
	
	/**
	 * Latest MotionEvent handed over by the touch callbacks during play. update() passes it to the
	 * gameplay handlers on the next frame instead of acting inside the callback, so all game
	 * changes happen on the frame loop.
	 */
	private MotionEvent touches;
	private CGPoint touchPoint;
	/**
	 * Raised by ccTouchesBegan, ccTouchesMoved and ccTouchesEnded while gameState is 1, and
	 * cleared at the end of the matching gameplay handler; a raised flag is handled by the next
	 * update() call, so several touch events between two frames collapse into one handling per
	 * phase.
	 */
	private boolean isTouchesBegan;
	private boolean isTouchesMoved;
	private boolean isTouchesEnded;
	/**
	 * Counts move events since the last release. ccTouchesEnded resets it to 0, and a drag only
	 * registers once it reaches 2 on screen layout 1 or 5 on layout 2, so a tap with a few move
	 * events stays a tap.
	 */
	private int touchTime;
	/**
	 * Position in the per-stage tutorial script. showTutorial sets it to 1; the tutorial code in
	 * update(), touchBeganGamePlay, touchMovedGamePlay and touchEndedGamePlay compares it with
	 * plain numbers and advances it as the player finishes each step.
	 */
	private int tutorialStep;
	
	CCSprite sprite;
	/**
	 * sbn_coalb holds the dark coal tiles and sbn_coalr a matching red layer whose tiles pulse
	 * their opacity; drawGrill builds both and removeGrill stops their actions and removes them.
	 */
	CCSpriteSheet sbn_coalr;
	CCSpriteSheet sbn_coalb;	
	CCSprite grill;
	/**
	 * grillcoverB is only built by drawGrill for grills 2 to 5, where a second copy of the cover
	 * image sits to the right of the first.
	 */
	CCSprite grillcoverA;
	CCSprite grillcoverB;
	CCLabel label;
	
	/**
	 * Static, so it is shared by every instance and keeps its value from one round to the next.
	 * The constructor only writes it on the non-tutorial path (0) and showTutorial writes 1, so
	 * those two calls decide the starting state of a new layer.
	 */
	public static int gameState = 0; 
	
	/**
	 * update() and the touch callbacks test gameState against plain numbers that match these
	 * values: 0 begin panel, 1 play, 2 end panel, 3 pause menu, 4 restart confirmation, 5 quit
	 * confirmation, 6 one-time tip panel.
	 */
	public static final int GAMESTATE_BEGIN = 0;
	public static final int GAMESTATE_PLAY = 1;
	public static final int GAMESTATE_END = 2;
	public static final int GAMESTATE_PAUSE = 3;
	public static final int GAMESTATE_RESTART = 4;
	public static final int GAMESTATE_QUIT = 5;
	public static final int GAMESTATE_TIP = 6;
	
	/**
	 * tutorialStep is compared against the literals 1 to 6 rather than these names, and each
	 * stage's script uses only its own subset of the steps.
	 */
	public static final int STEP1 = 1;
	public static final int STEP2 = 2;
	public static final int STEP3 = 3;
	public static final int STEP4 = 4;
	public static final int STEP5 = 5;
	public static final int STEP6 = 6;
	public static final int STEP7 = 7;
	
	//sound
	private int soundeffectPUT;
	
	//customer coming
	Customer customerComing;
	
	//food moving away on the grill
	Food foodMoving;	
	/**
	 * Grill position of the food lifted in touchMovedGamePlay. ccTouchesCancelled and
	 * touchEndedGamePlay move the food back here when it is neither served, binned nor dropped
	 * into free slots.
	 */
	CGPoint foodPos;	
	
	//grill food setup
	int GrillFoodX;
	/**
	 * With GrillFoodX these hold the active grill's slot layout, copied by drawGrill from the
	 * grillfood_* tables at index curGrill. Slot i spans x from GrillFoodX + GrillFoodW * i over
	 * one width, and GrillFoodAmount is both the slot count and the length of gridData; on layout
	 * 1 with grill 0 that is 4 slots of width 46 from x 158, ending at x 342.
	 */
	int GrillFoodY;
	int GrillFoodW;
	int GrillFoodH;
	int GrillFoodAmount;
	
	/**
	 * Frames since the layer was created; update() turns touch input on once this reaches 20 and
	 * keeps counting afterwards.
	 */
	int count;
	
	//trashbin
	public static final int TRASHBIN_NUM = 3;
	/**
	 * Trash bin layout, measured from the top of the screen like every coordinate filled by
	 * init(); the constructor converts y with screenHeight minus y. trashbin_zb is the z band
	 * shared by the static bin sprite and the animated bin actor.
	 */
	public int trashbin_x;
	public int trashbin_y;
	public int trashbin_zb;
	public int trashbin_zf;
	public int trashbin_actor_x;
	public int trashbin_actor_y;	
	public int trashbinarrow_x;
	public int trashbinarrow_y;
	public int trashbinarrow_z;
	/**
	 * Tag given to the bin's speech bubble so makeTrashbinAsType can find and remove the previous
	 * bubble before adding another, keeping at most one bubble on the layer.
	 */
	public int trashbinDialog_tag;
	/**
	 * Frame countdowns for the bin's happy and warning looks. update() switches the look on the
	 * frame a countdown equals its start value, counts it down, and returns the bin to its idle
	 * action (index 1) when the value reaches 1; 0 means inactive.
	 */
	int trashbin_happytime;
	int trashbin_sadtime;
	/**
	 * One sprite file per trash bin. The length must stay equal to TRASHBIN_NUM (3) so that any
	 * index from 0 to TRASHBIN_NUM - 1 stays in range.
	 * Indexed through curTrashbinIndex - 1 in the constructor, so it needs one entry for each
	 * non-zero trashbin index.
	 */
	public String[] trashbin_name = {"bear.bsprite", "panda.bsprite", "rabbit.bsprite"};

	/**
	 * Frames until the next customer may be seated. update() attempts a spawn when it is 0 and
	 * then stores a new delay; outside the tutorial it counts down by 1 per played frame.
	 */
	int appear_time;
	
	/**
	 * Single random source behind ccRandom_0_1 and ccRandom_minus1_1, and therefore behind every
	 * random choice in this layer.
	 */
	Random random;
	
	/**
	 * Each animation file is loaded once in the constructor; every food, customer and marker actor
	 * is built on one of these, and release() drops most of the references before the scene is
	 * replaced.
	 */
	JCAnimation ani_menu;
	JCAnimation ani_newrecord;
	JCAnimation ani_smell;
	JCAnimation ani_heart;		
	JCAnimation ani_grillarrow;
	JCAnimation ani_customerarrow;		
		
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
		
	JCAnimation ani_studenta;
	JCAnimation ani_studentb;
	JCAnimation ani_workera;
	JCAnimation ani_workerb;
	JCAnimation ani_fatty;
	JCAnimation ani_rogue;
	JCAnimation ani_panda;
	JCAnimation ani_bear;
	JCAnimation ani_epicure;
	JCAnimation ani_beggar;
	JCAnimation ani_mystery;
		
	JCAnimation ani_holapop;
	
	/**
	 * Both arrays are null until allocated, so indexing them first throws NullPointerException.
	 * Cleared to null in release() along with the other per-game data.
	 */
	int gridData[];
	/**
	 * One entry per seat 0 to 4: the customer type seated there, or -1 when free. Spawning picks
	 * among the -1 entries, a leaving customer writes -1 back, and the beggar smell check looks
	 * for the value 6.
	 */
	int queueData[];
	
	/**
	 * Game-end countdown in frames: -1 while idle, set to 40 when a timed round has run out with
	 * every seat empty or an endless round has no lives left; the end panel opens when it reaches
	 * 0.
	 */
	int endCounter;
	
	/**
	 * True while a new food taken from a recipe icon is being dragged as foodMoving; such a food
	 * is not yet in array_foodOnGrill and holds no slot in gridData.
	 */
	boolean placingFood;
	/**
	 * Index into array_foodOnGrill, and into the two spice icon lists, of the food lifted off the
	 * grill and being dragged, or -1. While it is set, that food gains no heat and its slots are
	 * free in gridData.
	 */
	int deliveringfood;
	int holdingBottle;
	CCSprite sprite_trashbin;
	int trashbin_state;
	/**
	 * Index and type of the food that last crossed the burn warning line; the type picks the
	 * column of the bin's bubble image, and -1 means no warning is running.
	 */
	int curkaojiaofood;
	int curkaojiaofoodTpye;
	JCAnimation ani_trashbin;
	JCActor jactor_trashbin;
	/**
	 * The player's chosen grill. It is saved before a tutorial may force grill 0 and written back
	 * to curGrill when the tutorial ends or the player quits; the starting heat is also read from
	 * it.
	 */
	int preGrill;
	JCActor jactor_newrecord;
	
	/**
	 * array_customer and array_dialog are parallel: the bubble at index i belongs to the customer
	 * at index i, so every add, replace or remove must touch both lists at the same index.
	 */
	ArrayList array_customer;
	ArrayList array_dialog;
	/**
	 * array_foodOnGrill, array_pepperOnGrill and array_saltOnGrill are parallel the same way: each
	 * food owns the two spice icons at its own index, and all three lists are added to and removed
	 * from together.
	 */
	ArrayList array_foodOnGrill;
	ArrayList array_pepperOnGrill;
	ArrayList array_saltOnGrill;
	/**
	 * One icon per unlocked recipe, in recipe order; the list index counts only unlocked recipes,
	 * so touchBeganGamePlay maps it back to the recipe number.
	 */
	ArrayList array_foodicon;
	ArrayList array_grillarrows;
	/**
	 * Short-lived sprites and labels (smoke, flowers, money labels). update() removes each one
	 * from the layer and from this list once it has no running action left.
	 */
	ArrayList array_effect;
	/**
	 * Five actors in each list, one per seat: a smell marker shown while a beggar is queued, and a
	 * broken-heart marker shown after a customer runs out of patience.
	 */
	ArrayList array_beggarsmell;
	ArrayList array_heartbroken;
	/**
	 * Three life faces and three crosses drawn over them; refreshLife shows one cross per lost
	 * life in endless mode.
	 */
	ArrayList array_faces;
	ArrayList array_cross;
	ArrayList firelevel_array;
	
	CCSprite sprite_pepper;
	CCSprite sprite_salt;
	CCSprite sprite_trashbinarrow;
	JCActor jactor_customerarrow;
	CCSprite sprite_customerforbid;
	CCSprite sprite_musicbox;
	CCSprite sprite_musicboxActive;
	CCLabel label_money;
	CCLabel label_musicbox;
	/**
	 * sprite_timebarf is the fill of the time bar, shrunk to nothing over the stage time limit,
	 * and sprite_timebarp the marker that travels along it; both are paused and resumed together
	 * by the pause menu and the tip panels.
	 */
	CCSprite sprite_timebarf;
	CCSprite sprite_timebarp;
	/**
	 * Two actors on the same menu animation, action 0 for the normal button and action 1 for the
	 * pressed one; the touch code flips show between them to give press feedback.
	 */
	JCActor jactor_menu;
	JCActor jactor_menuActive;
	CCSprite sprite_msgPanel;
	CCSprite sprite_stagename;
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
	/**
	 * Text lines of the message panels: 4 centred main lines, plus 5 left and 5 right lines for
	 * the label and value columns. Each show method sets their strings and positions before use.
	 */
	CCLabel[] label_mainText;
	CCLabel[] label_leftText;
	CCLabel[] label_rightText;
	CCSprite sprite_resume;
	CCSprite sprite_resumeActive;
	CCSprite sprite_restart;
	CCSprite sprite_restartActive;
	CCSprite sprite_quit;
	CCSprite sprite_quitActive;
	CCSpriteSheet sbn_lmsgPanel;
	CCSprite sprite_yesbutton;
	CCSprite sprite_yesbuttonActive;
	CCSprite sprite_nobutton;
	CCSprite sprite_nobuttonActive;
	CCSprite sprite_tutorial1;
	CCSprite sprite_tutorial2;
	CCSprite sprite_arrow1;
	CCSprite sprite_arrow2;
	CCSprite sprite_circle1;
	CCSprite sprite_circle2;
	CCSprite sprite_circle3;
	CCSprite sprite_circle4;
	CCColorLayer layercolor_cover;
	
	//grill fire
	int currentGrillFire;
	/**
	 * currentGrillFire is the heat added per frame to the face touching the grill.
	 * currentGrillFireLevel indexes the per-level heat tables of grills 8 and 9 and decides how
	 * many fire gauge bars show (level + 1).
	 */
	int currentGrillFireLevel;
	CCSprite fire_button_add;
	CCSprite fire_button_addActive;
	CCSprite fire_button_sub;
	CCSprite fire_button_subActive;
	
	/**
	 * Seat layout: seat p stands at x = customer_x + customer_w * p, so on layout 1 the seats are
	 * at 60, 150, 240, 330 and 420.
	 */
	public int customer_x;
	public int customer_y;
	public int customer_w;
	public int customer_z;	
	public int customerArrow_y;
	public int customerForbid_y;
	/**
	 * Per-grill tables indexed by curGrill 0 to 9, filled by init() for the current screen layout;
	 * y values are measured from the top of the screen.
	 */
	public int grill_x[];
	public int grill_y[];
	public int grill_z;
	public int[] grillfood_x;
	public int[] grillfood_y;	
	public int[] grillfood_w;
	public int[] grillfood_h;
	public int[] grillfood_amount;
	public int timeBar_z;
	public int timeBar_x;
	public int timeBar_y;	
	
	/**
	 * Coal tiles: grillcoal_xa by grillcoal_ya tiles spaced grillcoal_w and grillcoal_h apart,
	 * laid out from grillcoal_x, grillcoal_y.
	 */
	public int grillcoal_x[];
	public int grillcoal_y[];
	public int grillcoal_xa[];
	public int grillcoal_ya[];
	public int grillcoal_w[];
	public int grillcoal_h[];
	public int grillcoal_z;	
	
	public int grillcover_x[];
	public int grillcover_y[];
	public int grillcover_z;		

	public int ground_x;
	public int ground_y;
	public int ground_z;	
	
	/**
	 * y of the spice icons above the foods for each grill; an icon sits here once shown and 25
	 * scaled units lower while hidden.
	 */
	public int spiceicon_y[];
	public int spiceicon_z;
	public int foodmoving_z;
	public int menu_z;
	public int cover_z;
	public int dialog_z;
	
	public int pepper_x[];
	public int pepper_y[];
	public int pepper_z;
	
	public int salt_x[];
	public int salt_y[];
	public int salt_z;	
	
	public int heart_x;
	public int heart_y;
	
	public int stageName_x;
	public int stageName_y;
	public int stageName2_y;
	public int stageName3_y;	
	
	public int smoke_z;
	public int smoke_hy;
	
	public int arrow_hy;
	public int smell_x;
	public int smell_y;
	public int smell_w;
	public int smell_z;		
	public int face_x;
	public int face_y;
	public int face_w;
	public int face_z;
	
	public int recipe_x;
	public int recipe_y;
	public int recipe_w;
	public int recipe_z;
	
	public int newRecord_x;
	public int newRecord_y;	
	public int tip_icon_z;
	
	//message panels and buttons
	public int beginMsg_x;
	public int beginMsg_y;
	public int endMsg_x;
	public int endMsg_y;
	public int endMsg_lx;
	public int endMsg_rx;
	public int goalPanel_x;
	public int goalPanel_y;
	public int goalPanel_lx;
	public int goalPanel_rx;
	public int tipMsg_x;
	public int tipMsg_y;
	public int stamp_x;
	public int stamp_y;
	public int resume_x;
	public int resume_y;
	public int restart_x;
	public int restart_y;
	public int quit_x;
	public int quit_y;
	
	//fire controls
	public int firebuttonadd_x;
	public int firebuttonadd_y;
	public int firebuttonadd_z;
	public int firebuttonsub_x;
	public int firebuttonsub_y;
	public int firebuttonsub_z;
	public int firecover_x;
	public int firecover_y;
	public int firecover_z;
	public int firelevel_x;
	public int firelevel_y;
	public int firelevel_z;
	
	//tutorial
	public int arrow1_x;
	public int arrow1_y;
	public int arrow2_x;
	public int arrow2_y;
	public int circle1_x;
	public int circle1_y;
	public int circle12_x;
	public int circle2_x;
	public int circle2_y;
	public int circle3_x;
	public int circle3_y;
	public int circle4_x;
	public int circle4_y;
	public int tutorial_add_x;
	public int tutorial_add_y;
	public int tutorial_drag_x;
	public int tutorial_drag_y;
	public int tutorial_drop_x;
	public int tutorial_drop_y;
	public int tutorial_earn_x;
	public int tutorial_earn_y;
	public int tutorial_flip_x;
	public int tutorial_flip_y;
	public int tutorial_give_x;
	public int tutorial_give2_x;
	public int tutorial_give_y;
	public int tutorial_musicbox_x;
	public int tutorial_musicbox_y;
	public int tutorial_order_x;
	public int tutorial_order_y;
	public int tutorial_roast_x;
	public int tutorial_roast_y;
	public int tutorial_spicy_x;
	public int tutorial_spicy_y;
	public int tutorial_start_x;
	public int tutorial_start_y;
	public int tutorial_takeup_x;
	public int tutorial_takeup_y;
	public int tutorial_text_z;
	
	ArrayList array_trashbin;
	
	/**
	 * Music box count used in the tutorial instead of PlayerData.allMusicbox, so a tutorial use
	 * does not decrease the saved stock; showTutorial sets it to 1 for the stage 2 tutorial.
	 */
	int tempMusicbox;
	
	/**
	 * Only forwards to the static factory node() below, so it returns whatever node() builds,
	 * typed as CCLayer.
	 */
	public static CCLayer nodeAsCCLayer() {
		 return node();
	}

	private GameLayer()
	{
		// init() has to run first: every coordinate, size and z-order field read below is zero or
		// null until it fills them for the current screen layout.
		init();
		PlayerData playerdata = PlayerData.sharedData();
		random = new Random( );
		//加载各个素材
		ani_menu = new JCAnimation( "menu.bsprite" );
		ani_newrecord = new JCAnimation("newrecord.bsprite");
		ani_smell = new JCAnimation( "biaoqing-bushuang.bsprite" );
		ani_heart = new JCAnimation( "biaoqing-bukaixin.bsprite" );
		ani_grillarrow = new JCAnimation( "ui-jiantou.bsprite" );
		ani_customerarrow = new JCAnimation( "jiaogeiguke.bsprite" );
		
		ani_sausage = new JCAnimation( "xiangchang.bsprite" );
		ani_popcorn = new JCAnimation( "yumi.bsprite" );
		ani_meat = new JCAnimation( "kaorou.bsprite" );
		ani_leek = new JCAnimation( "jingcong.bsprite" );
		ani_mushroom = new JCAnimation( "xianggu.bsprite" );
		ani_wing = new JCAnimation( "jichi.bsprite" );
		ani_fish = new JCAnimation( "yu.bsprite" );
		ani_squid = new JCAnimation( "zhangyu.bsprite" );
		ani_kebab = new JCAnimation( "tuerqi.bsprite" );
		ani_bigmeat= new JCAnimation( "darou.bsprite" );
		ani_saury = new JCAnimation( "qiudaoyu.bsprite" );
		ani_bacon = new JCAnimation( "peigen.bsprite" );
		
		ani_studenta = new JCAnimation( "dd.bsprite" );
		ani_studentb = new JCAnimation( "mm.bsprite" );
		ani_workera = new JCAnimation( "gg.bsprite" );
		ani_workerb = new JCAnimation( "jj.bsprite" );
		ani_fatty = new JCAnimation( "pangzi.bsprite" );
		ani_rogue = new JCAnimation( "liumang.bsprite" );
		ani_panda = new JCAnimation( "xiongmao.bsprite" );
		ani_bear = new JCAnimation( "xiong.bsprite" );
		
		ani_epicure = new JCAnimation( "meishijia.bsprite" );
		ani_beggar = new JCAnimation( "qigai.bsprite" );
		ani_mystery = new JCAnimation( "shenmirenwu.bsprite" );
		
		ani_holapop = new JCAnimation( "holapop.bsprite" );

		playerdata.curLayer = PlayerData.CURLAYER_GAME;
		
		// Counts this attempt of the stage in SendData and stores the new count under the key
		// stageCount followed by the stage number.
		SendData.sharedData().stageCount[playerdata.curStage] = SendData.sharedData().stageCount[playerdata.curStage] + 1;
		MainActivity.instance.writeInt("stageCount" + playerdata.curStage, SendData.sharedData().stageCount[playerdata.curStage]);
		//数据清零
		playerdata.stageMoney = 0;
    	playerdata.stageCustomerAmount = 0;
    	playerdata.satisfiedCustomerAmount = 0;
    	playerdata.lostCustomerAmount = 0;
    	playerdata.tips = 0;
		endCounter = -1;
		placingFood = false;//标志是否正在将食物放上铁板中
        deliveringfood = -1;//标志玩家是否正把食物托到客人面前
        holdingBottle = -1;//标志正拿着哪种调料，-1什么都没拿
		
		// The static bin sprite is only shown for trash bin index 0; for every other index the
		// animated actor built below replaces it and this sprite stays hidden.
		sprite_trashbin = CCSprite.sprite( Data.dir + "lajitong.png" );//垃圾桶
		addChild( sprite_trashbin, trashbin_zb );
		sprite_trashbin.setScale( Data.sprite_scale );
		sprite_trashbin.setAnchorPoint( 0.5f, 0.5f );
		sprite_trashbin.setPosition( trashbin_x, playerdata.screenHeight-trashbin_y );
		
		trashbin_state = 1;//标志垃圾桶是否可以使用
		curkaojiaofood = -1;//标志排队中等待食物的客人，-1为没有
		curkaojiaofoodTpye = -1;
		// Trashbin indices 0 and 1 both load trashbin_name[0]; any higher index i loads
		// trashbin_name[i-1]. So index 2 gives "panda.bsprite" and index 3 gives "rabbit.bsprite".
		// Index 0 loads the same animation as index 1, but it is hidden just below.
		if(playerdata.curTrashbinIndex == 0)
			ani_trashbin = new JCAnimation( trashbin_name[playerdata.curTrashbinIndex] );
		else
			ani_trashbin = new JCAnimation( trashbin_name[playerdata.curTrashbinIndex - 1] );
		jactor_trashbin = new JCActor( ani_trashbin );
		// placeComponent measures y downwards, so bin index 2 is drawn 12 scaled units lower than
		// the others; makeTrashbinAsType uses a larger bubble offset (27 instead of 15) for the
		// same index.
		if(playerdata.curTrashbinIndex == 2)
			placeComponent( jactor_trashbin, 1, trashbin_actor_x , (int)(12.0f * Data.scaleH) + trashbin_actor_y, trashbin_zb, true );
		else if(playerdata.curTrashbinIndex == 0)
			placeComponent( jactor_trashbin, 1, trashbin_actor_x, trashbin_actor_y, trashbin_zb, false );
		else
			placeComponent( jactor_trashbin, 1, trashbin_actor_x, trashbin_actor_y, trashbin_zb, true );
		jactor_trashbin.startAnimation();
		if(playerdata.curTrashbinIndex == 0)
		{
			sprite_trashbin.setVisible(true);
			jactor_trashbin.show = false;
		}
		else
		{
			sprite_trashbin.setVisible(false);
			jactor_trashbin.show = true;
		}
		
		// Stage 4 is the endless mode and starts with 3 lives. This matches the three faces built
		// further down. Every other stage clears the flag, so a value left from an earlier stage
		// never carries over.
		if(playerdata.curStage == 4)
		{
			playerdata.endless = true;
			playerdata.life = PlayerData.MAX_LIFE;
		}
		else playerdata.endless = false;//标志是否进入不限时不限量不升级模式
		// A tutorial runs the first time stages 0 to 2 are played, recognised by a saved score of
		// 0. Stages 0 and 1 switch to grill 0 for it while stage 2 keeps the player's grill;
		// preGrill is saved in both branches so the grill can be restored afterwards.
		if(playerdata.stageScore[playerdata.curStage]==0 && playerdata.curStage<3)
		{
			playerdata.tutorial = true;
			preGrill = playerdata.curGrill;
			if(playerdata.curStage<2)
				playerdata.curGrill = 0;
		}
		else
		{
			preGrill = playerdata.curGrill;
			playerdata.tutorial = false;//标志当前是否为教程模式
		}
		// The new-record marker starts hidden; showEndMsg sets its show flag when the round beats
		// the saved score.
		jactor_newrecord = new JCActor( ani_newrecord );
		placeComponent( jactor_newrecord, 0, newRecord_x, newRecord_y, PlayerData.msgPanel_z+1, false );
		jactor_newrecord.startAnimation();
	    
		// Five entries, one per beggar smell and heart pair built further down.
		queueData = new int[5];
		// Every seat starts free.
		for(int i=0;i<5;i++) queueData[i] = -1;
		
		array_customer = new ArrayList();
		array_dialog = new ArrayList();
		array_foodOnGrill = new ArrayList();
		array_pepperOnGrill = new ArrayList();
		array_saltOnGrill = new ArrayList();
		array_foodicon = new ArrayList();
		array_grillarrows = new ArrayList();
		array_effect = new ArrayList();
		array_beggarsmell = new ArrayList();
		array_heartbroken = new ArrayList();
		array_faces = new ArrayList();
		array_cross = new ArrayList();
		firelevel_array = new ArrayList();
		
		// Sky and ground images are chosen per stage; with the anchor at the top-left corner, the
		// positions given are the images' top-left corners.
		CCSprite sky = CCSprite.sprite( Data.dir + PlayerData.IMG_NAME_SKY[playerdata.curStage] );
		addChild( sky, 0 );
		sky.setScale( Data.sprite_scale );
		sky.setAnchorPoint( 0, 1.0f );
		sky.setPosition( 0, playerdata.screenHeight );
		
		CCSprite ground = CCSprite.sprite( Data.dir + PlayerData.IMG_NAME_GROUND[playerdata.curStage] );
		addChild( ground, ground_z );
		ground.setScale( Data.sprite_scale );
		ground.setAnchorPoint( 0, 1.0f );
		ground.setPosition( ground_x, playerdata.screenHeight-ground_y );
		
		int i;
		
		// Pepper and salt bottles only exist from stage 1 on. Later code that touches
		// sprite_pepper or sprite_salt is guarded by curStage > 0 or by holdingBottle, which is
		// only set on those stages.
		if(playerdata.curStage > 0)
		{
			sprite_pepper = CCSprite.sprite( Data.dir + "lajiao.png" );//辣椒罐
			sprite_salt = CCSprite.sprite( Data.dir + "yan.png" );//盐罐
			
			addChild( sprite_pepper, pepper_z );
			sprite_pepper.setScale( Data.sprite_scale );
			sprite_pepper.setAnchorPoint( 0.5f, 0.5f );
			sprite_pepper.setPosition( pepper_x[playerdata.curGrill], playerdata.screenHeight-pepper_y[playerdata.curGrill] );
			addChild( sprite_salt, salt_z );
			sprite_salt.setScale( Data.sprite_scale );
			sprite_salt.setAnchorPoint( 0.5f, 0.5f );
			sprite_salt.setPosition( salt_x[playerdata.curGrill], playerdata.screenHeight-salt_y[playerdata.curGrill] );
		}
		
		sprite_trashbinarrow = CCSprite.sprite( Data.dir + "lajitongjiantou.png" );//垃圾桶箭头
		addChild( sprite_trashbinarrow, trashbinarrow_z );
		sprite_trashbinarrow.setScale( Data.sprite_scale );
		sprite_trashbinarrow.setAnchorPoint( 0.5f, 0.5f );
		sprite_trashbinarrow.setPosition( trashbinarrow_x, playerdata.screenHeight-trashbinarrow_y );
		sprite_trashbinarrow.setVisible(false);
		// Bounces the bin arrow 6 units up-left and back, 0.6 s each way, for as long as it lives;
		// touchMovedGamePlay only toggles its visibility.
		CCMoveBy ac1 = CCMoveBy.action(0.6f,CGPoint.ccp(-6.0f,6.0f));
		CCMoveBy ac2 = CCMoveBy.action(0.6f,CGPoint.ccp(6.0f,-6.0f));
		CCRepeatForever ac3 =  CCRepeatForever.action(CCSequence.actions(ac1,ac2));
		sprite_trashbinarrow.runAction(ac3);
		
		// Hint markers over a seat: the arrow shows when the dragged food matches that customer's
		// current order, the forbid sign when it does not; touchMovedGamePlay moves and shows
		// them.
		jactor_customerarrow = new JCActor( ani_customerarrow );
		placeComponent( jactor_customerarrow, 0, customer_x, playerdata.screenHeight-customerArrow_y, tip_icon_z, false );
		jactor_customerarrow.startAnimation();
		sprite_customerforbid = CCSprite.sprite( Data.dir + "jinzhi.png" );
		addChild( sprite_customerforbid, tip_icon_z );
		sprite_customerforbid.setScale( Data.sprite_scale );
		sprite_customerforbid.setAnchorPoint( 0.5f, 0.5f );
		sprite_customerforbid.setPosition( customer_x, playerdata.screenHeight-customerArrow_y );
		sprite_customerforbid.setVisible(false);
		
		//加载左上角金钱栏和刷新金钱显示
		CCSprite cashbox = CCSprite.sprite( Data.dir + "chuxuguan.png" );
		addChild( cashbox, PlayerData.cashbox_z );
		cashbox.setScale( Data.sprite_scale );
		cashbox.setAnchorPoint( 0, 1.0f );
		cashbox.setPosition( PlayerData.cashbox_x, playerdata.screenHeight-PlayerData.cashbox_y );
		//加载留声机
		if(Data.screen == 1)
		{
			// Layout 1 cuts the normal and pressed music box frames side by side from one image
			// (35 wide, the second starting at x 37); layout 2 uses 60-wide frames.
			sprite_musicbox = CCSprite.sprite( Data.dir + "liushengji.png", CGRect.make( 0, 0, 35*Data.sprite_scaleX, 37*Data.sprite_scaleY ));
			sprite_musicboxActive = CCSprite.sprite( Data.dir + "liushengji.png", CGRect.make( 37*Data.sprite_scaleX, 0, 35*Data.sprite_scaleX, 37*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_musicbox = CCSprite.sprite( Data.dir + "liushengji.png", CGRect.make( 0, 0, 60*Data.sprite_scaleX, 62*Data.sprite_scaleY ));
			sprite_musicboxActive = CCSprite.sprite( Data.dir + "liushengji.png", CGRect.make( 60*Data.sprite_scaleX, 0, 60*Data.sprite_scaleX, 62*Data.sprite_scaleY ));
		}
		addChild( sprite_musicbox, PlayerData.cashbox_z+1);
		sprite_musicbox.setScale( Data.sprite_scale );
		sprite_musicbox.setAnchorPoint( 0.5f, 0.5f );
		sprite_musicbox.setPosition( PlayerData.musicbox_x, playerdata.screenHeight-PlayerData.musicbox_y );
		// The same condition controls label_musicbox further down. Keep the two in sync, or the
		// label and its icon will disagree.
		if(playerdata.stageScore[2]>0 || playerdata.curStage>1)
			sprite_musicbox.setVisible(true);
		else
			sprite_musicbox.setVisible(false);
		addChild( sprite_musicboxActive, PlayerData.cashbox_z+1);
		sprite_musicboxActive.setScale( Data.sprite_scale );
		sprite_musicboxActive.setAnchorPoint( 0.5f, 0.5f );
		sprite_musicboxActive.setPosition( PlayerData.musicbox_x, playerdata.screenHeight-PlayerData.musicbox_y );
		sprite_musicboxActive.setVisible(false);
		// The backing sprite is only added when stagegot[2] is true, at reduced opacity (185 of
		// 255), and it starts hidden.
		if(playerdata.stagegot[2])
		{
			CCSprite musicboxback = CCSprite.sprite( Data.dir + "chendi.png" );
			addChild( musicboxback, PlayerData.cashbox_z );
			musicboxback.setScale( Data.sprite_scale );
			musicboxback.setAnchorPoint( 0.5f, 0.5f );
			musicboxback.setPosition( PlayerData.musicboxback_x, playerdata.screenHeight-PlayerData.musicboxback_y );
			musicboxback.setOpacity(185);
			musicboxback.setVisible(false);
		}
		
		// Money display; refreshMoney sets its text and also clamps a negative stage total back to
		// 0.
		label_money = CCLabel.makeLabel( "0", "DroidSans", Data.fontsize );
		label_money.setAnchorPoint( 0, 1 );
		label_money.setPosition( PlayerData.cash_x, playerdata.screenHeight-PlayerData.cash_y );
		label_money.setScale(0.9f);
		addChild( label_money, PlayerData.cash_z );
		refreshMoney();
		// Music box count display; the same availability condition as the icon above decides
		// whether it shows.
		label_musicbox = CCLabel.makeLabel( "0", "DroidSans", Data.fontsize );
		label_musicbox.setAnchorPoint( 0.5f, 1 );
		label_musicbox.setPosition( PlayerData.music_x, playerdata.screenHeight-PlayerData.music_y );
		label_musicbox.setScale(0.9f);
		addChild( label_musicbox, PlayerData.cash_z );
		if(playerdata.stageScore[2]>0 || playerdata.curStage>1)
			label_musicbox.setVisible(true);
		else
			label_musicbox.setVisible(false);
		refreshMusicbox();
		
		//加载时间条及其部件
		CCSprite sprite_timebar = null;
		// The timebar frame and its back strip exist only in timed modes. The fill and the pointer
		// below are built in every mode, so those fields are never null, and a later check hides them
		// in endless mode.
		if(!playerdata.endless )
		{
			if(Data.screen == 1)
				sprite_timebar = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 0, 0, 118*Data.sprite_scaleX, 34*Data.sprite_scaleY ));
			else if(Data.screen == 2)
				sprite_timebar = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 0, 0, 188*Data.sprite_scaleX, 54*Data.sprite_scaleY ));
			
			addChild( sprite_timebar, timeBar_z );
			sprite_timebar.setScale( Data.sprite_scale );
			sprite_timebar.setAnchorPoint( 0.5f, 0.5f );
			sprite_timebar.setPosition( timeBar_x, playerdata.screenHeight-timeBar_y );
			CCSprite sprite_timebarb = null;
			if(Data.screen == 1)
			{
				// The back strip and the fill below are both anchored at their top-right corner,
				// so when the fill is scaled to zero width it shrinks towards the right end of the
				// bar.
				sprite_timebarb = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 0, 35*Data.sprite_scaleY, 92*Data.sprite_scaleX, 14*Data.sprite_scaleY ));
				sprite_timebarb.setPosition( timeBar_x+42, playerdata.screenHeight-timeBar_y+2 );
			}
			else if(Data.screen == 2)
			{
				sprite_timebarb = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 0, 54*Data.sprite_scaleY, 147*Data.sprite_scaleX, 22*Data.sprite_scaleY ));
				sprite_timebarb.setPosition( timeBar_x+67, playerdata.screenHeight-timeBar_y+3 );
			}
			addChild( sprite_timebarb, timeBar_z+1 );
			sprite_timebarb.setScale( Data.sprite_scale );
			sprite_timebarb.setAnchorPoint( 1.0f, 1.0f );
		}
		
		// The fill and marker are built in every mode; endless mode hides them just below, which
		// keeps both fields non-null for restart() and the touch handlers.
		if(Data.screen == 1)
		{
			sprite_timebarf = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 93*Data.sprite_scaleX, 35*Data.sprite_scaleY, 92*Data.sprite_scaleX, 14*Data.sprite_scaleY ));
			sprite_timebarf.setPosition( timeBar_x+42, playerdata.screenHeight-timeBar_y+2 );
		}
		else if(Data.screen == 2)
		{
			sprite_timebarf = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 148*Data.sprite_scaleX, 54*Data.sprite_scaleY, 147*Data.sprite_scaleX, 22*Data.sprite_scaleY ));
			sprite_timebarf.setPosition( timeBar_x+67, playerdata.screenHeight-timeBar_y+3 );
		}
		addChild( sprite_timebarf, timeBar_z+2 );
		sprite_timebarf.setScale( Data.sprite_scale );
		sprite_timebarf.setAnchorPoint( 1.0f, 1.0f );
		if(Data.screen == 1)
		{
			// The marker starts at the left end of the bar. ccTouchesEnded moves it 92 scaled
			// units over the stage time limit, so on layout 1 it travels from timeBar_x - 50 to
			// timeBar_x + 42, the right edge of the fill.
			sprite_timebarp = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 119*Data.sprite_scaleX, 0, 23*Data.sprite_scaleX, 21*Data.sprite_scaleY ));
			sprite_timebarp.setPosition( timeBar_x-50, playerdata.screenHeight-timeBar_y-5 );
		}
		else if(Data.screen == 2)
		{
			sprite_timebarp = CCSprite.sprite( Data.dir + "ui-shijian.png", CGRect.make( 189*Data.sprite_scaleX, 0, 37*Data.sprite_scaleX, 35*Data.sprite_scaleY ));
			sprite_timebarp.setPosition( timeBar_x-80, playerdata.screenHeight-timeBar_y-8 );
		}
		addChild( sprite_timebarp, timeBar_z+3 );
		sprite_timebarp.setScale( Data.sprite_scale );
		sprite_timebarp.setAnchorPoint( 0.5f, 0.5f );
		
		if(playerdata.endless)
		{
			sprite_timebarf.setVisible(false);
			sprite_timebarp.setVisible(false);
		}
		
		//加载菜单图标列表
		int recipe_count=0,recipe_index=0;
		// recipe_count has to be known before placement so the row of icons can be centred on
		// recipe_x.
		for(i=0;i<12;i++) if(playerdata.recipegot[i]){ recipe_count++; }
		for(i=0;i<12;i++)
		{
			if(playerdata.recipegot[i] )
			{ 
				CCSprite foodicon = null;
				if(Data.screen == 1)
					foodicon = CCSprite.sprite( Data.dir + "ui-tujian.png", CGRect.make( i*36*Data.sprite_scaleX, 0, 36*Data.sprite_scaleX, 36*Data.sprite_scaleY ));
				else if(Data.screen == 2)
					foodicon = CCSprite.sprite( Data.dir + "ui-tujian.png", CGRect.make( i*58*Data.sprite_scaleX, 0, 58*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
				addChild( foodicon, recipe_z );
				foodicon.setScale( Data.sprite_scale );
				foodicon.setAnchorPoint( 0.5f, 0.5f );
				// Centred row: x = recipe_x + w * index - w * count / 2 + w / 2. With layout 1 (w
				// 38) and 3 recipes this gives 240 - 57 + 19 = 202, then 240 and 278. The art
				// comes from column i of the sheet, so the picture follows the recipe number while
				// the list index counts only unlocked recipes.
				foodicon.setPosition( recipe_x+recipe_w*recipe_index-recipe_w*recipe_count/2+recipe_w/2, playerdata.screenHeight-recipe_y );
				
				array_foodicon.add( foodicon );
				recipe_index++;
			}
		}
		
		//加载排列的乞丐的闻味部件
		for(i=0;i<5;i++)
		{
			// One smell and one heart marker per seat, spaced smell_w apart like the seats; the
			// smell animation runs continuously but only appears while show is set.
			JCActor jactor_smell = new JCActor( ani_smell );
			placeComponent( jactor_smell, 0, smell_x+smell_w*i, smell_y, smell_z, false );
			jactor_smell.startAnimation();
			array_beggarsmell.add( jactor_smell );
			
			JCActor jactor_heart = new JCActor( ani_heart );
			placeComponent( jactor_heart, 0, heart_x+smell_w*i, heart_y, smell_z, false );
			array_heartbroken.add( jactor_heart );
		}
		
		
		//加载无尽模式的笑脸，仅无尽模式显示
		for( i=0;i<3;i++ )
		{
			// Faces and crosses are built in every mode; faces are only visible in endless mode,
			// and crosses only after lives are lost.
			CCSprite sprite_face = null;
			if(Data.screen == 1)
				sprite_face  = CCSprite.sprite( Data.dir + "smile.png", CGRect.make( 0, 0, 34*Data.sprite_scaleX, 37*Data.sprite_scaleY ));
			else if(Data.screen == 2)
				sprite_face  = CCSprite.sprite( Data.dir + "smile.png", CGRect.make( 0, 0, 67*Data.sprite_scaleX, 73*Data.sprite_scaleY ));
			addChild( sprite_face, face_z );
			sprite_face.setScale( Data.sprite_scale );
			sprite_face.setAnchorPoint( 0.5f, 0.5f );
			sprite_face.setPosition( face_x+face_w*i, playerdata.screenHeight-face_y );
			sprite_face.setVisible(playerdata.endless);
			array_faces.add( sprite_face );
			
			CCSprite sprite_cross = null;
			if(Data.screen == 1)
				sprite_cross  = CCSprite.sprite( Data.dir + "smile.png", CGRect.make( 34*Data.sprite_scaleX, 0, 45*Data.sprite_scaleX, 37*Data.sprite_scaleY ));
			else if(Data.screen == 2)
				sprite_cross  = CCSprite.sprite( Data.dir + "smile.png", CGRect.make( 67*Data.sprite_scaleX, 0, 91*Data.sprite_scaleX, 73*Data.sprite_scaleY ));
			addChild( sprite_cross, face_z+1 );
			sprite_cross.setScale( Data.sprite_scale );
			sprite_cross.setAnchorPoint( 0.5f, 0.5f );
			sprite_cross.setPosition( face_x+face_w*i, playerdata.screenHeight-face_y );
			sprite_cross.setVisible(false);
			array_cross.add( sprite_cross );
		}
		

		
		
		//加载菜单按钮
		jactor_menu = new JCActor( ani_menu );
		// The normal menu button starts visible and the pressed one hidden.
		jactor_menuActive = new JCActor( ani_menu );
		placeComponent( jactor_menu, 0, PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z, true );
		placeComponent( jactor_menuActive, 1, PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z, false );
		
		//加载信息板图片
		sprite_msgPanel  = CCSprite.sprite( Data.dir + "di.png" );
		addChild( sprite_msgPanel, PlayerData.msgPanel_z );
		sprite_msgPanel.setScale( Data.sprite_scale );
		sprite_msgPanel.setAnchorPoint( 0.5f, 0.5f );
		sprite_msgPanel.setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-PlayerData.msgPanel_y );
		sprite_msgPanel.setVisible(false);
		
		// Stage name strip: endless mode uses its own taller strip, stages 0 to 3 take row
		// curStage and stages above 4 take row curStage + 1, each row 23 units tall on layout 1;
		// stage 5's row therefore starts at y 138.
		if(playerdata.endless )
		{
			if(Data.screen == 1)
				sprite_stagename = CCSprite.sprite( Data.dir + "camping.png", CGRect.make( 0, 92*Data.sprite_scaleY, 110*Data.sprite_scaleX, 42*Data.sprite_scaleY ));
			else if(Data.screen == 2)
				sprite_stagename = CCSprite.sprite( Data.dir + "camping.png", CGRect.make( 0, 130*Data.sprite_scaleY, 153*Data.sprite_scaleX, 60*Data.sprite_scaleY ));
		}
		else
		{
			if(playerdata.curStage>4)
			{ 
				if(Data.screen == 1)
					sprite_stagename = CCSprite.sprite( Data.dir + "camping.png", CGRect.make( 0, (playerdata.curStage+1)*23*Data.sprite_scaleY, 110*Data.sprite_scaleX, 23*Data.sprite_scaleY ));
				else if(Data.screen == 2)
					sprite_stagename = CCSprite.sprite( Data.dir + "camping.png", CGRect.make( 0, (playerdata.curStage+1)*32*Data.sprite_scaleY, 153*Data.sprite_scaleX, 32*Data.sprite_scaleY ));
			}
			else
			{ 
				if(Data.screen == 1)
					sprite_stagename = CCSprite.sprite( Data.dir+"camping.png",CGRect.make(0, playerdata.curStage*23*Data.sprite_scaleY, 110*Data.sprite_scaleX, 23*Data.sprite_scaleY) );
				else if(Data.screen == 2)
					sprite_stagename = CCSprite.sprite( Data.dir+"camping.png",CGRect.make( 0, playerdata.curStage*32*Data.sprite_scaleY, 153*Data.sprite_scaleX, 32*Data.sprite_scaleY) );
			}
		}
		addChild( sprite_stagename, PlayerData.msgPanel_z+1 );
		sprite_stagename.setScale( Data.sprite_scale );
		sprite_stagename.setAnchorPoint( 0.5f, 0.5f );
		sprite_stagename.setPosition( stageName_x, playerdata.screenHeight-stageName_y );
		sprite_stagename.setVisible(false);
		
		//加载信息板ok按钮
		if(Data.screen == 1)
		{
			sprite_okbutton  = CCSprite.sprite( Data.dir + "ok.png", CGRect.make( 0, 0, 89*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
			sprite_okbuttonActive  = CCSprite.sprite( Data.dir + "ok.png", CGRect.make( 0, 41*Data.sprite_scaleY, 89*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_okbutton  = CCSprite.sprite( Data.dir + "ok.png", CGRect.make( 0, 0, 125*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
			sprite_okbuttonActive  = CCSprite.sprite( Data.dir + "ok.png", CGRect.make( 0, 58*Data.sprite_scaleY, 125*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
		}
		addChild( sprite_okbutton, PlayerData.msgPanel_z+1 );
		sprite_okbutton.setScale( Data.sprite_scale );
		sprite_okbutton.setAnchorPoint( 0.5f, 0.5f );
		sprite_okbutton.setPosition( PlayerData.okButton_x, playerdata.screenHeight-PlayerData.okButton_y );
		sprite_okbutton.setVisible(false);
		addChild( sprite_okbuttonActive, PlayerData.msgPanel_z+1 );
		sprite_okbuttonActive.setScale( Data.sprite_scale );
		sprite_okbuttonActive.setAnchorPoint( 0.5f, 0.5f );
		sprite_okbuttonActive.setPosition( PlayerData.okButton_x, playerdata.screenHeight-PlayerData.okButton_y );
		sprite_okbuttonActive.setVisible(false);
		
		//加载信息板文字
		label_mainText = new CCLabel[4];
		for( i=0;i<label_mainText.length;i++ )
		{
			label_mainText[i] = CCLabel.makeLabel( " ", "DroidSans", Data.fontsize );
			label_mainText[i].setAnchorPoint( 0.5f, 0.5f );
			label_mainText[i].setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-( PlayerData.msgPanel_y + Data.lineHeight* (i-label_mainText.length/2) ) );
			addChild( label_mainText[i], PlayerData.msgPanel_z+1 );
			label_mainText[i].setVisible(false);
		}
		label_leftText = new CCLabel[5];
		for( i=0;i<label_leftText.length;i++ )
		{
			label_leftText[i] = CCLabel.makeLabel( " ", "DroidSans", Data.fontsize );
			label_leftText[i].setAnchorPoint( 0.5f, 0.5f );
			label_leftText[i].setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-( PlayerData.msgPanel_y + Data.lineHeight* (i-label_leftText.length/2) ) );
			addChild( label_leftText[i], PlayerData.msgPanel_z+1 );
			label_leftText[i].setVisible(false);
		}
		label_rightText = new CCLabel[5];
		for( i=0;i<label_rightText.length;i++ )
		{
			label_rightText[i] = CCLabel.makeLabel( " ", "DroidSans", Data.fontsize );
			label_rightText[i].setAnchorPoint( 0.5f, 0.5f );
			label_rightText[i].setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-( PlayerData.msgPanel_y + Data.lineHeight*(i-label_rightText.length/2 + 1) ));
			addChild( label_rightText[i], PlayerData.msgPanel_z+1 );
			label_rightText[i].setVisible(false);
		}

		
		//加载菜单resume/restart/quit按钮
		if(Data.screen == 1)
		{
			// resume.png holds three button rows (resume, restart, quit) with the normal frame on
			// the left and the pressed frame on the right.
			sprite_resume = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 0, 0, 134*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
			sprite_resumeActive = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 134*Data.sprite_scaleX, 0, 134*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_resume = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 0, 0, 186*Data.sprite_scaleX, 58*Data.sprite_scaleY ));
			sprite_resumeActive = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 186*Data.sprite_scaleX, 0, 186*Data.sprite_scaleX, 58*Data.sprite_scaleY ));
		}
		addChild( sprite_resume, menu_z );
		sprite_resume.setScale( Data.sprite_scale );
		sprite_resume.setAnchorPoint( 0.5f,0.5f );
    	sprite_resume.setPosition( resume_x, playerdata.screenHeight-resume_y );
    	sprite_resume.setVisible(false);
    	addChild( sprite_resumeActive, menu_z );
		sprite_resumeActive.setScale( Data.sprite_scale );
		sprite_resumeActive.setAnchorPoint( 0.5f,0.5f );
    	sprite_resumeActive.setPosition( resume_x, playerdata.screenHeight-resume_y );
    	sprite_resumeActive.setVisible(false);
		if(Data.screen == 1)
		{
			sprite_restart = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 0, 42*Data.sprite_scaleY, 134*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
			sprite_restartActive = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 134*Data.sprite_scaleX, 42*Data.sprite_scaleY, 133*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_restart = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 0, 58*Data.sprite_scaleY, 186*Data.sprite_scaleX, 58*Data.sprite_scaleY ));
			sprite_restartActive = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 186*Data.sprite_scaleX, 58*Data.sprite_scaleY, 186*Data.sprite_scaleX, 58*Data.sprite_scaleY ));
		}
		addChild( sprite_restart, menu_z );
		sprite_restart.setScale( Data.sprite_scale );
		sprite_restart.setAnchorPoint( 0.5f,0.5f );
		sprite_restart.setPosition( restart_x, playerdata.screenHeight-restart_y );
		sprite_restart.setVisible(false);
		addChild( sprite_restartActive, menu_z );
		sprite_restartActive.setScale( Data.sprite_scale );
		sprite_restartActive.setAnchorPoint( 0.5f,0.5f );
		sprite_restartActive.setPosition( restart_x, playerdata.screenHeight-restart_y );
		sprite_restartActive.setVisible(false);
		if(Data.screen == 1)
		{
			sprite_quit = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 0, 84*Data.sprite_scaleY, 134*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
			sprite_quitActive = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 134*Data.sprite_scaleX, 84*Data.sprite_scaleY, 133*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_quit = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 0, 116*Data.sprite_scaleY, 186*Data.sprite_scaleX, 58*Data.sprite_scaleY ));
			sprite_quitActive = CCSprite.sprite( Data.dir + "resume.png", CGRect.make( 186*Data.sprite_scaleX, 116*Data.sprite_scaleY, 186*Data.sprite_scaleX, 58*Data.sprite_scaleY ));
		}
		addChild( sprite_quit, menu_z );
		sprite_quit.setScale( Data.sprite_scale );
		sprite_quit.setAnchorPoint( 0.5f,0.5f );
		sprite_quit.setPosition( quit_x, playerdata.screenHeight-quit_y );
		sprite_quit.setVisible(false);
		addChild( sprite_quitActive, menu_z );
		sprite_quitActive.setScale( Data.sprite_scale );
		sprite_quitActive.setAnchorPoint( 0.5f,0.5f );
		sprite_quitActive.setPosition( quit_x, playerdata.screenHeight-quit_y );
		sprite_quitActive.setVisible(false);
		
		
		//加载双按钮信息板
		sbn_lmsgPanel = CCSpriteSheet.spriteSheet( Data.dir + "di.png" );//双按钮版
		CCSprite sprite_masPanelPart1=null;
		CCSprite sprite_masPanelPart2=null;//部件
		if(Data.screen == 1)
		{
			// The two-button panel is assembled from the top and bottom slices of one image,
			// placed half a slice above and below the sheet's centre so they meet in the middle.
			sprite_masPanelPart1 = CCSprite.sprite( Data.dir + "di.png", CGRect.make( 0, 0, 284*Data.sprite_scaleX, 70*Data.sprite_scaleY ));
			sprite_masPanelPart2 = CCSprite.sprite( Data.dir + "di.png", CGRect.make( 0 , 136*Data.sprite_scaleY, 284*Data.sprite_scaleX, 70*Data.sprite_scaleY ));
			sprite_masPanelPart1.setPosition( 0 , 35 );
			sprite_masPanelPart2.setPosition( 0 , -35 );
		}
		else if(Data.screen == 2)
		{
			sprite_masPanelPart1 = CCSprite.sprite( Data.dir + "di.png", CGRect.make( 0, 0, 400*Data.sprite_scaleX, 100*Data.sprite_scaleY ));
			sprite_masPanelPart2 = CCSprite.sprite( Data.dir + "di.png", CGRect.make( 0 , 189*Data.sprite_scaleY, 400*Data.sprite_scaleX, 100*Data.sprite_scaleY ));
			sprite_masPanelPart1.setPosition( 0 , 50 );
			sprite_masPanelPart2.setPosition( 0 , -50 );
		}
		sbn_lmsgPanel.addChild( sprite_masPanelPart1 );
		sprite_masPanelPart1.setScale( Data.sprite_scale );
		sprite_masPanelPart1.setAnchorPoint( 0.5f, 0.5f );
		sbn_lmsgPanel.addChild( sprite_masPanelPart2 );
		sprite_masPanelPart2.setScale( Data.sprite_scale );
		sprite_masPanelPart2.setAnchorPoint( 0.5f, 0.5f );

		addChild( sbn_lmsgPanel, PlayerData.lmsgPanel_z );
		sbn_lmsgPanel.setAnchorPoint( 0.5f, 0.5f );
		sbn_lmsgPanel.setPosition( PlayerData.lmsgPanel_x, playerdata.screenHeight-PlayerData.lmsgPanel_y );
		sbn_lmsgPanel.setVisible(false);
		
		//加载yes按钮
		if(Data.screen == 1)
		{
			sprite_yesbutton  = CCSprite.sprite( Data.dir + "yes.png", CGRect.make( 0, 0, 89*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
			sprite_yesbuttonActive  = CCSprite.sprite( Data.dir + "yes.png", CGRect.make( 0, 41*Data.sprite_scaleY, 89*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_yesbutton  = CCSprite.sprite( Data.dir + "yes.png", CGRect.make( 0, 0, 125*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
			sprite_yesbuttonActive  = CCSprite.sprite( Data.dir + "yes.png", CGRect.make( 0, 58*Data.sprite_scaleY, 125*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
		}
		addChild( sprite_yesbutton, PlayerData.lmsgPanel_z+1 );
		sprite_yesbutton.setScale( Data.sprite_scale );
		sprite_yesbutton.setAnchorPoint( 0.5f, 0.5f );
		sprite_yesbutton.setPosition( PlayerData.yesButton_x, playerdata.screenHeight-PlayerData.yesButton_y );
		sprite_yesbutton.setVisible(false);
		addChild( sprite_yesbuttonActive, PlayerData.lmsgPanel_z+1 );
		sprite_yesbuttonActive.setScale( Data.sprite_scale );
		sprite_yesbuttonActive.setAnchorPoint( 0.5f, 0.5f );
		sprite_yesbuttonActive.setPosition( PlayerData.yesButton_x, playerdata.screenHeight-PlayerData.yesButton_y );
		sprite_yesbuttonActive.setVisible(false);
		//加载no按钮
		if(Data.screen == 1)
		{
			sprite_nobutton  = CCSprite.sprite( Data.dir + "no.png", CGRect.make( 0, 0, 89*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
			sprite_nobuttonActive  = CCSprite.sprite( Data.dir + "no.png", CGRect.make( 0, 41*Data.sprite_scaleY, 89*Data.sprite_scaleX, 41*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			sprite_nobutton  = CCSprite.sprite( Data.dir + "no.png", CGRect.make( 0, 0, 125*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
			sprite_nobuttonActive  = CCSprite.sprite( Data.dir + "no.png", CGRect.make( 0, 58*Data.sprite_scaleY, 125*Data.sprite_scaleX, 57*Data.sprite_scaleY ));
		}
		addChild( sprite_nobutton, PlayerData.lmsgPanel_z+1 );
		sprite_nobutton.setScale( Data.sprite_scale );
		sprite_nobutton.setAnchorPoint( 0.5f, 0.5f );
		sprite_nobutton.setPosition( PlayerData.noButton_x, playerdata.screenHeight-PlayerData.noButton_y );
		sprite_nobutton.setVisible(false);
		addChild( sprite_nobuttonActive, PlayerData.lmsgPanel_z+1 );
		sprite_nobuttonActive.setScale( Data.sprite_scale );
		sprite_nobuttonActive.setAnchorPoint( 0.5f, 0.5f );
		sprite_nobuttonActive.setPosition( PlayerData.noButton_x, playerdata.screenHeight-PlayerData.noButton_y );
		sprite_nobuttonActive.setVisible(false);
		
		//加载教程文字
		sprite_tutorial1 = CCSprite.sprite( Data.dir + "dragthebbq.png" );
    	// Tutorial texts, arrows and circles are created hidden; showTutorial and the tutorial
    	// steps in update() swap in other images and show them.
    	addChild( sprite_tutorial1, tutorial_text_z );
		sprite_tutorial1.setScale( Data.sprite_scale );
		sprite_tutorial1.setAnchorPoint( 0.5f,0.5f );
    	sprite_tutorial1.setPosition( tutorial_drag_x, playerdata.screenHeight-tutorial_drag_y );
    	sprite_tutorial1.setVisible(false);
    	sprite_tutorial2 = CCSprite.sprite( Data.dir + "customer order.png" );
    	addChild( sprite_tutorial2, tutorial_text_z );
		sprite_tutorial2.setScale( Data.sprite_scale );
		sprite_tutorial2.setAnchorPoint( 0.5f,0.5f );
    	sprite_tutorial2.setPosition( tutorial_order_x, playerdata.screenHeight-tutorial_order_y );
    	sprite_tutorial2.setVisible(false);
    	//加载教程箭头
    	sprite_arrow1 = CCSprite.sprite( Data.dir + "jiantou03.png" );
    	addChild( sprite_arrow1, tutorial_text_z );
    	sprite_arrow1.setScale( Data.sprite_scale );
    	sprite_arrow1.setAnchorPoint( 0.5f,0.5f );
    	sprite_arrow1.setPosition( arrow1_x, playerdata.screenHeight-arrow1_y );
    	sprite_arrow1.setVisible(false);
    	sprite_arrow2 = CCSprite.sprite( Data.dir + "jiantou02.png" );
    	addChild( sprite_arrow2, tutorial_text_z );
    	sprite_arrow2.setScale( Data.sprite_scale );
    	sprite_arrow2.setAnchorPoint( 0.5f,0.5f );
    	sprite_arrow2.setPosition( arrow2_x, playerdata.screenHeight-arrow2_y );
    	sprite_arrow2.setVisible(false);
    	//加载教程分区
    	sprite_circle1 = CCSprite.sprite( Data.dir + "xuanzhong01.png" );
    	addChild( sprite_circle1, tutorial_text_z );
		sprite_circle1.setScale( Data.sprite_scale );
		sprite_circle1.setAnchorPoint( 0.5f,0.5f );
    	sprite_circle1.setPosition( circle1_x, playerdata.screenHeight-circle1_y );
    	sprite_circle1.setVisible(false);
    	sprite_circle2 = CCSprite.sprite( Data.dir + "xuanzhong02.png" );
    	addChild( sprite_circle2, tutorial_text_z );
		sprite_circle2.setScale( Data.sprite_scale );
		sprite_circle2.setAnchorPoint( 0.5f,0.5f );
    	sprite_circle2.setPosition( circle2_x, playerdata.screenHeight-circle2_y );
    	sprite_circle2.setVisible(false);
    	sprite_circle3 = CCSprite.sprite( Data.dir + "xuanzhong03.png" );
    	addChild( sprite_circle3, tutorial_text_z );
		sprite_circle3.setScale( Data.sprite_scale );
		sprite_circle3.setAnchorPoint( 0.5f,0.5f );
    	sprite_circle3.setPosition( circle3_x, playerdata.screenHeight-circle3_y );
    	sprite_circle3.setVisible(false);
    	sprite_circle4 = CCSprite.sprite( Data.dir + "xuanzhong04.png" );
    	addChild( sprite_circle4, tutorial_text_z );
		sprite_circle4.setScale( Data.sprite_scale );
		sprite_circle4.setAnchorPoint( 0.5f,0.5f );
    	sprite_circle4.setPosition( circle4_x, playerdata.screenHeight-circle4_y );
    	sprite_circle4.setVisible(false);
    	//加载教程底色
    	ccColor4B color = ccColor4B.ccc4(28, 7, 7, 128);
		// Dim cover shown behind the pause menu, drawn at half alpha (128 of 255) above the game
		// but below the pause buttons.
		layercolor_cover = CCColorLayer.node(color);
		addChild(layercolor_cover, cover_z);
		layercolor_cover.setVisible(false);
		

		// Starts the looping fire sound for the round.
		SoundEngine.sharedEngine().playSound( MainActivity.instance, R.raw.bbq_sfx_fire, true );
		// The starting heat comes from GRILLFIRE at the player's own grill even while a tutorial
		// shows grill 0. Grills 8 and 9 start at their top level (2 and 4); their per-level tables
		// are only read once a fire button is pressed.
		currentGrillFire = PlayerData.GRILLFIRE[preGrill];
		if(preGrill == 8) currentGrillFireLevel = 2;
		else if(preGrill == 9) currentGrillFireLevel = 4;
		else currentGrillFireLevel = 1;
		
		//fire levels
		if(Data.screen == 1)
		{
			fire_button_add = CCSprite.sprite( Data.dir + "huoli-jia.png", CGRect.make( 0, 0, 18*Data.sprite_scaleX, 21*Data.sprite_scaleY ));
	    	fire_button_addActive = CCSprite.sprite( Data.dir + "huoli-jia.png", CGRect.make( 0, 23*Data.sprite_scaleY, 18*Data.sprite_scaleX, 21*Data.sprite_scaleY ));
	    	fire_button_sub = CCSprite.sprite( Data.dir + "huoli-jian.png", CGRect.make( 0, 0, 18*Data.sprite_scaleX, 21*Data.sprite_scaleY ));
	    	fire_button_subActive = CCSprite.sprite( Data.dir + "huoli-jian.png", CGRect.make( 0, 23*Data.sprite_scaleY, 18*Data.sprite_scaleX, 21*Data.sprite_scaleY ));
		}
		else if(Data.screen == 2)
		{
			fire_button_add = CCSprite.sprite( Data.dir + "huoli-jia.png", CGRect.make( 0, 0, 28*Data.sprite_scaleX, 34*Data.sprite_scaleY ));
	    	fire_button_addActive = CCSprite.sprite( Data.dir + "huoli-jia.png", CGRect.make( 0, 34*Data.sprite_scaleY, 28*Data.sprite_scaleX, 34*Data.sprite_scaleY ));
	    	fire_button_sub = CCSprite.sprite( Data.dir + "huoli-jian.png", CGRect.make( 0, 0, 28*Data.sprite_scaleX, 34*Data.sprite_scaleY ));
	    	fire_button_subActive = CCSprite.sprite( Data.dir + "huoli-jian.png", CGRect.make( 0, 34*Data.sprite_scaleY, 28*Data.sprite_scaleX, 34*Data.sprite_scaleY ));
		}
			
    	fire_button_add.setScale( Data.sprite_scale );
    	fire_button_addActive.setScale( Data.sprite_scale );
    	fire_button_sub.setScale( Data.sprite_scale );
    	fire_button_subActive.setScale( Data.sprite_scale );
    	fire_button_add.setPosition( firebuttonadd_x, playerdata.screenHeight-firebuttonadd_y );
    	fire_button_addActive.setPosition( firebuttonadd_x, playerdata.screenHeight-firebuttonadd_y );
    	fire_button_sub.setPosition( firebuttonsub_x, playerdata.screenHeight-firebuttonsub_y );
    	fire_button_subActive.setPosition( firebuttonsub_x, playerdata.screenHeight-firebuttonsub_y );
    	addChild( fire_button_add, firebuttonadd_z );
    	addChild( fire_button_addActive, firebuttonadd_z );
    	addChild( fire_button_sub, firebuttonsub_z );
    	addChild( fire_button_subActive, firebuttonsub_z );
    	// Fire buttons depend on the grill actually drawn, so a tutorial that forces grill 0 hides
    	// them.
    	if(playerdata.curGrill==8 || playerdata.curGrill==9)
		{
			fire_button_add.setVisible(true);
			fire_button_addActive.setVisible(false);
			fire_button_sub.setVisible(true);
			fire_button_subActive.setVisible(false);
		}
		else
		{ 
			fire_button_add.setVisible(false);
			fire_button_addActive.setVisible(false);
			fire_button_sub.setVisible(false);
			fire_button_subActive.setVisible(false);
		}
		
		// drawGrill allocates gridData and the slot arrows and, for grills 8 and 9, the gauge bars
		// that refreshFireLevel reads, so it must run before both.
		drawGrill();
		if(playerdata.curGrill==8 || playerdata.curGrill==9)
			refreshFireLevel();
		
		//进入教程或直接开始游戏~
		// 加入计时器，开始游戏
		if(playerdata.tutorial)
		{
			showTutorial();
		}
		else
		{
			gameState = 0;
			showBeginMsg();
		}
		// Registers update() to run once per frame; all per-frame game logic lives there.
		schedule("update");
		
	}

	/**
	 * Factory used by nodeAsCCLayer; the constructor is private, so this is the way to build the
	 * layer.
	 */
	public static GameLayer node() {
		return new GameLayer();
	}

	private void makeIsTouchable() {
		this.isTouchEnabled_ = true;
	}

	// places the actor's sprites relative to a top-left origin (y measured downwards)
	private void placeComponent(JCActor jactor, int index, int inx, int iny,
			int dz, boolean show) {
		// type is reset to 0, and show decides whether the actor starts visible.
		jactor.type = 0;
		jactor.show = show;
		jactor.setActionIndex(index);
		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite spr = jactor.spriteList.get(i);
			// Each part keeps its own z order offset by dz, so an actor's parts stay layered
			// inside the actor's band.
			addChild(spr, spr.getZOrder() + dz);
			spr.setAnchorPoint(0, 1);
			// Converts the top-down y to the layer's bottom-up y: with screenHeight 320, a part
			// offset of 0 and iny 165, the part is placed at y 155.
			spr.setPosition(inx + CGRect.minX(jactor.spriteRect.get(i)),
					PlayerData.sharedData().screenHeight
							- (CGRect.minY(jactor.spriteRect.get(i)) + iny));
		}
		// The stored x and y are already layer coordinates, which is why resetJActor can be called
		// with them directly.
		jactor.x = inx;
		jactor.y = PlayerData.sharedData().screenHeight - iny;
		jactor.z = dz;
	}
	
	/**
	 * Like placeComponent, but x and y are already bottom-up layer coordinates (usually the
	 * actor's stored x and y), and type and show are left as they are. Callers remove the old
	 * parts with removeActorChild first, because this adds the parts to the layer again.
	 */
	private void resetJActor(JCActor jactor, int index, float inx, float iny,
			int dz) {
		jactor.setActionIndex(index);
		for (int i = 0; i < jactor.spriteList.size(); i++) {
			CCSprite spr = jactor.spriteList.get(i);
			addChild(spr, spr.getZOrder() + dz);
			spr.setAnchorPoint(0, 1);
			// Part offsets are subtracted because the layer's y grows upwards while sprite offsets
			// grow downwards.
			spr.setPosition(inx + CGRect.minX(jactor.spriteRect.get(i)), iny
					- CGRect.minY(jactor.spriteRect.get(i)));

		}
		jactor.x = inx;
		jactor.y = iny;
		jactor.z = dz;
	}

	/**
	 * Resets a round in place: clears counters and the board, rewinds the time bar and restores
	 * full life. PlayerData.timer is not reset here; showTutorial and the begin panel's ok button
	 * set it to -1 before play.
	 */
	private void restart() {
		PlayerData playerdata = PlayerData.sharedData();
		endCounter = -1;
		playerdata.stageMoney = 0;
		refreshMoney();
		playerdata.stageCustomerAmount = 0;
		playerdata.satisfiedCustomerAmount = 0;
		playerdata.lostCustomerAmount = 0;
		playerdata.tips = 0;
		clearEffect();

		// Stops the shrink and move actions started by the begin panel and puts fill and marker
		// back to their starting scale, position and rotation.
		sprite_timebarf.stopAllActions();
		sprite_timebarf.setPosition(timeBar_x + 42 * Data.scaleW,
				playerdata.screenHeight - timeBar_y + 2 * Data.scaleH);
		sprite_timebarf.setScale(1.0f * Data.sprite_scale);
		sprite_timebarp.stopAllActions();
		sprite_timebarp.setPosition(timeBar_x - 50 * Data.scaleW,
				playerdata.screenHeight - timeBar_y - 5 * Data.scaleH);
		sprite_timebarp.setRotation(0);

		// refreshLife(2) only redraws the faces and crosses for the current life, without blinking
		// either.
		playerdata.life = PlayerData.MAX_LIFE;
		refreshLife(2);
	}

	/**
	 * Empties the board without ending the round: drops the food being placed, frees every slot
	 * and seat, removes customers, bubbles, foods, spice icons and effects, hides the per-seat
	 * markers and slot arrows, and puts the bottles back.
	 */
	private void clearEffect() {
		SoundEngine.sharedEngine().stopEffect(MainActivity.instance,
				soundeffectPUT);
		// Only a food still being placed has sprites outside array_foodOnGrill, so it is removed
		// on its own.
		if (placingFood) {
			this.removeActorChild(foodMoving.spriteList);
		}
		placingFood = false;
		deliveringfood = -1;
		holdingBottle = -1;
		// Walks GrillFoodAmount slots, so gridData must already be allocated by drawGrill.
		for (int i = 0; i < GrillFoodAmount; i++) {
			gridData[i] = -1;
		}
		for (int i = 0; i < 5; i++) {
			queueData[i] = -1;
		}
		// Relies on array_dialog being exactly as long as array_customer, since bubble i is
		// fetched for customer i.
		for (int i = 0; i < array_customer.size(); i++) {
			Customer c = (Customer) array_customer.get(i);
			this.removeActorChild(c.spriteList);
			CCSprite s = (CCSprite) array_dialog.get(i);
			this.removeChild(s, true);
		}
		array_customer.clear();
		array_dialog.clear();
		// Each food's two spice icons share its index, so they are removed in the same pass.
		for (int i = 0; i < array_foodOnGrill.size(); i++) {
			Food c = (Food) array_foodOnGrill.get(i);
			this.removeActorChild(c.spriteList);
			CCSprite s;
			s = (CCSprite) array_pepperOnGrill.get(i);
			this.removeChild(s, true);
			s = (CCSprite) array_saltOnGrill.get(i);
			this.removeChild(s, true);

		}
		array_foodOnGrill.clear();
		array_pepperOnGrill.clear();
		array_saltOnGrill.clear();
		for (int i = 0; i < GrillFoodAmount; i++) {
			((JCActor) array_grillarrows.get(i)).show = false;
		}
		for (int i = 0; i < array_effect.size(); i++) {
			CCSprite s = (CCSprite) array_effect.get(i);
			this.removeChild(s, true);
		}
		array_effect.clear();
		for (int i = 0; i < 5; i++) {
			((JCActor) array_beggarsmell.get(i)).show = false;
			((JCActor) array_heartbroken.get(i)).show = false;
		}

		// Bottles exist only from stage 1 on; they are stopped and put back at the current grill's
		// spots with no tilt.
		if (PlayerData.sharedData().curStage > 0) {
			sprite_pepper.stopAllActions();
			sprite_pepper.setPosition(pepper_x[PlayerData.sharedData().curGrill], PlayerData.sharedData().screenHeight
					- pepper_y[PlayerData.sharedData().curGrill]);
			sprite_pepper.setRotation(0);
			sprite_salt.stopAllActions();
			sprite_salt.setPosition(salt_x[PlayerData.sharedData().curGrill], PlayerData.sharedData().screenHeight
					- salt_y[PlayerData.sharedData().curGrill]);
			sprite_salt.setRotation(0);
		}
		

	}

	/**
	 * Sets up the first tutorial step for stage 0, 1 or 2: clears arrows and circles, tints recipe
	 * icons, swaps in the stage's hint images and starts a blinking circle, then enters play
	 * directly with gameState 1 and timer -1, skipping the begin panel. Other stages get only the
	 * common reset at the end.
	 */
	private void showTutorial() {

		sprite_arrow1.setVisible(false);
		sprite_arrow2.setVisible(false);

		sprite_circle1.stopAllActions();
		sprite_circle2.stopAllActions();
		sprite_circle3.stopAllActions();
		sprite_circle4.stopAllActions();
		sprite_circle1.setVisible(false);
		sprite_circle2.setVisible(false);
		sprite_circle3.setVisible(false);
		sprite_circle4.setVisible(false);

		// Stage 0 keeps the first icon at full colour and greys the rest to 60; stages 1 and 2
		// grey every icon, matching which icons touchBeganGamePlay accepts in each tutorial.
		for (int i = 0; i < array_foodicon.size(); i++) {
			CCSprite s = (CCSprite) array_foodicon.get(i);
			switch (PlayerData.sharedData().curStage) {
			case 0: {
				if (i == 0) {
					ccColor3B c = s.getColor();
					c.r = 255;
					c.g = 255;
					c.b = 255;
					s.setColor(c);

				} else {
					ccColor3B c = s.getColor();
					c.r = 60;
					c.g = 60;
					c.b = 60;
					s.setColor(c);
				}
				break;
			}
			case 1:
			case 2: {
				ccColor3B c = s.getColor();
				c.r = 60;
				c.g = 60;
				c.b = 60;
				s.setColor(c);
				break;
			}
			}
		}
		// Hint sprites are removed and created again with the step's image rather than given a new
		// texture.
		if (PlayerData.sharedData().curStage == 0) {
			this.removeChild(sprite_tutorial1, true);
			sprite_tutorial1 = CCSprite.sprite(Data.dir + "dragthebbq.png");
			addChild(sprite_tutorial1, tutorial_text_z);
			sprite_tutorial1.setScale(Data.sprite_scale);
			sprite_tutorial1.setPosition(tutorial_drag_x, PlayerData
					.sharedData().screenHeight
					- tutorial_drag_y);
			sprite_tutorial1.setVisible(true);

			this.removeChild(sprite_tutorial2, true);
			sprite_tutorial2 = CCSprite.sprite(Data.dir
					+ "customer order.png");
			addChild(sprite_tutorial2, tutorial_text_z);
			sprite_tutorial2.setScale(Data.sprite_scale);
			sprite_tutorial2.setPosition(tutorial_order_x, PlayerData
					.sharedData().screenHeight
					- tutorial_order_y);
			sprite_tutorial2.setVisible(true);

			sprite_arrow1.setVisible(true);

			sprite_circle3.setPosition(circle3_x, PlayerData.sharedData().screenHeight
					- circle3_y);
			sprite_circle3.setVisible(true);

			// Blink loop: shown for 0.5 s, hidden for 0.3 s, repeated until stopped, so one cycle
			// takes 0.8 s.
			CCShow s1 = CCShow.action();
			CCDelayTime t1 = CCDelayTime.action(0.5f);
			CCHide s2 = CCHide.action();
			CCDelayTime t2 = CCDelayTime.action(0.3f);

			CCSequence seq = CCSequence.actions(s1, t1, s2, t2);

			CCRepeatForever up = CCRepeatForever.action(seq);

			sprite_circle3.runAction(up);

		} else if (PlayerData.sharedData().curStage == 1) {

			this.removeChild(sprite_tutorial1, true);
			sprite_tutorial1 = CCSprite.sprite(Data.dir + "wantspicy.png");
			addChild(sprite_tutorial1, tutorial_text_z);
			sprite_tutorial1.setScale(Data.sprite_scale);
			sprite_tutorial1.setPosition(tutorial_spicy_x, PlayerData
					.sharedData().screenHeight
					- tutorial_spicy_y);
			sprite_tutorial1.setVisible(true);

			this.removeChild(sprite_tutorial2, true);
			sprite_tutorial2 = CCSprite.sprite(Data.dir + "takeitup.png");
			addChild(sprite_tutorial2, tutorial_text_z);
			sprite_tutorial2.setScale(Data.sprite_scale);
			sprite_tutorial2.setPosition(tutorial_takeup_x, PlayerData
					.sharedData().screenHeight
					- tutorial_takeup_y);
			sprite_tutorial2.setVisible(true);

			sprite_circle2.setPosition(circle2_x, PlayerData.sharedData().screenHeight
					- circle2_y);
			sprite_circle2.setVisible(true);

			CCShow s1 = CCShow.action();
			CCDelayTime t1 = CCDelayTime.action(0.5f);
			CCHide s2 = CCHide.action();
			CCDelayTime t2 = CCDelayTime.action(0.3f);

			CCSequence seq = CCSequence.actions(s1, t1, s2, t2);

			CCRepeatForever up = CCRepeatForever.action(seq);

			sprite_circle2.runAction(up);

			// put a half-cooked popcorn on the second grill slot
			int pos = 1;
			// Centre of slot pos: GrillFoodX + W / 2 + W * pos. With layout 1 and grill 0, which
			// this tutorial forces, that is 158 + 23 + 46 = 227.
			int dx = GrillFoodX + GrillFoodW / 2 + GrillFoodW * pos;

			foodMoving = new Food(ani_popcorn);
			// placeComponent subtracts its y from screenHeight, so passing screenHeight -
			// GrillFoodY puts the food at layer y GrillFoodY (less its part offset), the same
			// height touchEndedGamePlay uses for placed food.
			placeComponent(foodMoving, 2, dx,
					PlayerData.sharedData().screenHeight - GrillFoodY, foodmoving_z, true);

			foodMoving.type = 1;
			gridData[pos] = foodMoving.type;
			foodMoving.pos = pos;
			array_foodOnGrill.add(foodMoving);
			foodMoving.startAnimation();
			// The popcorn starts already cooked on both faces (state 2, heat 3650) and shown with
			// action 2, so the step can go straight to seasoning and serving.
			foodMoving.state_up = 2;
			foodMoving.state_down = 2;
			foodMoving.side = 0;
			foodMoving.heat_up = 3650;
			foodMoving.heat_down = 3650;
			foodMoving.salt = 0;
			foodMoving.pepper = 0;
			foodMoving.turning = 0;
			foodMoving.smoking = 0;

			CCSprite saltIcon, pepperIcon;
			pepperIcon = null;saltIcon = null;
			if (Data.screen == 1) {
				pepperIcon = CCSprite.sprite(Data.dir
						+ "lajiaoyan.png", CGRect.make(0, 0,
						20 * Data.sprite_scaleX, 23 * Data.sprite_scaleY));

				saltIcon = CCSprite.sprite(Data.dir + "lajiaoyan.png",
						CGRect.make(20 * Data.sprite_scaleX, 0,
								19 * Data.sprite_scaleX, 23 * Data.sprite_scaleY));

			} else if (Data.screen == 2) {
				pepperIcon = CCSprite.sprite(Data.dir
						+ "lajiaoyan.png", CGRect.make(0, 0,
						28 * Data.sprite_scaleX, 34 * Data.sprite_scaleY));

				saltIcon = CCSprite.sprite(Data.dir + "lajiaoyan.png",
						CGRect.make(28 * Data.sprite_scaleX, 0,
								28 * Data.sprite_scaleX, 34 * Data.sprite_scaleY));

			}

			pepperIcon.setScale(Data.sprite_scale);
			pepperIcon.setAnchorPoint(0.5f, 0.5f);
			pepperIcon.setPosition(dx - 10 * Data.scaleW, PlayerData
					.sharedData().screenHeight
					- spiceicon_y[PlayerData.sharedData().curGrill] - 25
					* Data.scaleH);
			// Spice icons are added even though hidden, to keep array_pepperOnGrill and
			// array_saltOnGrill aligned with array_foodOnGrill.
			array_pepperOnGrill.add(pepperIcon);
			addChild(pepperIcon, spiceicon_z);
			pepperIcon.setVisible(false);
			saltIcon.setScale(Data.sprite_scale);
			saltIcon.setAnchorPoint(0.5f, 0.5f);
			saltIcon.setPosition(dx + 10 * Data.scaleW, PlayerData
					.sharedData().screenHeight
					- spiceicon_y[PlayerData.sharedData().curGrill] - 25
					* Data.scaleH);
			array_saltOnGrill.add(saltIcon);
			addChild(saltIcon, spiceicon_z);
			saltIcon.setVisible(false);
			// Cleared so the popcorn is not treated as a food being placed; it now lives only in
			// array_foodOnGrill. Only slot pos was marked in gridData above.
			foodMoving = null;
		} else if (PlayerData.sharedData().curStage == 2) {
			this.removeChild(sprite_tutorial1, true);
			sprite_tutorial1 = CCSprite.sprite(Data.dir + "patient.png");
			addChild(sprite_tutorial1, tutorial_text_z);
			sprite_tutorial1.setScale(Data.sprite_scale);
			sprite_tutorial1.setPosition(tutorial_musicbox_x, PlayerData
					.sharedData().screenHeight
					- tutorial_musicbox_y);
			sprite_tutorial1.setVisible(true);

			sprite_circle4.setVisible(true);

			CCShow s1 = CCShow.action();
			CCDelayTime t1 = CCDelayTime.action(0.5f);
			CCHide s2 = CCHide.action();
			CCDelayTime t2 = CCDelayTime.action(0.3f);

			CCSequence seq = CCSequence.actions(s1, t1, s2, t2);

			CCRepeatForever up = CCRepeatForever.action(seq);

			sprite_circle4.runAction(up);

			// Gives the stage 2 tutorial one music box use, shown on the label through
			// refreshMusicbox.
			tempMusicbox = 1;
			refreshMusicbox();
		}
		// appear_time 0 makes the first update() seat the tutorial's scripted customer at once;
		// timer -1 is the value the tutorial steps count up from.
		appear_time = 0;

		PlayerData.sharedData().timer = -1;

		tutorialStep = 1;

		// tutorial state
		gameState = 1;

	}

	/**
	 * Shows the round's opening panel on the two-button background: stage name, time limit and
	 * goal sum, with the ok button moved up to the yes-button row and the menu button hidden until
	 * play starts.
	 */
	private void showBeginMsg() {
		sprite_msgPanel.setVisible(false);
		sbn_lmsgPanel.setVisible(true);
		sprite_stagename.setVisible(true);
		sprite_okbutton.setVisible(true);
		sprite_okbuttonActive.setVisible(false);

		if (PlayerData.sharedData().endless) {
			sprite_stagename.setPosition(stageName_x, PlayerData
					.sharedData().screenHeight
					- stageName3_y);

		} else {
			sprite_stagename.setPosition(stageName_x, PlayerData
					.sharedData().screenHeight
					- stageName_y);
		}

		// Only the first two left lines are used here; the rest are hidden.
		for (int i = 0; i < label_leftText.length; i++) {
			if (i < 2) {
				label_leftText[0].setString("TIME LIMIT:");
				label_leftText[1].setString("GOAL:");

				label_leftText[i].setVisible(true);
				label_leftText[i].setPosition(goalPanel_x - goalPanel_lx,
						PlayerData.sharedData().screenHeight
								- (goalPanel_y + Data.lineHeight * i));
			} else {
				label_leftText[i].setVisible(false);
			}
		}

		// Formats the time limit in seconds as m:ss; 150 gives 2:30 and 65 gives 1:05.
		int m = PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] / 60;
		int s = PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] % 60;
		String time = m + ":" + (s / 10) + (s % 10);

		// The goal shown is the lowest rank threshold, RANK_GOLD[stage][0], which showEndMsg uses
		// for rank C.
		String[] shortMsg = { "" + time,
				"" + PlayerData.RANK_GOLD[PlayerData.sharedData().curStage][0] };

		for (int i = 0; i < label_rightText.length; i++) {
			if (i < shortMsg.length) {
				label_rightText[i].setPosition(goalPanel_x + goalPanel_rx,
						PlayerData.sharedData().screenHeight
								- (goalPanel_y + Data.lineHeight * i));
				label_rightText[i].setString("" + shortMsg[i]);
				label_rightText[i].setVisible(true);

			} else {
				label_rightText[i].setVisible(false);
			}
		}

		sprite_okbutton.setPosition(PlayerData.okButton_x, PlayerData
				.sharedData().screenHeight
				- PlayerData.yesButton_y);
		sprite_okbuttonActive.setPosition(PlayerData.okButton_x, PlayerData
				.sharedData().screenHeight
				- PlayerData.yesButton_y);

		jactor_menu.show = false;

	}

	/**
	 * Fills the end panel with the round's statistics and rank stamp, banks the earnings, records
	 * a new best score, unlocks following stages and picks a gift pack to offer; the ok handler in
	 * ccTouchesEnded then chooses the next scene from isShowGiftShop and the scores.
	 */
	private void showEndMsg(){
		PlayerData playerData = PlayerData.sharedData();
		sprite_msgPanel.setVisible(true);
		sbn_lmsgPanel.setVisible(false);
		sprite_stagename.setVisible(true);
		sprite_okbutton.setVisible(true);
		sprite_okbuttonActive.setVisible(false);
		sprite_stagename.setPosition(stageName_x,playerData.screenHeight-stageName2_y);
		sprite_okbutton.setPosition(PlayerData.okButton_x,playerData.screenHeight-PlayerData.okButton_y);
		sprite_okbuttonActive.setPosition(PlayerData.okButton_x,playerData.screenHeight-PlayerData.okButton_y);
		if(PlayerData.sharedData().endless){
			label_leftText[0].setString("Customer Served:");
			label_leftText[1].setString("Elapsed time:");
			label_leftText[2].setString("Perfect Service:");
			label_leftText[3].setString("Tips:");
			label_leftText[4].setString("TOTAL EARNINGS:");
		}else{
			label_leftText[0].setString("Customer Served:");
			label_leftText[1].setString("Lost Customers:");
			label_leftText[2].setString("Perfect Service:");
			label_leftText[3].setString("Tips:");
			label_leftText[4].setString("TOTAL EARNINGS:");
		}
		int i;
		// Five rows around endMsg_y at offsets -2 to 2 line heights; the right column uses the
		// same offsets, so each value lines up with its label.
		for(i=0;i<label_leftText.length;i++){
			if(i<5){
				label_leftText[i].setPosition(endMsg_x-endMsg_lx,playerData.screenHeight-(endMsg_y+Data.lineHeight*(i-2)));
				label_leftText[i].setVisible(true);
			}else{
				label_leftText[i].setVisible(false);
			}
		}
		String result[] = new String[5];
		if(PlayerData.sharedData().endless){
			// In endless mode the second row is elapsed time. timer counts frames, so a timer of
			// 5430 at 30 frames per second is 181 s, shown as 3:01.
			int m=playerData.timer/Data.FPS/60;
			int s=playerData.timer/Data.FPS%60;
			result[0]=playerData.stageCustomerAmount+"";
			result[1]=m+":"+s/10+s%10;
			result[2]=playerData.satisfiedCustomerAmount+"";
			result[3]=playerData.tips+"";
			result[4]=playerData.stageMoney+"";
		}else{
			result[0]=playerData.stageCustomerAmount+"";
			result[1]=playerData.lostCustomerAmount+"";
			result[2]=playerData.satisfiedCustomerAmount+"";
			result[3]=playerData.tips+"";
			result[4]=playerData.stageMoney+"";
		}
		for(i=0;i<label_rightText.length;i++){
			if(i<result.length){
				label_rightText[i].setPosition(endMsg_x+endMsg_rx,playerData.screenHeight-(endMsg_y+Data.lineHeight*(i-result.length/2)));
				label_rightText[i].setString(result[i]);
				label_rightText[i].setVisible(true);
			}else{
				label_rightText[i].setVisible(false);
			}
		}
		// Rank from the stage's four thresholds, highest first: at least [3] gives rank 4 (S), [2]
		// rank 3, [1] rank 2, [0] rank 1, anything lower rank 0. Every rank, 0 included, gets a
		// stamp image.
		int rank=0;
		String imgname_rank;
		if(playerData.stageMoney>=PlayerData.RANK_GOLD[playerData.curStage][3]){
			rank=4;
			imgname_rank="rankS.png";
		}else if(playerData.stageMoney>=PlayerData.RANK_GOLD[playerData.curStage][2]){
			rank=3;
			imgname_rank="rankA.png";
		}else if(playerData.stageMoney>=PlayerData.RANK_GOLD[playerData.curStage][1]){
			rank=2;
			imgname_rank="rankB.png";
		}else if(playerData.stageMoney>=PlayerData.RANK_GOLD[playerData.curStage][0]){
			rank=1;
			imgname_rank="rankC.png";
		}else{
			imgname_rank="rank0.png";
		}
		CCSprite sprite_stamp = CCSprite.sprite(Data.dir+imgname_rank);
		addChild(sprite_stamp, PlayerData.msgPanel_z+1);
		sprite_stamp.setScale(Data.sprite_scale);
		sprite_stamp.setAnchorPoint(0.5f, 0.5f);
		sprite_stamp.setPosition(stamp_x,playerData.screenHeight-stamp_y);
		// Earnings are added to the lifetime total and saved each time this panel is shown.
		playerData.allMoney+=playerData.stageMoney;
		MainActivity.instance.writeInt("allMoney", playerData.allMoney);
		SendData.sharedData().totalMoney=playerData.allMoney;
		// Only a strictly higher sum replaces the saved best score; it also shows the new-record
		// marker and sets isNewRecord.
		if(playerData.stageMoney>playerData.stageScore[playerData.curStage]){
			playerData.stageScore[playerData.curStage]=playerData.stageMoney;
			MainActivity.instance.writeInt("stageScore"+playerData.curStage, playerData.stageScore[playerData.curStage]);
			SendData.sharedData().highScore[playerData.curStage]=playerData.stageMoney;
			jactor_newrecord.show=true;
			playerData.isNewRecord=true;
		}
		// Any rank from C up unlocks the next stage and saves it; stage 3 unlocks stages 4 and 5
		// together, and nothing past index 7 is unlocked.
		if(rank>=1){
			if(playerData.curStage==3){
				playerData.stagegot[4]=true;
				playerData.stagegot[5]=true;
				MainActivity.instance.writeBoolean("stagegot4", playerData.stagegot[4]);
				MainActivity.instance.writeBoolean("stagegot5", playerData.stagegot[5]);
				SendData.sharedData().playerMaxStage=playerData.curStage+2;
			}else{
				if(playerData.curStage+1<8){
					playerData.stagegot[playerData.curStage+1]=true;
					MainActivity.instance.writeBoolean("stagegot"+(playerData.curStage+1), playerData.stagegot[playerData.curStage+1]);
					SendData.sharedData().playerMaxStage=playerData.curStage+1;
				}
			}
		}
		jactor_menu.show=false;
		// STAGEANDRANK[stage][4 - rank] names a gift pack (numbered from 1) for this stage and
		// rank, or 0 for none; rank 4 reads column 0 and rank 1 column 3.
		if(rank!=0){
			if(PlayerData.STAGEANDRANK[playerData.curStage][4-rank]>0){
				playerData.giftPackIsLockByRank[PlayerData.STAGEANDRANK[playerData.curStage][4-rank]-1]=true;
			}
			if(PlayerData.STAGEANDRANK[playerData.curStage][4-rank]!=0){
				// Recomputes for all 19 packs whether the player still lacks what the pack holds:
				// packs 0-5 only need to be unbought; 6-7 also need recipe 9 missing; 8-9 grill 7;
				// 10-11 grill 6; 12-13 grill 8; 14-15 grill 9; 16 recipe 9 and grill 6; 17 and 18
				// recipe 9 and grill 9.
				for(i=0;i<19;i++){//更新礼包购买情况
					if((i>=0)&&(i<6)){//烧烤礼包购买条件：未购买该礼包
						if(!playerData.giftPackIsBought[i]){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<8){//肉串礼包购买条件：没有对应肉串的配方并且未购买该礼包
						if((!playerData.giftPackIsBought[i])&&(!playerData.recipegot[9])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<10){//烤具购买条件：没有对应烤具并且未购买该礼包
						if((!playerData.giftPackIsBought[i])&&(!playerData.grillgot[7])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<12){
						if((!playerData.giftPackIsBought[i])&&(!playerData.grillgot[6])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<14){
						if((!playerData.giftPackIsBought[i])&&(!playerData.grillgot[8])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<16){
						if((!playerData.giftPackIsBought[i])&&(!playerData.grillgot[9])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<17){
						if((!playerData.giftPackIsBought[i])&&(!playerData.recipegot[9])&&(!playerData.grillgot[6])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<18){
						if((!playerData.giftPackIsBought[i])&&(!playerData.recipegot[9])&&(!playerData.grillgot[9])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}else if(i<19){
						if((!playerData.giftPackIsBought[i])&&(!playerData.recipegot[9])&&(!playerData.grillgot[9])){
							playerData.giftPackIsIncludeMyGoods[i]=true;
						}else{
							playerData.giftPackIsIncludeMyGoods[i]=false;
						}
					}
				}
				// Offers the earned pack if it still qualifies, otherwise asks
				// MainActivity.getGiftPackNum to choose one; either way isShowGiftShop makes the
				// ok button lead to the shop.
				int tempNum=PlayerData.STAGEANDRANK[playerData.curStage][4-rank];
				if(playerData.giftPackIsIncludeMyGoods[tempNum-1]&&(!playerData.giftPackIsBought[tempNum-1])&&playerData.giftPackIsLockByRank[tempNum-1]){
					playerData.curGiftPack=tempNum;
				}else{
					MainActivity.instance.getGiftPackNum();
				}
				playerData.isShowGiftShop=true;
			}
		}
	}
	/**
	 * Shows a one-time hint on the two-button background: type 0 uses STR_ROGUETIP, type 1
	 * STR_BEGGARTIP, and any other value only shows the panel and button. Callers pause the time
	 * bar and set gameState 6; the ok handler resumes play.
	 */
	private void showTipMsg(int type){
		sprite_msgPanel.setVisible(false);
		sbn_lmsgPanel.setVisible(true);
		sprite_stagename.setVisible(false);
		sprite_okbutton.setVisible(true);
		sprite_okbuttonActive.setVisible(false);
		int i;
		switch(type){
		case 0:
			for(i=0;i<label_mainText.length;i++){
				if(i<PlayerData.STR_ROGUETIP.length){
					label_mainText[i].setString(PlayerData.STR_ROGUETIP[i]);
					// Lines are centred on tipMsg_y; with 3 lines the offsets are -1, 0 and 1 line
					// heights.
					label_mainText[i].setPosition(tipMsg_x,PlayerData.sharedData().screenHeight-(tipMsg_y+Data.lineHeight*(i-PlayerData.STR_ROGUETIP.length/2)));
					label_mainText[i].setVisible(true);				
				}else{
					label_mainText[i].setVisible(false);
				}
			}
			break;
		case 1:
			for(i=0;i<label_mainText.length;i++){
				if(i<PlayerData.STR_BEGGARTIP.length){
					label_mainText[i].setString(PlayerData.STR_BEGGARTIP[i]);
					label_mainText[i].setPosition(tipMsg_x,PlayerData.sharedData().screenHeight-(tipMsg_y+Data.lineHeight*(i-PlayerData.STR_BEGGARTIP.length/2)));
					label_mainText[i].setVisible(true);				
				}else{
					label_mainText[i].setVisible(false);
				}
			}
			break;
		}
		// The ok button sits on the yes-button row of the two-button panel.
		sprite_okbutton.setPosition(PlayerData.okButton_x,PlayerData.sharedData().screenHeight-PlayerData.yesButton_y);
		sprite_okbuttonActive.setPosition(PlayerData.okButton_x,PlayerData.sharedData().screenHeight-PlayerData.yesButton_y);
		jactor_menu.show=false;
	}
	/**
	 * Hides both panel backgrounds, the stage name, the ok button and every text line; the yes and
	 * no buttons, the rank stamp and the menu are left as they are.
	 */
	private void hideMsg(){
		sprite_msgPanel.setVisible(false);
		sbn_lmsgPanel.setVisible(false);
		sprite_stagename.setVisible(false);
		sprite_okbutton.setVisible(false);
		sprite_okbuttonActive.setVisible(false);
		int i;
		for(i=0;i<label_mainText.length;i++){
			label_mainText[i].setVisible(false);
		}
		for(i=0;i<label_leftText.length;i++){
			label_leftText[i].setVisible(false);
		}
		for(i=0;i<label_rightText.length;i++){
			label_rightText[i].setVisible(false);
		}
	}
	/**
	 * Restores full colour to every recipe icon after a tutorial greyed them.
	 */
	private void resetFoodicon(){
		for(int i=0;i<array_foodicon.size();i++){
			CCSprite foodicon = (CCSprite)array_foodicon.get(i);
			ccColor3B color = foodicon.getColor();
			color.r=255;
			color.g=255;
			color.b=255;
			foodicon.setColor(color);
		}
	}
	/**
	 * Tears down what drawGrill built so it can be called again with another curGrill; gridData
	 * stays null until then.
	 */
	private void removeGrill(){
		gridData=null;
		for(int i=0;i<GrillFoodAmount;i++){
			JCActor jactor_arrow = (JCActor) array_grillarrows.get(i);
			removeActorChild(jactor_arrow.spriteList);
		}
		array_grillarrows.clear();
		removeChild(grill, true);
		removeChild(grillcoverA, true);
		removeChild(grillcoverB, true);
		sbn_coalb.stopAllActions();
		sbn_coalr.stopAllActions();
		removeChild(sbn_coalb, true);
		removeChild(sbn_coalr, true);	
	}
	/**
	 * Builds the grill for curGrill: copies its slot layout into the GrillFood* fields, allocates
	 * gridData with every slot empty (-1), adds grill, cover and coal sprites and one hidden arrow
	 * per slot, and for grills 8 and 9 the five-bar fire gauge.
	 */
	private void drawGrill(){
		PlayerData playerData = PlayerData.sharedData();
		GrillFoodX = grillfood_x[playerData.curGrill];
		GrillFoodY = grillfood_y[playerData.curGrill];
		GrillFoodW = grillfood_w[playerData.curGrill];
		GrillFoodH = grillfood_h[playerData.curGrill];
		GrillFoodAmount = grillfood_amount[playerData.curGrill];
		int i,x,y;
		gridData = new int[GrillFoodAmount];
		for(i=0;i<GrillFoodAmount;i++){
			gridData[i]=-1;
		}
		grill = CCSprite.sprite(Data.dir+PlayerData.IMG_NAME_GRILL[playerData.curGrill]);
		addChild(grill, grill_z);
		grill.setScale(Data.sprite_scale);
		grill.setAnchorPoint(0.0f, 1.0f);
		grill.setPosition(grill_x[playerData.curGrill],playerData.screenHeight-grill_y[playerData.curGrill]);	
		grillcoverA = CCSprite.sprite(Data.dir+PlayerData.IMG_NAME_GRILLCOVER[playerData.curGrill]);
		addChild(grillcoverA,grillcover_z);
		grillcoverA.setScale(Data.sprite_scale);
		grillcoverA.setAnchorPoint(0.0f, 1.0f);
		grillcoverA.setPosition(grillcover_x[playerData.curGrill],playerData.screenHeight-grillcover_y[playerData.curGrill]);
		// Grill 2 and grills 3 to 5 get a second cover to the right of the first: 177 or 216 units
		// further on layout 1, 249 or 302 on layout 2.
		if(playerData.curGrill==2){
			grillcoverB = CCSprite.sprite(Data.dir+PlayerData.IMG_NAME_GRILLCOVER[playerData.curGrill]);
			addChild(grillcoverB,grillcover_z);
			grillcoverB.setScale(Data.sprite_scale);
			grillcoverB.setAnchorPoint(0.0f, 1.0f);

			if(Data.screen==1){
				grillcoverB.setPosition(grillcover_x[playerData.curGrill]+177,playerData.screenHeight-grillcover_y[playerData.curGrill]);
			}
			else if(Data.screen==2){
				grillcoverB.setPosition(grillcover_x[playerData.curGrill]+249,playerData.screenHeight-grillcover_y[playerData.curGrill]);
			}
		}else if((playerData.curGrill>=3)&&(playerData.curGrill<6)){
			grillcoverB = CCSprite.sprite(Data.dir+PlayerData.IMG_NAME_GRILLCOVER[playerData.curGrill]);
			addChild(grillcoverB,grillcover_z);
			grillcoverB.setScale(Data.sprite_scale);
			grillcoverB.setAnchorPoint(0.0f, 1.0f);

			if(Data.screen==1){
				grillcoverB.setPosition(grillcover_x[playerData.curGrill]+216,playerData.screenHeight-grillcover_y[playerData.curGrill]);
			}
			else if(Data.screen==2){
				grillcoverB.setPosition(grillcover_x[playerData.curGrill]+302,playerData.screenHeight-grillcover_y[playerData.curGrill]);
			}
		}
		// Both coal layers share one tile grid; each red tile fades between opacity 50 and 235,
		// 3.5 s each way, for as long as it lives.
		sbn_coalb = CCSpriteSheet.spriteSheet(Data.dir+"tan01.png");
		sbn_coalr = CCSpriteSheet.spriteSheet(Data.dir+"tan02.png");
		for(y=0;y<grillcoal_ya[playerData.curGrill];y++){
			for(x=0;x<grillcoal_xa[playerData.curGrill];x++){
				CCSprite sprite_coalb = CCSprite.sprite(Data.dir+"tan01.png");
				sbn_coalb.addChild(sprite_coalb);
				sprite_coalb.setScale(Data.sprite_scale);
				sprite_coalb.setAnchorPoint(0.5f, 0.5f);
				sprite_coalb.setPosition(grillcoal_w[playerData.curGrill]*x,-y*grillcoal_h[playerData.curGrill]);

				CCSprite sprite_coalr = CCSprite.sprite(Data.dir+"tan02.png");
				sbn_coalr.addChild(sprite_coalr);
				sprite_coalr.setScale(Data.sprite_scale);
				sprite_coalr.setAnchorPoint(0.5f, 0.5f);
				sprite_coalr.setPosition(grillcoal_w[playerData.curGrill]*x,-y*grillcoal_h[playerData.curGrill]);
				sprite_coalr.setOpacity(50);
				CCFadeTo ac1=CCFadeTo.action(3.5f, 235);
				CCFadeTo ac2=CCFadeTo.action(3.5f, 50);
				CCSequence ac3=CCSequence.actions(ac1, ac2);
				CCRepeatForever ac4 = CCRepeatForever.action(ac3);
				sprite_coalr.runAction(ac4);
			}
		}
		addChild(sbn_coalb,grillcoal_z);
		sbn_coalb.setPosition(grillcoal_x[playerData.curGrill],playerData.screenHeight-grillcoal_y[playerData.curGrill]);
		addChild(sbn_coalr,grillcoal_z+1);
		sbn_coalr.setPosition(grillcoal_x[playerData.curGrill],playerData.screenHeight-grillcoal_y[playerData.curGrill]);
		JCActor jactor_arrow;
		for(i=0;i<GrillFoodAmount;i++){
			jactor_arrow = new JCActor(ani_grillarrow);
			x = GrillFoodX+GrillFoodW*i;
			// Arrow x is the centre of slot i; its y is GrillFoodY scaled by Data.scaleH, less
			// arrow_hy, measured from the top.
			placeComponent(jactor_arrow,0,x+GrillFoodW/2,(int) (GrillFoodY* Data.scaleH) - arrow_hy,tip_icon_z,false);
			jactor_arrow.startAnimation();
			array_grillarrows.add(jactor_arrow);
		}
		// Gauge bars are 6 scaled units apart and are appended to firelevel_array;
		// refreshFireLevel reads the first five entries.
		if((playerData.curGrill==8)||(playerData.curGrill==9)){
			CCSprite firelevel;
			fire_button_add.setVisible(true);
			fire_button_sub.setVisible(true);
			for(i=0;i<5;i++){
				firelevel = CCSprite.sprite(Data.dir+"huolicao-a.png");
				firelevel_array.add(firelevel);
				firelevel.setScale(Data.sprite_scale);
				firelevel.setAnchorPoint(0.5f, 0.5f);
				addChild(firelevel,firelevel_z);
				firelevel.setPosition(firelevel_x+i*6*Data.scaleW,playerData.screenHeight-firelevel_y);
			}
			CCSprite firecover = CCSprite.sprite(Data.dir+"huolicao-b.png");
			firecover.setScale(Data.sprite_scale);
			firecover.setAnchorPoint(0.5f, 0.5f);
			addChild(firecover,firecover_z);
			firecover.setPosition(firecover_x,playerData.screenHeight-firecover_y);
		}
	}

	/**
	 * Shows bars 0 through currentGrillFireLevel and hides the rest: level 2 shows three bars,
	 * level 4 all five.
	 */
	private void refreshFireLevel() {
		CCSprite firelevel;
		for (int i = 0; i < 5; i++) {
			firelevel = (CCSprite) firelevel_array.get(i);
			if (i <= currentGrillFireLevel) {
				firelevel.setVisible(true);
			} else {
				firelevel.setVisible(false);
			}
		}
	}

	/**
	 * A rogue's robbery can push stageMoney below 0; it is clamped back to 0 here before display.
	 */
	private void refreshMoney() {
		if (PlayerData.sharedData().stageMoney < 0) {
			PlayerData.sharedData().stageMoney = 0;
		}
		label_money.setString("" + PlayerData.sharedData().stageMoney);
	}

	/**
	 * Shows the tutorial count or the saved stock, capped at 999 in the text only.
	 */
	private void refreshMusicbox() {
		if (PlayerData.sharedData().tutorial) {
			label_musicbox.setString("" + Math.min(tempMusicbox, 999));
		} else {
			label_musicbox.setString("" + Math.min(PlayerData.sharedData().allMusicbox, 999));
		}
	}

	private void refreshLife(int type) {
		// type 0 blinks the newest cross, type 1 blinks the face that came back
		for (int i = 0; i < 3; i++) {
			CCSprite sprite_cross = (CCSprite) array_cross.get(i);
			CCSprite sprite_face = (CCSprite) array_faces.get(i);
			// Lost lives fill crosses from the left: with life 1, crosses 0 and 1 show. Type 0
			// blinks the newest cross (index 3 - life - 1); type 1 blinks the face whose cross was
			// just removed (index 3 - life).
			if (i < (3 - PlayerData.sharedData().life)) {
				sprite_cross.setVisible(true);
				if (type == 0) {
					if (i == (3 - PlayerData.sharedData().life - 1)) {
						CCHide ac1 = CCHide.action();
						CCDelayTime ac2 = CCDelayTime.action(0.2f);
						CCShow ac3 = CCShow.action();
						CCDelayTime ac4 = CCDelayTime.action(0.3f);
						// Blink: show, 0.3 s, hide, 0.2 s, show, three times; the final show
						// leaves the sprite visible.
						CCRepeat ac6 = CCRepeat.action(CCSequence.actions(ac3, ac4, ac1, ac2, ac3), 3);
						sprite_cross.runAction(ac6);
					}
				}
			} else {
				sprite_cross.setVisible(false);

				if (type == 1) {
					if (i == (3 - PlayerData.sharedData().life)) {
						CCHide ac1 = CCHide.action();
						CCDelayTime ac2 = CCDelayTime.action(0.2f);
						CCShow ac3 = CCShow.action();
						CCDelayTime ac4 = CCDelayTime.action(0.3f);
						CCRepeat ac6 = CCRepeat.action(CCSequence.actions(ac3, ac4, ac1, ac2, ac3), 3);
						sprite_face.runAction(ac6);
					}
				}
			}
		}
	}

	/**
	 * Launches a rising, spinning flower above seat type (the parameter is a seat index) while a
	 * happy customer waits; it is kept in array_effect and removed once its actions end.
	 */
	private void makeFlower(int type) {
		CGRect rect = null;
		if (Data.screen == 1) {

			// One of two frames is picked with even odds.
			if (ccRandom_0_1() < 0.5f) {
				rect = CGRect.make(0f, 0f, 30 * Data.sprite_scaleX, 32 * Data.sprite_scaleY);
			} else {
				rect = CGRect.make(32 * Data.sprite_scaleX, 1 * Data.scaleH, 20 * Data.sprite_scaleX, 21 * Data.sprite_scaleY);
			}

		} else if (Data.screen == 2) {

			if (ccRandom_0_1() < 0.5f) {
				rect = CGRect.make(0f, 0f, 60 * Data.sprite_scaleX, 64 * Data.sprite_scaleY);
			} else {
				rect = CGRect.make(64 * Data.sprite_scaleX, 2 * Data.scaleH, 40 * Data.sprite_scaleX, 42 * Data.sprite_scaleY);
			}

		}
		CCSprite sprite_flower = CCSprite.sprite(Data.dir + "biaoqing-kaixin.png", rect);
		{
			addChild(sprite_flower, smoke_z);
			sprite_flower.setScale(Data.sprite_scale);
			sprite_flower.setAnchorPoint(0.5f, 0.5f);

			// x jitters by up to a quarter seat width either side; y starts 80 units above the
			// customer's line.
			sprite_flower.setPosition(customer_x + customer_w * type + ccRandom_minus1_1() * customer_w / 4, PlayerData.sharedData().screenHeight - customer_y + 80);
		}
		// The bezier path is relative: it bends left, then right, and ends about 5 scaled units
		// right and 80 up, each point jittered by up to 5.
		CCBezierConfig bezier = new CCBezierConfig();
		bezier.controlPoint_1 = CGPoint.ccp((-20 + ccRandom_minus1_1() * 5) * Data.scaleW, (25 + ccRandom_minus1_1() * 5) * Data.scaleH);
		bezier.controlPoint_2 = CGPoint.ccp((30 + ccRandom_minus1_1() * 5) * Data.scaleW, (55 + ccRandom_minus1_1() * 5) * Data.scaleH);
		bezier.endPosition = CGPoint.ccp((5 + ccRandom_minus1_1() * 5) * Data.scaleW, (80 + ccRandom_minus1_1() * 5) * Data.scaleH);

		CCBezierBy ac1 = CCBezierBy.action(2.0f, bezier);

		// Over 2 s the flower turns 900 degrees, two and a half turns, and fades out during the
		// second half.
		CCRotateBy ac2 = CCRotateBy.action(2.0f, 900);

		CCDelayTime ac4 = CCDelayTime.action(1f);
		CCFadeOut ac5 = CCFadeOut.action(1f);

		CCSequence ac12 = CCSequence.actions(ac4, ac5);
		CCSpawn ac20 = CCSpawn.actions(ac1, ac2, ac12);

		sprite_flower.runAction(ac20);
		array_effect.add(sprite_flower);
	}

	/**
	 * Emits one puff above slot type (the parameter is a slot index): foodtype 0 a light puff, 1 a
	 * dark puff from another pair of images, 2 a small piece cut from a third image; any other
	 * value adds nothing.
	 */
	private void makeSmoke(int type, int foodtype) {
		CCSprite sprite_smoke;

		CGRect rect = null;
		if (foodtype == 0 || foodtype == 1) {
			if (foodtype == 0) {
				String smoke_name;
				if (ccRandom_0_1() < 0.5f) {
					smoke_name = "baiyan1.png";
				} else {
					smoke_name = "baiyan2.png";
				}
				sprite_smoke = CCSprite.sprite(Data.dir + smoke_name);

			} else {
				String smoke_name;
				if (ccRandom_0_1() < 0.5f) {
					smoke_name = "heiyan1.png";
				} else {
					smoke_name = "heiyan2.png";
				}

				sprite_smoke = CCSprite.sprite(Data.dir + smoke_name);

			}

			addChild(sprite_smoke, smoke_z);

			sprite_smoke.setAnchorPoint(0.5f, 0.5f);

			// Centre of the slot, jittered up to a quarter slot width sideways and set between a
			// quarter and a half slot height above GrillFoodY.
			sprite_smoke.setPosition(GrillFoodX + GrillFoodW * type + GrillFoodW / 2 + ccRandom_minus1_1() * GrillFoodW / 4, PlayerData.sharedData().screenHeight - GrillFoodY
					- GrillFoodH / 4 - smoke_hy - ccRandom_0_1() * GrillFoodH / 4);
			sprite_smoke.setScale(0.5f * Data.sprite_scale);

			CCBezierConfig bezier = new CCBezierConfig();
			bezier.controlPoint_1 = CGPoint.ccp((-20 + ccRandom_minus1_1() * 5) * Data.scaleW, (25 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.controlPoint_2 = CGPoint.ccp((30 + ccRandom_minus1_1() * 5) * Data.scaleW, (55 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.endPosition = CGPoint.ccp((5 + ccRandom_minus1_1() * 5) * Data.scaleW, (80 + ccRandom_minus1_1() * 5) * Data.scaleH);

			CCBezierBy ac1 = CCBezierBy.action(2.0f, bezier);
			// Puffs grow to 0.7 and then shrink to 0.1 of the sprite scale while rising for 2 s
			// and fading during the second half.
			CCScaleTo ac2 = CCScaleTo.action(1.0f, 0.7f * Data.sprite_scale);
			CCScaleTo ac3 = CCScaleTo.action(1.0f, 0.1f * Data.sprite_scale);

			CCDelayTime ac4 = CCDelayTime.action(1f);
			CCFadeOut ac5 = CCFadeOut.action(1f);

			CCSequence ac11 = CCSequence.actions(ac2, ac3);
			CCSequence ac12 = CCSequence.actions(ac4, ac5);
			CCSpawn ac20 = CCSpawn.actions(ac1, ac11, ac12);

			sprite_smoke.runAction(ac20);
			array_effect.add(sprite_smoke);

		} else if (foodtype == 2) {

			// Piece frames are chosen with 55:45 odds; they swell to 1.2 and settle back to 1
			// while rising.
			if (Data.screen == 1) {

				if (ccRandom_0_1() < 0.55f) {
					rect = CGRect.make(10 * Data.sprite_scaleX, 0f, 11 * Data.sprite_scaleX, 15 * Data.sprite_scaleY);
				} else {
					rect = CGRect.make(0f, 0f, 9 * Data.sprite_scaleX, 15 * Data.sprite_scaleY);
				}

			} else if (Data.screen == 2) {

				if (ccRandom_0_1() < 0.55f) {
					rect = CGRect.make(20 * Data.sprite_scaleX, 0f, 22 * Data.sprite_scaleX, 30 * Data.sprite_scaleY);
				} else {
					rect = CGRect.make(0f, 0f, 18 * Data.sprite_scaleX, 30 * Data.sprite_scaleY);
				}
			}
			sprite_smoke = CCSprite.sprite(Data.dir + "kaoshu.png", rect);

			addChild(sprite_smoke, smoke_z);

			sprite_smoke.setScale(Data.sprite_scale);

			sprite_smoke.setAnchorPoint(0.5f, 0.5f);

			sprite_smoke.setPosition(GrillFoodX + GrillFoodW * type + GrillFoodW / 2 + ccRandom_minus1_1() * GrillFoodW / 4, PlayerData.sharedData().screenHeight - GrillFoodY
					- GrillFoodH / 4 - smoke_hy - ccRandom_0_1() * GrillFoodH / 4);

			CCBezierConfig bezier = new CCBezierConfig();
			bezier.controlPoint_1 = CGPoint.ccp((-20 + ccRandom_minus1_1() * 5) * Data.scaleW, (25 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.controlPoint_2 = CGPoint.ccp((30 + ccRandom_minus1_1() * 5) * Data.scaleW, (55 + ccRandom_minus1_1() * 5) * Data.scaleH);
			bezier.endPosition = CGPoint.ccp((5 + ccRandom_minus1_1() * 5) * Data.scaleW, (80 + ccRandom_minus1_1() * 5) * Data.scaleH);

			CCBezierBy ac1 = CCBezierBy.action(2.0f, bezier);

			CCScaleTo ac2 = CCScaleTo.action(1.0f, 1.2f * Data.sprite_scale);
			CCScaleTo ac3 = CCScaleTo.action(1.0f, 1f * Data.sprite_scale);

			CCDelayTime ac4 = CCDelayTime.action(1f);
			CCFadeOut ac5 = CCFadeOut.action(1f);

			CCSequence ac11 = CCSequence.actions(ac2, ac3);
			CCSequence ac12 = CCSequence.actions(ac4, ac5);
			CCSpawn ac20 = CCSpawn.actions(ac1, ac11, ac12);

			sprite_smoke.runAction(ac20);
			array_effect.add(sprite_smoke);
		}
	}

	/**
	 * Switches the bin actor to action type: 0 warning, which also adds a bubble showing the type
	 * of the food that is burning, 2 happy, 1 idle. Nothing happens for bin index 0, whose actor
	 * is hidden.
	 */
	private void makeTrashbinAsType(int type) {
		if (jactor_trashbin.show) {

			removeActorChild(jactor_trashbin.spriteList);

			// The old parts are removed before resetJActor re-adds parts at the same stored x, y
			// and z.
			resetJActor(jactor_trashbin, type, jactor_trashbin.x, jactor_trashbin.y, jactor_trashbin.z);
			jactor_trashbin.startAnimation();

			// Any earlier bubble is removed by tag first, so a repeated warning replaces it rather
			// than stacking.
			if (type == 0) {

				if (getChild(trashbinDialog_tag) != null) {
					removeChild(trashbinDialog_tag, true);
				}

				CCSprite transbin_dialog = null;
				if (Data.screen == 1) {

					// The bubble's column is the burning food's type: type 3 on layout 1 starts at
					// x 120 in the image.
					transbin_dialog = CCSprite.sprite(Data.dir + "ui-lajitong.png", CGRect.make(curkaojiaofoodTpye * 40 * Data.sprite_scaleX, 0, 40 * Data.sprite_scaleX, 50 * Data.sprite_scaleY));

				} else if (Data.screen == 2) {
					transbin_dialog = CCSprite.sprite(Data.dir + "ui-lajitong.png", CGRect.make(curkaojiaofoodTpye * 70 * Data.sprite_scaleX, 0, 70 * Data.sprite_scaleX, 88 * Data.sprite_scaleY));
				}
				addChild(transbin_dialog, 200, trashbinDialog_tag);

				transbin_dialog.setScale(Data.sprite_scale);

				transbin_dialog.setAnchorPoint(0.5f, 1.0f);
				if (PlayerData.sharedData().curTrashbinIndex == 2) {
					transbin_dialog.setPosition(jactor_trashbin.x + Data.scaleW * 45, jactor_trashbin.y + 27 * Data.scaleH);
				} else {
					transbin_dialog.setPosition(jactor_trashbin.x + Data.scaleW * 45, jactor_trashbin.y + 15 * Data.scaleH);
				}
			} else {

				if (getChild(trashbinDialog_tag) != null) {
					removeChild(trashbinDialog_tag, true);
				}
			}
		}
	}

	/**
	 * Per-frame driver. Outside gameState 1 it only advances two actors, enables touch and handles
	 * a pending scene switch. In play it runs, in order: bin looks, queued touches, food heating
	 * and smoke, customers, markers and effects, bottle return, spawning, end checks, tutorial
	 * scripts and the frame timer.
	 */
	public void update(float dt) {
		// Touch input is switched on once 20 frames have passed and stays on.
		count++;
		if (count >= 20) {
			this.setIsTouchEnabled(true);
		}		
		jactor_newrecord.nextFrame();
		jactor_trashbin.nextFrame();
		// case 1 is the only branch, so the begin, pause, confirm, tip and end states freeze
		// heating, patience and spawning until play resumes.
		switch (gameState) {		
		case 1: //游戏中
			//•垃圾桶显示判断
			if (trashbin_sadtime > 1) {
				// The warning look is applied on the frame the countdown holds its start value;
				// each new warning resets the countdown to that value, so the bubble is redrawn
				// for the new food.
				if (trashbin_sadtime == PlayerData.TRASHBIN_NANGUO_TIME) {
					makeTrashbinAsType(0);
				}
				trashbin_sadtime--;
			} else if (trashbin_sadtime == 1) {
				curkaojiaofood = -1;
				makeTrashbinAsType(1);
				trashbin_sadtime = 0;
			}
			if (trashbin_happytime > 1) {
				// Dropping a food in the bin starts this countdown; the happy look lasts until it
				// runs down to 1.
				if (trashbin_happytime == PlayerData.TRASHBIN_GAOXING_TIME) {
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
				// Touches queued since the last frame are handled here in began, moved, ended
				// order, each handler clearing its own flag.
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
				// nextFrame runs for every food, the dragged one included; only heating and smoke
				// skip it.
				Food f = (Food) array_foodOnGrill.get(i);
				f.nextFrame();
				int index_fix = 0;
				// Food type 4 keeps its down-face images at action indices 8 to 11 instead of 0 to
				// 3.
				if (f.type == 4)	{
					index_fix = 8;
				}
				// A food being dragged neither heats nor smokes.
				if (i != deliveringfood) {
					//•食物积温
					if (f.side == 0) { //朝下面积温较快
						// side 0 means the down face is on the grill: it gains the full fire value
						// while the top gains half by integer maths, so with fire 7 the down face
						// gains 7 and the top 3 per frame. side 1 swaps the roles.
						f.heat_up += currentGrillFire * 5 / 10;
						f.heat_down += currentGrillFire;
					} else { //朝上面积温较快
						f.heat_down += currentGrillFire * 5 / 10;
						f.heat_up += currentGrillFire;
					}
					//教程模式下防止烤老
					if (PlayerData.sharedData().tutorial) {
						// In the tutorial both faces stop at HEATLEVEL2 + 10.
						if (f.heat_up > PlayerData.HEATLEVEL2[f.type] + 10) {
							f.heat_up = PlayerData.HEATLEVEL2[f.type] + 10;
						}
						if (f.heat_down > PlayerData.HEATLEVEL2[f.type] + 10) {
							f.heat_down = PlayerData.HEATLEVEL2[f.type] + 10;
						}
					} else {
						// Outside the tutorial, a food whose hotter face is above the warning
						// level (300 higher with trashbin index 1) but not yet above HEATLEVEL3
						// starts or restarts the bin's warning countdown; the same food on later
						// frames does not restart it, a different food does.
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
								trashbin_sadtime = PlayerData.TRASHBIN_NANGUO_TIME;
								//若已有烤煳食材,烤煳警告继续刷新
							} else if (curkaojiaofood != i) {
								curkaojiaofood = i;
								curkaojiaofoodTpye = f.type;
								trashbin_sadtime = PlayerData.TRASHBIN_NANGUO_TIME;
							}
						}
					}
					//•煳滞记时
					//未滞,双烤好状态
					if (f.state_up == 2 && f.state_down == 2 && f.smoking == 0) {
						// When both faces are cooked and no smoke is running, a 160-frame smoke
						// burst starts.
						f.smoking = 160;
					}
					//•食物冒烟
					if (f.smoking > 0) {
						//•冒烟逻辑
						if (f.smoking % 14 == 0) {
							//双烤好状态
							if (f.state_up == 2 && f.state_down == 2) {
								// Every 14th frame of a burst emits one puff over a random slot of
								// the food (pos plus 0 to size - 1): a piece when both faces are
								// cooked, a dark puff if either face is burnt, otherwise a light
								// puff.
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
					// A flip lasts TURNING_TIME frames; touchEndedGamePlay starts it with the flip
					// animation and this branch finishes it.
					f.turning--;
					if (f.turning == 0) {
						// After the flip, the face now shown is redrawn from its heat: above
						// HEATLEVEL3 state 3, above HEATLEVEL2 state 2, above HEATLEVEL1 state 1,
						// otherwise 0. The top face uses actions 0 to 3, the bottom face index_fix
						// + 0 to 3 mirrored.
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
								resetJActor(f, index_fix + 3, f.x, f.y, f.z);
								f.startAnimation();
								// The negative x scale marks the bottom face; it is set again
								// every time the bottom face is redrawn.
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
					// Without a flip, the face on the grill only records state changes, each
					// threshold acting once because the state never goes back down here, while the
					// visible face, heated at half rate, is redrawn when it crosses a threshold.
					if (f.side == 0) { //烤的是下面
						//煳滞判断
						if (f.heat_down > PlayerData.HEATLEVEL3[f.type]
								&& f.state_down < 3) {
							// Smoke bursts mark each change: 160 frames for burnt, 160 for cooked
							// when the other face is already cooked, otherwise 80.
							f.smoking = 160;
							f.state_down = 3;
						} else if (f.heat_down > PlayerData.HEATLEVEL2[f.type]
								&& f.state_down < 2) 							
						{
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
				// The first beggar ever seen, once per saved profile, opens the beggar tip: the
				// time bar pauses and gameState 6 stops play from the next frame, while the rest
				// of this frame still runs.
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
				// Set by either leaving path below; the customer is removed at the end of this
				// iteration.
				boolean deleteCustomer = false;
				//•食客状态
				if (c.state >= 2) {
					//为等下一个物品,只记时等待
					if (c.waiting > 0) {
						// States 2 and 3 follow a delivery: the customer waits WAITING_TIME
						// frames, and a happy one (state 2) throws a flower every 14th frame of
						// the wait.
						if (c.state == 2 && c.waiting % 14 == 0) {
							makeFlower(c.pos);
						}
						c.waiting--;
					} else {
						//•食客满足并付款
						//有下一个物品,继续等候
						if (c.patience > 0) {
							// With patience left after waiting, a further order brings the
							// customer back to idle (state 0) and posts the next order, otherwise
							// the customer pays and leaves. A customer whose patience is spent
							// leaves through the patience check below instead.
							if (c.demandIndex < c.demand.size() - 1) {
								// Facing is saved and restored around resetJActor so customers in
								// seats 3 and 4 stay mirrored.
								float c_scalex = c.getScaleX();
								removeActorChild(c.spriteList);
								resetJActor(c, 0, c.x, c.y, c.z);
								c.startAnimation();
								c.setScaleX(c_scalex);
								c.state = 0;
								c.demandIndex++;
								//更新当前需求
								CCSprite s = (CCSprite) array_dialog.get(i);
								// The served order's bubble is replaced at the same index with
								// array_dialog.set, keeping it aligned with array_customer.
								removeChild(s, true);
								String demand_s = (String) c.demand.get(c.demandIndex);
								// Order string layout: two digits of food type, then one digit
								// each for salt and pepper, as built at spawn.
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
								// Patience is topped up for the new order by HEATLEVEL2 * 4 / 10 /
								// 3 with integer division; a HEATLEVEL2 of 900 adds 120 frames.
								array_dialog.set(i, s);
								//按新需求食物的烤制时长补充耐心
								c.patience += PlayerData.HEATLEVEL2[demand_foodtype] * 4 / 10 / 3;
							} else {
								//•顾客给小费
								if (c.satisfied && c.patience >= PlayerData.CUSTOMER_BONUS_PATIENCE[c.type]) {
									// Tip for a customer who got every order right with patience
									// to spare: (patience - threshold) * CUSTOMER_BONUS / 100.
									// With patience 500, threshold 300 and bonus 10 the tip is 20,
									// and it is also added to the round's tips total.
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
								// Payment goes into the round total; a negative total is clamped
								// by refreshMoney.
								refreshMoney();
								//•金币特效
								if (c.pay != 0) {
									// A floating +amount label rises 60 scaled units in 1 s and
									// fades in its last 0.5 s; a payment of 0 shows nothing.
									SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
									CCLabel l = CCLabel.makeLabel("+" + c.pay, "DroidSans", Data.fontsize);
									addChild(l, smoke_z);
									l.setAnchorPoint(0.5f, 0.5f);
									l.setScale(0.8f);
									l.setPosition(customer_x + customer_w * c.pos
											, PlayerData.sharedData().screenHeight - customer_y + 50 * Data.scaleH);
									CCMoveBy ac1 = CCMoveBy.action(1f, CGPoint.ccp(0, 60 * Data.scaleH));
									CCDelayTime ac2 = CCDelayTime.action(0.5f);
									CCFadeOut ac3 = CCFadeOut.action(0.5f);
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
							// A rogue (type 3) who runs out of patience takes ROGUE_ROB_MONEY,
							// shown as a negative floating label; refreshMoney keeps the shown
							// total from going below 0.
							c.pay = -PlayerData.ROGUE_ROB_MONEY;
							PlayerData.sharedData().stageMoney += c.pay;
							refreshMoney();
							SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.bbq_sfx_cash);
							CCLabel l = CCLabel.makeLabel("" + c.pay, "DroidSans", Data.fontsize);
							addChild(l, smoke_z);
							l.setAnchorPoint(0.5f, 0.5f);
							l.setScale(0.8f);
							l.setPosition(customer_x + customer_w * c.pos
									, PlayerData.sharedData().screenHeight - customer_y + 50 * Data.scaleH);
							CCMoveBy ac1 = CCMoveBy.action(1f, CGPoint.ccp(0, 60 * Data.scaleH));
							CCDelayTime ac2 = CCDelayTime.action(0.5f);
							CCFadeOut ac3 = CCFadeOut.action(0.5f);
							CCSequence ac4 = CCSequence.actions(ac2, ac3);
							CCSpawn ac5 = CCSpawn.actions(ac1, ac4);
							l.runAction(ac5);
							array_effect.add(l);
						}
						// The seat's broken-heart marker plays once (loop time 1). While it shows,
						// no new customer is seated there, and the effects pass below hides it
						// when the animation stops.
						JCActor jactor_heartbroken = (JCActor) array_heartbroken.get(c.pos);
						jactor_heartbroken.setFrameIndex(0);
						jactor_heartbroken.setLoopTime(1);
						jactor_heartbroken.startAnimation();
						jactor_heartbroken.show = true;
						// A customer who runs out of patience is counted as lost and never as
						// satisfied.
						c.satisfied = false;
						PlayerData.sharedData().lostCustomerAmount++;
						//所有顾客耐心各减60
						for (int n = 0; n < array_customer.size(); n++) {
							// Everyone still queued, the leaving customer included, loses
							// LOST_PATIENCE.
							Customer cc = (Customer) array_customer.get(n);
							cc.patience -= PlayerData.LOST_PATIENCE;
						}
						//•顾客：离开
						deleteCustomer = true;
					} else {
						//•顾客：生气变色
						if (c.patience < PlayerData.PATIENCE_LIMIT) {
							// Below PATIENCE_LIMIT the music box hint circle blinks three times,
							// only where the music box is available and not while it is already
							// blinking.
							if ((PlayerData.sharedData().stageScore[2] > 0 || PlayerData.sharedData().curStage > 1) && sprite_circle4.numberOfRunningActions() == 0) {
								sprite_circle4.setVisible(true);
								CCShow ac1 = CCShow.action();
								CCDelayTime ac2 = CCDelayTime.action(0.5f);
								CCHide ac3 = CCHide.action();
								CCDelayTime ac4 = CCDelayTime.action(0.3f);
								CCSequence ac5 = CCSequence.actions(ac1, ac2, ac3, ac4);
								CCRepeat ac6 = CCRepeat.action(ac5, 3);
								sprite_circle4.runAction(ac6);
							}
							// The angry look (action 1, state 1) is only entered from idle and
							// left back to idle when patience recovers, so served customers in
							// states 2 and 3 keep their look.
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
						// Patience falls by 1 per frame outside the tutorial, and by 3 when the
						// order is a recipe the player has not unlocked; types 3, 4 and 7 may
						// order any of the 12 foods, as the order roll at spawn shows.
						if (!PlayerData.sharedData().tutorial) {
							//耐心随时间减少
							c.patience--;
							int demand_foodtype = Integer.parseInt(((String) c.demand.get(c.demandIndex)).substring(0, 2));
							//未获得该菜谱时耐心消耗更快
							if (!PlayerData.sharedData().recipegot[demand_foodtype]) {
								// The first such order ever also opens the one-time tip panel and
								// stores that it was shown.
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
							// In endless mode a life is lost when a non-beggar leaves without
							// paying or with patience spent; lives never go below 0.
							PlayerData.sharedData().life--;
							refreshLife(0);
						}
						JCActor jactor_beggarsmell = (JCActor) array_beggarsmell.get(c.pos);
						jactor_beggarsmell.show = false;
						//记录满意食客数
						if (c.satisfied) {
							// Satisfied means no wrong or badly cooked dish was delivered; in
							// endless mode a satisfied type 8 customer restores one life, up to
							// MAX_LIFE.
							PlayerData.sharedData().satisfiedCustomerAmount++;
							if (PlayerData.sharedData().endless) {
								if (c.type == 8 && PlayerData.sharedData().life < PlayerData.MAX_LIFE) {
									PlayerData.sharedData().life++;
									refreshLife(1);
								}
							}
						}
						//清场
						CCSprite s = (CCSprite) array_dialog.get(i);
						// Bubble, customer and seat are freed together; i is stepped back so the
						// customer that shifts into index i is not skipped.
						array_dialog.remove(i);
						removeChild(s, true);
						queueData[c.pos] = -1;						
						array_customer.remove(i);
						removeActorChild(c.spriteList);
						i--;
					} else {
						//队伍中有乞丐时其他食客闻到臭味
						boolean beggar_inline = false;
						// A non-beggar smells a beggar when any seat holds type 6, and then loses
						// one extra patience point with a 50% chance each frame.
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
				// Slot arrows animate every frame whether shown or not.
				JCActor jactor_grillarrow = (JCActor) array_grillarrows.get(i);
				jactor_grillarrow.nextFrame();
			}
			jactor_customerarrow.nextFrame();
			//特效
			for (int i = 0; i < array_effect.size(); i++) {
				// Effects whose actions have all ended are removed; removing by object and
				// stepping i back keep the loop index aligned.
				CCSprite s = (CCSprite) array_effect.get(i);
				if (s.numberOfRunningActions() == 0) {
					removeChild(s, true);
					array_effect.remove(s);
					i--;
				}
			}
			for (int j = 0; j < 5; j++) {
				JCActor jactor_beggarsmell = (JCActor) array_beggarsmell.get(j);
				jactor_beggarsmell.nextFrame();
				JCActor jactor_heartbroken = (JCActor) array_heartbroken.get(j);
				jactor_heartbroken.nextFrame();
				// A heart marker that finished its single run is hidden again, which frees its
				// seat for spawning.
				if (jactor_heartbroken.show && jactor_heartbroken.isAnimationStopped()) {
					jactor_heartbroken.show = false;
					jactor_heartbroken.showFrame();
				}				
			}
			//瓶子
			if (holdingBottle > 0) {
				// A bottle returns home once it has no running action. While merely held it
				// wobbles forever, so it stays in hand; after a pour of four 0.2 s bobs (0.8 s) it
				// goes back and the hand is empty again.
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
				// appear_time only counts down outside the tutorial, so during a tutorial a delay
				// set after the first spawn stops further customers.
				if (!PlayerData.sharedData().tutorial) {
					appear_time--;
				}
			} else {
				// Spawning needs a free seat and, except in endless mode, time left: timer below
				// TIME_LIMIT * Data.FPS frames.
				if (PlayerData.sharedData().timer < PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * Data.FPS || PlayerData.sharedData().endless) {
					int occupiedSeats = 0;
					for (int i = 0; i < 5; i++) {
						if (queueData[i] >= 0) {
							occupiedSeats++;
						}
					}
					if (occupiedSeats < 5) {
						//生成座位
						int freeSeatIndex = (int) ((5 - occupiedSeats) * ccRandom_0_1());
						int pos = -1;
						for (int i = 0; i < 5; i++) {
							if (queueData[i] == -1) {
								if (freeSeatIndex == 0) {
									pos = i;
									break;
								} else {
									freeSeatIndex--;
								}																	
							}									
						}
						//生成食客
						JCActor jactor_heartbroken = (JCActor) array_heartbroken.get(pos);
						// A seat whose heart marker still shows is skipped; appear_time stays 0,
						// so the roll is repeated on the next frame.
						if (!jactor_heartbroken.show) {
							//计算出每种食客的出现概率
							int[] rarity = PlayerData.CUSTOMER_RARITY.clone();
							// Endless mode and stages 5 to 7 recompute the type weights at each
							// spawn from the elapsed seconds x. They share 1000 in the order 0, 1,
							// 4, 7, 8, 3, 6, 2, each taking the smaller of its formula and what is
							// left, and type 5 takes the remainder.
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
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
								// Worked for endless mode: at x = 0 type 0 takes 871 and type 1
								// the remaining 129, so only those two appear. At x = 300 the
								// shares are 219, 238, then 55, 45 and 20, type 3 95, type 6 24,
								// type 2 167 and type 5 the last 137.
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
								// Stage 5 uses the same scheme with other constants; its type 7
								// share is always 0 because both of its bounds are 0.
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
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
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
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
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
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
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
							int p = 0;
							// Roulette over the types the player owns (customergot) and the stage
							// allows (STAGE_CUSTOMER 1): eligible weights are summed, and a roll
							// below the sum is walked cumulatively. If every eligible weight is 0
							// the roll never falls below the running sum and type 0 is used.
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
							// Tutorial step 1 fixes seat and type: stage 0 seat 1 type 0, stage 1
							// seat 3 type 0, stage 2 seat 4 type 2.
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
							queueData[pos] = rarity_index;
							//生成食客
							switch (rarity_index) {
							// Types 0, 1 and 4 pick one of two looks with even odds; every
							// customer gets its own Customer actor.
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
							// Seats 3 and 4 are mirrored with a negative x scale.
							placeComponent(customerComing, 0, customer_x + customer_w * pos, customer_y, customer_z, true);
							if (pos > 2) {
								customerComing.setScaleX(-1 * Data.actor_scale);
							}
							customerComing.type = rarity_index;
							customerComing.state = 0;
							customerComing.demandIndex = 0;
							customerComing.pos = pos;
							// Patience starts from the type's table value and is topped up for the
							// first order below.
							customerComing.patience = PlayerData.CUSTOMER_PATIENCE_INIT[rarity_index];
							customerComing.satisfied = true;
							customerComing.demand = new ArrayList<String>();
							// Order count is uniform over MIN to MAX inclusive: with 1 and 3, 1 +
							// 3 * r for r up to 0.99 truncates to 1, 2 or 3.
							int demandAmount = (int) (PlayerData.CUSTOMER_DEMAND_MIN[rarity_index] + (PlayerData.CUSTOMER_DEMAND_MAX[rarity_index] + 1 - PlayerData.CUSTOMER_DEMAND_MIN[rarity_index]) * ccRandom_0_1()); //需求个数
							for (int i = 0; i < demandAmount; i++) {
								p = 0;
								//计算出每种食物的出现概率
								for (int j = 0; j < 12; j++) {
									// Types 3, 4 and 7 may order any of the 12 foods, other types
									// only unlocked recipes. Weights come from
									// CUSTOMER_DEMAND_FOODTYPE for the type, and with no eligible
									// food the order falls back to food 0.
									if ((rarity_index == 3 ||
											rarity_index == 4 ||
											rarity_index == 7 ||
											PlayerData.sharedData().recipegot[j]))
									{
										p += PlayerData.CUSTOMER_DEMAND_FOODTYPE[rarity_index][j];
									}
								}
								// The roll is truncated to a whole number before the cumulative
								// walk.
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
								// Spice odds per order: type 1 20% each, types 2 and 8 30% each,
								// type 5 50% each with both forced when neither was rolled; other
								// types only get spices from the tutorial override below.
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
									// Stage 0 never asks for spices, since its bottles do not
									// exist.
									demand_salt = 0;
									demand_spicy = 0;
								}
								// Step 1 orders are scripted: stage 0 plain food 0, stage 1 food 1
								// with pepper only.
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
								// Builds the four-digit order string; food 7 with salt and no
								// pepper becomes 0710.
								customerComing.demand.add("" + demand_foodtype / 10 + demand_foodtype % 10 + demand_salt + demand_spicy);
								// Only the first order tops up patience here; later orders add
								// their share when they become current.
								if (i == 0) {
									//按第一个需求食物的烤制时长补充耐心
									customerComing.patience += PlayerData.HEATLEVEL2[demand_foodtype] * 4 / 10 / 3;
								}
							}
							if (PlayerData.sharedData().tutorial && PlayerData.sharedData().curStage == 2) {
								switch (tutorialStep) {
								case 1:
									// The stage 2 tutorial customer's patience is set to 300,
									// replacing everything computed above.
									customerComing.patience = 300;
									break;
								}
							}
							customerComing.startAnimation();
							array_customer.add(customerComing); customerComing = null;
							//显示需求
							showDialog((Customer) array_customer.get(array_customer.size() - 1));
							PlayerData.sharedData().stageCustomerAmount++;
							//---------------------------------------------------------------------顾客生成cd---------------------------------------------------------------------//							
							if (PlayerData.sharedData().endless) {
								// Delay in frames from elapsed seconds x. Before x reaches d it is
								// sep_max - (a x^2 + c) / g, so at x = 100 it is 340 - 72 = 268.
								// After d, k wraps x into a repeating 100-second window and a
								// slowly falling linear term is added.
								int sep_max = 340; double a = 0.018; int b = 0; int c = 1; int d = 180; double g = 2.5;
								int h = 140; double i = 0.07; int j = 0; 
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
								if (x < d) {
									appear_time = sep_max - (int) ((x * a * x + b * x + c) / g);
								} else {
									// Worked at x = 250: k = 250 - 100 = 150, y1 = 340 - 162 =
									// 178, y2 = (int) 122.5 = 122, and h - d * i truncates to 127,
									// giving 178 + 122 - 127 = 173 frames.
									int k = x - ((x - d) / 100 + 1) * 100;
									int y1 = sep_max - (int) ((k * a * k + b * k + c) / g);
									int y2 = (int) (h - (x + j) * i);
									appear_time = Math.max(0, y1 + y2 - (int) (h - d * i));
								}
							} else if (PlayerData.sharedData().curStage == 5) {
								// Stages 5, 6 and 7 use the same shape with their own constants
								// and window lengths of 130, 160 and 60 seconds.
								int sep_max = 200; double a = 0.009; int b = 0; int c = 1; int d = 210; double g = 2.5;
								int h = 140; double i = 0.07; int j = 0;
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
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
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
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
								int x = PlayerData.sharedData().timer / Data.FPS; //每秒钟
								if (x < d) {
									appear_time = sep_max - (int) ((x * a * x + b * x + c) / g);
								} else {
									int k = x - ((x - d) / 60 + 1) * 60;
									int y1 = sep_max - (int) ((k * a * k + b * k + c) / g);
									int y2 = (int) (h - (x + j) * i);
									appear_time = Math.max(0, y1 + y2 - (int) (h - d * i));
								}
							} else {
								// Other stages draw the delay from three tables with random
								// spread: the first while timer is below TIME_LIMIT * 10, the
								// second while below TIME_LIMIT * Data.FPS, the third afterwards.
								if (PlayerData.sharedData().timer < PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * 10) {
									appear_time = (int) (PlayerData.APPEAR_TIME_1[PlayerData.sharedData().curStage] + PlayerData.APPEAR_TIME_FIX1[PlayerData.sharedData().curStage] * ccRandom_minus1_1());
								} else if (PlayerData.sharedData().timer < PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * Data.FPS) {
									appear_time = (int) (PlayerData.APPEAR_TIME_2[PlayerData.sharedData().curStage] + PlayerData.APPEAR_TIME_FIX2[PlayerData.sharedData().curStage] * ccRandom_minus1_1());
								} else {
									appear_time = (int) (PlayerData.APPEAR_TIME_3[PlayerData.sharedData().curStage] + PlayerData.APPEAR_TIME_FIX3[PlayerData.sharedData().curStage] * ccRandom_minus1_1());
								}															
							} 
						}
					}
				}
			}
			// A timed round ends once the time is up and every seat is empty; endCounter then
			// allows 40 more frames before the panel.
			if (PlayerData.sharedData().timer >= PlayerData.TIME_LIMIT[PlayerData.sharedData().curStage] * Data.FPS && !PlayerData.sharedData().endless) {
				int occupiedSeats = 0;
				for (int i = 0; i < 5; i++) {
					if (queueData[i] >= 0) {
						occupiedSeats++;
					}
				}
				if (occupiedSeats == 0 && endCounter == -1) {
					endCounter = 40;
				}
			}
			//•进行教程
			if (PlayerData.sharedData().tutorial) {
				// Stage 0 script: step 2 counts timer up to 150 (flip hint), step 3 up to 250
				// (roasting hint), step 4 waits for the first food to be cooked on both faces
				// (serving hint and blinking circle), and step 6, entered after the delivery,
				// shows texts at 350, 500 and 650 before ending the tutorial at 750.
				if (PlayerData.sharedData().curStage == 0) {
					switch (tutorialStep) {
					case 2:
						// timer stays at -1 through step 1, so the step 2 hint appears on the
						// 151st frame of that step.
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
						// touchMovedGamePlay ignores pickups in steps 1 to 4 of this tutorial, so
						// index 0 is still the food placed in step 1.
						Food firstFood = (Food) array_foodOnGrill.get(0);
						if (firstFood.state_up == 2 && firstFood.state_down == 2) {
							removeChild(sprite_tutorial1, true);
							sprite_tutorial1 = CCSprite.sprite(Data.dir + "dragto.png");
							addChild(sprite_tutorial1, tutorial_text_z);
							sprite_tutorial1.setScale(Data.sprite_scale);
							sprite_tutorial1.setPosition(tutorial_give_x, PlayerData.sharedData().screenHeight - tutorial_give_y);
							sprite_circle1.setPosition(circle1_x, PlayerData.sharedData().screenHeight - circle1_y);
							sprite_tutorial1.setVisible(true);
							sprite_circle1.setVisible(true);
							CCShow ac1 = CCShow.action();
							CCDelayTime ac2 = CCDelayTime.action(0.5f);
							CCHide ac3 = CCHide.action();
							CCDelayTime ac4 = CCDelayTime.action(0.3f);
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
							// Ending the tutorial: restore the player's grill and rebuild it, turn
							// the tutorial off, reset the round and show the normal begin panel.
							sprite_tutorial1.setVisible(false);
							resetFoodicon();
							PlayerData.sharedData().curGrill = preGrill;
							// removeGrill must come before drawGrill, which allocates a fresh
							// gridData for the restored grill.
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
						// Stage 1 script: after the delivery, step 4 shows a text at 100 and ends
						// the tutorial at 200 the same way as stage 0.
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
						// Stage 2 script: after the music box use, step 2 shows a text at 130 and
						// ends at 230; this tutorial never swapped the grill, so nothing is
						// rebuilt.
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
							// Turning the tutorial off before refreshMusicbox makes the label show
							// the saved stock again.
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
				// Outside the tutorial the timer counts every played frame; timer / Data.FPS gives
				// seconds for the spawn formulas and the end panel.
				PlayerData.sharedData().timer++;
			}
			//无尽模式命用完
			if (PlayerData.sharedData().endless && PlayerData.sharedData().life <= 0 && endCounter == -1) {
				// Endless mode ends when the lives run out; the -1 test keeps a running countdown
				// from being restarted.
				endCounter = 40;
			}
			//游戏结束
			if (endCounter == 0) {
				// Checked before the decrement, so the panel opens 40 frames after the frame that
				// set endCounter to 40.
				clearEffect();
				showEndMsg();
				sprite_timebarp.stopAllActions();
				gameState = 2;
			} else if (endCounter > 0) {
				endCounter--;
			}
			break;
		}
		// Scene switches requested by touch handlers are carried out here, at the end of the next
		// update in any state, with release() run first.
		if (MainActivity.instance.switchScene == MainActivity.SCENE_SHOP) {
			MainActivity.instance.switchScene = -1;
			release();
			CCDirector.sharedDirector().replaceScene(ShopScene.showScene());
		} else if (MainActivity.instance.switchScene == MainActivity.SCENE_MAP) {
			MainActivity.instance.switchScene = -1;
			release();
			CCDirector.sharedDirector().replaceScene(MapScene.showScene());
		}
	}

	/**
	 * Adds the speech bubble for the customer's current order: the food picture comes from the
	 * bubble sheet's column for the food type, pepper and salt badges are added as children, and
	 * the bubble hangs from its top centre 40 scaled units left of and 130 above the customer. It
	 * is appended to array_dialog, so it must be called right after the customer is appended.
	 */
	private void showDialog(Customer customer){
		// demand string: 2 digits food, 1 digit salt, 1 digit pepper
		String content = (String) customer.demand.get(customer.demandIndex);
		int demandFood = Integer.parseInt(content.substring(0, 2));
		int demandSalt = Integer.parseInt(content.substring(2, 3));
		int demandPepper = Integer.parseInt(content.substring(3, 4));

		CCSprite dialog = null;
		if (Data.screen == 1){
			dialog = CCSprite.sprite(Data.dir + "ui-duihua.png",
				CGRect.make(
						demandFood * 31 * Data.sprite_scaleX, 0,
						31 * Data.sprite_scaleX, 48 * Data.sprite_scaleY)
			);
		} else if (Data.screen == 2){
			dialog = CCSprite.sprite(Data.dir + "ui-duihua.png",
				CGRect.make(
						demandFood * 56 * Data.sprite_scaleX, 0,
						56 * Data.sprite_scaleX, 87 * Data.sprite_scaleY)
			);
		}
		
		if (demandPepper > 0){
			CCSprite sprite_demandpepper = null;
			if (Data.screen == 1){
				sprite_demandpepper = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(0, 0, 12 * Data.sprite_scaleX, 11 * Data.sprite_scaleY));
				sprite_demandpepper.setPosition(10 * Data.sprite_scaleX, 11 * Data.sprite_scaleY);
			} else if (Data.screen == 2){
				sprite_demandpepper = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(0, 0, 20 * Data.sprite_scaleX, 18 * Data.sprite_scaleY));
				sprite_demandpepper.setPosition(18 * Data.sprite_scaleX, 18 * Data.sprite_scaleY);
			}
			dialog.addChild(sprite_demandpepper);
		}
		
		if (demandSalt > 0){
			CCSprite sprite_demandsalt = null;
			if (Data.screen == 1){
				sprite_demandsalt = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(12 * Data.sprite_scaleX, 0, 10 * Data.sprite_scaleX, 11 * Data.sprite_scaleY));
				sprite_demandsalt.setPosition(23 * Data.sprite_scaleX, 11 * Data.sprite_scaleY);
			} else if (Data.screen == 2){
				sprite_demandsalt = CCSprite.sprite(Data.dir + "ui-lajiaoyan.png",
						CGRect.make(20 * Data.sprite_scaleX, 0, 16 * Data.sprite_scaleX, 18 * Data.sprite_scaleY));
				sprite_demandsalt.setPosition(42 * Data.sprite_scaleX, 18 * Data.sprite_scaleY);
			}
			dialog.addChild(sprite_demandsalt);
		}
		
		this.addChild(dialog, dialog_z);
		dialog.setScale(Data.sprite_scale);
		dialog.setAnchorPoint(0.5f, 1.0f);
		dialog.setPosition(customer.x - 40 * Data.scaleW, customer.y + 130 * Data.scaleH);
		
		array_dialog.add(dialog);
	}
	//utility functions
	private boolean isTouched(JCActor jactor, MotionEvent touches){
		boolean result = false;
		// convertToGL flips the raw touch y so it grows upwards like the layer's coordinates.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		//check whether any sprite of the actor contains the point
		for(int i = 0; i < jactor.spriteList.size(); i++){
			CCSprite module = jactor.spriteList.get(i);
			CGRect rect = module.getBoundingBox();
			if (CGRect.containsPoint(rect, location)){
				result = true;
				break;
			}
		}
		return result;
	}
	private boolean isTouchedSprite(CCSprite sprite, MotionEvent touches){
		boolean result = false;
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		//check whether the sprite's bounding box contains the point
		// The bounding box is tested whether or not the sprite is visible, so hidden sprites still
		// register hits.
		CGRect rect = sprite.getBoundingBox();
		if (CGRect.containsPoint(rect, location)){
			result = true;
		}
		return result;
	}
	/**
	 * Applies one opacity to every part of an actor: 150 while a new food is being placed, 255
	 * once it lands.
	 */
	private void setOpacity(ArrayList<CCSprite> arrayList, int opa){
		for(int i = 0; i < arrayList.size(); i++){
			arrayList.get(i).setOpacity(opa);
		}
	}
	/**
	 * Moves every part of an actor to one z order, used to lift a dragged food above the grill and
	 * to put it back.
	 */
	private void reorderChild(ArrayList<CCSprite> arrayList, int zOrder){
		for(int i = 0; i < arrayList.size(); i++){
			reorderChild(arrayList.get(i), zOrder);
		}
	}
	
	protected void registerWithTouchDispatcher() {
		super.registerWithTouchDispatcher();
	}
	/**
	 * Gives immediate pressed feedback for the current state's buttons and, during play, queues
	 * the touch for update(). Always returns true.
	 */
	public boolean ccTouchesBegan(MotionEvent touches) {
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		switch(gameState){
		case 0:
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_okbuttonActive.setVisible(true);
				sprite_okbutton.setVisible(false);
			}
			break;
		case 1:
			
			// During play every touch first resets the menu to its normal look, then presses it if
			// touched.
			jactor_menu.show = true;
			jactor_menuActive.show = false;
			//music button
			if (sprite_musicbox.getVisible()){
				sprite_musicbox.setVisible(true);
				sprite_musicboxActive.setVisible(false);
			}
			//menu btn
			if (isTouched(jactor_menu, touches)){
				jactor_menuActive.show = true;
				jactor_menu.show = false;
				
			}
			//add btn
			if (fire_button_add.getVisible()){
				// Fire buttons only react while visible, which happens on grills 8 and 9.
				if (isTouchedSprite(fire_button_add, touches)){
					fire_button_add.setVisible(false);
					fire_button_addActive.setVisible(true);
				}
			}
			if (fire_button_sub.getVisible()){
				if (isTouchedSprite(fire_button_sub, touches)){
					fire_button_sub.setVisible(false);
					fire_button_subActive.setVisible(true);
				}
			}
			
			// Queued for touchBeganGamePlay on the next frame.
			isTouchesBegan = true;
			this.touches = touches;
			this.touchPoint = touchPoint;
			break;
		case 2:
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_okbuttonActive.setVisible(true);
				sprite_okbutton.setVisible(false);
			}
			break;
		case 3:		
			// In the pause menu all three buttons are reset, then only the first one hit is
			// pressed.
			sprite_resume.setVisible(true);
			sprite_resumeActive.setVisible(false);
			sprite_restart.setVisible(true);
			sprite_restartActive.setVisible(false);
			sprite_quit.setVisible(true);
			sprite_quitActive.setVisible(false);
			if (isTouchedSprite(sprite_resume, touches)){
				sprite_resume.setVisible(false);
				sprite_resumeActive.setVisible(true);
			} else if (isTouchedSprite(sprite_restart, touches)){
				sprite_restart.setVisible(false);
				sprite_restartActive.setVisible(true);
			} else if (isTouchedSprite(sprite_quit, touches)){
				sprite_quit.setVisible(false);
				sprite_quitActive.setVisible(true);
			}
			break;
		case 4:
			// The restart and quit confirmations share the same yes/no press feedback.
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
			break;
		case 5:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sprite_yesbutton.setVisible(false);
				sprite_yesbuttonActive.setVisible(true);
			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sprite_nobutton.setVisible(false);
				sprite_nobuttonActive.setVisible(true);
			}
			break;
		case 6:
			sprite_okbutton.setVisible(true);
			sprite_okbuttonActive.setVisible(false);
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_okbutton.setVisible(false);
				sprite_okbuttonActive.setVisible(true);
			}
			break;
		}
		return true;
	}
	/**
	 * During play, queues drag movement for update(); other states ignore moves.
	 */
	public boolean ccTouchesMoved(MotionEvent touches) {
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		switch (gameState) {
			case 1:
				// A drag only counts after 2 move events on layout 1, or 5 on layout 2, since the
				// last release.
				touchTime ++;
				if (Data.screen == 1){
					if (touchTime >= 2){
						isTouchesMoved = true;
					}
				} else if (Data.screen == 2){
					if (touchTime >= 5){
						isTouchesMoved = true;
					}
				}
				
				this.touches = touches;
				this.touchPoint = touchPoint;
			break;
		}
		return true;
	}
	/**
	 * Acts on releases: starts play from the begin panel, queues the release during play, and runs
	 * the end panel, pause menu, confirmations and tip panel. Each button fires only if the
	 * release lands on it.
	 */
	public boolean ccTouchesEnded(MotionEvent touches) {
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(touches.getX(), touches.getY()));
		PlayerData playerData = PlayerData.sharedData();
		switch (gameState) {
		case 0:
			sprite_okbuttonActive.setVisible(false);
			sprite_okbutton.setVisible(true);
			// The hit test uses the pressed sprite, which sits at the same spot as the normal one;
			// its visibility does not matter.
			if (isTouchedSprite(sprite_okbuttonActive, touches)){
				hideMsg();
				//time actions
	    		CCMoveBy ac1 = CCMoveBy.action(
	    				PlayerData.TIME_LIMIT[playerData.curStage], CGPoint.ccp(92 * Data.scaleW, 0));
	    		// Starts the time bar: the marker moves 92 scaled units over TIME_LIMIT seconds
	    		// while turning once every 5 s, and the fill scales to zero width over the same
	    		// time.
	    		CCRotateBy ac2 = CCRotateBy.action(5, 360);
		    	CCRepeatForever ac3 = CCRepeatForever.action(ac2);
		    	sprite_timebarp.runAction(ac3);
		    	sprite_timebarp.runAction(ac1);
		    	CCScaleTo ac11 = CCScaleTo.action(
		    			PlayerData.TIME_LIMIT[playerData.curStage], 0.0f, 1 * Data.sprite_scale
		    	);
		    	sprite_timebarf.runAction(ac11);
		    	//menu special
		    	jactor_menu.show = true;
		    	// The first spawn waits APPEAR_TIME_BEGIN frames; timer -1 becomes 0 on the first
		    	// played frame.
		    	appear_time = PlayerData.APPEAR_TIME_BEGIN;
		    	playerData.timer = -1;
		    	
		    	SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
		    	gameState = 1;
			}
			
			
		break;
		case 1:
			
			
			isTouchesEnded = true;
			// Resetting touchTime makes the next drag wait for its move threshold again.
			touchTime = 0;
			
			this.touches = touches;
			this.touchPoint = touchPoint;
			
			break;
		case 2:
			sprite_okbuttonActive.setVisible(false);
			sprite_okbutton.setVisible(true);
			// End panel ok: pauses the music and stops the placement effect, then chooses the shop
			// when a gift pack is to be offered or the next stage (below 8) has no score yet,
			// otherwise the map. update() performs the switch.
			if (isTouchedSprite(sprite_okbuttonActive, touches)){
				
				SoundEngine.sharedEngine().pauseSound();
				SoundEngine.sharedEngine().stopEffect(MainActivity.instance, soundeffectPUT);
				
				if(playerData.isShowGiftShop){
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					MainActivity.instance.switchScene = MainActivity.SCENE_SHOP;
				}
				else if((playerData.curStage+1 < 8)&&(playerData.stageScore[playerData.curStage+1] == 0)){
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					MainActivity.instance.switchScene = MainActivity.SCENE_SHOP;
				}else{
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					MainActivity.instance.switchScene = MainActivity.SCENE_MAP;
				}
				
				
			}
			
			break;
		case 3: 
			sprite_resume.setVisible(true);
			sprite_resumeActive.setVisible(false);
			sprite_restart.setVisible(true);
			sprite_restartActive.setVisible(false);
			sprite_quit.setVisible(true);
			sprite_quitActive.setVisible(false);
			if (isTouchedSprite(sprite_resume, touches)){
				// Resume: restarts the time bar actions and the music, hides the menu and returns
				// to play. Message 3 goes to the handler after resume, restart and quit; opening
				// the pause menu sends 1.
				sprite_timebarf.resumeSchedulerAndActions();
				sprite_timebarp.resumeSchedulerAndActions();
				
				layercolor_cover.setVisible(false);
				sprite_resume.setVisible(false);
				sprite_restart.setVisible(false);
				sprite_quit.setVisible(false);

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				SoundEngine.sharedEngine().resumeSound();
				
				
				gameState = 1;
				Message msg = new Message();
				msg.what = 3;
				MainActivity.handler.sendMessage(msg);
			} else if (isTouchedSprite(sprite_restart, touches)){
				// Restart asks first: confirmation lines centred on lmsg_y on the two-button
				// panel, with the pause menu left up behind it.
				for (int i=0; i<label_mainText.length; i++){
					if (i < PlayerData.STR_RESTARTCONFIRM.length){
						label_mainText[i].setString(PlayerData.STR_RESTARTCONFIRM[i]);
						label_mainText[i].setPosition(
								PlayerData.lmsg_x,
								playerData.screenHeight -
								(PlayerData.lmsg_y
								+ Data.lineHeight * (i - PlayerData.STR_RESTARTCONFIRM.length / 2)));
						label_mainText[i].setVisible(true);
					} else {
						label_mainText[i].setVisible(false);
					}
					
				}
				
				sbn_lmsgPanel.setVisible(true);
				sprite_yesbutton.setVisible(true);
				sprite_nobutton.setVisible(true);

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 4;
			} else if (isTouchedSprite(sprite_quit, touches)){
				for (int i=0; i<label_mainText.length; i++){
					if (i < PlayerData.STR_QUITCONFIRM.length){
						label_mainText[i].setString(PlayerData.STR_QUITCONFIRM[i]);
						label_mainText[i].setPosition(
								PlayerData.lmsg_x, 
								playerData.screenHeight - 
								(PlayerData.lmsg_y 
								+ Data.lineHeight * (i - PlayerData.STR_QUITCONFIRM.length / 2)));
						label_mainText[i].setVisible(true);	
					} else {
						label_mainText[i].setVisible(false);
					}
					
					
				}
				// Quit asks first too, but hides the cover and pause buttons behind its
				// confirmation.
				sbn_lmsgPanel.setVisible(true);
				sprite_yesbutton.setVisible(true);
				sprite_nobutton.setVisible(true);

				layercolor_cover.setVisible(false);
				sprite_resume.setVisible(false);
				sprite_restart.setVisible(false);

				sprite_quit.setVisible(false);				

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 5;
			}
			break;
			
		case 6:
			sprite_okbutton.setVisible(true);
			sprite_okbuttonActive.setVisible(false);
			// Tip panel ok: resumes the time bar and play.
			if (isTouchedSprite(sprite_okbutton, touches)){
				sprite_timebarf.resumeSchedulerAndActions();
				sprite_timebarp.resumeSchedulerAndActions();
				hideMsg();
				jactor_menu.show = true;
				
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				gameState = 1;
			}
			break;
		case 4:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			// Restart confirmed: resets the round, then replays the tutorial if it is still on,
			// otherwise shows the begin panel.
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				
				this.restart();
				
				sprite_timebarf.resumeSchedulerAndActions();
				sprite_timebarp.resumeSchedulerAndActions();
				
				layercolor_cover.setVisible(false);
				sprite_resume.setVisible(false);
				sprite_restart.setVisible(false);
				sprite_quit.setVisible(false);
				SoundEngine.sharedEngine().resumeSound();

				if (playerData.tutorial){
					showTutorial();
				}
				else{
					SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
					gameState = 0;
					showBeginMsg();
				}

				Message msg = new Message();
				msg.what = 3;
				MainActivity.handler.sendMessage(msg);

			} else if (isTouchedSprite(sprite_nobutton, touches)){
				// Restart declined: hides the confirmation; the pause menu is still shown, so
				// state 3 takes over again.
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 3;
				
			}
			break;
		case 5:
			sprite_yesbutton.setVisible(true);
			sprite_yesbuttonActive.setVisible(false);
			sprite_nobutton.setVisible(true);
			sprite_nobuttonActive.setVisible(false);
			// Quit confirmed: restores the player's grill, in endless mode banks the earnings and
			// best score (showEndMsg does the same when a round ends), pauses the music and asks
			// update() for the map scene.
			if (isTouchedSprite(sprite_yesbutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				gameState = 3;
				playerData.curGrill = preGrill;
				if(playerData.endless){
					playerData.allMoney += playerData.stageMoney;
					MainActivity.instance.writeInt("allMoney", playerData.allMoney);
					SendData.sharedData.totalMoney = playerData.allMoney;
					
					if(playerData.stageMoney > playerData.stageScore[playerData.curStage]){
						playerData.stageScore[playerData.curStage] = playerData.stageMoney;
						MainActivity.instance.writeInt("stageScore"+playerData.curStage, playerData.stageScore[playerData.curStage]);
					}
				}
				SoundEngine.sharedEngine().pauseSound();
				SoundEngine.sharedEngine().stopEffect(MainActivity.instance, soundeffectPUT);
				
				
				
				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				MainActivity.instance.switchScene = MainActivity.SCENE_MAP;
				Message msg = new Message();
				msg.what = 3;
				MainActivity.handler.sendMessage(msg);
			} else if (isTouchedSprite(sprite_nobutton, touches)){
				sbn_lmsgPanel.setVisible(false);
				for (int i=0; i<label_mainText.length; i++){
					label_mainText[i].setVisible(false);
				}
				sprite_yesbutton.setVisible(false);
				sprite_nobutton.setVisible(false);
				
				
				// Quit declined: brings the pause menu and cover back.
				layercolor_cover.setVisible(true);
				sprite_resume.setVisible(true);
				sprite_restart.setVisible(true);
				sprite_quit.setVisible(true);

				SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
				
				gameState = 3;
				
			}
			break;
		}
		
		return true;
	}

/**
 * Undoes a drag when the system cancels the touch: a food being placed is discarded, and a food
 * lifted from the grill goes back to foodPos with its slots marked again and its spice icons
 * restored.
 */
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
		removeActorChild(foodMoving.spriteList);
		foodMoving = null;	
		placingFood = false;
		return true;
	}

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

		reorderChild(food.spriteList,foodmoving_z);
		food.setPosition(foodPos);

		// Slots are marked from food.pos, the food's leftmost slot, for one to three slots
		// depending on FOOD_SIZE.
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

		// A seasoned food's icon sits at spiceicon_y; an unseasoned one stays hidden 25 scaled
		// units lower, where its rise animation starts.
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
	// Handles a touch start during play: picks up or pours with a bottle, presses the music box,
	// or takes a new food from a recipe icon. Ignored entirely while a food is being placed.
	PlayerData playerData = PlayerData.sharedData();
	if(placingFood)
	{
		isTouchesBegan = false;
		return;
	}

	if(holdingBottle == -1)
	{		
		// The music box press only shows while no pulse is running.
		if(sprite_musicbox.getVisible() && this.isTouchedSprite(sprite_musicbox, touches))
		{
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
				// Stage 1 tutorial: touching pepper in step 1 moves to step 2 and lets the pick-up
				// go ahead; steps 2 to 4 refuse it. The stage 2 tutorial refuses bottles.
				if(playerData.tutorial)
				{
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
					// Picking up: the bottle lifts 20 scaled units and wobbles 6 degrees either
					// way every 0.1 s until it is used or put down.
					holdingBottle = 1;
					sprite_pepper.setPosition(sprite_pepper.getPosition().x, sprite_pepper.getPosition().y + 20*Data.scaleH);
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
				// Salt cannot be picked up in any tutorial.
				if(playerData.tutorial)
				{
					skip = true;
				}	

				if(!skip)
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
	else
	{
		boolean valid = false;
		//Bottle usage on grill; a rotation of 205 means a bottle is already pouring
		if(sprite_pepper.getRotation() != 205 && sprite_salt.getRotation() != 205 && touchPoint.y > 40)
		{
			// Pouring: rotation 205 marks a bottle still pouring, and touches within 40 units of
			// the bottom are ignored. The bottle jumps above the touched food, tips over and bobs
			// four times; update() sends it home when that ends.
			for(int i=0; i<array_foodOnGrill.size(); i++)
			{
				Food food = (Food) array_foodOnGrill.get(i);
				if(this.isTouched(food, touches))
				{
					if(holdingBottle == 1)
					{
						sprite_pepper.setPosition(food.x + 10*Data.scaleW, food.y + 110*Data.scaleH);
						sprite_pepper.setRotation(205);
						CCMoveBy ac1 = CCMoveBy.action(0.1f, CGPoint.ccp(0, 10));
						CCMoveBy ac2 = CCMoveBy.action(0.1f, CGPoint.ccp(0, -10));
						CCSequence ac3 = CCSequence.actions(ac1,ac2);
						CCRepeat ac4 = CCRepeat.action(ac3,4);
						sprite_pepper.stopAllActions();
						sprite_pepper.runAction(ac4);

						CCSprite sprite_pepperIcon = (CCSprite) array_pepperOnGrill.get(i);
						sprite_pepperIcon.setVisible(true);

						// The first time a food gets this spice its icon rises 25 scaled units,
						// then refreshPepperIcon snaps it to its spot beside the food.
						if(food.pepper == 0)
						{							
							ac1 = CCMoveBy.action(0.1f, CGPoint.ccp(0, 25*Data.scaleH));
							CCCallFuncN ac5 = CCCallFuncN.action(this, "refreshPepperIcon");
							CCSequence ac6 = CCSequence.actions(ac1, ac5);	
							sprite_pepperIcon.runAction(ac6);
						}

						// The flag stays 1 however often the spice is poured.
						food.pepper = 1;
					}
					else
					{	
						sprite_salt.setPosition(food.x + 10*Data.scaleW, food.y + 110*Data.scaleH);
						sprite_salt.setRotation(205);
						CCMoveBy ac1 = CCMoveBy.action(0.1f, CGPoint.ccp(0, 10*Data.scaleH));
						CCMoveBy ac2 = CCMoveBy.action(0.1f, CGPoint.ccp(0, -10*Data.scaleH));
						CCSequence ac3 = CCSequence.actions(ac1,ac2);
						CCRepeat ac4 = CCRepeat.action(ac3,4);
						sprite_salt.stopAllActions();
						sprite_salt.runAction(ac4);

						CCSprite sprite_saltIcon = (CCSprite) array_saltOnGrill.get(i);
						sprite_saltIcon.setVisible(true);

						if(food.salt == 0)
						{							
							ac1 = CCMoveBy.action(0.1f, CGPoint.ccp(0, 25*Data.scaleH));
							CCCallFuncN ac5 = CCCallFuncN.action(this, "refreshSaltIcon");
							CCSequence ac6 = CCSequence.actions(ac1, ac5);	
							sprite_saltIcon.runAction(ac6);
						}

						food.salt = 1;
					}

					// Stage 1 tutorial step 2: after seasoning, points at the second customer and
					// moves to step 3.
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

							CCShow ac11 = CCShow.action();
							CCDelayTime ac12 = CCDelayTime.action(0.5f);
							CCHide ac13 = CCHide.action();
							CCDelayTime ac14 = CCDelayTime.action(0.3f);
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
					break;
				}
			}
		}if(!valid && !playerData.tutorial) //Unload bottle
		{
			// Any touch that does not pour, including one made while a pour is still running, puts
			// both bottles back; in the tutorial this is skipped and the bottle stays held.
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
				// If the touch lands on the other bottle it is picked up at once; touching the
				// held bottle only puts it down.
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
		// In the tutorial only icon 0 in stage 0 step 1 can be used.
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
			// Maps icon i back to the recipe number by counting unlocked recipes: with recipes 0,
			// 2 and 5 unlocked, icon 1 maps to 2.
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

			// Only the first touched icon creates a food; it follows the finger half transparent
			// until dropped.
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

				// placeComponent expects a top-down y, so the touch's layer y is turned back with
				// screenHeight minus y.
				placeComponent(foodMoving, 0, (int)touchPoint.x, playerData.screenHeight - (int)touchPoint.y, foodmoving_z, true);
				setOpacity(foodMoving.spriteList, 150);
				foodMoving.type = convertIndex;
			}	
		}	
	}	

	isTouchesBegan = false;
}

	// Run by the CCCallFuncN that ends a spice icon's rise: the icon (sender) is set in the slot
	// beside its food, as ccTouchesCancelled places it, and stays hidden while that food is dragged.
	public void refreshPepperIcon(Object sender) {
		// indexOf finds the icon's position in its list, which is also the index of its food
		// through the parallel lists.
		int i = array_pepperOnGrill.indexOf(sender);
		Food food = (Food) array_foodOnGrill.get(i);
		((CCSprite) sender).setPosition(food.getPosition().x - Data.scaleW*10, PlayerData.sharedData().screenHeight - spiceicon_y[PlayerData.sharedData().curGrill]);
		((CCSprite) sender).setVisible(i != deliveringfood);
	}

	/**
	 * Salt counterpart of refreshPepperIcon: snaps the icon 10 scaled units right of its food and
	 * hides it while that food is dragged.
	 */
	public void refreshSaltIcon(Object sender) {
		int i = array_saltOnGrill.indexOf(sender);
		Food food = (Food) array_foodOnGrill.get(i);
		((CCSprite) sender).setPosition(food.getPosition().x + Data.scaleW*10, PlayerData.sharedData().screenHeight - spiceicon_y[PlayerData.sharedData().curGrill]);
		((CCSprite) sender).setVisible(i != deliveringfood);
	}

	/**
	 * Handles a drag during play: moves a food being placed or served, lights the slots where it
	 * would fit, shows bin or customer hints, or lifts a grill food on the first qualifying move.
	 * Nothing happens while a bottle is held.
	 */
	private void touchMovedGamePlay(MotionEvent touches, CGPoint p) 
	{
		PlayerData data = PlayerData.sharedData();
		int current_pos = -1;
		
		// All hints are hidden first and shown again below only if still valid.
		sprite_trashbinarrow.setVisible(false);					
		jactor_customerarrow.show = false;
		sprite_customerforbid.setVisible(false);
		
		if(holdingBottle < 0)
		{
			if(placingFood)
			{
				foodMoving.setPosition(p.x, p.y);
				
				// Slot under the finger while placing: inside the grill's x span and between y 40
				// and GrillFoodY + H / 2.
				if(p.x > GrillFoodX && p.x < GrillFoodX + GrillFoodW * GrillFoodAmount &&
						p.y > 40 && p.y < GrillFoodY + GrillFoodH/2)
				{
					current_pos = (int)((p.x - GrillFoodX)/GrillFoodW);
				}
				
				// Every slot arrow is shown dimmed (60); those where the food would fit are lit to
				// 255.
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
						
						// Worked with layout 1, grill 0 and finger x 250: one-slot food targets
						// slot (250 - 158) / 46 = 2, two-slot food slot (250 - 158 - 23) / 46 = 1,
						// covering slots 1 and 2.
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
						// Three-slot food is centred on the slot under the finger and needs a free
						// slot on each side, so it never fits on either end slot.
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
				// Over a visible bin, animated or static, and outside the tutorial, the bin arrow
				// shows instead of customer hints.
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
						
						if(Data.screen == 1)
						{
							x = 60; w = 90;
						}
						else if(Data.screen == 2)
						{
							x = 100; w = 150;
						}
						
						// A customer counts when not waiting, touched, and the finger is inside
						// its seat band: centre 60 + 90 * seat and 90 wide on layout 1. Only the
						// food type is compared here, not doneness or spices.
						if(customer.waiting == 0 && isTouched(customer, touches))
						{
							if(p.x > x-w/2 + customer.pos*w && p.x < x+w/2 + customer.pos*w)
							{
								Food deliveredFood = (Food)array_foodOnGrill.get(deliveringfood);
								int demand = Integer.parseInt(((String)customer.demand.get(customer.demandIndex)).substring(0, 2));
								
								if(deliveredFood.type == demand)
								{
									jactor_customerarrow.setPosition(customer_x + customer_w*customer.pos, data.screenHeight - customerArrow_y);
									jactor_customerarrow.show = true;
								}
								else
								{
									sprite_customerforbid.setPosition(customer_x + customer_w*customer.pos, data.screenHeight - customerForbid_y);
									sprite_customerforbid.setVisible(true);
								}
								
								break;
							}
						}
					}
				}
				
				Food food = (Food)array_foodOnGrill.get(deliveringfood);
				food.setPosition(p.x, p.y);
				// Carrying a food stops its smoke.
				food.smoking = 0;
				
				// While serving, the slot test uses GrillFoodY ± H / 2, unlike the placing test's
				// lower bound of 40.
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
				// A grill food is lifted on the first move over it above y 40; a plain tap never
				// gets here and becomes a flip in touchEndedGamePlay.
				for(int i = 0; i < array_foodOnGrill.size(); i++)
				{
					CCSprite pepper, salt;
					boolean ignore = false;
					Food food = (Food)array_foodOnGrill.get(i);
					
					if(isTouched(food, touches))
					{
						// The tutorial blocks lifting in stage 0 steps 1 to 4 and stage 1 steps 1
						// and 2.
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
							
							// foodPos keeps where to put the food back; its slots are freed so it
							// can be dropped into them again, and it is drawn above the grill
							// while carried.
							foodPos = food.getPosition();
							food.setPosition(p.x, p.y);
							deliveringfood = i;						
							
							// free the grill slots the picked-up food occupied
							for(int j = 0; j < PlayerData.FOOD_SIZE[food.type]; j++)					
							{
								gridData[food.pos + j] = -1;
							}
							
							reorderChild(food.spriteList, foodmoving_z + 60);
							break;
						}
					}
				}
			}					
		}
		
		isTouchesMoved = false;
	}

	/**
	 * Handles a release during play: fire buttons, opening the pause menu, then, with no bottle
	 * held, placing a new food, serving, binning or dropping a lifted food, using the music box,
	 * or flipping a tapped food. Any drag still active at the end is undone.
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
			// Grill 8 has levels 0 to 2 from MECHAAGE_GRILLFIRE, grill 9 levels 0 to 4 from
			// MODENSHOW_GRILLFIRE; a press at the limit changes nothing.
			if (isTouchedSprite(fire_button_addActive, event)) {
				fire_button_add.setVisible(true);
				fire_button_addActive.setVisible(false);

				if (playerData.curGrill == 8)// mecha grill
				{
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
		// A pressed fire button is released visually even if the finger moved off it.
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
			// Opens the pause menu: cover and buttons shown, time bar and music paused, state 3.
			// The method carries on, so a drop made by the same release is still handled below.
			sprite_resume.setVisible(true);
			sprite_restart.setVisible(true);
			sprite_quit.setVisible(true);
			sprite_timebarf.pauseSchedulerAndActions();
			sprite_timebarp.pauseSchedulerAndActions();
			
			SoundEngine.sharedEngine().playEffect(MainActivity.instance, R.raw.click);
			SoundEngine.sharedEngine().pauseSound();
			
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
				// Same slot test as in touchMovedGamePlay.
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
								// Stage 0 tutorial step 1 only accepts slot 3; a correct drop
								// clears the hints, greys the icons and moves to step 2.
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
							// usedPos is the x of the food's centre, while food.pos always records
							// the food's leftmost slot.
							if(gridData[grillPlacePos] == -1)
							{
								// If this pos is empty
								// Plate is placed in the center
								usedPos = GrillFoodX+GrillFoodW/2 + GrillFoodW*grillPlacePos;
								// Store the information for this plate
								gridData[grillPlacePos] = foodMoving.type;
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
									// A two-slot food is centred on the line between its slots:
									// nextPos 1 on layout 1 with grill 0 gives 158 + 46 + 46 =
									// 250.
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
									// A three-slot food is centred on the middle slot, so pos is
									// the slot to its left.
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
					// A new food starts raw on both faces with no heat or spices and an 80-frame
					// smoke burst.
					foodMoving.state_down = 0;
					foodMoving.side = 0;
					foodMoving.heat_up = 0;
					foodMoving.heat_down = 0;
					foodMoving.salt = 0;
					foodMoving.pepper = 0;
					foodMoving.turning = 0;
					foodMoving.smoking = 80;

					// Create spice info to show on the plate
					CCSprite foodSpicePepperSprite = null;
					CCSprite foodSpiceSaltSprite = null;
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
					// Spice icons are appended together with the food, hidden 25 scaled units
					// below their final spot.
					array_pepperOnGrill.add(foodSpicePepperSprite);
					addChild(foodSpicePepperSprite, spiceicon_z);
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
						// The chosen effect is remembered so clearEffect and the end and quit
						// handlers can stop it.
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
				// A food that did not fit is dropped; either way the placing state ends here.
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
					trashbin_happytime = PlayerData.TRASHBIN_GAOXING_TIME;
					// Remove the plate
					Food delfood = (Food)array_foodOnGrill.get(deliveringfood);
					// Dropped in the bin (outside the tutorial): the food and its two icons leave
					// all three lists at the same index, and the bin plays its happy look.
					CCSprite foodSpicePepperSprite = (CCSprite)array_pepperOnGrill.get(deliveringfood);
					CCSprite foodSpiceSaltSprite = (CCSprite)array_saltOnGrill.get(deliveringfood);
					array_foodOnGrill.remove(deliveringfood);
					array_pepperOnGrill.remove(deliveringfood);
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
						// Same seat band test as touchMovedGamePlay: on layout 1 the band is
						// centred at 60 + 90 * seat and is 90 wide.
						if(customer.waiting == 0 && isTouched(customer, event)
								&& pos.x > character_interval - character_width/2 + customer.pos * character_width
								&& pos.x < character_interval + character_width/2 + customer.pos * character_width)
						{
							Food delfood = (Food)array_foodOnGrill.get(deliveringfood);
							CCSprite foodSpicePepperSprite = (CCSprite)array_pepperOnGrill.get(deliveringfood);
							CCSprite foodSpiceSaltSprite = (CCSprite)array_saltOnGrill.get(deliveringfood);
							// Determine if this plate is satisfactory

							String demandstr = (String)customer.demand.get(customer.demandIndex);
							int demand_type = Integer.parseInt(demandstr.substring(0, 2));
							int demand_salt = Integer.parseInt(demandstr.substring(2, 3));
							int demand_pepper = Integer.parseInt(demandstr.substring(3, 4));

							// Only the right food type is taken; a wrong type leaves the food in
							// hand and it is put back below.
							if(delfood.type == demand_type)
							{
								// Demand is correct when coming to the same type of food
								
								// Hide this customer's dialog
								CCSprite dialog = (CCSprite)array_dialog.get(i);
								dialog.setVisible(false);
								// Set the customer's waiting counter
								customer.waiting = PlayerData.WAITING_TIME;
								// Perfect only with both faces exactly cooked (state 2) and spices
								// matching the order exactly; an extra spice also fails.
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
									// Pay is the price plus 15% per ordered spice by integer
									// maths, so price 10 with both spices gives 10 + 1 + 1 = 12.
									// Type 5 gets 50% per spice, and type 8 pays three times the
									// 15% sum, 36 in the same case.
									customer.state = 2;
									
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
									// An imperfect dish makes the customer unsatisfied for good:
									// no tip, and no life back in endless mode.
									customer.satisfied = false;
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
						int playsong =  (int)(ccRandom_0_1()*5) + 1;
						int SongNumToSound = 2130968582 + (playsong-1);
						SoundEngine.sharedEngine().playEffect(MainActivity.instance, SongNumToSound);
						CCScaleTo CCScaleToBig = CCScaleTo.action(0.25f, 1.3f*Data.sprite_scale);
						CCScaleTo CCScaleToSmall = CCScaleTo.action(0.25f, 1.f*Data.sprite_scale);
						CCRepeat musicboxPulse = CCRepeat.action(CCSequence.actions(CCScaleToBig, CCScaleToSmall),8); 
						sprite_musicbox.runAction(musicboxPulse);
						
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
							customer.patience += PlayerData.MUSICBOX_PATIENCE;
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
						foodmoving.turning = PlayerData.TURNING_TIME;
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

	private void removeActorChild(ArrayList<CCSprite> sprites){
		for(int i = 0;i < sprites.size();i++){
			removeChild(sprites.get(i),true);
		}
	}
	public float ccRandom_minus1_1(){
		int roll = random.nextInt(201);
		return roll/100f - 1;
	}
	public float ccRandom_0_1(){
		// nextInt(100) yields 0..99, giving 100 values from 0.00 to 0.99, so 1.0 itself is never
		// returned.
		int roll = random.nextInt(100);
		return roll/100f;
	}
	
	private void init(){
		if (Data.screen == 1) {	
			//----------------可爱化------------------
			restart_x = 240;
			restart_y = 160;
			resume_x = 240;
			resume_y = 105;
			quit_x = 240;
			quit_y = 215;
			//----------------大小及位置------------------
			int[] grillX = {85,51,27,0,0,0,0,0,0,0};
			int[] grillY = {120,136,127,125,108,110,130,108,108,143};
			int[] coverX = {156,116,83,43,47,47,0,0,0,0};
			int[] coverY = {145,144,144,144,143,143,130,108,108,143};
			int[] foodX = {158,118,77,45,45,45,45,45,45,45};
			int[] foodY = {90,90,90,90,90,90,90,90,90,90};
			int[] foodW = {46,46,46,43,43,43,43,43,43,43};
			int[] foodH = {180,180,180,180,180,180,180,180,180,180};
			int[] foodAmount = {4,6,8,10,10,10,10,10,10,10};
			int[] coalX = {175,140,106,66,68,68,68,68,68,68};
			int[] coalY = {172,167,171,171,171,171,171,171,171,171};
			int[] coalW = {31,33,31,32,32,32,32,32,32,32};
			int[] coalH = {42,42,42,42,42,42,42,42,42,42};
			int[] coalXa = {6,8,11,13,13,13,13,13,13,13};
			int[] coalYa = {3,3,3,3,3,3,3,3,3,3};
			int[] pepperX = {138,96,65,21,22,24,22,22,22,22};
			int[] pepperY = {170,170,170,155,150,147,170,170,170,170};		
			int[] saltX = {138,96,65,21,22,24,22,22,22,22};
			int[] saltY = {234,234,234,219,214,211,239,239,239,239};	
			//----------------大小及位置------------------		
			ground_x = 0;
			ground_y = 144;
			grill_x = grillX;
			grill_y = grillY;
			grillcover_x = coverX;
			grillcover_y = coverY;
			grillfood_x = foodX;
			grillfood_y = foodY;
			grillfood_w = foodW;
			grillfood_h = foodH;
			grillfood_amount = foodAmount;
			grillcoal_x = coalX;
			grillcoal_y = coalY;
			grillcoal_w = coalW;
			grillcoal_h = coalH;
			grillcoal_xa = coalXa;
			grillcoal_ya = coalYa;
			pepper_x = pepperX;
			pepper_y = pepperY;
			salt_x = saltX;
			salt_y = saltY;
			spiceicon_y = new int[]{130,130,130,130,130,130,130,130,130,130};
			firebuttonadd_x = 12;
			firebuttonadd_y = 283;
			firebuttonsub_x = 36;
			firebuttonsub_y = 283;
			firecover_x = 23;
			firecover_y = 268;
			firelevel_x = 11;
			firelevel_y = 268;
			trashbin_x = 432;
			trashbin_y = 285;
			trashbin_actor_x = 412;
			trashbin_actor_y = 220;
			trashbin_zb = 60;
			trashbin_zf = 61;
			trashbinarrow_x = 405;
			trashbinarrow_y = 245;
			recipe_x = 240;
			recipe_y = 300;
			recipe_w = 38;
			trashbinDialog_tag = 200;
			//--------------------customization------------------------------------
			smell_x = 38;
			smell_y = 35;
			smell_w = 90;
			heart_x = 60;
			heart_y = 90;
			customer_x = 60;
			customer_y = 165;
			customer_w = 90;
			customerArrow_y = 50;
			customerForbid_y = 95;
			timeBar_x = 240;
			timeBar_y = 17;
			face_x = 195;
			face_y = 24;
			face_w = 45;
			beginMsg_x = 240;
			beginMsg_y = 135;
			endMsg_x = 240;
			endMsg_y = 165;
			endMsg_lx = 50;
			endMsg_rx = 70;
			tipMsg_x = 240;
			tipMsg_y = 152;
			stageName_x = 240;
			stageName_y = 116;
			stageName2_y = 82;
			stageName3_y = 120;
			goalPanel_x = 240;
			goalPanel_y = 165;
			goalPanel_lx = 60;
			goalPanel_rx = 60;
			stamp_x = 360;
			stamp_y = 257;
			newRecord_x = 306;
			newRecord_y = 56;
			//tutorial
			arrow_hy = 0;
			tutorial_drag_x = 144;
			tutorial_drag_y = 210;
			tutorial_order_x = 190;
			tutorial_order_y = 30;
			tutorial_flip_x = 210;
			tutorial_flip_y = 200;
			tutorial_roast_x = 190;
			tutorial_roast_y = 200;
			tutorial_give_x = 185;
			tutorial_give2_x = 362;//给第二个人
			tutorial_give_y = 200;
			tutorial_earn_x = 268;
			tutorial_earn_y = 65;
			tutorial_drop_x = 234;
			tutorial_drop_y = 240;
			tutorial_start_x = 240;
			tutorial_start_y = 190;
			tutorial_spicy_x = 172;
			tutorial_spicy_y = 57;
			tutorial_takeup_x = 275;
			tutorial_takeup_y = 180;
			tutorial_add_x = 268;
			tutorial_add_y = 120;
			tutorial_musicbox_x = 222;
			tutorial_musicbox_y = 72;
			arrow1_x = 222;
			arrow1_y = 250;
			arrow2_x = 260;
			arrow2_y = 50;
			circle1_x = 155;
			circle12_x = 325;
			circle1_y = 95;
			circle2_x = 136;
			circle2_y = 165;
			circle3_x = 315;
			circle3_y = 198;
			circle4_x = 325;
			circle4_y = 22;
			smoke_hy = 0;
			//-------------------z order----------------------------------------
			ground_z = 10;
			grill_z = 20;
			grillcover_z = 25;
			grillcoal_z = 22;
			trashbinarrow_z = 200;
			firecover_z = 90;
			firelevel_z = 91;
			recipe_z = 150;
			foodmoving_z = 55;
			dialog_z = 25;
			timeBar_z = 150;
			pepper_z = 90;
			salt_z = 90;
			spiceicon_z = 10;
			firebuttonadd_z = 90;
			firebuttonsub_z = 90;
			smell_z = 10;
			customer_z = 5;
			face_z = 20;
			tip_icon_z = 500;
			smoke_z = 60;
			tutorial_text_z = 300;
			cover_z = 600;
			menu_z = 650;
			
		}
		
		else if(Data.screen == 2){
			//----------------可爱化------------------
			restart_x = 400;
			restart_y = 240;
			resume_x = 400;
			resume_y = 158;
			quit_x = 400;
			quit_y = 322;
			int[] grillX = {197,141,97,64,64,64,64,64,64,64};
			int[] grillY = {199,221,208,202,187,184,210,184,185,231};
			int[] coverX = {295,228,177,130,130,130,64,64,64,64};
			int[] coverY = {232,231,230,230,238,230,210,184,185,231};
			int[] foodX = {300,245,185,130,130,130,130,130,130,130};
			int[] foodY = {120,120,120,120,120,120,120,120,120,120};
			int[] foodW = {64,60,60,60,60,60,60,60,60,60};
			int[] foodH = {180,180,180,180,180,180,180,180,180,180};
			int[] foodAmount = {4,6,8,10,10,10,10,10,10,10};
			int[] coalX = {330,265,205,156,160,160,160,160,160,160};
			int[] coalY = {270,270,270,270,275,275,275,275,275,275};
			int[] coalW = {43,45,44,45,45,45,45,45,45,45};
			int[] coalH = {57,57,57,57,57,57,57,57,57,57};
			int[] coalXa = {6,8,11,13,13,13,13,13,13,13};
			int[] coalYa = {3,3,3,3,3,3,3,3,3,3};
			int[] pepperX = {270,205,150,95,95,95,95,100,95,95};
			int[] pepperY = {250,250,250,230,230,230,250,270,250,250};	
			int[] saltX = {270,205,150,95,95,95,95,100,95,95};
			int[] saltY = {350,350,350,330,330,330,350,370,350,350};		
	
			//----------------大小及位置------------------
	
			ground_x = 0;
			ground_y = 197;
			grill_x = grillX;
			grill_y = grillY;
			grillcover_x = coverX;
			grillcover_y = coverY;
			grillfood_x = foodX;
			grillfood_y = foodY;
			grillfood_w = foodW;
			grillfood_h = foodH;
			grillfood_amount = foodAmount;
			grillcoal_x = coalX;
			grillcoal_y = coalY;
			grillcoal_w = coalW;
			grillcoal_h = coalH;
			grillcoal_xa = coalXa;
			grillcoal_ya = coalYa;
			pepper_x = pepperX;
			pepper_y = pepperY;
			salt_x = saltX;
			salt_y = saltY;
			spiceicon_y = new int[]{210,210,210,210,210,210,210,210,210,210};
			firebuttonadd_x = 77;
			firebuttonadd_y = 424;
			firebuttonsub_x = 117;
			firebuttonsub_y = 424;
			firecover_x = 95;
			firecover_y = 402;
			firelevel_x = 75;
			firelevel_y = 402;
			trashbin_x = 720;
			trashbin_y = 427;
			trashbin_actor_x = 686;
			trashbin_actor_y = 330;
			trashbin_zb = 60;
			trashbin_zf = 61;
			trashbinarrow_x = 675;
			trashbinarrow_y = 368;
			recipe_x = 400;
			recipe_y = 452;
			recipe_w = 60;
			trashbinDialog_tag = 200;
			//--------------------customization------------------------------------
			smell_x = 63;
			smell_y = 52;
			smell_w = 150;
			heart_x = 100;
			heart_y = 145;
			customer_x = 100;
			customer_y = 248;
			customer_w = 150;
			customerArrow_y = 75;
			customerForbid_y = 142;
			timeBar_x = 400;
			timeBar_y = 26;
			face_x = 325;
			face_y = 36;
			face_w = 75;
			beginMsg_x = 400;
			beginMsg_y = 202;
			endMsg_x = 400;
			endMsg_y = 248;
			endMsg_lx = 73;
			endMsg_rx = 117;
			tipMsg_x = 400;
			tipMsg_y = 228;
			stageName_x = 400;
			stageName_y = 174;
			stageName2_y = 123;
			stageName3_y = 180;
			goalPanel_x = 400;
			goalPanel_y = 248;
			goalPanel_lx = 100;
			goalPanel_rx = 100;
			stamp_x = 600;
			stamp_y = 386;
			newRecord_x = 510;
			newRecord_y = 74;
			//tutorial
			arrow_hy = 0;
			tutorial_drag_x = 234;
			tutorial_drag_y = 315;
			tutorial_order_x = 316;
			tutorial_order_y = 45;
			tutorial_flip_x = 315;
			tutorial_flip_y = 300;
			tutorial_roast_x = 316;
			tutorial_roast_y = 300;
			tutorial_give_x = 308;
			tutorial_give2_x = 603;//给第二个人
			tutorial_give_y = 300;
			tutorial_earn_x = 446;
			tutorial_earn_y = 98;
			tutorial_drop_x = 390;
			tutorial_drop_y = 360;
			tutorial_start_x = 400;
			tutorial_start_y = 285;
			tutorial_spicy_x = 286;
			tutorial_spicy_y = 86;
			tutorial_takeup_x = 458;
			tutorial_takeup_y = 270;
			tutorial_add_x = 446;
			tutorial_add_y = 180;
			tutorial_musicbox_x = 370;
			tutorial_musicbox_y = 108;
			arrow1_x = 370;
			arrow1_y = 375;
			arrow2_x = 433;
			arrow2_y = 75;
			circle1_x = 258;
			circle12_x = 558;
			circle1_y = 142;
			circle2_x = 270;
			circle2_y = 250;
			circle3_x = 525;
			circle3_y = 327;
			circle4_x = 542;
			circle4_y = 33;
			smoke_hy = 0;
			//-------------------z order----------------------------------------
			ground_z = 10;
			grill_z = 20;
			grillcover_z = 25;
			grillcoal_z = 22;
			trashbinarrow_z = 200;
			firecover_z = 90;
			firelevel_z = 91;
			recipe_z = 150;
			foodmoving_z = 55;
			dialog_z = 25;
			timeBar_z = 150;
			pepper_z = 90;
			salt_z = 90;
			spiceicon_z = 10;
			firebuttonadd_z = 90;
			firebuttonsub_z = 90;
			smell_z = 10;
			customer_z = 5;
			face_z = 20;
			tip_icon_z = 500;
			smoke_z = 60;
			tutorial_text_z = 300;
			cover_z = 600;
			menu_z = 650;
		}
	
	}

	// drops references to animations, sprite lists and actors so they can be collected
	private void release(){
		ani_menu = null;
		ani_smell = null;
		ani_heart = null;
		ani_grillarrow = null;
		ani_customerarrow = null;
		ani_sausage = null;
		ani_popcorn = null;
		ani_meat = null;
		ani_leek = null;
		ani_mushroom = null;
		ani_wing = null;
		ani_fish = null;
		ani_squid = null;
		ani_kebab = null;
		ani_bigmeat = null;
		ani_saury = null;
		ani_bacon = null;
		ani_studenta = null;
		ani_studentb = null;
		ani_workera = null;
		ani_workerb = null;
		ani_fatty = null;
		ani_rogue = null;
		ani_panda = null;
		ani_bear = null;
		ani_epicure = null;
		ani_beggar = null;
		ani_mystery = null;
		ani_holapop = null;
		array_foodOnGrill = null;
		array_pepperOnGrill = null;
		array_saltOnGrill = null;
		array_customer = null;
		array_dialog = null;
		array_foodicon = null;
		array_grillarrows = null;
		array_effect = null;
		array_beggarsmell = null;
		array_heartbroken = null;
		array_faces = null;
		array_cross = null;
		firelevel_array = null;
		jactor_customerarrow = null;
		jactor_menu = null;
		jactor_menuActive = null;
		gridData = null;
		queueData = null;
	}
}
