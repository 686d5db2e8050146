/*
 * Lazily created singleton of counters and flags; MainActivity.onCreate sizes stageCount and
 * highScore to 8 and isBuyGiftPack to 19, so those arrays are null before it runs.
 */
package lansania.bbq.mogo;

public class SendData {
	static SendData sharedData;
	boolean isSendDataToGameCenter;
	String userID;
	int goodsID;
	String versionNum;
	int playerMaxStage;
	int totalMoney;
	boolean isGotModenShow;
	boolean isGotCandysParty;
	boolean isGotBigBone;
	boolean isGotTheVolcano;
	int[] stageCount;
	int[] highScore;
	boolean isBuyAnyRecipe;
	boolean isBuyAnyGrill;
	int buyMusicBox40Count;
	int buyMusicBox120Count;
	int buyGold150000Count;
	int buyGold450000Count;
	int gameTime;

	boolean[] isBuyGiftPack;
	int payGoodsType;
	int stayInGiftPack3s;
	int stayInBigBone3s;
	int stayInTheVolcano3s;
	int stayInCandysParty3s;
	int stayInModenShow3s;
	int stayInPayShop3sCount;
	
	public static SendData sharedData()
	{
		if(sharedData==null)	
			sharedData=new SendData();
		return sharedData;
	}
	private SendData(){};
}
