package lansania.bbq.mogo;

import java.util.ArrayList;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;

/**
 * Shop screen. chargeTitle, chargeDetail and chargeAmount are parallel arrays of 29 entries, where
 * index i is one product everywhere. A product must be added or removed at the same index in all
 * three, and each chargeAmount value must match the price written in its chargeDetail text.
 */
public class ShopLayer extends CCLayer{
	/**
	 * Static, so the flag is shared by every ShopLayer and outlives any single layer instance.
	 */
	public static boolean isGetFreeGold=false;
	
	//商店的停留状态
	public static final int SHOPSTAYSTATE_NONE = 0;         //none
	/**
	 * Values for shopStayState. Each nonzero state has its own stayTime_ counter below, so a new
	 * state needs a matching counter.
	 */
	public static final int SHOPSTAYSTATE_BIGBONE = 1;
	public static final int SHOPSTAYSTATE_THEVOLCANO = 2;
	public static final int SHOPSTAYSTATE_CANDYSPARTY = 3;
	public static final int SHOPSTAYSTATE_MODENSHOW = 4;
	public static final int SHOPSTAYSTATE_GIFTPACK = 5;
	public static final int SHOPSTAYSTATE_MONEYANDMUSICBOX = 6;
	
	//以CCLayer类型返回node()
	public static CCLayer node_2() 
    {
		// Static methods are not overridden, so this calls the node() bound at compile time and
		// hands its result back typed as CCLayer.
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
	private int[] chargeAmount = {40,40,60,40,40,20,20,40,20,40,20,20,40,40,20,40,20,20,40,40,40,40,40,40,60,60,40,40,80};
	
	//主要是为了HD屏幕的
	//HD屏幕的放大倍数，
	float HDFLAG ;
	//X坐标的修正
	float HDFLAG_X ;
	//Y坐标的修正
	float HDFLAG_Y ;
	
	public int add_x;               //加号
	public int add_y;
	
	public int equal_x;             //等号
	public int equal_y;
	
	public int mul_w; 
	
	public int panel_x;
	public int panel_y; 
	public int panel_z; 
	
	public int paneltext_z; 
	public int paneltext_x; 
	public int paneltext_y;
	public int paneltext_w; 	//文字framesize		
	
	public int label_h;
	
	public boolean ispaysuccess;
	
	int	curPanel;		//当前页面
	
	public int card_bw;				//大cardbig宽
	public int card_pw;				//普通card宽
	public int card_w;				//真的宽
	public int card_z;				//card层级
	public int card_y;				//card坐标
	
	public int cardl_x;				//左右
	public int cardr_x;				
	
	public int cardbig_x;
	public int cardbig_y;
	
	/**
	 * The cur/tar pairs are kept separately for grills and foods, so the two card rows are tracked
	 * independently.
	 */
	int	curGrillcard;			//当前烤架
	int curFoodcard;			//当前食物
	int tarGrillcard;			//当前目标烤架
	int tarFoodcard;			//当前目标食物
	
	int touchLastX;
	int touchStartX;					//触摸时的滑动起点X坐标
	int touchStartTime;				//触摸时间

	int timeout_count;

	float cardRollV;
	float cardRollA;	//card因滑动产生的加速度
	
	public int gift_z;
	
	public int equip_x;
	public int equip_y;
	
	public int buy_x;				//购买按钮坐标
	public int buy_y;
	
	int[] grillcardBaseX;
	int[] foodcardBaseX;
	
	public int costgold_x;
	public int costgold_y;
	
	public int costgoldnum_x;
	public int costgoldnum_y;
	
	public int goodsIcon_x; 
	public int goodsNumber_x; 
	public int dollarIcon_x;
	public int dollarPrice_x;
	public int goodsBuy_x;
	
	public int name_x;
	public int name_y; 
	
	public int girl_x;
	public int girl_y; 
	public int girl_z;
	
	public int list_x;
	public int list_y;
	public int list_h;
	
	public int soldbig_x;
	public int soldbig_y;
	
	public int communi_text_y ;
	public int communi_w ;
	public int communi_h ;
	
	public int bonus_x;
	public int bonus_y;
	
	public int giftdollar_x;
	public int giftdollar_y;

	public int giftdollar_label_x;
	public int giftdollar_label_y;
	
	public int giftinfo_x;
	public int giftinfo_y;
	
	public int giftcard_a_x;
		public int giftcard_a_up_y;
		public int giftcard_a_down_y;
		public int giftcard_a_y;
	public int giftcard_b_x;
	public int giftcard_b_y;
	
	JCAnimation ani_map;
	JCAnimation ani_buy;
	JCAnimation ani_use;
	
	//--------------------Common数组资源---------------------
	ArrayList array_panels;
	/**
	 * Raw lists: get() returns Object, and every read needs a cast to the stored node type.
	 */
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

	//-------------交互控件--------------------
	JCActor jactor_buy;          	//购买按钮
	JCActor jactor_buyActive;
	JCActor jactor_use;          	//使用按钮
	JCActor jactor_useActive;
	JCActor jactor_map;
	JCActor jactor_mapActive;
	//-----------------------------------------------------------------------
	CCLabel label_money;
	CCSprite sprite_goodsbuyActive;
	
	CCNode giftPackNode;		//礼包层
	CCSprite sprite_soldbig;	//售罄大标
	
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
	CCSprite sprite_yesbutton;  //确定按钮
	CCSprite sprite_yesbuttonActive;  //选中确定按钮
	CCSprite sprite_nobutton;  //取消按钮
	CCSprite sprite_nobuttonActive;
	
	CCSprite sprite_freemoney;
	
	int testNum;
	boolean isRequestProduct = false;
	
	/**
	 * Holds one of the SHOPSTAYSTATE_ constants, where SHOPSTAYSTATE_NONE (0) means none.
	 */
	int shopStayState;
	/**
	 * One counter per nonzero stay state, in the same order as the constants from
	 * SHOPSTAYSTATE_BIGBONE to SHOPSTAYSTATE_MONEYANDMUSICBOX.
	 */
	int stayTime_bigbone;
	int stayTime_thevolcano;
	int stayTime_candysparty;
	int stayTime_modenshow;
	int stayTime_giftpack;
	int stayTime_moneyandmusicbox;
	
	int CommunicatingCount;
}
