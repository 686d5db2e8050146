// Stand-in for the cocos2d-android engine's CCScene: the screen-sized root node that the
// director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	protected CCScene() {
		contentSize = CCDirector.sharedDirector().winSize();
	}
}
