/*
 * Sets up and runs the game's single activity. onCreate makes the window fullscreen and attaches
 * the cocos2d director to a GL surface inside a RelativeLayout. It then preloads sounds, picks
 * resource scales from the screen height and starts the payment, statistics, Tapjoy and AdsMogo
 * services. Next it loads saved progress from the "BBQTycoon" preferences into the PlayerData and
 * SendData singletons and runs the title scene. The static instance and handler let other game
 * code reach the preference helpers and toggle the ad banner, while Tapjoy callbacks mostly log,
 * except that earned points are banked into allMoney.
 */
package lansania.bbq.mogo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.gfan.sdk.statitistics.GFAgent;
import com.mappn.sdk.pay.GfanPay;
import com.lansania.R;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

/**
 * This activity build and add the view
 */
public class MainActivity extends Activity implements  TapjoyNotifier,
		TapjoyFullScreenAdNotifier, TapjoySpendPointsNotifier,
		TapjoyDisplayAdNotifier, TapjoyAwardPointsNotifier,
		TapjoyEarnedPointsNotifier, TapjoyVideoNotifier,
		AdsMogoListener {
	
	/**
	 * Scene ids; switchScene below starts at -1, outside this range, and is not read anywhere in
	 * this class.
	 */
	public static final int SCENE_TITLE = 0;
	public static final int SCENE_MAP = 1;
	public static final int SCENE_GAME = 2;
	public static final int SCENE_SHOP = 3;
	
	public int switchScene = -1;
	
	/**
	 * Set in onCreate and null until then; the preloadSound calls pass it as their context, and
	 * other classes can use it to reach the read and write helpers.
	 */
	public static MainActivity instance=null;
	
	private CCGLSurfaceView mGLSurfaceView;

	/**
	 * Preferences opened in private mode (0); every read and write helper goes through it, so none
	 * of them may run before onCreate assigns it.
	 */
	public SharedPreferences user;
	AudioManager audio;
	
	RelativeLayout mLayout;
	
	/**
	 * Static so the static handler can change its visibility; it is created in initMogo, so
	 * handler messages need onCreate to have run first.
	 */
	static AdsMogoLayout adsMogoLayoutCode; //mogo广告条
	
	/** application init code*/
	/** 程序初始化代码 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消程序标题.
		// Make the window fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before any content view is added, and that happens
		// later, inside initMogo.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Assigned before anything else in onCreate, because the sound preloads below use instance
		// as their context.
		instance=this;
		user=this.getSharedPreferences("BBQTycoon", 0);
		audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		// Create a full-screen view
		mGLSurfaceView = new CCGLSurfaceView(this);
		
		// The GL view is added first, so the ad banner added in initMogo is stacked above it.
		mLayout = new RelativeLayout(this);
		mLayout.addView(mGLSurfaceView);
		
		CCDirector director = CCDirector.sharedDirector();
		director.attachInView(mGLSurfaceView);
		director.setDisplayFPS(false);
		director.setAnimationInterval(1.0f / Data.FPS);	// FPS = 20, 1/FPS = interval
		
		// init player's state
		// preload sound
		PlayerData playerdata = PlayerData.sharedData();
		playerdata.curLayer=PlayerData.CURLAYER_NONE;
		SoundEngine.sharedEngine().preloadSound(instance, R.raw.title);
		SoundEngine.sharedEngine().preloadSound(instance, R.raw.bbq_sfx_fire);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx1);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx2);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_cash);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_bin);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.click);
		
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_spc_item01);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_spc_item02);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_spc_item03);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_spc_item04);
		SoundEngine.sharedEngine().preloadEffect(instance, R.raw.bbq_sfx_spc_item05);
		
		
		// calc screen size
		playerdata.screenWidth = (int) director.winSize().width;
		// Only heights 320 and 480 are matched below; any other height leaves every Data value as
		// it already was.
		playerdata.screenHeight = (int) director.winSize().height;
		
		// set resource resolution
		if (playerdata.screenHeight == 320) { // 480x320
			Data.dir = "480x320/";
			Data.sprite_scaleX = 0.5f;
			Data.sprite_scaleY = 0.5f;
			Data.sprite_scale = 2.0f;

			Data.actor_scaleX = 0.5f;
			Data.actor_scaleY = 0.5f;
			Data.actor_scale = 2.0f;

			Data.scaleW = 1.0f;
			Data.scaleH = 1.0f;

			Data.screen = 1;
			// set font
			Data.fontsize = 21;
			Data.lineHeight = Data.fontsize + 4;
		}
		else if (playerdata.screenHeight == 480) { // 800x480
			Data.dir = "800x480/";
			Data.sprite_scaleX = 0.5f;
			Data.sprite_scaleY = 0.5f;
			Data.sprite_scale = 2.0f;

			Data.actor_scaleX = 0.5f;
			Data.actor_scaleY = 0.5f;
			Data.actor_scale = 2.0f;

			// This branch differs from the 480x320 one only in directory, scaleW/scaleH of 1.6
			// instead of 1.0, screen 2 and font size 30, which gives a line height of 34.
			Data.scaleW = 1.6f;
			Data.scaleH = 1.6f;

			Data.screen = 2;
			// set font
			Data.fontsize = 30;
			Data.lineHeight = Data.fontsize + 4;
		}
		

	
		//支付初始化
		GfanPay pay = GfanPay.getInstance(getApplicationContext()); 
		// The payment SDK is set up with the application context; onDestroy fetches the same
		// instance to release it.
		pay.init(); 
		
		GFAgent.init(this);
		GFAgent.setReportUncaughtExceptions(true);//自动捕获未处理的异常， 监测应用程序是否崩溃
		
		//Tapjoy初始化
		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		// Only the earned-points notifier is registered here; the other Tapjoy interfaces are
		// passed per call, as getTapPoints(this) in onResume.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		
		//mogo
		initMogo(mLayout);
		
		// Arrays are sized before the loading loops, which index them with the same bounds:
		// grillgot 10, trashbingot 4, recipegot 12, customergot 9, stage arrays 8, gift-pack
		// arrays 19.
		PlayerData.sharedData().grillgot=new boolean[10];
		PlayerData.sharedData().trashbingot=new boolean[4];
		PlayerData.sharedData().recipegot=new boolean[12];
		PlayerData.sharedData().customergot=new boolean[9];
		PlayerData.sharedData().stagegot=new boolean[8];
		PlayerData.sharedData().stagebought=new boolean[8];
		PlayerData.sharedData().stageScore=new int[8];
		PlayerData.sharedData().giftPackIsBought=new boolean[19];
		PlayerData.sharedData().giftPackIsIncludeMyGoods=new boolean[19];
		PlayerData.sharedData().giftPackIsLockByRank=new boolean[19];
		SendData.sharedData().stageCount=new int[8];
		SendData.sharedData().highScore=new int[8];
		SendData.sharedData().isBuyGiftPack=new boolean[19];
		
		// Missing keys read as false, so a fresh install owns nothing; the next line grants index
		// 0 in memory only and does not write it back.
		for(int i=0;i<10;i++)
			PlayerData.sharedData().grillgot[i]=readBoolean("grillgot"+i);
		if(!PlayerData.sharedData().grillgot[0])	PlayerData.sharedData().grillgot[0]=true;
		
		for(int i=0;i<4;i++)
			PlayerData.sharedData().trashbingot[i]=readBoolean("trashbingot"+i);
		if(!PlayerData.sharedData().trashbingot[0])	PlayerData.sharedData().trashbingot[0]=true;
		
		for(int i=0;i<12;i++)
			PlayerData.sharedData().recipegot[i]=readBoolean("recipegot"+i);
		// Keyed on index 0 alone: if it is false, indexes 0 to 3 are all set true, whatever was
		// saved for 1 to 3.
		if(!PlayerData.sharedData().recipegot[0])
		{
			PlayerData.sharedData().recipegot[0]=true;
			PlayerData.sharedData().recipegot[1]=true;
			PlayerData.sharedData().recipegot[2]=true;
			PlayerData.sharedData().recipegot[3]=true;
		}
		
		for(int i=0;i<9;i++)
			PlayerData.sharedData().customergot[i]=readBoolean("customergot"+i);
		// As with recipes, a false customergot[0] sets indexes 0 to 6 true in memory.
		if(!PlayerData.sharedData().customergot[0])
		{
			PlayerData.sharedData().customergot[0]=true;
			PlayerData.sharedData().customergot[1]=true;
			PlayerData.sharedData().customergot[2]=true;
			PlayerData.sharedData().customergot[3]=true;
			PlayerData.sharedData().customergot[4]=true;
			PlayerData.sharedData().customergot[5]=true;
			PlayerData.sharedData().customergot[6]=true;
		}
		
		PlayerData.sharedData().allMoney=readInt("allMoney");
		PlayerData.sharedData().allMusicbox=readInt("allMusicbox");
		
		for(int i=0;i<8;i++)
			PlayerData.sharedData().stagegot[i]=readBoolean("stagegot"+i);
		// A false stagegot0 marks a first run: money becomes 0 and allMusicbox 10, and, unlike the
		// defaults above, these three values are written back at once so the reset happens only
		// once.
		if(!PlayerData.sharedData().stagegot[0])
		{
			PlayerData.sharedData().stagegot[0]=true;
			PlayerData.sharedData().allMoney=0;
			PlayerData.sharedData().allMusicbox=10;
			writeBoolean("stagegot0",PlayerData.sharedData().stagegot[0]);
			writeInt("allMoney",PlayerData.sharedData().allMoney);
			writeInt("allMusicbox",PlayerData.sharedData().allMusicbox);
		}
		for(int i=0;i<8;i++)
			PlayerData.sharedData().stagebought[i]=readBoolean("stagebought"+i);
		
		for(int i=0;i<8;i++)
			PlayerData.sharedData().stageScore[i]=readInt("stageScore"+i);
		
		// Only the bought flags are stored; the other two arrays are cleared here and rebuilt by
		// getGiftPackNum on every launch.
		for(int i=0;i<19;i++){
			PlayerData.sharedData().giftPackIsBought[i]=readBoolean("giftPackIsBought"+i);
			PlayerData.sharedData().giftPackIsIncludeMyGoods[i]=false;
			PlayerData.sharedData().giftPackIsLockByRank[i]=false;
		}
		
		// Needs stageScore, recipegot, grillgot and giftPackIsBought already loaded; the return
		// value is unused here, but the call sets curGiftPack.
		getGiftPackNum();
		PlayerData.sharedData().isShowGiftShop=false;
		
		PlayerData.sharedData().curTrashbinIndex=readInt("curTrashbinIndex");
		PlayerData.sharedData().curGrill=readInt("curGrill");
		PlayerData.sharedData().mute=readBoolean("mute");
		PlayerData.sharedData().isRated=readBoolean("isRated");
		PlayerData.sharedData().rogue_tip=readBoolean("rogue_tip");
		PlayerData.sharedData().beggar_tip=readBoolean("beggar_tip");
		
		// Fraction of the music stream's maximum; for example 9 of 15 gives 0.6. The float cast
		// before dividing stops it from truncating to 0.
		float currentVolume = (float) audio
				.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		//设置音乐播放器的音量
		SoundEngine.sharedEngine().setEffectsVolume(currentVolume);
		SoundEngine.sharedEngine().setSoundVolume(currentVolume);
		if(PlayerData.sharedData().mute){
			SoundEngine.sharedEngine().mute();
		}
		// Checked on every launch: a nonzero score on stage index 3 unlocks stage index 5 and
		// saves it.
		if(PlayerData.sharedData().stageScore[3]!=0)
		{
			PlayerData.sharedData().stagegot[5]=true;
			writeBoolean("stagegot5",PlayerData.sharedData().stagegot[5]);
		}

		PlayerData.sharedData().isNewRecord = false;
		PlayerData.sharedData().isShowShopPannel2=false;

		// run 
		director.runWithScene(TitleScene.showScene());
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The director and the music are paused together, and onResume resumes both.
		CCDirector.sharedDirector().pause();
		SoundEngine.sharedEngine().pauseSound();
		
		//友盟
		GFAgent.onPause(this);
		MobclickAgent.onPause(this);
		
		//Tapjoy
		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		CCDirector.sharedDirector().resume();
		// Music restarts only when GameLayer is outside its pause, restart and quit states, so
		// returning to the app during an in-game pause stays silent.
		if(GameLayer.gameState!=GameLayer.GAMESTATE_PAUSE&&
				GameLayer.gameState!=GameLayer.GAMESTATE_RESTART&&
				GameLayer.gameState!=GameLayer.GAMESTATE_QUIT)
			SoundEngine.sharedEngine().resumeSound();
		
		// Points are fetched only while the shop layer is showing; the reply arrives in
		// getUpdatePoints, which credits any pending gold.
		if(PlayerData.sharedData().curLayer==PlayerData.CURLAYER_SHOP){
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}

		GFAgent.onResume(this);
		MobclickAgent.onResume(this);

		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
			
		// Shuts down the director, payment, Tapjoy and ad resources, then kills the process, so no
		// static state carries over to the next launch.
		CCDirector.sharedDirector().end();
		
		//支付结束操作
		GfanPay pay = GfanPay.getInstance(getApplicationContext());
	    pay.onDestroy();
			
		TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
		
		//mogo
		AdsMogoLayout.clear();
		adsMogoLayoutCode.clearThread();//清理广告资源
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Sets the rank and goods flags for all 19 packs, then picks at random one pack that is
	 * unbought, holds unowned goods and has its rank flag set. The 1-based pack number, or -1 when
	 * none qualify, goes to curGiftPack and is returned.
	 */
	public int getGiftPackNum()
	{
		PlayerData playerdata=PlayerData.sharedData();
		for(int i=0;i<8;i++)
			{
			  // rank is the highest of 0 to 3 whose RANK_GOLD threshold the score reaches, or -1
			  // below all four; thresholds 100, 200, 300, 400 and a score of 250 give rank 1.
			  int rank=-1;
			  if(playerdata.stageScore[i]>=PlayerData.RANK_GOLD[i][3])	rank=3;
			  else if(playerdata.stageScore[i]>=PlayerData.RANK_GOLD[i][2]) rank=2;
			  else if(playerdata.stageScore[i]>=PlayerData.RANK_GOLD[i][1]) rank=1;
			  else if(playerdata.stageScore[i]>=PlayerData.RANK_GOLD[i][0]) rank=0;
				  
			
			  if(rank!=-1)
				  for(int j=0;j<4;j++)
				  {
					  // For each reached rank j, STAGEANDRANK[i][3-j] holds a 1-based pack number,
					  // where 0 or less means none; with rank 1, entries [3] and [2] are checked.
					  // This flag is never cleared here, only set, and the selection below
					  // requires it to be true.
					  if(j<=rank&&PlayerData.STAGEANDRANK[i][3-j]>0)
					  {
						  playerdata.giftPackIsLockByRank[PlayerData.STAGEANDRANK[i][3-j]-1]=true;
					
					  }
						  
				  }
			}
			// A pack counts when it is unbought and the player lacks its item. Packs 0-5 check
			// only purchase; 6-7 check recipe 9; 8-9 grill 7; 10-11 grill 6; 12-13 grill 8; 14-15
			// grill 9; 16 recipe 9 or grill 6; 17-18 recipe 9 or grill 9.
			for(int i=0;i<19;i++)
			{
				if(i>=0&&i<6)
				{
					if(!playerdata.giftPackIsBought[i])
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
				}
				else if(i<8)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.recipegot[9])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<10)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.grillgot[7])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<12)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.grillgot[6])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<14)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.grillgot[8])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<16)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.grillgot[9])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<17)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.recipegot[9]||playerdata.grillgot[6])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<18)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.recipegot[9]||playerdata.grillgot[9])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
				else if(i<19)
				{
					if(playerdata.giftPackIsBought[i]||playerdata.recipegot[9]||playerdata.grillgot[9])
					{
						
						playerdata.giftPackIsIncludeMyGoods[i]=false;
					}
					else
					{
						playerdata.giftPackIsIncludeMyGoods[i]=true;
					}
				
				}
			}
			
			// Holds 1-based pack numbers, so flag index i-1 maps back to pack i.
			ArrayList array=new ArrayList();
			for(int i=1;i<20;i++)
			{
				if(playerdata.giftPackIsIncludeMyGoods[i-1]&&!playerdata.giftPackIsBought[i-1]&&playerdata.giftPackIsLockByRank[i-1])
				{
					array.add(new Integer(i));
				}
			}
			if(array.size()>0){
				Random r=new Random();
				// random fraction in [0, 1) so the index stays inside the list
				float randNum=r.nextInt(100)/100.0f;
				// For example, 3 candidates and nextInt giving 67: 0.67 * 3 = 2.01, which
				// truncates to index 2.
				int num=(int) (randNum*array.size());
				playerdata.curGiftPack=(Integer) array.get(num);
			}
			else{
				playerdata.curGiftPack=-1;
			}
			return playerdata.curGiftPack;
	}
	
	/**
	 * Missing keys read as 0.
	 */
	public int readInt(String key)
	{
		return user.getInt(key, 0);
	}
	/**
	 * Missing keys read as false.
	 */
	public boolean readBoolean(String key)
	{
		return user.getBoolean(key, false);
	}
	/**
	 * Missing keys read as a single space.
	 */
	public String readString(String key)
	{
		return user.getString(key, " ");
	}
	/**
	 * Each write opens its own editor and commits synchronously, so writing several keys costs one
	 * disk write per key.
	 */
	public void writeInt(String key,int value)
	{
		SharedPreferences.Editor editor=user.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public void writeBoolean(String key,boolean value)
	{
		SharedPreferences.Editor editor=user.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	public void writeString(String key,String value)
	{
		SharedPreferences.Editor editor=user.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns true for every key, so the system's default handling never runs, including back
	 * finishing the activity and the volume keys changing volume on their own. Back only acts on
	 * the title layer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	
	    	if(PlayerData.sharedData().curLayer==PlayerData.CURLAYER_TITLE){
    	    	new AlertDialog.Builder(this) 
                .setMessage("确定退出游戏吗？") 
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                  
			                    public void onClick(DialogInterface dialog,
			                    		int whichButton) {
			                          }})
			    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

											// Confirming sends Tapjoy's shutdown event and then
											// kills the process without finishing the activity, so
											// onDestroy does not run on this path.
											public void onClick(DialogInterface dialog,int whichButton) {
												 TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
												 TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
												 TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
												 TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
												 TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
												 TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
												 android.os.Process.killProcess(android.os.Process.myPid());
											}
				}).show();      
	    	}
			break;
	    case KeyEvent.KEYCODE_VOLUME_UP:
			// The stream is changed first and then read back, so the sound engine uses the same
			// fraction the system now holds.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);//增大音量
			float currentVolume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			//设置音乐播放器的音量
			SoundEngine.sharedEngine().setEffectsVolume(currentVolume);
			SoundEngine.sharedEngine().setSoundVolume(currentVolume);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);//减小音量
			currentVolume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			//设置音乐播放器的音量
			SoundEngine.sharedEngine().setEffectsVolume(currentVolume);
			SoundEngine.sharedEngine().setSoundVolume(currentVolume);
			break;
		}
	    return true;
	}
	


	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		Data.print("getUpdatePoints:currencyName = " + currencyName);
		Data.print("getUpdatePoints:pointTotal = " + pointTotal);
		
		if (isEarnedGold) {
			Data.print("getUpdatePoints:gold = " + gold);
			
			PlayerData.sharedData().allMoney += gold;
			writeInt("allMoney", PlayerData.sharedData().allMoney);
			// Raised for ShopLayer to pick up after the gold has been saved.
			ShopLayer.isGetFreeGold = true;
			isEarnedGold = false;
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Data.print("getUpdatePointsFailed:error = " + error);
	}

	@Override
	public void getFullScreenAdResponse() {
		Data.print("getFullScreenAdResponse");
	}
	
	@Override
	public void getFullScreenAdResponseFailed(int error) {
		Data.print("getFullScreenAdResponseFailed:error = " + error);
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Data.print("getSpendPointsResponse:currencyName = " + currencyName);
		Data.print("getSpendPointsResponse:pointTotal = " + pointTotal);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		Data.print("getSpendPointsResponseFailed:error = " + error);
	}

	@Override
	public void getDisplayAdResponse(View view) {
		Data.print("getDisplayAdResponse:view = " + view);
	}

	@Override
	public void getDisplayAdResponseFailed(String error) {
		Data.print("getDisplayAdResponseFailed:error = " + error);
	}

	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
		Data.print("getAwardPointsResponse:currencyName = " + currencyName);
		Data.print("getAwardPointsResponse:pointTotal = " + pointTotal);
	}

	@Override
	public void getAwardPointsResponseFailed(String error) {
		Data.print("getAwardPointsResponseFailed:error = " + error);
	}


	/**
	 * Hand-off from earnedTapPoints to getUpdatePoints. gold keeps the last amount even when it is
	 * zero, but isEarnedGold is raised only for positive amounts.
	 */
	public int gold = 0;
	public boolean isEarnedGold;
	
	@Override
	public void earnedTapPoints(int amount) {
		Data.print("earnedTapPoints:amount = " + amount);
		gold = amount;
		if (gold > 0) isEarnedGold = true;
		Data.print("earnedTapPoints:gold = " + gold);
	}

	@Override
	public void videoComplete() {
		Data.print("videoComplete");
	}

	@Override
	public void videoError(int statusCode) {
		Data.print("videoError:statusCode = " + statusCode);
	}

	@Override
	public void videoStart() {
		Data.print("videoStart");
	}


	
	

	
	//mogo
	private void initMogo(RelativeLayout mLayout) {

		// 向ADSMOGO请求广告的应用key码
		adsMogoLayoutCode = new AdsMogoLayout(this, "YOUR_ADSMOGO_APP_KEY",true);
		// The root layout fills the window; the banner spans the full width and is as tall as its
		// content.
		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// FILL_PARENT equals RelativeLayout.TRUE (-1), so this rule pins the banner to the bottom
		// edge.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.LayoutParams.FILL_PARENT);
		adsMogoLayoutCode.setAdsMogoListener(this);

		mLayout.addView(adsMogoLayoutCode, layoutParams);
		// addContentView places the whole layout. The banner starts GONE and becomes visible only
		// through the handler.
		addContentView(mLayout, parentLayputParams);
		adsMogoLayoutCode.setVisibility(View.GONE);

	}
	
	/**
	 * Static so other game code can post to it. Message what 1 shows the banner, 2 hides it but
	 * keeps its space, 3 hides it and frees its space, and any other value is ignored.
	 */
	public static Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adsMogoLayoutCode.setVisibility(View.VISIBLE);
			} else if (msg.what == 2) {
				adsMogoLayoutCode.setVisibility(View.INVISIBLE);
			} 
			else if(msg.what == 3)
				adsMogoLayoutCode.setVisibility(View.GONE);
		}

	};

	@Override
	public void onClickAd(String arg0) {
		
	}

	@Override
	public void onCloseAd() {
		
	}

	@Override
	public void onCloseMogoDialog() {
		
	}

	@Override
	public void onFailedReceiveAd() {
		
	}

	@Override
	public void onRealClickAd() {
		
	}

	@Override
	public void onReceiveAd(ViewGroup arg0, String arg1) {
		
	}

	@Override
	public void onRequestAd(String arg0) {
		
	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum arg0) {
		// No custom platform adapter class is given for any platform.
		return null;
	}

	
}
