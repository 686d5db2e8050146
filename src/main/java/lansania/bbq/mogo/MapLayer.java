/*
 * Builds and runs the stage-selection map. The constructor reads the shared PlayerData singleton
 * to lay out eight stage icons with their medals, the money and counter labels, a shop actor, a
 * return button, and a hidden message panel with ok, yes and no buttons. Touch-began only swaps
 * icons and buttons to their highlighted images. Touch-ended acts on the release: it opens the buy
 * panel, spends gold, or records a target scene in mapToScene. The scheduled update advances the
 * actor animations, waits ten timer ticks after a choice, then clears MainActivity.switchScene,
 * calls release and replaces the scene. map_state chooses which touch path runs, and touch_flag
 * shuts off all touch handling once a scene change has begun.
 */
package lansania.bbq.mogo;

import android.view.MotionEvent;

import com.lansania.R;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Layer whose positions are laid out top-down from PlayerData constants and flipped into cocos2d's
 * bottom-up space by subtracting them from screenHeight.
 */
public class MapLayer extends CCLayer
{
	/**
	 * Factory used in place of the private constructor; each call builds a fresh layer with all
	 * its children and starts its update schedule.
	 */
	public static MapLayer node()
    {
        return new MapLayer();
    }
	
	/**
	 * Returns the same layer as node(), typed as CCLayer for callers that only need the base type.
	 */
	public static CCLayer nodeAsCCLayer()
    {
		return MapLayer.node();
    }

    private MapLayer()
    {
    	// init must run first because it sets cover_z, which the cover layer and loading label
    	// read near the end of this constructor; without it both would be added at z 0.
    	init();
    	
    	PlayerData pd = PlayerData.sharedData();
    	
    	// Marks the map as the current layer in the shared player data, so any code that reads
    	// curLayer sees this screen.
    	pd.curLayer = PlayerData.CURLAYER_MAP;
    	
    	this.map_state = MAPSTATE_MAP;
    	
    	// Zero means no scene change is pending; update only starts counting once this holds one
    	// of the MAPTOSCENE values.
    	this.mapToScene = 0;
    	
    	// Zero marks the ten-tick wait as not started; on the first tick after a choice, update
    	// stamps the current timer here.
    	this.timecount = 0;
    	
    	this.setIsTouchEnabled(true);
		this.touch_flag = true;
    	
    	this.array_stageicons = null;
	    this.array_stageScore = null;
	    
	    this.array_stageicons = new ArrayList();
	    this.array_stageScore = new ArrayList();
	    
	    this.ani_shop = null;
		this.ani_coin = null;
	    
	    this.ani_shop = new JCAnimation("shop.bsprite");
	    this.ani_coin = new JCAnimation("coin.bsprite");
    	
    	// The background is anchored at its top-left corner and placed at (0, screenHeight), so it
    	// hangs from the top edge whatever the screen height.
    	CCSprite sp = CCSprite.sprite(Data.dir + "xuanzemap.png");
		this.addChild(sp, 0);
		sp.setScale(Data.sprite_scale);
		sp.setAnchorPoint(0, 1);
		sp.setPosition(0, pd.screenHeight);
		
		sp = CCSprite.sprite(Data.dir + "chuxuguan.png");
		this.addChild(sp, PlayerData.cashbox_z);
		sp.setScale(Data.sprite_scale);
		sp.setAnchorPoint(0, 1);
		sp.setPosition(PlayerData.cashbox_x, pd.screenHeight - PlayerData.cashbox_y);
    	
		// Gold counter. refreshMoney fills its text from PlayerData.allMoney right after it is
		// added, and again after each purchase.
		this.label_money = CCLabel.makeLabel("0", "DroidSans", Data.fontsize);
		this.label_money.setAnchorPoint(0, 1);
		this.label_money.setPosition(PlayerData.cash_x, pd.screenHeight - PlayerData.cash_y);
		this.label_money.setScale(0.9f);
		this.addChild(this.label_money, PlayerData.cash_z);
		this.refreshMoney();
			
			
			CCSprite musicbox = null;
			CCSprite musicbox_back = null;
			
			// The counter sprites are only built once stage 2 has a nonzero score. label_musicbox
			// below is created in every case, and only its visibility follows this test.
			if(pd.stageScore[2] > 0)
		  	{
			    if(Data.screen == 1)
			    {
			    // The two frames sit side by side in one image: the first starts at x 0 and the
			    // second starts where the first ends, 35 or 60 pixels across depending on the
			    // screen mode, each scaled by sprite_scaleX and sprite_scaleY.
			    musicbox = CCSprite.sprite(Data.dir + "liushengji.png", CGRect.make(0, 0, 35*Data.sprite_scaleX, 37*Data.sprite_scaleY));
			    musicbox_back = CCSprite.sprite(Data.dir + "liushengji.png", CGRect.make(37*Data.sprite_scaleX, 0, 35*Data.sprite_scaleX, 37*Data.sprite_scaleY));
			    }
			    else if(Data.screen == 2)
			    {
			    musicbox = CCSprite.sprite(Data.dir + "liushengji.png", CGRect.make(0, 0, 60*Data.sprite_scaleX, 62*Data.sprite_scaleY));
			    musicbox_back = CCSprite.sprite(Data.dir + "liushengji.png", CGRect.make(60*Data.sprite_scaleX, 0, 60*Data.sprite_scaleX, 62*Data.sprite_scaleY));
			    }
			  	
				this.addChild(musicbox, PlayerData.cashbox_z + 1);
				musicbox.setScale(Data.sprite_scale);
				musicbox.setAnchorPoint(0.5f,0.5f);
				musicbox.setPosition(PlayerData.musicbox_x, pd.screenHeight - PlayerData.musicbox_y);
				
				musicbox_back.setScale(Data.sprite_scale);
				musicbox_back.setAnchorPoint(0.5f, 0.5f);
				musicbox_back.setPosition(PlayerData.musicboxback_x, pd.screenHeight - PlayerData.musicboxback_y);
				
				// An opacity of 185 out of 255 leaves this frame partly see-through.
				musicbox_back.setOpacity(185);
				musicbox_back.setVisible(false);
		  	}
	  	
			// Anchored at its top centre, so the number stays centred under its point as its width
			// changes.
			this.label_musicbox = CCLabel.makeLabel("0", "DroidSans", Data.fontsize);
			this.label_musicbox.setAnchorPoint(0.5f, 1);
			this.label_musicbox.setPosition(PlayerData.music_x, pd.screenHeight - PlayerData.music_y);
			this.label_musicbox.setScale(0.9f);
			this.addChild(this.label_musicbox, PlayerData.cash_z);
			if(pd.stageScore[2] > 0)
		  	{
		  		this.label_musicbox.setVisible(true);
		  	}
		  	else
			{
				this.label_musicbox.setVisible(false);
			}
		  	
		  	this.refreshMusicbox();
    	
	    // A single coin actor is created before the stage loop. The loop places it over a stage
	    // that has been reached but not bought, and a successful purchase hides it later.
	    this.jactor_coin = new JCActor(this.ani_coin);
	    
	    this.sprite_return = CCSprite.sprite(Data.dir + "fanhui.png");
		this.addChild(this.sprite_return, PlayerData.return_z);
		this.sprite_return.setScale(Data.sprite_scale);
		this.sprite_return.setAnchorPoint(0.5f, 0.5f);
		this.sprite_return.setPosition(PlayerData.return_x, pd.screenHeight - PlayerData.return_y);
    	
    	// Eight stages, indices 0 to 7. Indices 0 to 4 use the first icon image and 5 to 7 use the
    	// second; only stages 5 to 7 can require a gold purchase.
    	for(int i=0; i<8; i++)
    	{
    		CCSprite sp1 = null;
    		
        	if(i>4)
        	{
        		if(Data.screen == 1)
    			{
    			sp1 = CCSprite.sprite(Data.dir + "guankatubiao2.png", 
    					CGRect.make(0, 0, 58*Data.sprite_scaleX, 58*Data.sprite_scaleY));
    			}
    			else if(Data.screen == 2)
    			{
    			sp1 = CCSprite.sprite(Data.dir + "guankatubiao2.png", 
    					CGRect.make(0, 0, 100*Data.sprite_scaleX, 100*Data.sprite_scaleY));
    			}
        		
        		// The coin goes over a later stage that is reached (stagegot) but not yet bought,
        		// and touching such a stage opens the buy panel.
        		if(!pd.stagebought[i] && pd.stagegot[i])
        		{
        			placeComponent(this.jactor_coin,0,
    						PlayerData.stageicon_x[i],PlayerData.stageicon_y[i],PlayerData.stageicon_z + 1,true);
    	    		this.jactor_coin.startAnimation();
    	    		
        		}
        	}
        	else
        	{
        		if(Data.screen == 1)
    			{
    			sp1 = CCSprite.sprite(Data.dir + "guankatubiao.png", 
    					CGRect.make(0, 0, 58*Data.sprite_scaleX, 58*Data.sprite_scaleY));
    			}
    			else if(Data.screen == 2)
    			{
    			sp1 = CCSprite.sprite(Data.dir + "guankatubiao.png", 
    					CGRect.make(0, 0, 100*Data.sprite_scaleX, 100*Data.sprite_scaleY));
    			}
        	}
        	
        	// The icon image holds several frames in a row. Reached stages show the frame at x 0
        	// and the others show a frame further right (117 or 200 pixels before scaling); the
        	// frame in between is used by the highlight sprites built after this loop.
        	if(pd.stagegot[i])
        	{
        		if(Data.screen == 1)
    			{
        		sp1.setTextureRect(0, 0, 58*Data.sprite_scaleX, 58*Data.sprite_scaleY);
    			}
    			else if(Data.screen == 2)
    			{
    			sp1.setTextureRect(0, 0, 100*Data.sprite_scaleX, 100*Data.sprite_scaleY);
    			}
        	}
        	else
        	{		
        		if(Data.screen == 1)
    			{
        		sp1.setTextureRect(117*Data.sprite_scaleX, 0, 59*Data.sprite_scaleX, 58*Data.sprite_scaleY);
    			}
    			else if(Data.screen == 2)
    			{
        		sp1.setTextureRect(200*Data.sprite_scaleX, 0, 100*Data.sprite_scaleX, 100*Data.sprite_scaleY);
    			}
        	}
        		
    		this.addChild(sp1, PlayerData.stageicon_z);
    		sp1.setScale(Data.sprite_scale);
    		sp1.setAnchorPoint(0.5f, 0.5f);
    		// PlayerData y values are measured from the top, so they are subtracted from
    		// screenHeight. For example, with screenHeight 480 and stageicon_y 100 the icon centre
    		// lands at y 380.
    		sp1.setPosition(PlayerData.stageicon_x[i], pd.screenHeight - PlayerData.stageicon_y[i]);
    		
    		// Every iteration adds exactly one icon, so this list always has eight entries and
    		// index i is stage i; the touch handlers rely on this when they call get(i).
    		this.array_stageicons.add(sp1);
    		
    		// The score label, medal and spinner are built only for reached stages.
    		// array_stageScore therefore holds fewer than eight entries when some stages are not
    		// reached, and its indices need not match stage numbers.
    		if(pd.stagegot[i])
        	{
	        	CCLabel score_label = CCLabel.makeLabel(""+pd.stageScore[i], "DroidSans", Data.fontsize);
	    		this.addChild(score_label,PlayerData.stageicon_z + 2);
	    		score_label.setAnchorPoint(0.5f, 0.5f);
	    		// Adding 30 * scaleH moves the score above the icon centre, because y grows upward
	    		// after the flip.
	    		score_label.setPosition(PlayerData.stageicon_x[i], pd.screenHeight - PlayerData.stageicon_y[i] + 30 * Data.scaleH);
	    		if(pd.stageScore[i] == 0)
	    		{
	    			score_label.setVisible(false);
	    		}
	    		
	    		this.array_stageScore.add(score_label);
				
	    		// Each RANK_GOLD row holds four thresholds for one stage. The checks run from
	    		// column 3 down to column 0, and the first threshold the score meets picks the
	    		// medal frame. For example, with a row of {100, 200, 300, 400} a score of 250
	    		// fails 400 and 300, meets 200, and gets the third frame.
	    		int rank_gold[][] = PlayerData.RANK_GOLD;
	    		    		
	    		CCSprite sp2 = null;
	    		
	    		if(pd.stageScore[i] >= rank_gold[i][3])
  	    		{
  		    		// Here the frame size is chosen by whether screenHeight equals 320, rather
  		    		// than by Data.screen as elsewhere in this constructor.
  		    		if(PlayerData.sharedData().screenHeight == 320)
  		    		{
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 23 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
  		    		}
  		    		else
  		    		{		    		
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 42 * Data.sprite_scaleX, 47 * Data.sprite_scaleY));
  		    		}
  	    		}
  	    		else if(pd.stageScore[i] >= rank_gold[i][2])
  	    		{
  		    		if(PlayerData.sharedData().screenHeight == 320)
  		    		{
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(23 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 26 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
  		    		}
  		    		else
  		    		{		    		
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(42 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 42 * Data.sprite_scaleX, 47 * Data.sprite_scaleY));
  		    		}
  	    		}
  	    		else if(pd.stageScore[i] >= rank_gold[i][1])
  	    		{
  		    		if(PlayerData.sharedData().screenHeight == 320)
  		    		{
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(49 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 28 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
  		    		}
  		    		else
  		    		{		    		
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(84 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 42 * Data.sprite_scaleX, 47 * Data.sprite_scaleY));
  		    		}
  	    		}
  	    		else if(pd.stageScore[i] >= rank_gold[i][0])
  	    		{
  		    		if(PlayerData.sharedData().screenHeight == 320)
  		    		{
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(77 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 28 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
  		    		}
  		    		else
  		    		{		    		
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(126 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 42 * Data.sprite_scaleX, 47 * Data.sprite_scaleY));
  		    		}
  	    		}
  	    		else
  	    		{
  		    		if(PlayerData.sharedData().screenHeight == 320)
  		    		{
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(77 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 28 * Data.sprite_scaleX, 30 * Data.sprite_scaleY));
  		    		}
  		    		else
  		    		{		    		
  		    		sp2 = CCSprite.sprite(Data.dir + "SABC.png", CGRect.make(126 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 42 * Data.sprite_scaleX, 47 * Data.sprite_scaleY));
  		    		}
  		    	sp2.setVisible(false);
  	    		}
  	    		this.addChild(sp2, PlayerData.stageicon_z + 3);
  	    		sp2.setScale(Data.sprite_scale);
  	    		sp2.setAnchorPoint(0.5f, 0.5f);
  	    		sp2.setPosition(PlayerData.stageicon_x[i],pd.screenHeight - PlayerData.stageicon_y[i]);
  	    		// A reached stage with a zero score gets a spinner drawn one z level below its
  	    		// icon, turning 360 degrees every 5 seconds without end; its score label was
  	    		// already hidden above.
  	    		if(pd.stageScore[i] == 0)
  	    		{
  	    			CCSprite sp_rotate = null;
  	    			
  	  	    		sp_rotate = CCSprite.sprite(Data.dir + "ach00.png");
  	  	    		
  	  	    		this.addChild(sp_rotate, PlayerData.stageicon_z - 1);
  	  	    		sp_rotate.setScale(Data.sprite_scale);
  	  	    		sp_rotate.setAnchorPoint(0.5f, 0.5f);
  	  	    		sp_rotate.setPosition(PlayerData.stageicon_x[i],pd.screenHeight - PlayerData.stageicon_y[i]);
  	  	    		
  	  	    		float rotate_dt = 5.0f;
  	  	    		CCRotateBy actionBy = CCRotateBy.action(rotate_dt, 360);  
  	  	    		CCRepeatForever frm = CCRepeatForever.action(actionBy);  
  	  	    		
  	  	    		sp_rotate.runAction(frm); 
  	  	    			
  	    		}
        	}
    	}
    	
    	// Highlight sprites for a touched stage icon, one for each icon image. They start hidden,
    	// and ccTouchesBegan moves one of them onto the touched icon.
    	if(Data.screen == 1)
		{
		this.sprite_stageiconActive = CCSprite.sprite(Data.dir + "guankatubiao.png", CGRect.make(59 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 56 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		this.sprite_newstageiconActive = CCSprite.sprite(Data.dir + "guankatubiao2.png", CGRect.make(59 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 56 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
		else if(Data.screen == 2)
		{
		this.sprite_stageiconActive = CCSprite.sprite(Data.dir + "guankatubiao.png", CGRect.make(100 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 100 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));
		this.sprite_newstageiconActive = CCSprite.sprite(Data.dir + "guankatubiao2.png", CGRect.make(100 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 100 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));
		}
    	// Both sit one z level above the icons, so they cover the icon they are moved onto.
    	this.addChild(this.sprite_stageiconActive, PlayerData.stageicon_z + 1);
		this.sprite_stageiconActive.setScale(Data.sprite_scale);
		this.sprite_stageiconActive.setAnchorPoint(0.5f, 0.5f);
		this.sprite_stageiconActive.setVisible(false);
		
		this.addChild(this.sprite_newstageiconActive, PlayerData.stageicon_z + 1);
		this.sprite_newstageiconActive.setScale(Data.sprite_scale);
		this.sprite_newstageiconActive.setAnchorPoint(0.5f, 0.5f);
		this.sprite_newstageiconActive.setVisible(false);
		
		
    	// The shop actor with action 0 is shown only once stage 0 has a nonzero score. The second
    	// actor uses action 1 of the same animation and starts hidden; the touch handlers swap the
    	// show flags of the two.
    	this.jactor_shop = null;
    	this.jactor_shop = new JCActor(this.ani_shop);
    	if(pd.stageScore[0] == 0)
    	{
    		placeComponent(this.jactor_shop,0,PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z,false);
    	}
    	else
    	{
    		placeComponent(this.jactor_shop,0,PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z,true);
    	}    	
    	this.jactor_shopActive = null;
    	this.jactor_shopActive = new JCActor(this.ani_shop);   
    	placeComponent(this.jactor_shopActive,1,PlayerData.shop_x, PlayerData.shop_y, PlayerData.shop_z,false);
    	
    	// Starts the title track, with the last argument true asking SoundEngine to loop it.
    	// Touching a stage to play pauses it before the game scene loads.
    	SoundEngine.sharedEngine().playSound(MainActivity.instance, R.raw.title, true);   	
    	
    	if(pd.isRated == false)
	  	{
	  		int rate_count = pd.stageScore[1];  	
	  	}  
	  	
	  	// The panel is a sprite sheet over di.png holding two strips of that image, one from the
	  	// top and one from lower down. They are stacked above and below the sheet's origin (plus
	  	// and minus 35 or 50) to form one box.
	  	this.sbn_lmsgPanel = CCSpriteSheet.spriteSheet(Data.dir + "di.png");
	  	CCSprite sp_temp = null;
	  	CCSprite sp_temp1 = null;
	  	// message panel: top and bottom halves of the panel image
	  	if(Data.screen == 1)
		{
  			sp_temp = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0,0,284 * Data.sprite_scaleX, 70 * Data.sprite_scaleY));
  			sp_temp1 = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0,136 * Data.sprite_scaleY,284 * Data.sprite_scaleX, 70 * Data.sprite_scaleY));

			sp_temp.setPosition(0, 35);
			sp_temp1.setPosition(0, -35);
		}
  	else if(Data.screen == 2)
		{
			sp_temp = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0,0,400 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));
			sp_temp1 = CCSprite.sprite(Data.dir + "di.png", CGRect.make(0,189 * Data.sprite_scaleY,400 * Data.sprite_scaleX, 100 * Data.sprite_scaleY));

		    sp_temp.setPosition(0, 50);
		    sp_temp1.setPosition(0, -50);
		}
		sbn_lmsgPanel.addChild(sp_temp);
		sp_temp.setScale(Data.sprite_scale);
		sp_temp.setAnchorPoint(0.5f, 0.5f);
		sbn_lmsgPanel.addChild(sp_temp1);
		sp_temp1.setScale(Data.sprite_scale);
		sp_temp1.setAnchorPoint(0.5f, 0.5f);

	    this.addChild(this.sbn_lmsgPanel, PlayerData.lmsgPanel_z);
	    this.sbn_lmsgPanel.setAnchorPoint(0.5f, 0.5f);
	    this.sbn_lmsgPanel.setPosition(PlayerData.lmsgPanel_x, pd.screenHeight - PlayerData.lmsgPanel_y);
	    this.sbn_lmsgPanel.setVisible(false);
	  	
	  	// Two text lines for panel messages, the second placed one lineHeight lower. Both start
	  	// hidden and are filled by the buy flow in ccTouchesEnded.
	  	this.label_mainText = CCLabel.makeLabel(" ", "DroidSans", Data.fontsize);
	  	this.label_mainText.setAnchorPoint(0.5f, 0.5f);
		this.label_mainText.setPosition(PlayerData.msgPanel_x, pd.screenHeight - PlayerData.msgPanel_y);
		this.addChild(this.label_mainText, PlayerData.msgPanel_z + 1);
		this.label_mainText.setVisible(false);
		
		
		this.label_mainText1 = CCLabel.makeLabel(" ", "DroidSans", Data.fontsize);
	  	this.label_mainText1.setAnchorPoint(0.5f, 0.5f);
		this.label_mainText1.setPosition(PlayerData.msgPanel_x, pd.screenHeight - (PlayerData.msgPanel_y + Data.lineHeight) );
		this.addChild(this.label_mainText1, PlayerData.msgPanel_z + 1);
		this.label_mainText1.setVisible(false);
		
		// Each button image holds the normal frame on top and the highlighted frame directly below
		// it, at y 41 or 58 before scaling depending on the screen mode.
		if(Data.screen == 1)
		{
			this.sprite_okbutton = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
	  		this.sprite_okbuttonActive = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0 * Data.sprite_scaleX, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		}
		else if(Data.screen == 2)
		{
			this.sprite_okbutton = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
	  		this.sprite_okbuttonActive = CCSprite.sprite(Data.dir + "ok.png", CGRect.make(0 * Data.sprite_scaleX, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
  		this.addChild(this.sprite_okbutton, PlayerData.lmsgPanel_z + 1);
		this.sprite_okbutton.setScale(Data.sprite_scale);
		this.sprite_okbutton.setAnchorPoint(0.5f, 0.5f);
		// The ok button takes its y from yesButton_y, so it sits on the same row as the yes and no
		// buttons.
		this.sprite_okbutton.setPosition(PlayerData.okButton_x, pd.screenHeight - PlayerData.yesButton_y);
		this.sprite_okbutton.setVisible(false);
		
		this.addChild(this.sprite_okbuttonActive, PlayerData.lmsgPanel_z + 1);
		this.sprite_okbuttonActive.setScale(Data.sprite_scale);
		this.sprite_okbuttonActive.setAnchorPoint(0.5f, 0.5f);
		this.sprite_okbuttonActive.setPosition(PlayerData.okButton_x, pd.screenHeight - PlayerData.yesButton_y);
		this.sprite_okbuttonActive.setVisible(false);
		
		
		if(Data.screen == 1)
		{
			this.sprite_yesbutton = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
	  		this.sprite_yesbuttonActive = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0 * Data.sprite_scaleX, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		}
		else if(Data.screen == 2)
		{
			this.sprite_yesbutton = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
	  		this.sprite_yesbuttonActive = CCSprite.sprite(Data.dir + "yes.png", CGRect.make(0 * Data.sprite_scaleX, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
  		this.addChild(this.sprite_yesbutton, PlayerData.lmsgPanel_z + 1);
		this.sprite_yesbutton.setScale(Data.sprite_scale);
		this.sprite_yesbutton.setAnchorPoint(0.5f, 0.5f);
		this.sprite_yesbutton.setPosition(PlayerData.yesButton_x, pd.screenHeight - PlayerData.yesButton_y);
		this.sprite_yesbutton.setVisible(false);
		
		this.addChild(this.sprite_yesbuttonActive, PlayerData.lmsgPanel_z + 1);
		this.sprite_yesbuttonActive.setScale(Data.sprite_scale);
		this.sprite_yesbuttonActive.setAnchorPoint(0.5f, 0.5f);
		this.sprite_yesbuttonActive.setPosition(PlayerData.yesButton_x, pd.screenHeight - PlayerData.yesButton_y);
		this.sprite_yesbuttonActive.setVisible(false);
		
		if(Data.screen == 1)
		{
			this.sprite_nobutton = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
	  		this.sprite_nobuttonActive = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0 * Data.sprite_scaleX, 41 * Data.sprite_scaleY, 89 * Data.sprite_scaleX, 41 * Data.sprite_scaleY));
		}
		else if(Data.screen == 2)
		{
			this.sprite_nobutton = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0 * Data.sprite_scaleX, 0 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
	  		this.sprite_nobuttonActive = CCSprite.sprite(Data.dir + "no.png", CGRect.make(0 * Data.sprite_scaleX, 58 * Data.sprite_scaleY, 125 * Data.sprite_scaleX, 57 * Data.sprite_scaleY));
		}
  		this.addChild(this.sprite_nobutton, PlayerData.lmsgPanel_z + 1);
		this.sprite_nobutton.setScale(Data.sprite_scale);
		this.sprite_nobutton.setAnchorPoint(0.5f, 0.5f);
		this.sprite_nobutton.setPosition(PlayerData.noButton_x, pd.screenHeight - PlayerData.noButton_y);
		this.sprite_nobutton.setVisible(false);
		
		this.addChild(this.sprite_nobuttonActive, PlayerData.lmsgPanel_z + 1);
		this.sprite_nobuttonActive.setScale(Data.sprite_scale);
		this.sprite_nobuttonActive.setAnchorPoint(0.5f, 0.5f);
		this.sprite_nobuttonActive.setPosition(PlayerData.noButton_x, pd.screenHeight - PlayerData.noButton_y);
		this.sprite_nobuttonActive.setVisible(false);
		
	    // A dark tint with alpha 128 out of 255, drawn at cover_z over the whole map to dim it
	    // while the next scene loads.
	    ccColor4B c = ccColor4B.ccc4(28, 7, 7, 128);
    	this.layercolor_cover = CCColorLayer.node(c);
		this.addChild(this.layercolor_cover,this.cover_z);
		this.layercolor_cover.setVisible(false);
			
	  	this.label_loading = CCLabel.makeLabel("Loading...", "DroidSans", Data.fontsize);
	  	this.addChild(this.label_loading,this.cover_z + 1);
		this.label_loading.setPosition(pd.screenWidth/2, pd.screenHeight/2);
		this.label_loading.setVisible(false);
    	    	
    	// Runs update every frame; it drives the actor animations and performs any pending scene
    	// change.
    	this.schedule("update");
    }
    
    /**
     * Places every sprite of an actor on this layer. x and y are measured from the top-left of the
     * screen and are turned into cocos2d's bottom-up y: screenHeight - (y + offset). Each sprite
     * keeps its own z order, shifted by baseZ. The actor's stored y is the flipped value.
     */
    public 	void	placeComponent(JCActor jact, int aIdx,int x,int y,int baseZ,boolean status)
	{
  		jact.type = 0;
  		jact.show = status;
		jact.setActionIndex(aIdx);
  		// Each sprite's current position is taken as its offset inside the actor. For example,
  		// with screenHeight 320, y 100 and a sprite offset of 10, the sprite lands at y 320 - 110
  		// = 210.
  		for(int j=0; j<jact.spriteList.size(); j++)
  		{
  			CCSprite sprite = jact.spriteList.get(j);
  			// The sprite's existing z order is read before it is added, so baseZ raises the whole
  			// actor while keeping the order of its parts.
  			addChild(sprite,jact.spriteList.get(j).getZOrder() + baseZ);
  			sprite.setAnchorPoint(0, 1);
  			sprite.setPosition(x + sprite.getPosition().x, PlayerData.sharedData().screenHeight - (y + sprite.getPosition().y));
  		}
  		
  		// The actor stores x as given, but y already flipped, and baseZ as its z.
  		jact.x = x;
  		jact.y = PlayerData.sharedData().screenHeight - y;
  		jact.z = baseZ;
	}
    
    public 	void	refreshMoney()
  	{
  		this.label_money.setString(PlayerData.sharedData().allMoney + "");
  	}
    
    public 	void	refreshMusicbox()
  	{
  		// Caps the displayed count at 999, so 1234 shows as "999"; the stored value is unchanged.
  		this.label_musicbox.setString(Math.min(PlayerData.sharedData().allMusicbox,999)+"");
  	}
    
    public void update(float dt)
    {
    	// Advances all three actors by one frame on every tick.
    	this.jactor_shop.nextFrame();
    	this.jactor_shopActive.nextFrame();
    	
    	this.jactor_coin.nextFrame();
    	
    	PlayerData pd = PlayerData.sharedData();
    	
    	// The shared timer counts update ticks, and the scene-change delay below is measured
    	// against it.
    	pd.timer++;
    	
    	// wait 10 ticks after a choice before switching scene
    	switch(this.mapToScene)
    	{
    	case MAPTOSCENE_GAMESCENE:
    	    // A choice made in a touch handler is stamped on the next tick. For example, timer 501
    	    // gives timecount 501, and the scene switches on the tick where timer reaches 511.
    	    if(this.timecount == 0)
    	    {
    	    	this.timecount = pd.timer;
    	    }
			if(pd.timer >= this.timecount + 10)
			{
				MainActivity.instance.switchScene = MainActivity.SCENE_GAME;
			}
    		break;
    	case MAPTOSCENE_TITLESCENE:
    	    if(this.timecount == 0)
    	    {
    	    	this.timecount = pd.timer;
    	    }
			if(pd.timer >= this.timecount + 10)
			{
				MainActivity.instance.switchScene = MainActivity.SCENE_TITLE;
			}
    		break;
    	case MAPTOSCENE_SHOPSCENE:
    	    if(this.timecount == 0)
    	    {
    	    	this.timecount = pd.timer;
    	    }
			if(pd.timer >= this.timecount + 10)
			{
				MainActivity.instance.switchScene = MainActivity.SCENE_SHOP;
			}
    		break;
    	}
    	
	    // This reads the shared request, which other code can set as well as the switch above. It
	    // is reset to -1 before the scene is replaced, so each request acts only once.
	    if(MainActivity.instance.switchScene == MainActivity.SCENE_TITLE)
	    {
	    	MainActivity.instance.switchScene = -1;
	    	// release drops this layer's lists and actors before the new scene takes over. update
	    	// dereferences the actors at its start, so release must only run on the way out.
	    	release();  	
	    	CCDirector.sharedDirector().replaceScene(TitleScene.showScene());
	    }
	    else if(MainActivity.instance.switchScene == MainActivity.SCENE_SHOP)
	    {
	    	MainActivity.instance.switchScene = -1;
	    	release();
	    	CCDirector.sharedDirector().replaceScene(ShopScene.showScene());
	    }
	    else if(MainActivity.instance.switchScene == MainActivity.SCENE_GAME)
	    {
	    	MainActivity.instance.switchScene = -1;
	    	release();
	    	CCDirector.sharedDirector().replaceScene(GameScene.showScene());
	    }
	    
    	return;
    }
    
    public boolean isTouched(JCActor jact, MotionEvent touches)
    {
		// Android reports touch y from the top; convertToGL turns it into the bottom-up space that
		// the bounding boxes use.
		CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		
		// An actor counts as touched when the box of any one of its sprites contains the point; an
		// actor with no sprites is never touched.
		boolean flag_is_touch = false;
		for(int j=0; j<jact.spriteList.size(); j++)
  		{
  			CCSprite sprite = jact.spriteList.get(j);
  			CGRect rect = sprite.getBoundingBox();
            if(CGRect.containsPoint(rect, pt)) 
            	{
            	flag_is_touch = true;
            	break;
            	}
  		}	
		return flag_is_touch;
    }
    
    public boolean isTouchedSprite(CCSprite sp, MotionEvent touches)
    {
    	// Same coordinate conversion as isTouched, tested against one sprite's box. Visibility is
    	// not part of this test, so callers that care check getVisible themselves.
    	CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(touches.getX(), touches.getY()));
		  
  		CGRect rect =  sp.getBoundingBox();
        return(CGRect.containsPoint(rect, pt));
  		}
    
    @Override 
	protected void registerWithTouchDispatcher() 
	{ 
	       	// Simply defers to CCLayer's own registration.
	       	super.registerWithTouchDispatcher(); 
	} 
    
    @Override 
	public boolean ccTouchesBegan(MotionEvent touches) 
	{
    	// touch_flag becomes false once a scene change starts, and from then on touches are
    	// ignored until the layer is replaced.
    	if(this.touch_flag)
    	{
    		// Clears any highlight left from an earlier touch before testing the new one.
    		this.sprite_stageiconActive.setVisible(false);
    		this.sprite_newstageiconActive.setVisible(false);
    		
    		if(this.map_state == MAPSTATE_MAP)
    		{
	    	    // Only reached stages react. A stage from 5 to 7 uses the highlight built from the
	    	    // second icon image, and the others use the first.
	    	    for(int i=0; i<8; i++)
	    	    {
	    	    	if(PlayerData.sharedData().stagegot[i])
	    	    	{
	    	    		CCSprite sp_stageicon = (CCSprite) this.array_stageicons.get(i);
	    	    		if(this.isTouchedSprite(sp_stageicon, touches))
	    	    	    {
	    	    	    	if(i>4)
	    	    	    	{
	    	    	  		this.sprite_newstageiconActive.setPosition(sp_stageicon.getPosition());
	    	    	  		this.sprite_newstageiconActive.setVisible(true);
	    	    	    	}
	    	    	    	else
	    	    	    	{
	    	    	  		this.sprite_stageiconActive.setPosition(sp_stageicon.getPosition());
	    	    	  		this.sprite_stageiconActive.setVisible(true);
	    	    	    	}
	    	    	    }
	    	    	}   	    		
	    	    }
	    	    
	    	    // Pressing the shop swaps in the action-1 actor and returns at once, so the return
	    	    // button is not tested on that touch.
	    	    if(this.jactor_shop.show)
	    	    {
	    	    	if(this.isTouched(this.jactor_shop, touches))
		    	    {
	    	    		this.jactor_shopActive.show = true;
	    	    		this.jactor_shop.show = false;
		    			return true;
		    	    }
	    	    }	    	   
	    	    if(this.isTouchedSprite(this.sprite_return,touches))
	    	    {	    	    	
	    	    	// Shrinks the return button to 90 percent as press feedback; ccTouchesEnded
	    	    	// restores full scale.
	    	    	this.sprite_return.setScale(0.9f * Data.sprite_scale);
	    	    }
    		}
    		else if(this.map_state == MAPSTATE_BUY)
    		{
    			// Each press first puts both buttons back to their normal images, then highlights
    			// only the one under the finger. ccTouchesEnded acts only if that highlight is
    			// still on at release.
    			this.sprite_yesbutton.setVisible(true);
    			this.sprite_yesbuttonActive.setVisible(false);  
    			
    			this.sprite_nobutton.setVisible(true);
    			this.sprite_nobuttonActive.setVisible(false);
    			
    			if(this.isTouchedSprite(this.sprite_yesbutton, touches))
    			{
    				this.sprite_yesbutton.setVisible(false);
    				this.sprite_yesbuttonActive.setVisible(true);
    			}
    			else if(this.isTouchedSprite(this.sprite_nobutton, touches))
    			{
    				this.sprite_nobutton.setVisible(false);
    				this.sprite_nobuttonActive.setVisible(true);
    			}
    		}
    		else if(this.map_state == MAPSTATE_CONFIRM)
    		{
    			// Same press feedback for the single ok button shown with the can't-afford
    			// message.
    			this.sprite_okbutton.setVisible(true);
    			this.sprite_okbuttonActive.setVisible(false);  
    			          			
    			if(this.isTouchedSprite(this.sprite_okbutton, touches))
    			{
    				this.sprite_okbutton.setVisible(false);
    				this.sprite_okbuttonActive.setVisible(true);
    			}
    		}
    		else if(this.map_state == MAPSTATE_LITE)
    		{
    			// Same yes and no press feedback as the buy panel.
    			this.sprite_yesbutton.setVisible(true);
    			this.sprite_yesbuttonActive.setVisible(false);  
    			
    			this.sprite_nobutton.setVisible(true);
    			this.sprite_nobuttonActive.setVisible(false);
    			
    			if(this.isTouchedSprite(this.sprite_yesbutton, touches))
    			{
    				this.sprite_yesbutton.setVisible(false);
    				this.sprite_yesbuttonActive.setVisible(true);
    			}
    			else if(this.isTouchedSprite(this.sprite_nobutton, touches))
    			{
    				this.sprite_nobutton.setVisible(false);
    				this.sprite_nobuttonActive.setVisible(true);
    			}
    		}
    	}    	    	
	    
	    return true; 
	}
    
    /**
     * Move and cancel events go to CCLayer's handling unchanged.
     */
    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return super.ccTouchesMoved(event);
    }
    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return super.ccTouchesCancelled(event);
    }
    @Override
    public boolean ccTouchesEnded(MotionEvent touches) 
    {
    	if(this.touch_flag)
    	{
    		// As in ccTouchesBegan, every release clears the stage highlights.
    		this.sprite_stageiconActive.setVisible(false);
    		this.sprite_newstageiconActive.setVisible(false);
			
			if(this.map_state == MAPSTATE_MAP)
			{
				for(int i=0; i<8; i++)
	    	    {
	    	    	if(PlayerData.sharedData().stagegot[i])
	    	    	{
	    	    		CCSprite sp_stageicon = (CCSprite) this.array_stageicons.get(i);
	    	    		if(this.isTouchedSprite(sp_stageicon, touches))
	    	    	    {   	    	    		
	    	    	    	if(i>4)
	    	    	    	{
	    	    	    		// Stages 5 to 7 that are not bought open the buy panel instead of
	    	    	    		// starting. The cost comes from STAGECOST[i], curStage remembers
	    	    	    		// which stage the yes button will buy, and break leaves the loop
	    	    	    		// with no scene change.
	    	    	    		if(!PlayerData.sharedData().stagebought[i])
	    	    	    		{
	    	    	    			int stagecost[] = PlayerData.STAGECOST;
	    	    	    			
	    	    	    			this.sbn_lmsgPanel.setVisible(true);
	    	    	    			this.label_mainText.setVisible(true); 
	    	    	    			this.label_mainText.setString("Spend " + stagecost[i] + " gold");
	    	    	    			this.label_mainText1.setVisible(true); 
	    	    	    			this.label_mainText1.setString("to unlock this stage.");
	    	    	    			this.sprite_yesbutton.setVisible(true);
	    	    	    			this.sprite_nobutton.setVisible(true);
	    	    	    			
	    	    	    			PlayerData.sharedData().curStage = i;
	    	    	    			this.map_state = MAPSTATE_BUY;
	    	    	    			
	    	    	    			break;
	    	    	    		}
	    	    	    	}
	    	    	    	// Any other touched reached stage starts the game. The cover and
	    	    	    	// loading text appear, the title music pauses, curStage records the
	    	    	    	// choice, touches are shut off, and update takes over the ten-tick
	    	    	    	// wait.
	    	    	    	this.layercolor_cover.setVisible(true);
			    			this.label_loading.setVisible(true);				    			
			    			SoundEngine.sharedEngine().pauseSound();  
			    			SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.click);
			    			
			    			PlayerData.sharedData().curStage = i;
			    			this.touch_flag = false;
		    	    		this.mapToScene = MAPTOSCENE_GAMESCENE;
		    	    		break;
	    	    	    }
	    	    	}   	    		
	    	    }
				
				// The shop counts only when the press began on it, which is exactly when the
				// action-1 actor is shown.
				if(this.jactor_shopActive.show && this.isTouched(this.jactor_shopActive, touches))
	    	    {
	    			SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.click);
	    			
	    			this.touch_flag = false;
    	    		this.layercolor_cover.setVisible(true);
	    			this.label_loading.setVisible(true);
    	    		this.mapToScene = MAPTOSCENE_SHOPSCENE;
	    	    }
	    	    else if(this.isTouchedSprite(this.sprite_return, touches))
	    	    {
	    	    	SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.click);
	    	    	
	    	    	this.touch_flag = false;
    	    		this.layercolor_cover.setVisible(true);
	    			this.label_loading.setVisible(true);
    	    		this.mapToScene = MAPTOSCENE_TITLESCENE;
	    	    }
				
				// Restores the return button if a press shrank it, whether or not the release
				// landed on it.
				if(this.sprite_return.getScale() < Data.sprite_scale * 1.0f)
    			{
				this.sprite_return.setScale(Data.sprite_scale * 1.0f);
    			}
				
				// Puts the normal shop actor back after any release.
				if(this.jactor_shopActive.show)
				{
					this.jactor_shop.show = true;
					this.jactor_shopActive.show = false;
				}
			}
			else if(this.map_state == MAPSTATE_BUY)
			{
				this.sprite_yesbutton.setVisible(true); 	    				
				this.sprite_nobutton.setVisible(true); 
				
				// A purchase needs both the press and the release on yes, because the active image
				// is only visible when the press began there.
				if(this.sprite_yesbuttonActive.getVisible() && this.isTouchedSprite(this.sprite_yesbutton, touches))
				{
    				this.sprite_yesbutton.setVisible(false); 	    				
    				this.sprite_nobutton.setVisible(false); 
    				
    				int stagecost[] = PlayerData.STAGECOST;
    				
    				// Gold is compared with the cost of curStage, set when the panel opened. For
    				// example, 500 gold and a cost of 300 leave 200, which is saved together with
    				// a key of stagebought plus the index, such as stagebought6.
    				if(PlayerData.sharedData().allMoney >= stagecost[PlayerData.sharedData().curStage])
    				{
	    				PlayerData.sharedData().allMoney -= stagecost[PlayerData.sharedData().curStage];
	    				PlayerData.sharedData().stagebought[PlayerData.sharedData().curStage] = true;
	    				MainActivity.instance.writeInt("allMoney", PlayerData.sharedData().allMoney);
	    				MainActivity.instance.writeBoolean("stagebought"+PlayerData.sharedData().curStage, PlayerData.sharedData().stagebought[PlayerData.sharedData().curStage]);
	    				
	    				{
	    	    			// SendData is given the new gold total as well.
	    	    			SendData.sharedData().totalMoney = PlayerData.sharedData().allMoney;  
	    	    		}
	    				
	    				this.refreshMoney();
	    						    			
	    				 // Hides the single coin actor and closes the panel, returning touch
	    				 // handling to the map.
	    				 this.jactor_coin.show = false;				    			
	    				 			    					
		    			 this.sbn_lmsgPanel.setVisible(false);	
		    			 this.label_mainText.setVisible(false);					    		       		    		 	 
		    			 this.label_mainText1.setVisible(false);
		    			 this.map_state = MAPSTATE_MAP;
		    			 
		    			 SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.bbq_sfx_cash);  
    				}
    				else
    				{
	    				// When gold is short, the panel stays open in CONFIRM: the second line and
	    				// the yes and no buttons are hidden, the first line shows the refusal, and
	    				// ok is shown.
	    				this.label_mainText1.setVisible(false);
    				    this.sprite_yesbutton.setVisible(false); 	    				
        				this.sprite_nobutton.setVisible(false); 
        				this.sprite_okbutton.setVisible(true);
        				this.label_mainText.setString("You can't afford it.");
    				    this.map_state = MAPSTATE_CONFIRM;
    				}

				}
				else if(this.sprite_nobuttonActive.getVisible() && this.isTouchedSprite(this.sprite_nobutton, touches))
				{
				 // No closes the panel and returns to the map without changing any stage.
				 this.sbn_lmsgPanel.setVisible(false);	
				 this.label_mainText.setVisible(false);					    		       		    		 	 
				 this.label_mainText1.setVisible(false);
				 this.sprite_yesbutton.setVisible(false);
				 this.sprite_nobutton.setVisible(false); 
				 this.map_state = MAPSTATE_MAP; 	

				}
				
				// Both highlights are cleared on every release in this state, so the next press
				// starts fresh.
				this.sprite_yesbuttonActive.setVisible(false); 	    				
    			this.sprite_nobuttonActive.setVisible(false);
				
			}
			else if(this.map_state == MAPSTATE_CONFIRM)
			{
				this.sprite_okbutton.setVisible(true); 					
				// Ok always leads to the shop: isShowShopPannel2 is set in PlayerData, and the
				// cover and loading text go up while update waits its ten ticks.
				if(this.isTouchedSprite(this.sprite_okbutton, touches))
				{
				    this.layercolor_cover.setVisible(true);
    			     this.label_loading.setVisible(true);	
    			     this.sbn_lmsgPanel.setVisible(false);	
    			     this.label_mainText.setVisible(false);
    			     this.sprite_okbutton.setVisible(false);
    			     this.map_state = MAPSTATE_MAP; 	
    			    
    			     PlayerData.sharedData().isShowShopPannel2 = true;
    			     
    			     this.mapToScene = MAPTOSCENE_SHOPSCENE;
    			     
				}
				
				this.sprite_okbuttonActive.setVisible(false);
			}
			else if(this.map_state == MAPSTATE_LITE)
			{
				// Pressing and releasing on either button closes the panel, clears the message
				// text and sets purchaseState to 0. A release elsewhere only returns that button
				// to its normal image.
				if(this.sprite_yesbuttonActive.getVisible())
	    		{
		    		if(this.isTouchedSprite(this.sprite_yesbuttonActive, touches))
		    		{		    			
		    			this.sprite_nobutton.setVisible(false);
		    			this.sprite_nobuttonActive.setVisible(false);
		    			this.sprite_yesbutton.setVisible(false);
		    			this.sprite_yesbuttonActive.setVisible(false);
		    			this.sbn_lmsgPanel.setVisible(false);	
			    		this.label_mainText.setVisible(false); 
			    		
			    		this.label_mainText.setString(" ");
			    		
			    		SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.click);
			    		
			    		PlayerData.sharedData().purchaseState = 0;
			    		
		    		}
		    		else
		    		{
		    			this.sprite_yesbutton.setVisible(true);
		    			this.sprite_yesbuttonActive.setVisible(false);
		    		}
	    		}
				if(this.sprite_nobuttonActive.getVisible())
	    		{
		    		if(this.isTouchedSprite(this.sprite_nobuttonActive, touches))
		    		{
		    			this.sprite_nobutton.setVisible(false);
		    			this.sprite_nobuttonActive.setVisible(false);
		    			this.sprite_yesbutton.setVisible(false);
		    			this.sprite_yesbuttonActive.setVisible(false);
		    			this.sbn_lmsgPanel.setVisible(false);	
			    		this.label_mainText.setVisible(false); 
			    		
			    		this.label_mainText.setString(" ");
			    		
			    		SoundEngine.sharedEngine().playEffect(MainActivity.instance,R.raw.click);
			    		
			    		PlayerData.sharedData().purchaseState = 0;
			    		
		    		}
		    		else
		    		{
		    			this.sprite_nobutton.setVisible(true);
		    			this.sprite_nobuttonActive.setVisible(false);		    			
		    		}
	    		}
			}
    	}
    	
    	return true;
    }
    
    private void	init()
	{
	    // Z order above the other children, so the cover and the loading label at cover_z + 1 draw
	    // on top.
	    this.cover_z = 600;
	}
    
    private void release()
	{
    	// Drops the references to the stage lists, animations and actors; sprites already added
    	// stay children of the layer.
    	this.array_stageicons = null;
	    this.array_stageScore = null;
	    
	    this.ani_shop = null;
	    this.jactor_shop = null;
	    this.jactor_shopActive = null;
		this.ani_coin = null;
	    this.jactor_coin = null;
	}
    
    private int cover_z;
    
    /**
     * Chooses the touch path: the map itself, the buy panel, the LITE yes/no prompt, or the
     * can't-afford notice with its ok button.
     */
    private int map_state;
	public static final int MAPSTATE_MAP = 0;
	public static final int MAPSTATE_BUY = 1;
	public static final int MAPSTATE_LITE = 2;
	public static final int MAPSTATE_CONFIRM = 3;
	 
	/**
	 * Scene chosen by a touch, as one of the MAPTOSCENE values, or 0 while none is pending.
	 */
	private int mapToScene;
	public static final int MAPTOSCENE_GAMESCENE = 1;
	public static final int MAPTOSCENE_TITLESCENE = 2;
	public static final int MAPTOSCENE_SHOPSCENE = 3;
	/**
	 * True while touches are handled; set false once a scene change is chosen.
	 */
	private boolean touch_flag;
	private int timecount;
	
	/**
	 * Stage icons, always eight, indexed by stage number.
	 */
	private ArrayList			array_stageicons;
	/**
	 * Score labels, one for each reached stage, in stage order.
	 */
	private ArrayList			array_stageScore;
	
	private CCLabel label_money;
	private CCLabel label_musicbox;
	private JCActor jactor_coin;
	private JCAnimation ani_coin;
	private CCSprite sprite_return;
	private CCSprite sprite_stageiconActive;
	private CCSprite sprite_newstageiconActive;
	private JCAnimation ani_shop;
	private JCActor jactor_shop;
	/**
	 * Shown in place of jactor_shop while a press on the shop is held.
	 */
	private JCActor jactor_shopActive;
	/**
	 * Message panel shared by the buy, confirm and LITE states.
	 */
	private CCSpriteSheet sbn_lmsgPanel;
	private CCLabel label_mainText;
	private CCLabel label_mainText1;
	private CCSprite sprite_okbutton;
	private CCSprite sprite_okbuttonActive;
	private CCSprite sprite_yesbutton;
	private CCSprite sprite_yesbuttonActive;
	private CCSprite sprite_nobutton;
	private CCSprite sprite_nobuttonActive;
	/**
	 * Dimming layer shown together with label_loading whenever a scene change is pending.
	 */
	private CCColorLayer layercolor_cover;
	private CCLabel label_loading;
}
