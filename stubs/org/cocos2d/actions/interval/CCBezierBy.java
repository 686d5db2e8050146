// Stand-in for the cocos2d-android engine's CCBezierBy: moves its node along a cubic Bezier path
// (relative to where it starts) over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

public class CCBezierBy extends CCAction {
	private final CCBezierConfig config;
	private CGPoint start;

	protected CCBezierBy(float d, CCBezierConfig config) {
		super(d);
		this.config = config;
	}

	public static CCBezierBy action(float d, CCBezierConfig config) {
		return new CCBezierBy(d, config);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		start = aTarget.getPosition();
	}

	private static float bezierAt(float a, float b, float c, float d, float t) {
		float u = 1 - t;
		return u * u * u * a + 3 * t * u * u * b + 3 * t * t * u * c + t * t * t * d;
	}

	@Override
	public void update(float t) {
		float x = bezierAt(0, config.controlPoint_1.x, config.controlPoint_2.x, config.endPosition.x, t);
		float y = bezierAt(0, config.controlPoint_1.y, config.controlPoint_2.y, config.endPosition.y, t);
		target.setPosition(start.x + x, start.y + y);
	}
}
