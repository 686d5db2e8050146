// Stand-in for the cocos2d-android engine's CCSpriteSheet: a node that groups sprites cut from
// one image; here each child sprite draws itself.
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String path) {
		return new CCSpriteSheet();
	}
}
