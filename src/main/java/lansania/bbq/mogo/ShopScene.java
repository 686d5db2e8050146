/*
 * Wraps a ShopLayer in a cocos2d scene, and every factory method builds a new instance.
 */
package lansania.bbq.mogo;

import org.cocos2d.layers.CCScene;

public class ShopScene extends CCScene {

	public static ShopScene shopScene;
	public static CCScene nodeAsCCScene() {
		return node();
	}
	
	public static ShopScene node()
	{
		// Overwrites the static reference, so it holds only the latest scene built.
		shopScene = new ShopScene();
        return shopScene;
	}
	
	public static ShopScene showScene()
	{
		return node();
	}

	private ShopScene() {		
		ShopLayer shopLayer = ShopLayer.node();
		addChild(shopLayer, 0, 0);
	}
}
