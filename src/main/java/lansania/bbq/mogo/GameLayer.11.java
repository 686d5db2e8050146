package lansania.bbq.mogo;

import java.util.ArrayList;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

/**
 * Layer for the grill scene. Every layout value is a public field filled by init() from
 * Data.screen, so drawing code reads positions and z orders from here rather than from constants.
 */
public class GameLayer extends CCLayer {

	//----------------可爱化------------------
	public int restart_x;
	public int restart_y;
	public int resume_x;
	public int resume_y;
	public int quit_x;
	public int quit_y;
	//----------------大小及位置------------------
	public int ground_x;
	public int ground_y;
	//grill
	public int[] grill_x;
	public int[] grill_y;
	//grillcover
	public int[] grillcover_x;
	public int[] grillcover_y;
	//foodonthegrill
	public int[] grillfood_x;
	public int[] grillfood_y;
	public int[] grillfood_w;
	public int[] grillfood_h;
	/**
	 * Number of food slots for each grill entry, indexed like the other grill arrays.
	 */
	public int[] grillfood_amount;
	//grillcoal
	public int[] grillcoal_x;
	public int[] grillcoal_y;
	public int[] grillcoal_w;
	public int[] grillcoal_h;
	//热气
	public int[] grillcoal_xa;
	public int[] grillcoal_ya;
	//pepperbottle
	public int[] pepper_x;
	public int[] pepper_y;
	//saltbottle
	public int[] salt_x;
	public int[] salt_y;
	//spice icon
	public int[] spiceicon_y;
	//炉火添加移除按钮
	public int firebuttonadd_x;
	public int firebuttonadd_y;
	public int firebuttonsub_x;
	public int firebuttonsub_y;
	//火力遮罩层
	public int firecover_x;
	public int firecover_y;
	//火力显示
	public int firelevel_x;
	public int firelevel_y;
	//trash bin area
	public int trashbin_x;
	public int trashbin_y;
	public int trashbin_actor_x;
	public int trashbin_actor_y;
	//垃圾桶演员对话气泡
	public int trashbin_zb;
	/**
	 * Back and front z values for the trash bin dialog. The front is set one above the back.
	 */
	public int trashbin_zf;		
	//垃圾桶和for垃圾桶演员拖拽的食物的tag	
	public int trashbinDialog_tag;
	//垃圾桶箭头遮罩
	public int trashbinarrow_x;
	public int trashbinarrow_y;
	//recipe
	public int recipe_x;
	public int recipe_y;
	public int recipe_w;
	//--------------------visually customization-----------------------------
	public int smell_x;
	public int smell_y;
	public int smell_w;
	public int heart_x;
	public int heart_y;
	public int customer_x;
	public int customer_y;
	public int customer_w;
	public int customerArrow_y;
	public int customerForbid_y;
	public int smoke_hy;
	public int timeBar_x;
	public int timeBar_y;
	public int face_x;
	public int face_y;
	public int face_w;
	public int beginMsg_x;
	public int beginMsg_y;
	public int endMsg_x;
	public int endMsg_y;
	public int endMsg_lx;
	public int endMsg_rx;
	public int tipMsg_x;
	public int tipMsg_y;
	public int stageName_x;
	public int stageName_y;
	public int stageName2_y;
	public int stageName3_y;
	public int goalPanel_x;
	public int goalPanel_y;
	public int goalPanel_lx;
	public int goalPanel_rx;
	public int stamp_x;
	public int stamp_y;
	public int newRecord_x;
	public int newRecord_y;
	public int arrow_hy;
	public int tutorial_drag_x;
	public int tutorial_drag_y;
	public int tutorial_order_x;
	public int tutorial_order_y;
	public int tutorial_flip_x;
	public int tutorial_flip_y;
	public int tutorial_roast_x;
	public int tutorial_roast_y;
	public int tutorial_give_x;
	public int tutorial_give_y;
	public int tutorial_give2_x;
	public int tutorial_earn_x;
	public int tutorial_earn_y;
	public int tutorial_drop_x;
	public int tutorial_drop_y;
	public int tutorial_start_x;
	public int tutorial_start_y;
	public int tutorial_spicy_x;
	public int tutorial_spicy_y;
	public int tutorial_takeup_x;
	public int tutorial_takeup_y;
	public int tutorial_add_x;
	public int tutorial_add_y;
	public int tutorial_musicbox_x;
	public int tutorial_musicbox_y;
	public int arrow1_x;
	public int arrow1_y;
	public int arrow2_x;
	public int arrow2_y;
	public int circle1_x;
	public int circle12_x;
	public int circle2_x;
	public int circle3_x;
	public int circle1_y;
	public int circle2_y;
	public int circle3_y;
	public int circle4_x;
	public int circle4_y;
	//-------------------z order----------------------------------------
	public int ground_z;
	/**
	 * The z values are the same for both screens. Only positions and sizes differ between the two
	 * branches.
	 */
	public int grill_z;
	public int grillcover_z;
	public int grillcoal_z;
	public int trashbinarrow_z;
	public int firecover_z;
	public int firelevel_z;
	public int recipe_z;
	public int foodmoving_z;
	public int dialog_z;
	public int timeBar_z;
	public int pepper_z;
	public int salt_z;
	public int spiceicon_z;
	public int firebuttonadd_z;
	public int firebuttonsub_z;
	public int smell_z;
	public int customer_z;
	public int face_z;
	public int tip_icon_z;
	public int smoke_z;
	public int tutorial_text_z;
	
	public int cover_z;
	public int menu_z;	
		
	/**
	 * Detaches each sprite in the list from this layer with cleanup on. The list itself is not
	 * changed, so indexing forward is fine and the caller still holds the same entries afterwards.
	 */
	private void removeActorChild(ArrayList<CCSprite> a_do){
		for(int i = 0;i < a_do.size();i++){
			removeChild(a_do.get(i),true);
		}
	}
	public float ccRandom_minus1_1(){
		// nextInt(201) yields 0..200, so the result runs from -1.00 to 1.00 in steps of 0.01 with
		// both ends included. For example, 0 gives -1, 100 gives 0 and 150 gives 0.5.
		int roll = random.nextInt(201);
		float result = roll/100f - 1;
		return result;
	}
	public float ccRandom_0_1(){
		// nextInt(101) yields 0..100, giving 101 values from 0.00 to 1.00 with 1.0 itself
		// possible.
		int roll = random.nextInt(101);
		float result = roll/100f;
		return result;
	}
	//----------------------动画------------------------
	JCAnimation ani_menu;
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
	JCAnimation ani_saury;//秋刀鱼
	JCAnimation ani_bacon;//培根
	JCAnimation ani_studenta;
	
	private void init(){
		// Only screen 1 and screen 2 are handled. Any other Data.screen value leaves every int
		// field at 0 and every array field null, and later indexing into those arrays would throw.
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
			// Each grill array below has ten entries, and index i means the same entry in all of
			// them. Keep every array ten long and in step, or lookups for one element will pair
			// with another element's numbers.
			int[] grillY = {120,136,127,125,108,110,130,108,108,143};
			// For the last four entries the cover position equals the grill position: coverX 0 and
			// grillX 0, coverY 130/108/108/143 and grillY 130/108/108/143. The cover then sits
			// exactly on the grill.
			int[] coverX = {156,116,83,43,47,47,0,0,0,0};
			int[] coverY = {145,144,144,144,143,143,130,108,108,143};
			int[] foodX = {158,118,77,45,45,45,45,45,45,45};
			int[] foodY = {90,90,90,90,90,90,90,90,90,90};
			int[] foodW = {46,46,46,43,43,43,43,43,43,43};
			int[] foodH = {180,180,180,180,180,180,180,180,180,180};
			// Food slots grow by two per entry up to 10 (4, 6, 8, 10) and stay at 10 for the rest.
			// The same amounts are used on both screens.
			int[] foodAmount = {4,6,8,10,10,10,10,10,10,10};
			int[] coalX = {175,140,106,66,68,68,68,68,68,68};
			int[] coalY = {172,167,171,171,171,171,171,171,171,171};
			int[] coalW = {31,33,31,32,32,32,32,32,32,32};
			int[] coalH = {42,42,42,42,42,42,42,42,42,42};
			// The coal offsets are the same on both screens (6..13 and 3), unlike the sizes and
			// positions around them, which are set separately per screen.
			int[] coalXa = {6,8,11,13,13,13,13,13,13,13};
			int[] coalYa = {3,3,3,3,3,3,3,3,3,3};
			int[] pepperX = {138,96,65,21,22,24,22,22,22,22};
			int[] pepperY = {170,170,170,155,150,147,170,170,170,170};		
			// Salt shares the pepper x values exactly; only y differs.
			int[] saltX = {138,96,65,21,22,24,22,22,22,22};
			// Salt sits below pepper by a fixed gap: 234-170=64 for the first six entries and
			// 239-170=69 for the last four.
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
			// The front bin layer is one above the back (61 over 60), so anything placed at z 60
			// or 61 relative to them keeps that order.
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
			// Coal at 22 falls between grill 20 and cover 25, so it draws over the grill but under
			// the cover.
			grillcoal_z = 22;
			trashbinarrow_z = 200;
			firecover_z = 90;
			// The fire level at 91 is kept one above its cover at 90 so the level shows through.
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
			// The cover at 600 and the menu at 650 are the two highest z values, above tip icons
			// at 500 and tutorial text at 300, so the menu always sits on top.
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
			// Here the gap is 100 for every entry: 350-250, 330-230, 370-270.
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
		// Every field cleared here reads as null afterwards. Anything that touches these
		// animations, arrays or actors must not run once this has been called.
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

	/**
	 * Cleared to null in release() along with the other per-game data.
	 */
	int[] gridData;

}
