package lansania.bbq.mogo;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;

/**
 * Play layer of the game. It keeps the scene's sprites, animations, layout numbers and per-round
 * state as fields. Every reference field starts as null and every int starts as 0 until something
 * assigns it.
 */
public class GameLayer extends CCLayer {
	
	private MotionEvent touches;
	private CGPoint touchPoint;
	private boolean isTouchesBegan;
	private boolean isTouchesMoved;
	private boolean isTouchesEnded;
	private int touchTime;
	private int tutorialStep;
	
	CCSprite sprite;
	CCSpriteSheet sbn_coalr;
	CCSpriteSheet sbn_coalb;	
	CCSprite grill;
	CCSprite grillcoverA;
	CCSprite grillcoverB;
	CCLabel label;
	
	/**
	 * Static, so one value is shared by every GameLayer and keeps its value when a new layer is
	 * built. It starts at GAMESTATE_BEGIN (0), and building a layer does not reset it.
	 */
	public static int gameState = 0; 
	
	/**
	 * gameState holds exactly one of these at a time, so the values 0 to 6 must stay distinct.
	 */
	public static final int GAMESTATE_BEGIN = 0;
	public static final int GAMESTATE_PLAY = 1;
	public static final int GAMESTATE_END = 2;
	public static final int GAMESTATE_PAUSE = 3;
	public static final int GAMESTATE_RESTART = 4;
	public static final int GAMESTATE_QUIT = 5;
	public static final int GAMESTATE_TIP = 6;
	
	/**
	 * Numbered from 1, so tutorialStep's default of 0 matches none of these steps.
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
	CGPoint foodPos;	
	
	//grill food setup
	int GrillFoodX;
	int GrillFoodY;
	int GrillFoodW;
	int GrillFoodH;
	int GrillFoodAmount;
	
	int count;
	
	//trashbin
	public static final int TRASHBIN_NUM = 3;
	public int trashbin_x;
	public int trashbin_y;
	public int trashbin_zb;
	public int trashbin_zf;
	public int trashbin_actor_x;
	public int trashbin_actor_y;	
	public int trashbinarrow_x;
	public int trashbinarrow_y;
	public int trashbinarrow_z;
	public int trashbinDialog_tag;
	int trashbin_happytime;
	int trashbin_sadtime;
	/**
	 * One sprite file per trash bin. The length must stay equal to TRASHBIN_NUM (3) so that any
	 * index from 0 to TRASHBIN_NUM - 1 stays in range.
	 */
	public String[] trashbin_name = {"bear.bsprite", "panda.bsprite", "rabbit.bsprite"};

	int appear_time;
	
	Random random;
	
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
	 */
	int gridData[];
	int queueData[];
	
	int endCounter;
	
	boolean placingFood;
	int deliveringfood;
	int holdingBottle;
	CCSprite sprite_trashbin;
	int trashbin_state;
	int curkaojiaofood;
	int curkaojiaofoodTpye;
	JCAnimation ani_trashbin;
	JCActor jactor_trashbin;
	int preGrill;
	JCActor jactor_newrecord;
	
	/**
	 * Raw ArrayLists hand back Object, so every read needs a cast. A wrong element type shows up
	 * only at that cast, as ClassCastException.
	 */
	ArrayList array_customer;
	ArrayList array_dialog;
	ArrayList array_foodOnGrill;
	ArrayList array_pepperOnGrill;
	ArrayList array_saltOnGrill;
	ArrayList array_foodicon;
	ArrayList array_grillarrows;
	ArrayList array_effect;
	ArrayList array_beggarsmell;
	ArrayList array_heartbroken;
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
	CCSprite sprite_timebarf;
	CCSprite sprite_timebarp;
	JCActor jactor_menu;
	JCActor jactor_menuActive;
	CCSprite sprite_msgPanel;
	CCSprite sprite_stagename;
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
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
	int currentGrillFireLevel;
	CCSprite fire_button_add;
	CCSprite fire_button_addActive;
	CCSprite fire_button_sub;
	CCSprite fire_button_subActive;
	
	public int customer_x;
	public int customer_y;
	public int customer_w;
	public int customer_z;	
	public int customerArrow_y;
	public int customerForbid_y;
	/**
	 * grill_x and grill_y are read in pairs by index, so both must have the same length.
	 */
	public int grill_x[];
	public int grill_y[];
	public int grill_z;
	/**
	 * The grillfood_ arrays are parallel, with one index per grill slot. They must all have the
	 * same length.
	 */
	public int[] grillfood_x;
	public int[] grillfood_y;	
	public int[] grillfood_w;
	public int[] grillfood_h;
	public int[] grillfood_amount;
	public int timeBar_z;
	public int timeBar_x;
	public int timeBar_y;	
	
	/**
	 * Parallel coal layout arrays indexed together. They must all have the same length.
	 */
	public int grillcoal_x[];
	public int grillcoal_y[];
	public int grillcoal_xa[];
	public int grillcoal_ya[];
	public int grillcoal_w[];
	public int grillcoal_h[];
	public int grillcoal_z;	
	
	/**
	 * grillcover_x and grillcover_y pair up by index like the grill arrays.
	 */
	public int grillcover_x[];
	public int grillcover_y[];
	public int grillcover_z;		

	public int ground_x;
	public int ground_y;
	public int ground_z;	
	
	public int spiceicon_y[];
	public int spiceicon_z;
	public int foodmoving_z;
	public int menu_z;
	public int cover_z;
	public int dialog_z;
	
	/**
	 * pepper_x and pepper_y pair up by index, and salt_x and salt_y below do the same.
	 */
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
	
	int tempMusicbox;
	
	/**
	 * Only forwards to the inherited static factory node(), so it returns whatever node() builds,
	 * typed as CCLayer.
	 */
	public static CCLayer node_2() {
		 return node();
	}

}
