package lansania.bbq.mogo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ShopLayer extends CCLayer {

	float HDFLAG;
	JCActor jactor_buy;
	CCNode giftPackNode;
	/**
	 * All *_y values are measured down from the top of the screen. They are converted with
	 * screenHeight - y, because node positions count up from the bottom.
	 */
	public int giftcard_a_x, giftcard_a_y, giftcard_b_x, giftcard_b_y, bonus_x,
			bonus_y, add_x, add_y, giftinfo_x, giftinfo_y, equal_x, equal_y,
			mul_w, label_h, gift_z, giftdollar_x, giftdollar_y,
			giftdollar_label_x, giftdollar_label_y, giftcard_a_up_y,
			giftcard_a_down_y;

	/**
	 * Fills giftPackNode with the cards, counts, price and description of PlayerData.curGiftPack.
	 */
	private void initGiftPackPanel(){

		PlayerData pd = PlayerData.sharedData();
		int giftpack_id = pd.curGiftPack;
		// Only pack ids 1 to 19 are shown, since every lookup below uses giftpack_id - 1 as a row
		// index. Any other id only hides the buy actor and leaves giftPackNode untouched.
		if (giftpack_id <= 0 || giftpack_id > 19) {
			jactor_buy.show = false;
		}else{

			giftPackNode.setVisible(true);

			String[] prices = PlayerData.GIFTPACK_PRICE;
			String[] describes = PlayerData.GIFTPACK_DESCRIBE;

			CCSprite giftCard_moneyA = CCSprite.sprite(Data.dir
					+ "gift-jinbi.png");
			// Each GIFTPACKGOODS row holds the counts for one pack. Columns 0 and 1 are the coin
			// amounts for slots A and B, and columns 2 and 3 are the music box amounts.
			CCLabel giftCard_moneyA_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][0],
					"DroidSans", Data.fontsize);

			CCSprite giftCard_moneyB = CCSprite.sprite(Data.dir
					+ "gift-jinbi.png");
			CCLabel giftCard_moneyB_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][1],
					"DroidSans", Data.fontsize);

			CCSprite giftCard_musicboxA = CCSprite.sprite(Data.dir
					+ "gift-liushengji.png");
			CCLabel giftCard_musicboxA_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][2],
					"DroidSans", Data.fontsize);

			CCSprite giftCard_musicboxB = CCSprite.sprite(Data.dir
					+ "gift-liushengji.png");
			CCLabel giftCard_musicboxB_amount = CCLabel.makeLabel(""
					+ PlayerData.GIFTPACKGOODS[giftpack_id - 1][3],
					"DroidSans", Data.fontsize);

			CCSprite mulA = CCSprite.sprite(Data.dir + "chenghao.png");
			CCSprite mulB = CCSprite.sprite(Data.dir + "chenghao.png");

			CCSprite giftCard_bigbone = CCSprite.sprite(Data.dir
					+ "gift-darou.png");
			CCSprite giftCard_candysparty = CCSprite.sprite(Data.dir
					+ "gift-kaojia08.png");
			CCSprite giftCard_thevolcano = CCSprite.sprite(Data.dir
					+ "gift-kaojia07.png");
			CCSprite giftCard_mechaage = CCSprite.sprite(Data.dir
					+ "gift-kaojia09.png");
			CCSprite giftCard_modenshow = CCSprite.sprite(Data.dir
					+ "gift-kaojia10.png");

			CCSprite add = null, equal = null;

			// add and equal are assigned only for Data.screen 1 or 2 and are used without a check
			// below, so the screen value must be one of these two.
			if (Data.screen == 1) {

				add = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						0.0f,
						0.0f,
						22.0f * Data.sprite_scaleX,
						22.0f * Data.sprite_scaleY
				));

				// add and equal are neighbouring cells of the same jia.png sheet. The equal cell
				// starts one cell width (22 scaled) to the right of the add cell.
				equal = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						22.0f * Data.sprite_scaleX,
						0.0f,
						22.0f * Data.sprite_scaleX,
						22.0f * Data.sprite_scaleY
				));
			}

			else if (Data.screen == 2) {

				// On screen 2 the cells are not the same width: add is 31.5 wide, and equal starts
				// at 33.5 and is 32.5 wide.
				add = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						0.0f,
						0.0f,
						31.5f * Data.sprite_scaleX,
						32.0f * Data.sprite_scaleY
				));

				equal = CCSprite.sprite(Data.dir + "jia.png", CGRect.make(
						33.5f * Data.sprite_scaleX,
						0.0f,
						32.5f * Data.sprite_scaleX,
						32.0f * Data.sprite_scaleY
				));
			}

			CCSprite bonus = CCSprite.sprite(Data.dir + "bonus.png");

			CCSprite dollar = CCSprite.sprite(Data.dir + "ui-qian.png");

			// prices, describes and GIFTPACKGOODS share the same row order, one row per pack id.
			CCLabel giftdollar = CCLabel.makeLabel(prices[giftpack_id - 1],
					"DroidSans", Data.fontsize);

			CCLabel giftinfo = CCLabel.makeLabel(describes[giftpack_id - 1],
					"DroidSans", Data.fontsize);

			CCSprite infobox = CCSprite.sprite(Data.dir + "miaoshu.png");

			giftPackNode.addChild(giftCard_moneyA, gift_z);
			giftPackNode.addChild(giftCard_moneyA_amount, gift_z);
			giftPackNode.addChild(giftCard_moneyB, gift_z);
			giftPackNode.addChild(giftCard_moneyB_amount, gift_z);
			giftPackNode.addChild(giftCard_musicboxA, gift_z);
			giftPackNode.addChild(giftCard_musicboxA_amount, gift_z);
			giftPackNode.addChild(giftCard_musicboxB, gift_z);
			giftPackNode.addChild(giftCard_musicboxB_amount, gift_z);
			giftPackNode.addChild(mulA, gift_z);
			giftPackNode.addChild(mulB, gift_z);
			giftPackNode.addChild(giftCard_bigbone, gift_z);
			giftPackNode.addChild(giftCard_candysparty, gift_z);
			giftPackNode.addChild(giftCard_thevolcano, gift_z);
			giftPackNode.addChild(giftCard_mechaage, gift_z);
			giftPackNode.addChild(giftCard_modenshow, gift_z);
			giftPackNode.addChild(bonus, gift_z);
			giftPackNode.addChild(add, gift_z);
			giftPackNode.addChild(equal, gift_z);
			giftPackNode.addChild(dollar, gift_z);
			giftPackNode.addChild(giftdollar, gift_z);
			// giftinfo is drawn one layer above infobox so the text stays on top of the box it
			// shares a position with.
			giftPackNode.addChild(giftinfo, gift_z + 1);
			giftPackNode.addChild(infobox, gift_z);

			// Only sprites are scaled. The labels keep Data.fontsize as their size.
			giftCard_moneyA.setScale(Data.sprite_scale);
			giftCard_moneyB.setScale(Data.sprite_scale);
			giftCard_musicboxA.setScale(Data.sprite_scale);
			giftCard_musicboxB.setScale(Data.sprite_scale);
			mulA.setScale(Data.sprite_scale);
			mulB.setScale(Data.sprite_scale);
			giftCard_bigbone.setScale(Data.sprite_scale);
			giftCard_candysparty.setScale(Data.sprite_scale);
			giftCard_thevolcano.setScale(Data.sprite_scale);
			giftCard_mechaage.setScale(Data.sprite_scale);
			giftCard_modenshow.setScale(Data.sprite_scale);
			bonus.setScale(Data.sprite_scale);
			add.setScale(Data.sprite_scale);
			equal.setScale(Data.sprite_scale);
			dollar.setScale(Data.sprite_scale);
			infobox.setScale(Data.sprite_scale);

			// Every item card starts hidden and the switch below turns on only the ones the pack
			// holds. The bonus, operator, price and info parts stay visible for every valid pack.
			giftCard_moneyA.setVisible(false);
			giftCard_moneyA_amount.setVisible(false);
			giftCard_moneyB.setVisible(false);
			giftCard_moneyB_amount.setVisible(false);
			giftCard_musicboxA.setVisible(false);
			giftCard_musicboxA_amount.setVisible(false);
			giftCard_musicboxB.setVisible(false);
			giftCard_musicboxB_amount.setVisible(false);
			mulA.setVisible(false);
			mulB.setVisible(false);
			giftCard_bigbone.setVisible(false);
			giftCard_candysparty.setVisible(false);
			giftCard_thevolcano.setVisible(false);
			giftCard_mechaage.setVisible(false);
			giftCard_modenshow.setVisible(false);
			bonus.setVisible(true);
			add.setVisible(true);
			equal.setVisible(true);
			dollar.setVisible(true);
			giftdollar.setVisible(true);
			giftinfo.setVisible(true);
			infobox.setVisible(true);

			// position
			giftCard_moneyA.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			// Each amount label sits right of its card x by half a sign width plus a 3 * HDFLAG
			// gap, one label_h below the card.
			giftCard_moneyA_amount
					.setPosition(
							giftcard_a_x + mulA.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_a_y - label_h);

			giftCard_moneyB.setPosition(giftcard_b_x, pd.screenHeight
					- giftcard_b_y);
			giftCard_moneyB_amount
					.setPosition(
							giftcard_b_x + mulB.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_b_y - label_h);

			giftCard_musicboxA.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_musicboxA_amount
					.setPosition(
							giftcard_a_x + mulA.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_a_y - label_h);

			giftCard_musicboxB.setPosition(giftcard_b_x, pd.screenHeight
					- giftcard_b_y);
			giftCard_musicboxB_amount
					.setPosition(
							giftcard_b_x + mulB.getContentSize().width / 2.0f
									+ 3.0f * HDFLAG, pd.screenHeight
									- giftcard_b_y - label_h);

			// These first sign positions are replaced in every case that makes a sign visible.
			mulA.setPosition(giftcard_a_x - mul_w, pd.screenHeight
					- giftcard_a_y - label_h + 5);
			mulB.setPosition(giftcard_b_x - mul_w, pd.screenHeight
					- giftcard_b_y - label_h + 5);

			// All item cards start in slot A. Cases 17 and 18 move the second card to slot B.
			giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_candysparty.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_thevolcano.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_mechaage.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);
			giftCard_modenshow.setPosition(giftcard_a_x, pd.screenHeight
					- giftcard_a_y);

			bonus.setPosition(bonus_x, pd.screenHeight - bonus_y);
			add.setPosition(add_x, pd.screenHeight - add_y);
			equal.setPosition(equal_x, pd.screenHeight - equal_y);
			dollar.setPosition(giftdollar_x, pd.screenHeight - giftdollar_y);
			giftdollar.setPosition(giftdollar_label_x, pd.screenHeight
					- giftdollar_label_y);
			// The description text sits 5 units below the centre of its box.
			giftinfo.setPosition(giftinfo_x, pd.screenHeight - giftinfo_y - 5);
			infobox.setPosition(giftinfo_x, pd.screenHeight - giftinfo_y);

			/** a && b mul **/
			CGPoint points_moneyA = CGPoint.ccp(
					giftCard_moneyA_amount.getPosition().x
							- giftCard_moneyA_amount.getContentSize().width
							/ 2.0f - mulA.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_a_y - label_h
							+ 5);
			CGPoint points_moneyB = CGPoint.ccp(
					giftCard_moneyB_amount.getPosition().x
							- giftCard_moneyB_amount.getContentSize().width
							/ 2.0f - mulB.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_a_y - label_h
							+ 5);
			CGPoint points_musicA = CGPoint.ccp(
					giftCard_musicboxA_amount.getPosition().x
							- giftCard_musicboxA_amount.getContentSize().width
							/ 2.0f - mulA.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_a_y - label_h
							+ 5);
			CGPoint points_musicB = CGPoint.ccp(
					giftCard_musicboxB_amount.getPosition().x
							- giftCard_musicboxB_amount.getContentSize().width
							/ 2.0f - mulB.getContentSize().width / 2.0f - 3.0f
							* HDFLAG, pd.screenHeight - giftcard_a_y - label_h
							+ 5);

			// Pack ids 1-4 show both coin cards and 5-6 both music box cards, each with a sign.
			// Ids 7-16 show one item card in slot A plus a single coin or music box card in slot
			// B. Ids 17-18 show two item cards and no counts. Id 19 stacks two item cards in
			// column A and adds a music box card in slot B.
			switch (giftpack_id) {

			case 1:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 2:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 3:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 4:

				giftCard_moneyA.setVisible(true);
				giftCard_moneyA_amount.setVisible(true);
				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_moneyA);
				mulB.setPosition(points_moneyB);

				break;

			case 5:

				giftCard_musicboxA.setVisible(true);
				giftCard_musicboxA_amount.setVisible(true);
				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_musicA);
				mulB.setPosition(points_musicB);

				break;

			case 6:

				giftCard_musicboxA.setVisible(true);
				giftCard_musicboxA_amount.setVisible(true);
				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulA.setVisible(true);
				mulB.setVisible(true);

				mulA.setPosition(points_musicA);
				mulB.setPosition(points_musicB);

				break;

			case 7:

				giftCard_bigbone.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				break;

			case 8:

				giftCard_bigbone.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				break;

			case 9:

				giftCard_candysparty.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 10:

				giftCard_candysparty.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 11:

				giftCard_thevolcano.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 12:

				giftCard_thevolcano.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 13:

				giftCard_mechaage.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 14:

				giftCard_mechaage.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				break;

			case 15:

				giftCard_modenshow.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 16:

				giftCard_modenshow.setVisible(true);

				giftCard_moneyB.setVisible(true);
				giftCard_moneyB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_moneyB);

				break;

			case 17:

				giftCard_bigbone.setVisible(true);
				giftCard_thevolcano.setVisible(true);

				giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_y);
				giftCard_thevolcano.setPosition(giftcard_b_x, pd.screenHeight
						- giftcard_b_y);

				break;

			case 18:

				giftCard_bigbone.setVisible(true);
				giftCard_modenshow.setVisible(true);

				giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_y);
				giftCard_modenshow.setPosition(giftcard_b_x, pd.screenHeight
						- giftcard_b_y);

				break;

			case 19:

				giftCard_bigbone.setVisible(true);
				giftCard_modenshow.setVisible(true);

				giftCard_musicboxB.setVisible(true);
				giftCard_musicboxB_amount.setVisible(true);

				mulB.setVisible(true);

				mulB.setPosition(points_musicB);

				// Pack 19 places two cards in the same column, using giftcard_a_up_y and
				// giftcard_a_down_y instead of the slot A height.
				giftCard_bigbone.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_up_y);
				giftCard_modenshow.setPosition(giftcard_a_x, pd.screenHeight
						- giftcard_a_down_y);

				break;

			default:

				giftCard_moneyA.setVisible(false);
				giftCard_moneyA_amount.setVisible(false);
				giftCard_moneyB.setVisible(false);
				giftCard_moneyB_amount.setVisible(false);

				giftCard_musicboxA.setVisible(false);
				giftCard_musicboxA_amount.setVisible(false);
				giftCard_musicboxB.setVisible(false);
				giftCard_musicboxB_amount.setVisible(false);

				mulA.setVisible(false);
				mulB.setVisible(false);

				giftCard_bigbone.setVisible(false);
				giftCard_candysparty.setVisible(false);
				giftCard_thevolcano.setVisible(false);
				giftCard_mechaage.setVisible(false);
				giftCard_modenshow.setVisible(false);

				bonus.setVisible(false);
				add.setVisible(false);
				equal.setVisible(false);
				dollar.setVisible(false);
				giftdollar.setVisible(false);
				giftinfo.setVisible(false);
				infobox.setVisible(false);

				break;
			}
		}

	}
}
