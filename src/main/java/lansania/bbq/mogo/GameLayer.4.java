package lansania.bbq.mogo;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.ccColor3B;

/**
 * Layouts take y as a distance from the top, and every position is turned into screenHeight-y
 * because cocos2d places its origin at the bottom left.
 */
public class GameLayer extends CCLayer{
	public int endMsg_x;//结束菜单
	public int endMsg_lx;
	public int endMsg_rx;
	public int endMsg_y;
	public int stageName_x;
	public int stageName2_y;
	public int stamp_x;
	public int stamp_y;
	public int tipMsg_x;//提示菜单
	public int tipMsg_y;
	CCSprite sprite_msgPanel;
	CCSprite sprite_stagename;
	CCSprite sprite_okbutton;
	CCSprite sprite_okbuttonActive;
	CCLabel[] label_mainText;
	CCLabel[] label_leftText;
	CCLabel[] label_rightText;
	CCSpriteSheet sbn_lmsgPanel;
	JCActor jactor_newrecord;
	CCSprite fire_button_add;
	CCSprite fire_button_sub;
	public int[] grillfood_x;//烤肉几个参数
	public int[] grillfood_y;
	public int[] grillfood_w;
	public int[] grillfood_h;
	public int[] grillfood_amount;
	public int[] grillcover_x;
	public int[] grillcover_y;
	public int grillcover_z;
	public int[] grill_x;
	public int[] grill_y;
	public int grill_z;
	public int grillcoal_z;
	public int[] grillcoal_x;
	public int[] grillcoal_xa;
	public int[] grillcoal_y;
	public int[] grillcoal_h;
	public int[] grillcoal_w;
	public int[] grillcoal_ya;
	public int firelevel_x;
	public int firelevel_y;
	public int firecover_x;
	public int firecover_y;
	public int firecover_z;
	public int firelevel_z;
	public int tip_icon_z;
	public int arrow_hy;
	JCAnimation ani_grillarrow;
	ArrayList array_grillarrows;
	CCSprite grill;
	CCSpriteSheet sbn_coalb;
	CCSpriteSheet sbn_coalr;
	CCSprite grillcoverA;
	CCSprite grillcoverB;
	int GrillFoodW;
	int GrillFoodH;
	int GrillFoodX;
	int GrillFoodY;
	int GrillFoodAmount;
	int[] gridData;
	ArrayList array_foodicon;
	ArrayList firelevel_array;
	JCActor jactor_menu;
	/**
	 * Fills the end-of-stage panel, then saves money, best score, stage unlocks and gift-pack
	 * state.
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
		for(i=0;i<label_leftText.length;i++){
			if(i<5){
				// The (i-2) offset puts row 2 at endMsg_y, with two rows above and two below. It
				// matches result.length/2 in the right column, so both columns stay aligned only
				// while there are five rows.
				label_leftText[i].setPosition(endMsg_x-endMsg_lx,playerData.screenHeight-(endMsg_y+Data.lineHeight*(i-2)));
				label_leftText[i].setVisible(true);
			}else{
				label_leftText[i].setVisible(false);
			}
		}
		String result[] = new String[5];
		if(PlayerData.sharedData().endless){
			int m=playerData.timer/20/60;
			int s=playerData.timer/20%60;
			result[0]=playerData.stageCustomerAmount+"";
			// timer counts 20 ticks per second. m+":" is already a String, so s/10 and s%10 are
			// appended as two digits rather than added: timer 2500 gives 125 s, so m=2, s=5 and
			// the text is "2:05".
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
		int rank=0;
		String imgname_rank;
		// Thresholds are checked from the highest down, so RANK_GOLD[curStage] must hold four
		// ascending amounts. Money below the first gives rank 0 and no unlock.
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
		// Each call adds stageMoney to allMoney again and adds another stamp sprite, so this must
		// run once per finished stage.
		playerData.allMoney+=playerData.stageMoney;
		MainActivity.instance.writeInt("allMoney", playerData.allMoney);
		SendData.sharedData().totalMoney=playerData.allMoney;
		// Strictly greater, so equalling the stored best is not a new record.
		if(playerData.stageMoney>playerData.stageScore[playerData.curStage]){
			playerData.stageScore[playerData.curStage]=playerData.stageMoney;
			MainActivity.instance.writeInt("stageScore"+playerData.curStage, playerData.stageScore[playerData.curStage]);
			SendData.sharedData().highScore[playerData.curStage]=playerData.stageMoney;
			jactor_newrecord.show=true;
			playerData.isNewRecord=true;
		}
		if(rank>=1){
			// Clearing stage 3 unlocks both stages 4 and 5.
			if(playerData.curStage==3){
				playerData.stagegot[4]=true;
				playerData.stagegot[5]=true;
				MainActivity.instance.writeBoolean("stagegot4", playerData.stagegot[4]);
				MainActivity.instance.writeBoolean("stagegot5", playerData.stagegot[5]);
				SendData.sharedData().playerMaxStage=playerData.curStage;
			}else{
				// Stage indices stop at 7, so the last stage unlocks nothing.
				if(playerData.curStage+1<8){
					playerData.stagegot[playerData.curStage+1]=true;
					MainActivity.instance.writeBoolean("stagegot"+(playerData.curStage+1), playerData.stagegot[playerData.curStage+1]);
					SendData.sharedData().playerMaxStage=playerData.curStage+1;
				}
			}
		}
		jactor_menu.show=false;
		if(rank!=0){
			// Column 4-rank maps rank 4 (S) to column 0 and rank 1 (C) to column 3. The entry is a
			// 1-based gift pack number, and 0 means this stage and rank give no pack.
			if(PlayerData.STAGEANDRANK[playerData.curStage][4-rank]>0){
				playerData.giftPackIsLockByRank[PlayerData.STAGEANDRANK[playerData.curStage][4-rank]-1]=true;
			}
			if(PlayerData.STAGEANDRANK[playerData.curStage][4-rank]!=0){
				// All 19 pack flags are recomputed before the ranked pack is checked against them.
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
						if((!playerData.giftPackIsBought[i])&&(!playerData.recipegot[9])&&(!playerData.grillgot[7])){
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
				int tempNum=PlayerData.STAGEANDRANK[playerData.curStage][4-rank];
				// tempNum is 1-based, so tempNum-1 is the array index, while curGiftPack keeps the
				// 1-based number. If the ranked pack is bought, not locked or not wanted,
				// getGiftPackNum picks one instead.
				if(playerData.giftPackIsIncludeMyGoods[tempNum-1]&&(!playerData.giftPackIsBought[tempNum-1])&&playerData.giftPackIsLockByRank[tempNum-1]){
					playerData.curGiftPack=tempNum;
				}else{
					MainActivity.instance.getGiftPackNum();
				}
				playerData.isShowGiftShop=true;
			}
		}
	}
	private void showTipMsg(int type){
		sprite_msgPanel.setVisible(false);
		sbn_lmsgPanel.setVisible(true);
		sprite_stagename.setVisible(false);
		sprite_okbutton.setVisible(true);
		sprite_okbuttonActive.setVisible(false);
		int i;
		// Only types 0 and 1 set text; any other type shows the panel with the labels left as they
		// were.
		switch(type){
		case 0:
			for(i=0;i<label_mainText.length;i++){
				if(i<PlayerData.STR_ROGUETIP.length){
					label_mainText[i].setString(PlayerData.STR_ROGUETIP[i]);
					// Integer division centres the block. With 3 lines the offsets are -1, 0 and
					// 1; with 4 they are -2 to 1.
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
		// Tip panels put the OK button at yesButton_y, not at the okButton_y used by the end
		// panel.
		sprite_okbutton.setPosition(PlayerData.okButton_x,PlayerData.sharedData().screenHeight-PlayerData.yesButton_y);
		sprite_okbuttonActive.setPosition(PlayerData.okButton_x,PlayerData.sharedData().screenHeight-PlayerData.yesButton_y);
		jactor_menu.show=false;
	}
	/**
	 * Hides both panels, the button and every label.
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
	 * Setting the colour to 255,255,255 removes any tint from every food icon.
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
	 * GrillFoodAmount is only set in drawGrill, so this must run before the next drawGrill, while
	 * it still equals the number of arrows in array_grillarrows.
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
		// The coal sheets carry a repeating fade, so their actions are stopped before they are
		// removed.
		sbn_coalb.stopAllActions();
		sbn_coalr.stopAllActions();
		removeChild(sbn_coalb, true);
		removeChild(sbn_coalr, true);	
	}
	private void drawGrill(){
		PlayerData playerData = PlayerData.sharedData();
		GrillFoodX = grillfood_x[playerData.curGrill];
		GrillFoodY = grillfood_y[playerData.curGrill];
		GrillFoodW = grillfood_w[playerData.curGrill];
		GrillFoodH = grillfood_h[playerData.curGrill];
		GrillFoodAmount = grillfood_amount[playerData.curGrill];
		int i,x,y;
		// Every grill slot starts at -1; removeGrill sets the array back to null.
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
		// Only grill 2 and grills 3 to 5 get a second cover, shifted right by a fixed pixel amount
		// for Data.screen 1 or 2. Any other screen value leaves it at its default position.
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
		sbn_coalb = CCSpriteSheet.spriteSheet(Data.dir+"tan01.png");
		sbn_coalr = CCSpriteSheet.spriteSheet(Data.dir+"tan02.png");
		for(y=0;y<grillcoal_ya[playerData.curGrill];y++){
			for(x=0;x<grillcoal_xa[playerData.curGrill];x++){
				CCSprite sprite_coalb = CCSprite.sprite(Data.dir+"tan01.png");
				sbn_coalb.addChild(sprite_coalb);
				sprite_coalb.setScale(Data.sprite_scale);
				sprite_coalb.setAnchorPoint(0.5f, 0.5f);
				// Columns step right by grillcoal_w and rows step down by grillcoal_h from the
				// sheet's position.
				sprite_coalb.setPosition(grillcoal_w[playerData.curGrill]*x,-y*grillcoal_h[playerData.curGrill]);

				CCSprite sprite_coalr = CCSprite.sprite(Data.dir+"tan02.png");
				sbn_coalr.addChild(sprite_coalr);
				sprite_coalr.setScale(Data.sprite_scale);
				sprite_coalr.setAnchorPoint(0.5f, 0.5f);
				sprite_coalr.setPosition(grillcoal_w[playerData.curGrill]*x,-y*grillcoal_h[playerData.curGrill]);
				// The red coal layer sits one z above the black layer at the same positions. It
				// pulses between opacity 50 and 235, taking 3.5 s each way, so one full glow cycle
				// lasts 7 s.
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
			// Each arrow is centred over its slot. With GrillFoodX 100 and width 40, slot 2 sits
			// at 100+80+20 = 200.
			placeComponent(jactor_arrow,0,x+GrillFoodW/2,(int) (GrillFoodY* Data.scaleH) - arrow_hy,tip_icon_z,false);
			jactor_arrow.startAnimation();
			array_grillarrows.add(jactor_arrow);
		}
		// Only grills 8 and 9 show fire controls and a five-bar fire gauge.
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
				// Bars are spaced 6*scaleW apart, and each call appends five more sprites to
				// firelevel_array.
				firelevel.setPosition(firelevel_x+i*6*Data.scaleW,playerData.screenHeight-firelevel_y);
			}
			CCSprite firecover = CCSprite.sprite(Data.dir+"huolicao-b.png");
			firecover.setScale(Data.sprite_scale);
			firecover.setAnchorPoint(0.5f, 0.5f);
			addChild(firecover,firecover_z);
			firecover.setPosition(firecover_x,playerData.screenHeight-firecover_y);
		}
	}
}
