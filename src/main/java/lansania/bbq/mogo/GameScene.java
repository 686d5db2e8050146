/*
 * Builds a scene holding one GameLayer at z-order 0, tag 0. Each of the three static factories
 * creates a new instance and stores it in gameScene, replacing the previous one.
 */
package lansania.bbq.mogo;

import org.cocos2d.layers.CCScene;

public class GameScene extends CCScene {
	
	public static GameScene gameScene = null;
	
	public static CCScene nodeAsCCScene() {
		return node();
	}
	public static GameScene node() {
		gameScene = new GameScene();
		return gameScene;
	}
	public static GameScene showScene() {		
		return node();
	}
	private GameScene() {
		GameLayer gameLayer = GameLayer.node();
		addChild(gameLayer, 0, 0);
	}
}
