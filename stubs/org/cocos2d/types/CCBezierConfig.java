// Stand-in for the cocos2d-android engine's CCBezierConfig: the points of a cubic Bezier path
// that starts at (0, 0).
package org.cocos2d.types;

public class CCBezierConfig {
	public CGPoint controlPoint_1;
	public CGPoint controlPoint_2;
	public CGPoint endPosition;
}
