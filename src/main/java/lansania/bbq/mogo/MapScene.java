package lansania.bbq.mogo;

import org.cocos2d.layers.CCScene;

/**
 * This is CCScene
 * Add it to a CCNode and run it if you want.
 */
public class MapScene extends CCScene {
	
	/**
	 * Holds the most recently built scene; every node call replaces it.
	 */
	public static MapScene mapScene;
	
	public static CCScene nodeAsCCScene() {
		return node();
	}
		
	// creates the scene and keeps it in mapScene
	public static MapScene node() {
		mapScene = new MapScene();	
	    return mapScene;
	}
	
    /**
     * Builds a new scene each time rather than reusing mapScene.
     */
    public static MapScene showScene()
    {
        return node();
    }
	
	private MapScene() {
		// add layers into this scene
		MapLayer mapLayer = MapLayer.node();
		addChild(mapLayer, 0, 0);
	}

}
