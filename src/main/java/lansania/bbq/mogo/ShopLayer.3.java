package lansania.bbq.mogo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

public class ShopLayer extends CCLayer{

	int testNum;
	JCActor jactor_buy;
	CCNode giftPackNode;
	
	public static ShopLayer node(){
		return new ShopLayer();
	}
	
	// Works out whether the current gift pack still holds goods the player lacks,
	// then rebuilds the gift pack panel (or hides it when there is no pack).
	private void refreshGiftPack(){
		PlayerData playerdata = PlayerData.sharedData();
		
		// Old children are removed first so repeated refreshes do not stack duplicate panel
		// content.
		if(giftPackNode.getChildren()!=null && giftPackNode.getChildren().size()>0){
			giftPackNode.removeAllChildren(true);
		}
		// The refresh count stops at 19.
		if(testNum<19){
			testNum++;
		}
		
		if (playerdata.curGiftPack == -1) {	
			jactor_buy.show = false;
			giftPackNode.setVisible(false);
		}else{
			// curGiftPack is 1-based and -1 means no pack, so pack 7 gives index 6, which falls in
			// the branch that checks recipegot[9].
			int curgiftpackindex = playerdata.curGiftPack-1;
			// Packs at indices 0 to 5 count as still useful only while unbought. Later pairs also
			// need their specific item to be missing.
			if(curgiftpackindex>=0 && curgiftpackindex<6){
				if(playerdata.giftPackIsBought[curgiftpackindex] == false){
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				}else{
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<8){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<10){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[7] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<12){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[6] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<14){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[8] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<16){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.grillgot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<17){
				// Combination packs need every listed item to be missing, not just one of them.
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false
						&& playerdata.grillgot[7] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<18){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false
						&& playerdata.grillgot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}else if(curgiftpackindex<19){
				if (playerdata.giftPackIsBought[curgiftpackindex] == false
						&& playerdata.recipegot[9] == false
						&& playerdata.grillgot[9] == false) {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = true;
				} else {
					playerdata.giftPackIsIncludeMyGoods[curgiftpackindex] = false;
				}
			}

			// The panel is rebuilt for any index, including 19 and above; no branch matches those,
			// so their flag keeps its earlier value.
			initGiftPackPanel();
		}
	}
}
