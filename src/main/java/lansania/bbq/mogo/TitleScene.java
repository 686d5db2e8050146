/*
 * Wraps a TitleLayer in a cocos2d scene, and all three factory methods end in node(), which builds
 * a fresh scene.
 */
package lansania.bbq.mogo;

import org.cocos2d.layers.CCScene;

public class TitleScene extends CCScene {

	public static TitleScene titleScene;
	public static CCScene nodeAsCCScene() {
		return node();
	}
	
	public static TitleScene node()
	{
		// Replaces the stored scene on each call, so only the newest one is kept here.
		titleScene = new TitleScene();
        return titleScene;
	}
	
	public static TitleScene showScene()
	{
		return node();
	}
	
	private TitleScene() {
		
		TitleLayer titleLayer = TitleLayer.node();
		addChild(titleLayer, 0, 0);
	}

}
