package lansania.bbq.mogo;

import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

import java.util.ArrayList;
import org.cocos2d.layers.CCLayer;

/**
 * This is the shop screen. It holds the per-screen layout offsets, the card and goods lists, and
 * the payment start for the product the player has chosen.
 */
public class ShopLayer extends CCLayer {
	
    // price of each payment item, indexed by the id from getpayid
    private int[] chargeAmount = {40,40,60,40,40,20,20,40,20,40,20,20,40,40,20,40,20,20,40,40,40,40,40,40,60,60,40,40,80};
		
	    JCAnimation ani_map;
	    JCAnimation ani_buy;
	    JCAnimation ani_use;

	    /**
	     * Only the GfanPay success callback writes this field. It starts false.
	     */
	    public boolean ispaysuccess = false;

	    /**
	     * A value of -1 marks that no touch is in progress.
	     */
	    int touchStartTime;

	    int[] grillcardBaseX;

	    int[] foodcardBaseX;

	    ArrayList array_panels;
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

	    JCActor jactor_buy;
	    JCActor jactor_buyActive;

	    JCActor jactor_use;
	    JCActor jactor_useActive;

	    JCActor jactor_map;
	    JCActor jactor_mapActive;

	    //tab 一些静态位置偏移量
		public int giftcard_a_x;
		public int giftcard_a_y;
		public int giftcard_a_up_y;
		public int giftcard_a_down_y;
		public int giftcard_b_x;
		public int giftcard_b_y;
		public int label_h;
		public int mul_w;
		public int add_x;
		public int add_y;
		public int equal_x;
		public int equal_y;
		public int bonus_x;
		public int bonus_y;
		public int giftinfo_x;
		public int giftinfo_y;
		public int giftdollar_x;
		public int giftdollar_y;
		public int giftdollar_label_x;
		public int giftdollar_label_y;
		public int gift_z;
		//tabgoods
		public int panel_x;
		public int panel_y;
		public int panel_z;
	
		public int paneltext_x;
		public int paneltext_y;
		public int paneltext_w;
		public int paneltext_z;
	
		public int girl_x;
		public int girl_y;
		public int girl_z;
	
		public int buy_x;
		public int buy_y;
	
		public int cardl_x;
		public int cardr_x;
	
		public int card_y;
		public int card_z;
		public int card_w;
	
		public int card_bw;
	
		public int cardbig_x;
		public int cardbig_y;
	
		public int card_pw;
	
		public int name_x;
		public int name_y;
	
		public int soldbig_x;
		public int soldbig_y;
	
		public int equip_x;
		public int equip_y;
	
		public int costgold_x;
		public int costgold_y;
	
		public int costgoldnum_x;
		public int costgoldnum_y;
	
		//goods
		public int list_x;
		public int list_y;
	
		public int list_h;
	
		public int goodsIcon_x;
		public int goodsNumber_x;
	
		public int dollarIcon_x;
		public int dollarPrice_x;
		public int goodsBuy_x;
		
		//CommuniCation
		public int communi_w;
		public int communi_h;
		
		public int communi_text_y;
			
	    @Override
	    public boolean ccTouchesCancelled(MotionEvent touches) {//触碰取消

	        // A cancelled touch drops its start time so that nothing later treats it as a live
	        // touch. A value already at -1 is left alone.
	        if (touchStartTime >= 0) {
	            touchStartTime = -1;
	        }

	        return super.ccTouchesCancelled(touches);
	    }
	    
	    // sets the layout offsets for the current screen size
	    private void init() {

	        // Only screen types 1 and 2 are handled. For any other value every offset below stays
	        // at 0, which places elements at the origin.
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
	     * This drops the references to animations, actors, lists and base positions so they can be
	     * collected. The int layout offsets are kept, and init must run again before those lists
	     * are used.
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
	     * Builds an order for the player's current product and hands it to GfanPay. The result
	     * arrives later through the callbacks, not as a return value.
	     */
	    private void startGfanPay() {//启动GfanPay支付
	        Log.v("miro", "start gfan pay");

	        // The product index goes through getpayid before it indexes the price, title and
	        // detail arrays, so all three must share that id order. For example, product 6 gives
	        // id 1 and an amount of 40, and product 26 gives id 28 and an amount of 80.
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
	                // Nothing in this class sets it back to false, so it stays true after the
	                // first successful payment.
	                ispaysuccess = true;
	            }

	            @Override
	            public void onError(User user) {
	                // A null user means no one is logged in. That case gets its own message
	                // because there is no user name to show.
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
	    	
	    	// An index outside 0 to 28, negative ones included, falls through to the default and
	    	// so is billed as id 0, which costs chargeAmount[0] = 40.
	    	int payid = 0;
	    	
	    	// Product indexes 0 to 28 map onto ids 0 to 28 with each id used once, so chargeAmount
	    	// must keep at least 29 entries. Products 6, 7, 27 and 28 take ids 1, 2, 3 and 4; the
	    	// rest keep their order from id 5 up.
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
