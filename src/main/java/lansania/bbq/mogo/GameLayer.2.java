package lansania.bbq.mogo;

import com.lansania.R;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Gameplay layer for one stage. The constructor loads every animation, builds every sprite and
 * label up front, and hides those not needed yet. The rest of the class shows and hides them
 * during play.
 */
public class GameLayer extends CCLayer{
	
    /**
     * Static, so the value is shared by all instances and survives from one layer to the next.
     */
    public static int gameState;//当前游戏状态
    public int arrow1_x;
    public int arrow1_y;
    public int arrow2_x;
    public int arrow2_y;
    public int circle1_x;
    public int circle1_y;
    public int circle2_x;
    public int circle2_y;
    public int circle3_x;
    public int circle3_y;
    public int circle4_x;
    public int circle4_y;
    public int cover_z;
    public int customerArrow_y;
    public int customer_x;
    public int face_w;
    public int face_x;
    public int face_y;
    public int face_z;
    public int firebuttonadd_x;
    public int firebuttonadd_y;
    public int firebuttonadd_z;
    public int firebuttonsub_x;
    public int firebuttonsub_y;
    public int firebuttonsub_z;
    public int ground_x;
    public int ground_y;
    public int ground_z;
    public int heart_x;
    public int heart_y;
    public int menu_z;
    public int newRecord_x;
    public int newRecord_y;
    public int[] pepper_x;
    public int[] pepper_y;
    public int pepper_z;
    public int quit_x;
    public int quit_y;
    public int recipe_w;
    public int recipe_x;
    public int recipe_y;
    public int recipe_z;
    public int restart_x;
    public int restart_y;
    public int resume_x;
    public int resume_y;
    public int[] salt_x;
    public int[] salt_y;
    public int salt_z;
    public int smell_w;
    public int smell_x;
    public int smell_y;
    public int smell_z;
    CCSprite sprite;
    public int stageName_x;
    public int stageName_y;
    public int timeBar_x;
    public int timeBar_y;
    public int timeBar_z;
    public int tip_icon_z;
    public int trashbin_actor_x;
    public int trashbin_actor_y;
    public int trashbin_x;
    public int trashbin_y;
    public int trashbin_zb;
    public int trashbinarrow_x;
    public int trashbinarrow_y;
    public int trashbinarrow_z;
    public int tutorial_drag_x;
    public int tutorial_drag_y;
    public int tutorial_order_x;
    public int tutorial_order_y;
    public int tutorial_text_z;
    /**
     * Indexed through curTrashbinIndex - 1 at line 248, so it needs one entry for each non-zero
     * trashbin index.
     */
    public String[] trashbin_name = {"bear.bsprite", "panda.bsprite", "rabbit.bsprite"};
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
    int[] queueData;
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
    int currentGrillFire;
	
	/**
	 * Private, so instances can be created only from within this class.
	 */
	private GameLayer()
	{
		// This runs before any of the placement fields below are read.
		init();
		// PlayerData is shared. Every write through playerdata below changes state that outlives
		// this layer.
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

		playerdata.curLayer = 4;
		
		// The per-stage play counter is raised and saved each time this layer is built, so a
		// restart counts as another play. The key is "stageCount" followed by the stage number,
		// for example "stageCount2".
		SendData.sharedData().stageCount[playerdata.curStage] = SendData.sharedData().stageCount[playerdata.curStage] + 1;
		MainActivity.instance.writeInt("stageCount" + playerdata.curStage, SendData.sharedData().stageCount[playerdata.curStage]);
		//数据清零
		playerdata.stageMoney = 0;
    	playerdata.stageCustomerAmount = 0;
    	playerdata.satisfiedCustomerAmount = 0;
    	playerdata.lostCustomerAmount = 0;
    	playerdata.tips = 0;
		// -1 is the starting value, the same "none" marker the flags below use.
		endCounter = -1;
		placingFood = false;//标志是否正在将食物放上铁板中
        deliveringfood = -1;//标志玩家是否正把食物托到客人面前
        holdingBottle = -1;//标志正拿着哪种调料，-1什么都没拿
		
		sprite_trashbin = CCSprite.sprite( Data.dir + "lajitong.png" );//垃圾桶
		addChild( sprite_trashbin, trashbin_zb );
		sprite_trashbin.setScale( Data.sprite_scale );
		sprite_trashbin.setAnchorPoint( 0.5f, 0.5f );
		// Layout values are measured from the top of the screen. Subtracting them from
		// screenHeight converts them to the bottom-left origin used by cocos2d. The same
		// conversion is used throughout.
		sprite_trashbin.setPosition( trashbin_x, playerdata.screenHeight-trashbin_y );
		
		trashbin_state = 1;//标志垃圾桶是否可以使用
		curkaojiaofood = -1;//标志排队中等待食物的客人，-1为没有
		curkaojiaofoodTpye = -1;
		// Trashbin indices 0 and 1 both load trashbin_name[0]; any higher index i loads
		// trashbin_name[i-1]. So index 2 gives "panda.bsprite" and index 3 gives "rabbit.bsprite".
		// Index 0 loads the same animation as index 1, but line 257 hides it.
		if(playerdata.curTrashbinIndex == 0)
			ani_trashbin = new JCAnimation( trashbin_name[playerdata.curTrashbinIndex] );
		else
			ani_trashbin = new JCAnimation( trashbin_name[playerdata.curTrashbinIndex - 1] );
		jactor_trashbin = new JCActor( ani_trashbin );
		// Only index 2 gets the extra 12*Data.scaleH lift on its y position. Index 0 passes false
		// as the last argument, unlike the others.
		if(playerdata.curTrashbinIndex == 2)
			placeComponent( jactor_trashbin, 1, trashbin_actor_x , (int)(12.0f * Data.scaleH) + trashbin_actor_y, trashbin_zb, true );
		else if(playerdata.curTrashbinIndex == 0)
			placeComponent( jactor_trashbin, 1, trashbin_actor_x, trashbin_actor_y, trashbin_zb, false );
		else
			placeComponent( jactor_trashbin, 1, trashbin_actor_x, trashbin_actor_y, trashbin_zb, true );
		jactor_trashbin.startAnimation();
		// For index 0 the static sprite is shown and the actor is hidden. For any other index it
		// is the other way round. Both objects always exist, so this switch only flips visibility.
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
		// at line 514. Every other stage clears the flag, so a value left from an earlier stage
		// never carries over.
		if(playerdata.curStage == 4)
		{
			playerdata.endless = true;
			playerdata.life = 3;
		}
		else playerdata.endless = false;//标志是否进入不限时不限量不升级模式
		// The tutorial runs only on stages 0 to 2, and only when the current stage has no score
		// yet. preGrill keeps the grill the player chose before stages 0 and 1 force curGrill to
		// 0.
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
		jactor_newrecord = new JCActor( ani_newrecord );
		// One z level above the message panel, so it draws over the panel.
		placeComponent( jactor_newrecord, 0, newRecord_x, newRecord_y, PlayerData.msgPanel_z+1, false );
		jactor_newrecord.startAnimation();
	    
		// Five entries, one per beggar smell and heart pair built at line 500.
		queueData = new int[5];
		// All five slots start at -1, the same "none" value the flags above use.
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
		
		// Pepper and salt appear from stage 1 on; on stage 0 sprite_pepper and sprite_salt stay
		// null. Their positions are indexed by curGrill, so pepper_x, pepper_y, salt_x and salt_y
		// need an entry for every grill index in use.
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
		
		// Built in every stage but hidden. The bobbing action runs even while it is invisible.
		sprite_trashbinarrow = CCSprite.sprite( Data.dir + "lajitongjiantou.png" );//垃圾桶箭头
		addChild( sprite_trashbinarrow, trashbinarrow_z );
		sprite_trashbinarrow.setScale( Data.sprite_scale );
		sprite_trashbinarrow.setAnchorPoint( 0.5f, 0.5f );
		sprite_trashbinarrow.setPosition( trashbinarrow_x, playerdata.screenHeight-trashbinarrow_y );
		sprite_trashbinarrow.setVisible(false);
		// The arrow moves up-left 6 points in 0.6 s, then back the same distance. The pair cancels
		// out, so the repeat bobs in place on a 1.2 s cycle without drifting.
		CCMoveBy ac1 = CCMoveBy.action_3(0.6f,CGPoint.ccp(-6.0f,6.0f));
		CCMoveBy ac2 = CCMoveBy.action_3(0.6f,CGPoint.ccp(6.0f,-6.0f));
		CCRepeatForever ac3 =  CCRepeatForever.action(CCSequence.actions(ac1,ac2));
		sprite_trashbinarrow.runAction(ac3);
		
		jactor_customerarrow = new JCActor( ani_customerarrow );
		placeComponent( jactor_customerarrow, 0, customer_x, playerdata.screenHeight-customerArrow_y, tip_icon_z, false );
		jactor_customerarrow.startAnimation();
		// Shares its position and z level with the customer arrow and starts hidden.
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
		// The same condition controls label_musicbox at line 409. Keep the two in sync, or the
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
		// The backing is created only when stagegot[2] is set, and it always starts hidden. No
		// field keeps a reference to it.
		if(playerdata.stagegot[2])
		{
			CCSprite musicboxback = CCSprite.sprite( Data.dir + "chendi.png" );
			addChild( musicboxback, PlayerData.cashbox_z );
			musicboxback.setScale( Data.sprite_scale );
			musicboxback.setAnchorPoint( 0.5f, 0.5f );
			musicboxback.setPosition( PlayerData.musicboxback_x, playerdata.screenHeight-PlayerData.musicboxback_y );
			// 185 of 255 is about 73% opaque.
			musicboxback.setOpacity(185);
			musicboxback.setVisible(false);
		}
		
		label_money = CCLabel.makeLabel( "0", "DroidSans", Data.fontsize );
		label_money.setAnchorPoint( 0, 1 );
		label_money.setPosition( PlayerData.cash_x, playerdata.screenHeight-PlayerData.cash_y );
		// Both top-left labels are drawn at 90% of the font size.
		label_money.setScale(0.9f);
		addChild( label_money, PlayerData.cash_z );
		// Called only after label_money has been created and added.
		refreshMoney();
		label_musicbox = CCLabel.makeLabel( "0", "DroidSans", Data.fontsize );
		label_musicbox.setAnchorPoint( 0.5f, 1 );
		label_musicbox.setPosition( PlayerData.music_x, playerdata.screenHeight-PlayerData.music_y );
		label_musicbox.setScale(0.9f);
		addChild( label_musicbox, PlayerData.cash_z );
		if(playerdata.stageScore[2]>0 || playerdata.curStage>1)
			label_musicbox.setVisible(true);
		else
			label_musicbox.setVisible(false);
		// Called after label_musicbox exists, whether or not it is visible.
		refreshMusicbox();
		
		//加载时间条及其部件
		CCSprite sprite_timebar = null;
		// The timebar frame and its back strip exist only in timed modes. The fill and the pointer
		// below are built in every mode, so those fields are never null, and line 471 hides them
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
			// This is anchored at the top-right corner, so the given position is the strip's
			// top-right point. sprite_timebarf uses the same position and anchor and covers it
			// exactly, one z level higher.
			sprite_timebarb.setAnchorPoint( 1.0f, 1.0f );
		}
		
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
				// The icons are centred on recipe_x. With recipe_w = 40 and recipe_count = 3 the
				// offsets are -60+20 = -40, 0 and +40. Integer division applies to
				// recipe_w*recipe_count/2, so an odd product loses half a pixel.
				foodicon.setPosition( recipe_x+recipe_w*recipe_index-recipe_w*recipe_count/2+recipe_w/2, playerdata.screenHeight-recipe_y );
				
				array_foodicon.add( foodicon );
				recipe_index++;
			}
		}
		
		//加载排列的乞丐的闻味部件
		for(i=0;i<5;i++)
		{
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
		// Two actors share one animation. The two calls below differ only in their second and last
		// arguments.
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
		
		// curStage 4 always takes the endless branch, so the non-endless branch uses curStage 4
		// only if endless is set elsewhere.
		if(playerdata.endless )
		{
			if(Data.screen == 1)
				sprite_stagename = CCSprite.sprite( Data.dir + "camping.png", CGRect.make( 0, 92*Data.sprite_scaleY, 110*Data.sprite_scaleX, 42*Data.sprite_scaleY ));
			else if(Data.screen == 2)
				sprite_stagename = CCSprite.sprite( Data.dir + "camping.png", CGRect.make( 0, 130*Data.sprite_scaleY, 153*Data.sprite_scaleX, 60*Data.sprite_scaleY ));
		}
		else
		{
			// Stage title cells are 23 high on screen 1 and 32 high on screen 2, one row per
			// stage. The endless title takes the taller band at y 92..134 on screen 1. Adding 1
			// for stages above 4 moves them past that band, so stage 5 reads from y = 6*23 = 138.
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
			// The offset is lineHeight*(i - 2), which gives -2, -1, 0 and 1 for the four lines.
			// Because y is subtracted from screenHeight, a higher i sits lower on screen.
			label_mainText[i].setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-( PlayerData.msgPanel_y + Data.lineHeight* (i-label_mainText.length/2) ) );
			addChild( label_mainText[i], PlayerData.msgPanel_z+1 );
			label_mainText[i].setVisible(false);
		}
		label_leftText = new CCLabel[5];
		for( i=0;i<label_leftText.length;i++ )
		{
			label_leftText[i] = CCLabel.makeLabel( " ", "DroidSans", Data.fontsize );
			label_leftText[i].setAnchorPoint( 0.5f, 0.5f );
			// Five lines with 5/2 = 2 give offsets -2 to 2, centred on msgPanel_y.
			label_leftText[i].setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-( PlayerData.msgPanel_y + Data.lineHeight* (i-label_leftText.length/2) ) );
			addChild( label_leftText[i], PlayerData.msgPanel_z+1 );
			label_leftText[i].setVisible(false);
		}
		label_rightText = new CCLabel[5];
		for( i=0;i<label_rightText.length;i++ )
		{
			label_rightText[i] = CCLabel.makeLabel( " ", "DroidSans", Data.fontsize );
			label_rightText[i].setAnchorPoint( 0.5f, 0.5f );
			// The extra +1 shifts the right column one line down from the left column: offsets -1
			// to 3.
			label_rightText[i].setPosition( PlayerData.msgPanel_x, playerdata.screenHeight-( PlayerData.msgPanel_y + Data.lineHeight*(i-label_rightText.length/2 + 1) ));
			addChild( label_rightText[i], PlayerData.msgPanel_z+1 );
			label_rightText[i].setVisible(false);
		}

		
		//加载菜单resume/restart/quit按钮
		if(Data.screen == 1)
		{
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
			sprite_masPanelPart1 = CCSprite.sprite( Data.dir + "di.png", CGRect.make( 0, 0, 284*Data.sprite_scaleX, 70*Data.sprite_scaleY ));
			sprite_masPanelPart2 = CCSprite.sprite( Data.dir + "di.png", CGRect.make( 0 , 136*Data.sprite_scaleY, 284*Data.sprite_scaleX, 70*Data.sprite_scaleY ));
			// The two halves are 70 high and placed at +35 and -35 inside the sheet, so they meet
			// edge to edge at the sheet's own origin. Screen 2 uses 100 and ±50 the same way.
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
		layercolor_cover = CCColorLayer.node(color);
		addChild(layercolor_cover, cover_z);
		layercolor_cover.setVisible(false);
		

		// The last argument makes the fire sound loop. It starts before the first frame and keeps
		// playing through the stage.
		SoundEngine.sharedEngine().playSound( MainActivity.instance, R.raw.bbq_sfx_fire, true );
		// The fire strength and level come from preGrill, the chosen grill, not from curGrill. In
		// a forced tutorial they can therefore differ from the grill that is actually drawn. Grill
		// 8 starts at level 2, grill 9 at level 4, and every other grill at level 1.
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
    	// Button visibility follows curGrill, not preGrill. In a tutorial on stage 0 or 1 that
    	// forced curGrill to 0, the fire buttons stay hidden.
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
		
		// drawGrill runs before refreshFireLevel, and the fire level refresh happens only on
		// grills 8 and 9.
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
			// The non-tutorial path starts at state 0 and shows the opening message.
			gameState = 0;
			showBeginMsg();
		}
		// Scheduled last, so the first update call only runs after every sprite, array and flag
		// above exists.
		schedule("update");
		
	}
}
